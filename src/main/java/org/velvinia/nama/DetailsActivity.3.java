package org.velvinia.nama;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CastAdapter;
import adapters.CommentAdapter;
import adapters.CountryAdapter;
import adapters.EpisodeAdapter;
import adapters.GenreAdapter;
import adapters.GenreListAdapter;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.velvinia.nama.models.CastCrew;
import org.velvinia.nama.models.CommonModels;
import org.velvinia.nama.models.EpiModel;
import org.velvinia.nama.models.SubtitleModel;
import org.velvinia.nama.models.single_details.Cast;
import org.velvinia.nama.models.single_details.Country;
import org.velvinia.nama.models.single_details.Genre;
import org.velvinia.nama.models.single_details.RelatedMovie;
import org.velvinia.nama.models.single_details.SingleDetails;
import org.velvinia.nama.models.single_details.Subtitle;
import org.velvinia.nama.models.single_details.Video;
import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.CommentApi;
import org.velvinia.nama.network.apis.FavouriteApi;
import org.velvinia.nama.network.apis.SingleDetailsApi;
import org.velvinia.nama.network.apis.SubscriptionApi;
import org.velvinia.nama.network.model.FavoriteModel;
import org.velvinia.nama.utils.MessageDialog;
import org.velvinia.nama.utils.MyAppClass;
import org.velvinia.nama.utils.TrackSelectionDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The annotation silences lint about the static View fields below. Those fields are shared by
 * every instance of this activity and point to the views of whichever instance assigned them last.
 */
@SuppressLint("StaticFieldLeak")
public class DetailsActivity extends AppCompatActivity implements EpisodeAdapter.EpisodeClickListener, GenreAdapter.GenreSelectListener {
 
    public static RelativeLayout loadingContainer;
    static boolean adsShown;
    ProgressBar bellProgress;
    public static ImageView backImage;
    public static ProgressBar progressBar2, bufferProgress, favoriteProgress;
    private ImageView trailerButton;
    private LinearLayout actorsLayout, infoLayout;
    private LinearLayout runtimeLayout;
    private ImageView thumbnailImage, backdropImage, posterImage, favoriteIcon;
    private TextView detailsText1, castText, durationText, descriptionText, directorText,
            durationText2, castCountText, imdbText, castView, buyButton, genreText, genreView;
    private RecyclerView relatedList2, episodeList, genreRecycler;
    private RelatedAdapter relatedAdapter;
    private CastAdapter castAdapter;
    private CommentAdapter commentAdapter;
    private GenreListAdapter genreAdapter;
    private CountryAdapter countryAdapter;
    private LinearLayoutManager genreLayoutManager, countryLayoutManager;
    private LinearLayout episodesLayout, downloadButtonContainer;
    private RelativeLayout buyLayout;
    private TextView bellLabel;
    private RelativeLayout loadingOverlay;
    ImageView bannerImage2, bellIcon;
    ImageView adImage;
    private DefaultTrackSelector trackSelector;
    double playbackSpeed = 1.0;
    public boolean isLoading = false;
    private String contentId;
    LinearLayout actorsLayout2, bookmarkLayout;
    int playCount = 0;
    /**
     * These are static, so they outlive one screen. A value left by an earlier details response
     * stays until a later response overwrites it.
     */
    static String streamUrl, adVideoLink, adVideoGoLink, adImageGoLink, posterUrl;
    public ImageView downloadIcon;
    List categoryList = new ArrayList<CommonModels>();
    private final List episodePlayerModels = new ArrayList<EpiModel>();
    List relatedModels = new ArrayList<CommonModels>();
    private RecyclerView commentsRecycler;
    List comments = new ArrayList<>();
    /**
     * trailerUrl and autoNextFlag are static and hold the values from the most recent details
     * response of any instance.
     */
    static String trailerUrl = "", autoNextFlag = "false";
    private String contentType = "";
    private String videoType = "";
    private String contentId3 = "";
    private boolean isFav = false;
    private boolean isBellSet = false;
    List seasons = new ArrayList<SubtitleModel>();
    String thumbnailUrl;
    private String contentTitle = "";
    private String genreNames = "";
    private String countryNames = "";
    private final List castList = new ArrayList<CastCrew>();
    boolean allCommentsLoaded = false;
    LinearLayout bozorgLayout;
    LinearLayout viewCountLayout, castContainer;

