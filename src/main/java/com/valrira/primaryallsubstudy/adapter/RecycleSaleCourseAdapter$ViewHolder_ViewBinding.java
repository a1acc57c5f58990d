/*
 * Wires the six views of a sale course card into a RecycleSaleCourseAdapter.ViewHolder and
 * releases them again, following ButterKnife's Unbinder contract: the constructor fills the
 * holder's fields from the card view, and unbind sets them back to null.
 */
package com.valrira.primaryallsubstudy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryallsubstudy.R;

public class RecycleSaleCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecycleSaleCourseAdapter.ViewHolder target;

    /**
     * Each lookup finds the view by id under source and casts it to the given class; Utils throws
     * when the id is missing or the view has another type, naming the quoted field in the message,
     * so a card layout lacking any of these ids fails here.
     */
    public RecycleSaleCourseAdapter$ViewHolder_ViewBinding(RecycleSaleCourseAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivCoursePic = Utils.findRequiredViewAsType(source, R.id.iv_course_pic, "field 'ivCoursePic'", ImageView.class);
        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
        target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.tvOldPriceLine = Utils.findRequiredViewAsType(source, R.id.tv_old_price_line, "field 'tvOldPriceLine'", TextView.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RecycleSaleCourseAdapter.ViewHolder target = this.target;
        // Only the first unbind does any work; target is dropped before the fields are cleared, so
        // a second call finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCoursePic = null;
        target.tvCourseName = null;
        target.tvNowPrice = null;
        target.tvOldPrice = null;
        target.tvOldPriceLine = null;
        target.llContainer = null;
    }
}
