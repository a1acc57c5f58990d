/*
 * Runs the app's two-tab home. A home fragment and a course fragment sit in a fixed array, and the
 * bottom-bar views at the same indexes switch between them through showTab. showTab keeps exactly
 * one fragment visible and adds each fragment only the first time it is shown. It reports
 * visibility changes through LazyLoadable, so both fragments must implement it. The home
 * fragment's load-more callback jumps to the course tab.
 */
package com.valrira.primaryallsubstudy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.fragment.ExcellentCourseWithSubjectFragment;

import lazyload.LazyLoadable;

/**
 * The app's start: the home page and the courses tab, one shown at a time by the bottom bar.
 */
public class MainActivity extends FragmentActivity implements SuperChieseHomeFragment.OnLoadMoreListener {
    private final Fragment[] fragments = {new SuperChieseHomeFragment(), new ExcellentCourseWithSubjectFragment()};
    private View[] tabs;
    /**
     * -1 means no tab has been shown yet, so the first showTab has nothing to hide or deselect.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new View[] {findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_course)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTab(index);
                }
            });
        }
        showTab(0);
    }

    /**
     * Hides the current tab's fragment and shows this one, adding it the first time; each fragment
     * that was there before is told it was hidden or shown.
     */
    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
            tabs[current].setSelected(false);
        }
        // This is read before the commit. A fragment being added for the first time is not told it
        // became visible; only a fragment that is shown again gets onVisibleChanged(true).
        boolean added = fragments[index].isAdded();
        if (added) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_main, fragments[index]);
        }
        transaction.commit();
        if (current >= 0) {
            ((LazyLoadable) fragments[current]).onVisibleChanged(false);
        }
        if (added) {
            ((LazyLoadable) fragments[index]).onVisibleChanged(true);
        }
        tabs[index].setSelected(true);
        current = index;
    }

    /**
     * Index 1 is the course tab in both the fragments array and the tabs array.
     */
    @Override
    public void loadMore() {
        showTab(1);
    }
}
