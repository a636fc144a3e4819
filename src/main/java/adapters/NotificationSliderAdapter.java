/*
 * Shows slides as a text-only slider; tapping an item opens a dialog that fills the screen, with
 * the slide's title and description and a button that carries out the slide's action. The dialog
 * is built from the context passed to the constructor, so that context must be able to show a
 * window. bindNotification reads the slide into the holder and defers all work to
 * showNotificationDialog, which wires the close controls and the action button. The button's
 * dispatch follows the same action-type rules as the home slider, with a few differences. "music"
 * and "star" do nothing, a type of exactly "nothing" hides the button, and "sub" goes through the
 * shared animated launch at the end.
 */
package adapters;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.velvinia.nama.DetailsActivity;
import org.velvinia.nama.ItemMovieActivity;
import org.velvinia.nama.LoginActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.SubscriptionActivity;
import org.velvinia.nama.WebViewActivity;
import org.velvinia.nama.models.home_content.Slide;
import org.velvinia.nama.utils.MyAppClass;
import org.velvinia.nama.utils.AppConfig;

public class NotificationSliderAdapter extends SliderViewAdapter {

    /**
     * Used only to build the Dialog; starting the target activities goes through
     * MyAppClass.getContext() instead.
     */
    private Context context;
    /**
     * Replaced by the constructor argument; getCount and bindNotification read the caller's list
     * directly.
     */
    private List slides = new ArrayList<>();

