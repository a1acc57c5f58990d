/*
 * Carries one course-centre package across screens. from() copies the ten fields of a parsed
 * ChapterData.PagckageBean, writeToParcel flattens them into a Parcel, and CREATOR rebuilds an
 * equal object through the Parcel constructor. The writer and the reader must visit the fields in
 * the same order, because a Parcel stores values by position, not by name.
 */
package com.valrira.primaryallsubstudy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A package of the course centre, handed to a course page in a Bundle.
 */
public class PagckageBeanPalcelable implements Parcelable {
    private String id;
    private String title;
    private String img;
    private String course_num;
    private String video_num;
    private String question_num;
    private String expiry_date;
    private String price;
    private String yprice;
    private String buyer_num;

    /**
     * The public no-argument constructor lets from() and callers start empty and fill fields one
     * by one. Every field is null until it is set.
     */
    public PagckageBeanPalcelable() {
    }

    /**
     * Copies each getter's value field by field, so the result is a separate object sharing only
     * the immutable String values. A null bean throws NullPointerException on its first getter.
     */
    public static PagckageBeanPalcelable from(ChapterData.PagckageBean bean) {
        PagckageBeanPalcelable parcelable = new PagckageBeanPalcelable();
        parcelable.id = bean.getId();
        parcelable.title = bean.getTitle();
        parcelable.img = bean.getImg();
        parcelable.course_num = bean.getCourse_num();
        parcelable.video_num = bean.getVideo_num();
        parcelable.question_num = bean.getQuestion_num();
        parcelable.expiry_date = bean.getExpiry_date();
        parcelable.price = bean.getPrice();
        parcelable.yprice = bean.getYprice();
        parcelable.buyer_num = bean.getBuyer_num();
        return parcelable;
    }

    /**
     * Reads the ten strings in exactly writeToParcel's order. Inserting or swapping a field on
     * only one side, for example price and yprice, silently swaps their values after the trip.
     */
    protected PagckageBeanPalcelable(Parcel in) {
        id = in.readString();
        title = in.readString();
        img = in.readString();
        course_num = in.readString();
        video_num = in.readString();
        question_num = in.readString();
        expiry_date = in.readString();
        price = in.readString();
        yprice = in.readString();
        buyer_num = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and read back as null, so unset fields survive
        // the round trip.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(course_num);
        dest.writeString(video_num);
        dest.writeString(question_num);
        dest.writeString(expiry_date);
        dest.writeString(price);
        dest.writeString(yprice);
        dest.writeString(buyer_num);
    }

    @Override
    public int describeContents() {
        // Zero because the object holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field by name to unparcel the class, so reading the
     * object from a Bundle fails without it.
     */
    public static final Creator<PagckageBeanPalcelable> CREATOR = new Creator<PagckageBeanPalcelable>() {
        @Override
        public PagckageBeanPalcelable createFromParcel(Parcel in) {
            return new PagckageBeanPalcelable(in);
        }

        @Override
        public PagckageBeanPalcelable[] newArray(int size) {
            return new PagckageBeanPalcelable[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCourse_num() {
        return course_num;
    }

    public void setCourse_num(String course_num) {
        this.course_num = course_num;
    }

    public String getVideo_num() {
        return video_num;
    }

    public void setVideo_num(String video_num) {
        this.video_num = video_num;
    }

    public String getQuestion_num() {
        return question_num;
    }

    public void setQuestion_num(String question_num) {
        this.question_num = question_num;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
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

    public String getBuyer_num() {
        return buyer_num;
    }

    public void setBuyer_num(String buyer_num) {
        this.buyer_num = buyer_num;
    }
}