    /**
     * Fetches one page of comments, where i is the page number. The first page is 1, because only
     * i == 1 reveals and animates the list.
     */
    private void loadComments(int i) {
        ((CommentApi) RetrofitClient.getRetrofitInstance().create(CommentApi.class))
                .getnumberComments("YOUR_API_KEY", contentId3, i).enqueue(
                        new Callback() {
                            @Override
                            public void onFailure(Call call, Throwable t) {
                                isLoading = false;
                                bufferProgress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                // Comments are added only on a 200 response. Any other code, and
                                // onFailure too, still clears isLoading and the spinner below, so
                                // the next page can be requested.
                                if (response.code() == 200) {
                                    // A page with fewer than 20 comments is the last one
                                    if (((List) response.body()).size() == 0 || (((List) response.body()).size() < 20)) {
                                        allCommentsLoaded = true;
                                    }
                                    // Pages accumulate in comments and are never cleared here.
                                    // Calling this twice with the same page number shows that page
                                    // twice.
                                    comments.addAll((Collection) response.body());
                                    commentAdapter.notifyDataSetChanged();
                                    // The empty banner is only shown when no comment has arrived
                                    // across all pages loaded so far.
                                    if (comments.size() == 0) {
                                        bannerImage2.setVisibility(View.VISIBLE);
                                    }
                                    if (i == 1 && comments.size() != 0) {
                                        commentsRecycler.setVisibility(View.VISIBLE);
                                        commentsRecycler.startLayoutAnimation();
                                    }
                                }
                                // This is reset whatever the response code, so a non-200 page does
                                // not block later loads.
                                isLoading = false;
                                bufferProgress.setVisibility(View.GONE);
                            }
                        });
    }


