// A replacement written for this project for the city picker library com.cretin.tools.cityselect;
// only the members the app calls.
package com.cretin.tools.cityselect.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cretin.tools.cityselect.callback.OnCitySelectListener;
import com.cretin.tools.cityselect.callback.OnLocationListener;
import com.cretin.tools.cityselect.model.CityModel;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A city picker built in code: a search box (name, full pinyin or pinyin initials), the current
 * city with a locate control, and the list of all cities.
 */
public class CitySelectView extends LinearLayout {
    private final EditText etSearch;
    private final TextView tvCurrent;
    private final CityAdapter adapter = new CityAdapter();

    private final List<Entry> allCities = new ArrayList<>();
    private CityModel currentCity;
    private OnCitySelectListener onCitySelectListener;
    private OnLocationListener onLocationListener;

    public CitySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        etSearch = new EditText(context);
        etSearch.setSingleLine(true);
        etSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        LayoutParams searchParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        searchParams.setMargins(dp(12), dp(8), dp(12), dp(4));
        addView(etSearch, searchParams);

        LinearLayout currentRow = new LinearLayout(context);
        currentRow.setOrientation(HORIZONTAL);
        currentRow.setGravity(Gravity.CENTER_VERTICAL);
        currentRow.setPadding(dp(16), dp(8), dp(16), dp(8));
        TextView tvLabel = new TextView(context);
        tvLabel.setText("当前城市：");
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        currentRow.addView(tvLabel);
        tvCurrent = new TextView(context);
        tvCurrent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvCurrent.setTextColor(Color.BLACK);
        tvCurrent.setOnClickListener(v -> {
            if (currentCity != null && !TextUtils.isEmpty(currentCity.getCityName())) {
                select(currentCity);
            }
        });
        currentRow.addView(tvCurrent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView tvLocate = new TextView(context);
        tvLocate.setText("重新定位");
        tvLocate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvLocate.setTextColor(Color.rgb(0x33, 0x66, 0xcc));
        tvLocate.setPadding(dp(8), dp(4), 0, dp(4));
        tvLocate.setOnClickListener(v -> {
            tvCurrent.setText("定位中…");
            if (onLocationListener != null) {
                onLocationListener.onLocation();
            }
        });
        currentRow.addView(tvLocate);
        addView(currentRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> select(adapter.getItem(position).city));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        showCurrentCity();
    }

    /** Shows the cities (the hot list is not shown); current is the city shown on the current-city row. */
    public void bindData(List<CityModel> all, List<CityModel> hot, CityModel current) {
        allCities.clear();
        if (all != null) {
            for (CityModel city : all) {
                allCities.add(new Entry(city));
            }
        }
        currentCity = current;
        showCurrentCity();
        filter(etSearch.getText().toString());
    }

    public void setSearchTips(String tips) {
        etSearch.setHint(tips);
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        onCitySelectListener = listener;
    }

    public void setOnLocationListener(OnLocationListener listener) {
        onLocationListener = listener;
    }

    /** Replaces the city on the current-city row (e.g. after locating again). */
    public void reBindCurrentCity(CityModel current) {
        currentCity = current;
        showCurrentCity();
    }

    private void select(CityModel city) {
        if (onCitySelectListener != null) {
            onCitySelectListener.onCitySelect(city);
        }
    }

    private void showCurrentCity() {
        if (currentCity == null || TextUtils.isEmpty(currentCity.getCityName())) {
            tvCurrent.setText("未定位");
        } else {
            tvCurrent.setText(currentCity.getCityName());
        }
    }

    private void filter(String query) {
        String key = query.replace(" ", "").toLowerCase(Locale.ROOT);
        List<Entry> shown = new ArrayList<>();
        for (Entry entry : allCities) {
            if (key.isEmpty() || entry.name.toLowerCase(Locale.ROOT).contains(key)
                    || entry.pinyin.contains(key) || entry.initials.contains(key)) {
                shown.add(entry);
            }
        }
        adapter.setEntries(shown);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** A city with its name spelt in pinyin, for the search. */
    private static final class Entry {
        private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

        static {
            FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
        }

        final CityModel city;
        final String name;
        final String pinyin;
        final String initials;

        Entry(CityModel city) {
            this.city = city;
            this.name = city.getCityName() == null ? "" : city.getCityName();
            StringBuilder full = new StringBuilder();
            StringBuilder first = new StringBuilder();
            for (char c : name.toCharArray()) {
                String[] readings = null;
                try {
                    readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // The format above is a valid combination.
                }
                if (readings != null && readings.length > 0) {
                    full.append(readings[0]);
                    first.append(readings[0].charAt(0));
                } else if (!Character.isWhitespace(c)) {
                    String plain = String.valueOf(c).toLowerCase(Locale.ROOT);
                    full.append(plain);
                    first.append(plain);
                }
            }
            this.pinyin = full.toString();
            this.initials = first.toString();
        }
    }

    private final class CityAdapter extends BaseAdapter {
        private List<Entry> entries = new ArrayList<>();

        void setEntries(List<Entry> entries) {
            this.entries = entries;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Entry getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(parent.getContext());
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setTextColor(Color.BLACK);
                row.setPadding(dp(16), dp(12), dp(16), dp(12));
            }
            row.setText(getItem(position).name);
            return row;
        }
    }
}
