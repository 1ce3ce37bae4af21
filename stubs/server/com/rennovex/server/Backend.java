/*
 * Keeps the replacement server's in-memory state (pending SMS codes, drivers keyed by mobile,
 * tokens that map to drivers, and each driver's order lists) and answers each request with a
 * {code, msg, data} map built by ok, err or env. handle strips the /api/app/ prefix, records the
 * pay-data calls, and resolves driver_token for the paths in TOKEN_PATHS, answering 2004 when no
 * driver matches; it then dispatches on the remaining name. A login needs an earlier send-sms-code
 * for the same mobile, and that code works once and expires after ten minutes. logoff drops the
 * driver, every token pointing at it and its pending code. The book-* handlers and gift add order
 * rows under numbers from orderNum (prefix, timestamp, three-digit sequence); list handlers return
 * them newest first, and pick turns missing fields into "". handle and the read accessors are
 * synchronized on this instance, as are ApiServer's setters, so the server's worker threads and
 * the tests see one state.
 */
package com.rennovex.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The in-memory state of the replacement server (SMS codes, drivers, tokens, orders) and the answer of every
 * AppApi path, computed from the request. Every answer is an envelope map
 * {code, msg, data}; scalars are strings except code, version_android_code, role and the car-order detail's order_type.
 */
final class Backend {

    static final int OK = 2000, NO_TOKEN = 2004, ERROR = 4000;
    private static final long SMS_TTL_MILLIS = 10 * 60 * 1000L;
    private static final String API_PREFIX = "/api/app/";

