/*
 * Supplies ActorModel rows to the lb.library searchable section list. setItems keeps the list and
 * builds an alphabet section indexer from its names in the same order. matches decides which items
 * pass a text filter, and getView binds each row's name, count and section header. getSectionTitle
 * reads its titles from the sections of that indexer.
 */
package com.Caltavia.Family.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Caltavia.Family.MoedlClass.ActorModel;
import com.Caltavia.Family.R;

import java.util.ArrayList;
import java.util.Locale;

import lb.library.AlphabetSectionIndexer;
import lb.library.SearchableSectionAdapter;

/**
 * ActorModel rows with section headers and text filtering. Row display counts come from either the
 * secondary or the primary count.
 */
public class FilterableSectionAdapter extends SearchableSectionAdapter<ActorModel> {

    private LayoutInflater inflater;
    private boolean showCounts = false;
    /**
     * This field is public, but replace it only through setItems so the section indexer is rebuilt
     * from the same names; assigning it directly leaves sections built for the old list.
     */
    public ArrayList<ActorModel> items;
    Context context;

    public FilterableSectionAdapter(Context context, ArrayList<ActorModel> items, LayoutInflater inflater, boolean showCounts) {


        this.context = context;
        this.inflater = inflater;
        this.showCounts = showCounts;
        setItems(items);
    }

    /**
     * A null list yields an empty array. Otherwise there is one entry per item in list order, and
     * a null name is copied as null.
     */
    private static String[] toNameArray(ArrayList<ActorModel> items) {
        ArrayList<String> result = new ArrayList<String>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                result.add(items.get(i).getName());
            }
        }
        return result.toArray(new String[result.size()]);
    }

    @Override
    public CharSequence getSectionTitle(int sectionIndex) {
        // The cast holds because setItems installs an AlphabetSectionIndexer; sectionIndex must
        // lie within getSections().
        return ((AlphabetSectionIndexer.Section) getSections()[sectionIndex]).getTitle();
    }

    /**
     * Returns the list last passed to setItems itself, not a copy.
     */
    @Override
    public ArrayList<ActorModel> getAllItems() {
        return items;
    }

    public void setItems(ArrayList<ActorModel> items) {
        this.items = items;
        String[] names = toNameArray(items);
        setSectionIndexer(new AlphabetSectionIndexer(names, true));
    }

    @Override
    public boolean matches(ActorModel obj, CharSequence constraint) {
        // An empty or null constraint keeps every item. Otherwise the name must contain the
        // constraint, with both lowercased in the default locale, and empty or null names never
        // match; for example, "AN" matches "Joan" but not "Bob".
        if (!TextUtils.isEmpty(constraint)) {
            String name = obj.getName();
            return !TextUtils.isEmpty(name)
                    && name.toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase(Locale.getDefault()));
        }
        return true;
    }


    public ActorModel itemAt(int position) {
        return getItem(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new row stores its holder as the view tag and a recycled row reads
        // it back, so every field below is rebound on each call.
        View view = convertView;
        HintViewHolder holder;
        if (view == null) {
            holder = new HintViewHolder();

            view = inflater.inflate(R.layout.single_raw_hint, parent, false);
            holder.nameView = (TextView) view.findViewById(R.id.tv_single_raw);
            holder.countView = (TextView) view.findViewById(R.id.tv_count);
            holder.headerView = (TextView) view.findViewById(R.id.header_text);

            view.setTag(holder);
        } else {
            holder = (HintViewHolder) view.getTag();
        }

        ActorModel item = getItem(position);
        holder.nameView.setText(item.getName());
        if (showCounts) {
            // For an item with secondary count 4 and primary count 9, this shows "(4)" when
            // showCounts is true and "(9)" otherwise.
            holder.countView.setText("(" + item.getSecondaryCount() + ")");
        } else {
            holder.countView.setText("(" + item.getPrimaryCount() + ")");
        }
        bindSectionHeader(holder.headerView, null, position);
        return view;
    }

    private static class HintViewHolder {
        TextView nameView;
        TextView headerView;
        TextView countView;
    }


}
