package com.rennovex.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fixed catalogue of the replacement server, built in code: cities keyed by telephone area code, banners,
 * rent and buy car models with their plans, stores with their staff, care ("1") and inspection ("2") packages
 * per city, and the shop goods. Ids: rent models 101.., buy models 201.., stores 11.., staff store*100+n,
 * wei-bao goods 301.., shop goods 501.. (goods ids are unique across both kinds).
 */
final class Catalogue {

    static final String RENT = "1";
    static final String BUY = "2";

    static final class City {
        final String code, name;
        final List<CarModel> rent = new ArrayList<>();
        final List<CarModel> buy = new ArrayList<>();
        final List<Store> stores = new ArrayList<>();
        final List<Goods> wbGoods = new ArrayList<>();

        City(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    static final class CarModel {
        String id, type, brand, cover, yueZu, guidePrice, shouFu, liNian;
        String cheShen, changKuanGao, nengYuan, xuHang;
        List<String> tagOne, tagTwo, swiper;
        /** Rent: qi_shu, yue_zu, mai_duan, tag, ya_jin. Buy: shou_fu, shou_fu_wan, qi_shu, yue_gong, tag. */
        List<Map<String, String>> plans = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        City city;
    }

    static final class Store {
        final String id, name, address, latitude, longitude;
        final City city;
        /** Each entry: {value, label}. */
        final List<String[]> emps = new ArrayList<>();

        Store(String id, City city, String name, String address, String latitude, String longitude) {
            this.id = id;
            this.city = city;
            this.name = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    static final class Goods {
        /** "1" care, "2" inspection, "" shop goods. */
        final String id, category, name, title, price, cover;
        final City city;
        final List<String> bannerImgs, detailImgs;

        Goods(String id, String category, City city, String name, String title, String price, String cover,
              List<String> bannerImgs, List<String> detailImgs) {
            this.id = id;
            this.category = category;
            this.city = city;
            this.name = name;
            this.title = title;
            this.price = price;
            this.cover = cover;
            this.bannerImgs = bannerImgs;
            this.detailImgs = detailImgs;
        }

        boolean isWeiBao() {
            return !category.isEmpty();
        }
    }

    final String base;
    final List<City> cities = new ArrayList<>();
    final City defaultCity;
    final List<String> banners = new ArrayList<>();
    final List<Goods> shopGoods = new ArrayList<>();
    private final Map<String, City> cityByKey = new LinkedHashMap<>();
    private final Map<String, CarModel> models = new LinkedHashMap<>();
    private final Map<String, Store> stores = new LinkedHashMap<>();
    private final Map<String, Goods> goods = new LinkedHashMap<>();

    private int nextRentId = 101, nextBuyId = 201, nextStoreId = 11, nextWbId = 301, nextShopId = 501;
    private int nextEmpName = 0;

    private static final String[] EMP_NAMES = {"王经理", "李顾问", "张顾问", "刘经理", "陈顾问", "杨顾问", "赵经理",
            "黄顾问", "周顾问", "吴经理", "徐顾问", "孙顾问"};

    /** @param base the server's own URL, prefixed to the image paths */
    Catalogue(String base) {
        this.base = base;
        banners.add(img("banner1"));
        banners.add(img("banner2"));
        banners.add(img("banner3"));

        City wuxi = city("0510", "无锡", new int[]{0, 1, 2}, new int[]{0, 1});
        store(wuxi, "无锡滨湖店", "无锡市滨湖区蠡湖大道1000号", "31.4906", "120.2985");
        store(wuxi, "无锡新吴店", "无锡市新吴区长江路21号", "31.5512", "120.3652");
        city("010", "北京", new int[]{0, 3}, new int[]{2});
        store(city("010"), "北京朝阳店", "北京市朝阳区东三环中路7号", "39.9175", "116.4610");
        store(city("010"), "北京海淀店", "北京市海淀区中关村大街27号", "39.9838", "116.3160");
        city("021", "上海", new int[]{0, 1}, new int[]{0, 3});
        store(city("021"), "上海浦东店", "上海市浦东新区张杨路500号", "31.2304", "121.5240");
        store(city("021"), "上海闵行店", "上海市闵行区七莘路1839号", "31.1128", "121.3816");
        city("025", "南京", new int[]{1, 2}, new int[]{1});
        store(city("025"), "南京建邺店", "南京市建邺区江东中路98号", "32.0041", "118.7330");
        store(city("025"), "南京江宁店", "南京市江宁区双龙大道1222号", "31.9533", "118.8400");
        city("0512", "苏州", new int[]{0, 2}, new int[]{0, 2});
        store(city("0512"), "苏州园区店", "苏州市工业园区星湖街328号", "31.3180", "120.7230");
        store(city("0512"), "苏州姑苏店", "苏州市姑苏区人民路3158号", "31.3120", "120.6180");
        city("0571", "杭州", new int[]{1, 3}, new int[]{1, 3});
        store(city("0571"), "杭州西湖店", "杭州市西湖区文三路259号", "30.2780", "120.1330");
        store(city("0571"), "杭州余杭店", "杭州市余杭区文一西路1500号", "30.2880", "119.9980");
        // A new store whose coordinates are not known yet.
        store(city("0571"), "杭州滨江店", "杭州市滨江区江南大道588号", "", "");
        defaultCity = wuxi;

        for (City c : cities) {
            wbGoods(c, "1", "小保养套餐", "机油+机滤 工时全包", "299.00", "wb_baoyang");
            wbGoods(c, "1", "精致洗车", "内外精洗 含打蜡", "59.00", "wb_xiche");
            wbGoods(c, "2", "年检代办", "上门取送车 代办年检", "199.00", "wb_nianjian");
        }

        // One, two and three detail images, as GoodsDetActivity can show up to three.
        shopGoods("车载香薰", "持久留香 淡雅清新", "59.00", "goods_xiangxun", 1);
        shopGoods("车载手机支架", "重力感应 稳固不晃", "39.90", "goods_zhijia", 2);
        shopGoods("全包围汽车脚垫", "TPE材质 防水耐磨", "299.00", "goods_jiaodian", 3);
        shopGoods("汽车玻璃水", "-25℃防冻 2L×2瓶", "29.90", "goods_bolishui", 1);
    }

    String img(String name) {
        return base + "/img/" + name + ".png";
    }

    /** Matches area codes ignoring leading zeros ("0510", "510"); null if unknown. */
    City city(String code) {
        return code == null ? null : cityByKey.get(key(code));
    }

    CarModel model(String id) {
        return id == null ? null : models.get(id);
    }

    Store store(String id) {
        return id == null ? null : stores.get(id);
    }

    Goods goods(String id) {
        return id == null ? null : goods.get(id);
    }

    private static String key(String code) {
        String k = code.trim().replaceFirst("^0+", "");
        return k.isEmpty() ? "0" : k;
    }

    private City city(String code, String name, int[] rentTemplates, int[] buyTemplates) {
        City c = new City(code, name);
        cities.add(c);
        cityByKey.put(key(code), c);
        for (int t : rentTemplates) {
            addModel(rentModel(t), c, String.valueOf(nextRentId++));
        }
        for (int t : buyTemplates) {
            addModel(buyModel(t), c, String.valueOf(nextBuyId++));
        }
        return c;
    }

    private void addModel(CarModel m, City c, String id) {
        m.id = id;
        m.city = c;
        (RENT.equals(m.type) ? c.rent : c.buy).add(m);
        models.put(id, m);
    }

    private void store(City c, String name, String address, String lat, String lng) {
        Store s = new Store(String.valueOf(nextStoreId++), c, name, address, lat, lng);
        for (int i = 1; i <= 2; i++) {
            s.emps.add(new String[]{s.id + "0" + i, EMP_NAMES[nextEmpName++ % EMP_NAMES.length]});
        }
        c.stores.add(s);
        stores.put(s.id, s);
    }

    private void wbGoods(City c, String category, String name, String title, String price, String image) {
        Goods g = new Goods(String.valueOf(nextWbId++), category, c, name, title, price, img(image),
                list(img(image + "_b1"), img(image + "_b2")), new ArrayList<>());
        c.wbGoods.add(g);
        goods.put(g.id, g);
    }

    private void shopGoods(String name, String title, String price, String image, int detailImages) {
        List<String> details = new ArrayList<>();
        for (int i = 1; i <= detailImages; i++) {
            details.add(img(image + "_d" + i));
        }
        Goods g = new Goods(String.valueOf(nextShopId++), "", null, name, title, price, img(image),
                list(img(image + "_b1"), img(image + "_b2")), details);
        shopGoods.add(g);
        goods.put(g.id, g);
    }

    private CarModel rentModel(int template) {
        CarModel m = new CarModel();
        m.type = RENT;
        switch (template) {
            case 0:
                spec(m, "特斯拉 Model 3", "car_model3", "4门5座三厢车", "4720*1848*1442", "纯电动", "606km", "4.5%");
                m.tagOne = list("纯电", "5座", "自动挡");
                m.tagTwo = list("免押金", "随租随还");
                rentPlans(m, "3999", "5000", "180000");
                break;
            case 1:
                spec(m, "比亚迪 秦PLUS EV", "car_qinplus", "4门5座三厢车", "4765*1837*1515", "纯电动", "510km", "4.2%");
                m.tagOne = list("纯电", "5座");
                m.tagTwo = list("网约车可用", "保险全含");
                rentPlans(m, "2299", "3000", "120000");
                break;
            case 2:
                spec(m, "丰田 凯美瑞 双擎", "car_camry", "4门5座三厢车", "4915*1840*1450", "油电混合", "综合油耗4.1L", "4.8%");
                m.tagOne = list("混动", "5座", "省油");
                m.tagTwo = list("保养全含");
                rentPlans(m, "3299", "5000", "160000");
                break;
            default:
                spec(m, "大众 朗逸", "car_lavida", "4门5座三厢车", "4678*1806*1474", "汽油", "综合油耗5.7L", "5.0%");
                m.tagOne = list("燃油", "5座");
                m.tagTwo = list("低月租", "随租随还");
                rentPlans(m, "1999", "3000", "90000");
                break;
        }
        m.yueZu = m.plans.get(0).get("yue_zu");
        m.guidePrice = "";
        m.shouFu = "";
        return m;
    }

    private CarModel buyModel(int template) {
        CarModel m = new CarModel();
        m.type = BUY;
        switch (template) {
            case 0:
                spec(m, "比亚迪 汉 EV", "car_han", "4门5座三厢车", "4995*1910*1495", "纯电动", "605km", "3.8%");
                m.tagOne = list("纯电", "5座", "旗舰轿车");
                m.tagTwo = list("0首付可选", "送充电桩");
                m.guidePrice = "20.98万";
                buyPlans(m, 209800);
                break;
            case 1:
                spec(m, "吉利 星越L", "car_xingyuel", "5门5座SUV", "4770*1895*1689", "汽油", "综合油耗7.1L", "3.5%");
                m.tagOne = list("燃油", "5座", "SUV");
                m.tagTwo = list("低首付");
                m.guidePrice = "13.72万";
                buyPlans(m, 137200);
                break;
            case 2:
                spec(m, "本田 雅阁", "car_accord", "4门5座三厢车", "4980*1862*1449", "汽油", "综合油耗6.2L", "3.9%");
                m.tagOne = list("燃油", "5座");
                m.tagTwo = list("保值率高", "质保三年");
                m.guidePrice = "17.98万";
                buyPlans(m, 179800);
                break;
            default:
                spec(m, "理想 L7", "car_lil7", "5门5座SUV", "5050*1995*1750", "增程式", "1315km", "3.6%");
                m.tagOne = list("增程", "5座", "SUV");
                m.tagTwo = list("家庭首选");
                m.guidePrice = "30.18万";
                buyPlans(m, 301800);
                break;
        }
        m.shouFu = m.plans.get(0).get("shou_fu_wan");
        m.yueZu = "";
        m.tips.add("以上方案仅供参考，实际以门店审批为准");
        m.tips.add("首付及月供不含购置税、保险和上牌费用");
        return m;
    }

    private void spec(CarModel m, String brand, String image, String cheShen, String changKuanGao, String nengYuan,
                      String xuHang, String liNian) {
        m.brand = brand;
        m.cover = img(image);
        m.swiper = list(img(image + "_1"), img(image + "_2"), img(image + "_3"));
        m.cheShen = cheShen;
        m.changKuanGao = changKuanGao;
        m.nengYuan = nengYuan;
        m.xuHang = xuHang;
        m.liNian = liNian;
    }

    /** 12/24/36 months; longer terms lower the monthly rent by 200 each step. */
    private static void rentPlans(CarModel m, String yueZu, String yaJin, String maiDuan) {
        int base = Integer.parseInt(yueZu);
        String[] tags = {"热门", "", "最划算"};
        for (int i = 0; i < 3; i++) {
            Map<String, String> p = new LinkedHashMap<>();
            p.put("qi_shu", (12 * (i + 1)) + "期");
            p.put("yue_zu", String.valueOf(base - 200 * i));
            p.put("mai_duan", String.valueOf(Integer.parseInt(maiDuan) - 20000 * i));
            p.put("tag", tags[i]);
            p.put("ya_jin", yaJin);
            m.plans.add(p);
        }
    }

    /** 10% / 20% / 30% down over 36 months, equal principal split plus a flat 3% per year. */
    private static void buyPlans(CarModel m, int price) {
        String[] tags = {"低首付", "", "低月供"};
        for (int i = 0; i < 3; i++) {
            int shouFu = price * (i + 1) / 10;
            int rest = price - shouFu;
            int yueGong = (int) Math.round(rest / 36.0 + rest * 0.03 / 12);
            Map<String, String> p = new LinkedHashMap<>();
            p.put("shou_fu", String.valueOf(shouFu));
            p.put("shou_fu_wan", wan(shouFu));
            p.put("qi_shu", "36期");
            p.put("yue_gong", String.valueOf(yueGong));
            p.put("tag", tags[i]);
            m.plans.add(p);
        }
    }

    private static String wan(int yuan) {
        return new java.math.BigDecimal(yuan).movePointLeft(4)
                .setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "万";
    }

    private static List<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
