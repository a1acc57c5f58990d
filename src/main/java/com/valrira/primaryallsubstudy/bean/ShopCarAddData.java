/*
 * Gson fills exist from the reply; a missing key leaves it 0.
 */
package com.valrira.primaryallsubstudy.bean;

/**
 * exist is 1 when the course was already in the cart.
 */
public class ShopCarAddData {
    private int exist;

    public int getExist() {
        return exist;
    }
}
