/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, whose implementation Retrofit
 * builds at runtime. Every method sends a POST to a fixed absolute path and returns an RxJava
 * Observable that emits the response parsed into a ResultBean wrapping that call's bean type.
 * Methods with a RequestBody parameter send it as the request body, so the caller picks the
 * content type and fills in the fields. checkUpdate, CityList and GoodsList take no parameter and
 * send no body. No method here calls another, but the return types group them: the four
 * order-creating calls return OrderNumberBean, the three pay-data calls return PayKeyInfoBean, and
 * list and detail calls each return their own bean. updateDriver returns JszBean, the same type as
 * the licence recognition call, and checkIsUp and deleteAccount both return VerifyBean.
 */
package com.rennovex.net;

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

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Three paths are each declared twice under different method names: car-goods-detail for ZuCheInfo
 * and GouCheInfo, get-city-store-arr for YuDingInfo and YuDingGouInfo, and wei-bao-goods-detail
 * for MrGoods and BcGoods. Each pair calls the same endpoint. ZuCheInfo parses the response into
 * ZuCheBean and GouCheInfo into GouCheBean, so the body the caller sends decides what the server
 * returns, while the method chosen decides which fields are read. Changing a path here changes it
 * for every caller of that method. The request is made when the returned Observable is subscribed,
 * not when the method is called.
 */
public interface AppApi {
    /**
     * 版本更新
     */
    @POST("/api/app/device-update")
     Observable<ResultBean<VersionBean>> checkUpdate();

    /**
     * 发送验证码
     */
    @POST("/api/app/send-sms-code")
    Observable<ResultBean<BaseBean>> SmsCode(@Body RequestBody body);

    /**
     * 登录
     */
    @POST("/api/app/app-login")
    Observable<ResultBean<LoginBean>> Login(@Body RequestBody body);


    /**
     * 城市列表
     */
    @POST("/api/app/city-list-android")
    Observable<ResultBean<CityBean>> CityList();

    /**
     * 获取部门员工列表
     */
    @POST("/api/app/get-store-emp-arr")
    Observable<ResultBean<StoreEmpBean>> StoreEmp(@Body RequestBody body);

    /**
     * 驾驶证识别
     */
    @POST("/api/app/jia-shi-zheng-shi-bie")
    Observable<ResultBean<JszBean>> JiaShiShiBie(@Body RequestBody body);

    /**
     * 身份证识别
     */
    @POST("/api/app/shen-fen-zheng-shi-bie")
    Observable<ResultBean<SfzBean>> ShenFenShiBie(@Body RequestBody body);

    /**
     * 上传认证信息
     */
    @POST("/api/app/update-driver-zheng-jian")
    Observable<ResultBean<JszBean>> updateDriver(@Body RequestBody body);

    /**
     * 检测是否认证驾证
     */
    @POST("/api/app/check-driver-verify")
    Observable<ResultBean<VerifyBean>> checkIsUp(@Body RequestBody body);

    /**
     * 获取首页
     */
    @POST("/api/app/home")
    Observable<ResultBean<HomePageBean>> getHome(@Body RequestBody body);

    /**
     * 获取车辆订单列表
     */
    @POST("/api/app/driver-car-goods-order-list")
    Observable<ResultBean<CarOrdListBean>> OrderInfo(@Body RequestBody body);

    /**
     * 获取车辆订单详情
     */
    @POST("/api/app/driver-car-goods-order-detail")
    Observable<ResultBean<CarOrderDetBean>> OrderDetInfo(@Body RequestBody body);

    /**
     * 获取商品列表
     */
    @POST("/api/app/goods-list")
    Observable<ResultBean<BcGoodsListBean>> GoodsList();

    /**
     * 获取商品详情
     */
    @POST("/api/app/goods-detail")
    Observable<ResultBean<GoodsDetBean>> GoodsDet(@Body RequestBody body);

