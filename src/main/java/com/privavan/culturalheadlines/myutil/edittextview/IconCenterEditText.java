/*
 * Sizes a magnifier outline from the text size and paints it after the text in onDraw. The
 * constructor widens the left padding once so that typed text starts past the icon.
 */
package com.privavan.culturalheadlines.myutil.edittextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 左侧画有搜索图标的输入框，按键盘的搜索键或回车键时回调 OnSearchClickListener
 */
public class IconCenterEditText extends AppCompatEditText {
    private OnSearchClickListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float iconLeft;

    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }

    public IconCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: at 40 px text the radius is 14 and the stroke 4 px, and the padding grows by 14
        // × 2.4 + 16 = 49.6 before the sum is cut to an int.
        radius = getTextSize() * 0.35f;
        // Read before the padding is widened, so the icon keeps the original left edge.
        iconLeft = getPaddingLeft();
        paint.setColor(Color.parseColor("#999999"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getTextSize() / 10);
        // 文字右移，给图标留出位置
        setPadding((int) (iconLeft + radius * 2.4f + getTextSize() * 0.4f), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 回车键按下、抬起各回调一次，只在按下时搜索
                    if (listener != null && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                        listener.onSearchClick(v);
                    }
                    // Returns true for the search action and Enter, so the keyboard's default
                    // handling is skipped for them; other actions pass on.
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 放大镜：一个圆加一条斜柄
        float cx = getScrollX() + iconLeft + radius;
        float cy = getHeight() / 2f - radius * 0.2f;
        canvas.drawCircle(cx, cy, radius, paint);
        // The handle runs diagonally from 0.7 to 1.4 radii down-right of the center.
        canvas.drawLine(cx + radius * 0.7f, cy + radius * 0.7f, cx + radius * 1.4f, cy + radius * 1.4f, paint);
    }
}
