/*
 * Supplies list rows for DialogModel entries, each showing Hindi and English dialogue text,
 * category, actor, movie and year, with controls to copy, share, toggle a favorite and turn a
 * dialogue into a photo. Tapping a row opens ViewPagerActivity with the current list, category and
 * position. When an interstitial ad has loaded, it is shown first, and its close callback opens
 * the same screen using selectedPosition and requests a new ad. createFilter narrows dialogs
 * against a first-pass snapshot kept in originalDialogs, and the first row can start a two-step
 * guide overlay, shown only while the stored tutorial flag is unset.
 */
package com.Caltavia.Family.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Caltavia.Family.Activites.ActorProfileActivity;
import com.Caltavia.Family.Activites.PhotoActivity;
import com.Caltavia.Family.Activites.ViewPagerActivity;
import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.CustomClass.guide.GuideOverlay;
import com.Caltavia.Family.MoedlClass.DialogModel;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.database.ActivityHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose dialogs list is drawn, counted and handed to other screens; filtering can replace
 * that list, and ad and tutorial state live alongside it.
 */
public class DialogAdapter extends BaseAdapter {
    Activity activity;
    private NetworkHelper utils;
    /**
     * Favorites store, used to mark rows when they are drawn and to add or remove entries by
     * dialogue id.
     */
    private ActivityHelper favorites;
    private ArrayList<DialogModel> dialogs;
    /**
     * The favTag and noFavTag strings are placed on the favorite ImageView to record its state,
     * and the click handler compares the tag by reference with noFavTag, so the tag must always be
     * set from these fields.
     */
    private String favTag = "fav";
    private int favIcon;
    private String noFavTag = "no_fav";
    private int favBlankIcon;
    private String category;
    /**
     * Row position saved when the ad is shown; onAdClosed reads it to open the viewer at that row.
     */
    public int selectedPosition;
    InterstitialAd interstitialAd;

