/*
 * Stand-in for the card slider library (com.github.islamkhsh:cardslider), which no registry
 * serves: written from this project's callers. It hands the paging on to a ViewPager2 that fills
 * this view.
 */
package com.github.islamkhsh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

public class CardSliderViewPager extends FrameLayout {

    private final ViewPager2 viewPager;

    /**
     * Pages here fill the view flat, unlike the library's pager, which shows scaled-down
     * neighbouring cards.
     */
    public CardSliderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CardSliderAdapter<?> adapter) {
        viewPager.setAdapter(adapter);
    }
}
