/*
 * Holds one season of a series: its name and its list of Episode items, null when absent.
 */
package org.velvinia.nama.models.single_details;

import java.util.List;

public class Season {

    private String seasonsName;
    private List<Episode> episodes;

    public String getSeasonsName() {
        return seasonsName;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }
}
