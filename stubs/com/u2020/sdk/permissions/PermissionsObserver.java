package com.u2020.sdk.permissions;

/**
 * Replacement for the runtime-permission helper library's observer: onNext for each permission in
 * order, then onGranted or onDenied, then onComplete with the missing names joined by commas.
 */
public interface PermissionsObserver {

    void onNext(Permission permission);

    void onGranted();

    void onDenied();

    void onComplete(String missPermissions);
}
