/*
 * Robolectric tests of the main screen's three bottom tabs, driven through MainActivity's
 * lazyLoadAdapter and outer viewPager. Helpers fetch a tab's page, its column titles by text, and
 * the child list fragment whose "title" argument is a given column id, then read or tap rows once
 * their view holder is bound. The tests cover news and video columns with paging, sorting and
 * refresh, late and failed answers, featured videos, the login gate on 我的, and the update dialog.
 */
package com.privavan.culturalheadlines;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privavan.culturalheadlines.activity.MainActivity;
import com.privavan.culturalheadlines.activity.login_or_register.LoginActivity;
import com.privavan.culturalheadlines.activity.search.SearchActivity;
import com.privavan.culturalheadlines.activity.sp.SPDetailActivity;
import com.privavan.culturalheadlines.activity.zx.ZXDetailActivity;
import com.privavan.culturalheadlines.fragment.sp.SPFragment;
import com.privavan.culturalheadlines.myutil.AppActivityManag;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tabs: 资讯, 视频 and 我的, against the backend stand-in. */
public class HomeTabsTest extends ScreenTestBase {
    private MainActivity a;

    private void open() {
        a = Robolectric.setupActivity(MainActivity.class);
    }

    private View page(int i) {
        // Page i of the outer pager: 0 is news, 1 is video and 2 is mine in these tests.
        return a.lazyLoadAdapter.getItem(i).getView();
    }

    private TextView title(int tab, String text) {
        View mi = page(tab).findViewById(R.id.magic_indicator);
        // Titles appear only after the column list answers, so the lookup waits until the text is
        // found.
        waitFor(() -> find(mi, text) != null);
        return find(mi, text);
    }

    /** A bottom tab (ll_one… are also ids in the video header, so it is found by its label). */
    private View tab(int tv) {
        return (View) a.findViewById(tv).getParent();
    }

    /** The list of the page of a home tab whose column id is the given one. */
    private RecyclerView list(int tab, String columnId) {
        // One-element array, since the lambda can write only through an effectively final
        // reference.
        Fragment[] f = new Fragment[1];
        waitFor(() -> a.lazyLoadAdapter.getItem(tab).getChildFragmentManager().getFragments().stream()
                .anyMatch(x -> columnId.equals(x.getArguments().getString("title")) && (f[0] = x) != null));
        return f[0].getView().findViewById(R.id.recyclerView);
    }

