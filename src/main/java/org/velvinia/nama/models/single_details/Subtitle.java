/*
 * Holds one subtitle file of a Video: its url and its language.
 */
package org.velvinia.nama.models.single_details;

public class Subtitle {

    private String url;
    private String language;

    public String getUrl() {
        return url;
    }

    public String getLanguage() {
        return language;
    }
}
