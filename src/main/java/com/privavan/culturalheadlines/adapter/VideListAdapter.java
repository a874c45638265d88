/*
 * Binds VideoListBean items to rows of item_video_list showing cover, title, pname and read count.
 * The cover is loaded by Glide with centerCrop, so it fills the ImageView and the overflow is cut
 * off. The noimage placeholder shows while loading, for a null URL or on failure. The list is held
 * by reference, so the owner must notify the adapter after changing it.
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
import com.privavan.culturalheadlines.bean.VideoListBean;

import java.util.List;

/**
 * Video rows: cover, title, publisher and read count.
 */
public class VideListAdapter extends RecyclerView.Adapter<VideListAdapter.ViewHolder> {
    /**
     * A log tag; nothing in the methods of this class reads it.
     */
    public final static String TAG = "VideListAdapter";

    /**
     * The caller's list, not a copy; its size is the row count at each call.
     */
    private List<VideoListBean> list;

    private Context mContext;

    public VideListAdapter(List<VideoListBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public VideListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(VideListAdapter.ViewHolder holder, int position) {
        // centerCrop scales the cover until both sides cover the view, then cuts the excess from
        // the middle, so every row's image area is filled.
        Glide.with(mContext).load(list.get(position).getCover())
                .apply(new RequestOptions().placeholder(R.mipmap.noimage).centerCrop())
                .into(holder.img_cover);
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_pname.setText(list.get(position).getPname());
        // readCount is an int, so the text is its decimal form followed by the 浏览量 suffix: a count
        // of 1200 gives "1200浏览量", and an unset count gives "0浏览量".
        holder.tv_readCount.setText(list.get(position).getReadCount() + "浏览量");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_cover;
        /**
         * All four views are found once when the holder is made and reused on each bind.
         */
        private TextView tv_title, tv_pname, tv_readCount;

        public ViewHolder(View v) {
            super(v);
            img_cover = (ImageView) v.findViewById(R.id.img_cover);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_pname = (TextView) v.findViewById(R.id.tv_pname);
            tv_readCount = (TextView) v.findViewById(R.id.tv_readCount);
        }
    }
}
