/*
 * Opens a single-choice dialog on SearchFragment's activity that lists the given labels with no
 * row checked. The row the user picks is handled by a CountryDialogListener, which receives this
 * listener and the tapped view.
 */
package app.home;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

class CountryClickListener implements View.OnClickListener {
    final String[] labels;
    final List countries;
    final SearchFragment fragment;

    CountryClickListener(SearchFragment fragment, String[] labels, List countries) {
        this.fragment = fragment;
        this.labels = labels;
        this.countries = countries;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mainActivity);
        builder.setTitle("انتخاب کشور");
        // Passing -1 as the checked index leaves every row unchecked when the dialog opens.
        builder.setSingleChoiceItems(labels, -1, new CountryDialogListener(this, v));
        builder.show();
    }
}
