// A replacement written for this project for the library RxPermissions (com.tbruyelle.rxpermissions3);
// only the members the app calls.
package com.tbruyelle.rxpermissions3;

/** The outcome of a permission request; for a combined request, the outcome of all of them together. */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
