/*
 * Holds one country of a title, an id and a name, read through getters.
 */
package org.velvinia.nama.models.single_details;

public class Country {

    private String countryId;
    private String name;

    public String getCountryId() {
        return countryId;
    }

    public String getName() {
        return name;
    }
}
