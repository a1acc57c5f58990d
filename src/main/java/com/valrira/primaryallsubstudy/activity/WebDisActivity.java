package com.valrira.primaryallsubstudy.activity;

import android.app.Activity;

/**
 * A web page; jump_url holds its address.
 */
public class WebDisActivity extends Activity {
}
