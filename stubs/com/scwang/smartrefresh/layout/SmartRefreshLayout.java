/*
 * Decides the pull only from the touch slop and acts on it when the finger lifts, drawing no
 * header or footer, whereas the library moves its header with the finger.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout's SmartRefreshLayout: a frame round its content whose pull down
 * at the top refreshes and pull up at the end loads more, one at a time until finished.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean busy;
    private float downY;
    private int pull;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            pull = 0;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0) {
            float dy = e.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dy > slop && !getChildAt(0).canScrollVertically(-1)) {
                pull = 1;
            } else if (dy < -slop && !getChildAt(0).canScrollVertically(1)) {
                pull = -1;
            }
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            if (pull == 1) {
                autoRefresh();
            } else if (pull == -1) {
                autoLoadMore();
            }
            pull = 0;
        } else {
            onInterceptTouchEvent(e);
        }
        return true;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void autoRefresh() {
        if (!busy && refreshListener != null) {
            busy = true;
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public void autoLoadMore() {
        if (!busy && loadMoreListener != null) {
            busy = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                busy = false;
            }
        }, delayed);
    }

    @Override
    public void finishLoadMore(int delayed) {
        finishRefresh(delayed);
    }
}
