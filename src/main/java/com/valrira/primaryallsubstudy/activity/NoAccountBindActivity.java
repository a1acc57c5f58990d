/*
 * Hosts the account-binding registration screen: a new NoAccountBindFragment receives the intent's
 * extras, such as openid, access_token and type, as its arguments.
 */
package com.valrira.primaryallsubstudy.activity;

import android.support.v4.app.Fragment;

import com.valrira.primaryallsubstudy.fragment.NoAccountBindFragment;

/**
 * Registration bound to a third-party sign-in: the intent carries what the sign-in handed over
 * (openid, access_token and type).
 */
public class NoAccountBindActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new NoAccountBindFragment();
    }
}
