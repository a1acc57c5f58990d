package com.valrira.primaryallsubstudy.activity;

import android.app.Activity;

/**
 * The user agreement.
 */
public class UseAgreementActivity extends Activity {
}
