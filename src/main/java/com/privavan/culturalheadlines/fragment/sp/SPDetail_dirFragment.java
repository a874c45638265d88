/*
 * Shows the list that SPDetailActivity's videoDetailBean returns from getZjinfo, in a swipe-menu
 * RecyclerView with a linear layout and a divider decoration. getInstance attaches a Bundle whose
 * "title" string is copied into mTitle when the view is built and logged on resume; the list does
 * not use it. The fragment needs SPDetailActivity as its host, with videoDetailBean already set
 * before onViewCreated runs, because initView reads it directly.
 */
package com.privavan.culturalheadlines.fragment.sp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.sp.SPDetailActivity;
import com.privavan.culturalheadlines.adapter.SpDetail_dirAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

public class SPDetail_dirFragment extends Fragment implements View.OnClickListener {
    private SwipeMenuRecyclerView recyclerView;
    private View view;
    private String mTitle = "";
    private SpDetail_dirAdapter spDetail_dirAdapter;

    /**
     * The bundle becomes the fragment's arguments, so the FragmentManager can restore it when it
     * rebuilds the fragment through the no-argument constructor.
     */
    public static Fragment getInstance(Bundle title) {
        SPDetail_dirFragment sampleFragment = new SPDetail_dirFragment();
        sampleFragment.setArguments(title);
        Log.i("==", "=getInstance=");
        return sampleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself; the field keeps it for initView.
        view = inflater.inflate(R.layout.fragment_spdetail_dir, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString("title");
        }
        Log.i("==","==onCreateViewonCreateView=="+mTitle);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView looks the list up through the view field, so it can only run after onCreateView
        // has stored the inflated layout.
        initView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString("title");
        }
        initData();
        Log.i("==", "==mTitle==" + mTitle);
    }

    private void initData() {

    }

    private void initView() {
        recyclerView= (SwipeMenuRecyclerView) view.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView. addItemDecoration(new DefaultItemDecoration(1));
        // The cast throws ClassCastException under any other host activity. The adapter is built
        // from whatever getZjinfo() returns at the moment the view is created.
        spDetail_dirAdapter=new SpDetail_dirAdapter(((SPDetailActivity)getActivity()).videoDetailBean.getZjinfo(),getContext());
        recyclerView.setAdapter(spDetail_dirAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads "title" straight from the arguments each time the fragment becomes active, not
        // from mTitle.
        Log.i("==", "=onResume=" + getArguments().getString("title"));
    }
}
