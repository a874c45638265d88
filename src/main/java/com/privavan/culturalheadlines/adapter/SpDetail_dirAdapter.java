/*
 * Lists a video's chapters, with each row a clickable title over a collapsible nested list of that
 * chapter's parts. Each holder builds its own nested SwipeMenuRecyclerView and
 * SpDetail_dir_subAdapter once, and each bind refills the holder's part list and resets the
 * section to collapsed. Tapping a part reaches into the hosting SPDetailActivity: it configures
 * the activity's gsyVideoOptionBuilder to play that part in its gsyVideoPlayer and shows the
 * part's title. The context must therefore be that activity.
 */
package com.privavan.culturalheadlines.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.activity.sp.SPDetailActivity;
import com.privavan.culturalheadlines.bean.VideoDetailBean;
import com.privavan.culturalheadlines.myutil.AnimationUtil;
import com.privavan.culturalheadlines.myutil.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SpDetail_dirAdapter extends RecyclerView.Adapter<SpDetail_dirAdapter.ViewHolder> {
    private List<VideoDetailBean.ZjinfoBean> list;


    private Context mContext;


    public SpDetail_dirAdapter(List<VideoDetailBean.ZjinfoBean> list, Context mContext) {
        this.list = list;

        this.mContext = mContext;
    }

    @Override
    public SpDetail_dirAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sp_dir, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final SpDetail_dirAdapter.ViewHolder holder, final int position) {
        // Chapters are numbered from 1, so position 0 reads as chapter 1 followed by its title.
        holder.tv_title.setText("第" + (position + 1) + "章：" + list.get(position).getTitle());
        // Clearing first keeps a previously bound chapter's parts out of a recycled row, and
        // getChildContent() must not be null.
        holder.childContentBeans.clear();
        holder.childContentBeans.addAll(list.get(position).getChildContent());
        holder.spDetail_dir_subAdapter.notifyDataSetChanged();

        holder.ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current visibility picks the direction: a visible section collapses and a
                // hidden one expands, both through AnimationUtil.
                if (holder.ll_recy.getVisibility() == View.VISIBLE) {


                    AnimationUtil.collapse(holder.ll_recy);
                } else {

                    AnimationUtil.expand(holder.ll_recy);

                }

            }
        });

        // Runs after every bind, so a recycled row that was expanded starts collapsed again, and
        // the first tap on a freshly bound row always expands it.
        holder.ll_recy.setVisibility(View.GONE);

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private TextView tv_title;
        private LinearLayout ll_recy, ll_title;
        private SwipeMenuRecyclerView recyclerView;
        /**
         * Holds the parts of the chapter currently bound, indexed by the same positions the nested
         * list reports on item clicks.
         */
        private List<VideoDetailBean.ZjinfoBean.ChildContentBean> childContentBeans = new ArrayList<>();
        private SpDetail_dir_subAdapter spDetail_dir_subAdapter;


        public ViewHolder(View v) {
            super(v);
            view = v;

            ll_title = (LinearLayout) v.findViewById(R.id.ll_title);
            ll_recy = (LinearLayout) v.findViewById(R.id.ll_recy);
            ll_recy.measure(0, 0);//先测量ll_recy，供展开/收起动画使用

            tv_title = (TextView) v.findViewById(R.id.tv_title);


            recyclerView = (SwipeMenuRecyclerView) v.findViewById(R.id.recyclerView);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(v.getContext());
            recyclerView.setLayoutManager(mLayoutManager);

            recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {


                    // A fresh ImageView is built on each tap as the player's thumbnail, and Glide
                    // loads the part's cover into it. A null path becomes an empty URL. The
                    // builder settings are then built into the activity's gsyVideoPlayer, and the
                    // activity's tv_title shows the part title.
                    ImageView imageView = new ImageView(v.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(v.getContext()).load(childContentBeans.get(position).getCover())
                            .apply(new RequestOptions().placeholder(R.mipmap.noimage))
                            .into(imageView);

                    ((SPDetailActivity) v.getContext()).gsyVideoOptionBuilder
                            .setIsTouchWiget(false)
                            .setThumbImageView(imageView)
                            .setUrl(childContentBeans.get(position).getPath() == null ? "" : childContentBeans.get(position).getPath())
                            .setCacheWithPlay(false)
                            .setNeedShowWifiTip(false)
                            .setRotateViewAuto(true)
                            .setLockLand(true)
                            .setPlayTag("TAG")
                            .setShowFullAnimation(false)
                            .setNeedLockFull(true)
                            .build(((SPDetailActivity) v.getContext()).gsyVideoPlayer);

                    ((SPDetailActivity) v.getContext()).tv_title.setText(childContentBeans.get(position).getTitle());


                }
            });
            // The decoration is added once, in the constructor, so rebinding never stacks extra
            // spacing.
            recyclerView.addItemDecoration(new SpaceItemDecoration(30));
            spDetail_dir_subAdapter = new SpDetail_dir_subAdapter(childContentBeans, v.getContext());
            recyclerView.setAdapter(spDetail_dir_subAdapter);

        }
    }
}
