/*
 * One news-list row as DataBean; the outer class only nests it. According to the class comment,
 * content holds a page address rather than article text, so a caller treats it as a location to
 * load. Its fields match MessageBean.DataBean plus the int times.
 */
package com.ralmelor.elves.Bean;

/** NEWS_LIST items; content is the page address. */
public class MoreNewsBean {

    public static class DataBean {
        private int id;
        private int school_id;
        private String title;
        private String logo;
        private int category;
        private String content;
        /**
         * times is an int and stays 0 when unset.
         */
        private int times;
        /**
         * created_at is a String while updated_at and deleted_at are ints, so the time fields mix
         * types.
         */
        private String created_at;
        private int updated_at;
        private int deleted_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSchool_id() {
            return school_id;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public int getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(int deleted_at) {
            this.deleted_at = deleted_at;
        }
    }
}
