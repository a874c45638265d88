/*
 * Shows one text view holding the introduction of the series that the host detail screen has
 * loaded; the text is copied once, when the view is built.
 */
package com.privavan.culturalheadlines.fragment.sp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.sp.SPDetailActivity;

/**
 * 简介: the introduction of the series open in the host SPDetailActivity, taken from its
 * videoDetailBean.
 */
public class SP_introductionFragment extends Fragment {
    private View view;
    private TextView tv_introduction;

    public static Fragment getInstance(Bundle title) {
        SP_introductionFragment sampleFragment = new SP_introductionFragment();
        sampleFragment.setArguments(title);
        Log.i("==", "=getInstance=");
        return sampleFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sp_introduction, container, false);
        tv_introduction = (TextView) view.findViewById(R.id.tv_introduction);
        // The cast ties this page to SPDetailActivity, and videoDetailBean with its parent content
        // must already be set when the view is created.
        tv_introduction.setText(((SPDetailActivity) getActivity()).videoDetailBean.getParentContent().getIntroduction());
        return view;
    }
}
