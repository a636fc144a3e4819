package org.velvinia.nama;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CastAdapter;
import adapters.CountryAdapter;
import adapters.EpisodeAdapter;
import adapters.GenreAdapter;
import adapters.GenreListAdapter;
import adapters.ServerListAdapter;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import e7.ApiCall;
import e7.ApiCallback;
import e7.ApiResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.velvinia.nama.models.CastCrew;
import org.velvinia.nama.models.CommonModels;
import org.velvinia.nama.models.EpiModel;
import org.velvinia.nama.models.single_details.Cast;
import org.velvinia.nama.models.single_details.Country;
import org.velvinia.nama.models.single_details.Episode;
import org.velvinia.nama.models.single_details.Genre;
import org.velvinia.nama.models.single_details.RelatedMovie;
import org.velvinia.nama.models.single_details.Season;
import org.velvinia.nama.models.single_details.SingleDetails;
import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.CommentApi;
import org.velvinia.nama.network.apis.FavouriteApi;
import org.velvinia.nama.network.apis.SingleDetailsApi;
import org.velvinia.nama.network.model.RatingModel;
import org.velvinia.nama.utils.AppConfig;
import org.velvinia.nama.utils.MessageDialog;
import org.velvinia.nama.utils.MyAppClass;
import org.velvinia.nama.utils.TrackSelectionDialog;

/**
 * The static fields below are shared by every instance of this activity and survive it. The
 * annotation silences the lint warning about static fields.
 */
