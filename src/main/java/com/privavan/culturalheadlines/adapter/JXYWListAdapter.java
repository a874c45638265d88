/*
 * Binds a list of article items to one layout that holds three variants, chosen by position: a
 * large header for position 0, a wide-image block for each nonzero multiple of 6, and a standard
 * row for the rest. Each branch turns on only its own section. It fills the title and cover, and
 * outside the header it also fills the publisher name, the age in days and the read count.
 */
package com.privavan.culturalheadlines.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.bean.WHTTListBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class JXYWListAdapter extends CommonAdapter<WHTTListBean.ListBean> {

    /**
     * The rows come from datas.getList(), so datas must not be null.
     */
    public JXYWListAdapter(Context context, int layoutId, WHTTListBean datas) {
        super(context, layoutId, datas.getList());

    }

    @Override
    protected void convert(ViewHolder holder, WHTTListBean.ListBean listBean, int position) {
        // Each row is bound once and never reused, so a branch only needs to make its own section
        // visible and can leave the other sections as the layout inflates them.
        holder.setIsRecyclable(false);//停止复用

        // Whole days from createTime to now.
        String sd = (System.currentTimeMillis() - listBean.getCreateTime()) / (24 * 60 * 60 * 1000L) + "天前";
        // sd uses integer division: 90,000,000 ms elapsed gives 1 day, and anything under
        // 86,400,000 ms gives 0. The header branch below does not show it.
        if (position==0) {
            //第一条数据
            Glide.with(mContext).load(listBean.getCover())
                    .apply(new RequestOptions().placeholder(R.mipmap.noimage))
                    .into((ImageView) holder.getView(R.id.img_cover));

            holder.getView(R.id.rl_one).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_title_one, listBean.getTitle());
            //第一条不显示阅读数
            holder.getView(R.id.ll_readcount).setVisibility(View.GONE);
        }else if (position%6==0&&position!=0){
            //位置为6的倍数的数据（6，12，18...）

            Glide.with(mContext).load(listBean.getCover())
                    .apply(new RequestOptions().placeholder(R.mipmap.noimage).centerCrop())
                    .into((ImageView) holder.getView(R.id.img_cover_two));
            holder.setText(R.id.tv_title_two, listBean.getTitle());
            holder.setText(R.id.tv_pname_two, listBean.getPname());
            holder.setText(R.id.tv_time_two, sd);

            holder.getView(R.id.ll_five).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_readcount).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_readCount,listBean.getUsage().getReadCount()+"");
        }else{
            //显示其余的数据

            Glide.with(mContext).load(listBean.getCover())
                    .apply(new RequestOptions().placeholder(R.mipmap.noimage))
                    .into((ImageView) holder.getView(R.id.img_cover_other));
            holder.setText(R.id.tv_title_other, listBean.getTitle());
            holder.setText(R.id.tv_pname_other, listBean.getPname());
            holder.setText(R.id.tv_time_other, sd);
            holder.setText(R.id.tv_readCount_other, listBean.getUsage().getReadCount()+"");

            holder.getView(R.id.ll_other).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_readcount).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_readCount_two,listBean.getUsage().getReadCount()+"");
        }

    }
}
