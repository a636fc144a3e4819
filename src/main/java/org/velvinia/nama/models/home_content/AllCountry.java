/*
 * Read-only country entry of the home feed: id, name and image url, each null until the private
 * fields are filled.
 */
package org.velvinia.nama.models.home_content;

public class AllCountry {

    private String countryId;
    private String name;
    private String imageUrl;

    public String getCountryId() {
        return countryId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
