package com.valrira.primaryallsubstudy.activity;

import android.app.Activity;

/**
 * The app's settings.
 */
public class SettingActivity extends Activity {
}
