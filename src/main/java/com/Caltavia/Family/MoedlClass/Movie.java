/*
 * Carries one catalog movie, an int id and nineteen text fields, and makes it Parcelable so it can
 * be passed between screens. Every detail, including metascore, imdbRating, imdbVotes and runtime,
 * is kept as a string exactly as received, so nothing is parsed or checked here. The Parcel
 * constructor reads exactly what writeToParcel writes, in the same field order, and both must
 * change together or later values land in the wrong fields. For a list row, getArtist gives the
 * release date and getCategory the genre, so the row that shows songs can show movies too.
 */
package com.Caltavia.Family.MoedlClass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A movie of an actor, with its details from the catalog.
 */
public class Movie implements Parcelable {

    public int id;
    public String name;
    public String releaseDate;
    public String actors;
    public String updateSongDate;
    public String modifiedDate;
    public String plot;
    public String director;
    public String language;
    public String country;
    public String awards;
    public String writer;
    public String rated;
    public String runtime;
    public String genre;
    public String metascore;
    public String imdbRating;
    public String imdbVotes;
    public String wikiLink;
    public String updateDialoguesDate;

    public Movie() {
    }

    /**
     * Reads the id, then the nineteen strings from name through updateDialoguesDate, matching
     * writeToParcel.
     */
    protected Movie(Parcel in) {
        id = in.readInt();
        name = in.readString();
        releaseDate = in.readString();
        actors = in.readString();
        updateSongDate = in.readString();
        modifiedDate = in.readString();
        plot = in.readString();
        director = in.readString();
        language = in.readString();
        country = in.readString();
        awards = in.readString();
        writer = in.readString();
        rated = in.readString();
        runtime = in.readString();
        genre = in.readString();
        metascore = in.readString();
        imdbRating = in.readString();
        imdbVotes = in.readString();
        wikiLink = in.readString();
        updateDialoguesDate = in.readString();
    }

    /**
     * Android finds this field by its exact name to recreate Movie objects and arrays.
     */
    public static final Creator<Movie> CREATOR = new Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel in) {
            return new Movie(in);
        }

        @Override
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };

    public String getName() {
        return name;
    }

    /**
     * The movie's category in the list row: its genre.
     */
    public String getCategory() {
        return genre;
    }

    /**
     * The line under the name in the list row (tv_artist_year): for a movie, its release date.
     */
    public String getArtist() {
        return releaseDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first as an int and every other field as a string; a null string is written
        // and read back as null.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(releaseDate);
        dest.writeString(actors);
        dest.writeString(updateSongDate);
        dest.writeString(modifiedDate);
        dest.writeString(plot);
        dest.writeString(director);
        dest.writeString(language);
        dest.writeString(country);
        dest.writeString(awards);
        dest.writeString(writer);
        dest.writeString(rated);
        dest.writeString(runtime);
        dest.writeString(genre);
        dest.writeString(metascore);
        dest.writeString(imdbRating);
        dest.writeString(imdbVotes);
        dest.writeString(wikiLink);
        // Must stay the last value, as the constructor reads it last.
        dest.writeString(updateDialoguesDate);
    }
}
