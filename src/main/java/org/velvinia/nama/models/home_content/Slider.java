/*
 * Typed group of slides: a type string plus the Slide list, which the getter returns as the stored
 * reference.
 */
package org.velvinia.nama.models.home_content;

import java.util.List;

public class Slider {

    private String sliderType;
    private List<Slide> slideArrayList;

    public String getSliderType() {
        return sliderType;
    }

    public List<Slide> getSlideArrayList() {
        return slideArrayList;
    }
}
