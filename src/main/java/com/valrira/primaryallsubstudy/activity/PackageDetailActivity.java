package com.valrira.primaryallsubstudy.activity;

import android.app.Activity;

/**
 * A package; sid names it.
 */
public class PackageDetailActivity extends Activity {
}