@SuppressLint("StaticFieldLeak")
public class DetailsActivity extends AppCompatActivity implements
        EpisodeAdapter.EpisodeClickListener,
        GenreAdapter.GenreSelectListener {

    private String contentType = "";
    private String contentId;
    private String contentTitle = "";
    private String contentId3 = "";
    String thumbnailUrl;
    String currentQuality = "0";
    private String genreNames = "";
    private String countryNames = "";
    TextView recommendText;

    // UI Components
    public static RelativeLayout playerContainer;
    public static ProgressBar progressBar2;
    private RelativeLayout loadingOverlay;
    private ImageView posterImage, backdropImage, thumbnailImage;
    private ImageView trailerButton;

    RelativeLayout commentBox;
    TextView dialogCount;
    private ImageView likeButton, dislikeButton;
    ImageView bannerImage2;

    // Info Views
    private TextView genreView, castView, directorText, descriptionText;
    private TextView durationText, durationText2, imdbText, gren, castCountText;
    private TextView genreText;
    private TextView detailsText1, bellLabel;
    TextView dislikeCountText, likeCountText;

    // Lists & Adapters
    final List seasonNames = new ArrayList<>();
    private RecyclerView relatedList2;
    private RecyclerView genreRecycler;
    RecyclerView castRecycler;
    private RelatedAdapter relatedAdapter;
    private GenreListAdapter genreAdapter;
    private CountryAdapter countryAdapter;
    private CastAdapter castAdapter;
    ServerListAdapter commentsAdapter;

    private LinearLayoutManager genreLayoutManager;
    private LinearLayoutManager countryLayoutManager;

    // Buttons / Layouts
    private RelativeLayout buyLayout;
    private TextView buyButton;
    private LinearLayout downloadButtonContainer;
    private LinearLayout downloadLayout;
    private LinearLayout actorsLayout;
    LinearLayout actorsLayout2;
    LinearLayout bookmarkLayout;
    private LinearLayout runtimeLayout;
    LinearLayout viewCountLayout;
    LinearLayout castContainer;
    private LinearLayout extraLayout;
    private LinearLayout ratingLayout;
    ImageView adImage;

    // Spinner
    private AppCompatSpinner seasonSpinner;

    // DataLists
    List relatedModels = new ArrayList<>();
    List categoryList = new ArrayList<>();
    List seasons = new ArrayList<>();

    // Static state
    static String posterUrl;
    static String streamUrl;
    static String trailerUrl = "";
    static String adVideoLink;
    static String adVideoGoLink;
    static String adImageGoLink;
    static String autoNextFlag = "false";

    // Preferences
    AppConfig prefs;
    private DefaultTrackSelector trackSelector;

    // Ratings
    int ratingValue = 2;
    int playCount = 0;
    static int pageSize = 50;

    // cast list
    private final List castList = new ArrayList<>();

    private final List replyList = new ArrayList<>();

    // load rate

    private void loadRating() {
        // Loads the current user's rating for contentId and contentId3, then fills in the like and
        // dislike icons, counts and the recommendation text.
        FavouriteApi postApi = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        ApiCall call = postApi.verifyvideorating("YOUR_API_KEY", contentId, contentId3);

        call.enqueue(new ApiCallback() {
            @Override
            public void onResponse(ApiCall call, ApiResponse response) {

                // These two lines run before the status check and also in onFailure, so the
                // loading state set by onRateClick always ends.
                ratingLayout.setVisibility(View.VISIBLE);
                progressBar2.setVisibility(View.GONE);
                if (response.code() == 200) {


                    // Reset both icons to their unfilled state first, so a fill left from an
                    // earlier rating does not stay when the status changes. If the status is
                    // neither "1" nor "0", both stay unfilled and ratingValue keeps its previous
                    // value.
                    likeButton.setImageDrawable(getResources().getDrawable(R.drawable.hand_thumbsup));
                    dislikeButton.setImageDrawable(getResources().getDrawable(R.drawable.hand_thumbsdown));
                    //verify like

                    if (((RatingModel) response.body()).getStatus().equalsIgnoreCase("1")) {
                        likeButton.setImageDrawable(getResources().getDrawable(R.drawable.hand_thumbsup_fill));
                        ratingValue = 1;

                    } else if (((RatingModel) response.body()).getStatus().equalsIgnoreCase("0")) {
                        dislikeButton.setImageDrawable(getResources().getDrawable(R.drawable.hand_thumbsdown_fill));
                        ratingValue = 0;
                    }
                    likeCountText.setText(((RatingModel) response.body()).getuser_likes_count());
                    dislikeCountText.setText(((RatingModel) response.body()).getuser_dislikes_count());

                    // Only the exact string "0" counts as "no ratings yet". This check keeps the
                    // division from running on a zero total, which would give Infinity or NaN.
                    if (!((RatingModel) response.body()).getuser_rates_count().equals("0")) {
                        float tt = Float.parseFloat(((RatingModel) response.body()).getuser_rates_count());
                        float pp = Float.parseFloat(((RatingModel) response.body()).getuser_likes_count());
                        // Share of ratings that are likes, as a whole percent. For example, 3
                        // likes out of 4 ratings gives round(0.75 * 100) = 75. parseFloat throws
                        // NumberFormatException if either count is not numeric.
                        int h = Math.round((pp / tt) * 100);
                        if (contentType.equals("tvseries")) {
                            recommendText.setText(h + " \u062f\u0631\u0635\u062f \u06a9\u0627\u0631\u0628\u0631\u0627\u0646 \u0627\u06cc\u0646 \u0633\u0631\u06cc\u0627\u0644 \u0631\u0627 \u067e\u06cc\u0634\u0646\u0647\u0627\u062f \u06a9\u0631\u062f\u0647 \u0627\u0646\u062f.");
                        } else {
                            recommendText.setText(h + " \u062f\u0631\u0635\u062f \u06a9\u0627\u0631\u0628\u0631\u0627\u0646 \u0627\u06cc\u0646 \u0641\u06cc\u0644\u0645 \u0631\u0627 \u067e\u06cc\u0634\u0646\u0647\u0627\u062f \u06a9\u0631\u062f\u0647 \u0627\u0646\u062f.");
                        }

                    } else {
                        recommendText.setText("\u0647\u0646\u0648\u0632 \u0627\u0645\u062a\u06cc\u0627\u0632\u06cc \u062b\u0628\u062a \u0646\u0634\u062f\u0647.");
                    }
                }

            }
            @Override
            public void onFailure(ApiCall call, Throwable t) {

                ratingLayout.setVisibility(View.VISIBLE);
                progressBar2.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Passed as the dismiss callback at line 469. It does nothing on dismiss.
     */
    private static void onDialogDismissed2(DialogInterface dialog) {
        // Nothing to do when the track selection dialog closes.
    }

    // load details
    private void loadDetails(String contentId, String contentType) {
        // The device ANDROID_ID is sent with the details request.
        String androidId = Settings.Secure.getString(MyAppClass.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        SingleDetailsApi singleDetailsApi = RetrofitClient.getRetrofitInstance().create(SingleDetailsApi.class);
        // The contentId parameter hides the field of the same name. The request sends both the
        // parameter and this.contentId.
        ApiCall call = singleDetailsApi.getSingleDetails("YOUR_API_KEY", contentId, contentType, this.contentId, androidId);
        call.enqueue(new ApiCallback() {
            @Override
            public void onResponse(ApiCall call, ApiResponse response) {
                // Any status other than 200 is ignored in the same way, and the overlay is not
                // removed.
                if (response.code() == 200) {
                    SingleDetails raw = (SingleDetails) response.body();
                    String isPaid = raw.getIsPaid();
                    updatePaymentState(isPaid);
                    contentTitle = raw.getTitle();
                    bellLabel.setText(contentTitle);
                    // When ads are off, the ad image is hidden and playCount is set to 3. The ad
                    // link fields are not touched on this path.
                    if (raw.getads_app_enable().equals("false")) {
                        streamUrl = raw.getads_app_enable();
                        adImage.setVisibility(View.GONE);
                        playCount = 3;
                    } else {
                        adVideoGoLink = raw.getads_video_go_link();
                        adImageGoLink = raw.getads_image_go_link();
                        // Images and video links are used only when they are non-null and
                        // non-empty.
                        if (raw.getads_image_link() != null && !raw.getads_image_link().equals("")) {
                            Glide.with(MyAppClass.getAppContext()).load(raw.getads_image_link()).into(adImage);
                        }

                        if (raw.getads_video_link() != null && !raw.getads_video_link().equals("")) {
                            adVideoLink = raw.getads_video_link();
                        }
                    }

                    // parseInt throws on an empty or non-numeric count. Counts above 10 are
                    // rounded down to a bucket: 57 gives "+50", 345 gives "+300", 4500 gives
                    // "+4k", 2300000 gives "+2m". A count of 10 or less is shown unchanged.
                    int lod = Integer.parseInt(raw.gettotal_view());
                    if (lod > 10) {
                        if (lod < 100) {
                            castCountText.setText("+" + lod / 10 + "0");
                        } else if (lod < 1000) {
                            castCountText.setText("+" + lod / 100 + "00");


                        } else if (lod < 1000000) {
                            castCountText.setText("+" + lod / 1000 + "k");

                        } else if (lod >= 1000000) {
                            castCountText.setText("+" + lod / 1000000 + "m");

                        }
                    } else {
                        castCountText.setText(String.valueOf(lod));

                    }
                    viewCountLayout.setOnClickListener(v -> {
                        MessageDialog msg = new MessageDialog(MyAppClass.getAppContext());
                        msg.showInfo("\u0642\u0633\u0645\u062a \u0647\u0627\u06cc \u0627\u06cc\u0646 \u0633\u0631\u06cc\u0627\u0644 " + raw.gettotal_view() + " \u0628\u0627\u0631 \u062a\u0645\u0627\u0634\u0627 \u0634\u062f\u0647");
                    });
                    thumbnailUrl = raw.getThumbnailUrl();
                    genreView.setText(contentTitle);
                    durationText.setText(raw.getRuntime());
                    if (raw.getRuntime().equals("")) {
                        runtimeLayout.setVisibility(View.GONE);
                    }
                    durationText2.setText(raw.getRelease());
                    imdbText.setText(raw.getimdbrating());
                    descriptionText.setText(raw.getDescription());
                    posterUrl = raw.getPosterUrl();
                    Glide.with(MyAppClass.getAppContext()).load(raw.getThumbnailUrl()).placeholder(R.drawable.poster_placeholder).into(thumbnailImage);
                    Glide.with(MyAppClass.getAppContext()).load(raw.getPosterUrl()).into(posterImage);
                    Glide.with(MyAppClass.getAppContext()).load(raw.getThumbnailUrl()).into(backdropImage);
                    trailerUrl = raw.getTrailerUrl();
                    thumbnailUrl = raw.getThumbnailUrl();
                    // Everything starts hidden. A non-empty trailer URL brings back the trailer
                    // button and its container, but downloadLayout stays hidden either way.
                    downloadLayout.setVisibility(View.GONE);

                    trailerButton.setVisibility(View.GONE);
                    downloadButtonContainer.setVisibility(View.GONE);
                    if (trailerUrl != null && !trailerUrl.equalsIgnoreCase("")) {
                        downloadButtonContainer.setVisibility(View.VISIBLE);
                        trailerButton.setVisibility(View.VISIBLE);
                        downloadLayout.setVisibility(View.GONE);
                    }

                    if (raw.getCast().size() == 0) {
                        castContainer.setVisibility(View.GONE);
                    }
                    genreText.setText(getString(R.string.single_pay_3) + raw.gettmn_price() + getString(R.string.single_pay_4));
                    // autoNextFlag holds the user_bought value. Only the exact string "true" hides
                    // the buy controls.
                    autoNextFlag = raw.getuser_bought();
                    if (autoNextFlag.equals("true")) {
                        buyButton.setVisibility(View.GONE);
                        buyLayout.setVisibility(View.GONE);
                    }

                    // load cast
                    for (int i = 0; i < raw.getCast().size(); i++) {
                        Cast cast = raw.getCast().get(i);
                        CastCrew cc = new CastCrew();
                        cc.setId(cast.getStarId());
                        cc.setName(cast.getName());
                        cc.setUrl(cast.getUrl());
                        cc.setImageUrl(cast.getImageUrl());
                        castList.add(cc);

                    }
                    castAdapter.notifyDataSetChanged();
                    if (raw.getCast().size() == 0) {
                        actorsLayout2.setVisibility(View.GONE);
                    }
                    // end load cast
                    // start load genre adapter
                    genreLayoutManager = new LinearLayoutManager(DetailsActivity.this, RecyclerView.HORIZONTAL, false);
                    genreAdapter = new GenreListAdapter(raw.getGenre(), DetailsActivity.this);
                    genreRecycler.setHasFixedSize(true);
                    genreRecycler.setAdapter(genreAdapter);
                    genreRecycler.setLayoutManager(genreLayoutManager);
                    // end load genre adapter
                    // load genre list
                    for (int i = 0; i < raw.getGenre().size(); i++) {
                        Genre genre = raw.getGenre().get(i);

                        // Joins genre names with " , ". For example, A, B and C become "A , B ,
                        // C". genreNames is added to, never reset here.
                        if (i == raw.getGenre().size() - 1) {
                            genreNames = genreNames + genre.getName();
                        } else if (i != raw.getGenre().size() - 1) {
                            genreNames = genreNames + genre.getName() + " , ";
                        } else {
                            genreNames = genreNames + genre.getName();
                        }
                    }

                    for (int i = 0; i < raw.getCountry().size(); i++) {
                        Country country = raw.getCountry().get(i);

                        // Country names are joined the same way as genres, into countryNames.
                        if (i == raw.getCountry().size() - 1) {
                            countryNames = countryNames + country.getName();
                        } else if (i != raw.getCountry().size() - 1) {
                            countryNames = countryNames + country.getName() + " , ";
                        } else {
                            countryNames = countryNames + country.getName();
                        }
                    }
                    // start load Country list
                    countryLayoutManager = new LinearLayoutManager(DetailsActivity.this, RecyclerView.HORIZONTAL, false);
                    countryAdapter = new CountryAdapter(raw.getCountry(), DetailsActivity.this);
                    relatedList2.setHasFixedSize(true);
                    relatedList2.setAdapter(countryAdapter);
                    relatedList2.setLayoutManager(countryLayoutManager);
                    // end start load Country list

                    String ccc = "";
                    // Directors are joined with ", ". One director gives the name alone, an empty
                    // list leaves ccc empty, and A, B, C gives "A, B, C".
                    if (raw.getDirector().size() == 1) {
                        ccc = raw.getDirector().get(0).getName();
                    } else {
                        for (int i = 0; i < raw.getDirector().size(); i++) {
                            String xx = raw.getDirector().get(i).getName();
                            if (i == 0) {
                                ccc = xx + ", ";
                            } else if (i == raw.getDirector().size() - 1) {
                                ccc = ccc + xx;
                            } else {
                                ccc = ccc + xx + ", ";
                            }

                        }
                    }


                    directorText.setText("\u06a9\u0627\u0631\u06af\u0631\u062f\u0627\u0646 : " + ccc);

                    // load related movie

                    for (int i = 0; i < raw.getRelatedTvseries().size(); i++) {
                        // make model
                        RelatedMovie rm = raw.getRelatedTvseries().get(i);
                        CommonModels model = new CommonModels();
                        model.setTitle(rm.getTitle());
                        model.setImageUrl(rm.getThumbnailUrl());
                        model.setId(rm.getVideosId());
                        model.setVideoType("tvseries");
                        model.setIsPaid(rm.getIsPaid());
                        model.setisPersian(rm.getisPersian());
                        model.setimdb(rm.getimdbrating());
                        model.setReleaseDate(rm.getRelease());
                        model.setlast_ep_added(rm.getlast_ep_added());
                        // store
                        relatedModels.add(model);
                    }
                    if (relatedModels.size() == 0) {
                        bookmarkLayout.setVisibility(View.GONE);
                    }
                    relatedAdapter.notifyDataSetChanged();
                    // end load related movie

                    // load episodes from raw with season

                    for (int i = 0; i < raw.getSeason().size(); i++) {

                        Season ss = raw.getSeason().get(i);
                        CommonModels seasonModel = new CommonModels();
                        String sName = ss.getSeasonsName();
                        seasonModel.setTitle(ss.getSeasonsName());
                        seasonNames.add(ss.getSeasonsName());
                        List<EpiModel> listEpi = new ArrayList<>();
                        for (int x = 0; x < raw.getSeason().get(i).getEpisodes().size(); x++) {
                            // episodemodel
                            Episode ee = raw.getSeason().get(i).getEpisodes().get(x);
                            EpiModel em = new EpiModel();
                            em.setSeson(sName);
                            em.setEpi(ee.getEpisodesName());
                            em.setserial(raw.getTitle());
                            em.setid(ee.getEpisodesId());
                            em.settbligh("series");
                            em.setStreamURL(ee.getFileUrl());
                            em.setServerType(ee.getFileType());
                            em.settumbnail(raw.getPosterUrl());
                            em.setImageUrl(ee.getImageUrl());
                            em.setSubtitleList(ee.getSubtitle());
                            em.setdown(raw.getEnableDownload());
                            em.setghofl(raw.getIsPaid());
                            em.setdownload_url(ee.getdownload_url());
                            listEpi.add(em);

                        }
                        seasonModel.setListEpi(listEpi);
                        categoryList.add(seasonModel);
                    }
                    // The spinner is set up and moved to the first season only when there is at
                    // least one season. With none, actorsLayout is hidden.
                    if (seasonNames.size() > 0) {
                        setupSeasons(seasonNames);
                        seasonSpinner.setSelection(0);
                    } else {
                        actorsLayout.setVisibility(View.GONE);
                    }

                    // end load episodes series

                    if (descriptionText.getLineCount() <= 3) {
                        detailsText1.setVisibility(View.GONE);
                        castView.setVisibility(View.GONE);
                    }

                    // Fades out over 400 ms. The overlay is set to GONE only when the fade ends,
                    // because a view with zero alpha still sits in the layout and takes touches.
                    loadingOverlay.animate()
                            .alpha(0f)
                            .setDuration(400)
                            .setListener(new android.animation.AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(android.animation.Animator animation) {
                                    loadingOverlay.setVisibility(View.GONE);
                                }
                            });
                }
            }

            // A failed request changes nothing, so the loading overlay stays on screen.
            @Override
            public void onFailure(ApiCall call, Throwable t) {

            }

        });

    }


    private void showTrackSelector(View view) {
        DefaultTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        // getCurrentMappedTrackInfo returns null until the player has selected tracks. Until then
        // the dialog is not opened.
        if (mappedTrackInfo != null) {
            TrackSelectionDialog.newInstance(1, seasons, trackSelector, DetailsActivity::onDialogDismissed2)
                    .show(getSupportFragmentManager(), null);
        }
    }


    private void onRateClick(View view) {
        // Rating needs the LOGGED preference. Otherwise only a warning is shown and the rating
        // controls are left as they are.
        if (prefs.getBoolean("LOGGED")) {
            // The layout stays hidden and the spinner shows until loadRating's callback reverses
            // both, on success or on failure.
            ratingLayout.setVisibility(View.INVISIBLE);
            progressBar2.setVisibility(View.VISIBLE);
            // A tap on an already liked item removes the rating. Both the disliked state and the
            // unrated state send a like ("1").
            switch (ratingValue) {
                case 0:
                case 2:
                    rateVideo("1");
                    break;
                case 1:
                    removeRating();
                    break;
            }
        } else {
            MessageDialog msg = new MessageDialog(MyAppClass.getAppContext());
            msg.showWarning("\u0628\u0627\u06cc\u062f \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u062e\u0648\u062f \u0634\u0648\u06cc\u062f.");
        }
    }

    // reply

    private void loadReplies(String com_id) {

        // Fetches all replies for one comment id.
        CommentApi api = RetrofitClient.getRetrofitInstance().create(CommentApi.class);
        ApiCall call = api.getAllReply("YOUR_API_KEY", com_id);

        call.enqueue(new ApiCallback() {
            @Override
            public void onResponse(ApiCall call, ApiResponse response) {

                if (response.code() == 200) {

                    // The new replies replace the old list instead of being appended to it. The
                    // recycler's child views are removed before the adapter is told to redraw.
                    replyList.clear();
                    castRecycler.removeAllViews();
                    replyList.addAll((Collection) response.body());
                    commentsAdapter.notifyDataSetChanged();
                    dialogCount.setText(replyList.size()+" \u067e\u0627\u0633\u062e ");
                    // commentBox is shown only at 100 replies or more. Below that, it keeps
                    // whatever visibility it already had.
                    if (replyList.size()>=100){
                        commentBox.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(ApiCall call, Throwable t) {

            }
        });
    }


}
