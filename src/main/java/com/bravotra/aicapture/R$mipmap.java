/*
 * Maps each image name to a unique int constant that serves as an Android resource id for that
 * image. Every value shares the upper half 0x7f0e. The lower half counts up by one from 0x0000 to
 * 0x0156 in ascending character order of the names, so the 343 fields form one unbroken run with
 * no gaps or duplicates. The sibling tables shown use other upper halves (0x7f0f, 0x7f13, 0x7f14),
 * so ids from different tables never collide.
 */
package com.bravotra.aicapture;

/**
 * Declares only static constants and no methods or instance fields, so an instance would hold
 * nothing. Callers read the fields directly, and being final, the class cannot be subclassed to
 * shadow an id.
 */
public final class R$mipmap {
    /**
     * Index 0 of the run, since 0x7f0e0000 minus the shared base is 0. Each field is a static
     * final int set from a literal, so Java treats it as a compile-time constant and copies the
     * value into every class that reads it. A changed value reaches those callers only when they
     * are recompiled, and the fields can serve as switch case labels.
     */
    public static final int ablum_select = 0x7f0e0000;
    /**
     * Sorts right after ablum_select because 'u' follows 's', which makes its id exactly one
     * higher. The two are adjacent only because of name order, not through any link between the
     * fields.
     */
    public static final int ablum_unselect = 0x7f0e0001;
    public static final int add = 0x7f0e0002;
    public static final int album_del_selected = 0x7f0e0003;
    public static final int album_icon_image_folder = 0x7f0e0004;
    public static final int album_icon_image_folder_checked = 0x7f0e0005;
    public static final int album_icon_play = 0x7f0e0006;
    /**
     * Order is plain character order: 'b' follows 'a', so back comes after every ablum_, add and
     * album_ name and lands at index 7 (0x0007).
     */
    public static final int back = 0x7f0e0007;
    /**
     * The four numbered banners are consecutive, 0x0008 to 0x000b. banner04 precedes
     * banner_profile_vip because the digit '0' (0x30) sorts below '_' (0x5F).
     */
    public static final int banner01 = 0x7f0e0008;
    public static final int banner02 = 0x7f0e0009;
    public static final int banner03 = 0x7f0e000a;
    public static final int banner04 = 0x7f0e000b;
    public static final int banner_profile_vip = 0x7f0e000c;
    public static final int banner_profile_vip_rights = 0x7f0e000d;
    /**
     * The bg_ block runs from 0x000e to 0x0024, so it holds 0x24 − 0x0e + 1 = 23 ids, each one
     * above the name before it.
     */
    public static final int bg_compress_pop = 0x7f0e000e;
    public static final int bg_grid_item_main = 0x7f0e000f;
    public static final int bg_grid_line = 0x7f0e0010;
    public static final int bg_hycztc = 0x7f0e0011;
    public static final int bg_ktviptc = 0x7f0e0012;
    public static final int bg_login_pop = 0x7f0e0013;
    public static final int bg_lxkf = 0x7f0e0014;
    public static final int bg_print_dialog_no_vip = 0x7f0e0015;
    public static final int bg_print_dialog_vip = 0x7f0e0016;
    public static final int bg_print_top = 0x7f0e0017;
    public static final int bg_search_help = 0x7f0e0018;
    public static final int bg_sku_wxz = 0x7f0e0019;
    public static final int bg_sku_xz = 0x7f0e001a;
    public static final int bg_top_theme = 0x7f0e001b;
    public static final int bg_transparent = 0x7f0e001c;
    public static final int bg_tv_time = 0x7f0e001d;
    /**
     * A name that is a prefix of another sorts first, so bg_vip takes 0x001e just before
     * bg_vip_arc at 0x001f and the other bg_vip_ entries.
     */
    public static final int bg_vip = 0x7f0e001e;
    public static final int bg_vip_arc = 0x7f0e001f;
    public static final int bg_vip_discounts = 0x7f0e0020;
    public static final int bg_vip_selected = 0x7f0e0021;
    public static final int bg_vip_selected_no = 0x7f0e0022;
    public static final int bg_vip_texture = 0x7f0e0023;
    public static final int bg_zntj = 0x7f0e0024;
    /**
     * '_' ranks below every lowercase letter, so bt_vip (0x0025) lands ahead of every btn_ name,
     * starting with btn_back_white at 0x0026.
     */
    public static final int bt_vip = 0x7f0e0025;
    public static final int btn_back_white = 0x7f0e0026;
    public static final int btn_camera_album = 0x7f0e0027;
    public static final int btn_camera_back = 0x7f0e0028;
    public static final int btn_camera_take = 0x7f0e0029;
    public static final int btn_camera_take_back = 0x7f0e002a;
    public static final int btn_camera_take_ok = 0x7f0e002b;
    public static final int btn_camera_turn = 0x7f0e002c;
    public static final int btn_custom_refresh = 0x7f0e002d;
    public static final int btn_face_switch = 0x7f0e002e;
    public static final int btn_flash = 0x7f0e002f;
    public static final int btn_gb = 0x7f0e0030;
    public static final int btn_get = 0x7f0e0031;
    public static final int btn_main_compress = 0x7f0e0032;
    public static final int btn_main_convert = 0x7f0e0033;
    public static final int btn_main_custom = 0x7f0e0034;
    public static final int btn_main_marry = 0x7f0e0035;
    public static final int btn_main_vip = 0x7f0e0036;
    public static final int btn_print_get = 0x7f0e0037;
    public static final int btn_print_get_vip = 0x7f0e0038;
    public static final int btn_search_help = 0x7f0e0039;
    public static final int btn_search_help_close = 0x7f0e003a;
    /**
     * The off state precedes the on state because 'f' sorts before 'n'. This gives 0x003b and
     * 0x003c.
     */
    public static final int btn_timer_off = 0x7f0e003b;
    public static final int btn_timer_on = 0x7f0e003c;
    public static final int btn_tj = 0x7f0e003d;
    public static final int btn_tools_tutorial = 0x7f0e003e;
    public static final int btn_tools_vip = 0x7f0e003f;
    public static final int btn_tutorial_close = 0x7f0e0040;
    public static final int btn_weixuanzhong = 0x7f0e0041;
    public static final int btn_xuanzhong = 0x7f0e0042;
    /**
     * close takes 0x0043 and close_white takes 0x0044, following the same rule that a bare name
     * sorts before its longer extensions.
     */
    public static final int close = 0x7f0e0043;
    public static final int close_white = 0x7f0e0044;
    public static final int compress_unit_arrow = 0x7f0e0045;
    public static final int copy = 0x7f0e0046;
    public static final int default_address_more = 0x7f0e0047;
    public static final int delete_text = 0x7f0e0048;
    public static final int enterblack = 0x7f0e0049;
    /**
     * The three flash_ ids, 0x004a to 0x004c, follow the spelling of their suffixes (always, auto,
     * close), not any order of flash modes.
     */
    public static final int flash_always = 0x7f0e004a;
    public static final int flash_auto = 0x7f0e004b;
    public static final int flash_close = 0x7f0e004c;
    public static final int gengduo_btn1 = 0x7f0e004d;
    /**
     * The numbered home_hot_bottom ids run 0x004e to 0x0051, so bottom n has id 0x7f0e004d + n;
     * for example, 3 gives 0x7f0e0050.
     */
    public static final int home_hot_bottom1 = 0x7f0e004e;
    public static final int home_hot_bottom2 = 0x7f0e004f;
    public static final int home_hot_bottom3 = 0x7f0e0050;
    public static final int home_hot_bottom4 = 0x7f0e0051;
    /**
     * The ic_ names run from 0x0052 to 0x0065. Because '_' sorts below 'o', the ico_ and icon_
     * names come after this block, not before it.
     */
    public static final int ic_album_delete = 0x7f0e0052;
    public static final int ic_album_left = 0x7f0e0053;
    public static final int ic_album_right = 0x7f0e0054;
    public static final int ic_ali = 0x7f0e0055;
    public static final int ic_arrow_right = 0x7f0e0056;
    public static final int ic_avatar = 0x7f0e0057;
    public static final int ic_back = 0x7f0e0058;
    public static final int ic_checkout_close = 0x7f0e0059;
    public static final int ic_coupon = 0x7f0e005a;
    public static final int ic_flash_on = 0x7f0e005b;
    public static final int ic_home_rp_x = 0x7f0e005c;
    public static final int ic_privacy_policy = 0x7f0e005d;
    public static final int ic_sc = 0x7f0e005e;
    public static final int ic_selected = 0x7f0e005f;
    public static final int ic_take_pic = 0x7f0e0060;
    public static final int ic_tools_arrow = 0x7f0e0061;
    public static final int ic_user_agreement = 0x7f0e0062;
    public static final int ic_version_info = 0x7f0e0063;
    public static final int ic_vip = 0x7f0e0064;
    public static final int ic_wx = 0x7f0e0065;
    /**
     * Digits sort below letters, so ico_72_close_normal (0x0066) precedes ico_delete_bg (0x0067).
     * Both come before the icon_ block that starts at 0x0068.
     */
    public static final int ico_72_close_normal = 0x7f0e0066;
    public static final int ico_delete_bg = 0x7f0e0067;
    /**
     * The icon_ block is the largest run, 0x0068 through 0x00f9, which is 0xf9 − 0x68 + 1 = 146
     * ids.
     */
    public static final int icon_ab_test_print_tips1 = 0x7f0e0068;
    public static final int icon_ab_test_print_tips2 = 0x7f0e0069;
    public static final int icon_ab_test_print_tips3 = 0x7f0e006a;
    public static final int icon_ab_test_wx = 0x7f0e006b;
    public static final int icon_ab_test_zfb = 0x7f0e006c;
    public static final int icon_album_per = 0x7f0e006d;
    public static final int icon_arrow_size_right = 0x7f0e006e;
    public static final int icon_bcxc = 0x7f0e006f;
    /**
     * A trailing digit only lengthens a name, so icon_beijing (0x0070) sorts just before
     * icon_beijing2 (0x0071). The same holds for icon_guige/icon_guige2 (0x0091/0x0092) and
     * icon_huanzhuang/icon_huanzhuang2 (0x009d/0x009e).
     */
    public static final int icon_beijing = 0x7f0e0070;
    public static final int icon_beijing2 = 0x7f0e0071;
    public static final int icon_biaoqi01 = 0x7f0e0072;
    public static final int icon_camera = 0x7f0e0073;
    public static final int icon_camera_per = 0x7f0e0074;
    public static final int icon_close = 0x7f0e0075;
    public static final int icon_close_comm = 0x7f0e0076;
    public static final int icon_com_ex = 0x7f0e0077;
    public static final int icon_comm_size = 0x7f0e0078;
    public static final int icon_comment_tag = 0x7f0e0079;
    public static final int icon_compress_scope = 0x7f0e007a;
    public static final int icon_conpon_btn = 0x7f0e007b;
    public static final int icon_convert_arrow = 0x7f0e007c;
    public static final int icon_convert_success = 0x7f0e007d;
    public static final int icon_coupon_close = 0x7f0e007e;
    public static final int icon_coupon_close1 = 0x7f0e007f;
    public static final int icon_coupon_pay = 0x7f0e0080;
    public static final int icon_d_fix_pic = 0x7f0e0081;
    public static final int icon_daifukuan = 0x7f0e0082;
    public static final int icon_default = 0x7f0e0083;
    public static final int icon_delete = 0x7f0e0084;
    public static final int icon_dqbb = 0x7f0e0085;
    public static final int icon_duibi = 0x7f0e0086;
    public static final int icon_dzyy = 0x7f0e0087;
    public static final int icon_edit_loading_border = 0x7f0e0088;
    public static final int icon_enter = 0x7f0e0089;
    public static final int icon_enter_green = 0x7f0e008a;
    public static final int icon_fuzhi = 0x7f0e008b;
    public static final int icon_gdgn = 0x7f0e008c;
    public static final int icon_gengduo1 = 0x7f0e008d;
    public static final int icon_go_camera = 0x7f0e008e;
    public static final int icon_guides = 0x7f0e008f;
    public static final int icon_guides_marry = 0x7f0e0090;
    public static final int icon_guige = 0x7f0e0091;
    public static final int icon_guige2 = 0x7f0e0092;
    public static final int icon_gyapp = 0x7f0e0093;
    public static final int icon_hbwxz = 0x7f0e0094;
    public static final int icon_hbxz = 0x7f0e0095;
    public static final int icon_home_album = 0x7f0e0096;
    public static final int icon_home_camera_switch = 0x7f0e0097;
    public static final int icon_home_mine = 0x7f0e0098;
    public static final int icon_home_order_arrow_right = 0x7f0e0099;
    public static final int icon_home_order_tips = 0x7f0e009a;
    public static final int icon_home_tool = 0x7f0e009b;
    public static final int icon_hot = 0x7f0e009c;
    public static final int icon_huanzhuang = 0x7f0e009d;
    public static final int icon_huanzhuang2 = 0x7f0e009e;
    public static final int icon_img_close = 0x7f0e009f;
    public static final int icon_jinggao = 0x7f0e00a0;
    /**
     * The _n name precedes its _y partner because 'n' sorts before 'y', giving 0x00a1 and 0x00a2.
     */
    public static final int icon_login_choose_n = 0x7f0e00a1;
    public static final int icon_login_choose_y = 0x7f0e00a2;
    public static final int icon_logo = 0x7f0e00a3;
    public static final int icon_main_camera = 0x7f0e00a4;
    public static final int icon_main_fun_1 = 0x7f0e00a5;
    public static final int icon_main_fun_2 = 0x7f0e00a6;
    public static final int icon_main_fun_3 = 0x7f0e00a7;
    public static final int icon_main_fun_4 = 0x7f0e00a8;
    public static final int icon_main_item_arrow = 0x7f0e00a9;
    public static final int icon_meiyan = 0x7f0e00aa;
    public static final int icon_meiyan2 = 0x7f0e00ab;
    public static final int icon_name = 0x7f0e00ac;
    public static final int icon_new = 0x7f0e00ad;
    public static final int icon_order_arrow_close = 0x7f0e00ae;
    public static final int icon_order_arrow_open = 0x7f0e00af;
    public static final int icon_order_cancel = 0x7f0e00b0;
    public static final int icon_order_hint = 0x7f0e00b1;
    public static final int icon_order_item_1 = 0x7f0e00b2;
    public static final int icon_order_item_2 = 0x7f0e00b3;
    public static final int icon_paizhao = 0x7f0e00b4;
    public static final int icon_pay_coupon = 0x7f0e00b5;
    public static final int icon_pay_title = 0x7f0e00b6;
    public static final int icon_permission_allow = 0x7f0e00b7;
    public static final int icon_permission_dialog_close = 0x7f0e00b8;
    public static final int icon_permission_reject = 0x7f0e00b9;
    /**
     * icon_profile_1 to icon_profile_6 occupy 0x00ba to 0x00bf, so each id equals 0x7f0e00b9 plus
     * the digit; for example, 4 gives 0x7f0e00bd. This arithmetic holds only while no other name
     * sorts between them.
     */
    public static final int icon_profile_1 = 0x7f0e00ba;
    public static final int icon_profile_2 = 0x7f0e00bb;
    public static final int icon_profile_3 = 0x7f0e00bc;
    public static final int icon_profile_4 = 0x7f0e00bd;
    public static final int icon_profile_5 = 0x7f0e00be;
    public static final int icon_profile_6 = 0x7f0e00bf;
    public static final int icon_profile_arrow = 0x7f0e00c0;
    public static final int icon_qclsjl = 0x7f0e00c1;
    public static final int icon_qqjlq = 0x7f0e00c2;
    public static final int icon_read_write = 0x7f0e00c3;
    public static final int icon_remark = 0x7f0e00c4;
    public static final int icon_retain_close = 0x7f0e00c5;
    /**
     * Within icon_retain_, the digits in coupon_10 sort below letters, so icon_retain_coupon_10
     * (0x00c6) precedes icon_retain_coupon_bg (0x00c7).
     */
    public static final int icon_retain_coupon_10 = 0x7f0e00c6;
    public static final int icon_retain_coupon_bg = 0x7f0e00c7;
    public static final int icon_retain_coupon_text = 0x7f0e00c8;
    public static final int icon_retain_pay_btn = 0x7f0e00c9;
    public static final int icon_retain_pay_tag = 0x7f0e00ca;
    public static final int icon_retain_rb_n = 0x7f0e00cb;
    public static final int icon_retain_rb_y = 0x7f0e00cc;
    public static final int icon_retain_time_bg = 0x7f0e00cd;
    public static final int icon_scdd = 0x7f0e00ce;
    public static final int icon_search = 0x7f0e00cf;
    public static final int icon_search_null = 0x7f0e00d0;
    public static final int icon_setting = 0x7f0e00d1;
    public static final int icon_sided_arrow_1 = 0x7f0e00d2;
    public static final int icon_ss = 0x7f0e00d3;
    public static final int icon_sys_permission = 0x7f0e00d4;
    public static final int icon_sytdh = 0x7f0e00d5;
    public static final int icon_tab_hot = 0x7f0e00d6;
    public static final int icon_tab_space = 0x7f0e00d7;
    public static final int icon_tishi = 0x7f0e00d8;
    public static final int icon_tools_compress = 0x7f0e00d9;
    public static final int icon_tools_format = 0x7f0e00da;
    public static final int icon_tools_marry = 0x7f0e00db;
    public static final int icon_tools_vip = 0x7f0e00dc;
    public static final int icon_tpys = 0x7f0e00dd;
    public static final int icon_tutorial_close = 0x7f0e00de;
    /**
     * The tutorial ids first, second and three sort alphabetically into 0x00df, 0x00e0 and 0x00e1.
     * That their spelling matches their numeric order is a coincidence of the names.
     */
    public static final int icon_tutorial_first = 0x7f0e00df;
    public static final int icon_tutorial_second = 0x7f0e00e0;
    public static final int icon_tutorial_three = 0x7f0e00e1;
    public static final int icon_upload_img = 0x7f0e00e2;
    public static final int icon_vip = 0x7f0e00e3;
    public static final int icon_vip_wx = 0x7f0e00e4;
    public static final int icon_vip_zfb = 0x7f0e00e5;
    public static final int icon_weixinzf = 0x7f0e00e6;
    public static final int icon_weixzhifu = 0x7f0e00e7;
    public static final int icon_wxzf = 0x7f0e00e8;
    public static final int icon_xialaa = 0x7f0e00e9;
    public static final int icon_xieyiwxz = 0x7f0e00ea;
    public static final int icon_xieyixz = 0x7f0e00eb;
    public static final int icon_xkdian = 0x7f0e00ec;
    public static final int icon_xkgb = 0x7f0e00ed;
    public static final int icon_ycz = 0x7f0e00ee;
    public static final int icon_yhxy = 0x7f0e00ef;
    public static final int icon_yifukuan = 0x7f0e00f0;
    public static final int icon_yiguoqi = 0x7f0e00f1;
    public static final int icon_yszc = 0x7f0e00f2;
    public static final int icon_zdycc = 0x7f0e00f3;
    public static final int icon_zfbzx = 0x7f0e00f4;
    public static final int icon_zfbzx1 = 0x7f0e00f5;
    public static final int icon_zffszx = 0x7f0e00f6;
    public static final int icon_zhifbz = 0x7f0e00f7;
    public static final int icon_zhifubao = 0x7f0e00f8;
    public static final int icon_zuida = 0x7f0e00f9;
    /**
     * 'd' follows 'c', so the id_bg_ block starts at 0x00fa, right after the last icon_ id. Within
     * it, each _normal or _n name sits one below its _selected or _s partner.
     */
    public static final int id_bg_blue_gradual_normal = 0x7f0e00fa;
    public static final int id_bg_blue_gradual_selected = 0x7f0e00fb;
    public static final int id_bg_blue_normal = 0x7f0e00fc;
    public static final int id_bg_blue_selected = 0x7f0e00fd;
    /**
     * The five grade pairs span 0x00fe to 0x0107. For grade g, the _n id is 0x7f0e00fe + 2·(g −
     * 1), so grade 5 gives 0x00fe + 8 = 0x0106, which matches the field below.
     */
    public static final int id_bg_grade_1_n = 0x7f0e00fe;
    public static final int id_bg_grade_1_s = 0x7f0e00ff;
    public static final int id_bg_grade_2_n = 0x7f0e0100;
    public static final int id_bg_grade_2_s = 0x7f0e0101;
    public static final int id_bg_grade_3_n = 0x7f0e0102;
    public static final int id_bg_grade_3_s = 0x7f0e0103;
    public static final int id_bg_grade_4_n = 0x7f0e0104;
    public static final int id_bg_grade_4_s = 0x7f0e0105;
    public static final int id_bg_grade_5_n = 0x7f0e0106;
    public static final int id_bg_grade_5_s = 0x7f0e0107;
    public static final int id_bg_gray_gradual_normal = 0x7f0e0108;
    public static final int id_bg_gray_gradual_selected = 0x7f0e0109;
    public static final int id_bg_red_gradual_normal = 0x7f0e010a;
    public static final int id_bg_red_gradual_selected = 0x7f0e010b;
    public static final int id_bg_red_normal = 0x7f0e010c;
    public static final int id_bg_red_selected = 0x7f0e010d;
    public static final int id_bg_white_normal = 0x7f0e010e;
    public static final int id_bg_white_selected = 0x7f0e010f;
    /**
     * image comes before the img_ names because its 'a' sorts below the 'g' in img. The bare image
     * (0x0110) also precedes image1 and image2.
     */
    public static final int image = 0x7f0e0110;
    public static final int image1 = 0x7f0e0111;
    public static final int image2 = 0x7f0e0112;
    public static final int img_coupon = 0x7f0e0113;
    public static final int img_water_mark_big = 0x7f0e0114;
    public static final int img_water_mark_small = 0x7f0e0115;
    public static final int img_xcth = 0x7f0e0116;
    /**
     * 'o' follows 'm', so iocn_vip_pr comes after the img_ names at 0x0117, far from the icon_
     * block despite sharing most of its letters.
     */
    public static final int iocn_vip_pr = 0x7f0e0117;
    public static final int left_fix = 0x7f0e0118;
    public static final int loginsdk_idphoto_ivback = 0x7f0e0119;
    public static final int manjian = 0x7f0e011a;
    public static final int pic_album_empty = 0x7f0e011b;
    public static final int queshengye_wangluo = 0x7f0e011c;
    public static final int rectification_icon_fanhui = 0x7f0e011d;
    public static final int rectification_icon_xiangji = 0x7f0e011e;
    public static final int rectification_icon_youj = 0x7f0e011f;
    public static final int rectification_image1 = 0x7f0e0120;
    public static final int rectification_image2 = 0x7f0e0121;
    public static final int rectification_rules_web_back = 0x7f0e0122;
    public static final int red_packet = 0x7f0e0123;
    /**
     * red_packet (0x0123) precedes its six numbered titles, so title n has id 0x7f0e0123 + n; for
     * example, 6 gives 0x7f0e0129.
     */
    public static final int red_packet_title_1 = 0x7f0e0124;
    public static final int red_packet_title_2 = 0x7f0e0125;
    public static final int red_packet_title_3 = 0x7f0e0126;
    public static final int red_packet_title_4 = 0x7f0e0127;
    public static final int red_packet_title_5 = 0x7f0e0128;
    public static final int red_packet_title_6 = 0x7f0e0129;
    public static final int remen = 0x7f0e012a;
    public static final int right_fix = 0x7f0e012b;
    public static final int shang_left = 0x7f0e012c;
    public static final int shang_top = 0x7f0e012d;
    /**
     * Each slc_ pair puts _normal one below _selected because 'n' sorts before 's'. For example,
     * slc_main_tab_normal is 0x0134 and slc_main_tab_selected is 0x0135.
     */
    public static final int slc_discover_tab_normal = 0x7f0e012e;
    public static final int slc_discover_tab_selected = 0x7f0e012f;
    public static final int slc_format_noselected = 0x7f0e0130;
    public static final int slc_format_selected = 0x7f0e0131;
    public static final int slc_login_slc_no = 0x7f0e0132;
    public static final int slc_login_slc_yes = 0x7f0e0133;
    public static final int slc_main_tab_normal = 0x7f0e0134;
    public static final int slc_main_tab_selected = 0x7f0e0135;
    public static final int slc_mine_tab_normal = 0x7f0e0136;
    public static final int slc_mine_tab_selected = 0x7f0e0137;
    public static final int slc_order_tab_normal = 0x7f0e0138;
    public static final int slc_order_tab_selected = 0x7f0e0139;
    public static final int slc_vip_type_normal = 0x7f0e013a;
    public static final int slc_vip_type_selected = 0x7f0e013b;
    public static final int sub_enable = 0x7f0e013c;
    /**
     * sub_enable (0x013c) precedes subunused because '_' ranks below 'u'.
     */
    public static final int subunused = 0x7f0e013d;
    public static final int text = 0x7f0e013e;
    public static final int vip_banner_01 = 0x7f0e013f;
    /**
     * The four vip_banner ids run 0x013f to 0x0142, so banner n has id 0x7f0e013e + n.
     */
    public static final int vip_banner_02 = 0x7f0e0140;
    public static final int vip_banner_03 = 0x7f0e0141;
    public static final int vip_banner_04 = 0x7f0e0142;
    public static final int vip_comment = 0x7f0e0143;
    public static final int weixuanze = 0x7f0e0144;
    public static final int wltanch_bj = 0x7f0e0145;
    public static final int xuanze = 0x7f0e0146;
    public static final int youhuishape = 0x7f0e0147;
    /**
     * The six numbered yulan_btn pairs fill 0x0148 to 0x0153, so pair k has a normal id of
     * 0x7f0e0148 + 2·(k − 1). Pair 6 gives 0x0148 + 10 = 0x0152.
     */
    public static final int yulan_btn_01_normal_addprint = 0x7f0e0148;
    public static final int yulan_btn_01_selected_addprint = 0x7f0e0149;
    public static final int yulan_btn_02_normal_addprint = 0x7f0e014a;
    public static final int yulan_btn_02_selected_addprint = 0x7f0e014b;
    public static final int yulan_btn_03_normal_addprint = 0x7f0e014c;
    public static final int yulan_btn_03_selected_addprint = 0x7f0e014d;
    public static final int yulan_btn_04_normal_addprint = 0x7f0e014e;
    public static final int yulan_btn_04_selected_addprint = 0x7f0e014f;
    public static final int yulan_btn_05_normal_addprint = 0x7f0e0150;
    public static final int yulan_btn_05_selected_addprint = 0x7f0e0151;
    public static final int yulan_btn_06_normal_addprint = 0x7f0e0152;
    public static final int yulan_btn_06_selected_addprint = 0x7f0e0153;
    /**
     * The 09 pair lacks the _addprint suffix, but it still sorts after 06 because the digit '9' is
     * compared first. It takes 0x0154 and 0x0155.
     */
    public static final int yulan_btn_09_normal = 0x7f0e0154;
    public static final int yulan_btn_09_selected = 0x7f0e0155;
    /**
     * Last entry, at index 0x0156 = 342, so the run holds 343 ids. A name sorting after this one
     * would take 0x7f0e0157.
     */
    public static final int zhuxiao = 0x7f0e0156;
}
