package com.valrira.primaryallsubstudy.activity;

import android.app.Activity;

/**
 * A course's videos; cid and subject_id name the course.
 */
public class VideoDetailActivity extends Activity {
}