    /** These answer 2004 for a missing, "null", unknown or logged-off token. */
    private static final Set<String> TOKEN_PATHS = new HashSet<>(Arrays.asList(
            "get-city-store-arr", "get-store-emp-arr", "book-car-order-zu-che", "book-car-order-gou-che",
            "book-car-order-pay-data", "book-wei-bao-order-pay-data", "book-goods-order-pay-data",
            "driver-car-goods-order-list", "driver-car-goods-order-detail", "driver-jzrz-bill",
            "driver-com-goods-order-list", "driver-com-goods-order-detail", "driver-weibao-goods-order-list",
            "driver-weibao-goods-order-detail", "book-wei-bao-order-store", "book-goods-order-store",
            "check-driver-verify", "shen-fen-zheng-shi-bie", "jia-shi-zheng-shi-bie", "update-driver-zheng-jian",
            "logoff"));

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private static final class Sms {
        final String code;
        final long expires;

        Sms(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private static final class Driver {
        final String mobile;
        boolean verified;
        final Map<String, String> documents = new LinkedHashMap<>();
        /** Newest last; every row holds only strings. */
        final List<Map<String, String>> carOrders = new ArrayList<>();
        final List<Map<String, String>> wbOrders = new ArrayList<>();
        /** Care and inspection packages given by the operator. */
        final List<Map<String, String>> wbGifts = new ArrayList<>();
        final List<Map<String, String>> goodsOrders = new ArrayList<>();

        Driver(String mobile) {
            this.mobile = mobile;
        }
    }

    private final Catalogue cat;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Sms> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, Driver> drivers = new HashMap<>();
    private final Map<String, Driver> tokens = new HashMap<>();
    private int orderSeq = 0;
    private int orderIdSeq = 0;
    private String lastPayRequest;

    int versionCode;
    String versionName;
    String goodsShow = "yes";

    Backend(Catalogue cat, String base, int versionCode, String versionName) {
        this.cat = cat;
        this.base = base;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    // ---- read access for tests ----

    synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    synchronized String lastPayRequest() {
        return lastPayRequest;
    }

    synchronized boolean isVerified(String mobile) {
        Driver d = drivers.get(mobile);
        return d != null && d.verified;
    }

    synchronized List<Map<String, String>> orders(String mobile, String kind) {
        Driver d = drivers.get(mobile);
        List<Map<String, String>> out = new ArrayList<>();
        if (d != null) {
            List<Map<String, String>> rows = kind.equals("car") ? d.carOrders
                    : kind.equals("wb") ? d.wbOrders : d.goodsOrders;
            for (Map<String, String> r : rows) {
                out.add(new LinkedHashMap<>(r));
            }
        }
        return out;
    }

    // ---- operator side ----

    /** Gives the driver one care or inspection package at no cost; returns its order number. */
    synchronized String gift(String mobile, String goodsId) {
        Catalogue.Goods g = cat.goods(goodsId);
        if (g == null || !g.isWeiBao()) {
            throw new IllegalArgumentException("not a care or inspection package: " + goodsId);
        }
        String num = orderNum("ZS");
        Map<String, String> o = itemRow(g, 1);
        o.put("out_trade_no", num);
        o.put("category", g.category);
        o.put("goods_count", "1");
        o.put("sub_money", o.get("order_money"));
        o.put("pay_money", "0.00");
        o.put("pay_time", o.get("create_time"));
        o.put("pay_type", "赠送");
        o.put("order_remark", "");
        o.put("car_plate_num", "");
        o.put("used", "0");
        o.put("used_tag", "未使用");
        o.put("used_time", "");
        o.put("qr_code", num);
        drivers.computeIfAbsent(mobile, Driver::new).wbGifts.add(o);
        return num;
    }

    // ---- dispatch ----

    synchronized Map<String, Object> handle(String path, Map<String, String> q) {
        if (!path.startsWith(API_PREFIX)) {
            return err("接口不存在");
        }
        String name = path.substring(API_PREFIX.length());
        if (name.endsWith("-pay-data")) {
            lastPayRequest = path + " order_num=" + q.get("order_num") + " pay_type=" + q.get("pay_type");
        }
        Driver d = null;
        if (TOKEN_PATHS.contains(name)) {
            d = driver(q);
            if (d == null) {
                return env(NO_TOKEN, "登录已失效，请重新登录", null);
            }
        }
        switch (name) {
            case "device-update": return deviceUpdate();
            case "send-sms-code": return sendSms(q);
            case "app-login": return login(q);
            case "logoff": return logoff(d);
            case "check-driver-verify": return ok(map("verify", d.verified ? "yes" : "no"));
            case "shen-fen-zheng-shi-bie": return recognise(q, "shenFenZhengImgUrl", "请上传身份证照片");
            case "jia-shi-zheng-shi-bie": return recognise(q, "jiaShiZhengImgUrl", "请上传驾驶证照片");
            case "update-driver-zheng-jian": return updateDocuments(d, q);
            case "city-list-android": return cityList();
            case "home": return home(q);
            case "car-goods-detail": return carDetail(q);
            case "get-city-store-arr": return cityStores(q);
            case "get-store-emp-arr": return storeEmps(q);
            case "book-car-order-zu-che": return bookCar(d, q, Catalogue.RENT);
            case "book-car-order-gou-che": return bookCar(d, q, Catalogue.BUY);
            case "book-car-order-pay-data": return payData(find(d.carOrders, "order_num", q.get("order_num")), q,
                    "ding_jin_money", "brand_name", "定金");
            case "driver-car-goods-order-list": return carOrderList(d);
            case "driver-car-goods-order-detail": return carOrderDetail(d, q);
            case "driver-jzrz-bill": return bill(d);
            case "wei-bao-goods-detail": return wbGoodsDetail(q);
            case "book-wei-bao-order-store": return bookWb(d, q);
            case "book-wei-bao-order-pay-data": return payData(find(d.wbOrders, "out_trade_no", q.get("order_num")),
                    q, "pay_money", "goods_name", "");
            case "driver-weibao-goods-order-list": return wbOrderList(d, q);
            case "driver-weibao-goods-order-detail": return wbOrderDetail(d, q);
            case "goods-list": return goodsList();
            case "goods-detail": return goodsDetail(q);
            case "book-goods-order-store": return bookGoods(d, q);
            case "book-goods-order-pay-data": return payData(find(d.goodsOrders, "out_trade_no", q.get("order_num")),
                    q, "pay_money", "goods_name", "");
            case "driver-com-goods-order-list": return goodsOrderList(d);
            case "driver-com-goods-order-detail": return goodsOrderDetail(d, q);
            default: return err("接口不存在");
        }
    }

    // ---- version, login, account ----

    private Map<String, Object> deviceUpdate() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version_android_code", versionCode);
        data.put("version_android_name", versionName);
        data.put("down_android_url", base + "/download/app.apk");
        data.put("goods_show", goodsShow);
        return ok(data);
    }

    private Map<String, Object> sendSms(Map<String, String> q) {
        String mobile = q.get("driver_mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return err("手机号格式不正确");
        }
        // 100000-999999: never numerically 2004.
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, new Sms(code, System.currentTimeMillis() + SMS_TTL_MILLIS));
        lastSms.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok(map());
    }

    private Map<String, Object> login(Map<String, String> q) {
        String mobile = q.get("driver_mobile");
        String code = q.get("code");
        if (mobile == null) {
            return err("请输入手机号");
        }
        if (code == null) {
            return err("请输入验证码");
        }
        Sms sms = smsCodes.get(mobile);
        if (sms == null || !sms.code.equals(code.trim())) {
            return err("验证码错误");
        }
        smsCodes.remove(mobile);
        if (System.currentTimeMillis() > sms.expires) {
            return err("验证码已过期，请重新获取");
        }
        Driver d = drivers.computeIfAbsent(mobile, Driver::new);
        String token = newToken();
        tokens.put(token, d);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("driver_token", token);
        data.put("driver_mobile", mobile);
        data.put("role", 1);
        return ok(data);
    }

    private Map<String, Object> logoff(Driver d) {
        drivers.remove(d.mobile);
        tokens.values().removeIf(x -> x == d);
        smsCodes.remove(d.mobile);
        return ok(map());
    }

    /**
     * Stand-in for the identity-document recognition (an OCR service that cannot be had here): it answers 2000
     * with nothing recognised, every field empty.
     */
    private Map<String, Object> recognise(Map<String, String> q, String urlKey, String missingMsg) {
        if (q.get(urlKey) == null) {
            return err(missingMsg);
        }
        return ok(map("type", "", "driver_name", "", "shen_fen_zheng_hao", "", "shen_fen_zheng_address", ""));
    }

    private Map<String, Object> updateDocuments(Driver d, Map<String, String> q) {
        for (String k : new String[]{"shenFenZhengImgUrl", "shenFenZhengBackImgUrl", "jiaShiZhengImgUrl",
                "jiaShiZhengBackImgUrl"}) {
            if (q.get(k) == null) {
                return err("请上传证件照片");
            }
        }
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (!e.getKey().equals("driver_token")) {
                d.documents.put(e.getKey(), e.getValue());
            }
        }
        d.verified = true;
        return ok(map());
    }

