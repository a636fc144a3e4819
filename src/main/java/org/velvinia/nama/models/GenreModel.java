/*
 * Groups a list of CommonModels under an id and name, along with an image and description. The
 * list is stored and returned as the same reference, and it is null until setList runs.
 */
package org.velvinia.nama.models;

import java.util.List;

public class GenreModel {

    private String id;
    private String name;
    private String image;
    private String description;
    private List<CommonModels> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setimage(String image) {
        this.image = image;
    }

    public void setdescription(String description) {
        this.description = description;
    }

    public List<CommonModels> getList() {
        return list;
    }

    public void setList(List<CommonModels> list) {
        this.list = list;
    }
}
