/*
 * Fills the view fields of RvCourseCenterAdapter.PackageViewHolder from an inflated package row
 * and clears them on request. The constructor finds fourteen views by resource id inside the given
 * row and stores each in the holder field of the same name. unbind nulls all fourteen and the
 * target reference. ButterKnife.bind in the holder's constructor creates this object, so the
 * adapter can rely on these fields during binding.
 */
package com.valrira.primaryallsubstudy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryallsubstudy.R;

public class RvCourseCenterAdapter$PackageViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. It is null after unbind, which makes a repeated unbind detectable.
     */
    private RvCourseCenterAdapter.PackageViewHolder target;

    public RvCourseCenterAdapter$PackageViewHolder_ViewBinding(RvCourseCenterAdapter.PackageViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row or the view has a different class.
        // The quoted text names the field in that error.
        target.ivPackagePic = Utils.findRequiredViewAsType(source, R.id.iv_package_pic, "field 'ivPackagePic'", ImageView.class);
        target.tvPackageBuyerNum = Utils.findRequiredViewAsType(source, R.id.tv_package_buyer_num, "field 'tvPackageBuyerNum'", TextView.class);
        // The course row binding looks up this same id, but each lookup searches only inside this
        // binding's row, so an id only has to be unique within one layout.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
        target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
        target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
        target.tvVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'tvVideoNum'", TextView.class);
        target.tvExercise = Utils.findRequiredViewAsType(source, R.id.tv_exercise, "field 'tvExercise'", TextView.class);
        target.tvExerciseNum = Utils.findRequiredViewAsType(source, R.id.tv_exercise_num, "field 'tvExerciseNum'", TextView.class);
        target.tvFavorableSuperCoinPrice = Utils.findRequiredViewAsType(source, R.id.tv_favorable_super_coin_price, "field 'tvFavorableSuperCoinPrice'", TextView.class);
        target.tvSuperCoinPrice = Utils.findRequiredViewAsType(source, R.id.tv_super_coin_price, "field 'tvSuperCoinPrice'", TextView.class);
        // The adapter later sizes this line view to the measured width of the strike price text,
        // so both views must exist in the package row layout.
        target.tvSuperCoinPriceLine = Utils.findRequiredViewAsType(source, R.id.tv_super_coin_price_line, "field 'tvSuperCoinPriceLine'", TextView.class);
        target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
        target.llPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RvCourseCenterAdapter.PackageViewHolder target = this.target;
        // The first unbind clears target, so a second call finds null and throws
        // IllegalStateException instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder's view fields are all null, and any later bind that uses them
        // would fail with a NullPointerException.
        target.ivPackagePic = null;
        target.tvPackageBuyerNum = null;
        target.tvTitle = null;
        target.tvCourse = null;
        target.tvCourseNum = null;
        target.tvVideo = null;
        target.tvVideoNum = null;
        target.tvExercise = null;
        target.tvExerciseNum = null;
        target.tvFavorableSuperCoinPrice = null;
        target.tvSuperCoinPrice = null;
        target.tvSuperCoinPriceLine = null;
        target.tvExpireTime = null;
        target.llPackage = null;
    }
}
