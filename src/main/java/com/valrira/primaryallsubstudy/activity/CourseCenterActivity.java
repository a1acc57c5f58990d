/*
 * Hosts the course centre by giving FragmentHostActivity a new ExcellentCourseWithSubjectFragment,
 * which receives the intent's extras as its arguments.
 */
package com.valrira.primaryallsubstudy.activity;

import android.support.v4.app.Fragment;

import com.valrira.primaryallsubstudy.fragment.ExcellentCourseWithSubjectFragment;

/**
 * The course centre of the intent's "subject".
 */
public class CourseCenterActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new ExcellentCourseWithSubjectFragment();
    }
}
