// A replacement written for this project for the city picker library com.cretin.tools.cityselect;
// only the members the app calls.
package com.cretin.tools.cityselect.callback;

import com.cretin.tools.cityselect.model.CityModel;

public interface OnCitySelectListener {
    void onCitySelect(CityModel city);

    void onSelectCancel();
}
