/*
 * Parcelable course model, so one course can travel in an Intent or Bundle between screens.
 * writeToParcel flattens the fields, and the Parcel constructor, reached through CREATOR, rebuilds
 * them. The two methods must handle the same fields in the same order with the same types, because
 * a Parcel carries no field names. Getters and setters give mutable access to every field.
 */
package com.valrira.primaryallsubstudy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A course of the course centre, handed to a course page in a Bundle.
 */
public class CourseBeanPalcelable implements Parcelable {
    private String mid;
    private String title;
    private String total_videos;
    private String q_num;
    private String buyers;
    private String price;
    private String yprice;
    private String pic_url;
    private String sid;
    private String id;
    private String cid;
    private String desc;
    private int have_buy;
    private String videos;
    private int in_cart;

    /**
     * The no-argument constructor lets callers build an instance field by field with the setters
     * before parcelling it.
     */
    public CourseBeanPalcelable() {
    }

    /**
     * Reads back in writeToParcel's exact order: twelve strings, the have_buy int, the videos
     * string, then the in_cart int. A new field must be added at the same spot in both methods, or
     * every later value shifts into the wrong field.
     */
    protected CourseBeanPalcelable(Parcel in) {
        mid = in.readString();
        title = in.readString();
        total_videos = in.readString();
        q_num = in.readString();
        buyers = in.readString();
        price = in.readString();
        yprice = in.readString();
        pic_url = in.readString();
        sid = in.readString();
        id = in.readString();
        cid = in.readString();
        desc = in.readString();
        have_buy = in.readInt();
        videos = in.readString();
        in_cart = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so string fields that were never set come back as null.
        dest.writeString(mid);
        dest.writeString(title);
        dest.writeString(total_videos);
        dest.writeString(q_num);
        dest.writeString(buyers);
        dest.writeString(price);
        dest.writeString(yprice);
        dest.writeString(pic_url);
        dest.writeString(sid);
        dest.writeString(id);
        dest.writeString(cid);
        dest.writeString(desc);
        // The ints default to 0 when never set, and the reader then gets 0.
        dest.writeInt(have_buy);
        dest.writeString(videos);
        dest.writeInt(in_cart);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name when unparcelling the class, so
     * removing or renaming it makes reading fail.
     */
    public static final Creator<CourseBeanPalcelable> CREATOR = new Creator<CourseBeanPalcelable>() {
        @Override
        public CourseBeanPalcelable createFromParcel(Parcel in) {
            return new CourseBeanPalcelable(in);
        }

        @Override
        public CourseBeanPalcelable[] newArray(int size) {
            // Only sizes the array; its slots stay null until they are filled.
            return new CourseBeanPalcelable[size];
        }
    };

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal_videos() {
        return total_videos;
    }

    public void setTotal_videos(String total_videos) {
        this.total_videos = total_videos;
    }

    public String getQ_num() {
        return q_num;
    }

    public void setQ_num(String q_num) {
        this.q_num = q_num;
    }

    public String getBuyers() {
        return buyers;
    }

    public void setBuyers(String buyers) {
        this.buyers = buyers;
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

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getHave_buy() {
        return have_buy;
    }

    public void setHave_buy(int have_buy) {
        this.have_buy = have_buy;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public int getIn_cart() {
        return in_cart;
    }

    public void setIn_cart(int in_cart) {
        this.in_cart = in_cart;
    }
}
