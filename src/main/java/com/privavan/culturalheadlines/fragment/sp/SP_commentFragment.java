package com.privavan.culturalheadlines.fragment.sp;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Page of the detail pager past 简介. The pager has two tabs, so this page is never shown.
 */
public class SP_commentFragment extends Fragment {

    public static Fragment getInstance(Bundle title) {
        SP_commentFragment sampleFragment = new SP_commentFragment();
        sampleFragment.setArguments(title);
        return sampleFragment;
    }
}