    public NotificationSliderAdapter(List slide,Context context) {
        this.slides = slide;
        this.context=context;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public void onBindViewHolder(SliderViewAdapter.ViewHolder viewHolder, int position) {
        bindNotification((NotificationViewHolder) viewHolder, position);
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with no parent, so the root's layout_* attributes are not resolved against the
        // slider container.
        return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_notif, null));
    }

    /**
     * Builds and shows a new Dialog on every call; the five strings are captured by the listeners
     * set up inside.
     */
    public void showNotificationDialog(String title,String desc, String actionType,String actionId,String actionUrl) {
        final Dialog dialog = new Dialog(context, R.style.PauseDialogdark);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // A transparent window background lets the dialog layout's own background be the only one
        // seen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The window fills the screen and is anchored to the bottom, so a layout shorter than the
        // screen sits at the bottom edge.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        // Must come before the findViewById calls below, because those look up views inside this
        // content layout.
        dialog.setContentView(R.layout.dialog_notification);
        RelativeLayout clicked =(RelativeLayout)dialog.findViewById(R.id.clicked);
        TextView trailerTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView info = (TextView) dialog.findViewById(R.id.dialog_desc);
        ImageView dialog_close = (ImageView) dialog.findViewById(R.id.dialog_close);
        Button b = (Button) dialog.findViewById(R.id.goinapp);
        info.setText(desc);
        trailerTitle.setText(title);
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Tapping the "clicked" layout dismisses the dialog, the same as the close icon.
        clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // This check is an exact, case-sensitive match, unlike the equalsIgnoreCase checks in the
        // listener. A null actionType throws here before the dialog is shown.
        if(actionType.equals("nothing")){
            b.setVisibility(View.GONE);
        }

        // Created once per dialog and shared by the button listener, which reads its flags when
        // the button is tapped.
        AppConfig appConfig = new AppConfig(MyAppClass.getContext());

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i;
                // No branch dismisses the dialog, so it stays open underneath whatever activity is
                // launched.
                if(actionType.equalsIgnoreCase("tvseries") ||
                        actionType.equalsIgnoreCase("movie")){

                    // Without mandatory login, DetailsActivity gets CLEAR_TOP plus NEW_TASK. The
                    // logged-in path below only adds NEW_TASK.
                    if (!appConfig.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN")){
                        i = new Intent(MyAppClass.getContext(), DetailsActivity.class);
                        i.putExtra("vType", actionType);
                        i.putExtra("id", actionId);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {

                        if (!appConfig.getBoolean("LOGGED")) {
                            // The login redirect starts without the slide animation and returns
                            // before the shared launch.
                            MyAppClass.getContext().startActivity(new Intent(MyAppClass.getContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return;
                        } else {
                            i = new Intent(MyAppClass.getContext(), DetailsActivity.class);
                            i.putExtra("vType", actionType);
                            i.putExtra("id", actionId);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                    }

                } else if(actionType.equalsIgnoreCase("webview")){

                    i  = new Intent(MyAppClass.getContext(), WebViewActivity.class);
                    i.putExtra("url", actionUrl);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if(actionType.equalsIgnoreCase("external_browser")) {

                    // The action URL is parsed as given and offered to any app that handles
                    // ACTION_VIEW for it.
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if(actionType.equalsIgnoreCase("tv")) {

                    // Same login gate as the movie branch. In this branch both outcomes share one
                    // block that adds the extras and the flags.
                    if (!appConfig.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN")){
                        i = new Intent(MyAppClass.getContext(), DetailsActivity.class);
                    } else {
                        if (!appConfig.getBoolean("LOGGED")) {
                            MyAppClass.getContext().startActivity(new Intent(MyAppClass.getContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return;
                        } else {
                            i = new Intent(MyAppClass.getContext(), DetailsActivity.class);
                        }
                    }

                    i.putExtra("vType", actionType);
                    i.putExtra("id", actionId);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if(actionType.equalsIgnoreCase("genre")) {

                    i = new Intent(MyAppClass.getContext(), ItemMovieActivity.class);
                    i.putExtra("id", actionId);
                    // The title extra is the notification title shown in the dialog.
                    i.putExtra("title", title);
                    i.putExtra("type", "genre");
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if(actionType.equalsIgnoreCase("country")) {

                    i = new Intent(MyAppClass.getContext(), ItemMovieActivity.class);
                    i.putExtra("id", actionId);
                    i.putExtra("title", title);
                    i.putExtra("type", "country");
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if(actionType.equalsIgnoreCase("sub")) {

                    // A logged-in user goes to the subscription screen and anyone else to login.
                    // Unlike the home slider, this then falls through to the shared animated
                    // launch.
                    if (appConfig.getBoolean("LOGGED"))
                        i = new Intent(MyAppClass.getContext(), SubscriptionActivity.class);
                    else
                        i = new Intent(MyAppClass.getContext(), LoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if(actionType.equalsIgnoreCase("music")) {

                    return;

                } else if(actionType.equalsIgnoreCase("play")) {

                    // The URL field holds an app package name for this action.
                    String appPackageName = actionUrl;

                    try {
                        // Tries the market: scheme first. If no installed app handles it,
                        // ActivityNotFoundException is thrown and the catch opens the https store
                        // page for the same package.
                        Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                        i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle arg = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                        MyAppClass.getContext().startActivity(i2, arg);
                        return;
                    } catch (ActivityNotFoundException ignored) {
                        // The fallback reuses i but launches and returns itself, so it never
                        // reaches the shared launch.
                        i = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)
                        );
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle arg = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                        MyAppClass.getContext().startActivity(i, arg);
                        return;
                    }

                } else if(actionType.equalsIgnoreCase("star")) {

                    return;

                } else if(actionType.equalsIgnoreCase("share")) {

                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    // The text is two newlines, the share_body string, then the Hawk value stored
                    // under LANDING_PAGE.
                    String text = "\n\n" + MyAppClass.getContext().getString(R.string.share_body) + Hawk.get("LANDING_PAGE");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share app");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The chooser starts from the button's context, which comes from the dialog,
                    // rather than from MyAppClass.
                    view.getContext().startActivity(Intent.createChooser(shareIntent, "Share using"));
                    return;
                }
                else {
                    // Any other action type leaves the button doing nothing.
                    return;
                }
                // Reached by tvseries, movie, tv, webview, external_browser, genre, country and
                // sub, which are the branches that assign i and do not return.
                Bundle arg = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                MyAppClass.getContext().startActivity(i,arg);
            }
        });

        dialog.show();
    }

    public void bindNotification(NotificationViewHolder holder, int position) {
        // Entries are cast from the raw list; a non-Slide entry throws ClassCastException.
        Slide slide = (Slide) slides.get(position);

        // A null entry leaves the holder's text and click listener as they were from any earlier
        // bind.
        if(slide!=null){
            holder.trailerTitle.setText(slide.getTitle());
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The slide's fields are read when the item is tapped, not when it was bound.
                    showNotificationDialog(slide.getTitle(),slide.getDescription(),
                            slide.getActionType(),slide.getActionId(),
                            slide.getActionUrl());
                }
            });

        }
    }

    class NotificationViewHolder extends SliderViewAdapter.ViewHolder {
        TextView trailerTitle;
        RelativeLayout parentLayout;


        public NotificationViewHolder(View view) {
            super(view);
            // The title view id comes from androidx.core's R class, so the layout must declare
            // that library id for this lookup to find a view.
            trailerTitle = view.findViewById(androidx.core.R.id.text);
            parentLayout = view.findViewById(R.id.lyt_parent);
        }
    }
}
