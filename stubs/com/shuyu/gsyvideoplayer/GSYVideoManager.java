package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager: keeps the player set up last (null once released)
 * and pauses or resumes it. No caller gives a list position, so the play position stays -1.
 */
public class GSYVideoManager {
    private static final GSYVideoManager manager = new GSYVideoManager();
    public GSYVideoPlayer current;

    public static GSYVideoManager instance() {
        return manager;
    }

    public int getPlayPosition() {
        return -1;
    }

    public String getPlayTag() {
        return current == null ? "" : current.playTag;
    }

    public static void onPause() {
        if (manager.current != null) {
            manager.current.playing = false;
        }
    }

    public static void onResume() {
        if (manager.current != null) {
            manager.current.playing = true;
        }
    }
}
