/*
 * Animator end callback for DetailsActivity's controls overlay. It forces alpha to exactly 1 and
 * makes the overlay visible, even when the animation was cancelled, because Animator calls
 * onAnimationEnd then too.
 */
package org.velvinia.nama;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the unlock's fade-in: the controls overlay stands fully shown and takes touches again.
 */
public class OverlayFadeInListener extends AnimatorListenerAdapter {

    private final DetailsActivity activity;

    public OverlayFadeInListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.controllerLayout.setAlpha(1.0f);
        activity.controllerLayout.setVisibility(View.VISIBLE);
    }
}
