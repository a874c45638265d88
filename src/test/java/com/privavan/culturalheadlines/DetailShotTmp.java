package com.privavan.culturalheadlines;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.privavan.culturalheadlines.activity.sp.SPDetailActivity;
import com.privavan.culturalheadlines.activity.zx.ZXDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DetailShotTmp extends ScreenTestBase {
    private void shot(Activity a, String f) throws Exception {
        for (int i = 0; i < 30; i++) { waitFor(() -> true); }
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(f)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    @Test
    public void shots() throws Exception {
        logIn("13900000009");
        Activity a = Robolectric.buildActivity(ZXDetailActivity.class, new Intent().putExtra("contentId", "101")).setup().get();
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_title)).getText().length() > 0);
        shot(a, "/tmp/detail-zx.png");
        SPDetailActivity b = Robolectric.buildActivity(SPDetailActivity.class, new Intent().putExtra("contentId", "201")).setup().get();
        waitFor(() -> b.tv_title.getText().length() > 0);
        View dir = b.findViewById(R.id.viewpager).findViewById(R.id.recyclerView);
        waitFor(() -> ((android.view.ViewGroup) dir).getChildCount() > 0);
        ((android.view.ViewGroup) dir).getChildAt(0).findViewById(R.id.ll_title).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shot(b, "/tmp/detail-sp.png");
    }
}
