/*
 * Feeds a searchable list of NameItem rows split into alphabet sections. Each row shows a name,
 * plus a header that the base class's bindSectionHeader fills for that position. The base class
 * uses matches() to choose which items survive a search. getSectionTitle reads titles from the
 * same indexer that setItems builds.
 */
package com.Caltavia.Family.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Caltavia.Family.MoedlClass.NameItem;
import com.Caltavia.Family.R;

import java.util.ArrayList;
import java.util.Locale;

import lb.library.AlphabetSectionIndexer;
import lb.library.SearchableSectionAdapter;

/**
 * Adapter over NameItem items. Their names are handed to an AlphabetSectionIndexer whenever the
 * item list is replaced.
 */
public class NameSectionAdapter extends SearchableSectionAdapter<NameItem> {
    Context context;
    private LayoutInflater inflater;
    public ArrayList<NameItem> items;

    /**
     * setItems runs here so the section indexer exists before the first getView.
     */
    public NameSectionAdapter(Context context, ArrayList<NameItem> items, LayoutInflater inflater) {
        super();
        this.context = context;
        this.inflater = inflater;
        setItems(items);
    }

    /**
     * Keeps item order, so name i belongs to item i: [Ann, Bob] gives {"Ann", "Bob"}. A null list
     * gives an empty array.
     */
    private String[] toNameArray(ArrayList<NameItem> items){
        ArrayList<String> list = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                list.add(items.get(i).getName());
            }
        }
        String[] array = new String[list.size()];
        return list.toArray(array);
    }

    @Override
    public CharSequence getSectionTitle(int sectionIndex) {
        // sectionIndex must be within getSections(), and each entry is cast to
        // AlphabetSectionIndexer.Section.
        return ((AlphabetSectionIndexer.Section) getSections()[sectionIndex]).getTitle();
    }

    @Override
    public ArrayList<NameItem> getAllItems() {
        return items;
    }

    /**
     * The list is stored and the indexer is rebuilt from the same names. Replacing items anywhere
     * else would leave the two out of step.
     */
    public void setItems(ArrayList<NameItem> items){
        this.items = items;
        String[] nameArray = toNameArray(items);
        setSectionIndexer(new AlphabetSectionIndexer(nameArray, true));
    }

    @Override
    public boolean matches(NameItem actor, CharSequence constraint) {
        // A null or empty constraint matches every item.
        if (TextUtils.isEmpty(constraint)) return true;
        String actorName = actor.getName();
        // Case-insensitive substring match in the default locale, so "an" matches "Joan". Items
        // with a null or empty name never match a non-empty constraint.
        if (!TextUtils.isEmpty(actorName)
                && actorName.toLowerCase(Locale.getDefault()).contains(
                constraint.toString().toLowerCase(Locale.getDefault()))) {
            return true;
        }

        return false;
    }

    /**
     * Exposes the base class's getItem to outside callers.
     */
    public NameItem getItemAt(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NameViewHolder nameViewHolder;
        // A recycled view already carries its holder in its tag, so findViewById runs only for
        // newly inflated rows.
        if(convertView == null){
            nameViewHolder = new NameViewHolder();
            convertView = inflater.inflate(R.layout.single_raw_hint, parent, false);
            nameViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_single_raw);
            nameViewHolder.headerText = (TextView) convertView.findViewById(R.id.header_text);
            convertView.setTag(nameViewHolder);
        }else{
            nameViewHolder = (NameViewHolder) convertView.getTag();
        }

        NameItem actor = getItem(position);
        nameViewHolder.nameText.setText(actor.getName());

        // The header TextView is handed to the base class, which decides its content for this
        // position.
        bindSectionHeader(nameViewHolder.headerText, null, position);

        return convertView;
    }


    /**
     * Caches the two TextViews of a row on its tag.
     */
    private static class NameViewHolder {
        TextView nameText;
        TextView headerText;
    }
}
