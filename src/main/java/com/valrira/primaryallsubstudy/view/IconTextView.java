/*
 * A plain TextView subclass, inflatable from layout XML, that adds no behaviour of its own.
 */
package com.valrira.primaryallsubstudy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text carries the app's icon glyphs.
 */
public class IconTextView extends TextView {

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
