package com.valrira.primaryallsubstudy.bean;

/**
 * The reply to a cart deletion; the app reads nothing from it.
 */
public class ShopCarDelData {
}
