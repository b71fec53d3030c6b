package com.Caltavia.Family.UtilClass.StickyHeader;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView adapter over sections: each section is one header row followed by its items, so
 * with sections of 2 and 3 items the rows are header 0, items 0-1, header 1, items 0-2 (7 rows).
 * Subclasses give the counts and create and bind the two kinds of holder; this class maps adapter
 * positions to sections and items.
 */
public abstract class StickyHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public abstract int getSectionCount();

    public abstract int getChildCount(int section);

    public abstract StickyHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract StickyItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderViewHolder(StickyHeaderViewHolder holder, int section);

    public abstract void onBindItemViewHolder(StickyItemViewHolder holder, int section, int item);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getChildCount(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, viewType) : onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] sectionItem = locate(position);
        if (sectionItem[1] < 0) {
            onBindHeaderViewHolder((StickyHeaderViewHolder) holder, sectionItem[0]);
        } else {
            onBindItemViewHolder((StickyItemViewHolder) holder, sectionItem[0], sectionItem[1]);
        }
    }

    /**
     * Returns {section, item} for an adapter position; item is -1 on the section's header row.
     */
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int rows = 1 + getChildCount(section);
            if (position >= start && position < start + rows) {
                return new int[]{section, position - start - 1};
            }
            start += rows;
        }
        throw new IndexOutOfBoundsException("position " + position + ", row count " + start);
    }

    public static class StickyHeaderViewHolder extends RecyclerView.ViewHolder {
        public StickyHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class StickyItemViewHolder extends RecyclerView.ViewHolder {
        public StickyItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
