/*
 * Stand-in for the card slider library (com.github.islamkhsh:cardslider), which no registry
 * serves: written from this project's callers. The adapter of a CardSliderViewPager is a plain
 * RecyclerView adapter whose pages fill the slider.
 */
package com.github.islamkhsh;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CardSliderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
