/*
 * The search answer: its CommonModel results, null when absent.
 */
package org.velvinia.nama.network.model;

import java.util.List;

public class SearchModel {

    private List<CommonModel> movie;

    public List<CommonModel> getMovie() {
        return movie;
    }
}
