/*
 * Binds search results, which are ParentContentBean items from VideoDetailBean, to rows of
 * item_search with the item's cover and title. Covers load through Glide, and the noimage
 * placeholder shows while loading, for a null URL or on failure. The list is held by reference,
 * and the row count is its current size, so the owner must notify the adapter after changing it.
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
 * Search results: a row with the content's cover and title.
 */
public class Search_itemAdapter extends RecyclerView.Adapter<Search_itemAdapter.ViewHolder> {
    /**
     * Not copied: the caller's list is the adapter's data.
     */
    private List<VideoDetailBean.ParentContentBean> list;

    private Context mContext;

    public Search_itemAdapter(List<VideoDetailBean.ParentContentBean> list, Context mContext) {
        this.list = list;

        this.mContext = mContext;
    }

    @Override
    public Search_itemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search, parent, false);
        // One holder per inflated row; RecyclerView reuses it for later positions.
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(Search_itemAdapter.ViewHolder holder, int position) {
        // Called for every bind of a recycled row, so the image request is remade each time and
        // Glide drops the row's earlier request.
        Glide.with(mContext).load(list.get(position).getCover())
                .apply(new RequestOptions().placeholder(R.mipmap.noimage))
                .into(holder.img_cover);
        holder.tv_title.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole row, public so code holding the holder can reach the row view itself, not just
         * its two children.
         */
        public View view;
        private ImageView img_cover;
        private TextView tv_title;

        public ViewHolder(View v) {
            super(v);
            // Kept alongside itemView, which super(v) already sets to the same view.
            view = v;

            img_cover = (ImageView) v.findViewById(R.id.img_cover);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
        }
    }
}
