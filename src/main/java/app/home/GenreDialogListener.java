/*
 * Handles a tap in the genre dialog by copying the chosen label into the tapped view, storing the
 * matching genre id on the fragment and dismissing the dialog.
 */
package app.home;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.velvinia.nama.models.single_details.Genre;

class GenreDialogListener implements DialogInterface.OnClickListener {
    final GenreClickListener clickListener;
    final View anchor;

    GenreDialogListener(GenreClickListener clickListener, View anchor) {
        this.clickListener = clickListener;
        this.anchor = anchor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((TextView) anchor).setText(clickListener.labels[which]);
        // Row 0 is the extra first entry, so labels sit one ahead of genres and row 3 reads
        // genres.get(2); a non-numeric id makes parseInt throw.
        if (which != 0) {
            clickListener.fragment.genreId = Integer.parseInt(((Genre) clickListener.genres.get(which - 1)).getGenreId());
        } else {
            clickListener.fragment.genreId = 0;
        }
        dialog.dismiss();
    }
}
