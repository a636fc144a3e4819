/*
 * Holds one director of a title, of which only the name is kept.
 */
package org.velvinia.nama.models.single_details;

public class Director {

    private String name;

    public String getName() {
        return name;
    }
}
