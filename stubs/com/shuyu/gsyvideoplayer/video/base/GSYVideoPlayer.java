package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Stand-in for GSYVideoPlayer's base player view: renders nothing but the thumb; keeps the URL and
 * play tag it was set up with, and whether it plays.
 */
public class GSYVideoPlayer extends FrameLayout {
    public String url;
    public String playTag = "";
    public boolean playing;
    protected FrameLayout thumbContainer;

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Marks the player as playing at once, whereas the library starts playback only on a later
     * start call; no video is rendered here.
     */
    public void setUp(String url, String playTag, View thumb) {
        this.url = url;
        this.playTag = playTag;
        playing = true;
        GSYVideoManager.instance().current = this;
        thumbContainer.removeAllViews();
        thumbContainer.addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getUrl() {
        return url;
    }

    public void onVideoPause() {
        playing = false;
    }

    public static void releaseAllVideos() {
        if (GSYVideoManager.instance().current != null) {
            GSYVideoManager.instance().current.playing = false;
        }
        GSYVideoManager.instance().current = null;
    }
}
