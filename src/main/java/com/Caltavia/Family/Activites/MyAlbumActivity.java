/*
 * Shows the pictures in the album folder as a three-column grid grouped by day. On each resume,
 * onResume lists the folder and sectionsByDay sorts and groups the files. It then flattens the
 * groups into rows, with a null header before each day's photos, and builds a new
 * PhotoGridAdapter. The span lookup and the touch listener both read rows by adapter position: a
 * header spans the full width, and tapping a photo loads it into the full-size ImageView.
 * onBackPressed hides that ImageView before it lets the screen close.
 */
package com.Caltavia.Family.Activites;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Caltavia.Family.Adapter.grid.PhotoGridAdapter;
import com.Caltavia.Family.MoedlClass.Photo;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.activity.BaseActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * The pictures saved by PhotoActivity (the files in ApiConstants.dialogueCacheDir), newest first,
 * in one section a day headed Today, Yesterday or the date. A tap shows the picture over the grid;
 * back or a tap on it closes it.
 */
public class MyAlbumActivity extends BaseActivity {

    /** Pictures a row. */
    private static final int COLUMNS = 3;

    RecyclerView rv_album;
    TextView tv_no_pictures;
    ImageView iv_full_photo;
    /**
     * Built again on every resume from the current sections.
     */
    PhotoGridAdapter photoAdapter;

    /**
     * The photo of each adapter position, null on the section headers.
     */
    ArrayList<Photo> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        rv_album = (RecyclerView) findViewById(R.id.rv_album);
        tv_no_pictures = (TextView) findViewById(R.id.tv_no_pictures);
        iv_full_photo = (ImageView) findViewById(R.id.iv_full_photo);

        findViewById(R.id.iv_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        iv_full_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_full_photo.setVisibility(View.GONE);
            }
        });

        // Three spans to a row. The span lookup below sets how many spans each position takes.
        GridLayoutManager layoutManager = new GridLayoutManager(this, COLUMNS);
        // A header takes the whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The bounds check guards lookups made before rows is filled. Example: rows [null,
                // p1, p2, p3, p4, null, p5] gives positions 0 and 5 three spans each, so the first
                // day's four photos fill one row plus one cell.
                return position < rows.size() && rows.get(position) == null ? COLUMNS : 1;
            }
        });
        rv_album.setLayoutManager(layoutManager);

        // onTouchEvent returns true only on the up event of a single tap, because onDown stays
        // false. Scrolls and long presses therefore never count as taps.
        final GestureDetector tapDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        rv_album.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // Returning true takes the tap for this listener. Returning false leaves every
                // other touch to the list, so scrolling works as usual.
                if (child != null && tapDetector.onTouchEvent(e)) {
                    int position = rv.getChildAdapterPosition(child);
                    // Header positions (null rows) and positions outside the current rows are
                    // ignored.
                    if (position >= 0 && position < rows.size() && rows.get(position) != null) {
                        showPicture(rows.get(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Lists the album again each time the screen shows, so a picture saved meanwhile is in it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The filter keeps .jpg, .jpeg and .png files in any letter case. listFiles gives null
        // when the folder does not exist, and sectionsByDay turns that null into no sections.
        ArrayList<ArrayList<Photo>> sections = sectionsByDay(new File(ApiConstants.dialogueCacheDir).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName().toLowerCase(Locale.US);
                return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
            }
        }));
        // The rows are rebuilt as a header followed by that day's photos, in section order, to
        // match the positions read by the span lookup and the tap handler.
        rows = new ArrayList<>();
        for (ArrayList<Photo> section : sections) {
            rows.add(null);
            rows.addAll(section);
        }
        // The keys for today and yesterday use the same dayKey format as each photo's date and are
        // passed to the adapter. Subtracting a day with Calendar works across month and year ends.
        Calendar day = Calendar.getInstance();
        String todayKey = dayKey(day.getTimeInMillis());
        day.add(Calendar.DAY_OF_YEAR, -1);
        String yesterdayKey = dayKey(day.getTimeInMillis());
        // The cells are square and one third of the screen width, so a 1080 px wide screen gives
        // 360 by 360 px cells.
        int cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        photoAdapter = new PhotoGridAdapter(this, sections, cellSize, cellSize, todayKey, yesterdayKey);
        rv_album.setAdapter(photoAdapter);
        // The empty message also appears when the album folder does not exist yet.
        tv_no_pictures.setVisibility(sections.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While a picture is shown full size, back only hides it.
        if (iv_full_photo.getVisibility() == View.VISIBLE) {
            iv_full_photo.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void showPicture(Photo photo) {
        Glide.with(this).load(photo.getUri().toString()).into(iv_full_photo);
        iv_full_photo.setVisibility(View.VISIBLE);
    }

    /**
     * The day a time falls on, as the section headers show a date, e.g. "05 Mar 2024".
     */
    static String dayKey(long time) {
        // Uses the default locale, so month names follow the device language. Two times give equal
        // strings only if they fall on the same calendar day in the device's time zone.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The files newest first (by last change), one section for each day with its photos; none for
     * null (no album folder yet).
     */
    static ArrayList<ArrayList<Photo>> sectionsByDay(File[] files) {
        ArrayList<ArrayList<Photo>> sections = new ArrayList<>();
        if (files == null) {
            return sections;
        }
        // Sorts a copy, so the caller's array keeps its order.
        File[] sorted = files.clone();
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b is compared before a, which puts the newest file first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : sorted) {
            Photo photo = new Photo();
            photo.uri = Uri.fromFile(file);
            photo.date = dayKey(file.lastModified());
            // Because the files are sorted, files from the same day are next to each other, so
            // comparing with the last section is enough. Example: files changed today at 10:00,
            // today at 08:00 and yesterday at 23:00 give [[10:00, 08:00], [23:00]]. A section is
            // never empty, because it gets its first photo as soon as it is made, so get(0) is
            // always valid.
            ArrayList<Photo> last = sections.isEmpty() ? null : sections.get(sections.size() - 1);
            if (last == null || !last.get(0).getDate().equals(photo.date)) {
                last = new ArrayList<>();
                sections.add(last);
            }
            last.add(photo);
        }
        return sections;
    }
}
