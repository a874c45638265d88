package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: the player view with its title, back and
 * full-screen buttons over the thumb; full screen is only a kept state here.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    private static StandardGSYVideoPlayer full;
    private TextView titleTextView;
    private ImageView backButton;
    private ImageView fullscreenButton;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleTextView = new TextView(context);
        backButton = new ImageView(context);
        fullscreenButton = new ImageView(context);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(backButton, new LayoutParams(48, 48, Gravity.TOP | Gravity.START));
        addView(fullscreenButton, new LayoutParams(48, 48, Gravity.BOTTOM | Gravity.END));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * Only records this player as the full-screen one and ignores its arguments, whereas the
     * library opens a full-screen player over the window.
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        full = this;
    }

    public static boolean backFromWindowFull(Context context) {
        boolean wasFull = full != null;
        full = null;
        return wasFull;
    }
}
