/*
 * A horizontally scrolling strip that builds one TextView tab per ViewPager page and keeps the
 * selection in step both ways: a tab click sets the pager's current item, and a page change calls
 * selectTab. Every setup call rebuilds the strip from the adapter, which must already be set on
 * the pager.
 */
package com.valrira.primaryallsubstudy.view.TabLayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.utils.DensityUtils;

/**
 * A row of tabs, one a page of a ViewPager titled by the page title: tapping a tab turns the pager
 * and the page shown marks its tab.
 */
public class TabLayout extends HorizontalScrollView {
    private final LinearLayout tabStrip;
    private ViewPager viewPager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager pager) {
        // Only the first call registers the page listener; later calls just rebuild the tabs, so
        // listeners do not pile up over repeated setups.
        if (viewPager == null) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                }
            });
        }
        viewPager = pager;
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = DensityUtils.dp2px(getContext(), 15);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // selectTab only toggles setSelected, so this colour state list is what makes the
            // selected tab look different.
            tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_video_index));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the field at click time, so a click always turns the pager from the
                    // latest setup.
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Marks the page already shown, since onPageSelected fires only on later changes.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }
}
