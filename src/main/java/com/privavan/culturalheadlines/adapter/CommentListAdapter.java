/*
 * Binds a list of comments to rows that show avatar, nickname, content, date, reply count and
 * praise count, and each row also holds a nested list of that comment's replies. Every ViewHolder
 * builds its own nested SwipeMenuRecyclerView and CommentList_SubAdapter once, over a list the
 * holder owns. onBindViewHolder then refills that list from the bound comment and notifies the
 * nested adapter, so a recycled row shows the new comment's replies without creating another
 * adapter.
 */
package com.privavan.culturalheadlines.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.bean.CommentListBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {
    private List<CommentListBean> list;


    private Context mContext;

    public CommentListAdapter(List<CommentListBean> list, Context mContext) {
        this.list = list;

        this.mContext = mContext;

    }

    @Override
    public CommentListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(CommentListAdapter.ViewHolder holder, final int position) {
        // Glide loads the avatar through mContext, cropped to a circle, and shows R.mipmap.noimage
        // while the image loads.
        Glide.with(mContext).load(list.get(position).getAvatar())
                .apply(new RequestOptions().placeholder(R.mipmap.noimage).circleCrop())
                .into(holder.img_cover);
        holder.tv_commentcontent.setText(list.get(position).getCommentContent());
        holder.tv_nickname.setText(list.get(position).getNickname());

        // The pattern keeps only the date in the device's default time zone, so a time of 0 prints
        // as 1970-01-01 in UTC and can show the previous day in zones behind UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The comment time is read as epoch milliseconds.
        String sd = sdf.format(new Date(list.get(position).getCommentTime()));    // 时间戳转换成时间
        holder.tv_time.setText(sd);

        // The reply count is the size of the subset list, turned into a String by concatenation,
        // so getSubsetComment() must not return null here or below.
        holder.tv_subsetcomment_num.setText(list.get(position).getSubsetComment().size() + "");
        holder.tv_praisecount.setText(list.get(position).getPraiseCount());
        // With no replies the nested list is only hidden, and its old contents stay as they were
        // until a comment with replies binds to this holder.
        if (list.get(position).getSubsetComment().size() == 0) {
            holder.recyclerView.setVisibility(View.GONE);
        } else {
            holder.recyclerView.setVisibility(View.VISIBLE);
            // Clearing before addAll keeps a previously bound comment's replies out of a recycled
            // row, and the nested adapter holds this same list object, so notifyDataSetChanged
            // makes it redraw.
            holder.subsetCommentBeanList.clear();
            holder.subsetCommentBeanList.addAll(list.get(position).getSubsetComment());
            holder.commentList_subAdapter.notifyDataSetChanged();

        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once and wires the nested reply list, so binding never inflates
     * views or creates adapters.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private ImageView img_cover;
        private TextView tv_nickname, tv_time, tv_commentcontent, tv_subsetcomment_num, tv_praisecount;

        private SwipeMenuRecyclerView recyclerView;
        private List<CommentListBean.SubsetCommentBean> subsetCommentBeanList = new ArrayList<>();
        private CommentList_SubAdapter commentList_subAdapter;


        public ViewHolder(View v) {
            super(v);
            view = v;


            img_cover = (ImageView) v.findViewById(R.id.img_cover);
            tv_nickname = (TextView) v.findViewById(R.id.tv_nickname);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_commentcontent = (TextView) v.findViewById(R.id.tv_commentcontent);
            tv_subsetcomment_num = (TextView) v.findViewById(R.id.tv_subsetcomment_num);
            tv_praisecount = (TextView) v.findViewById(R.id.tv_praisecount);


            recyclerView = (SwipeMenuRecyclerView) v.findViewById(R.id.recyclerView);
            // Each holder gets its own vertical LinearLayoutManager, because one layout manager
            // cannot be attached to two RecyclerViews.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(v.getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            commentList_subAdapter = new CommentList_SubAdapter(subsetCommentBeanList, v.getContext());
            recyclerView.setAdapter(commentList_subAdapter);

        }
    }
}
