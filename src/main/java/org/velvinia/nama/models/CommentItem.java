/*
 * Read-only record of one comment: id, author name, text, reply count and posting time, all
 * strings. Nothing in the class sets them, so each getter returns null until the private fields
 * are filled from outside.
 */
package org.velvinia.nama.models;

public class CommentItem {

    private String commentsId;
    private String userName;
    private String comments;
    private String replyCount;
    private String postedAt;

    public String getCommentsId() {
        return commentsId;
    }

    public String getUserName() {
        return userName;
    }

    public String getComments() {
        return comments;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getPostedAt() {
        return postedAt;
    }
}
