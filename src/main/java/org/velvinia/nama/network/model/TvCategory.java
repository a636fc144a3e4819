/*
 * Holds one live TV category name, read through its getter.
 */
package org.velvinia.nama.network.model;

public class TvCategory {

    private String liveTvCategory;

    public String getLiveTvCategory() {
        return liveTvCategory;
    }
}
