/*
 * Process-wide settings store backed by JSON files in the app's local_settings directory. Each
 * file holds one category, and its name up to the first dot is the category key. The first
 * getInstance call creates the singleton, whose constructor loads every file into the static cache
 * and writes an empty file for any category it cannot read. Later lookups of an unknown category
 * also create and save an empty map. The static loaded flag records whether every load and save
 * succeeded; when it is false, getInstance deletes the settings directory and returns null, and
 * reset lets the next call rebuild from disk.
 */
package com.jaltavo.ew.mpos.android.util;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public final class SettingsStore
{
    private static final String TAG;

    /**
     * volatile so the double-checked locking in ensureInstance publishes a fully constructed
     * instance.
     */
    private static volatile SettingsStore instance;

    private static final Object LOCK;

    /**
     * Used only when the settings directory is empty, so that the api and setup categories are
     * created as empty files.
     */
    private static final String[] DEFAULT_FILES;

    /**
     * Maps a category name to the map parsed from its JSON file, whose keys are setting names.
     */
    private static final HashMap cache;

    /**
     * Starts true and is set false by any failed read, parse or save in loadAll; reset sets it
     * back to true.
     */
    private static boolean loaded;

    /**
     * An unknown category gets an empty map that is written to disk at once; the save result is
     * ignored. The returned map is the live cache entry.
     */
    private static HashMap getSettingsMap(String key)
    {
        HashMap cacheItem = (HashMap) cache.get(key);

        if (cacheItem == null)
        {
            cache.put(key, new HashMap());
            saveSettings(key);
        }

        return (HashMap) cache.get(key);
    }

    /**
     * Calls reset first, so the cache and singleton are cleared before the files go. deleteDir
     * with true deletes the local_settings directory itself; getAppDir recreates it on its next
     * call. Returns false if the directory is missing or any deletion fails.
     */
    public static boolean deleteLocalSettings()
    {
        reset();
        return StorageUtils.deleteDir(StorageUtils.getAppDir("local_settings").getAbsolutePath(), true);
    }

    private static boolean isReadable(File file)
    {
        return file != null && file.exists() && file.canRead();
    }

    /**
     * For example, if setup.json holds invalid JSON, parsing throws, loaded becomes false, and
     * this call deletes the directory and returns null. The next call finds an empty directory and
     * writes fresh empty api.json and setup.json files.
     */
    public static SettingsStore getInstance()
    {
        if (ensureInstance())
        {
            return instance;
        }
        else
        {
            deleteLocalSettings();
        }

        return null;
    }

    /**
     * One try block wraps the whole loop, so the first exception stops the loading of any later
     * files as well as clearing loaded.
     */
    private static void loadAll()
    {
        try
        {
            final File localSettingsDir = StorageUtils.getAppDir("local_settings");
            String[] localSettings = localSettingsDir.list();
            if (localSettings == null || localSettings.length == 0)
                localSettings = DEFAULT_FILES;

            for (String local_setting : localSettings)
            {
                // For "api.json" this gives "api". A file name with no dot makes substring throw,
                // which the generic catch turns into loaded = false.
                String settingsName = local_setting.substring(0, local_setting.indexOf("."));

                final File settingsFile = StorageUtils.childFile(localSettingsDir, local_setting);

                boolean canSave;
                HashMap settings;

                if (isReadable(settingsFile))
                {
                    BufferedReader reader =
                            new BufferedReader(new InputStreamReader(new FileInputStream(settingsFile),
                                    Charset.forName("UTF-8")));
                    // Reads the file in 8K-character chunks until read returns -1.
                    char[] arr = new char[8 * 1024]; // 8K at a time
                    StringBuilder buf = new StringBuilder();
                    for (int numChars; (numChars = reader.read(arr, 0, arr.length)) > -1; )
                    {
                        buf.append(arr, 0, numChars);
                    }
                    reader.close();
                    String jsonData = buf.toString();

                    new StringBuilder().append("jsonData: ").append(jsonData);

                    // A blank file is treated as an empty object rather than as a parse error.
                    if (StringUtils.isBlank(jsonData))
                    {
                        jsonData = "{}";
                    }

                    final ObjectMapper mapper = new ObjectMapper();

                    settings =
                            mapper.readValue(jsonData, new TypeReference<HashMap>()
                            {
                            });

                    cache.put(settingsName, settings);
                    canSave = true;
                }
                else
                {
                    settings = new HashMap();
                    cache.put(settingsName, settings);
                    canSave = saveSettings(settingsName);
                }
                // A single file that cannot be saved is enough to leave loaded false for the whole
                // store.
                loaded = loaded && canSave;

                if (canSave)
                    new StringBuilder().append("Load settings[").append(settingsName).append("]: ")
                            .append(settings.toString());

            }

        }
        catch (FileNotFoundException e)
        {
            Log.e(TAG, "FileNotFoundException:", e);
            loaded = false;
        }
        catch (IOException e)
        {
            Log.e(TAG, "IOException:", e);
            loaded = false;
        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception:", e);
            loaded = false;
        }
    }

    /**
     * Leaves no files changed; only the in-memory state is cleared, and the next getInstance
     * reloads from disk.
     */
    public static void reset()
    {
        if (cache != null)
            cache.clear();

        instance = null;
        loaded = true;
    }

    /**
     * The constructor, and with it loadAll, runs inside the lock at most once per reset. The
     * return value is the loaded flag, not whether an instance was created now.
     */
    private static boolean ensureInstance()
    {
        if (instance == null)
        {
            synchronized (LOCK)
            {
                if (instance == null)
                {
                    instance = new SettingsStore();
                }
            }
        }

        return loaded;
    }

    /**
     * Writes the cache entry for the key as pretty-printed UTF-8 JSON to key.json, replacing any
     * existing file. Returns true only once the bytes are flushed; any exception is logged and
     * gives false.
     */
    private static boolean saveSettings(String key)
    {
        String jsonData = null;

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        try
        {
            ObjectMapper mapper = new ObjectMapper();

            jsonData = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(cache.get(key));

            new StringBuilder().append("jsonData: ").append(jsonData);

            String filename = key + ".json";
            File json_local_settings = new File(StorageUtils.getAppDir("local_settings"), filename);
            fos = new FileOutputStream(json_local_settings);

            bos = new BufferedOutputStream(fos, 8192);
            bos.write(jsonData.getBytes(Charset.forName("UTF-8")));

            bos.flush();

            return true;
        }
        catch (IOException e)
        {
            Log.e(TAG, "IOException:", e);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception:", e);
        }
        finally
        {
            try
            {
                if (fos != null)
                {
                    fos.close();
                }

                if (bos != null) bos.close();
            }
            catch (IOException e)
            {
                Log.e(TAG, "IOException:", e);
            }
        }

        return false;
    }

    /**
     * Stored values must be JSON strings, because a non-string value makes the String cast throw
     * ClassCastException. Only a case-insensitive "true" yields true, and a missing setting yields
     * false.
     */
    public boolean getBoolean(String category, String name)
    {
        final HashMap categoryMap = getSettingsMap(category);
        if (categoryMap != null)
        {
            final String value = (String) categoryMap.get(name);
            if (value != null)
            {
                return Boolean.valueOf(value);
            }
        }

        return false;
    }

    /**
     * A missing setting yields the empty string instead of null.
     */
    public String getString(String category, String name)
    {
        final HashMap categoryMap = getSettingsMap(category);
        if (categoryMap != null)
        {
            final String value = (String) categoryMap.get(name);
            if (value != null)
            {
                return value;
            }
        }

        return "";
    }

    private SettingsStore()
    {
        loadAll();
    }

    static
    {
        TAG = "b0";
        LOCK = new Object();
        DEFAULT_FILES = new String[]{"api.json", "setup.json"};
        cache = new HashMap();
        // The flag starts true so that the first getInstance reports success unless loadAll clears
        // it.
        loaded = true;
    }
}
