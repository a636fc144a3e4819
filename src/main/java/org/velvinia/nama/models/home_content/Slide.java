/*
 * Read-only entry of a Slider: id, title, image link, description, date, and the action type,
 * button text, id and url. All are strings, null until the private fields are filled, and nothing
 * here checks that an action's id or url suits its type.
 */
package org.velvinia.nama.models.home_content;

public class Slide {

    private String id;
    private String title;
    private String imageLink;
    private String description;
    private String actionType;
    private String actionBtnText;
    private String actionId;
    private String actionUrl;
    private String date;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getDescription() {
        return description;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionBtnText() {
        return actionBtnText;
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getdate() {
        return date;
    }
}
