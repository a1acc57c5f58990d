/*
 * Carries the home page reply that Gson fills. The outer object holds one list per section plus a
 * single chapter object, and each nested class mirrors one JSON object with fields named after its
 * keys. Nothing is converted, so prices, counts and flags stay strings for the screens to parse,
 * and every getter hands back the field as parsed.
 */
package com.valrira.primaryallsubstudy.bean;

import java.util.List;

/**
 * The home page's content: banner ads, free courses, sale courses, hot courses and the bookable chapter.
 */
public class MobileHomeBean {
    /**
     * Gson sets each field by its name, so renaming a field breaks its mapping. A key missing from
     * the reply leaves its list null rather than empty.
     */
    private List<AdsEntity> ads;
    private List<FreesEntity> frees;
    private List<TemaisEntity> temais;
    private List<HotsEntity> hots;
    private Bookable_chapterEntity bookable_chapter;

    public List<AdsEntity> getAds() {
        return ads;
    }

    public List<FreesEntity> getFrees() {
        return frees;
    }

    public List<TemaisEntity> getTemais() {
        return temais;
    }

    public List<HotsEntity> getHots() {
        return hots;
    }

    public Bookable_chapterEntity getBookable_chapter() {
        return bookable_chapter;
    }

    /**
     * The nested classes are static so Gson can create them without an outer MobileHomeBean.
     */
    public static class AdsEntity {
        private String img;
        private String linkurl;

        public String getImg() {
            return img;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }

    /**
     * islearning and favourable are kept as the raw strings from the reply, not as booleans.
     */
    public static class FreesEntity {
        private String id;
        private String pl_id;
        private String title;
        private String img;
        private String islearning;
        private String favourable;

        public String getId() {
            return id;
        }

        public String getPl_id() {
            return pl_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getIslearning() {
            return islearning;
        }

        public String getFavourable() {
            return favourable;
        }
    }

    public static class TemaisEntity {
        private String id;
        private String title;
        private String price;
        private String yprice;
        private String pic_url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }

        public String getPic_url() {
            return pic_url;
        }
    }

    /**
     * Adds sid, buyers, q_num and total_videos to the fields TemaisEntity already has, all as raw
     * strings.
     */
    public static class HotsEntity {
        private String id;
        private String sid;
        private String title;
        private String price;
        private String yprice;
        private String pic_url;
        private String buyers;
        private String q_num;
        private String total_videos;

        public String getId() {
            return id;
        }

        public String getSid() {
            return sid;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getBuyers() {
            return buyers;
        }

        public String getQ_num() {
            return q_num;
        }

        public String getTotal_videos() {
            return total_videos;
        }
    }

    /**
     * Holds only the chapter's id, because bookable_chapter is a single object, not a list.
     */
    public static class Bookable_chapterEntity {
        private String id;

        public String getId() {
            return id;
        }
    }
}