    // ---- cities, home, cars ----

    private Map<String, Object> cityList() {
        List<Object> arr = new ArrayList<>();
        for (Catalogue.City c : cat.cities) {
            arr.add(map("city_name", c.name, "city_code", c.code));
        }
        return ok(map("city_arr", arr));
    }

    private Map<String, Object> home(Map<String, String> q) {
        Catalogue.City c = cat.city(q.get("city_code"));
        if (c == null) {
            c = cat.defaultCity;
        }
        List<Object> swiper = new ArrayList<>();
        for (String url : cat.banners) {
            swiper.add(map("url", url, "type", "1", "link", ""));
        }
        List<Object> rent = new ArrayList<>();
        for (Catalogue.CarModel m : c.rent) {
            Map<String, Object> r = map("car_model_id", m.id, "type", m.type, "brand_name", m.brand,
                    "cover_img", m.cover, "yue_zu", m.yueZu, "remain", String.valueOf(c.stores.size() * 2));
            r.put("tag_one", m.tagOne);
            r.put("tag_two", m.tagTwo);
            rent.add(r);
        }
        List<Object> buy = new ArrayList<>();
        for (Catalogue.CarModel m : c.buy) {
            Map<String, Object> r = map("car_model_id", m.id, "type", m.type, "brand_name", m.brand,
                    "cover_img", m.cover, "gc_guide_price", m.guidePrice, "shou_fu", m.shouFu);
            r.put("tag_one", m.tagOne);
            r.put("tag_two", m.tagTwo);
            buy.add(r);
        }
        List<Object> hot = new ArrayList<>();
        for (Catalogue.Goods g : cat.shopGoods) {
            hot.add(map("goods_id", g.id, "goods_name", g.name, "sale_price", g.price, "home_cover_img", g.cover));
        }
        List<Object> wb = new ArrayList<>();
        for (Catalogue.Goods g : c.wbGoods) {
            wb.add(goodsSummary(g));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("top_swiper_arr", swiper);
        data.put("zu_che_arr", rent);
        data.put("gou_che_arr", buy);
        data.put("hot_goods_arr", hot);
        data.put("wb_goods_arr", wb);
        return ok(data);
    }

    /** The model named by car_model_id, if its type matches the given type (when one is given). */
    private Catalogue.CarModel model(Map<String, String> q, String idKey) {
        Catalogue.CarModel m = cat.model(q.get(idKey));
        String type = q.get("type");
        return m == null || (type != null && !type.equals(m.type)) ? null : m;
    }

    private Map<String, Object> carDetail(Map<String, String> q) {
        Catalogue.CarModel m = model(q, "car_model_id");
        if (m == null) {
            return err("车型不存在");
        }
        Map<String, Object> data = map("car_model_id", m.id, "brand_name", m.brand, "li_nian", m.liNian,
                "che_shen_jie_gou", m.cheShen, "chang_kuan_gao", m.changKuanGao, "neng_yuan_lei_xing", m.nengYuan,
                "xu_hang_li_cheng", m.xuHang);
        data.put("tag_one", m.tagOne);
        data.put("tag_two", m.tagTwo);
        data.put("swiper_img", m.swiper);
        if (Catalogue.RENT.equals(m.type)) {
            data.put("yue_zu", m.yueZu);
            data.put("zu_che_plan", m.plans);
            data.put("share_title", m.brand + " 优惠租车");
            data.put("share_content", m.city.name + "门店可租，月租" + m.yueZu + "元起");
        } else {
            data.put("gc_guide_price", m.guidePrice);
            data.put("shou_fu", m.shouFu);
            data.put("gou_che_plan", m.plans);
            data.put("gou_che_plan_tips", m.tips);
            data.put("share_title", m.brand + " 特价购车");
            data.put("share_content", m.city.name + "门店可购，指导价" + m.guidePrice + "，首付" + m.shouFu + "起");
        }
        data.put("share_img", m.cover);
        data.put("share_url", base + "/share/car/" + m.id);
        return ok(data);
    }

    private Map<String, Object> cityStores(Map<String, String> q) {
        Catalogue.CarModel m = model(q, "car_model_id");
        if (m == null) {
            return err("车型不存在");
        }
        List<Object> arr = new ArrayList<>();
        for (Catalogue.Store s : m.city.stores) {
            arr.add(map("value", s.id, "label", s.name));
        }
        return ok(map("city_name", m.city.name, "store_arr", arr));
    }

    private Map<String, Object> storeEmps(Map<String, String> q) {
        Catalogue.Store s = cat.store(q.get("store_id"));
        if (s == null) {
            return err("门店不存在");
        }
        List<Object> arr = new ArrayList<>();
        for (String[] e : s.emps) {
            arr.add(map("value", e[0], "label", e[1]));
        }
        return ok(map("emp_arr", arr));
    }

    // ---- car orders ----

    private Map<String, Object> bookCar(Driver d, Map<String, String> q, String type) {
        Catalogue.CarModel m = cat.model(q.get("fk_car_model_id"));
        if (m == null || !m.type.equals(type)) {
            return err("车型不存在");
        }
        Catalogue.Store s = cat.store(q.get("current_service_store_id"));
        if (s == null || s.city != m.city) {
            return err("请选择所属战队");
        }
        String empId = q.get("current_service_store_emp_id");
        String empName = null;
        for (String[] e : s.emps) {
            if (e[0].equals(empId)) {
                empName = e[1];
            }
        }
        if (empName == null) {
            return err("请选择销售顾问");
        }
        String orderType;
        String tag;
        BigDecimal money = money(q.get("ding_jin_money"));
        if (type.equals(Catalogue.RENT)) {
            if (money == null || money.signum() <= 0) {
                return err("请输入正确的定金金额");
            }
            orderType = "1";
            tag = "租车";
        } else {
            orderType = q.get("order_type") == null ? "" : q.get("order_type");
            if (orderType.equals("2")) {
                tag = "购车公司牌";
            } else if (orderType.equals("99999")) {
                tag = "购车个人牌";
            } else if (orderType.isEmpty()) {
                tag = "购车";
            } else {
                return err("上牌类型不正确");
            }
            if (q.get("ding_jin_money") == null) {
                money = BigDecimal.ZERO;
            } else if (money == null || money.signum() < 0) {
                return err("请输入正确的定金金额");
            }
            if (orderType.isEmpty() && money.signum() == 0) {
                return err("请选择上牌类型或输入定金");
            }
        }
        String num = orderNum(type.equals(Catalogue.RENT) ? "ZC" : "GC");
        Map<String, String> o = new LinkedHashMap<>();
        o.put("order_id", String.valueOf(++orderIdSeq));
        o.put("order_num", num);
        o.put("order_type", orderType);
        o.put("order_type_tag", tag);
        o.put("fk_car_model_id", m.id);
        o.put("brand_name", m.brand);
        o.put("cover_img", m.cover);
        o.put("city_name", m.city.name);
        o.put("store_id", s.id);
        o.put("store_name", s.name);
        o.put("emp_id", empId);
        o.put("emp_name", empName);
        o.put("ding_jin_money", money.toPlainString());
        o.put("create_time", LocalDateTime.now().format(TIME));
        // Never paid here: no payment callback reaches this server.
        o.put("ding_jin_date", "");
        o.put("ding_jin_pay_type", "");
        o.put("ding_jin_pay_type_tag", "未支付");
        o.put("status", "待支付");
        o.put("qr_code", num);
        o.put("bind_car_plate_num", "");
        o.put("year_check_date", "");
        o.put("jqx_end_date", "");
        o.put("syx_end_date", "");
        Map<String, String> plan = m.plans.get(0);
        boolean rent = type.equals(Catalogue.RENT);
        o.put("jz_ya_jin", rent ? plan.get("ya_jin") : "");
        o.put("jz_qi_shu", rent ? digits(plan.get("qi_shu")) : "");
        o.put("jz_zu_jin", rent ? plan.get("yue_zu") : "");
        o.put("rz_shou_fu", rent ? "" : plan.get("shou_fu"));
        o.put("rz_qi_shu", rent ? "" : digits(plan.get("qi_shu")));
        o.put("rz_yue_gong", rent ? "" : plan.get("yue_gong"));
        d.carOrders.add(o);
        return ok(map("order_num", num));
    }

    private Map<String, Object> carOrderList(Driver d) {
        List<Object> arr = new ArrayList<>();
        for (int i = d.carOrders.size() - 1; i >= 0; i--) {
            Map<String, String> o = d.carOrders.get(i);
            arr.add(pick(o, "order_id", "order_num", "brand_name", "cover_img", "ding_jin_date", "ding_jin_money",
                    "order_type", "order_type_tag", "ding_jin_pay_type", "ding_jin_pay_type_tag"));
        }
        return ok(map("orderList", arr));
    }

    private Map<String, Object> carOrderDetail(Driver d, Map<String, String> q) {
        Map<String, String> o = find(d.carOrders, "order_id", q.get("order_id"));
        if (o == null) {
            return err("订单不存在");
        }
        Map<String, Object> order = pick(o, "order_id", "order_num", "order_type_tag", "brand_name", "cover_img",
                "ding_jin_money", "ding_jin_date", "status", "qr_code", "bind_car_plate_num", "year_check_date",
                "jqx_end_date", "syx_end_date", "jz_ya_jin", "jz_qi_shu", "jz_zu_jin", "rz_shou_fu", "rz_qi_shu",
                "rz_yue_gong");
        order.put("ding_jin_pay_type", o.get("ding_jin_pay_type_tag"));
        String type = o.get("order_type");
        order.put("order_type", type.isEmpty() ? 0 : Integer.parseInt(type));
        return ok(map("order", order));
    }

    /**
     * The lease bill: one record per period of each rent order's plan (the model's first plan), the first period
     * starting on the order's day. Nothing is ever paid here, so shi_shou_money is "0" and a period whose end
     * has passed is overdue by its whole rent. item_id points at a shop goods, as the client opens goods-detail.
     */
    private Map<String, Object> bill(Driver d) {
        List<Object> arr = new ArrayList<>();
        LocalDate today = LocalDate.now();
        String itemId = cat.shopGoods.get(0).id;
        for (Map<String, String> o : d.carOrders) {
            if (!o.get("order_type").equals("1")) {
                continue;
            }
            LocalDate start = LocalDate.parse(o.get("create_time").substring(0, 10));
            int periods = Integer.parseInt(o.get("jz_qi_shu"));
            String rent = o.get("jz_zu_jin");
            for (int i = 0; i < periods; i++) {
                LocalDate from = start.plusMonths(i);
                LocalDate to = start.plusMonths(i + 1).minusDays(1);
                arr.add(map("qi_shu", "第" + (i + 1) + "期", "start_date", from.toString(), "end_date", to.toString(),
                        "ying_shou_money", rent, "shi_shou_money", "0",
                        "yu_qi_money", to.isBefore(today) ? rent : "0", "item_id", itemId));
            }
        }
        return ok(map("records", arr));
    }

    /**
     * Stand-in for the payment provider's signed order string: the order's details as an unsigned
     * Alipay-style order string. The order itself stays unpaid.
     */
    private Map<String, Object> payData(Map<String, String> o, Map<String, String> q, String amountKey,
                                        String subjectKey, String subjectSuffix) {
        if (q.get("order_num") == null) {
            return err("订单号不能为空");
        }
        if (o == null) {
            return err("订单不存在");
        }
        String payType = q.get("pay_type") == null ? "alipay_app" : q.get("pay_type");
        if (!payType.equals("alipay_app") && !payType.equals("wxpay_app")) {
            return err("不支持的支付方式");
        }
        String num = o.containsKey("order_num") ? o.get("order_num") : o.get("out_trade_no");
        BigDecimal amount = new BigDecimal(o.get(amountKey)).setScale(2, RoundingMode.HALF_UP);
        String res = "out_trade_no=" + enc(num) + "&total_amount=" + amount.toPlainString()
                + "&subject=" + enc(o.get(subjectKey) + subjectSuffix) + "&pay_type=" + enc(payType)
                + "&timestamp=" + enc(LocalDateTime.now().format(TIME));
        return ok(map("res", res));
    }

    // ---- wei-bao (care / inspection) ----

    private Map<String, Object> wbGoodsDetail(Map<String, String> q) {
        Catalogue.Goods g = cat.goods(q.get("goods_id"));
        if (g == null) {
            return err("商品不存在");
        }
        Map<String, Object> goods = goodsSummary(g);
        goods.put("detail_banner_img", g.bannerImgs);
        goods.put("detail_img", g.detailImgs);
        return ok(map("goods", goods, "wbStoreList", storeList(g)));
    }

    private Map<String, Object> bookWb(Driver d, Map<String, String> q) {
        Catalogue.Goods g = cat.goods(q.get("goods_id"));
        if (g == null || !g.isWeiBao()) {
            return err("商品不存在");
        }
        Integer count = count(q.get("goods_count"));
        if (count == null) {
            return err("购买数量不正确");
        }
        String plate = q.get("car_plate_num");
        if (plate == null) {
            return err("请输入车牌号");
        }
        String num = orderNum("WB");
        Map<String, String> o = itemRow(g, count);
        o.put("out_trade_no", num);
        o.put("category", g.category);
        o.put("city_name", g.city.name);
        o.put("goods_count", String.valueOf(count));
        o.put("car_plate_num", plate);
        o.put("order_remark", nz(q.get("order_remark")));
        o.put("used", "0");
        o.put("used_tag", "未使用");
        o.put("used_time", "");
        o.put("qr_code", num);
        d.wbOrders.add(o);
        return ok(map("order_num", num));
    }

    private Map<String, Object> wbOrderList(Driver d, Map<String, String> q) {
        String type = q.get("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return err("订单类型不正确");
        }
        return ok(map("maiRecords", wbRecords(d.wbOrders, type), "songRecords", wbRecords(d.wbGifts, type)));
    }

    /** The rows of this category, newest first. */
    private static List<Object> wbRecords(List<Map<String, String>> rows, String type) {
        List<Object> out = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            Map<String, String> o = rows.get(i);
            if (o.get("category").equals(type)) {
                out.add(pick(o, "out_trade_no", "goods_id", "goods_name", "goods_title", "goods_count", "sale_price",
                        "pay_money", "home_cover_img", "used", "used_tag"));
            }
        }
        return out;
    }

