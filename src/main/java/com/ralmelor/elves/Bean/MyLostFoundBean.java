/*
 * One lost-and-found item as DataBean, which is Serializable so a row can go through Java
 * serialization; the outer class only nests it. Contact, place and description are plain Strings.
 * img packs several image addresses into one comma-joined String that a caller must split. The
 * timestamps are Strings here, unlike the int time fields of some other beans.
 */
package com.ralmelor.elves.Bean;

import java.io.Serializable;

/**
 * A lost-and-found item as LOST_FOUND_LIST / MY_LOST_FOUND answer it (img: image URLs joined by commas).
 */
public class MyLostFoundBean {

    public static class DataBean implements Serializable {
        private int id;
        private int user_id;
        private String user_name;
        /**
         * type is an int code and stays 0 when unset.
         */
        private int type;
        private String name;
        private String position;
        private String mobile;
        private String info;
        /**
         * Split on "," to get the separate addresses: for example, "a.jpg,b.jpg" gives two
         * entries. A null img must be checked before splitting.
         */
        private String img;
        /**
         * status, is_index and sort are ints that each stay 0 when the reply leaves them out.
         */
        private int status;
        private int is_index;
        private int sort;
        private String created_at;
        private String updated_at;
        /**
         * deleted_at is a String here and stays null when unset.
         */
        private String deleted_at;
        /**
         * logo and time are fields separate from img and created_at; neither is derived from the
         * other.
         */
        private String logo;
        private String time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIs_index() {
            return is_index;
        }

        public void setIs_index(int is_index) {
            this.is_index = is_index;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
