// Stand-in for the share SDK's ShareAction: open() shows a board with the platforms and the added
// buttons. A platform tap shares at once (onStart, then onResult); an added button goes to the
// ShareBoardlistener with its keyword and a null platform.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private List<SnsPlatform> buttons = new ArrayList<>();
    private UMShareListener callback;
    private ShareBoardlistener boardlistener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    /**
     * The icon arguments are ignored in this stub; only the word and the keyword reach the board.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform p = new SnsPlatform();
        p.mShowWord = showWord;
        p.mKeyword = keyword;
        buttons.add(p);
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener boardlistener) {
        this.boardlistener = boardlistener;
        return this;
    }

    public void open() {
        String[] words = new String[platforms.length + buttons.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = i < platforms.length ? platforms[i].getShowWord() : buttons.get(i - platforms.length).mShowWord;
        }
        new AlertDialog.Builder(activity).setTitle(web == null ? "分享" : web.getTitle())
                .setItems(words, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A platform tap reports success at once through onStart and onResult and
                        // shares nothing, whereas the library hands the media to that platform's
                        // app.
                        if (which < platforms.length) {
                            if (callback != null) {
                                callback.onStart(platforms[which]);
                                callback.onResult(platforms[which]);
                            }
                        } else if (boardlistener != null) {
                            boardlistener.onclick(buttons.get(which - platforms.length), null);
                        }
                    }
                }).show();
    }
}