    private Map<String, Object> wbOrderDetail(Driver d, Map<String, String> q) {
        Map<String, String> o = find(d.wbOrders, "out_trade_no", q.get("out_trade_no"));
        if (o == null) {
            o = find(d.wbGifts, "out_trade_no", q.get("out_trade_no"));
        }
        if (o == null) {
            return err("订单不存在");
        }
        Map<String, Object> order = pick(o, "out_trade_no", "goods_name", "goods_title", "sale_price", "goods_count",
                "home_cover_img", "order_money", "sub_money", "pay_money", "pay_time", "pay_type", "order_remark",
                "car_plate_num", "used_tag", "used_time", "qr_code");
        return ok(map("order", order, "storeList", storeList(cat.goods(o.get("goods_id")))));
    }

    // ---- shop goods ----

    private Map<String, Object> goodsList() {
        List<Object> arr = new ArrayList<>();
        for (Catalogue.Goods g : cat.shopGoods) {
            arr.add(map("goods_id", g.id, "goods_name", g.name, "goods_title", g.title, "sale_price", g.price,
                    "home_cover_img", g.cover));
        }
        return ok(map("goodsList", arr));
    }

    private Map<String, Object> goodsDetail(Map<String, String> q) {
        Catalogue.Goods g = cat.goods(q.get("goods_id"));
        if (g == null || g.isWeiBao()) {
            return err("商品不存在");
        }
        Map<String, Object> goods = map("goods_id", g.id, "goods_name", g.name, "goods_title", g.title,
                "sale_price", g.price, "home_cover_img", g.cover);
        goods.put("detail_banner_img", g.bannerImgs);
        goods.put("detail_img", g.detailImgs);
        return ok(map("goods", goods));
    }

