/*
 * Opens a single-choice dialog on SearchFragment's activity that lists the given labels with no
 * row checked. The picked row goes to a GenreDialogListener, which receives this listener and the
 * tapped view.
 */
package app.home;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

class GenreClickListener implements View.OnClickListener {
    final String[] labels;
    final List genres;
    final SearchFragment fragment;

    GenreClickListener(SearchFragment fragment, String[] labels, List genres) {
        this.fragment = fragment;
        this.labels = labels;
        this.genres = genres;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mainActivity);
        builder.setTitle("انتخاب ژانر");
        // Passing -1 as the checked index leaves every row unchecked.
        builder.setSingleChoiceItems(labels, -1, new GenreDialogListener(this, v));
        builder.show();
    }
}
