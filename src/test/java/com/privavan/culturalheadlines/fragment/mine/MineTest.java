/*
 * Checks the mine tab's collection and history lists against backend data added through call after
 * logIn. MainActivity is paused and resumed after the data is added, and the tab's child fragments
 * are told apart by their title argument. The test pages the collection with load more and
 * refreshes it after changing the backend. It then checks that rows open the article or the video
 * screen with the right contentId.
 */
package com.privavan.culturalheadlines.fragment.mine;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.ScreenTestBase;
import com.privavan.culturalheadlines.activity.MainActivity;
import com.privavan.culturalheadlines.activity.sp.SPDetailActivity;
import com.privavan.culturalheadlines.activity.zx.ZXDetailActivity;
import com.privavan.culturalheadlines.fragment.index_third_Fragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends ScreenTestBase {

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, which ends
     * here in a NullPointerException.
     */
    private String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void collectionAndHistoryListPageByPageAndOpenRows() throws Exception {
        // The app starts logged out; the lists are asked again when it comes back after the login.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        logIn("13900000003");
        // Twelve collected articles, two more than the first page of ten awaited below, so load
        // more has a second page to fetch.
        for (int id = 101; id <= 112; id++) {
            call("user/addCollection.front", "type=0&contentId=" + id);
        }
        // Two history entries of type 1: an article, and the series 201 that the history row later
        // opens.
        call("user/addCollection.front", "type=1&contentId=101");
        call("user/addCollection.front", "type=1&contentId=201");

        MainActivity main = controller.pause().resume().get();
        ((View) main.findViewById(R.id.iv_three).getParent()).performClick();
        index_third_Fragment third = (index_third_Fragment) main.lazyLoadAdapter.getItem(2);
        RecyclerView collection = null, history = null;
        // The child fragment titled 我的收藏 gives the collection list, and any other child fragment
        // is taken as history.
        for (Fragment f : third.getChildFragmentManager().getFragments()) {
            RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            if (f.getArguments().getString("title").equals("我的收藏")) {
                collection = list;
            } else {
                history = list;
            }
        }
        final RecyclerView c = collection, h = history;
        waitFor(() -> c.getAdapter().getItemCount() == 10 && h.getAdapter().getItemCount() == 2);
        assertEquals("地方戏曲汇演", title(c, 0));

        // The list's parent is cast to RefreshLayout, which drives load more and refresh.
        RefreshLayout refresh = (RefreshLayout) c.getParent();
        refresh.autoLoadMore();
        waitFor(() -> c.getAdapter().getItemCount() == 12);
        // Showing 浏览历史 leaves the collection's pages as they are.
        ((ViewPager) third.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals(12, c.getAdapter().getItemCount());
        // Advances the main looper by two seconds, so work posted with a delay has run before the
        // next refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Changes the collection on the backend. The refresh then brings the list back to one page
        // of ten with a new first title.
        call("user/addCollection.front", "type=0&contentId=112");
        refresh.autoRefresh();
        waitFor(() -> c.getAdapter().getItemCount() == 10 && title(c, 0).equals("青年画家联展"));

        c.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so the second call yields the
        // video screen's intent.
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ZXDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("111", article.getStringExtra("contentId"));
        assertEquals("京剧名段赏析", title(h, 0));
        h.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(SPDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("201", video.getStringExtra("contentId"));
    }
}
