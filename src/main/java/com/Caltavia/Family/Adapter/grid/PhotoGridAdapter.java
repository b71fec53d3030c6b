/*
 * Backs a sectioned photo grid built on StickyHeaderAdapter: each inner list of sections becomes
 * one header plus its photo cells, and the header is labelled with the first photo's date.
 * Selection is kept per section in a SparseBooleanArray keyed by the item's index within that
 * section, and the selections list lines up with sections by index. toggleSelection flips one
 * entry and refreshes one adapter position. Binding draws the dimmed look and the check mark only
 * in offline mode, while selectedCount and getSelectedItems read the same arrays. resetSelection
 * replaces all arrays and redraws the whole grid.
 */
package com.Caltavia.Family.Adapter.grid;

import android.content.Context;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Caltavia.Family.MoedlClass.Photo;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.StickyHeader.StickyHeaderAdapter;
import com.Caltavia.Family.listener.Marker;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoGridAdapter extends StickyHeaderAdapter {

    public Marker selectionListener = null;
    private ArrayList<ArrayList<Photo>> sections;
    private ArrayList<SparseBooleanArray> selections;
    /**
     * Pixel size given to every cell in onCreateItemViewHolder.
     */
    private int itemHeight, itemWidth;
    /**
     * Compared with a section's first photo date to label that header "Today" or "Yesterday"
     * instead of the raw date.
     */
    private String todayKey;
    private String yesterdayKey;

    Context context;
    public PhotoGridAdapter(Context context, ArrayList<ArrayList<Photo>> sections, int itemWidth, int itemHeight, String todayKey, String yesterdayKey) {
        this.sections = sections;
        this.context = context;
        this.selections = new ArrayList<>();
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
        this.todayKey = todayKey;
        this.yesterdayKey = yesterdayKey;

        // One empty array per section, so selections.get(section) is valid for every section index
        // the grid binds.
        for (int i = 0; i < sections.size(); ++i) {
            SparseBooleanArray sba = new SparseBooleanArray();
            selections.add(sba);
        }
    }

    /**
     * A key is present only while its item is selected, because toggleSelection deletes keys on
     * deselect, so finding the item among the section's keys means it is selected.
     */
    private boolean isSelected(int section, int item) {
        boolean selected = false;
        for (int j = 0; j < selections.size(); ++j) {
            for (int k = 0; k < selections.get(section).size(); ++k) {
                if (selections.get(section).keyAt(k) == item)
                    selected = true;
            }
        }
        return selected;
    }


    @Override
    public StickyHeaderAdapter.StickyHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_header, parent, false);
        return new PhotoGridAdapter.HeaderViewHolder(view);
    }

    /**
     * position is the flat adapter position including headers, which the caller supplies because
     * section and item alone do not give it. Only true entries are stored: a selected item's key
     * is deleted, and an unselected item's key is put with true.
     */
    public void toggleSelection(int section, int item, int position) {
        if (this.selections.get(section).get(item, false)) {
            selections.get(section).delete(item);

        } else {
            selections.get(section).put(item, true);

        }
        this.notifyItemChanged(position);
    }

    @Override
    public void onBindHeaderViewHolder(StickyHeaderAdapter.StickyHeaderViewHolder holder, int position) {
        PhotoGridAdapter.HeaderViewHolder headerHolder = (PhotoGridAdapter.HeaderViewHolder) holder;
        // Every header reads its first photo's date; for example, a date equal to yesterdayKey
        // shows "Yesterday", and any other date is shown as it is.
        if (sections.get(position).get(0).getDate().equals(todayKey))
            headerHolder.label.setText("Today");
        else if (sections.get(position).get(0).getDate().equals(yesterdayKey))
            headerHolder.label.setText("Yesterday");
        else
            headerHolder.label.setText(sections.get(position).get(0).getDate());
    }

    @Override
    public void onBindItemViewHolder(final StickyHeaderAdapter.StickyItemViewHolder viewHolder, final int section, final int item) {
        final PhotoGridAdapter.PhotoViewHolder photoHolder = (PhotoGridAdapter.PhotoViewHolder) viewHolder;
        // Loads by the photo URI's string form into the cell's image view, using the cell's own
        // context.
        Glide.with(photoHolder.rootView.getContext())
                .load(sections.get(section).get(item).getUri().toString())
                .into(photoHolder.imageView);


        // Selection visuals are drawn only in offline mode; in the other branch every cell looks
        // unselected whatever is stored.
        if (ApiConstants.offlineMode) {
            if (selections.get(section).get(item, false)) {
                // setImageAlpha needs API 16, so older devices show selection only through the
                // check mark; 150 out of 255 dims a selected photo to roughly 59% opacity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    photoHolder.imageView.setImageAlpha(150);

                photoHolder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    photoHolder.imageView.setImageAlpha(255);

                photoHolder.selectedMark.setVisibility(View.INVISIBLE);
            }

            // Refresh the selection look whenever the thumbnail is touched
            photoHolder.imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Reads the current stored state, so the look follows a toggle made elsewhere
                    // as soon as the image is touched again.
                    if (isSelected(section, item)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            photoHolder.imageView.setImageAlpha(150);

                        photoHolder.selectedMark.setVisibility(View.VISIBLE);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            photoHolder.imageView.setImageAlpha(255);

                        photoHolder.selectedMark.setVisibility(View.INVISIBLE);
                    }
                    // Returning false leaves the touch unconsumed, so other handlers on the view
                    // still receive it.
                    return false;
                }
            });
        } else {
            // Clears a touch listener that a recycled cell may still carry from an offline-mode
            // bind.
            photoHolder.imageView.setOnTouchListener(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                photoHolder.imageView.setImageAlpha(255);

            photoHolder.selectedMark.setVisibility(View.INVISIBLE);
        }

        // The activated state mirrors the stored selection in both modes, so state-based drawables
        // in the cell layout can react to it.
        photoHolder.itemView.setActivated(selections.get(section).get(item, false));
    }

    /**
     * The arrays are rebuilt from the current section count, so after this call they line up with
     * sections again even if the number of sections has changed.
     */
    public void resetSelection() {
        selections = new ArrayList<>();
        for (int i = 0; i < sections.size(); ++i) {
            SparseBooleanArray sba = new SparseBooleanArray();
            selections.add(sba);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Adds up the number of keys in every section's array; sections holding 2 and 1 selected
     * photos give 3.
     */
    public int selectedCount() {
        int count = 0;
        for (int j = 0; j < selections.size(); ++j) {
            for (int k = 0; k < selections.get(j).size(); ++k) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getChildCount(int position) {
        return sections.get(position).size();
    }

    @Override
    public StickyHeaderAdapter.StickyItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item, parent, false);
        // Fixed width and height for every cell, with 1-pixel padding leaving a thin gap between
        // neighbouring photos.
        view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
        view.setPadding(1, 1, 1, 1);
        return new PhotoGridAdapter.PhotoViewHolder(view);
    }

    /**
     * Collects photos section by section, and within a section in ascending item index, since
     * SparseBooleanArray keeps its keys sorted.
     */
    public ArrayList<Photo> getSelectedItems() {
        ArrayList<Photo> photos = new ArrayList<>();
        for (int i = 0; i < selections.size(); ++i) {
            for (int j = 0; j < selections.get(i).size(); ++j)
                photos.add(sections.get(i).get(selections.get(i).keyAt(j)));
        }
        return photos;
    }

    public static class HeaderViewHolder extends StickyHeaderAdapter.StickyHeaderViewHolder {

        TextView label;

        HeaderViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.label);
        }

    }

    public static class PhotoViewHolder extends StickyHeaderAdapter.StickyItemViewHolder {

        ImageView imageView;
        /**
         * The inflated cell itself; onBindItemViewHolder takes Glide's context from it.
         */
        View rootView;
        ImageView selectedMark;

        PhotoViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.iv_single_raw);
            this.selectedMark = (ImageView) itemView.findViewById(R.id.iv_select);
            this.rootView = itemView;
        }
    }
}
