/*
 * Read-only status and message pair; both stay null unless filled from outside.
 */
package org.velvinia.nama.models;

public class PostCommentModel {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
