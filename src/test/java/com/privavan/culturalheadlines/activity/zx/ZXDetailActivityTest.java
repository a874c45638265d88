/*
 * Exercises the article detail screen through Robolectric: what it shows, how reads, praise,
 * collection, comments and shares reach the backend, and how it answers a logged-out user. Each
 * test opens article 101 through open and confirms results both on screen and by querying the
 * backend afresh through get and detail. Tests that need a user call logIn before opening. The
 * exception is the test of the logged-out prompts, which logs in midway on the same screen.
 */
package com.privavan.culturalheadlines.activity.zx;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.ScreenTestBase;
import com.privavan.culturalheadlines.myutil.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ZXDetailActivityTest extends ScreenTestBase {

    /**
     * Returns only after tv_title shows the article's title, the sign that the detail has been
     * applied.
     */
    private ZXDetailActivity open() {
        final ZXDetailActivity a = Robolectric.buildActivity(ZXDetailActivity.class,
                new Intent().putExtra("contentId", "101")).setup().get();
        waitFor(() -> text(a, R.id.tv_title).equals("京剧名家走进校园"));
        return a;
    }

    /**
     * Takes either a View or the activity itself. For the activity it searches the window's decor
     * view, and any other type fails the cast.
     */
    private String text(Object root, int id) {
        View v = root instanceof View ? (View) root : ((ZXDetailActivity) root).getWindow().getDecorView();
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Returns the data object of the backend's answer, queried anew on every call.
     */
    private JSONObject get(String path, String query) {
        return call(path, query).getJSONObject("data");
    }

    private JSONObject detail() {
        return get("content/getFArticleDetail.show", "contentId=101");
    }

    @Test
    public void articleShowsCountsReadAndLandsInHistory() throws Exception {
        // Logs in before the screen opens, so the read it reports can be tied to this user's
        // history.
        logIn("13900000001");
        ZXDetailActivity a = open();
        assertEquals("文化头条", text(a, R.id.tv_pname));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1714000000000L)), text(a, R.id.tv_time));
        // The article body is checked through the last loadDataWithBaseURL call recorded by the
        // WebView shadow, where the body is passed as a string.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("国粹京剧近日走进多所中学"));
        // The read count and the history length are awaited together, since both are read back
        // from the backend after the screen has opened.
        waitFor(() -> detail().getJSONObject("usage").getIntValue("readCount") == 121
                && get("user/getHistroyList.front", "pageNum=1&pageSize=10").getJSONArray("list").size() == 1);
        assertEquals("101", get("user/getHistroyList.front", "").getJSONArray("list").getJSONObject(0).getString("contentId"));
    }

    @Test
    public void praiseCollectAndCommentWarnWhenLoggedOutThenToggle() throws Exception {
        ZXDetailActivity a = open();
        ((EditText) a.findViewById(R.id.et_pl)).setText("好");
        // A non-blank comment is set first, so the logged-out submit is not stopped by the
        // blank-comment prompt that the comments test checks.
        tapFor(a.findViewById(R.id.tv_submit)::performClick, "请登录之后再评论");
        tapFor(a.findViewById(R.id.img_dianzan)::performClick, "请登录之后再点赞");
        tapFor(a.findViewById(R.id.img_collection)::performClick, "请登录之后再收藏");
        // Logs in on the screen that is already open, and the taps that follow use that login
        // without reopening it.
        logIn("13900000002");
        // The baseline before toggling is not praised, with two comments on record.
        assertEquals("0", detail().getString("isPraise"));
        assertEquals("2", get("comment/getCommentList.show", "contentId=101").getJSONObject("page").getString("totalRow"));

        ImageView praise = (ImageView) a.findViewById(R.id.img_dianzan);
        // Each toggle is checked both on the icon's source resource and on the backend flag, and
        // the second tap returns both to their starting state.
        tapFor(praise::performClick, "点赞成功");
        assertEquals(R.mipmap.icon_praise_sel, shadowOf(praise.getDrawable()).getCreatedFromResId());
        assertEquals("1", detail().getString("isPraise"));
        tapFor(praise::performClick, "取消点赞");
        assertEquals("0", detail().getString("isPraise"));

        ImageView collect = (ImageView) a.findViewById(R.id.img_collection);
        tapFor(collect::performClick, "收藏成功");
        assertEquals(R.mipmap.icon_collection_sel, shadowOf(collect.getDrawable()).getCreatedFromResId());
        assertEquals("1", detail().getString("isCollect"));
        tapFor(collect::performClick, "取消收藏");
        assertEquals(R.mipmap.icon_collection_no, shadowOf(collect.getDrawable()).getCreatedFromResId());
        assertEquals("0", detail().getString("isCollect"));
    }

    @Test
    public void commentsListedWithRepliesAndNewOnePosted() throws Exception {
        logIn("13900000003");
        final ZXDetailActivity a = open();
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView);
        // Awaited, as the rows may not be laid out yet when open returns.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("共2条评论", text(a, R.id.tv_plnum));
        View first = list.getChildAt(0);
        assertEquals("戏迷老王", text(first, R.id.tv_nickname));
        assertEquals("孩子们学得很认真", text(first, R.id.tv_commentcontent));
        // The first comment has one reply, shown both as a count and as a line joining the
        // replier, the replied-to name and the text.
        assertEquals("1", text(first, R.id.tv_subsetcomment_num));
        assertEquals("文化君回复戏迷老王：是啊，后继有人", text(first, R.id.css_text_view));
        // The second comment's reply list stays hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.recyclerView).getVisibility());

        EditText et_pl = (EditText) a.findViewById(R.id.et_pl);
        // Text of spaces only counts as blank and is refused with a prompt.
        et_pl.setText("   ");
        tapFor(a.findViewById(R.id.tv_submit)::performClick, "请填写评论");
        // The padded text is expected back trimmed, both in the new third row and in the backend's
        // stored list, and the header count rises to 3.
        et_pl.setText(" 讲得真好 ");
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("共3条评论", text(a, R.id.tv_plnum));
        assertEquals("讲得真好", text(list.getChildAt(2), R.id.tv_commentcontent));
        // The expected nickname carries the last four digits of the number this test logged in
        // with.
        assertEquals("用户0003", text(list.getChildAt(2), R.id.tv_nickname));
        assertEquals("讲得真好", get("comment/getCommentList.show", "contentId=101")
                .getJSONArray("list").getJSONObject(2).getString("commentContent"));
    }

    @Test
    public void shareReportsToBackendAndCopyLinkCopies() throws Exception {
        logIn("13900000004");
        ZXDetailActivity a = open();
        a.findViewById(R.id.ll_share).performClick();
        // The board is the latest AlertDialog shown. Its sixth item, at index 5, copies the link,
        // while index 0 shares.
        final ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("复制链接", board.getItems()[5].toString());
        tapFor(() -> board.clickOnItem(0), "分享成功");
        waitFor(() -> detail().getJSONObject("usage").getIntValue("shareCount") == 1);
        a.findViewById(R.id.ll_share).performClick();
        // Choosing copy opens another dialog, so the latest dialog is fetched again for its
        // message.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        assertEquals("复制成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the article's html address under AppUtil.MyURL.
        assertEquals(AppUtil.MyURL + "files/101.html", cm.getText().toString());
    }
}
