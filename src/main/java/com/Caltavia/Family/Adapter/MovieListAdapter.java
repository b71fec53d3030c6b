/*
 * Backs a list of Movie rows, each showing a 1-based line number, the movie name with its
 * formatted category, and the artist. Tapping a row opens SongListActivity for that movie. If an
 * interstitial ad has loaded, the ad is shown first and navigation waits until it closes. The ad
 * listener finds the movie through selectedPosition, which the click stores. An info icon opens
 * InfoScrollingActivity with the same extras. The first row can also show a one-time guide overlay
 * on that icon, gated by two AppPrefs flags.
 */
package com.Caltavia.Family.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Caltavia.Family.Activites.InfoScrollingActivity;
import com.Caltavia.Family.Activites.SongListActivity;
import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.CustomClass.guide.GuideOverlay;
import com.Caltavia.Family.MoedlClass.Movie;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class MovieListAdapter extends BaseAdapter {

    private List<Movie> movies;
    public Context context;
    private String category;
    private NetworkHelper textHelper;
    private GuideOverlay guideHelper;
    private String lineNumber;
    /**
     * Row index stored when an ad is shown; onAdClosed reads it later to pick the movie, so it
     * must still index into movies when the ad closes.
     */
    public int selectedPosition;
    /**
     * One ad instance shared by every row: loaded in the constructor and loaded again after each
     * close.
     */
    InterstitialAd interstitialAd;


    /**
     * Takes an Activity because the guide overlay and the ad are built from it, and onAdClosed
     * starts SongListActivity from it.
     */
    public MovieListAdapter(List<Movie> movies, final Activity activity) {
        this.movies = movies;
        this.context = activity;
        textHelper=new NetworkHelper(activity);

        guideHelper= GuideOverlay.with(activity);
        interstitialAd=new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getResources().getString(R.string.interstitial_ad_unit_id));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new request is made before navigating, so a later click can find a loaded ad
                // again.
                reloadAd();
                Intent in=new Intent(activity, SongListActivity.class);
                in.putExtra("Position",selectedPosition);
                Bundle bundle=new Bundle();
                // Same "Position" and "MovieList" keys as the direct path in getView, so
                // SongListActivity receives the same extras whichever path runs.
                bundle.putParcelable("MovieList",MovieListAdapter.this.movies.get(selectedPosition));
                in.putExtras(bundle);
                activity.startActivity(in);
            }
        });
        // Until this first load finishes, isLoaded() is false and row clicks navigate straight
        // away.
        AdRequest adRequest=new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }
   /**
    * Builds a fresh request on each call and loads it into the shared ad.
    */
   public void reloadAd(){
       AdRequest adRequest=new AdRequest.Builder().build();
       interstitialAd.loadAd(adRequest);
   }
    @Override
    public int getCount() {
        return movies.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows read movies by position directly; getItem and getItemId are not used by getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row view is inflated on every call and the passed-in view is not reused, so each
        // call attaches fresh listeners.
        view = LayoutInflater.from(context).inflate(R.layout.single_raw_list_cell,parent,false);

        final LinearLayout rowLayout=(LinearLayout)view.findViewById(R.id.ll_main_single_raw);
        final TextView tvMovieName=(TextView)view.findViewById(R.id.tv_single_raw);
        final TextView tvMovieYear=(TextView)view.findViewById(R.id.tv_artist_year);
        final TextView tvPosition=(TextView)view.findViewById(R.id.tv_line_number);
        ImageView ivInformation=(ImageView)view.findViewById(R.id.iv_information);

        // category and lineNumber are fields but are only read within this call.
        category=textHelper.formatCategory(movies.get(position).getCategory());
        // Position 0 is shown as "1", position 4 as "5".
        lineNumber=String.valueOf(position+1);
        tvPosition.setText(lineNumber);

        // A movie named "X" with formatted category "Y" is shown as "X (Y)".
        tvMovieName.setText(movies.get(position).getName()+" ("+category+")");
        tvMovieYear.setText(movies.get(position).getArtist());
        rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A loaded ad is shown and navigation is left to onAdClosed; otherwise the song
                // list opens at once.
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                    // Set after show() returns; onAdClosed runs later, when the user dismisses the
                    // ad, and reads this value.
                    selectedPosition=position;
                }else{
                    Intent in=new Intent(context, SongListActivity.class);
                    in.putExtra("Position",position);
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("MovieList",movies.get(position));
                    in.putExtras(bundle);
                    context.startActivity(in);
                }
            }
        });

        // The info icon always navigates directly, without the ad.
        ivInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(context,InfoScrollingActivity.class);
                in.putExtra("Position",position);
                Bundle bundle=new Bundle();
                bundle.putParcelable("MovieList",movies.get(position));
                in.putExtras(bundle);
                context.startActivity(in);
            }
        });

        // On API 23 and up, a touch sets the row background to the theme's
        // selectableItemBackground; returning false leaves the event to the click listeners.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                    v.setBackgroundResource(typedValue.resourceId);
                }
                return false;
            }
        });

        // Show the info hint once, on the first row
        if(position==0&& AppPrefs.isHintEnabled(context) && !AppPrefs.isInfoHintShown(context)){
            // The flag is saved before the overlay is shown, so binding row 0 again does not show
            // it a second time.
            AppPrefs.setInfoHintShown(context,true);
            // Sizes are converted from dp to pixels with the display metrics: on a screen with
            // density 2.0, the 5dp corner becomes 10px, the 8dp padding 16px and the 24dp margin
            // 48px.
            guideHelper.setTargetView(ivInformation)
                    .setOverlayColor(0xee4d4d4d)
                    .setTargetColor(0xcc8e8e8e)
                    .setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()))
                    .setTargetPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()))
                    .setDescription(R.layout.description_info,Gravity.CENTER)
                    .setDescriptionMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics()))
                    .setOutSideTouchHideListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });

            // The OK view inside the description_info layout hides the overlay.
            guideHelper.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideHelper.hide();
                }
            });
            // Shown only after the target, colours, description and listeners have all been set.
            guideHelper.show();
        }

        return view;
    }
}
