package com.yanzhenjie.recyclerview.swipe;

import android.view.View;

/**
 * Stand-in for recyclerview-swipe's SwipeItemClickListener: a tap on a data row, by its position
 * among the data rows.
 */
public interface SwipeItemClickListener {
    void onItemClick(View itemView, int position);
}
