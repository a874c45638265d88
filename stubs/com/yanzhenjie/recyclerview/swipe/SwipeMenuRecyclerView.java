package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for recyclerview-swipe's SwipeMenuRecyclerView: a RecyclerView that shows its header
 * views before the adapter's rows and reports a tapped row by its position among the data rows.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private static final int HEADER_TYPE = 100000;
    private List<View> headers = new ArrayList<>();
    private SwipeItemClickListener itemClickListener;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        headers.add(view);
    }

    public void setSwipeItemClickListener(SwipeItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setAdapter(final Adapter inner) {
        Adapter<ViewHolder> wrapper = new Adapter<ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return position < headers.size() ? HEADER_TYPE + position : inner.getItemViewType(position - headers.size());
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType >= HEADER_TYPE) {
                    return new ViewHolder(headers.get(viewType - HEADER_TYPE)) {
                    };
                }
                final ViewHolder holder = inner.onCreateViewHolder(parent, viewType);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, holder.getAdapterPosition() - headers.size());
                        }
                    }
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                if (position >= headers.size()) {
                    inner.onBindViewHolder(holder, position - headers.size());
                }
            }

            @Override
            public int getItemCount() {
                return headers.size() + inner.getItemCount();
            }
        };
        // Every change of the inner adapter is forwarded as a full data-set change, whereas the
        // library passes on the changed ranges shifted by the header count.
        inner.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
        super.setAdapter(wrapper);
    }
}
