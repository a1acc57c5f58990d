/*
 * Read-only model of one subject's chapter listing, made of four lists: versions (each with its
 * grades), modules, courses and packages. Every field is private and has a getter but no setter,
 * so the values come only from whatever fills the fields directly. Any list may be null if its
 * field was never filled. Counts, prices and most ids in courses and packages are strings, so
 * callers must parse them before doing arithmetic.
 */
package com.valrira.primaryallsubstudy.bean;

import java.util.List;

/**
 * One subject's chapters: its versions with their grades, its modules, courses and packages.
 */
public class ChapterData {
    /**
     * Each version carries its own grades, so a grade is picked within a version.
     */
    private List<VersionsBean> versions;
    private List<ModulesBean> modules;
    private List<CourseBean> course;
    private List<PagckageBean> packages;

    public List<VersionsBean> getVersions() {
        return versions;
    }

    public List<ModulesBean> getModules() {
        return modules;
    }

    public List<CourseBean> getCourse() {
        return course;
    }

    public List<PagckageBean> getPackages() {
        return packages;
    }

    public static class VersionsBean {
        private int id;
        private String name;
        private List<GradesBean> grades;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * May be null when a version lists no grades, so callers iterating it must handle that
         * case.
         */
        public List<GradesBean> getGrades() {
            return grades;
        }

        public static class GradesBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class ModulesBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Unlike the int ids of versions, grades and modules, every id of a course is a string.
     */
    public static class CourseBean {
        private String id;
        private String cid;
        private String sid;
        private String mid;
        private String title;
        private String description;
        private String pic_url;
        private String price;
        private String yprice;
        /**
         * buyers, q_num, videos and total_videos are counts held as text, such as "12", and
         * nothing here parses them.
         */
        private String buyers;
        private String q_num;
        private String videos;
        private String total_videos;
        /**
         * have_buy is the only numeric field of a course; all its other counts and prices are
         * text.
         */
        private int have_buy;
        private String version;

        public String getId() {
            return id;
        }

        public String getCid() {
            return cid;
        }

        public String getSid() {
            return sid;
        }

        public String getMid() {
            return mid;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }

        public String getBuyers() {
            return buyers;
        }

        public String getQ_num() {
            return q_num;
        }

        public String getVideos() {
            return videos;
        }

        public String getTotal_videos() {
            return total_videos;
        }

        public int getHave_buy() {
            return have_buy;
        }

        public String getVersion() {
            return version;
        }
    }

    /**
     * A package carries counts of courses, videos and questions, an expiry date and prices, all as
     * strings.
     */
    public static class PagckageBean {
        private String id;
        private String title;
        private String img;
        private String course_num;
        private String video_num;
        private String question_num;
        /**
         * Kept as raw text; nothing here parses or checks it.
         */
        private String expiry_date;
        private String price;
        private String yprice;
        private String buyer_num;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getCourse_num() {
            return course_num;
        }

        public String getVideo_num() {
            return video_num;
        }

        public String getQuestion_num() {
            return question_num;
        }

        public String getExpiry_date() {
            return expiry_date;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }

        public String getBuyer_num() {
            return buyer_num;
        }
    }
}
