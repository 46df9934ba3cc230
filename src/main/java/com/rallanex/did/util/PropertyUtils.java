/*
 * Loads the classpath properties file on the first lookup and answers later calls from the cached
 * copy; the method is synchronized so only one thread loads it.
 */
package com.rallanex.did.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the settings shipped in violins.properties on the classpath.
 */
public class PropertyUtils {

    private static final String PROPERTIES_FILE = "violins.properties";
    private static Properties properties;

    public static synchronized String getProperty(String key) throws IOException {
        if (properties == null) {
            try (InputStream in = PropertyUtils.class.getClassLoader().getResourceAsStream(PROPERTIES_FILE)) {
                if (in == null) {
                    throw new IOException(PROPERTIES_FILE + " is not on the classpath");
                }
                Properties loaded = new Properties();
                loaded.load(in);
                // Assigned only after a full load, so a failed read leaves it null and the next
                // call tries again.
                properties = loaded;
            }
        }
        return properties.getProperty(key);
    }
}