    private Map<String, Object> bookGoods(Driver d, Map<String, String> q) {
        Catalogue.Goods g = cat.goods(q.get("goods_id"));
        if (g == null || g.isWeiBao()) {
            return err("商品不存在");
        }
        Integer count = count(q.get("goods_count"));
        if (count == null) {
            return err("购买数量不正确");
        }
        String name = q.get("shou_huo_ren_name");
        String mobile = q.get("shou_huo_ren_mobile");
        String address = q.get("shou_huo_small_address");
        if (name == null || mobile == null || address == null) {
            return err("请填写完整的收货信息");
        }
        String num = orderNum("GD");
        Map<String, String> o = itemRow(g, count);
        o.put("order_id", String.valueOf(++orderIdSeq));
        o.put("out_trade_no", num);
        o.put("sale_count", String.valueOf(count));
        o.put("order_remark", nz(q.get("order_remark")));
        o.put("shou_huo_ren_name", name);
        o.put("shou_huo_ren_mobile", mobile);
        o.put("shou_huo_small_address", address);
        o.put("send_status", "待支付");
        o.put("send_status_tag", "待支付");
        o.put("send_desc", "");
        d.goodsOrders.add(o);
        return ok(map("order_num", num));
    }

    private Map<String, Object> goodsOrderList(Driver d) {
        List<Object> arr = new ArrayList<>();
        for (int i = d.goodsOrders.size() - 1; i >= 0; i--) {
            Map<String, String> o = d.goodsOrders.get(i);
            Map<String, Object> r = pick(o, "order_id", "out_trade_no", "send_status", "pay_money");
            r.put("order_item", new ArrayList<>(List.of(orderItem(o))));
            arr.add(r);
        }
        return ok(map("records", arr));
    }

