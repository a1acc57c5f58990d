// Stand-in for the ConvenientBanner library (the library can't be had here): a ViewPager of the
// holders' pages with a row of dots, which turns every given interval (wrapping to the first page
// when it may loop) and reports the tapped page.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import banner.BannerAdapter;
import banner.BannerHolder;
import bannerclick.OnBannerClickListener;

public class ConvenientBanner<T> extends RelativeLayout {
    private final ViewPager pager;
    private final LinearLayout dots;
    private BannerAdapter bannerAdapter;
    private List<T> data = new ArrayList<>();
    private int[] dotIds;
    private boolean canLoop = true;
    private boolean turning;
    private long interval;
    private OnBannerClickListener clickListener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int next = pager.getCurrentItem() + 1;
            if (next >= data.size() && canLoop) {
                next = 0;
            }
            if (next < data.size()) {
                pager.setCurrentItem(next);
            }
            postDelayed(this, interval);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotsParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(dots, dotsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
    }

    /**
     * Shows or hides the dots.
     */
    public ConvenientBanner setPointViewVisible(boolean dotsShown) {
        dots.setVisibility(dotsShown ? VISIBLE : GONE);
        return this;
    }

    /**
     * Starts turning a page every interval milliseconds.
     */
    public ConvenientBanner startTurning(long interval) {
        this.interval = interval;
        turning = true;
        removeCallbacks(turn);
        // Turning here goes on while the pager is touched, unlike ConvenientBanner, which stops
        // turning on a touch down and starts again when the touch ends.
        postDelayed(turn, interval);
        return this;
    }

    /**
     * Whether the pages are turning.
     */
    public boolean isTurning() {
        return turning;
    }

    /**
     * Stops turning.
     */
    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }

    /**
     * The dot drawables: {unselected, selected}.
     */
    public ConvenientBanner setPageIndicator(int[] dotIds) {
        this.dotIds = dotIds;
        showDots();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) dots.getLayoutParams();
        params.addRule(align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        dots.setLayoutParams(params);
        return this;
    }

    /**
     * One page an item of data, its view made by a holder from the adapter.
     */
    public ConvenientBanner setPages(BannerAdapter bannerAdapter, List<T> data) {
        this.bannerAdapter = bannerAdapter;
        this.data = data;
        pager.setAdapter(new Pages());
        showDots();
        return this;
    }

    /**
     * The data changed: the pages are made again.
     */
    public void notifyDataSetChanged() {
        pager.getAdapter().notifyDataSetChanged();
        showDots();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public ConvenientBanner setOnItemClickListener(OnBannerClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    private void showDots() {
        dots.removeAllViews();
        if (dotIds == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(dotIds[i == pager.getCurrentItem() ? 1 : 0]);
            dot.setPadding(5, 5, 5, 5);
            dots.addView(dot);
        }
    }

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            BannerHolder<T> holder = (BannerHolder<T>) bannerAdapter.createHolder();
            View view = holder.createView(getContext());
            holder.bindView(getContext(), position, data.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
