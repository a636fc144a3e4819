/*
 * Stand-in for the image slider library (com.smarteist:autoimageslider), which no registry
 * serves: written from this project's callers. It hands the paging on to a ViewPager that fills
 * this view, and moves to the next page every few seconds once auto-cycling is started.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class SliderView extends FrameLayout {

    private final ViewPager viewPager;
    private int scrollTimeInSec = 2;
    private boolean autoCycle = false;

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            slideToNextPosition();
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        // SIMPLETRANSFORMATION is the pager's own sliding, so no page transformer is set.
        viewPager.setPageTransformer(false, null);
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void startAutoCycle() {
        autoCycle = true;
        removeCallbacks(cycleTask);
        postDelayed(cycleTask, scrollTimeInSec * 1000L);
    }

    public void slideToNextPosition() {
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count > 0) {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
        }
    }

    public void slideToPreviousPosition() {
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count > 0) {
            viewPager.setCurrentItem((viewPager.getCurrentItem() - 1 + count) % count);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycle) {
            removeCallbacks(cycleTask);
            postDelayed(cycleTask, scrollTimeInSec * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }
}
