/*
 * Wraps a Properties object, loaded from the file at construction when the file exists. Every put
 * or putStringMap rewrites the whole file. Typed getters parse the stored text, and the map
 * helpers treat a key prefix as a namespace. Load and store failures are rethrown as
 * UncheckedIOException.
 */
package com.taldatec.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The user's settings: a properties file, loaded when present and stored after every change.
 */
public class UserConfigFile {
    private final File file;
    private final Properties properties = new Properties();

    public UserConfigFile(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            }
            catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
    }

    public String get(String key, String def) {
        return properties.getProperty(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        // Any stored text other than "true" (case ignored) gives false; it does not fall back to
        // def.
        return Boolean.parseBoolean(get(key, String.valueOf(def)));
    }

    public int getInteger(String key, int def) {
        // A non-numeric stored value throws NumberFormatException; it does not fall back to def.
        return Integer.parseInt(get(key, String.valueOf(def)));
    }

    /**
     * Synchronized so that two puts cannot interleave their changes and file writes.
     */
    public synchronized void put(String key, String value) {
        properties.setProperty(key, value);
        store();
    }

    public void putBoolean(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public void putInteger(String key, int value) {
        put(key, String.valueOf(value));
    }

    /** Returns the entries under the prefix, keyed without it. */
    public Map<String, String> getStringMap(String prefix) {
        // Keys are sorted after the prefix is removed: prefix "m." with m.x=1 gives {x=1}. Prefix
        // "m" would also match "mx".
        Map<String, String> map = new TreeMap<>();
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                map.put(key.substring(prefix.length()), properties.getProperty(key));
            }
        }
        return map;
    }

    /** Replaces every entry under the prefix with the map's entries. */
    public synchronized void putStringMap(String prefix, Map<String, String> map) {
        // Removing first drops keys missing from the new map. With m.a and m.b stored and the map
        // {b=..}, only m.b remains.
        properties.keySet().removeIf(key -> ((String) key).startsWith(prefix));
        map.forEach((key, value) -> properties.setProperty(prefix + key, value));
        store();
    }

    private void store() {
        // Uses the absolute path so a bare file name still has a parent folder to create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        }
        catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
