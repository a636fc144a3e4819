/*
 * Stand-in for the card slider library (com.github.islamkhsh:cardslider), which no registry
 * serves: written from this project's callers, which only place it in a layout.
 */
package com.github.islamkhsh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * This stub draws nothing, unlike the library's indicator, which shows a dot for each page.
 */
public class CardSliderIndicator extends View {

    public CardSliderIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
