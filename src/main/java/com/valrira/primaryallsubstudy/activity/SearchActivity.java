package com.valrira.primaryallsubstudy.activity;

import android.app.Activity;

/**
 * Course search.
 */
public class SearchActivity extends Activity {
}
