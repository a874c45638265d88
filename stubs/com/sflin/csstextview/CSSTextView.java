package com.sflin.csstextview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for CSSTextView's CSSTextView: a TextView that colours a given word where it stands in
 * its text.
 */
public class CSSTextView extends TextView {

    public CSSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextArrColor(String word, int color) {
        int start = getText().toString().indexOf(word);
        if (start >= 0) {
            SpannableString text = new SpannableString(getText());
            text.setSpan(new ForegroundColorSpan(color), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(text);
        }
    }
}
