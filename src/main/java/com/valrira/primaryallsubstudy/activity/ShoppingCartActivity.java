package com.valrira.primaryallsubstudy.activity;

import android.app.Activity;

/**
 * The cart; shopping_num holds its item count.
 */
public class ShoppingCartActivity extends Activity {
}
