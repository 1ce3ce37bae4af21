/*
 * Wraps each backend call the app makes in an RxJava Observable. Most methods put their arguments
 * into a HashMap of strings, often with the static App.mToken as driver_token. They turn that map
 * into a JSON request body with GsonUtil and pass it to one AppApi method created from
 * RetrofitFactory.getInstance(). Three methods (getGoodsList, getCityList, checkUpdate) send no
 * body, and updateDriver takes a map the caller has built. Every result goes through requestT, so
 * the work runs on the io scheduler and results arrive on the Android main thread. Callers reach
 * the methods through the lazily created singleton from getInstance, and that instance has no
 * fields of its own.
 */
package com.rennovex.net;

import com.rennovex.App;
import com.rennovex.bean.AccountBean;
import com.rennovex.bean.BaoYangBean;
import com.rennovex.bean.BaoYangDetBean;
import com.rennovex.bean.BaseBean;
import com.rennovex.bean.BcGoodListBean;
import com.rennovex.bean.BcGoodsListBean;
import com.rennovex.bean.CarOrdListBean;
import com.rennovex.bean.CarOrderDetBean;
import com.rennovex.bean.CityBean;
import com.rennovex.bean.GoodsDetBean;
import com.rennovex.bean.GouCheBean;
import com.rennovex.bean.HomePageBean;
import com.rennovex.bean.JszBean;
import com.rennovex.bean.LoginBean;
import com.rennovex.bean.MyGoodsBean;
import com.rennovex.bean.OrderNumberBean;
import com.rennovex.bean.PayKeyInfoBean;
import com.rennovex.bean.SfzBean;
import com.rennovex.bean.StoreEmpBean;
import com.rennovex.bean.VerifyBean;
import com.rennovex.bean.VersionBean;
import com.rennovex.bean.WbGoodBean;
import com.rennovex.bean.YuDingBean;
import com.rennovex.bean.ZuCheBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpReq {

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * cannot see a reference to a partly constructed HttpReq.
     */
    private static volatile HttpReq mInstance;

    /**
     * The outer null check skips the lock once the instance exists. The inner check, inside the
     * lock, stops two threads that both saw null from each constructing an instance.
     */
    public static HttpReq getInstance() {
        if (mInstance == null) {
            synchronized (HttpReq.class) {
                if (mInstance == null) {
                    mInstance = new HttpReq();
                }
            }
        }
        return mInstance;
    }

    /**
     * Every public request method returns its Retrofit Observable through here. A Retrofit
     * Observable is cold, so nothing is sent until someone subscribes. The call and OkHttp's
     * logging interceptor run on an io thread, and onNext and onError are delivered on the Android
     * main thread, so subscribers can update views directly.
     */
    private <T> Observable<T> requestT(Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The body holds only city_code and carries no token. The "" + prefix turns a null argument
     * into the text "null", so getHome(null) sends {"city_code":"null"} rather than leaving the
     * field out.
     */
    public Observable<ResultBean<HomePageBean>> getHome(String cityCode) {
        Map<String, String> params = new HashMap<>();
        params.put("city_code", "" + cityCode);
        // The charset in the media type makes OkHttp encode the JSON string as UTF-8. Each method
        // below parses this same media type string again.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        // RetrofitFactory.getInstance builds a new Retrofit on each call, but all of them share
        // one OkHttpClient. That means every request made through HttpReq gets the 2004 response
        // check in its logging interceptor.
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).getHome(body));
    }

    /**
     * 车品商品详情
     */
    public Observable<ResultBean<GoodsDetBean>> getGoods(String goodsId) {
        // Sends only goods_id, with no driver_token, to the GoodsDet endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", "" + goodsId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).GoodsDet(body));
    }

    /**
     * 保养商品详情
     *
     * @param goodsId
     */
    public Observable<ResultBean<WbGoodBean>> getMrGoods(String goodsId) {
        // Same body shape as getGoods, but it goes to the MrGoods endpoint and is parsed as a
        // WbGoodBean.
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", "" + goodsId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).MrGoods(body));
    }

    /**
     * 包年
     *
     * @param goodsId
     */
    public Observable<ResultBean<WbGoodBean>> getMrGoodsCount(String goodsId) {
        // Uses the same MrGoods endpoint as getMrGoods and adds driver_token plus a fixed count of
        // "1". App.mToken is read at call time, so calling this before a token is set sends the
        // text "null".
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        params.put("goods_id", "" + goodsId);
        params.put("count", "1");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).MrGoods(body));
    }

    /**
     * Builds exactly the same three fields as getMrGoodsCount and sends them to the same MrGoods
     * endpoint, so the two requests are identical on the wire.
     */
    public Observable<ResultBean<WbGoodBean>> getBcGoodsCount(String goodsId) {
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        params.put("goods_id", "" + goodsId);
        params.put("count", "1");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).MrGoods(body));
    }

    /**
     * 包年创建订单
     */
    public Observable<ResultBean<OrderNumberBean>> createMrOrder(String goodsId, String carPlateNum, String orderRemark) {
        // goods_count is fixed at "1" here, unlike createBcGoodsOrder. A null orderRemark is sent
        // as "null", so an empty remark has to be passed as "" to arrive as an empty string.
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        params.put("goods_id", "" + goodsId);
        params.put("goods_count", "1");
        params.put("car_plate_num", "" + carPlateNum);
        params.put("order_remark", "" + orderRemark);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).CreateMrGoods(body));
    }

    /**
     * 商品创建订单
     */
    public Observable<ResultBean<OrderNumberBean>> createBcGoodsOrder(String goods_id,
                                                                      int goods_count,
                                                                      String shou_huo_ren_name,
                                                                      String shou_huo_ren_mobile,
                                                                      String shou_huo_small_address,
                                                                      String order_remark
    ) {
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        params.put("goods_id", "" + goods_id);
        // String concatenation turns the int into text, for example 3 becomes "3". Like every
        // field in these maps, it is sent as a JSON string, not a number.
        params.put("goods_count", "" + goods_count);
        params.put("shou_huo_ren_name", "" + shou_huo_ren_name);
        params.put("shou_huo_ren_mobile", "" + shou_huo_ren_mobile);
        params.put("shou_huo_small_address", "" + shou_huo_small_address);
        params.put("order_remark", "" + order_remark);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).CreateBcGoods(body));
    }

    /**
     * getZuCheInfo and getGouCheInfo send the same car_model_id and type body with no token. They
     * differ only in the AppApi method called and the bean the result is parsed into.
     */
    public Observable<ResultBean<ZuCheBean>> getZuCheInfo(String carModelId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("car_model_id", "" + carModelId);
        params.put("type", "" + type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).ZuCheInfo(body));
    }

    public Observable<ResultBean<GouCheBean>> getGouCheInfo(String carModelId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("car_model_id", "" + carModelId);
        params.put("type", "" + type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).GouCheInfo(body));
    }

    /**
     * 商品
     */
    public Observable<ResultBean<BcGoodsListBean>> getGoodsList() {
        // Sends no body and no token. It only adds the io/main-thread scheduling.
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).GoodsList());
    }

    /**
     * 城市列表
     */
    public Observable<ResultBean<CityBean>> getCityList() {
        // Like getGoodsList, this is a bodyless call with no token.
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).CityList());
    }

    /**
     * 获取短信验证码
     *
     * @param mobile
     */
    public Observable<ResultBean<BaseBean>> getSmsCode(String mobile) {
        // Sends only driver_mobile. The code the user receives is what toLogin later sends as its
        // code field.
        Map<String, String> params = new HashMap<>();
        params.put("driver_mobile", "" + mobile);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).SmsCode(body));
    }

    /**
     * code is the SMS code from getSmsCode. This method does not write the returned token into
     * App.mToken.
     */
    public Observable<ResultBean<LoginBean>> toLogin(String mobile, String code) {
        // There is no driver_token in this body, because the caller has none yet at this point.
        Map<String, String> params = new HashMap<>();
        params.put("driver_mobile", "" + mobile);
        params.put("code", "" + code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).Login(body));
    }

    public Observable<ResultBean<YuDingBean>> getYuDingInfo(String snappingCarModelId,
                                                            String snappingCarTypeId,
                                                            String brandName) {
        // The argument names do not match the keys: snappingCarModelId goes under car_model_id and
        // snappingCarTypeId under type. getYuDingGouInfo below sends the same four fields to
        // YuDingGouInfo.
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        params.put("car_model_id", "" + snappingCarModelId);
        params.put("type", "" + snappingCarTypeId);
        //品牌
        params.put("brand_name", "" + brandName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).YuDingInfo(body));
    }

    public Observable<ResultBean<YuDingBean>> getYuDingGouInfo(String snappingCarModelId,
                                                               String snappingCarTypeId,
                                                               String brandName) {
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        params.put("car_model_id", "" + snappingCarModelId);
        params.put("type", "" + snappingCarTypeId);
        //品牌
        params.put("brand_name", "" + brandName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).YuDingGouInfo(body));
    }

    public Observable<ResultBean<StoreEmpBean>> getStoreEmp(String storeId) {
        // Sends the token and store_id to the StoreEmp endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        params.put("store_id", "" + storeId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).StoreEmp(body));
    }

    public Observable<ResultBean<OrderNumberBean>> getOrderNum(String snappingCarModelId,
                                                               String dingJinMoney,
                                                               String snappingStoreId,
                                                               String saId) {
        // This method uses the key fk_car_model_id, not the car_model_id used by getYuDingInfo.
        // ding_jin_money is forwarded exactly as the caller formatted it. The store and employee
        // ids go under the current_service_* keys.
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        params.put("fk_car_model_id", "" + snappingCarModelId);
        params.put("ding_jin_money", "" + dingJinMoney);
        //门店
        params.put("current_service_store_id", "" + snappingStoreId);
        //经理
        params.put("current_service_store_emp_id", "" + saId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).OrderNum(body));
    }

    public Observable<ResultBean<OrderNumberBean>> getOrderNumGouChe(String snappingCarModelId,
                                                                     String dingJinMoney,
                                                                     String snappingStoreId,
                                                                     String saId,
                                                                     String orderType) {
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        params.put("fk_car_model_id", "" + snappingCarModelId);
        params.put("ding_jin_money", "" + dingJinMoney);
        //门店
        params.put("current_service_store_id", "" + snappingStoreId);
        //经理
        params.put("current_service_store_emp_id", "" + saId);
        // order_type and the OrderNumGouChe endpoint are the only differences from getOrderNum.
        params.put("order_type", "" + orderType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).OrderNumGouChe(body));
    }

    public Observable<ResultBean<PayKeyInfoBean>> getPaySignStr(String orderNumber, String payType) {
        // getPaySignStr, getPayWbSignStr and getPayBcSignStr build the same three fields:
        // driver_token, order_num and pay_type. They differ only in the AppApi endpoint they call.
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        params.put("order_num", "" + orderNumber);
        params.put("pay_type", "" + payType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).PaySignStr(body));
    }

    //获取维保订单支付信息
    public Observable<ResultBean<PayKeyInfoBean>> getPayWbSignStr(String orderNum, String payType) {
        // Same body as getPaySignStr, sent to PayWbSignStr.
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        params.put("order_num", "" + orderNum);
        params.put("pay_type", "" + payType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).PayWbSignStr(body));
    }

    public Observable<ResultBean<PayKeyInfoBean>> getPayBcSignStr(String orderNum, String payType) {
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        params.put("order_num", "" + orderNum);
        params.put("pay_type", "" + payType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).PayBcSignStr(body));
    }

    public Observable<ResultBean<CarOrdListBean>> getOrderInfo() {
        // The body carries only driver_token, with no filter or paging fields.
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).OrderInfo(body));
    }

    public Observable<ResultBean<CarOrderDetBean>> getOrderDetInfo(String orderId) {
        // Adds order_id next to the token and returns a single CarOrderDetBean.
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        params.put("order_id", "" + orderId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).OrderDetInfo(body));
    }

    public Observable<ResultBean<BaoYangBean>> getWbGoodsList(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        // Unlike the other fields, type is put without the "" + prefix, so a null here stays null in
        // the map instead of becoming "null".
        params.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).WbGoodsList(body));
    }

    public Observable<ResultBean<BaoYangDetBean>> getWbGoodsDetail(String outTradeNo) {
        // The detail is looked up by out_trade_no rather than by an order id.
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        params.put("out_trade_no", "" + outTradeNo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).WbGoodsDetail(body));
    }

    public Observable<ResultBean<AccountBean>> getAccount() {
        // A token-only body, sent to the getAccount endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).getAccount(body));
    }

    public Observable<ResultBean<BcGoodListBean>> getBcGoodsList() {
        // Unlike getGoodsList, which sends no body at all, this sends a token-only body to the
        // BcGoodsList endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).BcGoodsList(body));
    }

    public Observable<ResultBean<MyGoodsBean>> getMyGoodsDetail(String orderId) {
        // Sends order_id with the token and parses the result as a MyGoodsBean.
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        params.put("order_id", "" + orderId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).MyGoodsDetail(body));
    }

    public Observable<ResultBean<SfzBean>> getShenFenShiBie(String imgUrl) {
        // Sends the image's URL string, not the image bytes. The key is camelCase
        // (shenFenZhengImgUrl), unlike the snake_case keys elsewhere.
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        params.put("shenFenZhengImgUrl", "" + imgUrl);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).ShenFenShiBie(body));
    }

    public Observable<ResultBean<JszBean>> getJiaShiShiBie(String imgUrl) {
        // Same pattern as getShenFenShiBie, with the key jiaShiZhengImgUrl, returning a JszBean.
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        params.put("jiaShiZhengImgUrl", "" + imgUrl);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).JiaShiShiBie(body));
    }

    /**
     * The caller's map is serialized exactly as given, and no driver_token is added here, so the
     * caller must include it if the server needs it. The result is parsed as a JszBean.
     */
    public Observable<ResultBean<JszBean>> updateDriver(Map<String, String> params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).updateDriver(body));
    }

    public Observable<ResultBean<VersionBean>> checkUpdate() {
        // Sends no body and no token.
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).checkUpdate());
    }

    public Observable<ResultBean<VerifyBean>> checkIsUp() {
        // A token-only body, parsed as a VerifyBean.
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).checkIsUp(body));
    }

    public Observable<ResultBean<VerifyBean>> deleteAccount() {
        // Sends only the token. Nothing is sent until the Observable is subscribed, and this
        // method does not clear App.mToken.
        Map<String, String> params = new HashMap<>();
        params.put("driver_token", "" + App.mToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.parseMapToJson(params));
        return requestT(RetrofitFactory.getInstance().create(AppApi.class).deleteAccount(body));
    }

}
