/*
 * Holds one comment's author logo, nickname, text and date, with its replies as a list of
 * ReplyDetailBean.
 */
package com.ralmelor.elves.Bean.commit;

import java.util.List;

/** A comment with its replies, as the comment-detail lists show it. */
public class CommentDetailBean {

    private String userLogo;
    private String nickName;
    private String content;
    /**
     * createDate is a string, so its format is whatever the setter was given.
     */
    private String createDate;
    /**
     * replyList is null until set, and setReplyList keeps the given list itself, so callers need a
     * null check before counting replies.
     */
    private List<ReplyDetailBean> replyList;

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public List<ReplyDetailBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyDetailBean> replyList) {
        this.replyList = replyList;
    }
}
