package com.valrira.primaryallsubstudy.activity;

import android.app.Activity;

/**
 * A bookable chapter's videos; cid names the chapter.
 */
public class SuperChineseVideoDetailActivity extends Activity {
}
