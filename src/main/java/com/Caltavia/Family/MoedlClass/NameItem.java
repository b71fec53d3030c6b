package com.Caltavia.Family.MoedlClass;

/**
 * A name from the local names table, as listed in the actor name and category lists.
 */
public class NameItem {

    public String name;

    public String getName() {
        return name;
    }
}
