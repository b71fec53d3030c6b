package com.Caltavia.Family.MoedlClass;

import android.net.Uri;

/**
 * A saved picture in the album, with the date its section is headed by.
 */
public class Photo {

    public Uri uri;
    public String date;

    public Uri getUri() {
        return uri;
    }

    public String getDate() {
        return date;
    }
}