    /**
     * An id of 0 shows the back image and the main layout. Any other value hides only backImage
     * and leaves the other layouts as they are.
     */
    private void setPlayerVisibility(int id) {
        if (id == 0) {
            backImage.setVisibility(View.VISIBLE);
            bozorgLayout.setVisibility(View.VISIBLE);
            // The episodes row is shown only for a movie that is not a trailer and has more than
            // one video entry. contentType and videoType start as "", so the row stays hidden
            // until both are set.
            if (contentType.equals("movie") && !videoType.equals("trailer")) {
                if (categoryList != null && categoryList.size() > 1) {
                    episodesLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            backImage.setVisibility(View.GONE);
        }
    }


    /**
     * The call is fire-and-forget. The response is ignored, and a failure is only printed.
     */
    private void recordWatch() {
        ((SubscriptionApi) RetrofitClient.getRetrofitInstance().create(SubscriptionApi.class))
                .setwatch_count("YOUR_API_KEY", contentId3).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        t.printStackTrace();

                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                    }
                });

    }


    /**
     * Two flags come back in one response. A status of "success" means the item is a favourite,
     * and a status_list of "success" means it is followed. The comparison ignores case.
     */
    private void loadFavoriteStatus() {
        ((FavouriteApi) RetrofitClient.getRetrofitInstance().create(FavouriteApi.class))
                .verifyFavoriteList("YOUR_API_KEY", contentId, contentId3).enqueue(
                        new Callback() {
                            @Override
                            public void onFailure(Call call, Throwable t) { }

                            @Override
                            public void onResponse(Call call, Response response) {
                                // Spinners are swapped for icons only on a 200 response. On
                                // failure or any other code they stay visible.
                                if (response.code() == 200) {
                                    favoriteIcon.setVisibility(View.VISIBLE);
                                    favoriteProgress.setVisibility(View.GONE);
                                    if (((FavoriteModel) response.body()).getStatus().equalsIgnoreCase("success")) {
                                        isFav = true;
                                        favoriteIcon.setImageResource(R.drawable.ic_favorite_white);

                                    } else {
                                        isFav = false;
                                        favoriteIcon.setImageResource(R.drawable.ic_favorite_border_white);

                                    }
                                    if (((FavoriteModel) response.body()).getstatus_list().equalsIgnoreCase("success")) {
                                        isBellSet = true;
                                        bellLabel.setText("دنبال شده");
                                        bellIcon.setVisibility(View.VISIBLE);
                                        bellIcon.setImageResource(R.drawable.bell_badge_fill);
                                    } else {
                                        isBellSet = false;
                                        bellLabel.setText("دنبال کردن");
                                        bellIcon.setVisibility(View.VISIBLE);
                                        bellIcon.setImageResource(R.drawable.add_to_list);
                                    }
                                    bellLabel.setVisibility(View.VISIBLE);
                                    bellProgress.setVisibility(View.GONE);
                                }
                            }
                        });
    }


    private void onBackClicked(View view) {

        this.onBackPressed();

    }


    private static void onDialogDismissed(DialogInterface dialogInterface) {
    }

    private void loadMovieDetails(String str, String str2) {
        // The device's ANDROID_ID is sent along with the details request.
        String string = Settings.Secure.getString(MyAppClass.getContext().getContentResolver(), "android_id");
        ((SingleDetailsApi) RetrofitClient.getRetrofitInstance().create(SingleDetailsApi.class))
                .getSingleDetails("YOUR_API_KEY", str, str2, contentId, string).enqueue(
                        new Callback() {
                            @Override
                            public void onFailure(Call call, Throwable t) { }

                            @Override
                            public void onResponse(Call call, Response response) {
                                if (response.code() == 200) {
                                    int i6;
                                    // This str2 shadows the method parameter of the same name and
                                    // holds the director text built below.
                                    String str2;
                                    SingleDetails singleDetails = (SingleDetails) response.body();
                                    updatePaymentState(singleDetails.getIsPaid());
                                    trailerUrl = singleDetails.getTrailerUrl();
                                    thumbnailUrl = singleDetails.getThumbnailUrl();
                                    loadingContainer.setVisibility(View.GONE);
                                    actorsLayout.setVisibility(View.VISIBLE);
                                    // Only the exact string "false" turns ads off. Any other value
                                    // takes the ad branch. When ads are off, streamUrl is set to
                                    // that same "false" string.
                                    if (singleDetails.getads_app_enable().equals("false")) {
                                        streamUrl = singleDetails.getads_app_enable();
                                        adImage.setVisibility(View.GONE);
                                        playCount = 3;
                                    } else {
                                        adVideoGoLink = singleDetails.getads_video_go_link();
                                        adImageGoLink = singleDetails.getads_image_go_link();
                                        // The ad image is loaded and the ad video link stored only
                                        // when they are non-empty. Otherwise the static fields
                                        // keep whatever an earlier response set.
                                        if (singleDetails.getads_image_link() != null && !singleDetails.getads_image_link().equals("")) {
                                            Glide.with(MyAppClass.getContext()).load(singleDetails.getads_image_link())
                                                    .into(adImage);
                                        }
                                        if (singleDetails.getads_video_link() != null && !singleDetails.getads_video_link().equals("")) {
                                            adVideoLink = singleDetails.getads_video_link();
                                        }
                                    }
                                    // An empty cast hides both castContainer here and
                                    // actorsLayout2 below.
                                    if (singleDetails.getCast().size() == 0) {
                                        castContainer.setVisibility(View.GONE);
                                    }
                                    castText.setText(getString(R.string.single_pay_3) + singleDetails.gettmn_price() + getString(R.string.single_pay_4));
                                    // An autoNextFlag of exactly "true" hides both buy controls.
                                    // Any other value leaves them as they are.
                                    autoNextFlag = singleDetails.getuser_bought();
                                    if (autoNextFlag.equals("true")) {
                                        buyButton.setVisibility(View.GONE);
                                        buyLayout.setVisibility(View.GONE);
                                    }
                                    // castList is final and only appended to. Each response adds
                                    // its cast after any cast already in the list.
                                    for (int i7 = 0; i7 < singleDetails.getCast().size(); i7++) {
                                        Cast cast = singleDetails.getCast().get(i7);
                                        CastCrew castCrew = new CastCrew();
                                        castCrew.setId(cast.getStarId());
                                        castCrew.setName(cast.getName());
                                        castCrew.setUrl(cast.getUrl());
                                        castCrew.setImageUrl(cast.getImageUrl());
                                        castList.add(castCrew);
                                    }
                                    castAdapter.notifyDataSetChanged();
                                    if (singleDetails.getCast().size() == 0) {
                                        actorsLayout2.setVisibility(View.GONE);
                                    }
                                    // One director gives just that name. Several are joined with
                                    // ", ": for example ["A", "B", "C"] gives "A, B, C". With no
                                    // directors the loop does not run and the label ends with an
                                    // empty name.
                                    if (singleDetails.getDirector().size() == 1) {
                                        String name = singleDetails.getDirector().get(0).getName();
                                        str2 = name;

                                    } else {
                                        String str3 = "";
                                        for (int i8 = 0; i8 < singleDetails.getDirector().size(); i8++) {
                                            String name2 = singleDetails.getDirector().get(i8).getName();
                                            if (i8 == 0) {
                                                str3 = str3 + name2 + ", ";
                                            } else if (i8 == singleDetails.getDirector().size() - 1) {
                                                str3 = str3 + name2;
                                            } else {
                                                str3 = str3 + name2 + ", ";
                                            }
                                        }
                                        str2 = str3;
                                    }
                                    directorText.setText("کارگردان : " + str2);
                                    // The trailer button and the download container are shown or
                                    // hidden together, and shown only when trailerUrl is non-null
                                    // and non-empty.
                                    if (trailerUrl != null && !trailerUrl.equalsIgnoreCase("")) {
                                        downloadButtonContainer.setVisibility(View.VISIBLE);
                                        trailerButton.setVisibility(View.VISIBLE);
                                    } else {
                                        trailerButton.setVisibility(View.GONE);
                                        downloadButtonContainer.setVisibility(View.GONE);
                                    }
                                    contentTitle = singleDetails.getTitle();
                                    genreText.setText(contentTitle);
                                    // View count shortened to tens, hundreds, thousands or millions
                                    int parseInt = Integer.parseInt(singleDetails.gettotal_view());
                                    if (parseInt > 10) {
                                        if (parseInt < 100) {
                                            castCountText.setText("+" + (parseInt / 10) + "0");
                                        } else if (parseInt < 1000) {
                                            castCountText.setText("+" + (parseInt / 100) + "00");
                                        } else if (parseInt < 1000000) {
                                            castCountText.setText("+" + (parseInt / 1000) + "k");
                                        } else if (parseInt >= 1000000) {
                                            castCountText.setText("+" + (parseInt / 1000000) + "m");
                                        }
                                    } else {
                                        castCountText.setText(String.valueOf(parseInt));
                                    }
                                    // The dialog shows the full, unshortened count as received.
                                    viewCountLayout.setOnClickListener((view) -> {
                                        new MessageDialog(MyAppClass.getContext()).show("این فیلم " + singleDetails.gettotal_view() + " بار تماشا شده");
                                    });
                                    genreView.setText(contentTitle);

                                    durationText.setText(singleDetails.getRuntime());
                                    // The runtime text is set first. The row is then hidden only
                                    // when the runtime is exactly "".
                                    if (singleDetails.getRuntime().equals("")) {
                                        runtimeLayout.setVisibility(View.GONE);
                                    }
                                    durationText2.setText(singleDetails.getRelease());
                                    imdbText.setText(singleDetails.getimdbrating());
                                    descriptionText.setText(singleDetails.getDescription());
                                    Glide.with(MyAppClass.getContext()).load(singleDetails.getThumbnailUrl())
                                            .Z(R.drawable.poster_placeholder).into(thumbnailImage);
                                    posterUrl = singleDetails.getPosterUrl();
                                    Glide.with(MyAppClass.getContext()).load(singleDetails.getPosterUrl()).into(posterImage);
                                    Glide.with(MyAppClass.getContext()).load(singleDetails.getThumbnailUrl()).into(backdropImage);
                                    genreLayoutManager = new LinearLayoutManager(DetailsActivity.this, LinearLayoutManager.HORIZONTAL, false);
                                    genreAdapter = new GenreListAdapter(singleDetails.getGenre(), DetailsActivity.this);
                                    genreRecycler.setHasFixedSize(true);
                                    genreRecycler.setAdapter(genreAdapter);
                                    genreRecycler.setLayoutManager(genreLayoutManager);

                                    // The country chips go into relatedList2, each with its own
                                    // horizontal layout manager.
                                    countryLayoutManager = new LinearLayoutManager(DetailsActivity.this, LinearLayoutManager.HORIZONTAL, false);
                                    countryAdapter = new CountryAdapter(singleDetails.getCountry(), DetailsActivity.this);
                                    relatedList2.setHasFixedSize(true);
                                    relatedList2.setAdapter(countryAdapter);
                                    relatedList2.setLayoutManager(countryLayoutManager);
                                    // Each video becomes one CommonModels in categoryList and one
                                    // EpiModel in episodePlayerModels at the same index, so the
                                    // two lists stay parallel.
                                    List arrayList = new ArrayList();
                                    arrayList.addAll(singleDetails.getVideos());
                                    for (int i9 = 0; i9 < arrayList.size(); i9++) {
                                        Video video = (Video) arrayList.get(i9);
                                        CommonModels models = new CommonModels();
                                        EpiModel epiModel = new EpiModel();
                                        models.setTitle(video.getLabel());
                                        models.setStremURL(video.getFileUrl());
                                        models.setServerType(video.getFileType());
                                        models.setPosterUrl(singleDetails.getThumbnailUrl());
                                        epiModel.setEpi(video.getLabel());
                                        epiModel.setserial(contentTitle);
                                        epiModel.setid(video.getVideoFileId());
                                        epiModel.setStreamURL(video.getFileUrl());
                                        epiModel.setghofl(singleDetails.getIsPaid());
                                        epiModel.setServerType(video.getFileType());
                                        epiModel.settbligh("movie");
                                        epiModel.setImageUrl(singleDetails.getPosterUrl());
                                        epiModel.setdown(singleDetails.getEnableDownload());
                                        epiModel.setdownload_url(video.getdownload_url());
                                        // Every EpiModel gets a non-null subtitle list, which is
                                        // empty when the video has none. The CommonModels gets a
                                        // list only when there are subtitles.
                                        List<SubtitleModel> subList = new ArrayList<>();
                                        List arrayList2 = new ArrayList();
                                        arrayList2.addAll(singleDetails.getVideos().get(i9).getSubtitle());
                                        if (arrayList2.size() != 0) {
                                            subList = new ArrayList<SubtitleModel>();
                                            for (int i10 = 0; i10 < arrayList2.size(); i10++) {
                                                Subtitle subtitle = (Subtitle) arrayList2.get(i10);
                                                SubtitleModel models2 = new SubtitleModel();
                                                models2.setUrl(subtitle.getUrl());
                                                models2.setLanguage(subtitle.getLanguage());
                                                subList.add(models2);
                                            }
                                            // Only the first video's subtitles go into seasons,
                                            // which is the list handed to the track selection
                                            // dialog.
                                            if (i9 == 0) {
                                                seasons.addAll(subList);
                                            }
                                            models.setListSub(subList);
                                        }

                                        epiModel.setSubtitleList(subList);
                                        categoryList.add(models);
                                        episodePlayerModels.add(epiModel);
                                    }
                                    episodeList.setLayoutManager(new LinearLayoutManager(DetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                    EpisodeAdapter episodeAdapter = new EpisodeAdapter(DetailsActivity.this, episodePlayerModels, "movie");
                                    // Up to 100 off-screen item views are kept, so scrolling back
                                    // does not rebind them.
                                    episodeList.setItemViewCacheSize(100);
                                    episodeList.setAdapter(episodeAdapter);
                                    episodeList.j1(0);
                                    episodeAdapter.setClickListener(DetailsActivity.this);
                                    // Related titles are all tagged "movie". When none exist, the
                                    // bookmark layout is hidden.
                                    for (int i9 = 0; i9 < singleDetails.getRelatedMovie().size(); i9++) {
                                        RelatedMovie relatedMovie = singleDetails.getRelatedMovie().get(i9);
                                        CommonModels models3 = new CommonModels();
                                        models3.setTitle(relatedMovie.getTitle());
                                        models3.setImageUrl(relatedMovie.getThumbnailUrl());
                                        models3.setId(relatedMovie.getVideosId());
                                        models3.setVideoType("movie");
                                        models3.setIsPaid(relatedMovie.getIsPaid());
                                        models3.setisPersian(relatedMovie.getisPersian());
                                        models3.setimdb(relatedMovie.getimdbrating());
                                        models3.setReleaseDate(relatedMovie.getRelease());
                                        models3.setlast_ep_added(relatedMovie.getlast_ep_added());
                                        relatedModels.add(models3);
                                    }
                                    if (relatedModels.size() == 0) {
                                        bookmarkLayout.setVisibility(View.GONE);
                                    }
                                    relatedAdapter.notifyDataSetChanged();

                                    // Genre names are joined with " , ": ["Drama", "Crime"] gives
                                    // "Drama , Crime". The result is appended to the existing
                                    // field value, which starts as "" only on the first response.
                                    for (int i10 = 0; i10 < singleDetails.getGenre().size(); i10++) {
                                        Genre genre = singleDetails.getGenre().get(i10);
                                        if (i10 == singleDetails.getGenre().size() - 1) {
                                            genreNames = genreNames + genre.getName();

                                        } else if (i10 != singleDetails.getGenre().size() - 1) {
                                            genreNames = genreNames + genre.getName() + " , ";

                                        } else {
                                            genreNames = genreNames + genre.getName();
                                        }
                                    }
                                    // The country names are built the same way as the genres, with
                                    // the same " , " separator, appended to countryNames.
                                    for (i6 = 0; i6 < singleDetails.getCountry().size(); i6++) {
                                        Country country = singleDetails.getCountry().get(i6);
                                        if (i6 == singleDetails.getCountry().size() - 1) {
                                            countryNames = countryNames + country.getName();

                                        } else if (i6 != singleDetails.getCountry().size() - 1) {
                                            countryNames = countryNames + country.getName() + " , ";

                                        } else {
                                            countryNames = countryNames + country.getName();
                                        }
                                    }
                                    // The expand controls are hidden when the description fits in
                                    // three lines or fewer. getLineCount reflects the current
                                    // layout and returns 0 before the text has been laid out.
                                    if (descriptionText.getLineCount() <= 3) {
                                        detailsText1.setVisibility(View.GONE);
                                        castView.setVisibility(View.GONE);
                                    }
                                    // The overlay fades over 400 ms and is then set to GONE, so it
                                    // no longer takes touches meant for the views beneath it.
                                    loadingOverlay.animate().alpha(0f).setDuration(400).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            loadingOverlay.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        });
    }


    /**
     * Shows the track selection dialog with the subtitles collected in seasons from the first
     * video.
     */
    private void onSubscribeClicked2(View view) {
        if (trackSelector.g() != null) {
            TrackSelectionDialog.newInstance(2, seasons, trackSelector, dialogInterface -> onDialogDismissed(dialogInterface)).o2(C(), null);
        }
    }
}
