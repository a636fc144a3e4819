/*
 * The answer of verifyvideorating: a status and the like, dislike and rate counts, all Strings
 * that callers must parse to get numbers.
 */
package org.velvinia.nama.network.model;

public class RatingModel {

    private String status;
    private String user_likes_count;
    private String user_dislikes_count;
    private String user_rates_count;

    public String getStatus() {
        return status;
    }

    public String getuser_likes_count() {
        return user_likes_count;
    }

    public String getuser_dislikes_count() {
        return user_dislikes_count;
    }

    public String getuser_rates_count() {
        return user_rates_count;
    }
}
