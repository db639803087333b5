// Stand-in for the Newland pinpad SDK's working-key file (no registry serves the SDK): the
// records by master-key index, kept as JSON in the app's files directory.
package com.newland.sdk.me.module.pinpad;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class KeyFileStore {

    private final File file;

    KeyFileStore(Context context) {
        file = new File(context.getFilesDir(), "pinpad_working_keys.json");
    }

    Map<String, WorkingKeyRecord> read() {
        if (!file.isFile()) {
            return new HashMap<>();
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Map<String, WorkingKeyRecord> records =
                    new Gson().fromJson(in, new TypeToken<HashMap<String, WorkingKeyRecord>>() { }.getType());
            return records == null ? new HashMap<>() : records;
        } catch (IOException | RuntimeException e) {
            return new HashMap<>();
        }
    }

    boolean write(Map<String, WorkingKeyRecord> records) {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Gson().toJson(records, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
