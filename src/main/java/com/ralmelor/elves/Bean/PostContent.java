/*
 * Maps a page of posts into objects: the outer class holds the list, and each nested DataBean
 * holds one post together with the poster's nickname and headimage. Both levels implement
 * Serializable, so a whole page or a single post can be serialized. The accessors are plain and
 * unchecked, so absent numbers read as 0 and absent strings or lists read as null.
 */
package com.ralmelor.elves.Bean;

import java.io.Serializable;
import java.util.List;

/** A page of posts: data[] as the post list endpoints send it. */
public class PostContent implements Serializable {

    /**
     * Starts null, and nothing here replaces it with an empty list, so callers must check it
     * before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * setData keeps the caller's list itself, not a copy, so later changes to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Holds one post; flag-like fields such as is_c, is_recommend, is_stickie, is_follow and
     * is_praise are stored as int rather than boolean, so their meaning rests on the values the
     * data uses, and absent ones read as 0.
     */
    public static class DataBean implements Serializable {
        private int id;
        private int user_id;
        private int school_category_id;
        private int weight;
        private int is_c;
        private int is_recommend;
        private int is_stickie;
        private int school_id;
        private int status;
        private String title;
        private int report;
        /**
         * image holds one string per picture; it is null when absent, which differs from an empty
         * list.
         */
        private List<String> image;
        /**
         * praise_sum is a separate int count; nothing here keeps it in step with is_praise when
         * either one changes.
         */
        private int praise_sum;
        private String content;
        /**
         * created_at is a String while updated_at and deleted_at are int, so the two kinds of time
         * field cannot be compared without conversion.
         */
        private String created_at;
        private int updated_at;
        private int deleted_at;
        private int category_user;
        private int is_follow;
        private int is_praise;
        /**
         * nickname and headimage are carried on each post beside user_id, so no separate user
         * object is needed to read them.
         */
        private String nickname;
        private String headimage;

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

        public int getSchool_category_id() {
            return school_category_id;
        }

        public void setSchool_category_id(int school_category_id) {
            this.school_category_id = school_category_id;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getIs_c() {
            return is_c;
        }

        public void setIs_c(int is_c) {
            this.is_c = is_c;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        public int getIs_stickie() {
            return is_stickie;
        }

        public void setIs_stickie(int is_stickie) {
            this.is_stickie = is_stickie;
        }

        public int getSchool_id() {
            return school_id;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getReport() {
            return report;
        }

        public void setReport(int report) {
            this.report = report;
        }

        public List<String> getImage() {
            return image;
        }

        /**
         * setImage stores the given list itself, so edits made to that list later also change the
         * post.
         */
        public void setImage(List<String> image) {
            this.image = image;
        }

        public int getPraise_sum() {
            return praise_sum;
        }

        public void setPraise_sum(int praise_sum) {
            this.praise_sum = praise_sum;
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

        public int getCategory_user() {
            return category_user;
        }

        public void setCategory_user(int category_user) {
            this.category_user = category_user;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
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
    }
}
