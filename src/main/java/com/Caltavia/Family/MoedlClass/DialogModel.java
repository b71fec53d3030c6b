/*
 * Holds one dialogue row and makes it Parcelable so it can travel in a Bundle or Intent. The
 * Parcel constructor reads exactly what writeToParcel writes, in the same order: two ints, then
 * eight strings. Adding, removing or reordering a field means changing both in step, or every
 * later value is read into the wrong field. Some getters return fields under other names: getCode
 * gives movieId, getYear the release date and getExtra the modified date.
 */
package com.Caltavia.Family.MoedlClass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A film dialogue in Hindi and English, with its movie, actor and category.
 */
public class DialogModel implements Parcelable {

    public int id;
    public int movieId;
    public String movieName;
    public String movieType;
    public String dialoguesHindi;
    public String dialoguesEnglish;
    /**
     * The actor who speaks the dialogue.
     */
    public String star;
    public String category;
    public String releaseDate;
    public String modifiedDate;

    public DialogModel() {
    }

    /**
     * Must read in the order of writeToParcel, ids first and then the strings from movieName to
     * modifiedDate.
     */
    protected DialogModel(Parcel in) {
        id = in.readInt();
        movieId = in.readInt();
        movieName = in.readString();
        movieType = in.readString();
        dialoguesHindi = in.readString();
        dialoguesEnglish = in.readString();
        star = in.readString();
        category = in.readString();
        releaseDate = in.readString();
        modifiedDate = in.readString();
    }

    /**
     * Android looks this public static final field up by the name CREATOR to rebuild single
     * objects and arrays from a Parcel.
     */
    public static final Creator<DialogModel> CREATOR = new Creator<DialogModel>() {
        @Override
        public DialogModel createFromParcel(Parcel in) {
            return new DialogModel(in);
        }

        @Override
        public DialogModel[] newArray(int size) {
            return new DialogModel[size];
        }
    };

    public int getId() {
        return id;
    }

    /**
     * The movie id, not the dialogue's own id, which getId returns.
     */
    public int getCode() {
        return movieId;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getHindiDialogue() {
        return dialoguesHindi;
    }

    public String getEnglishDialogue() {
        return dialoguesEnglish;
    }

    public String getActorName() {
        return star;
    }

    public String getCategory() {
        return category;
    }

    public String getYear() {
        return releaseDate;
    }

    /**
     * The last-modified date of the row.
     */
    public String getExtra() {
        return modifiedDate;
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format that the Parcel constructor reads back.
        dest.writeInt(id);
        dest.writeInt(movieId);
        dest.writeString(movieName);
        dest.writeString(movieType);
        dest.writeString(dialoguesHindi);
        dest.writeString(dialoguesEnglish);
        dest.writeString(star);
        dest.writeString(category);
        dest.writeString(releaseDate);
        dest.writeString(modifiedDate);
    }
}
