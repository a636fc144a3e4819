/*
 * Handles a tap in the country dialog by writing the chosen label into the tapped view, storing
 * the matching country id on the fragment and closing the dialog.
 */
package app.home;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.velvinia.nama.models.single_details.Country;

class CountryDialogListener implements DialogInterface.OnClickListener {
    final CountryClickListener clickListener;
    final View anchor;

    CountryDialogListener(CountryClickListener clickListener, View anchor) {
        this.clickListener = clickListener;
        this.anchor = anchor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((TextView) anchor).setText(clickListener.labels[which]);
        // Row 0 is the extra entry that initFilterDialogs puts first, so row 2 reads
        // countries.get(1); an id text that isn't numeric makes parseInt throw.
        if (which != 0) {
            clickListener.fragment.countryId = Integer.parseInt(((Country) clickListener.countries.get(which - 1)).getCountryId());
        } else {
            clickListener.fragment.countryId = 0;
        }
        dialog.dismiss();
    }
}
