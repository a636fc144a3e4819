/*
 * Animator end callback for DetailsActivity: when the overlay's fade-out ends, it sets
 * controllerLayout to GONE and shows bannerImage. OverlayFadeInListener undoes the hiding.
 */
package org.velvinia.nama;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the screen lock's fade-out: the faded controls overlay leaves the layout, so it takes no
 * touches, and the unlock button shows.
 */
public class OverlayFadeOutListener extends AnimatorListenerAdapter {

    private final DetailsActivity activity;

    public OverlayFadeOutListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.controllerLayout.setVisibility(View.GONE);
        activity.bannerImage.setVisibility(View.VISIBLE);
    }
}
