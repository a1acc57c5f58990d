/*
 * Base for screens that show one fragment. A subclass supplies the fragment, and onCreate inflates
 * the host layout, passes the intent's extras to the fragment as arguments, and adds it to
 * fl_host.
 */
package com.valrira.primaryallsubstudy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valrira.primaryallsubstudy.R;

/**
 * A screen that shows one fragment, with the intent's extras as the fragment's arguments.
 */
public abstract class FragmentHostActivity extends FragmentActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        Fragment fragment = createFragment();
        // Arguments must be set before the fragment is added. If the intent has no extras, the
        // fragment gets null arguments.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_host, fragment).commit();
    }
}
