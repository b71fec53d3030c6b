// Stand-in for a pinned-section list library that no registry serves (lb.library): only the
// members this app calls, under the names it calls them by.
package lb.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Searchable list adapter in sections for a PinnedHeaderListView. Sections come from the indexer given
 * to setSectionIndexer; the filter keeps the items of getAllItems() that matches accepts. Set it as the list's
 * scroll listener too, so the pinned header follows the scroll.
 */
public abstract class SearchableSectionAdapter<T> extends BaseAdapter implements Filterable, SectionIndexer, AbsListView.OnScrollListener {

    private AlphabetSectionIndexer indexer;
    /** The items the filter kept; null shows all of getAllItems(). */
    private List<T> filtered;
    private boolean sectionHeadersEnabled = true;
    private int itemTextColor;
    private int itemBackgroundColor;
    private Filter filter;

    /** The title of the section. */
    public abstract CharSequence getSectionTitle(int sectionIndex);

    /** All the items, unfiltered. */
    public abstract ArrayList<T> getAllItems();

    /** Whether the filter keeps item for constraint. */
    public abstract boolean matches(T item, CharSequence constraint);

    /**
     * Sets the sections, built from the names of getAllItems() in the same order. The item list was replaced,
     * so an earlier filter result is dropped and all items show.
     */
    public void setSectionIndexer(AlphabetSectionIndexer indexer) {
        this.indexer = indexer;
        filtered = null;
        notifyDataSetChanged();
    }

    /**
     * Binds a row's section header: it shows the section's title on the first row of a section and is
     * gone on the others, or on all rows while section headers are off. divider may be null; when
     * given it shows between rows of one section.
     */
    public void bindSectionHeader(TextView header, View divider, int position) {
        boolean first = sectionHeadersEnabled && indexer != null
                && getPositionForSection(getSectionForPosition(position)) == position;
        if (first) {
            header.setText(getSectionTitle(getSectionForPosition(position)));
            applyColors(header);
        }
        header.setVisibility(first ? View.VISIBLE : View.GONE);
        if (divider != null) {
            divider.setVisibility(first ? View.GONE : View.VISIBLE);
        }
    }

    /** Text colour of the section headers, in the rows and pinned; 0 keeps the layout's. */
    public void setItemTextColor(int color) {
        itemTextColor = color;
    }

    /** Background colour of the section headers, in the rows and pinned; 0 keeps the layout's. */
    public void setItemBackgroundColor(int color) {
        itemBackgroundColor = color;
    }

    /**
     * Shows or hides the section headers, in the rows and pinned (the sections only fit the
     * unfiltered list).
     */
    public void setSectionHeadersEnabled(boolean enabled) {
        sectionHeadersEnabled = enabled;
        notifyDataSetChanged();
    }

    private void applyColors(TextView header) {
        if (itemTextColor != 0) {
            header.setTextColor(itemTextColor);
        }
        if (itemBackgroundColor != 0) {
            header.setBackgroundColor(itemBackgroundColor);
        }
    }

    /**
     * Shows in the pinned header the title of the section that position is in. Returns false when
     * there is none to show (headers off, no sections, or no row at position).
     */
    boolean bindPinnedHeader(View pinnedHeader, int position) {
        if (!sectionHeadersEnabled || indexer == null || position < 0 || position >= getCount()) {
            return false;
        }
        TextView title = findTextView(pinnedHeader);
        if (title != null) {
            title.setText(getSectionTitle(getSectionForPosition(position)));
            applyColors(title);
        }
        if (itemBackgroundColor != 0) {
            pinnedHeader.setBackgroundColor(itemBackgroundColor);
        }
        return true;
    }

    /** Whether position is the last row of its section, so the next section's header comes next. */
    boolean isLastInSection(int position) {
        return getPositionForSection(getSectionForPosition(position) + 1) == position + 1;
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private List<T> shown() {
        if (filtered != null) {
            return filtered;
        }
        List<T> all = getAllItems();
        return all != null ? all : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return shown().size();
    }

    @Override
    public T getItem(int position) {
        return shown().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return indexer != null ? indexer.getSections() : new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return indexer != null ? indexer.getPositionForSection(sectionIndex) : 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return indexer != null ? indexer.getSectionForPosition(position) : 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    /** Filters getAllItems() by matches; the result replaces the rows shown. */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<T> kept = new ArrayList<>();
                    List<T> all = getAllItems();
                    if (all != null) {
                        for (T item : all) {
                            if (matches(item, constraint)) {
                                kept.add(item);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = kept;
                    results.count = kept.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    filtered = (List<T>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
