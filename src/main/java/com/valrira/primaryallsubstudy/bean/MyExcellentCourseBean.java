/*
 * Holds one hot course row as a plain mutable holder. Unlike the parsed beans, every field has a
 * setter, so a row can be filled field by field, and all values stay strings, including prices and
 * counts.
 */
package com.valrira.primaryallsubstudy.bean;

/**
 * A hot course row on the home page.
 */
public class MyExcellentCourseBean {
    /**
     * price and yprice are stored as given; nothing here formats, parses or compares them.
     */
    private String price;
    private String buyCount;
    private String imgUrl;
    private String test;
    private String video;
    private String title;
    private String yprice;
    private String id;
    private String sid;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYprice() {
        return yprice;
    }

    public void setYprice(String yprice) {
        this.yprice = yprice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
