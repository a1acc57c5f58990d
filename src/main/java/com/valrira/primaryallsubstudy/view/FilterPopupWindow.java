/*
 * A PopupWindow built from a content view and a fixed width and height, adding nothing of its own.
 */
package com.valrira.primaryallsubstudy.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The course centre's filter popup, dropped below the filter bar.
 */
public class FilterPopupWindow extends PopupWindow {

    public FilterPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
