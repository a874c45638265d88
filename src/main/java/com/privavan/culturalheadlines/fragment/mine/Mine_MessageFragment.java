package com.privavan.culturalheadlines.fragment.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 我的消息: the 我的 tab's pager has two tabs, so this page is never reached.
 */
public class Mine_MessageFragment extends Fragment {

    public static Fragment getInstance(Bundle bundle) {
        Mine_MessageFragment fragment = new Mine_MessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