    private String rowText(RecyclerView rv, int position, int id) {
        // Holders exist only for rows near the viewport, so the row is scrolled to and its holder
        // awaited before reading.
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private Intent tapRow(RecyclerView rv, int position) {
        // Called for its scroll and wait, so the holder is bound before the click.
        rowText(rv, position, R.id.tv_title);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private int color(View v) {
        return ((TextView) v).getCurrentTextColor();
    }

    private int res(int id) {
        return a.getResources().getColor(id);
    }

    @Test
    public void newsTabShowsColumnsArticlesAndOpensArticleAndSearch() {
        open();
        TextView yw = title(0, "要闻"), fy = title(0, "非遗");
        // The three titles 要闻, 非遗 and 精选视频 share one parent.
        assertEquals(3, ((ViewGroup) yw.getParent()).getChildCount());
        title(0, "精选视频");
        assertEquals(res(R.color.red_d9), color(yw));
        RecyclerView rv = list(0, "1");
        // Ten rows, the page size sent by the first request.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // Row 0 has its own layout, read through tv_title_one; later rows use the tv_title_other
        // views.
        assertEquals("京剧名家走进校园", rowText(rv, 0, R.id.tv_title_one));
        assertEquals("非遗剪纸展开幕", rowText(rv, 1, R.id.tv_title_other));
        // Counts whole days between the fixed publish timestamp and now, followed by 天前, so the
        // expectation holds on any day the test runs.
        assertEquals(ChronoUnit.DAYS.between(Instant.ofEpochMilli(1713900000000L), Instant.now()) + "天前",
                rowText(rv, 1, R.id.tv_time_other));

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ZXDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("contentId"));

        // A tap on a column title and a swipe of the column pager both move page and highlight.
        ViewPager inner = page(0).findViewById(R.id.viewpager);
        fy.performClick();
        // A title tap moves the inner column pager to item 1 and swaps the two colors.
        assertEquals(1, inner.getCurrentItem());
        assertEquals(res(R.color.red_d9), color(fy));
        assertEquals(res(R.color.blank68), color(yw));
        assertEquals("蜀绣传承人的坚守", rowText(list(0, "2"), 0, R.id.tv_title_one));
        inner.setCurrentItem(0, false);
        assertEquals(res(R.color.red_d9), color(yw));

        // So do the bottom tabs, tapped or swiped.
        tab(R.id.tv_two).performClick();
        // Tapping the video tab selects index 1 and turns its label pink; paging back to 0 without
        // a tap must restore the news highlight too.
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(res(R.color.pink_f1), color(a.findViewById(R.id.tv_two)));
        a.viewPager.setCurrentItem(0, false);
        assertEquals(res(R.color.pink_f1), color(a.findViewById(R.id.tv_one)));
        assertEquals(res(R.color.blank6), color(a.findViewById(R.id.tv_two)));

        // The news and video pages each carry a search bar that opens SearchActivity.
        page(0).findViewById(R.id.ll_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        page(1).findViewById(R.id.ll_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoTabShowsSeriesAndVideosSortsPagesAndOpensThem() {
        // Built through a controller so the test can later pause and resume the screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        tab(R.id.tv_two).performClick();
        title(1, "民乐");
        RecyclerView rv = list(1, "5");
        // Eleven items: one series header row plus ten videos.
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        View head = rv.findViewHolderForAdapterPosition(0).itemView;
        // The header fills in from its own request, so its text is awaited before the other fields
        // are read.
        waitFor(() -> ((TextView) head.findViewById(R.id.tv_summry)).getText().toString().equals("京剧名段赏析"));
        assertEquals("昆曲入门", ((TextView) head.findViewById(R.id.tv_title_one)).getText().toString());
        assertEquals("已完结", ((TextView) head.findViewById(R.id.tv_overflg_one)).getText().toString());
        assertEquals(View.VISIBLE, head.findViewById(R.id.ll_sub_two).getVisibility());
        assertEquals("花木兰", rowText(rv, 1, R.id.tv_title));

        head.findViewById(R.id.tv_hot).performClick();
        // Sorting by 最热 refetches page 1: still eleven items, but a different first video with 120
        // views.
        waitFor(() -> rv.getAdapter().getItemCount() == 11 && rowText(rv, 1, R.id.tv_title).equals("贵妃醉酒"));
        assertEquals("120浏览量", rowText(rv, 1, R.id.tv_readCount));
        SmartRefreshLayout refresh = (SmartRefreshLayout) rv.getParent();
        refresh.autoLoadMore();
        // Load-more adds page 2, which holds one more video.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // Moves the main looper clock two seconds ahead so that work posted with a delay has run
        // before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Back from a video: page 1 again, still by 最热.
        controller.pause().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == 11 && rowText(rv, 1, R.id.tv_title).equals("贵妃醉酒"));
        head.findViewById(R.id.tv_new).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 11 && rowText(rv, 1, R.id.tv_title).equals("花木兰"));

        refresh.autoLoadMore();
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // Under 最新 the twelfth item, at index 11, is the only video on page 2.
        assertEquals("空城计", rowText(rv, 11, R.id.tv_title));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoRefresh();
        waitFor(() -> rv.getAdapter().getItemCount() == 11);

        Intent video = tapRow(rv, 1);
        assertEquals(SPDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("311", video.getStringExtra("contentId"));
        rv.scrollToPosition(0);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        // The series image opens content 201, and the fourth sub-series view opens 205.
        head.findViewById(R.id.img_head).performClick();
        assertEquals("201", shadowOf(a).getNextStartedActivity().getStringExtra("contentId"));
        head.findViewById(R.id.ll_four).performClick();
        assertEquals("205", shadowOf(a).getNextStartedActivity().getStringExtra("contentId"));
    }

    @Test
    public void videoPageHoldsUpWhenAnswersFailOrComeLate() throws Exception {
        // A series answer that comes after the screen is gone is dropped with the screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        RecyclerView rv = list(1, "5");
        waitFor(() -> rv.getAdapter().getItemCount() == 11 && rv.findViewHolderForAdapterPosition(0) != null);
        // Starts a new series request, then tears the screen down before its answer arrives.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_refsh).performClick();
        controller.pause().stop().destroy();
        assertFalse(AppActivityManag.activityList.contains(a));
        // A real-time wait lets the late answer arrive, then the main looper runs its callback;
        // the test fails if that throws.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        // A failed list leaves no stale rows; the series image does nothing before its series.
        open();
        RecyclerView videos = list(1, "5");
        waitFor(() -> videos.getAdapter().getItemCount() == 11);
        videos.scrollToPosition(3);
        waitFor(() -> videos.findViewHolderForAdapterPosition(3) != null);
        backend.stop();
        ((SmartRefreshLayout) videos.getParent()).autoRefresh();
        // Even though the refresh failed, the old rows are gone, so row 3 no longer has a holder.
        waitFor(() -> videos.findViewHolderForAdapterPosition(3) == null);
        // A bare FragmentActivity hosts SPFragment alone while the backend is still stopped, so
        // its series never arrives.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Bundle column = new Bundle();
        column.putString("title", "5");
        Fragment sp = SPFragment.getInstance(column);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sp).commitNow();
        RecyclerView empty = sp.getView().findViewById(R.id.recyclerView);
        waitFor(() -> empty.findViewHolderForAdapterPosition(0) != null);
        empty.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_head).performClick();
        // With no series loaded, the image tap starts nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void featuredVideosListAndOpen() {
        open();
        title(0, "精选视频").performClick();
        // Column id 3 is the 精选视频 page.
        RecyclerView rv = list(0, "3");
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // Featured rows use the plain tv_title layout, unlike the news rows.
        assertEquals("花木兰", rowText(rv, 0, R.id.tv_title));
        Intent video = tapRow(rv, 0);
        assertEquals(SPDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("311", video.getStringExtra("contentId"));
    }

    @Test
    public void mineNeedsLoginElseFallsBackToNews() throws Exception {
        open();
        tab(R.id.tv_three).performClick();
        // Without a login, the tab starts LoginActivity and the pager stays on news.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, a.viewPager.getCurrentItem());
        assertEquals(res(R.color.pink_f1), color(a.findViewById(R.id.tv_one)));
        // Paging to index 2 directly is bounced back the same way.
        a.viewPager.setCurrentItem(2, false);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, a.viewPager.getCurrentItem());

        // The nickname returned by the login is what the 我的 page must show.
        String nickname = logIn("13800000000").getString("nickname");
        open();
        tab(R.id.tv_three).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals(res(R.color.pink_f1), color(a.findViewById(R.id.tv_three)));
        assertEquals(nickname, ((TextView) page(2).findViewById(R.id.tv_nickname)).getText().toString());
    }

    private boolean updateAnswered() {
        // A log line containing 检查更新 is taken as the sign that the update check has answered.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("检查更新"));
    }

    @Test
    public void updateCheckShowsDialogOnlyForNewerVersion() {
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing() && find(d.getWindow().getDecorView(), "是否升级到1.1.0版本？") != null);

        // Clears the recorded dialogs and logs so that only the second start is judged.
        ShadowDialog.reset();
        ShadowLog.reset();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        open();
        // Waits for the answer first, so a missing dialog cannot simply mean the check has not
        // returned yet.
        waitFor(this::updateAnswered);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
