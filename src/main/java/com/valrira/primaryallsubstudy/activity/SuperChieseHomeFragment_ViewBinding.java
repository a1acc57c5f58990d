/*
 * Connects the home fragment's fields to views in its inflated layout, and later clears them. The
 * constructor looks up each id under source and stores the view in the matching field of target.
 * unbind then nulls every one of those fields, so the fragment stops holding the old view tree.
 * The calls must come in order: the constructor when the view is bound, then unbind exactly once
 * when the view is released. The target is kept only between those two calls.
 */
package com.valrira.primaryallsubstudy.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryallsubstudy.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.WebViewCjktRefreshView;
import com.valrira.primaryallsubstudy.view.ScrollViewWithListener;

/**
 * Binds the home page's views by id. A missing view or a wrong type throws at bind time.
 */
public class SuperChieseHomeFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fields. It is null after unbind, which is how a repeated
     * call is detected.
     */
    private SuperChieseHomeFragment target;

    /**
     * source is the fragment's root view, and each lookup searches under it. The quoted string
     * names the field in the exception thrown when the id is absent or the view has another type.
     */
    public SuperChieseHomeFragment_ViewBinding(SuperChieseHomeFragment target, View source) {
        this.target = target;

        target.llPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        target.llPhysics = Utils.findRequiredViewAsType(source, R.id.ll_physics, "field 'llPhysics'", LinearLayout.class);
        target.llChemistry = Utils.findRequiredViewAsType(source, R.id.ll_chemistry, "field 'llChemistry'", LinearLayout.class);
        target.llMath = Utils.findRequiredViewAsType(source, R.id.ll_math, "field 'llMath'", LinearLayout.class);
        target.llEnglish = Utils.findRequiredViewAsType(source, R.id.ll_english, "field 'llEnglish'", LinearLayout.class);
        target.llChinese = Utils.findRequiredViewAsType(source, R.id.ll_chinese, "field 'llChinese'", LinearLayout.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.rvFreeCourse = Utils.findRequiredViewAsType(source, R.id.rv_free_course, "field 'rvFreeCourse'", RecyclerView.class);
        target.rvSpecialPrice = Utils.findRequiredViewAsType(source, R.id.rv_special_price, "field 'rvSpecialPrice'", RecyclerView.class);
        target.rlLoadmore = Utils.findRequiredViewAsType(source, R.id.rl_loadmore, "field 'rlLoadmore'", RelativeLayout.class);
        target.rvExcellentCourse = Utils.findRequiredViewAsType(source, R.id.rv_excellent_course, "field 'rvExcellentCourse'", RecyclerView.class);
        // The refresh header and refresh layout are classes from the refresh library, and the
        // views in the layout must be exactly those types.
        target.crlRefreshHeader = Utils.findRequiredViewAsType(source, R.id.crl_refresh_header, "field 'crlRefreshHeader'", WebViewCjktRefreshView.class);
        target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
        target.tvTopbarChangeSub = Utils.findRequiredViewAsType(source, R.id.tv_topbar_change_sub, "field 'tvTopbarChangeSub'", TextView.class);
        // Bound as the app's ScrollViewWithListener, so the layout must use that class for this
        // id.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedScrollView'", ScrollViewWithListener.class);
        target.ivFreeCourse = Utils.findRequiredViewAsType(source, R.id.iv_free_course, "field 'ivFreeCourse'", ImageView.class);
        target.ivCashback = Utils.findRequiredViewAsType(source, R.id.iv_cashback, "field 'ivCashback'", ImageView.class);
        target.ivServise = Utils.findRequiredViewAsType(source, R.id.iv_servise, "field 'ivServise'", ImageView.class);
        target.llTopBarWithSearch = Utils.findRequiredViewAsType(source, R.id.ll_top_bar_with_search, "field 'llTopBarWithSearch'", LinearLayout.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.flcontent, "field 'flContent'", FrameLayout.class);
        // mask needs no particular type, so it is looked up as a plain View with no type check.
        target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
        target.rlSearchBar = Utils.findRequiredViewAsType(source, R.id.rl_search_bar, "field 'rlSearchBar'", RelativeLayout.class);
        target.rlTopbarRight = Utils.findRequiredViewAsType(source, R.id.rl_topbar_right, "field 'rlTopbarRight'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SuperChieseHomeFragment target = this.target;
        // A second unbind throws, because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding drops its reference to the fragment and any later unbind
        // hits the check above.
        this.target = null;

        // Nulling each field drops the fragment's references to the old views, so they can be
        // collected while the fragment itself lives on. None of these fields may be used until the
        // view is bound again.
        target.llPackage = null;
        target.banner = null;
        target.llPhysics = null;
        target.llChemistry = null;
        target.llMath = null;
        target.llEnglish = null;
        target.llChinese = null;
        target.tvSearch = null;
        target.rvFreeCourse = null;
        target.rvSpecialPrice = null;
        target.rlLoadmore = null;
        target.rvExcellentCourse = null;
        target.crlRefreshHeader = null;
        target.crlRefresh = null;
        target.tvTopbarChangeSub = null;
        target.nestedScrollView = null;
        target.ivFreeCourse = null;
        target.ivCashback = null;
        target.ivServise = null;
        target.llTopBarWithSearch = null;
        target.flContent = null;
        target.mask = null;
        target.rlSearchBar = null;
        target.rlTopbarRight = null;
    }
}
