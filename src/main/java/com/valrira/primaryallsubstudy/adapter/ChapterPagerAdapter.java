/*
 * Supplies a ViewPager with a given list of fragments and tab titles. The titles are the non-null
 * entries of the array, so position i pairs the i-th fragment with the i-th non-null title.
 */
package com.valrira.primaryallsubstudy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page a module. titles holds a title for each module, null for a module without a page, so
 * the pages take the non-null titles in order.
 */
public class ChapterPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles = new ArrayList<>();

    public ChapterPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        // For example, titles {"A", null, "B"} give pages titled A and B. The number of non-null
        // titles must equal the number of fragments, or getPageTitle throws.
        for (String title : titles) {
            if (title != null) {
                this.titles.add(title);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Each load makes new pages, so a page is known by its own fragment rather than its position.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
