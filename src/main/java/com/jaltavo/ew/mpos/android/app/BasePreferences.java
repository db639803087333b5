package com.jaltavo.ew.mpos.android.app;

import android.content.SharedPreferences;

import java.util.Map;

public abstract class BasePreferences {
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    BasePreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Starts a fresh editor and returns this, so callers cast to the subclass and chain setters.
     */
    public Object beginEdit() {
        editor = preferences.edit();
        return this;
    }

    public void apply() {
        // Throws unless beginEdit ran on this same instance.
        checkEditing();
        editor.apply();
    }

    public boolean commit() {
        return editor.commit();
    }

    public void checkEditing() {
        if (editor == null) {
            throw new RuntimeException("beginEdit() must be called before any editing");
        }
    }

    public Map getAll() {
        return preferences.getAll();
    }
}
