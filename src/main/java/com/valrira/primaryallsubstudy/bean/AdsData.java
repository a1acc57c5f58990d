/*
 * Describes one ad entry in DataBean: a title, content, an end time and an image. All are strings
 * with getters and no setters.
 */
package com.valrira.primaryallsubstudy.bean;

/**
 * A list of ads.
 */
public class AdsData {
    public static class DataBean {
        private String title;
        private String content;
        private String end_time;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getImg() {
            return img;
        }
    }
}
