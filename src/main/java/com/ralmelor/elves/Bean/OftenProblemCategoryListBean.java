/*
 * Describes one problem category as plain fields with getters and setters; the outer class holds
 * no fields, so every value lives in the nested DataBean.
 */
package com.ralmelor.elves.Bean;

/** PROBLEM_CATEGORY_URL items. */
public class OftenProblemCategoryListBean {

    /**
     * Each field has one unchecked getter and setter pair, so a value that is never set stays at
     * the Java default: 0 for the ints and null for the strings.
     */
    public static class DataBean {
        private int id;
        /**
         * pid is stored beside id exactly as given; nothing here checks that it matches any other
         * entry.
         */
        private int pid;
        private String name;
        private String logo;
        /**
         * The three *_at fields are declared int, so they hold values only up to
         * Integer.MAX_VALUE.
         */
        private int created_at;
        private int updated_at;
        private int deleted_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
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
