/*
 * Reports the mount path as a fixed empty string, with no lookup.
 */
package com.qualerio.obbManager;

public class ObbManager {

    public static String getMountPath() {
        return "";
    }
}
