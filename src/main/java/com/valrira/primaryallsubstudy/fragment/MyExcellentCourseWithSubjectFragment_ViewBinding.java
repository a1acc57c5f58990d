/*
 * Links the fragment's three annotated view fields to views found by id in the inflated layout,
 * and clears them again on unbind.
 */
package com.valrira.primaryallsubstudy.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.view.CounterFab;
import com.valrira.primaryallsubstudy.view.ScrollRecycleView;

public class MyExcellentCourseWithSubjectFragment_ViewBinding implements Unbinder {
    private MyExcellentCourseWithSubjectFragment target;

    public MyExcellentCourseWithSubjectFragment_ViewBinding(MyExcellentCourseWithSubjectFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the layout or
        // the view has a different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_course, "field 'recyclerView'", ScrollRecycleView.class);
        target.fabShopcar = Utils.findRequiredViewAsType(source, R.id.fab_shopcar, "field 'fabShopcar'", CounterFab.class);
        target.fragmentMyExcellentCourse = Utils.findRequiredViewAsType(source, R.id.fragment_my_excellent_course, "field 'fragmentMyExcellentCourse'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyExcellentCourseWithSubjectFragment target = this.target;
        // A second unbind throws, because the first one sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.fabShopcar = null;
        target.fragmentMyExcellentCourse = null;
    }
}
