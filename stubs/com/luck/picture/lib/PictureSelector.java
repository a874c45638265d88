// Stand-in for PictureSelector: starts the system's camera or gallery for a result, then turns the
// result into a LocalMedia, cropped to a square and compressed into a JPEG in the cache when asked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    // The settings of the last request, which obtainMultipleResult applies to its result.
    private static Context context;
    private static boolean crop, compress;
    private Activity activity;
    private boolean camera;

    public static PictureSelector create(Activity activity) {
        PictureSelector selector = new PictureSelector();
        selector.activity = activity;
        return selector;
    }

    public PictureSelector openCamera(int mimeType) {
        camera = true;
        return this;
    }

    public PictureSelector openGallery(int mimeType) {
        camera = false;
        return this;
    }

    /**
     * These settings of PictureSelector's own gallery screen are ignored, as the system camera or
     * picker is used and one image comes back.
     */
    public PictureSelector maxSelectNum(int num) {
        return this;
    }

    public PictureSelector imageSpanCount(int count) {
        return this;
    }

    public PictureSelector previewImage(boolean preview) {
        return this;
    }

    public PictureSelector isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelector circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelector enableCrop(boolean enable) {
        crop = enable;
        return this;
    }

    public PictureSelector compress(boolean enable) {
        compress = enable;
        return this;
    }

    public PictureSelector rotateEnabled(boolean enable) {
        return this;
    }

    public PictureSelector scaleEnabled(boolean enable) {
        return this;
    }

    public PictureSelector showCropGrid(boolean show) {
        return this;
    }

    public PictureSelector showCropFrame(boolean show) {
        return this;
    }

    public PictureSelector freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public void forResult(int requestCode) {
        context = activity.getApplicationContext();
        Intent intent = camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked image (a content or file Uri, or the camera's "data" bitmap), as one LocalMedia. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = new ArrayList<>();
        try {
            Bitmap bm;
            if (data.getData() != null) {
                try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
                    bm = BitmapFactory.decodeStream(in);
                }
            } else {
                bm = (Bitmap) data.getParcelableExtra("data");
            }
            if (bm == null) {
                return list;
            }
            if (crop) {
                int side = Math.min(bm.getWidth(), bm.getHeight());
                // Keeps the centered square: a 400x300 bitmap gives side 300 at x 50, y 0;
                // PictureSelector lets the user crop instead.
                bm = Bitmap.createBitmap(bm, (bm.getWidth() - side) / 2, (bm.getHeight() - side) / 2, side, side);
            }
            File file = new File(context.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Compression here is only JPEG quality 60, not PictureSelector's own compressor.
                bm.compress(Bitmap.CompressFormat.JPEG, compress ? 60 : 100, out);
            }
            String path = file.getPath();
            list.add(new LocalMedia(data.getData() == null ? path : data.getData().toString(),
                    crop ? path : null, compress, compress ? path : null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
