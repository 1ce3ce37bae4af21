/*
 * Lets the user pick a city from a list fetched from the server, and hands the choice back to the
 * calling activity as a result. onCreate only starts the request. The CitySelectView is filled in
 * initCList, which runs only after a successful response, so on failure the picker is never bound.
 * Each city is wrapped as a CityModel whose extra holds the city code as text; on selection that
 * extra becomes the cityCode result and the activity finishes. The default and located cities are
 * read from static fields on HomeActivity.
 */
package com.rennovex.block;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.rennovex.R;
import com.rennovex.adapter.CityAdapter;
import com.rennovex.bean.CityBean;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.cretin.tools.cityselect.callback.OnCitySelectListener;
import com.cretin.tools.cityselect.callback.OnLocationListener;
import com.cretin.tools.cityselect.model.CityModel;
import com.cretin.tools.cityselect.view.CitySelectView;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity {
    private Context mContext;
    private RecyclerView recycle_goods;
    private CityAdapter mAdapter;
    private List<CityBean.CityArrBean> mList = new ArrayList<>();

    private CitySelectView citySelectView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);

        initHeadView("选择城市", true);
        initStatusBarWithColor();

        getCityList();
    }

    private void getCityList() {
        // Upstream errors become an ERROR_CODE result after a toast, so only the branches below
        // decide what the user sees.
        HttpReq.getInstance()
                .getCityList()
                .onErrorReturn(throwable -> {
                    ToastUtils.show(throwable.getMessage());
                    return new ResultBean<>(ConfigApi.ERROR_CODE, throwable.getMessage());
                })
                .subscribe(resultBean -> {
                    // Only the success branch builds the picker. Code 5005 is ignored silently,
                    // and other codes show the server's message.
                    if (ConfigApi.SUCCESS_CODE == resultBean.getCode()) {
                        CityBean rs = resultBean.getData();
                        mList.addAll(rs.getCity_arr());
                        initCList();
                    } else if (resultBean.getCode() == 5005) {

                    } else {
                        ToastUtils.show(resultBean.getMsg());
                    }
                });
    }

    private void initCList() {
        citySelectView = findViewById(R.id.city_view);

        List<CityModel> cityModels = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            // getCity_code is turned into text with toString, and this text is stored as the
            // CityModel's extra. onCitySelect reads it back with getExtra().toString() and returns
            // it as the cityCode result.
            cityModels.add(new CityModel(mList.get(i).getCity_name(), mList.get(i).getCity_code().toString()));
        }

        List<CityModel> hotModels = new ArrayList<>();
        hotModels.add(new CityModel("无锡", "10000000"));
        hotModels.add(new CityModel("南昌", "10000001"));
        hotModels.add(new CityModel("广州", "10000002"));
        hotModels.add(new CityModel("成都", "10000003"));

        // The default city passed to bindData comes from HomeActivity's static cityName and
        // cityCode, read at the moment the list finishes loading.
        CityModel defaultModel = new CityModel(HomeActivity.cityName, HomeActivity.cityCode);
        citySelectView.bindData(cityModels, null, defaultModel);
        citySelectView.setSearchTips("请输入城市名称或者拼音");
        citySelectView.setOnCitySelectListener(new OnCitySelectListener() {
            @Override
            public void onCitySelect(CityModel city) {
                Intent intent = new Intent();
                intent.putExtra("cityName", city.getCityName());
                intent.putExtra("cityCode", city.getExtra().toString());
                // The caller receives RESULT_OK with cityName and cityCode extras. onSelectCancel
                // sets no result, so leaving without a choice gives the caller Android's default
                // RESULT_CANCELED.
                setResult(RESULT_OK, intent);
                finish();
            }


            @Override
            public void onSelectCancel() {
                //视图被取消
            }
        });
        citySelectView.setOnLocationListener(new OnLocationListener() {
            @Override
            public void onLocation() {
                //go to location
                citySelectView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 1200 ms after the location button is tapped. It reads
                        // HomeActivity's cityNameLoc and cityCodeLoc at that moment, so the
                        // current city shown is whatever those fields hold once the delay has
                        // passed.
                        CityModel cityModel = new CityModel(HomeActivity.cityNameLoc, HomeActivity.cityCodeLoc);
                        citySelectView.reBindCurrentCity(cityModel);
                    }
                }, 1200);
            }
        });
    }
}
