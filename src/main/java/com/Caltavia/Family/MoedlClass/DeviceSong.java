package com.Caltavia.Family.MoedlClass;

/**
 * A song on the device, listed by year and grouped by album or artist.
 */
public class DeviceSong {

    public String title;
    public String artist;
    public String album;
    /**
     * In milliseconds.
     */
    public long duration;

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The label of a group of songs: the album.
     */
    public String getName() {
        return album;
    }

    /**
     * The other label of a group of songs: the artist.
     */
    public String getAltName() {
        return artist;
    }
}