    /**
     * 创建租车订单
     */
    @POST("/api/app/book-car-order-zu-che")
    Observable<ResultBean<OrderNumberBean>> OrderNum(@Body RequestBody body);

    /**
     * 创建购车订单
     */
    @POST("/api/app/book-car-order-gou-che")
    Observable<ResultBean<OrderNumberBean>> OrderNumGouChe(@Body RequestBody body);

    /**
     * 根据商品ID获取商品详情
     */
    @POST("/api/app/car-goods-detail")
    Observable<ResultBean<ZuCheBean>> ZuCheInfo(@Body RequestBody body);

    /**
     * 根据商品ID获取购车商品详情
     */
    @POST("/api/app/car-goods-detail")
    Observable<ResultBean<GouCheBean>> GouCheInfo(@Body RequestBody body);

    /**
     * 租车预订库存店信息
     */
    @POST("/api/app/get-city-store-arr")
    Observable<ResultBean<YuDingBean>> YuDingInfo(@Body RequestBody body);

    /**
     * 购车预订库存店信息
     */
    @POST("/api/app/get-city-store-arr")
    Observable<ResultBean<YuDingBean>> YuDingGouInfo(@Body RequestBody body);

    /**
     * 账户流水
     */
    @POST("/api/app/driver-jzrz-bill")
    Observable<ResultBean<AccountBean>> getAccount(@Body RequestBody body);

    /**
     * 获取车辆订单支付数据
     */
    @POST("/api/app/book-car-order-pay-data")
    Observable<ResultBean<PayKeyInfoBean>> PaySignStr(@Body RequestBody body);

    /**
     * 获取维保订单支付数据
     */
    @POST("/api/app/book-wei-bao-order-pay-data")
    Observable<ResultBean<PayKeyInfoBean>> PayWbSignStr(@Body RequestBody body);

    /**
     * 获取商品订单支付数据
     */
    @POST("/api/app/book-goods-order-pay-data")
    Observable<ResultBean<PayKeyInfoBean>> PayBcSignStr(@Body RequestBody body);


    /**
     * 获取当前登录司机的商品订单列表
     */
    @POST("/api/app/driver-com-goods-order-list")
    Observable<ResultBean<BcGoodListBean>> BcGoodsList(@Body RequestBody body);

    /**
     * 获取当前登录司机的商品订单详情
     */
    @POST("/api/app/driver-com-goods-order-detail")
    Observable<ResultBean<MyGoodsBean>> MyGoodsDetail(@Body RequestBody body);

    /**
     * 获取维保商品详情
     */
    @POST("/api/app/wei-bao-goods-detail")
    Observable<ResultBean<WbGoodBean>> MrGoods(@Body RequestBody body);

    /**
     * 获取维保商品详情
     */
    @POST("/api/app/wei-bao-goods-detail")
    Observable<ResultBean<WbGoodBean>> BcGoods(@Body RequestBody body);

    /**
     * 创建维保订单
     */
    @POST("/api/app/book-wei-bao-order-store")
    Observable<ResultBean<OrderNumberBean>> CreateMrGoods(@Body RequestBody body);

    /**
     * 创建商品订单
     */
    @POST("/api/app/book-goods-order-store")
    Observable<ResultBean<OrderNumberBean>> CreateBcGoods(@Body RequestBody body);

    /**
     * 维保服务订单
     */
    @POST("/api/app/driver-weibao-goods-order-list")
    Observable<ResultBean<BaoYangBean>> WbGoodsList(@Body RequestBody body);

    /**
     * 维保订单详情
     */
    @POST("/api/app/driver-weibao-goods-order-detail")
    Observable<ResultBean<BaoYangDetBean>> WbGoodsDetail(@Body RequestBody body);

    /**
     * 注销此账号
     */
    @POST("/api/app/logoff")
    Observable<ResultBean<VerifyBean>> deleteAccount(@Body RequestBody body);


}
