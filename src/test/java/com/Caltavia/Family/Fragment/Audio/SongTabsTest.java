/*
 * Registers a ContentProvider under the MediaStore authority, so every query the song tabs make
 * returns three fixed songs. SongPagerAdapter is hosted in a ViewPager of a bare FragmentActivity,
 * and the test walks the four tab fragments: the full list, the artist grid, the album grid and
 * the year list. Every pick goes through the adapter's callback into picked, so the order of the
 * taps fixes the indexes that are checked. find looks up a tab fragment by exact class among the
 * fragments the activity's fragment manager holds.
 */
package com.Caltavia.Family.Fragment.Audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.Caltavia.Family.Adapter.SongPagerAdapter;
import com.Caltavia.Family.MoedlClass.DeviceSong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** SongPagerAdapter's tabs in a bare host, over the device's music from a stand-in MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class SongTabsTest {

    /** The music on the "device": title, artist, album, duration. */
    public static class Media extends ContentProvider {
        /**
         * Each row holds title, artist, album and duration in ms. Two songs share the artist Bela
         * and two share the album Gold.
         */
        static final Object[][] SONGS = {{"Zara Suno", "Bela", "Gold", 200000L},
                {"Aao Chalein", "Arun", "Gold", 180000L}, {"Man Mera", "Bela", "Silver", 240000L}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Selection, arguments and sort order are ignored, so every query gets all three rows
            // in this order. addRow needs exactly as many values as the projection has columns,
            // here four.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] song : SONGS) {
                cursor.addRow(song);
            }
            return cursor;
        }

        /**
         * The remaining operations do nothing; only query is used.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void tabsListTheDevicesSongsAndATapReachesTheListener() {
        // The provider must be registered before the activity and its fragments run their queries.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        // The fragments the pager adapter adds need a container view with an id.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        final List<String> picked = new ArrayList<>();
        SongPagerAdapter adapter = new SongPagerAdapter(host.getSupportFragmentManager(), host);
        adapter.callback = (DeviceSong song) -> picked.add(song.getTitle());
        // A limit of 3 keeps all four tab fragments created, so find reaches each one without
        // swiping.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);
        // Idling lets the fragments attach and load their songs before any assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("All|Artist|Album|Latest", adapter.getPageTitle(0) + "|" + adapter.getPageTitle(1) + "|"
                + adapter.getPageTitle(2) + "|" + adapter.getPageTitle(3));
        SongAllFragment all = find(host, SongAllFragment.class);
        // The full list shows all three songs, and tapping row 1 picks the second song.
        assertEquals(3, all.listView.getAdapter().getCount());
        all.listView.performItemClick(null, 1, 0);
        assertEquals("Aao Chalein", picked.get(0));

        SongArtistFragment artists = find(host, SongArtistFragment.class);
        // The three songs have two distinct artists. Grid item 0 opens Bela's list with her two
        // songs, and row 1 of it is the third song.
        assertEquals(2, artists.gridView.getAdapter().getCount());
        artists.gridView.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, artists.ll_list.getVisibility());
        assertEquals("Bela", artists.tv_song_header.getText().toString());
        assertEquals(2, artists.listView.getAdapter().getCount());
        artists.listView.performItemClick(null, 1, 0);
        assertEquals("Man Mera", picked.get(1));
        // setBack leaves the song list and shows the grid again.
        artists.setBack();
        assertEquals(View.VISIBLE, artists.gridView.getVisibility());

        SongAlbumFragment albums = find(host, SongAlbumFragment.class);
        assertEquals(2, albums.gridView.getAdapter().getCount());
        // Album item 1 is Silver, the album that holds only the third song.
        albums.gridView.performItemClick(null, 1, 0);
        assertEquals("Silver", albums.tv_song_header.getText().toString());

        SongYearFragment years = find(host, SongYearFragment.class);
        // Row 2 of the year list is the third song, the third pick.
        years.listView.performItemClick(null, 2, 0);
        assertEquals("Man Mera", picked.get(2));
    }

    private static <T extends Fragment> T find(FragmentActivity host, Class<T> type) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            // The class comparison is exact, so a subclass of the wanted type does not match.
            if (fragment.getClass() == type) {
                return type.cast(fragment);
            }
        }
        // The test fails with the simple name of the fragment class that was not found.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
