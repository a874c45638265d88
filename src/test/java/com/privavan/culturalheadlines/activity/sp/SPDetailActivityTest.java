/*
 * Drives the video detail screen through Robolectric and checks both what it shows and what the
 * backend reports afterwards, queried through the base class's call helper. Each test opens the
 * screen through open, which waits until the title has loaded, so later steps work on filled
 * views. The first test covers the header, the playback address, read counting, praise, collection
 * and sharing. The others cover the chapter list and the introduction tab.
 */
package com.privavan.culturalheadlines.activity.sp;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.ScreenTestBase;
import com.privavan.culturalheadlines.myutil.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A phone's screen, so the player, the tabs and a page of the pager fit. */
@Config(qualifiers = "w360dp-h640dp")
public class SPDetailActivityTest extends ScreenTestBase {

    private SPDetailActivity open() {
        return open("201", "空城计");
    }

    /**
     * Builds the activity with the contentId extra and returns only once tv_title reads the
     * expected title, which is how the tests know the detail has arrived.
     */
    private SPDetailActivity open(String contentId, String title) {
        final SPDetailActivity a = Robolectric.buildActivity(SPDetailActivity.class,
                new Intent().putExtra("contentId", contentId)).setup().get();
        waitFor(() -> a.tv_title.getText().toString().equals(title));
        return a;
    }

    /**
     * Casts the found view to TextView, so an id missing under root, or one naming another kind of
     * view, fails with an exception rather than an assertion.
     */
    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Asks the backend anew on each call for the series of content 201, so a condition built on it
     * sees current counts and flags rather than a snapshot.
     */
    private JSONObject series() {
        return call("content/getVideoDetail.show", "contentId=201").getJSONObject("data").getJSONObject("parentContent");
    }

    @Test
    public void videoShowsFirstEpisodeAndPraisesCollectsShares() throws Exception {
        SPDetailActivity a = open();
        assertEquals("京剧名段赏析", a.tvfoodtitle.getText().toString());
        assertEquals("90次浏览", a.tv_liulan.getText().toString());
        // The expected date is formatted in the JVM's default time zone from the same epoch
        // milliseconds, so the check holds whatever zone the run uses.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1713000000000L)), a.tv_time.getText().toString());
        assertEquals(AppUtil.MyURL + "files/301.mp4", a.gsyVideoPlayer.getUrl());
        // A second activity, opened on an episode id, plays that episode's file, while content 201
        // plays file 301.
        assertEquals(AppUtil.MyURL + "files/302.mp4", open("302", "定军山").gsyVideoPlayer.getUrl());
        // Awaited after both screens are open, since the count is read back from the backend
        // rather than from the screen.
        waitFor(() -> series().getJSONObject("usage").getIntValue("readCount") == 301);

        ImageView praise = (ImageView) a.findViewById(R.id.img_dianzan);
        ImageView collect = (ImageView) a.findViewById(R.id.img_collection);
        // The logged-out taps come first, and the same two buttons are tapped again after logIn.
        tapFor(praise::performClick, "请登录之后再点赞");
        tapFor(collect::performClick, "请登录之后再收藏");
        logIn("13900000005");
        // Each tap is followed by a backend check of the flag, and the second tap of each pair
        // undoes the first, so the series ends neither praised nor collected.
        tapFor(praise::performClick, "点赞成功");
        assertEquals(R.mipmap.icon_praise_sel, shadowOf(praise.getDrawable()).getCreatedFromResId());
        assertEquals("1", series().getString("isPraise"));
        tapFor(praise::performClick, "取消点赞");
        assertEquals("0", series().getString("isPraise"));
        tapFor(collect::performClick, "收藏成功");
        assertEquals("1", series().getString("isCollect"));
        tapFor(collect::performClick, "取消收藏");
        assertEquals(R.mipmap.icon_collection_no, shadowOf(collect.getDrawable()).getCreatedFromResId());
        assertEquals("0", series().getString("isCollect"));

        a.findViewById(R.id.ll_share).performClick();
        // The share board is the latest AlertDialog. Item 2 is a share target, and a backend count
        // of 1 shows that one share was reported.
        final ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        tapFor(() -> board.clickOnItem(2), "分享成功");
        waitFor(() -> series().getJSONObject("usage").getIntValue("shareCount") == 1);
    }

    @Test
    public void chaptersExpandCollapseAndEpisodePlays() {
        SPDetailActivity a = open();
        // findViewById on the pager returns the first matching list among its pages, here the
        // chapter directory.
        final RecyclerView dir = (RecyclerView) ((View) a.findViewById(R.id.viewpager)).findViewById(R.id.recyclerView);
        waitFor(() -> dir.getChildCount() == 2);
        View chapter = dir.getChildAt(1);
        assertEquals("第2章：青衣名段", text(chapter, R.id.tv_title));
        final View ll_recy = chapter.findViewById(R.id.ll_recy);
        // The second chapter starts collapsed, and a click on its title row shows its episode
        // list.
        assertEquals(View.GONE, ll_recy.getVisibility());
        chapter.findViewById(R.id.ll_title).performClick();
        final RecyclerView episodes = (RecyclerView) ll_recy.findViewById(R.id.recyclerView);
        waitFor(() -> ll_recy.getVisibility() == View.VISIBLE && episodes.getChildCount() == 2);
        assertEquals("锁麟囊", text(episodes.getChildAt(1), R.id.tv_title));

        episodes.getChildAt(1).performClick();
        // Checked straight after the click with no wait, so the switch of title and video is
        // expected within the click itself.
        assertEquals("锁麟囊", a.tv_title.getText().toString());
        assertEquals(AppUtil.MyURL + "files/305.mp4", a.gsyVideoPlayer.getUrl());

        chapter.findViewById(R.id.ll_title).performClick();
        // Advances the main looper's clock by a second, so tasks posted with a delay in that time
        // run before the collapsed state is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> ll_recy.getVisibility() == View.GONE);
    }

    @Test
    public void introductionTabShowsSeriesIntroduction() {
        SPDetailActivity a = open();
        ArrayList<View> tabs = new ArrayList<>();
        // Collects every view under the tab bar whose text matches. get(0) takes the first and
        // throws if none was found.
        a.findViewById(R.id.magic_indicator).findViewsWithText(tabs, "简介", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        // The introduction text view exists only once the pager has built that page, so its
        // presence is awaited before it is read.
        waitFor(() -> a.findViewById(R.id.tv_introduction) != null);
        assertEquals(1, ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("带你细听京剧名段的唱腔与韵味。", text(a.findViewById(R.id.viewpager), R.id.tv_introduction));
    }
}
