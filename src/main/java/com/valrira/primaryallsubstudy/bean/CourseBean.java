/*
 * Mutable card model for a home-page course. Setters fill every field, but only img, title, price,
 * yprice, pic_url and id can be read back.
 */
package com.valrira.primaryallsubstudy.bean;

/**
 * A course card on the home page: a free course image or a sale course.
 */
public class CourseBean {
    /**
     * islearning and favourable are write-only here: they have setters but no getters.
     */
    private String islearning;
    private String img;
    private String favourable;
    private String title;
    private String price;
    private String yprice;
    private String pic_url;
    private String id;

    public void setIslearning(String islearning) {
        this.islearning = islearning;
    }

    /**
     * img and pic_url are separate image fields, and the caller chooses which one a card shows.
     */
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setFavourable(String favourable) {
        this.favourable = favourable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getYprice() {
        return yprice;
    }

    public void setYprice(String yprice) {
        this.yprice = yprice;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
