/*
 * Read-only record of one reply: id, author name, text and posting time. It has no setters, so
 * every getter returns null until the fields are filled.
 */
package org.velvinia.nama.models;

public class ReplyItem {

    private String replyId;
    private String userName;
    private String comments;
    private String postedAt;

    public String getReplyId() {
        return replyId;
    }

    public String getUserName() {
        return userName;
    }

    public String getComments() {
        return comments;
    }

    public String getPostedAt() {
        return postedAt;
    }
}
