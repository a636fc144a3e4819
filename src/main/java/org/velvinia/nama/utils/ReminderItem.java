/*
 * Pairs a video id with a Date. DataManager.unreadCount counts the items whose date is set, so
 * setDate(null) takes an item out of that count.
 */
package org.velvinia.nama.utils;

import java.util.Date;

/**
 * A followed title and the date of its latest update, null when it has none.
 */
public class ReminderItem {

    private Date date;
    private String videoId;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
