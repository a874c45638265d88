/*
 * Binds a list of CollectionBean to rows of item_mine_collection, showing each item's cover and
 * its title. Glide loads the cover and shows the noimage placeholder while it loads, and also when
 * the URL is null or the load fails, since no error or fallback image is set. The adapter only
 * reads the list it is given, and the row count is its size at each call, so changes to the list
 * appear only after the owner calls a notify method.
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
import com.privavan.culturalheadlines.bean.CollectionBean;

import java.util.List;

/**
 * Rows of 我的收藏 and 浏览历史: the content's cover and title.
 */
public class Mine_Collection_itemAdapter extends RecyclerView.Adapter<Mine_Collection_itemAdapter.ViewHolder> {
    private List<CollectionBean> list;

    /**
     * Passed to Glide.with, which ties every cover load to this context's lifecycle.
     */
    private Context mContext;

    public Mine_Collection_itemAdapter(List<CollectionBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public Mine_Collection_itemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, and attachToRoot is false because RecyclerView adds
        // the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mine_collection, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(Mine_Collection_itemAdapter.ViewHolder holder, int position) {
        // Rows are recycled, so the cover is reloaded on every bind. Glide cancels any load the
        // reused ImageView still had, so an old cover never lands on the new row.
        Glide.with(mContext).load(list.get(position).getCover())
                .apply(new RequestOptions().placeholder(R.mipmap.noimage))
                .into(holder.img_cover);
        holder.tv_title.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks the two views up once per row, so binding needs no findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_cover;
        private TextView tv_title;

        public ViewHolder(View v) {
            super(v);
            img_cover = (ImageView) v.findViewById(R.id.img_cover);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
        }
    }
}
