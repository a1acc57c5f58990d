/*
 * Binds the frame container and cover image of a taste course row into
 * RecycleTasteCourseAdapter.ViewHolder, and clears both on unbind under ButterKnife's Unbinder
 * contract.
 */
package com.valrira.primaryallsubstudy.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryallsubstudy.R;

public class RecycleTasteCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecycleTasteCourseAdapter.ViewHolder target;

    public RecycleTasteCourseAdapter$ViewHolder_ViewBinding(RecycleTasteCourseAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each view is looked up by id and cast; a missing id or a view of another type makes
        // Utils throw, naming the quoted field.
        target.container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'container'", FrameLayout.class);
        target.ivCoursePic = Utils.findRequiredViewAsType(source, R.id.iv_course_pic, "field 'ivCoursePic'", ImageView.class);
    }

    @Override
    public void unbind() {
        RecycleTasteCourseAdapter.ViewHolder target = this.target;
        // A second unbind throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.ivCoursePic = null;
    }
}
