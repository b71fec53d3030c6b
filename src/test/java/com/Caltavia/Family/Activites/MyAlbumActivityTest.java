/*
 * Fills the album directory with empty files, each dated through its last-modified time, then
 * opens the album. It reads the adapter row by row, turning each row into a header label or a file
 * name, and compares that sequence with the expected order.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.StickyHeader.StickyHeaderAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The album: saved pictures newest first, one section a day, headed Today, Yesterday or the date. */
@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {

    @Test
    public void picturesAreInSectionsByDayNewestFirst() throws IOException {
        // The directory is shared across runs, so leftover files are removed first.
        emptyAlbum();
        Calendar day = Calendar.getInstance();
        // a.jpg is one second older than b.png, so b.png comes first within Today.
        picture("a.jpg", day.getTimeInMillis() - 1000);
        picture("b.png", day.getTimeInMillis());
        day.add(Calendar.DAY_OF_YEAR, -1);
        picture("c.jpg", day.getTimeInMillis());
        // The day is now five days back, so its header is the date key rather than "Today" or
        // "Yesterday".
        day.add(Calendar.DAY_OF_YEAR, -4);
        picture("d.jpg", day.getTimeInMillis());
        // A text file with the same date is not listed, so only pictures become rows.
        picture("notes.txt", day.getTimeInMillis());

        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        assertEquals("[Today, b.png, a.jpg, Yesterday, c.jpg, " + MyAlbumActivity.dayKey(day.getTimeInMillis()) + ", d.jpg]",
                rows(album).toString());
    }

    /**
     * An empty file is enough here; only its name and modification time matter.
     */
    private static void picture(String name, long time) throws IOException {
        File file = new File(ApiConstants.dialogueCacheDir, name);
        new FileOutputStream(file).close();
        file.setLastModified(time);
    }

    /**
     * mkdirs runs first, because listFiles returns null for a directory that does not exist.
     */
    static void emptyAlbum() {
        File album = new File(ApiConstants.dialogueCacheDir);
        album.mkdirs();
        for (File file : album.listFiles()) {
            file.delete();
        }
    }

    /** Each row of the album: a header's label, or a picture's file name. */
    private static List<String> rows(MyAlbumActivity album) {
        RecyclerView grid = album.findViewById(R.id.rv_album);
        RecyclerView.Adapter adapter = grid.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A header's label is read by creating and binding a fresh holder, since the row may
            // not be on screen.
            if (adapter.getItemViewType(i) == StickyHeaderAdapter.TYPE_HEADER) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, StickyHeaderAdapter.TYPE_HEADER);
                adapter.bindViewHolder(holder, i);
                rows.add(((TextView) holder.itemView.findViewById(R.id.label)).getText().toString());
            } else {
                // album.rows is read at the same index i as the adapter, so it holds one entry for
                // every adapter position, headers included.
                rows.add(album.rows.get(i).getUri().getLastPathSegment());
            }
        }
        return rows;
    }
}
