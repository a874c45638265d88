/*
 * Exercises the search screen against the backend: hot keywords, typed searches, the empty-result
 * view, the saved search history and closing the screen. Searches go through the keyboard's search
 * action on the search box or through taps on keyword chips. Results are read as the titles of the
 * rows the list has laid out. Opening a row must start the article or video detail screen with the
 * row's content id.
 */
package com.privavan.culturalheadlines.activity.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.ScreenTestBase;
import com.privavan.culturalheadlines.activity.sp.SPDetailActivity;
import com.privavan.culturalheadlines.activity.zx.ZXDetailActivity;
import com.privavan.culturalheadlines.myutil.AppActivityManag;
import com.privavan.culturalheadlines.myutil.edittextview.IconCenterEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends ScreenTestBase {

    private SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Types a keyword and presses the keyboard's search key. */
    private void search(SearchActivity a, String keyword) {
        IconCenterEditText box = (IconCenterEditText) a.findViewById(R.id.icet_searchsy);
        box.setText(keyword);
        // The editor action is called directly, so a search starts without a keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Waits for the result list and gives the rows' titles. */
    private String results(SearchActivity a) {
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView);
        // Waits until the list is visible and has laid out at least one row. Each title is then
        // joined with ";" after it, so contains() can match a whole title rather than a prefix.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(text(list.getChildAt(i).findViewById(R.id.tv_title))).append(";");
        }
        return s.toString();
    }

    @Test
    public void hotKeywordTapSearchesIt() {
        SearchActivity a = open();
        final ViewGroup hot = (ViewGroup) a.findViewById(R.id.flowlayout_hot);
        // The hot keywords load from the backend, so the test waits for all five chips. Tapping
        // one copies it into the search box and runs the search.
        waitFor(() -> hot.getChildCount() == 5);
        assertEquals("京剧", text(hot.getChildAt(0)));
        hot.getChildAt(0).performClick();
        assertEquals("京剧", text(a.findViewById(R.id.icet_searchsy)));
        assertTrue(results(a).contains("京剧名家走进校园;"));
    }

    @Test
    public void rowOpensArticleOrVideoByMenuId() {
        SearchActivity a = open();
        search(a, "京剧");
        String titles = results(a);
        assertTrue(titles, titles.contains("京剧名家走进校园;") && titles.contains("京剧名段赏析;"));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView);
        // The row with the article title must start the article detail screen with contentId
        // "101". Any other row must start the video detail screen with "201".
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            String title = text(list.getChildAt(i).findViewById(R.id.tv_title));
            boolean article = title.equals("京剧名家走进校园");
            // The title is passed as the assert message, so a failure names the row.
            assertEquals(title, (article ? ZXDetailActivity.class : SPDetailActivity.class).getName(), next.getComponent().getClassName());
            assertEquals(article ? "101" : "201", next.getStringExtra("contentId"));
        }
    }

    @Test
    public void noMatchShowsTvNullAndEmptySearchShowsHistory() {
        SearchActivity a = open();
        final View tv_null = a.findViewById(R.id.tv_null);
        search(a, "无此内容");
        // A keyword with no match shows the empty view and hides the list. An empty search then
        // hides the empty view and shows the history.
        waitFor(() -> tv_null.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.recyclerView).getVisibility());
        search(a, "");
        assertEquals(View.GONE, tv_null.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_history).getVisibility());
    }

    @Test
    public void historyIsKeptInOrderAndTapSearchesIt() {
        SearchActivity a = open();
        search(a, "京剧");
        search(a, "昆曲");
        search(a, "京剧");
        // Repeating a keyword moves it to the end instead of adding it twice: searching A, B, A
        // leaves [B, A].
        assertEquals("[昆曲, 京剧]", Hawk.get("searchjlresult"));
        a.finish();
        // A new screen reads the history back from Hawk, with one chip per keyword in stored
        // order.
        a = open();
        ViewGroup history = (ViewGroup) a.findViewById(R.id.flowlayout_history);
        assertEquals(2, history.getChildCount());
        assertEquals("昆曲", text(history.getChildAt(0)));
        assertEquals("京剧", text(history.getChildAt(1)));
        history.getChildAt(0).performClick();
        assertEquals("昆曲", text(a.findViewById(R.id.icet_searchsy)));
        assertTrue(results(a).contains("昆曲入门;"));
    }

    @Test
    public void cancelClosesScreen() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity a = controller.get();
        a.findViewById(R.id.tvquxiao).performClick();
        assertTrue(a.isFinishing());
        // Destroying the finished screen must take it off the activity list of AppActivityManag.
        controller.destroy();
        assertFalse(AppActivityManag.activityList.contains(a));
    }
}
