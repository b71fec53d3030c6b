package com.Caltavia.Family.MoedlClass;

/**
 * An actor with the numbers of his dialogues, quotes and movies, as cached per screen type.
 */
public class ActorModel {

    public int actorId;
    public String actorName;
    public int dialogueCount;
    /**
     * -1 when the server gives no quote count.
     */
    public int quoteCount;
    public int movieCount;
    public String imagePath;
    public String profilePath;
    public String entryDate;
    public String modifiedDate;
    /**
     * The screen the row belongs to, e.g. "ActorByDialogues".
     */
    public String type;

    public String getName() {
        return actorName;
    }

    /**
     * The count shown when the list is not showing dialogue counts.
     */
    public int getPrimaryCount() {
        return quoteCount;
    }

    /**
     * The count shown on the dialogues-by-actor list.
     */
    public int getSecondaryCount() {
        return dialogueCount;
    }
}
