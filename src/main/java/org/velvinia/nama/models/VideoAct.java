/*
 * Public fields only, read and written directly without accessors; each starts null.
 */
package org.velvinia.nama.models;

public class VideoAct {

    public String videoTitle;
    public String videoURL;
    public String ActionType;
    public String ActionId;
    public String ActionUrl;
    public String ActionBtnText;
}
