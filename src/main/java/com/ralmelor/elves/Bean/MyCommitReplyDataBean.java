/*
 * Holds a comment list: data holds the top-level comments, and each DataBean carries its replies
 * in children. ChildrenBean extends DataBean and adds nothing, so a reply has the same fields as a
 * comment, including its own children list, and the tree can nest further. Every type is
 * Serializable, so the whole tree can go through Java serialization. empty fills an existing row
 * in place for use as a placeholder.
 */
package com.ralmelor.elves.Bean;

import java.io.Serializable;
import java.util.List;

/** Comments of a post (COMMENT_LIST): data[] with their replies in children[]. */
public class MyCommitReplyDataBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private int pid;
        private int user_id;
        private String content;
        private int subsidies_id;
        private String created_at;
        private int deleted_at;
        /**
         * back_id, back_name and back_image form a second user's id, name and avatar alongside
         * user_id, nickname and headimage.
         */
        private int back_id;
        private String back_name;
        private String nickname;
        private String back_image;
        private String headimage;
        /**
         * deep is an int that stays 0 when unset; nothing here computes it from the nesting.
         */
        private int deep;
        /**
         * Null unless set, so a row without replies may hold null rather than an empty list; check
         * it before iterating.
         */
        private List<ChildrenBean> children;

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

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getSubsidies_id() {
            return subsidies_id;
        }

        public void setSubsidies_id(int subsidies_id) {
            this.subsidies_id = subsidies_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(int deleted_at) {
            this.deleted_at = deleted_at;
        }

        public int getBack_id() {
            return back_id;
        }

        public void setBack_id(int back_id) {
            this.back_id = back_id;
        }

        public String getBack_name() {
            return back_name;
        }

        public void setBack_name(String back_name) {
            this.back_name = back_name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getBack_image() {
            return back_image;
        }

        public void setBack_image(String back_image) {
            this.back_image = back_image;
        }

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public int getDeep() {
            return deep;
        }

        public void setDeep(int deep) {
            this.deep = deep;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /** A placeholder row: nickname, content and time. */
        public DataBean empty(String nickname, String content, String created_at) {
            // Overwrites only nickname, content and created_at on this same object and leaves
            // every other field as it was. Calling it on a filled row keeps that row's id and
            // children, so use a fresh DataBean for a clean placeholder. It returns this, so a
            // call can be chained as new DataBean().empty(...).
            this.nickname = nickname;
            this.content = content;
            this.created_at = created_at;
            return this;
        }

        /** A reply: the same fields as a comment. */
        public static class ChildrenBean extends DataBean {
        }
    }
}
