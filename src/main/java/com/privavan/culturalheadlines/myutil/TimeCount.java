/*
 * Captures the view's text, text colors and background when constructed. Each tick disables the
 * view and shows the seconds left, and onFinish puts the captured state back.
 */
package com.privavan.culturalheadlines.myutil;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时：按钮上显示剩余秒数且不可点击，结束后恢复原来的文字和颜色
 */
public class TimeCount extends CountDownTimer {
    private TextView textView;
    private CharSequence text;
    private ColorStateList textColor;
    private Drawable.ConstantState background;

    public TimeCount(long millisInFuture, long countDownInterval, Context context, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        text = textView.getText();
        // Captured at construction, so the timer must be built before the caller restyles the view
        // for the countdown.
        textColor = textView.getTextColors();
        // 保存的是背景的原始状态，调用者随后改背景色也不影响恢复
        background = textView.getBackground() == null ? null : textView.getBackground().getConstantState();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Whole seconds, rounded down: 59,400 ms left shows "59秒".
        textView.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setBackground(background == null ? null : background.newDrawable());
        textView.setEnabled(true);
    }
}
