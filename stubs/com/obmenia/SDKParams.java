package com.obmenia;

import android.os.Bundle;

/**
 * Replacement for the channel-aggregation SDK's configuration: the manifest's meta-data.
 */
public class SDKParams {

    private final Bundle values;

    public SDKParams(Bundle values) {
        this.values = values == null ? new Bundle() : values;
    }

    /** aapt stores a numeric value as an Integer, so every value is read as its text. */
    public String getString(String key) {
        return String.valueOf(values.get(key));
    }
}
