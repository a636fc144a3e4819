/*
 * The shared answer of the favourite, rating, report and watch-count calls: status, message and
 * status_list as Strings.
 */
package org.velvinia.nama.network.model;

public class FavoriteModel {

    private String status;
    private String message;
    private String status_list;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getstatus_list() {
        return status_list;
    }
}