    private Map<String, Object> goodsOrderDetail(Driver d, Map<String, String> q) {
        Map<String, String> o = find(d.goodsOrders, "order_id", q.get("order_id"));
        if (o == null) {
            return err("订单不存在");
        }
        Map<String, Object> order = pick(o, "order_id", "out_trade_no", "order_money", "sub_money", "pay_money",
                "pay_time", "pay_type", "order_remark", "send_status_tag", "send_desc", "shou_huo_ren_name",
                "shou_huo_ren_mobile", "shou_huo_small_address");
        order.put("order_item", new ArrayList<>(List.of(orderItem(o))));
        return ok(map("order", order));
    }

    // ---- helpers ----

    private Driver driver(Map<String, String> q) {
        String token = q.get("driver_token");
        return token == null ? null : tokens.get(token);
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private String orderNum(String prefix) {
        return prefix + LocalDateTime.now().format(STAMP) + String.format("%03d", ++orderSeq % 1000);
    }

    /** The goods snapshot and the amounts of a new, unpaid order of count items. */
    private static Map<String, String> itemRow(Catalogue.Goods g, int count) {
        String total = new BigDecimal(g.price).multiply(BigDecimal.valueOf(count))
                .setScale(2, RoundingMode.HALF_UP).toPlainString();
        Map<String, String> o = new LinkedHashMap<>();
        o.put("goods_id", g.id);
        o.put("goods_name", g.name);
        o.put("goods_title", g.title);
        o.put("sale_price", g.price);
        o.put("home_cover_img", g.cover);
        o.put("order_money", total);
        o.put("sub_money", "0.00");
        o.put("pay_money", total);
        o.put("create_time", LocalDateTime.now().format(TIME));
        // Never paid here.
        o.put("pay_time", "");
        o.put("pay_type", "未支付");
        return o;
    }

    private static Map<String, Object> orderItem(Map<String, String> o) {
        return pick(o, "goods_id", "goods_name", "goods_title", "sale_price", "sale_count", "home_cover_img");
    }

    private static Map<String, Object> goodsSummary(Catalogue.Goods g) {
        return map("goods_id", g.id, "goods_name", g.name, "goods_title", g.title, "sale_price", g.price,
                "home_cover_img", g.cover, "city_name", g.city == null ? "" : g.city.name);
    }

    /** The stores of a care / inspection package's city; shop goods have none. */
    private static List<Object> storeList(Catalogue.Goods g) {
        List<Object> arr = new ArrayList<>();
        if (g != null && g.city != null) {
            for (Catalogue.Store s : g.city.stores) {
                arr.add(map("store_name", s.name, "store_address", s.address, "latitude", s.latitude,
                        "longitude", s.longitude));
            }
        }
        return arr;
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
        if (value != null) {
            for (Map<String, String> r : rows) {
                if (value.equals(r.get(key))) {
                    return r;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> pick(Map<String, String> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, nz(row.get(k)));
        }
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static BigDecimal money(String s) {
        if (s == null) {
            return null;
        }
        try {
            BigDecimal b = new BigDecimal(s.trim());
            return b.scale() > 2 ? null : b;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Integer count(String s) {
        try {
            int n = Integer.parseInt(s == null ? "" : s.trim());
            return n >= 1 && n <= 999 ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String digits(String s) {
        return s.replaceAll("\\D", "");
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static Map<String, Object> ok(Object data) {
        return env(OK, "success", data);
    }

    private static Map<String, Object> err(String msg) {
        return env(ERROR, msg, null);
    }

    private static Map<String, Object> env(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }
}
