/*
 * Wires the course-centre fragment's views. The constructor looks up each id in the inflated
 * source view and stores it straight into the fragment's fields, and unbind() clears the same
 * fields again. The fragment must be bound before any of these fields are used and unbound at most
 * once. Adding a view means adding its lookup here and its null-out in unbind(), so both lists
 * stay in step.
 */
package com.valrira.primaryallsubstudy.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.view.IconTextView;
import com.valrira.primaryallsubstudy.view.TabLayout.TabLayout;

/**
 * Binds the course centre's views by id. A missing view or a wrong type throws at bind time.
 */
public class ExcellentCourseWithSubjectFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until the first unbind(), which is how a repeated unbind()
     * is detected.
     */
    private ExcellentCourseWithSubjectFragment target;

    /**
     * Each lookup names its field in the message, so a missing id fails with that field's name
     * instead of a bare null later.
     */
    public ExcellentCourseWithSubjectFragment_ViewBinding(ExcellentCourseWithSubjectFragment target, View source) {
        this.target = target;

        target.ivServise = Utils.findRequiredViewAsType(source, R.id.iv_servise, "field 'ivServise'", ImageView.class);
        // mask and viewStatusBar use the untyped lookup, so any View type in the layout is
        // accepted for them.
        target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
        target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
        target.itvBack = Utils.findRequiredViewAsType(source, R.id.itv_back, "field 'itvBack'", IconTextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.ll_topbar_middle, "field 'llTopbarMiddle'", LinearLayout.class);
        target.tvTopbarChangeSub = Utils.findRequiredViewAsType(source, R.id.tv_topbar_change_sub, "field 'tvTopbarChangeSub'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.rlTopbarRight = Utils.findRequiredViewAsType(source, R.id.rl_topbar_right, "field 'rlTopbarRight'", RelativeLayout.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", IconTextView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", IconTextView.class);
        target.vpCourse = Utils.findRequiredViewAsType(source, R.id.vp_course, "field 'vpCourse'", ViewPager.class);
        target.layout_loading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layout_loading'", FrameLayout.class);
        target.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", RelativeLayout.class);
        // This TabLayout is the app's own view class, so the layout must use that class, not the
        // support library's.
        target.tlCourse = Utils.findRequiredViewAsType(source, R.id.tl_course, "field 'tlCourse'", TabLayout.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local before clearing the field, so the null-outs below still
        // reach the fragment.
        ExcellentCourseWithSubjectFragment target = this.target;
        // A second unbind throws, because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the fragment drop its view references once its view is gone.
        target.ivServise = null;
        target.mask = null;
        target.viewStatusBar = null;
        target.itvBack = null;
        target.tvTitle = null;
        target.llTopbarMiddle = null;
        target.tvTopbarChangeSub = null;
        target.ivArrow = null;
        target.rlTopbarRight = null;
        target.llContainer = null;
        target.llFilter = null;
        target.tvVersion = null;
        target.tvGrade = null;
        target.vpCourse = null;
        target.layout_loading = null;
        target.layoutBlank = null;
        target.tlCourse = null;
    }
}
