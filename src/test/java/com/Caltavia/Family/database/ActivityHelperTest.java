package com.Caltavia.Family.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.Caltavia.Family.MoedlClass.DialogModel;
import com.Caltavia.Family.Tables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The storage rules that the dialogue lists, favourites and name lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHelperTest {

    private ActivityHelper db;

    @Before
    public void createTables() throws Exception {
        db = Tables.create();
    }

    private void insertDialogue(int id, String star, String category) {
        db.insertDialogue(id, 7, "Movie " + id, "hindi " + id, "english " + id, star, category, "2001", "2017-01-01");
    }

    @Test
    public void dialoguesComeNewestFirstAndTrimKeepsTheAnchorForTheMerge() {
        for (int id : new int[]{12, 45, 1, 30, 31}) {
            insertDialogue(id, "Star", "Family");
        }
        for (int id = 2; id <= 44; id++) {
            if (id != 12 && id != 30 && id != 31) {
                insertDialogue(id, "Star", "Family");
            }
        }
        insertDialogue(50, "Shahrukh", "Romance");
        ArrayList<DialogModel> stored = db.getDialogues("Family");
        assertEquals(45, stored.size());
        assertEquals(45, stored.get(0).getId());
        int anchor = stored.get(30).getId();
        assertEquals(15, anchor);

        db.trimDialogues(30);

        ArrayList<DialogModel> kept = db.getDialogues("Family");
        assertEquals(15, kept.size());
        assertEquals(anchor, kept.get(0).getId());
        assertEquals("english 15", kept.get(0).getEnglishDialogue());
        assertEquals(50, db.getDialogues("Shahrukh").get(0).getId());
    }

    @Test
    public void dialoguesOfAnActorAreFoundByTheActorsName() {
        insertDialogue(3, "Amitabh", "Family");
        insertDialogue(4, "Shahrukh", "Romance");
        insertDialogue(5, "Amitabh", "Anger");

        ArrayList<DialogModel> byActor = db.getDialogues("Amitabh");
        assertEquals(2, byActor.size());
        assertEquals(5, byActor.get(0).getId());
        assertEquals(1, db.getDialogues("Family").size());
    }

    @Test
    public void favouriteIsStoredOnceAndRemoved() {
        db.addFavorite(9, 7, "Sholay", "hindi", "english", "Star", "Family", "1975", "2017-01-01");
        db.addFavorite(9, 7, "Sholay", "hindi", "english", "Star", "Family", "1975", "2017-01-01");
        db.addFavorite(10, 7, "Sholay", "hindi 2", "english 2", "Star", "Family", "1975", "2017-01-01");
        assertEquals(2, db.getFavorites().size());

        db.removeFavorite(9);

        ArrayList<DialogModel> favourites = db.getFavorites();
        assertEquals(1, favourites.size());
        assertEquals(10, favourites.get(0).getId());
    }

    @Test
    public void lastUpdateRowIsReadBackAfterUpdate() {
        db.insertLastUpdate(1, "01-02-2026 10:00:00");
        db.updateLastUpdate(1, "05-02-2026 11:30:00");

        assertEquals(1, db.getLastUpdate(1).size());
        assertEquals("05-02-2026 11:30:00", db.getLastUpdate(1).get(0).getDate());
        assertTrue(db.getLastUpdate(2).isEmpty());
    }

    @Test
    public void namesAreKeptAndClearedByType() {
        db.insertName("Aamir Khan", "Profile_Actor");
        db.insertName("Ajay Devgn", "Profile_Actor");
        db.insertActor(4, "Amitabh", -1, 12, 3, "null", "null", "2017-01-01", "2017-01-02", "ActorByDialogues");

        assertEquals("Ajay Devgn", db.getNames("Profile_Actor").get(1).getName());
        assertEquals(1, db.getActors("ActorByDialogues").size());
        assertEquals(12, db.getActors("ActorByDialogues").get(0).dialogueCount);

        db.clearTable("Profile_Actor");

        assertTrue(db.getNames("Profile_Actor").isEmpty());
        assertEquals(1, db.getActors("ActorByDialogues").size());
    }
}
