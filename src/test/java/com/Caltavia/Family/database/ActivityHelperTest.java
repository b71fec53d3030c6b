/*
 * Checks that getDialogues returns rows newest (highest id) first, and that trimDialogues(30)
 * keeps the row that sat at index 30 as the new first row. Rows are inserted out of id order, so
 * the order must come from the id.
 */
package com.Caltavia.Family.database;

import static org.junit.Assert.assertEquals;

import com.Caltavia.Family.MoedlClass.DialogModel;
import com.Caltavia.Family.Tables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The storage rule that the main list's merge rests on. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHelperTest {

    private ActivityHelper db;

    @Before
    public void createTables() throws Exception {
        db = Tables.create();
    }

    /**
     * The movie name and texts are built from the id, so a kept row can be identified by its
     * English text.
     */
    private void insertDialogue(int id, String star, String category) {
        db.insertDialogue(id, 7, "Movie " + id, "hindi " + id, "english " + id, star, category, "2001", "2017-01-01");
    }

    @Test
    public void dialoguesComeNewestFirstAndTrimKeepsTheAnchorForTheMerge() {
        // Ids 1 to 45 go in out of order: these five first, then the loop below adds the other 40,
        // for 45 Family rows.
        for (int id : new int[]{12, 45, 1, 30, 31}) {
            insertDialogue(id, "Star", "Family");
        }
        for (int id = 2; id <= 44; id++) {
            if (id != 12 && id != 30 && id != 31) {
                insertDialogue(id, "Star", "Family");
            }
        }
        // A row under another star and category. It must not appear in the Family list, and it
        // must survive the trim.
        insertDialogue(50, "Shahrukh", "Romance");
        ArrayList<DialogModel> stored = db.getDialogues("Family");
        assertEquals(45, stored.size());
        // Newest first means descending id, so index 30 holds 45 − 30 = 15.
        assertEquals(45, stored.get(0).getId());
        int anchor = stored.get(30).getId();
        assertEquals(15, anchor);

        // The test expects the 30 newest Family rows (45 down to 16) to go, leaving 15 rows headed
        // by id 15.
        db.trimDialogues(30);

        ArrayList<DialogModel> kept = db.getDialogues("Family");
        assertEquals(15, kept.size());
        assertEquals(anchor, kept.get(0).getId());
        assertEquals("english 15", kept.get(0).getEnglishDialogue());
        assertEquals(50, db.getDialogues("Shahrukh").get(0).getId());
    }
}
