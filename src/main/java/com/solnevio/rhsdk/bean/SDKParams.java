package com.solnevio.rhsdk.bean;

import java.util.Properties;

/**
 * The SDK params from the config; a missing key reads as null, 0 or false.
 */
public class SDKParams {

    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    public String getString(String key) {
        String value = properties.getProperty(key);
        return value == null ? null : value.trim();
    }

    public int getInt(String key) {
        String value = getString(key);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
