/*
 * Builds a list dialog from the player's current track mapping. It finds the first renderer of the
 * wanted kind, then adds a reset entry, one entry per track and, for subtitles, one per given
 * file, keeping a Runnable beside each label. Tapping an item runs the Runnable at the same index,
 * which rewrites the DefaultTrackSelector parameters; subtitle files also go through
 * DetailsActivity.setSubtitle. newInstance sets all fields before the dialog is shown.
 */
package org.velvinia.nama.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.List;

import org.velvinia.nama.DetailsActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.models.SubtitleModel;

/**
 * Lists the player's tracks of one kind and applies the chosen one through the track selector:
 * type 1 the video tracks (quality), type 2 the text tracks and the given subtitles. Closing the
 * dialog tells the dismiss listener.
 */
public class TrackSelectionDialog extends DialogFragment {

    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_SUBTITLE = 2;

    private int type;
    /**
     * Elements must be SubtitleModel; anything else throws ClassCastException while the dialog is
     * built.
     */
    private List subtitles;
    private DefaultTrackSelector trackSelector;
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * labels and actions are parallel: the item tapped at index which runs actions.get(which), so
     * both are only ever added together through addEntry.
     */
    private final List<String> labels = new ArrayList<>();
    private final List<Runnable> actions = new ArrayList<>();

    public static TrackSelectionDialog newInstance(int type, List subtitles, DefaultTrackSelector trackSelector,
                                                   DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.type = type;
        dialog.subtitles = subtitles;
        dialog.trackSelector = trackSelector;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cleared first so that a rebuilt dialog does not repeat entries from an earlier build.
        labels.clear();
        actions.clear();
        int trackType = type == TYPE_SUBTITLE ? C.TRACK_TYPE_TEXT : C.TRACK_TYPE_VIDEO;
        // Null before the player has mapped any tracks; the loop then finds nothing and the dialog
        // shows only its title.
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        int rendererIndex = -1;
        // Stops at the first renderer of the wanted type, so a second text or video renderer is
        // never listed.
        for (int i = 0; info != null && rendererIndex == -1 && i < info.getRendererCount(); i++) {
            if (info.getRendererType(i) == trackType) {
                rendererIndex = i;
            }
        }
        final int renderer = rendererIndex;
        if (renderer != -1) {
            final TrackGroupArray groups = info.getTrackGroups(renderer);
            if (type == TYPE_SUBTITLE) {
                // The off entry disables the text renderer without touching its overrides, and
                // picking a track afterwards re-enables it.
                addEntry(getString(R.string.track_dialog_off), () -> trackSelector.setParameters(
                        trackSelector.buildUponParameters().setRendererDisabled(renderer, true)));
            } else {
                // The auto entry clears any fixed track so the selector chooses the video track
                // itself again.
                addEntry(getString(R.string.track_dialog_auto), () -> trackSelector.setParameters(
                        trackSelector.buildUponParameters().setRendererDisabled(renderer, false)
                                .clearSelectionOverrides(renderer)));
            }
            for (int group = 0; group < groups.length; group++) {
                for (int track = 0; track < groups.get(group).length; track++) {
                    final DefaultTrackSelector.SelectionOverride override =
                            new DefaultTrackSelector.SelectionOverride(group, track);
                    // Entries follow group and track order; two text tracks give the off entry,
                    // track 0 and track 1, and a first subtitle file then sits at index 3.
                    addEntry(trackLabel(groups.get(group).getFormat(track)), () -> trackSelector.setParameters(
                            trackSelector.buildUponParameters().setRendererDisabled(renderer, false)
                                    .setSelectionOverride(renderer, groups, override)));
                }
            }
            // Subtitle files are offered only when a text renderer exists, since their action
            // needs its index.
            if (type == TYPE_SUBTITLE && subtitles != null) {
                for (Object item : subtitles) {
                    final SubtitleModel subtitle = (SubtitleModel) item;
                    addEntry(subtitle.getLanguage(), () -> selectSubtitle(renderer, subtitle));
                }
            }
        }
        return new AlertDialog.Builder(requireActivity())
                .setTitle(type == TYPE_SUBTITLE ? R.string.track_dialog_subtitle : R.string.track_dialog_quality)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> actions.get(which).run())
                .create();
    }

    private void addEntry(String label, Runnable action) {
        labels.add(label);
        actions.add(action);
    }

    private String trackLabel(Format format) {
        if (type == TYPE_VIDEO && format.height != Format.NO_VALUE) {
            // A video track 720 pixels high is shown as 720p; tracks without a height fall through
            // to label, language or id.
            return format.height + "p";
        }
        if (format.label != null) {
            return format.label;
        }
        return format.language != null ? format.language : String.valueOf(format.id);
    }

    /**
     * A subtitle file is merged into what plays, and the text renderer then picks it by its
     * language.
     */
    private void selectSubtitle(int renderer, SubtitleModel subtitle) {
        // Outside DetailsActivity, or before it has a media source, only the selector parameters
        // change.
        if (getActivity() instanceof DetailsActivity && DetailsActivity.mediaSource != null) {
            ((DetailsActivity) getActivity()).setSubtitle(DetailsActivity.mediaSource, subtitle.getUrl(), getActivity());
        }
        // Clearing the overrides lets the language preference decide, and
        // setSelectUndeterminedTextLanguage lets a track with no language tag be picked when none
        // matches.
        trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(renderer, false)
                .clearSelectionOverrides(renderer)
                .setPreferredTextLanguage(subtitle.getLanguage())
                .setSelectUndeterminedTextLanguage(true));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs after the fragment's own dismissal handling and may be null.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
