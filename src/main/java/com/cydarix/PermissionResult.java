/*
 * Callback pair reporting whether a requested permission was granted or denied.
 */
package com.cydarix;

public interface PermissionResult {

    void permissionGranted();

    void permissionDenied();

}