    /**
     * Keeps the caller's list reference and starts loading an interstitial ad at once, so one may
     * be ready by the first row tap.
     */
    public DialogAdapter(final Activity activity, ArrayList<DialogModel> dialogs,final String category) {
        this.activity = activity;
        this.dialogs=dialogs;
        utils =new NetworkHelper(activity);
        favorites=new ActivityHelper(activity);
        favIcon= R.drawable.vac_favorite;
        favBlankIcon=R.drawable.vac_favorite_blank;
        this.category=category;

        interstitialAd =new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            // Fires after the user dismisses the ad: it requests the next ad, then performs the
            // navigation that the row tap put off.
            @Override
            public void onAdClosed() {
                // Load the interstitial ad.
                loadInterstitialAd();
                Intent i = new Intent(activity,ViewPagerActivity.class);
                i.putExtra("Selected_category", category);
                i.putExtra("Selected_position", selectedPosition);
                Bundle bundle = new Bundle();
                // Reads the dialogs field when the ad closes, so if a search replaced the list
                // between the tap and the close, the viewer gets the new list.
                bundle.putParcelableArrayList("Parcel_key_of_intent",DialogAdapter.this.dialogs);
                i.putExtras(bundle);
                activity.startActivity(i);
            }
        });
        // Load the interstitial ad.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);

    }

    /* dialogue filter */
    public Filter createFilter() {

        // Same scheme as the category filter: the first pass keeps a snapshot, the match list is
        // built off the UI thread, and an empty result leaves the shown list unchanged.
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // A result with no matches is ignored, so the previous rows stay visible.
                if (((ArrayList<DialogModel>) results.values).size() > 0) {
                    dialogs = (ArrayList<DialogModel>) results.values;
                    notifyDataSetChanged();
                }

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                List<DialogModel> filteredData = new ArrayList<>();

                // Only the first call takes this branch, fixing the search base for later calls.
                if (originalDialogs == null)
                {
                    originalDialogs = dialogs;
                }

                if (constraint != null) {

                    if (originalDialogs != null && originalDialogs.size() > 0)
                    {
                        for (DialogModel singleData : originalDialogs)
                        {
                            // An entry matches when any of six fields, converted to lower case,
                            // contains the constraint text; for example, the constraint "199"
                            // matches an entry whose year string is "1995".
                            if (  singleData.getHindiDialogue().toLowerCase().contains(constraint.toString()) ||
                                    singleData.getCategory().toLowerCase().contains(constraint.toString()) ||
                                    singleData.getEnglishDialogue().toLowerCase().contains(constraint.toString()) ||
                                    singleData.getMovieName().toLowerCase().contains(constraint.toString()) ||
                                    singleData.getYear().toLowerCase().contains(constraint.toString()) ||
                                    singleData.getActorName().toLowerCase().contains(constraint.toString()) )
                            {
                                filteredData.add(singleData);
                            }
                        }
                    }

                    filterResults.values = filteredData;
                }

                return filterResults;
            }
        };

        return filter;
    }

    /**
     * Unfiltered list, set from dialogs on the first filter pass and scanned by every later pass.
     */
    private List<DialogModel> originalDialogs;

    /**
     * Reports 0 rows when reading the list throws, for example when dialogs is null.
     */
    @Override
    public int getCount() {
        int count;
        try {
            count=dialogs.size();
        }catch (Exception e){
            e.printStackTrace();
            count=0;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a fresh row on every call, fills its texts and attaches all of its handlers. Each
     * handler captures position and reads dialogs only when clicked, so it acts on the list held
     * at click time.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;
        rowView = LayoutInflater.from(activity).inflate(R.layout.single_raw_dialogues_list, parent, false);
        final TextView tvHindi = (TextView) rowView.findViewById(R.id.tv_dialogues_hindi);
        final TextView tvEnglish = (TextView) rowView.findViewById(R.id.tv_dialogues_english);
        final TextView tvActor = (TextView) rowView.findViewById(R.id.tv_actor_name);
        final TextView tvMovie = (TextView) rowView.findViewById(R.id.tv_movie_name);
        final LinearLayout llDialogBox = (LinearLayout) rowView.findViewById(R.id.ll_dialog_box);
        TextView tvCategory = (TextView) rowView.findViewById(R.id.tv_category);
        final ImageView ivWhatsapp = (ImageView) rowView.findViewById(R.id.iv_whatsapp_share);
        final ImageView ivShare = (ImageView) rowView.findViewById(R.id.iv_share);
        TextView tvCopy = (TextView) rowView.findViewById(R.id.tv_copy);
        final ImageView ivFavourite = (ImageView) rowView.findViewById(R.id.iv_favourite);
        TextView tvPhoto = (TextView) rowView.findViewById(R.id.tv_photo);


        // Set the data
        tvHindi.setText(dialogs.get(position).getHindiDialogue());
        tvEnglish.setText(dialogs.get(position).getEnglishDialogue());
        tvCategory.setText("("+dialogs.get(position).getCategory()+")");
        tvActor.setText(dialogs.get(position).getActorName());
        // Renders as " | Movie (year)", with the year passed through NetworkHelper.formatYear
        // first.
        tvMovie.setText(" | "+dialogs.get(position).getMovieName()+ " ("+utils.formatYear(dialogs.get(position).getYear())+")");


        // For copy the Dialogues in clipboard call setOnclickListener
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View arg0) {
                // Devices before API 11 have only the older text ClipboardManager, and newer ones
                // take a ClipData. Both branches copy the Hindi text, a period, a newline and then
                // the English text.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(dialogs.get(position).getHindiDialogue()+".\n"+dialogs.get(position).getEnglishDialogue());
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData
                            .newPlainText("Dialogues", dialogs.get(position).getHindiDialogue()+".\n"+dialogs.get(position).getEnglishDialogue());
                    clipboard.setPrimaryClip(clip);
                }

                utils.showMessage(activity.getResources().getString(R.string.copy_message));
            }

        });

        // For check the is favourite or not
        ivFavourite.setTag(noFavTag);
        updateFavoriteIcon(ivFavourite,dialogs,position);


        tvActor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(activity, ActorProfileActivity.class);
                i.putExtra("Actor_name",dialogs.get(position).getActorName());
                activity.startActivity(i);
            }
        });

        // For share on Whatsapp and call setonClicklistener
        ivWhatsapp.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                try {
                    // Sends only the Hindi text, restricted by setPackage to one messaging app; if
                    // that app is missing, startActivity throws and an error message is shown
                    // instead.
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    share.putExtra(Intent.EXTRA_TEXT, dialogs.get(position).getHindiDialogue());
                    share.setPackage("com.whatsapp");
                    activity.startActivity(share);

                } catch (Exception e) {
                    e.printStackTrace();
                    utils.showError(activity.getResources().getString(R.string.no_whatsapp_app));

                }
            }
        });


        // For sharing in other apps and call the setOnclicklistener
        ivShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                    // Add data to the intent, the receiving app will decide
                    // what to do with it.
                    share.putExtra(Intent.EXTRA_TEXT, dialogs.get(position).getHindiDialogue());
                    // Wrapping the intent in a chooser lets the user pick any app that accepts
                    // plain text; if none can be started, an error message is shown.
                    activity.startActivity(Intent.createChooser(share, "Share via"));

                } catch (Exception e) {
                    e.printStackTrace();
                    utils.showError(activity.getResources().getString(R.string.no_sharing_app));
                }

            }
        });



        // Add the item to favorites or remove it from them
        ivFavourite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reference comparison: the tag was set from the noFavTag field, so an equal
                // string from elsewhere would send every click to the remove branch.
                if (ivFavourite.getTag() == noFavTag) {
                    // Stores all fields of the entry so the favorites store can show it later
                    // without this list.
                    favorites.addFavorite(dialogs.get(position).getId(),
                            dialogs.get(position).getCode(), dialogs.get(position).getMovieName(), dialogs.get(position).getHindiDialogue(),
                            dialogs.get(position).getEnglishDialogue(),dialogs.get(position).getActorName(),
                            dialogs.get(position).getCategory(), dialogs.get(position).getYear(),dialogs.get(position).getExtra());
                    ivFavourite.setTag(favTag);
                    ivFavourite.setImageResource(favIcon);
                } else {
                    favorites.removeFavorite(dialogs.get(position).getId());
                    ivFavourite.setTag(noFavTag);
                    ivFavourite.setImageResource(favBlankIcon);
                }
            }
        });

        tvPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialogueChooser(position);
            }
        });

        // Row background uses the same position-based cycling as the category circles; for
        // example, position 7 with five colors gets index 2.
        llDialogBox.setBackgroundColor(rowView.getResources().
                getColor(ApiConstants.colorIds.get(position%ApiConstants.colorIds.size())));

        llDialogBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // When an ad is ready it is shown and the position is saved, and navigation waits
                // for onAdClosed; otherwise the viewer opens at once with the tapped position.
                if (interstitialAd.isLoaded())
                {
                    interstitialAd.show();
                    selectedPosition=position;
                }
                else
                {
                    Intent i = new Intent(activity,ViewPagerActivity.class);
                    i.putExtra("Selected_category", category);
                    i.putExtra("Selected_position", position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("Parcel_key_of_intent",dialogs);
                    i.putExtras(bundle);
                    activity.startActivity(i);
                }
            }
        });

        // Only row 0 can start the guide, and the flag is saved before the guide is shown, so rows
        // built again later do not open it a second time.
        if (position==0 &&
                AppPrefs.shouldShowDialogueTutorial(activity) && !AppPrefs.isDialogueTutorialShown(activity))
        {
            AppPrefs.setDialogueTutorialShown(activity,true);
            final GuideOverlay guide = GuideOverlay.with(activity);
            guide.setTargetView(tvPhoto).
                    setOverlayColor(0xee4d4d4d).setTargetColor(0xcc8e8e8e).setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                    activity.getResources().getDisplayMetrics())).setTargetPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                    , 8,activity.getResources().getDisplayMetrics())).setDescription(R.layout.description_photo_dialogues,
                    Gravity.BOTTOM).setDescriptionMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                    , 24,activity.getResources().getDisplayMetrics())).setOutSideTouchHideListener(new View.OnTouchListener() {
                // Touching outside the first step behaves like the next button and moves on to the
                // actor-name step; the skip button ends the guide without the second step.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    guide.hide();
                    showTutorial(tvActor);
                    return false;
                }
            });
            guide.setOnClickListener(R.id.tv_skip, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guide.hide();
                }
            });
            guide.setOnClickListener(R.id.tv_next, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guide.hide();
                    showTutorial(tvActor);
                }
            });
            guide.show();
        }

        return rowView;
    }

    /**
     * Scans the stored favorites, calling getFavorites on each step, and marks the icon as a
     * favorite when a stored id equals this row's id. Any exception leaves the icon as it was set
     * before the call.
     */
    private void updateFavoriteIcon(ImageView ivFavourite, ArrayList<DialogModel> dialog, int position) {
        try{
            for (int i=0;i<favorites.getFavorites().size();i++)
            {
                if (favorites.getFavorites().get(i).getId() == dialog.get(position).id)
                {
                    ivFavourite.setTag(favTag);
                    ivFavourite.setImageResource(favIcon);
                }
            }
        }
        catch (Exception e){}
    }

    /**
     * Offers both texts, each cut to at most 60 characters, with an ellipsis added even when
     * nothing was cut: a 75-character line shows 60 characters plus "…", and a 20-character line
     * shows all 20 plus "…".
     */
    private void showDialogueChooser(final int position) {
        String[] select = {dialogs.get(position).getHindiDialogue().
                substring(0,dialogs.get(position).getHindiDialogue().length()<60?dialogs.get(position).getHindiDialogue().length():60)+"…",
                dialogs.get(position).getEnglishDialogue().
                        substring(0,dialogs.get(position).getEnglishDialogue().length()<60?dialogs.get(position).getEnglishDialogue().length():60)+"…"};
        AlertDialog.Builder builder;
        // Night mode value 1 picks the custom dialog style here and a night background after
        // show(); any other value uses the default builder.
        if (AppPrefs.getNightMode(activity)==1)builder = new AlertDialog.Builder(activity,R.style.AlertDialogCustom);
        else builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.select_dialogues));
        builder.setItems(select, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                Intent i=new Intent(activity,PhotoActivity.class);

                // The list index picks which full text PhotoActivity receives, index 0 for Hindi
                // and 1 for English, and position is passed so it can choose a color.
                if (which == 0) {
                    i.putExtra("selected_dialogue",dialogs.get(position).getHindiDialogue());
                    i.putExtra("position_for_color",position);
                    activity.startActivity(i);
                }
                if (which == 1) {
                    i.putExtra("selected_dialogue",dialogs.get(position).getEnglishDialogue());
                    i.putExtra("position_for_color",position);
                    activity.startActivity(i);
                }
            }
        });
        AlertDialog dlg = builder.create();
        dlg.show();
        // The background is changed only after show(); any failure is logged and the dialog keeps
        // its default background.
        try {
            if (AppPrefs.getNightMode(activity)==1)
                dlg.getWindow().setBackgroundDrawableResource(R.color.night_background);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Second guide step, pointing at the actor name; an outside touch or the OK button hides it,
     * and nothing follows.
     */
    private void showTutorial(final TextView tvActor) {
        final GuideOverlay guide = GuideOverlay.with(activity);
        guide.setTargetView(tvActor).
                setOverlayColor(0xee4d4d4d).setTargetColor(0xcc8e8e8e).setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                activity.getResources().getDisplayMetrics())).setTargetPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                , 8,activity.getResources().getDisplayMetrics())).setDescription(R.layout.description_actor_name,
                Gravity.CENTER).setOutSideTouchHideListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                guide.hide();
                return false;
            }
        });
        guide.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide.hide();
            }
        });
        guide.show();
    }

    /**
     * Requests a new ad; onAdClosed calls this so another ad can be ready for a later row tap.
     */
    public void loadInterstitialAd(){
        {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }
}
