// Stand-in for the pull-to-refresh library's header view (the library can't be had here): a plain
// view that CanRefreshLayout shows while refreshing.
package com.canyinghao.canrefresh.cjktloading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebViewCjktRefreshView extends FrameLayout {

    public WebViewCjktRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
