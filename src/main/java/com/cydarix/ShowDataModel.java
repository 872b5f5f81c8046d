/*
 * A plain holder of one page's title, description and date; Calnd_Activity reads the date back to
 * open the page picked in the list.
 */
package com.cydarix;

/**
 * One diary page as the all-pages list shows it.
 */
public class ShowDataModel {

    private String title, description, date;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
