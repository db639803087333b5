/*
 * Wraps SharedPreferences for typed subclasses: beginEdit or edit opens an editor and returns the
 * subclass, the subclass setters stage values on it, and apply or commit writes them; getAll reads
 * every stored entry.
 */
package com.jaltavo.ew.mpos.android.app;

import android.content.SharedPreferences;

import java.util.Map;

public abstract class BasePreferences<T extends BasePreferences<T>> {
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    BasePreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Starts a fresh editor and returns this, so callers chain the subclass's setters.
     */
    @SuppressWarnings("unchecked")
    public T beginEdit() {
        editor = preferences.edit();
        return (T) this;
    }

    public T edit() {
        return beginEdit();
    }

    public void apply() {
        checkEditing();
        editor.apply();
    }

    public boolean commit() {
        // Writes synchronously and returns whether it succeeded; it skips checkEditing, so without
        // beginEdit it fails with a NullPointerException.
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
