// Stand-in for the Newland SDK's properties-file reader (no registry serves it): reads the named
// file once; a missing file has no values.
package com.newland.sdk.me.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class PropertiesUtils {

    private static final Map<String, PropertiesUtils> INSTANCES = new HashMap<>();
    private final Properties properties = new Properties();

    private PropertiesUtils(String path) {
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        } catch (IOException e) {
            // no such file: no values
        }
    }

    public static synchronized PropertiesUtils getInstance(String name, String path) {
        PropertiesUtils instance = INSTANCES.get(name);
        if (instance == null) {
            instance = new PropertiesUtils(path);
            INSTANCES.put(name, instance);
        }
        return instance;
    }

    public String getValue(String key) {
        return properties.getProperty(key);
    }
}
