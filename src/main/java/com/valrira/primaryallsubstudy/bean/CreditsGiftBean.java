/*
 * Holds one product row of the credits store as Gson parses it. The four fields keep the server's
 * key names, and the getters only read them.
 */
package com.valrira.primaryallsubstudy.bean;

/**
 * The gifts of the credits store.
 */
public class CreditsGiftBean {
    /**
     * Static, so Gson can build it without an outer instance.
     */
    public static class ProductsBean {
        private String image_small;
        private String title;
        private String price;
        private String sell_number;

        public String getImage_small() {
            return image_small;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getSell_number() {
            return sell_number;
        }
    }
}
