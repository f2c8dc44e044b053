/*
 * Holds one follow-list reply as a list of DataBean rows, each a plain record with one getter and
 * one setter per field. The outer class and DataBean are both Serializable, so the whole list can
 * go through Java serialization. A field of a type that is not serializable would make that fail.
 * No value is checked or converted here: an int field that is never set stays 0, and a String
 * field stays null.
 */
package com.ralmelor.elves.Bean;

import java.io.Serializable;
import java.util.List;

/** Follow rows: data[] of ATTENTION_LIST and MY_FANS. */
public class AttentionBean implements Serializable {

    /**
     * Null unless set, so a caller that iterates it must check for null first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One follow relation with two pairs of name and avatar fields: one plain pair and one pair
     * prefixed follow_.
     */
    public static class DataBean implements Serializable {
        private int id;
        private int user_id;
        private int me_user_id;
        /**
         * The time fields are ints here, unlike the String created_at of most other beans, so only
         * values that fit an int can be held.
         */
        private int created_at;
        private int updated_at;
        private int deleted_at;
        /**
         * A flag held as an int, which stays 0 when the reply leaves it out.
         */
        private int is_follow;
        private String nickname;
        private String headimage;
        private String follow_nickname;
        private String follow_headimage;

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

        public int getMe_user_id() {
            return me_user_id;
        }

        public void setMe_user_id(int me_user_id) {
            this.me_user_id = me_user_id;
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

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public String getFollow_nickname() {
            return follow_nickname;
        }

        public void setFollow_nickname(String follow_nickname) {
            this.follow_nickname = follow_nickname;
        }

        public String getFollow_headimage() {
            return follow_headimage;
        }

        public void setFollow_headimage(String follow_headimage) {
            this.follow_headimage = follow_headimage;
        }
    }
}
