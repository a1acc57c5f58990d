/*
 * Measures the text as one unbroken line, ignoring padding and wrapping, and the cast drops the
 * fraction.
 */
package com.valrira.primaryallsubstudy.utils;

import android.widget.TextView;

public class TextViewUtils {

    /**
     * The width in pixels that the view's text takes in its own paint.
     */
    public static int getTextWidth(TextView textView) {
        return (int) textView.getPaint().measureText(textView.getText().toString());
    }
}
