package com.privavan.culturalheadlines.fragment.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 我的评论: the 我的 tab's pager has two tabs, so this page is never reached.
 */
public class Mine_CommentFragment extends Fragment {

    public static Fragment getInstance(Bundle bundle) {
        Mine_CommentFragment fragment = new Mine_CommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
