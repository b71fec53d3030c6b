// Stand-in for a pinned-section list library that no registry serves (lb.library): only the
// members this app calls, under the names it calls them by.
package lb.library;

import android.widget.SectionIndexer;

import java.util.ArrayList;

/**
 * Alphabet indexer over a list of names, in list order: each run of names with the same first letter
 * is one section, titled by that letter. A name that is null, empty or does not start with a letter
 * goes under "#". The names are expected sorted; a letter that comes back later starts a new section.
 */
public class AlphabetSectionIndexer implements SectionIndexer {

    private final Section[] sections;
    /** Section index of each position. */
    private final int[] sectionOfPosition;

    /**
     * @param upperCase true to title sections by the upper-case letter, so "amit" and "Amit" share
     *                  section "A"
     */
    public AlphabetSectionIndexer(String[] names, boolean upperCase) {
        ArrayList<Section> list = new ArrayList<>();
        sectionOfPosition = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            String title = titleOf(names[i], upperCase);
            if (list.isEmpty() || !list.get(list.size() - 1).title.equals(title)) {
                list.add(new Section(title, i));
            }
            sectionOfPosition[i] = list.size() - 1;
        }
        sections = list.toArray(new Section[list.size()]);
    }

    private static String titleOf(String name, boolean upperCase) {
        if (name == null || name.isEmpty() || !Character.isLetter(name.charAt(0))) {
            return "#";
        }
        String letter = name.substring(0, 1);
        return upperCase ? letter.toUpperCase() : letter;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /**
     * The first position of the section; past the last section, the position after the last name.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex < 0) {
            return 0;
        }
        return sectionIndex < sections.length ? sections[sectionIndex].firstPosition : sectionOfPosition.length;
    }

    /**
     * The section of the position; a position past the end belongs to the last section.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (sectionOfPosition.length == 0 || position < 0) {
            return 0;
        }
        return sectionOfPosition[Math.min(position, sectionOfPosition.length - 1)];
    }

    /**
     * One section: its title and the position of its first name.
     */
    public static class Section {
        private final String title;
        private final int firstPosition;

        Section(String title, int firstPosition) {
            this.title = title;
            this.firstPosition = firstPosition;
        }

        /** The section's title: its letter, or "#". */
        public String getTitle() {
            return title;
        }

        /** The title, which the list's fast scroller shows. */
        @Override
        public String toString() {
            return title;
        }
    }
}
