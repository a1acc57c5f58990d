/*
 * Gson fills count from the reply; a missing key leaves it 0.
 */
package com.valrira.primaryallsubstudy.bean;

/**
 * How many items the user's cart holds.
 */
public class ShopCarCountData {
    private int count;

    public int getCount() {
        return count;
    }
}
