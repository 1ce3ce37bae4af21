// A replacement written for this project for the city picker library com.cretin.tools.cityselect;
// only the members the app calls.
package com.cretin.tools.cityselect.callback;

/** Called when the user asks to locate the current city again. */
public interface OnLocationListener {
    void onLocation();
}
