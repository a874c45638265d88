/*
 * Binds the ChildContentBean items of one ZjinfoBean chapter to rows of item_sp_dir_sub. Each bind
 * sets the title first and then starts the Glide cover load, with the noimage placeholder shown
 * until it finishes, and also for a null URL or a failed load. The list is used by reference, so
 * the holder of the adapter must notify it after any change.
 */
package com.privavan.culturalheadlines.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.bean.VideoDetailBean;

import java.util.List;

/**
 * The episodes of one chapter, with title and cover. Clicks are handled by the list that holds it.
 */
public class SpDetail_dir_subAdapter extends RecyclerView.Adapter<SpDetail_dir_subAdapter.ViewHolder> {
    /**
     * Normally the childContent list of one chapter. It may not be null, since getItemCount calls
     * size() on it.
     */
    private List<VideoDetailBean.ZjinfoBean.ChildContentBean> list;

    private Context mContext;

    /**
     * The context is handed to Glide.with, which ties each cover load to its lifecycle.
     */
    public SpDetail_dir_subAdapter(List<VideoDetailBean.ZjinfoBean.ChildContentBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public SpDetail_dir_subAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sp_dir_sub, parent, false);
        // Created only when RecyclerView lacks a spare row of this type, then reused.
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(SpDetail_dir_subAdapter.ViewHolder holder, final int position) {
        holder.tv_title.setText(list.get(position).getTitle());
        // Recycled rows get a new request each bind, and Glide cancels the one the ImageView held
        // before.
        Glide.with(mContext).load(list.get(position).getCover())
                .apply(new RequestOptions().placeholder(R.mipmap.noimage))
                .into(holder.img_cover);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Public so the enclosing list can reach the row view, for instance to attach its own
         * listeners.
         */
        public View view;
        private ImageView img_cover;
        private TextView tv_title;

        public ViewHolder(View v) {
            super(v);
            view = v;
            img_cover = (ImageView) v.findViewById(R.id.img_cover);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
        }
    }
}
