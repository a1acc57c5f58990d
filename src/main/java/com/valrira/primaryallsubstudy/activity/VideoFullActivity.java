package com.valrira.primaryallsubstudy.activity;

import android.app.Activity;

/**
 * A free course played full screen (pl_id, shareId, title, picUrl).
 */
public class VideoFullActivity extends Activity {
}
