/*
 * Stand-in for the image slider library (com.smarteist:autoimageslider), which no registry
 * serves: written from this project's callers, which use only the plain sliding transition.
 */
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    /**
     * The library offers many more transitions; this stub keeps only this one.
     */
    SIMPLETRANSFORMATION
}
