package com.rennovex;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int app_color_53575e = 2131034141;
        public static final int app_color_9b = 2131034142;
        public static final int app_color_black = 2131034143;
        public static final int app_color_blue = 2131034144;
        public static final int app_color_c51 = 2131034145;
        public static final int app_color_cc_red = 2131034146;
        public static final int app_color_divider = 2131034147;
        public static final int app_color_e0ff6100 = 2131034148;
        public static final int app_color_f6 = 2131034149;
        public static final int app_color_fa = 2131034150;
        public static final int app_color_green = 2131034151;
        public static final int app_color_grey = 2131034152;
        public static final int app_color_link = 2131034153;
        public static final int app_color_red = 2131034154;
        public static final int app_color_transparent = 2131034155;
        public static final int app_color_white = 2131034156;
        public static final int app_color_white_transparent = 2131034157;
        public static final int black = 2131034162;
        public static final int color_33 = 2131034189;
        public static final int color_66 = 2131034190;
        public static final int color_99 = 2131034191;
        public static final int divide_gray_color = 2131034244;
        public static final int green_text = 2131034251;
        public static final int purple_200 = 2131034775;
        public static final int purple_500 = 2131034776;
        public static final int purple_700 = 2131034777;
        public static final int red_text = 2131034780;
        public static final int teal_200 = 2131034799;
        public static final int teal_700 = 2131034800;
        public static final int them_bg_gray = 2131034804;
        public static final int them_orange = 2131034805;
        public static final int white = 2131034839;
    }

    public static final class drawable {
        private drawable() {}

        public static final int background_card = 2131165272;
        public static final int bg_f5_round = 2131165273;
        public static final int bg_orange_shape = 2131165274;
        public static final int bg_orange_shape10 = 2131165275;
        public static final int bg_orange_shape_round = 2131165276;
        public static final int bg_shape = 2131165278;
        public static final int bg_shape_bottom = 2131165279;
        public static final int bg_shape_gray = 2131165280;
        public static final int bg_shape_gray_5 = 2131165281;
        public static final int bg_shape_green = 2131165282;
        public static final int bg_shape_left_bottom = 2131165283;
        public static final int bg_shape_left_top = 2131165284;
        public static final int bg_shape_orange = 2131165285;
        public static final int bg_shape_red = 2131165286;
        public static final int bg_shape_right_bottom = 2131165287;
        public static final int bg_shape_right_top = 2131165288;
        public static final int bg_shape_top = 2131165289;
        public static final int bg_shape_white_border = 2131165290;
        public static final int bg_them_round = 2131165291;
        public static final int ic_launcher_background = 2131165315;
        public static final int ic_launcher_foreground = 2131165316;
        public static final int ps_audio_placeholder = 2131165371;
        public static final int ps_image_placeholder = 2131165413;
        public static final int radio_check = 2131165431;
        public static final int selector_edt_delete = 2131165451;
    }

    public static final class id {
        private id() {}

        public static final int banner = 2131230822;
        public static final int bc_gridview = 2131230828;
        public static final int bot_xieyi = 2131230834;
        public static final int btnBuy = 2131230856;
        public static final int btnDecrease = 2131230858;
        public static final int btnDelete = 2131230859;
        public static final int btnIncrease = 2131230860;
        public static final int btnPay = 2131230862;
        public static final int btn_login = 2131230866;
        public static final int btn_send_verify_code = 2131230871;
        public static final int butt = 2131230873;
        public static final int card_title_tv = 2131230879;
        public static final int city = 2131230897;
        public static final int city_view = 2131230898;
        public static final int ck_protocol = 2131230899;
        public static final int container = 2131230909;
        public static final int empty_view = 2131230960;
        public static final int etAmount = 2131230966;
        public static final int etDingJing = 2131230967;
        public static final int et_phone_number = 2131230968;
        public static final int et_verify_code = 2131230969;
        public static final int fiv = 2131230982;
        public static final int fl_change = 2131230984;
        public static final int horizontal_scrollview = 2131231015;
        public static final int item_img = 2131231052;
        public static final int item_text = 2131231053;
        public static final int item_text2 = 2131231054;
        public static final int iv = 2131231056;
        public static final int ivBigImg = 2131231057;
        public static final int ivBigImg2 = 2131231058;
        public static final int ivBigImg3 = 2131231059;
        public static final int ivCar = 2131231060;
        public static final int ivCkg = 2131231061;
        public static final int ivGood = 2131231063;
        public static final int ivJsz_b = 2131231065;
        public static final int ivJsz_z = 2131231066;
        public static final int ivNo = 2131231067;
        public static final int ivQrCode = 2131231070;
        public static final int ivQrPersonal = 2131231071;
        public static final int ivSfz_b = 2131231072;
        public static final int ivSfz_z = 2131231073;
        public static final int ivXuHang = 2131231074;
        public static final int iv_del = 2131231075;
        public static final int iv_jg = 2131231076;
        public static final int iv_nylx = 2131231077;
        public static final int left_image = 2131231092;
        public static final int left_layout = 2131231093;
        public static final int left_text = 2131231094;
        public static final int line1 = 2131231096;
        public static final int line2 = 2131231097;
        public static final int lineAddNavigationFixation = 2131231099;
        public static final int lineAddNavigationSuspension = 2131231100;
        public static final int llDingDanLeiXing = 2131231105;
        public static final int llTop = 2131231106;
        public static final int llXiaoShou = 2131231107;
        public static final int ll_bcyx = 2131231108;
        public static final int ll_belongzd = 2131231109;
        public static final int ll_bx = 2131231110;
        public static final int ll_login = 2131231111;
        public static final int ll_tips = 2131231114;
        public static final int ll_zuche_fangan = 2131231117;
        public static final int loading = 2131231118;
        public static final int minus = 2131231148;
        public static final int myScrollview = 2131231181;
        public static final int navigation = 2131231182;
        public static final int plus = 2131231219;
        public static final int radioGroup = 2131231246;
        public static final int rb_alipay = 2131231248;
        public static final int rb_weixin = 2131231249;
        public static final int recycle_account = 2131231251;
        public static final int recycle_car = 2131231252;
        public static final int recycle_goods = 2131231253;
        public static final int recycle_mr = 2131231254;
        public static final int recycle_order = 2131231255;
        public static final int recycler = 2131231256;
        public static final int right_image = 2131231263;
        public static final int right_layout = 2131231264;
        public static final int right_text = 2131231266;
        public static final int rl_bcyx = 2131231267;
        public static final int rl_jszb = 2131231268;
        public static final int rl_jszz = 2131231269;
        public static final int rl_sfzb = 2131231270;
        public static final int rl_sfzz = 2131231271;
        public static final int rl_top = 2131231273;
        public static final int spinner_country_selector = 2131231330;
        public static final int text = 2131231377;
        public static final int title = 2131231397;
        public static final int title_bar = 2131231399;
        public static final int title_text = 2131231402;
        public static final int tl_1 = 2131231403;
        public static final int tl_7 = 2131231404;
        public static final int tl_view = 2131231405;
        public static final int top1 = 2131231410;
        public static final int tvActualMoney = 2131231423;
        public static final int tvActualPay = 2131231424;
        public static final int tvAddress = 2131231425;
        public static final int tvAddressSfz = 2131231426;
        public static final int tvBaoYangOrder = 2131231427;
        public static final int tvBaoZhengJin = 2131231428;
        public static final int tvBcYanXuan = 2131231429;
        public static final int tvBeiZhu = 2131231430;
        public static final int tvBianHao = 2131231431;
        public static final int tvBuy = 2131231432;
        public static final int tvBuyerName = 2131231433;
        public static final int tvBuyerNameTag = 2131231434;
        public static final int tvCarOrder = 2131231436;
        public static final int tvCarPad = 2131231437;
        public static final int tvCheXing = 2131231438;
        public static final int tvCity = 2131231440;
        public static final int tvCkg = 2131231441;
        public static final int tvContent = 2131231442;
        public static final int tvCount = 2131231443;
        public static final int tvDate = 2131231444;
        public static final int tvDateSfz = 2131231445;
        public static final int tvDelete = 2131231446;
        public static final int tvDingDanLeiXing = 2131231447;
        public static final int tvDingJing = 2131231448;
        public static final int tvFee = 2131231449;
        public static final int tvGoodsOrder = 2131231450;
        public static final int tvHj = 2131231451;
        public static final int tvIDRenZhengOrder = 2131231452;
        public static final int tvJiaoQiang = 2131231453;
        public static final int tvJieGou = 2131231454;
        public static final int tvKu = 2131231455;
        public static final int tvL10 = 2131231456;
        public static final int tvL2 = 2131231457;
        public static final int tvL3 = 2131231458;
        public static final int tvL4 = 2131231459;
        public static final int tvL5 = 2131231460;
        public static final int tvL6 = 2131231461;
        public static final int tvL7 = 2131231462;
        public static final int tvL8 = 2131231463;
        public static final int tvL9 = 2131231464;
        public static final int tvLeiXing = 2131231465;
        public static final int tvLiNian = 2131231466;
        public static final int tvLoc = 2131231467;
        public static final int tvLogOut = 2131231468;
        public static final int tvLogin = 2131231469;
        public static final int tvLoginOut = 2131231470;
        public static final int tvMobile = 2131231471;
        public static final int tvMoney = 2131231472;
        public static final int tvName = 2131231473;
        public static final int tvNameSfz = 2131231474;
        public static final int tvNianJianDaoQi = 2131231475;
        public static final int tvNianJianOrder = 2131231476;
        public static final int tvNotice = 2131231477;
        public static final int tvNumber = 2131231478;
        public static final int tvNumberSfz = 2131231479;
        public static final int tvNylx = 2131231480;
        public static final int tvOrderNumber = 2131231481;
        public static final int tvOrderStatus = 2131231482;
        public static final int tvOrderTag = 2131231483;
        public static final int tvPay = 2131231484;
        public static final int tvPayTime = 2131231485;
        public static final int tvPayType = 2131231486;
        public static final int tvPingPai = 2131231487;
        public static final int tvQiShu = 2131231488;
        public static final int tvRequire = 2131231489;
        public static final int tvShangYe = 2131231490;
        public static final int tvShouFu = 2131231491;
        public static final int tvShouHuoRen = 2131231492;
        public static final int tvStatus = 2131231493;
        public static final int tvStoreAddress = 2131231494;
        public static final int tvStoreName = 2131231495;
        public static final int tvTag = 2131231496;
        public static final int tvTime = 2131231497;
        public static final int tvToalMoney = 2131231499;
        public static final int tvType = 2131231500;
        public static final int tvUserXieYi = 2131231501;
        public static final int tvXiaoShou = 2131231502;
        public static final int tvXuHang = 2131231503;
        public static final int tvYinSi = 2131231504;
        public static final int tvYueZu = 2131231505;
        public static final int tvYunFei = 2131231506;
        public static final int tvZhanDui = 2131231507;
        public static final int tvZhangDanOrder = 2131231508;
        public static final int tvZuQi = 2131231509;
        public static final int tv_agree = 2131231510;
        public static final int tv_duration = 2131231519;
        public static final int tv_empty_text = 2131231520;
        public static final int tv_error_tip = 2131231521;
        public static final int tv_protocol = 2131231526;
        public static final int tv_protocol_xy = 2131231527;
        public static final int tv_protocol_zc = 2131231528;
        public static final int tv_refuse = 2131231529;
        public static final int tv_select_num = 2131231532;
        public static final int tv_verify_code = 2131231536;
        public static final int txt_d1 = 2131231537;
        public static final int txt_d2 = 2131231538;
        public static final int txt_d3 = 2131231539;
        public static final int txt_n1 = 2131231550;
        public static final int txt_n2 = 2131231551;
        public static final int user_xieyi = 2131231585;
        public static final int v_title = 2131231590;
        public static final int view_title = 2131231599;
        public static final int viewgroup = 2131231605;
        public static final int vp_2 = 2131231608;
        public static final int webView = 2131231609;
        public static final int yinsi_xieyi = 2131231622;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_account_info = 2131427356;
        public static final int activity_account_manage = 2131427357;
        public static final int activity_add_and_decrease = 2131427358;
        public static final int activity_bao_yang = 2131427359;
        public static final int activity_by_order_det = 2131427360;
        public static final int activity_camer = 2131427361;
        public static final int activity_car_info = 2131427363;
        public static final int activity_car_order = 2131427364;
        public static final int activity_car_order_det = 2131427365;
        public static final int activity_city_list = 2131427366;
        public static final int activity_delete_acc = 2131427367;
        public static final int activity_goods_det = 2131427368;
        public static final int activity_goods_list = 2131427369;
        public static final int activity_goods_order_list = 2131427370;
        public static final int activity_gouche_info = 2131427371;
        public static final int activity_home = 2131427372;
        public static final int activity_id_card = 2131427373;
        public static final int activity_laucher = 2131427374;
        public static final int activity_main = 2131427375;
        public static final int activity_meirong_det = 2131427376;
        public static final int activity_message = 2131427377;
        public static final int activity_my_good_order_det = 2131427378;
        public static final int activity_personal_qr_code = 2131427379;
        public static final int activity_photo = 2131427380;
        public static final int activity_web_view = 2131427382;
        public static final int activity_yu_ding_car = 2131427383;
        public static final int activity_yu_ding_goods = 2131427384;
        public static final int activity_yu_ding_mr = 2131427385;
        public static final int activity_zuche_info = 2131427386;
        public static final int bc_goods_layout = 2131427387;
        public static final int custom_alert_dialog = 2131427388;
        public static final int fr_baoyang = 2131427408;
        public static final int fr_home = 2131427409;
        public static final int fr_home_car = 2131427410;
        public static final int fr_mei_rong = 2131427411;
        public static final int fr_personal = 2131427412;
        public static final int fr_simple_card = 2131427413;
        public static final int fr_youhui_car = 2131427414;
        public static final int gv_filter_image = 2131427415;
        public static final int item_account_layout = 2131427416;
        public static final int item_baoyang_order_layout = 2131427417;
        public static final int item_car_order_layout = 2131427418;
        public static final int item_city_layout = 2131427419;
        public static final int item_empty_full_view = 2131427422;
        public static final int item_empty_view = 2131427423;
        public static final int item_goods_layout = 2131427424;
        public static final int item_gouche_fangan_layout = 2131427425;
        public static final int item_gouche_layout = 2131427426;
        public static final int item_mr_layout = 2131427429;
        public static final int item_store_address_layout = 2131427430;
        public static final int item_zuche_fangan_layout = 2131427431;
        public static final int item_zuche_layout = 2131427432;
        public static final int layout_number = 2131427451;
        public static final int private_pop_layout = 2131427519;
        public static final int tag_layout = 2131427550;
        public static final int title_bar_layout = 2131427566;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int alipay_logo = 2131558400;
        public static final int avatar = 2131558401;
        public static final int bachuangzuche = 2131558402;
        public static final int baoyang = 2131558403;
        public static final int baozhang = 2131558404;
        public static final int bg_top_left = 2131558405;
        public static final int changkuangao = 2131558406;
        public static final int che = 2131558407;
        public static final int cheshenjiegou = 2131558408;
        public static final int dingwei = 2131558409;
        public static final int ic_add_image = 2131558410;
        public static final int ic_back = 2131558411;
        public static final int ic_baozhang = 2131558412;
        public static final int ic_dump_delete = 2131558413;
        public static final int ic_dun = 2131558414;
        public static final int ic_item_delete = 2131558415;
        public static final int ic_launcher = 2131558416;
        public static final int ic_launcher_round = 2131558417;
        public static final int ic_minus = 2131558418;
        public static final int ic_normal_delete = 2131558419;
        public static final int ic_plus = 2131558420;
        public static final int ic_search_clear_normal = 2131558421;
        public static final int ic_search_clear_pressed = 2131558422;
        public static final int icon_nav = 2131558426;
        public static final int icon_shouye = 2131558427;
        public static final int icon_shouye_sel = 2131558428;
        public static final int icon_wode = 2131558429;
        public static final int icon_wode_sel = 2131558430;
        public static final int jiashifanmian = 2131558437;
        public static final int jiashizhengmian = 2131558438;
        public static final int liuchengguifan = 2131558439;
        public static final int logo = 2131558441;
        public static final int logo_title = 2131558442;
        public static final int mi = 2131558443;
        public static final int nengyuanleixing = 2131558444;
        public static final int no_data_tupian = 2131558445;
        public static final int ps_ic_video = 2131558446;
        public static final int qr_personal = 2131558447;
        public static final int right_araw = 2131558448;
        public static final int right_to = 2131558449;
        public static final int share = 2131558451;
        public static final int shenfenfanmian = 2131558452;
        public static final int shenfenzhengmian = 2131558453;
        public static final int xiangji = 2131558454;
        public static final int xuanze = 2131558455;
        public static final int xuanzhong = 2131558456;
        public static final int xuhanglicheng = 2131558457;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131755036;
    }

    public static final class style {
        private style() {}

        public static final int CheckBoxThemStyle = 2131820822;
        public static final int Theme_RennoVex = 2131821058;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;
        public static final int filepaths = 2131951618;
        public static final int network_security_config = 2131951619;
    }
}
