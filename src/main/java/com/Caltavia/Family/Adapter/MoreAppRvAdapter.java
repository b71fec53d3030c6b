/*
 * Shows a RecyclerView grid of other apps, each with an icon and a name, and opens a link built
 * from the app's id when a row is tapped. Icons are cached as files in the NetworkHelper image
 * directory. When a bind finds the file, it shows the icon from disk or from the icon URL,
 * depending on useLocalImages. When the file is missing, the bind downloads the bitmap, shows it
 * and writes it to that file. onCreateViewHolder and onBindViewHolder only delegate to
 * createMyViewHolder and bindView.
 */
package com.Caltavia.Family.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Caltavia.Family.MoedlClass.AppModel;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.UtilClass.screen.ScreenSizer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class MoreAppRvAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<AppModel> appList;
    private NetworkHelper storage;
    /**
     * Filled in the constructor from the theme's selectableItemBackground. Only its resourceId is
     * kept, in backgroundResId, and set as each row's background so rows give touch feedback.
     */
    private final TypedValue selectableBackground = new TypedValue();
    private int backgroundResId;
    /**
     * Rewritten on every tap to the rate_us_link string followed by the tapped app's id.
     */
    private String rateUsUrl;
    /**
     * When this is true and a cached file exists, the icon loads from that file. When false, the
     * URL is used even if a file exists, though the file still decides whether to download and
     * save.
     */
    private Boolean useLocalImages = false;

    public MoreAppRvAdapter(Context context, ArrayList<AppModel> appList, Boolean useLocalImages) {
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, selectableBackground, true);
        backgroundResId = selectableBackground.resourceId;

        this.context = context;
        this.appList = appList;
        storage = new NetworkHelper(context);
        this.useLocalImages = useLocalImages;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of an exception.
        return appList != null ? appList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMyViewHolder(parent, viewType);
    }

    public MoreAppRvAdapter.MyViewHolder createMyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.singel_raw_more_app, parent, false);
        view.setBackgroundResource(backgroundResId);
        return new MoreAppRvAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MoreAppRvAdapter.MyViewHolder myViewHolder = (MoreAppRvAdapter.MyViewHolder) holder;
        bindView(myViewHolder, position);

    }

    public void bindView(final MoreAppRvAdapter.MyViewHolder holder, final int position) {
        AppModel model = appList.get(position);
        // Glide loads and the click use the row's own context, while the display metrics come from
        // the adapter's context.
        final Context context = holder.rootView.getContext();
        holder.tv_app_name.setText(model.getName());

        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        ScreenSizer sizer = new ScreenSizer();
        sizer.measure(dm);

        // The icon height is one and a half times an equal share of the screen width. Example:
        // width 1080 and cell size 300 give 3 columns, itemSize 360 and height 540. getCellSize
        // must be nonzero and no larger than getWidth, or an integer division by zero throws.
        int totalHSpan = sizer.getWidth() / sizer.getCellSize();
        int itemSize = sizer.getWidth() / totalHSpan;
        holder.iv_app_image.getLayoutParams().height = (int) (itemSize * 1.5f);

        if ((sizer.getWidth() / sizer.getDensity() > 550f) && (sizer.getHeight() / sizer.getDensity()) > 550f) {
            sizer.setHeight((int) Math.round(sizer.getHeight() * 0.66));
            sizer.setWidth((int) Math.round(sizer.getWidth() * 0.66));
            sizer.setCellSize(sizer.getCellSize() * 3);

        }
        // The cache file name is the model's image name, the same name appended to
        // ApiConstants.appIconUrl for downloads.
        File file = new File(storage.getImageDirectory(), appList.get(position).getImageName());

        // a cached icon exists: show it, otherwise download the icon and cache it
        if (file.exists()) {

            if (useLocalImages) {
                Glide.with(context).load(file)
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(10, 1)))
                        .into(holder.iv_app_image);
            } else {
                Glide.with(context).load(ApiConstants.appIconUrl + appList.get(position).getImageName())
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(10, 1)))
                        .into(holder.iv_app_image);
            }


        } else {
            // This download asks for the original size and overrides onResourceReady, so the
            // bitmap is set directly without the rounded corners used for cached icons. The
            // callback reads appList at position again when the download finishes.
            Glide.with(context).asBitmap()
                    .load(ApiConstants.appIconUrl + appList.get(position).getImageName())
                    .apply(RequestOptions.overrideOf(Target.SIZE_ORIGINAL))
                    .into(new BitmapImageViewTarget(holder.iv_app_image) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            holder.iv_app_image.setImageBitmap(resource);
                            File file = new File(storage.getImageDirectory(), appList.get(position).getImageName());
                            try {
                                // An existing file is deleted and recreated so the new bitmap
                                // fully replaces it.
                                if (file.exists()) {
                                    file.delete();
                                }
                                if (!file.exists()) {
                                    file.createNewFile();
                                }
                                FileOutputStream ostream = new FileOutputStream(file);
                                try {
                                    // PNG is lossless, so the quality argument of 10 does not
                                    // change the output.
                                    resource.compress(Bitmap.CompressFormat.PNG, 10, ostream);
                                } finally {
                                    ostream.close();
                                }
                            } catch (Exception e) {
                                // A failed write is logged and its partial file removed. The icon
                                // already on screen stays, and a later bind downloads it again.
                                e.printStackTrace();
                                file.delete();
                            }
                        }
                    });

        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is built when the tap happens, using the position captured at bind
                // time.
                rateUsUrl = context.getString(R.string.rate_us_link) + appList.get(position).getAppId();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rateUsUrl)));
            }
        });

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_app_image)
        ImageView iv_app_image;
        @BindView(R.id.tv_app_name)
        TextView tv_app_name;
        /**
         * Kept for the click listener and for the context used when loading icons.
         */
        public View rootView;

        public MyViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            this.rootView = rootView;
        }

    }
}
