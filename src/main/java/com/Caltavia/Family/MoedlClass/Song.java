/*
 * A movie song of an actor that Android can pass between components inside a Parcel. The Parcel
 * constructor reads the fields back in exactly the order writeToParcel writes them: the two ids,
 * then the eleven strings. CREATOR rebuilds a Song through that constructor, and newArray gives it
 * typed arrays.
 */
package com.Caltavia.Family.MoedlClass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A movie song of an actor, with its lyrics.
 */
public class Song implements Parcelable {

    public int songId;
    public int movieId;
    public String songName;
    public String lyrics;
    public String artist;
    public String releaseDate;
    public String modifiedDate;
    public String updateSongDate;
    public String lastModifiedDate;
    public String actors;
    public String movieName;
    public String language;
    public String music;

    public Song() {
    }

    /**
     * The reads must follow writeToParcel field for field. A new field has to go in at the same
     * place in both methods, or every later value ends up in the wrong field.
     */
    protected Song(Parcel in) {
        songId = in.readInt();
        movieId = in.readInt();
        songName = in.readString();
        lyrics = in.readString();
        artist = in.readString();
        releaseDate = in.readString();
        modifiedDate = in.readString();
        updateSongDate = in.readString();
        lastModifiedDate = in.readString();
        actors = in.readString();
        movieName = in.readString();
        language = in.readString();
        music = in.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds a Song from a Parcel.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    public String getName() {
        return songName;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * The song's category in the list row: its language.
     */
    public String getCategory() {
        return language;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(songId);
        dest.writeInt(movieId);
        dest.writeString(songName);
        dest.writeString(lyrics);
        dest.writeString(artist);
        dest.writeString(releaseDate);
        dest.writeString(modifiedDate);
        dest.writeString(updateSongDate);
        dest.writeString(lastModifiedDate);
        dest.writeString(actors);
        dest.writeString(movieName);
        dest.writeString(language);
        dest.writeString(music);
    }
}
