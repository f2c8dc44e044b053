/*
 * Holds one reply's author logo, nickname and text, like a comment without a date or nested
 * replies.
 */
package com.ralmelor.elves.Bean.commit;

/** A reply to a comment. */
public class ReplyDetailBean {

    private String userLogo;
    private String nickName;
    private String content;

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

    @Override
    public String toString() {
        // Shows nickname and content only and leaves userLogo out.
        return "ReplyDetailBean{nickName='" + nickName + "', content='" + content + "'}";
    }
}
