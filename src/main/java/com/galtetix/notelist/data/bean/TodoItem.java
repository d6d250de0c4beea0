package com.galtetix.notelist.data.bean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * One checklist entry, stored in a note's content as the JSON {"description":..,"isCompleted":..}.
 */
public class TodoItem {
    private String description;
    private boolean isCompleted;

    /**
     * Returns null when the text is not a todo JSON object.
     */
    public static TodoItem parseJson(String json) {
        try {
            return new Gson().fromJson(json, TodoItem.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }
}
