/*
 * Shows the replies under one comment, each as a single styled line: author, reply word, target
 * nickname, colon, content, with both nicknames colored. Tapping a reply reaches into the hosting
 * ZXDetailActivity to change its input hint, so mContext must be that activity.
 */
package com.privavan.culturalheadlines.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.zx.ZXDetailActivity;
import com.privavan.culturalheadlines.bean.CommentListBean;
import com.sflin.csstextview.CSSTextView;

import java.util.List;

public class CommentList_SubAdapter extends RecyclerView.Adapter<CommentList_SubAdapter.ViewHolder> {
    private List<CommentListBean.SubsetCommentBean> list;


    private Context mContext;

    public CommentList_SubAdapter(List<CommentListBean.SubsetCommentBean> list, Context mContext) {
        this.list = list;

        this.mContext = mContext;

    }

    @Override
    public CommentList_SubAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment_sub, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(CommentList_SubAdapter.ViewHolder holder, final int position) {
        holder.css_text_view.setText(list.get(position).getNickname() + "回复" + list.get(position).getToNickname() + "：" + list.get(position).getCommentContent());
        // The colors are applied after setText, and both nicknames use the same lan_4f color
        // resource.
        holder.css_text_view.setTextArrColor(list.get(position).getNickname(), mContext.getResources().getColor(R.color.lan_4f));
        holder.css_text_view.setTextArrColor(list.get(position).getToNickname(), mContext.getResources().getColor(R.color.lan_4f));
        // A new listener is set at every bind and replaces the one left by the row's previous
        // item. It sets et_pl's hint to the reply prefix plus this reply's author. A context that
        // is not a ZXDetailActivity throws ClassCastException on the tap.
        holder.css_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ZXDetailActivity) mContext).et_pl.setHint("回复" + list.get(position).getNickname());
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;

        private CSSTextView css_text_view;


        public ViewHolder(View v) {
            super(v);
            view = v;

            css_text_view = (CSSTextView) v.findViewById(R.id.css_text_view);


        }
    }

}
