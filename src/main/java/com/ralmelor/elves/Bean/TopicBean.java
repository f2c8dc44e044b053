/*
 * Maps the topic list answer: the outer class holds data, and each nested DataBean holds one topic
 * with its logo, name, counters and a user's nickname. Both levels are Serializable, so a topic
 * can be serialized whole. The accessors are plain and unchecked.
 */
package com.ralmelor.elves.Bean;

import java.io.Serializable;
import java.util.List;

/** The topics (post categories): data[] of TOPIC_LIST. */
public class TopicBean implements Serializable {

    /**
     * Null until set; setData keeps the caller's list rather than a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        /**
         * card_id, user_id and pid are independent ints held as given; nothing here checks them
         * against one another.
         */
        private int card_id;
        private int user_id;
        private String logo;
        private String name;
        private int pid;
        /**
         * Unlike the post bean, created_at here is an int, so the two beans' time fields need
         * conversion before they can share formatting code.
         */
        private int created_at;
        private int updated_at;
        private int deleted_at;
        private String nickname;
        /**
         * count_num reads 0 when absent from the data, which cannot be told apart from a true
         * count of zero.
         */
        private int count_num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCard_id() {
            return card_id;
        }

        public void setCard_id(int card_id) {
            this.card_id = card_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getCount_num() {
            return count_num;
        }

        public void setCount_num(int count_num) {
            this.count_num = count_num;
        }
    }
}
