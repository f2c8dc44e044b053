/*
 * Describes one message row as DataBean; the outer class only nests it. Its fields match
 * MoreNewsBean.DataBean except that it has no times field.
 */
package com.ralmelor.elves.Bean;

/** MESSAGE_LIST / MESSAGE_LIST_URL items. */
public class MessageBean {

    public static class DataBean {
        private int id;
        /**
         * category is an int code and stays 0 when unset.
         */
        private int category;
        private int school_id;
        private String title;
        private String logo;
        private String content;
        /**
         * created_at is a String while updated_at and deleted_at are ints, so the three time
         * fields cannot be compared without converting one side.
         */
        private String created_at;
        private int updated_at;
        /**
         * deleted_at stays 0 when the reply leaves it out.
         */
        private int deleted_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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
