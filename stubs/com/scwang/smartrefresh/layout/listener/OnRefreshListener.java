package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout's OnRefreshListener: called on a pull down at the top.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
