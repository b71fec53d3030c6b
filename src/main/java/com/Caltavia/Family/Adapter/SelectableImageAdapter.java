/*
 * RecyclerView adapter that shows images from a list of Uris in square cells of imageSize pixels.
 * Selected positions are kept in a SparseBooleanArray; toggleSelection and clearSelections change
 * it and notify the adapter so the affected rows rebind. In offline mode a selected cell is dimmed
 * to alpha 150 and shows a check icon, and a touch repaints the cell from the current selection.
 * Outside offline mode every cell has full alpha and no check icon. In both modes the activated
 * state of the row mirrors its selection.
 */
package com.Caltavia.Family.Adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.listener.Marker;

import java.util.ArrayList;
import java.util.List;

public class SelectableImageAdapter extends RecyclerView.Adapter<SelectableImageAdapter.ImageViewHolder> {
    Context context;
    ArrayList<Uri> listItems;

    int layoutResId;

    /**
     * Keys are selected positions and every stored value is true, because unselecting deletes the
     * key. Keys are positions, so they do not move if the list changes.
     */
    private SparseBooleanArray selectedPositions;
    int imageSize;

    public SelectableImageAdapter(ArrayList<Uri> listItems, Context context, int layoutResId, int imageSize) {
        this.listItems = listItems;
        this.context = context;
        this.layoutResId = layoutResId;
        selectedPositions = new SparseBooleanArray();
        this.imageSize = imageSize;
    }

    @Override
    public int getItemCount() {

        return listItems.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);
        // Width and height both use imageSize, so an imageSize of 120 gives a 120×120-pixel cell.
        v.setLayoutParams(new ViewGroup.LayoutParams(imageSize, imageSize));
        v.setPadding(1, 1, 1, 1);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        holder.image.setImageURI(listItems.get(position));

        // The mode is read on every bind, so a change shows only on rows that are bound again.
        if (ApiConstants.offlineMode){
            if (isSelected(position)){
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                    // setImageAlpha exists only from API 16, so older devices skip the dimming but
                    // still show the check icon.
                    holder.image.setImageAlpha(150);
                }
                holder.checkIcon.setVisibility(View.VISIBLE);
            }else{
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                    holder.image.setImageAlpha(255);
                }
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }
            // Repaints from the selection state on each touch and returns false, so the touch
            // still reaches other handlers. The position is the one captured at bind time.
            holder.image.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (isSelected(position)){
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                            holder.image.setImageAlpha(150);
                        }
                        holder.checkIcon.setVisibility(View.VISIBLE);
                    }else{
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                            holder.image.setImageAlpha(255);
                        }
                        holder.checkIcon.setVisibility(View.INVISIBLE);
                    }
                    return false;
                }
            });

        }else{
            // Removes any listener left from an offline-mode bind of this recycled holder.
            holder.image.setOnTouchListener(null);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                holder.image.setImageAlpha(255);
            }
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        // Activated state lets state-based backgrounds reflect the selection.
        holder.itemView.setActivated(selectedPositions.get(position, false));
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView checkIcon;
        public ImageViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_single_raw);
            checkIcon = (ImageView) view.findViewById(R.id.iv_select);
        }
    }


    public Marker listener = null;

    public void clearSelections() {
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        // Equals the number of selected items, because unselected keys are deleted rather than set
        // to false.
        return selectedPositions.size();
    }

    /**
     * For an unselected position 3 this stores (3, true); a second call deletes key 3.
     * notifyItemChanged rebinds only that row.
     */
    public void toggleSelection(int position) {
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);
        }
        else {
            selectedPositions.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Linear scan of the keys. It is true exactly when position is currently selected.
     */
    public boolean isSelected(int position){
        boolean selected=false;
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (selectedPositions.keyAt(i) == position)
                selected = true;
        }
        return selected;
    }

    /**
     * Keys come out in ascending order, so toggling 5 and then 2 gives [2, 5].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            items.add(selectedPositions.keyAt(i));
        }
        return items;
    }
}
