package com.Caltavia.Family.MoedlClass;

/**
 * An actor in the alphabetical actor profile list.
 */
public class Actor {

    public int id;
    public String name;
    public String dateOfBirth;
    /**
     * How many entries the actor has, as text for the list's count column; empty when
     * unknown.
     */
    public String count = "";

    public String getName() {
        return name;
    }

    /**
     * Never null: the list row tests it with equals("").
     */
    public String getCount() {
        return count == null ? "" : count;
    }
}
