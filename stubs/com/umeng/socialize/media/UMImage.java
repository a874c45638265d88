// Stand-in for the share SDK's UMImage: a picture to share, here a resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
