package com.Caltavia.Family.MoedlClass;

/**
 * A row of the last-update table: the date the data was last refreshed.
 */
public class CategoryModel {

    public int id;
    public String date;

    public String getDate() {
        return date;
    }
}
