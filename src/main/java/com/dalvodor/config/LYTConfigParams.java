/*
 * Read-only lookup over the parsed config properties.
 */
package com.dalvodor.config;

import java.util.Map;

/**
 * The values of lyt_config.properties by key; the map is null when the asset could not be read.
 */
public class LYTConfigParams {
    private final Map<String, String> configs;

    public LYTConfigParams(Map<String, String> configs) {
        this.configs = configs;
    }

    /** The value of a key, or null when it is missing. */
    public String getString(String key) {
        // A null map, from an unreadable asset, makes every key read as missing.
        return configs == null ? null : configs.get(key);
    }
}
