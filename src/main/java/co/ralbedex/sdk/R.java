package co.ralbedex.sdk;

public final class R {

	public static final class string {
		public static final int app_name = 2131296258;
		public static final int search = 2131296295;
		public static final int countries = 2131296290;

		public static final int comic_already_in_download_error_message = 2131296260;
		public final static int share_default_message = 2131296296;
	}

	public static final class layout {
		public static final int comics_reader_page_index_activity_layout = 0x7f030001;
		public static final int main = 0x7f030004;
		public static final int country_picker = 0x7f030002;
		public static final int picker_row_item = 0x7f030005;
		public static final int gallery_item_template = 0x7f030003;
		public final static int reader_singlecomicapp_last_page = 0x7f030009;

		// comic app
		public final static int comiclist_single_comic_alayout = 0x7f030000;
		// comic reader
		public final static int reader_layout_main = 0x7f030007;
		public final static int reader_layout_controls_panel = 0x7f030006;
		public final static int reader_layout_navigation_gallery = 0x7f030008;

		public final static int vb_waiting_dialog_layout = 0x7f03000b;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f020114;

		public static final int flag_ac = 0x7f02001b;
		public static final int flag_ad = 0x7f02001c;
		public static final int flag_ae = 0x7f02001d;
		public static final int flag_af = 0x7f02001e;
		public static final int flag_ag = 0x7f02001f;
		public static final int flag_ai = 0x7f020020;
		public static final int flag_al = 0x7f020021;
		public static final int flag_am = 0x7f020022;
		public static final int flag_an = 0x7f020023;
		public static final int flag_ao = 0x7f020024;
		public static final int flag_aq = 0x7f020025;
		public static final int flag_ar = 0x7f020026;
		public static final int flag_as = 0x7f020027;
		public static final int flag_at = 0x7f020028;
		public static final int flag_au = 0x7f020029;
		public static final int flag_aw = 0x7f02002a;
		public static final int flag_ax = 0x7f02002b;
		public static final int flag_az = 0x7f02002c;
		public static final int flag_ba = 0x7f02002d;
		public static final int flag_bb = 0x7f02002e;
		public static final int flag_bd = 0x7f02002f;
		public static final int flag_be = 0x7f020030;
		public static final int flag_bf = 0x7f020031;
		public static final int flag_bg = 0x7f020032;
		public static final int flag_bh = 0x7f020033;
		public static final int flag_bi = 0x7f020034;
		public static final int flag_bj = 0x7f020035;
		public static final int flag_bm = 0x7f020036;
		public static final int flag_bn = 0x7f020037;
		public static final int flag_bo = 0x7f020038;
		public static final int flag_br = 0x7f020039;
		public static final int flag_bs = 0x7f02003a;
		public static final int flag_bt = 0x7f02003b;
		public static final int flag_bv = 0x7f02003c;
		public static final int flag_bw = 0x7f02003d;
		public static final int flag_by = 0x7f02003e;
		public static final int flag_bz = 0x7f02003f;
		public static final int flag_ca = 0x7f020040;
		public static final int flag_cc = 0x7f020041;
		public static final int flag_cd = 0x7f020042;
		public static final int flag_cf = 0x7f020043;
		public static final int flag_cg = 0x7f020044;
		public static final int flag_ch = 0x7f020045;
		public static final int flag_ci = 0x7f020046;
		public static final int flag_ck = 0x7f020047;
		public static final int flag_cl = 0x7f020048;
		public static final int flag_cm = 0x7f020049;
		public static final int flag_cn = 0x7f02004a;
		public static final int flag_co = 0x7f02004b;
		public static final int flag_cr = 0x7f02004c;
		public static final int flag_cu = 0x7f02004d;
		public static final int flag_cv = 0x7f02004e;
		public static final int flag_cx = 0x7f02004f;
		public static final int flag_cy = 0x7f020050;
		public static final int flag_cz = 0x7f020051;
		public static final int flag_de = 0x7f020052;
		public static final int flag_dj = 0x7f020053;
		public static final int flag_dk = 0x7f020054;
		public static final int flag_dm = 0x7f020055;
		public static final int flag_do = 0x7f020056;
		public static final int flag_dz = 0x7f020057;
		public static final int flag_ec = 0x7f020058;
		public static final int flag_ee = 0x7f020059;
		public static final int flag_eg = 0x7f02005a;
		public static final int flag_eh = 0x7f02005b;
		public static final int flag_er = 0x7f02005c;
		public static final int flag_es = 0x7f02005d;
		public static final int flag_et = 0x7f02005e;
		public static final int flag_fi = 0x7f02005f;
		public static final int flag_fj = 0x7f020060;
		public static final int flag_fk = 0x7f020061;
		public static final int flag_fm = 0x7f020062;
		public static final int flag_fo = 0x7f020063;
		public static final int flag_fr = 0x7f020064;
		public static final int flag_fx = 0x7f020065;
		public static final int flag_ga = 0x7f020066;
		public static final int flag_gb = 0x7f020067;
		public static final int flag_gd = 0x7f020068;
		public static final int flag_ge = 0x7f020069;
		public static final int flag_gf = 0x7f02006a;
		public static final int flag_gg = 0x7f02006b;
		public static final int flag_gh = 0x7f02006c;
		public static final int flag_gi = 0x7f02006d;
		public static final int flag_gl = 0x7f02006e;
		public static final int flag_gm = 0x7f02006f;
		public static final int flag_gn = 0x7f020070;
		public static final int flag_gp = 0x7f020071;
		public static final int flag_gq = 0x7f020072;
		public static final int flag_gr = 0x7f020073;
		public static final int flag_gs = 0x7f020074;
		public static final int flag_gt = 0x7f020075;
		public static final int flag_gu = 0x7f020076;
		public static final int flag_gw = 0x7f020077;
		public static final int flag_gy = 0x7f020078;
		public static final int flag_hk = 0x7f020079;
		public static final int flag_hm = 0x7f02007a;
		public static final int flag_hn = 0x7f02007b;
		public static final int flag_hr = 0x7f02007c;
		public static final int flag_ht = 0x7f02007d;
		public static final int flag_hu = 0x7f02007e;
		public static final int flag_id = 0x7f02007f;
		public static final int flag_ie = 0x7f020080;
		public static final int flag_il = 0x7f020081;
		public static final int flag_im = 0x7f020082;
		public static final int flag_in = 0x7f020083;
		public static final int flag_io = 0x7f020084;
		public static final int flag_iq = 0x7f020085;
		public static final int flag_ir = 0x7f020086;
		public static final int flag_is = 0x7f020087;
		public static final int flag_it = 0x7f020088;
		public static final int flag_je = 0x7f020089;
		public static final int flag_jm = 0x7f02008a;
		public static final int flag_jo = 0x7f02008b;
		public static final int flag_jp = 0x7f02008c;
		public static final int flag_ke = 0x7f02008d;
		public static final int flag_kg = 0x7f02008e;
		public static final int flag_kh = 0x7f02008f;
		public static final int flag_ki = 0x7f020090;
		public static final int flag_km = 0x7f020091;
		public static final int flag_kn = 0x7f020092;
		public static final int flag_kp = 0x7f020093;
		public static final int flag_kr = 0x7f020094;
		public static final int flag_kw = 0x7f020095;
		public static final int flag_ky = 0x7f020096;
		public static final int flag_kz = 0x7f020097;
		public static final int flag_la = 0x7f020098;
		public static final int flag_lb = 0x7f020099;
		public static final int flag_lc = 0x7f02009a;
		public static final int flag_li = 0x7f02009b;
		public static final int flag_lk = 0x7f02009c;
		public static final int flag_lr = 0x7f02009d;
		public static final int flag_ls = 0x7f02009e;
		public static final int flag_lt = 0x7f02009f;
		public static final int flag_lu = 0x7f0200a0;
		public static final int flag_lv = 0x7f0200a1;
		public static final int flag_ly = 0x7f0200a2;
		public static final int flag_ma = 0x7f0200a3;
		public static final int flag_mc = 0x7f0200a4;
		public static final int flag_md = 0x7f0200a5;
		public static final int flag_me = 0x7f0200a6;
		public static final int flag_mf = 0x7f0200a7;
		public static final int flag_mg = 0x7f0200a8;
		public static final int flag_mh = 0x7f0200a9;
		public static final int flag_mk = 0x7f0200aa;
		public static final int flag_ml = 0x7f0200ab;
		public static final int flag_mm = 0x7f0200ac;
		public static final int flag_mn = 0x7f0200ad;
		public static final int flag_mo = 0x7f0200ae;
		public static final int flag_mp = 0x7f0200af;
		public static final int flag_mq = 0x7f0200b0;
		public static final int flag_mr = 0x7f0200b1;
		public static final int flag_ms = 0x7f0200b2;
		public static final int flag_mt = 0x7f0200b3;
		public static final int flag_mu = 0x7f0200b4;
		public static final int flag_mv = 0x7f0200b5;
		public static final int flag_mw = 0x7f0200b6;
		public static final int flag_mx = 0x7f0200b7;
		public static final int flag_my = 0x7f0200b8;
		public static final int flag_mz = 0x7f0200b9;
		public static final int flag_na = 0x7f0200ba;
		public static final int flag_nc = 0x7f0200bb;
		public static final int flag_ne = 0x7f0200bc;
		public static final int flag_nf = 0x7f0200bd;
		public static final int flag_ng = 0x7f0200be;
		public static final int flag_ni = 0x7f0200bf;
		public static final int flag_nl = 0x7f0200c0;
		public static final int flag_no = 0x7f0200c1;
		public static final int flag_np = 0x7f0200c2;
		public static final int flag_nr = 0x7f0200c3;
		public static final int flag_nu = 0x7f0200c4;
		public static final int flag_nz = 0x7f0200c5;
		public static final int flag_om = 0x7f0200c6;
		public static final int flag_pa = 0x7f0200c7;
		public static final int flag_pe = 0x7f0200c8;
		public static final int flag_pf = 0x7f0200c9;
		public static final int flag_pg = 0x7f0200ca;
		public static final int flag_ph = 0x7f0200cb;
		public static final int flag_pk = 0x7f0200cc;
		public static final int flag_pl = 0x7f0200cd;
		public static final int flag_pm = 0x7f0200ce;
		public static final int flag_pn = 0x7f0200cf;
		public static final int flag_pr = 0x7f0200d0;
		public static final int flag_ps = 0x7f0200d1;
		public static final int flag_pt = 0x7f0200d2;
		public static final int flag_pw = 0x7f0200d3;
		public static final int flag_py = 0x7f0200d4;
		public static final int flag_qa = 0x7f0200d5;
		public static final int flag_re = 0x7f0200d6;
		public static final int flag_ro = 0x7f0200d7;
		public static final int flag_rs = 0x7f0200d8;
		public static final int flag_ru = 0x7f0200d9;
		public static final int flag_rw = 0x7f0200da;
		public static final int flag_sa = 0x7f0200db;
		public static final int flag_sb = 0x7f0200dc;
		public static final int flag_sc = 0x7f0200dd;
		public static final int flag_sd = 0x7f0200de;
		public static final int flag_se = 0x7f0200df;
		public static final int flag_sg = 0x7f0200e0;
		public static final int flag_sh = 0x7f0200e1;
		public static final int flag_si = 0x7f0200e2;
		public static final int flag_sj = 0x7f0200e3;
		public static final int flag_sk = 0x7f0200e4;
		public static final int flag_sl = 0x7f0200e5;
		public static final int flag_sm = 0x7f0200e6;
		public static final int flag_sn = 0x7f0200e7;
		public static final int flag_so = 0x7f0200e8;
		public static final int flag_sr = 0x7f0200e9;
		public static final int flag_st = 0x7f0200ea;
		public static final int flag_sv = 0x7f0200eb;
		public static final int flag_sy = 0x7f0200ec;
		public static final int flag_sz = 0x7f0200ed;
		public static final int flag_tc = 0x7f0200ee;
		public static final int flag_td = 0x7f0200ef;
		public static final int flag_tf = 0x7f0200f0;
		public static final int flag_tg = 0x7f0200f1;
		public static final int flag_th = 0x7f0200f2;
		public static final int flag_tj = 0x7f0200f3;
		public static final int flag_tk = 0x7f0200f4;
		public static final int flag_tl = 0x7f0200f5;
		public static final int flag_tm = 0x7f0200f6;
		public static final int flag_tn = 0x7f0200f7;
		public static final int flag_to = 0x7f0200f8;
		public static final int flag_tr = 0x7f0200f9;
		public static final int flag_tt = 0x7f0200fa;
		public static final int flag_tv = 0x7f0200fb;
		public static final int flag_tw = 0x7f0200fc;
		public static final int flag_tz = 0x7f0200fd;
		public static final int flag_ua = 0x7f0200fe;
		public static final int flag_ug = 0x7f0200ff;
		public static final int flag_um = 0x7f020100;
		public static final int flag_us = 0x7f020101;
		public static final int flag_uy = 0x7f020102;
		public static final int flag_uz = 0x7f020103;
		public static final int flag_va = 0x7f020104;
		public static final int flag_vc = 0x7f020105;
		public static final int flag_ve = 0x7f020106;
		public static final int flag_vg = 0x7f020107;
		public static final int flag_vi = 0x7f020108;
		public static final int flag_vn = 0x7f020109;
		public static final int flag_vu = 0x7f02010a;
		public static final int flag_wf = 0x7f02010b;
		public static final int flag_ws = 0x7f02010c;
		public static final int flag_xk = 0x7f02010d;
		public static final int flag_ye = 0x7f02010e;
		public static final int flag_yt = 0x7f02010f;
		public static final int flag_yu = 0x7f020110;
		public static final int flag_za = 0x7f020111;
		public static final int flag_zm = 0x7f020112;
		public static final int flag_zw = 0x7f020113;
		public static final int icon = 0x7f020119;
		public static final int nav_gallery_controls_scrollbar = 0x7f02011a;
		public static final int spinner_black_76 = 0x7f020125;
		public static final int search_icon = 0x7f020122;
		public static final int open_store_vb_app_button = 0x7f02011c;
		public static final int singlecomicapp_last_page = 0x7f020124;

		// general
		public static final int on_download_error_icon = 0x7f02011b;
		public static final int turn_book_page_animation = 0x7f020126;

		public final static int wait_download_icon = 0x7f020128;

		public final static int reader_back_icon = 0x7f020120;
		public final static int reader_add_bookmark_icon = 0x7f02011f;
		public final static int reader_bookmarked_icon = 0x7f020121;
		public final static int share_on_reader_icon = 0x7f020123;
		public static final int waiting_icon_01 = 0x7f020129;
		public static final int waiting_icon_02 = 0x7f02012a;
		public static final int waiting_icon_03 = 0x7f02012b;
		public static final int waiting_icon_04 = 0x7f02012c;
		public static final int waiting_icon_05 = 0x7f02012d;
		public static final int waiting_icon_06 = 0x7f02012e;
		public static final int waiting_icon_07 = 0x7f02012f;
		public static final int waiting_icon_08 = 0x7f020130;

		public static final int airmid_help_firstpage = 0x7f020000;

	}

	public static final class id {
		public static final int spacingWidth = 0x7f0c0018;
		public static final int top = 0x7f0c000b;
		public static final int spacingWidthUniform = 0x7f0c0019;
		public static final int fill_vertical = 0x7f0c0008;
		public static final int left = 0x7f0c0009;
		public static final int animation = 0x7f0c004e;
		public static final int selected = 0x7f0c0050;
		public static final int right = 0x7f0c000a;
		public static final int vertical = 0x7f0c0016;
		public static final int center_horizontal = 0x7f0c0002;
		public static final int center = 0x7f0c0001;
		public static final int fill = 0x7f0c0006;
		public static final int columnWidth = 0x7f0c0017;
		public static final int center_vertical = 0x7f0c0003;
		public static final int alwaysScroll = 0x7f0c0013;
		public static final int disabled = 0x7f0c0014;
		public static final int horizontal = 0x7f0c0015;
		public static final int none = 0x7f0c000e;
		public static final int normal = 0x7f0c0010;
		public static final int clip_horizontal = 0x7f0c0004;
		public static final int auto_fit = 0x7f0c001a;
		public static final int clip_vertical = 0x7f0c0005;
		public static final int bottom = 0x7f0c0000;
		public static final int fill_horizontal = 0x7f0c0007;

		// list
		public static final int comiclist_single_comic_dx_relative_container = 0x7f0c002e;
		public static final int comiclist_single_comic_sx_relative_container = 0x7f0c002c;
		public static final int comiclist_single_comic_title_view = 0x7f0c0030;
		public static final int comiclist_single_comic_relative_title_container = 0x7f0c002f;
		public static final int comiclist_single_comic_banner_view = 0x7f0c002d;
		public static final int comiclist_single_comic_customdatacontainer = 0x7f0c0032;
		public static final int comiclist_single_comic_relative_customdata_container = 0x7f0c0031;
		public static final int comiclist_single_comic_info_relative_icons_container = 0x7f0c0033;
		public static final int comiclist_single_comic_info_linear_icons_container = 0x7f0c0034;
		public static final int comiclist_single_comic_container_margin_right = 0x7f0c0035;
		public static final int comiclist_single_comic_container = 0x7f0c002b;

		// page index
		public static final int grid_view = 0x7f0c0036;
		public static final int country_picker_listview = 0x7f0c0038;
		public static final int country_picker_search = 0x7f0c0037;

		public static final int picker_row_icon_imageview = 0x7f0c003c;
		public static final int picker_row_title_textview = 0x7f0c003d;

		public static final int gallery_item_textview_relcontainer = 0x7f0c003a;
		public static final int gallery_item_imageview_relcontainer = 0x7f0c0039;
		public static final int gridview = 0x7f0c003b;

		// viewer
		public static final int reader_layout = 0x7f0c0044;
		public final static int comic_pages_container = 0x7f0c0045;

		public static final int reader_controls_comic_title_textview = 0x7f0c0040;

		public final static int navigation_gallery_container = 0x7f0c0047;
		public final static int navigation_gallery_view = 0x7f0c0048;

		public static final int reader_back_imageview = 0x7f0c003f;
		public static final int reader_add_bookmark_imageview = 0x7f0c0041;
		public static final int reader_language_imageview = 0x7f0c0042;
		public static final int reader_share_imageview = 0x7f0c0043;

		public final static int controls_container = 0x7f0c003e;

		public final static int singlecomicappLastPageImageView = 0x7f0c0049;

		public final static int country_picker_container = 0x7f0c0046;

		public final static int openStorePageImageButton = 0x7f0c004a;

		// general
		public final static int waiting_dialog_title = 0x7f0c004d;

		public final static int waiting_dialog_message = 0x7f0c004f;
	}

	public static final class integer {
		public static final int horizontalComicContainerScrollbarFadeDurationMillisecs = 2131230721;
		
		public static final int wait_animation_interval = 2131230722;
	}

	// dimension
	public static final class dimen {
		public static final int to_be_set_dimension = 0x7f070014;
		public static final int general_root_view_padding = 0x7f07000f;
		public static final int comic_item_internal_container_padding = 0x7f070002;

		public static final int textSize_large = 0x7f070011;
		public static final int textSize_medium = 0x7f070012;
		public static final int textSize_small = 0x7f070013;
		public static final int textSize_Xsmall = 0x7f070010;

		public static final int comiclist_single_comic_imgbanner_container_weight = 0x7f070003;
		public static final int comiclist_single_comic_info_container_title_weight = 0x7f070006;
		public static final int comiclist_single_comic_info_container_customdata_weight = 0x7f070004;
		public static final int comiclist_single_comic_info_container_icons_weight = 0x7f070005;
		public static final int comiclist_single_comic_info_container_weight = 0x7f070007;
		public static final int comics_scrollbar_size = 0x7f070008;

		// comic page index
		public static final int gallery_items_padding = 0x7f07000c;
		public static final int gallery_numberpage_textSize = 0x7f07000d;
		public static final int cp_dialog_height = 0x7f070009;
		public static final int cp_dialog_width = 0x7f07000a;
		public static final int fixed_adjustment_pixels_right_translation_dp = 0x7f07000b;

		public static final int gallery_top_controls_bar_padding = 0x7f07000e;

	}

	public static final class color {
		public static final int black = 0x7f060003;
		public static final int actionbar_text = 0x7f060002;
		public static final int actionbar_background = 0x7f060000;
		public static final int actionbar_light_background = 0x7f060001;
		public static final int orange = 0x7f06001a;

		public final static int dark_gray_65_opacity = 0x7f060014;
		public final static int dark_gray_50_opacity = 0x7f060013;
		public final static int dark_gray_80_opacity = 0x7f060015;
		public static final int dark_gray = 0x7f060012;
		public static final int navigation_drawer_item = 0x7f060017;
		public static final int navigation_drawer_item_counter = 0x7f060018;
		public static final int navigation_drawer_item_over = 0x7f060019;
		public static final int store_backgroud_color = 0x7f06001b;
		public static final int blue_light_vsbooks_debug = 0x7f060006;
		public static final int black_75_opacity = 0x7f060004;
		public static final int blue_debug = 0x7f060005;
		public static final int comic_item_backgroud_color = 0x7f060007;
		public static final int gold_debug = 0x7f060016;

		public final static int transparent = 0x7f06001c;

		public final static int white  = 0x7f06002a;
	}

	public static final class attr {
		public static final int numRows = 2130772007;
		public static final int scrollDirectionPortrait = 2130771999;
		public static final int transcriptMode = 2130771996;
		public static final int scrollDirectionLandscape = 2130772000;
		public static final int drawSelectorOnTop = 2130771993;
		public static final int gravity = 2130771968;
		public static final int horizontalSpacing = 2130772001;
		public static final int listSelector = 2130771992;
		public static final int scrollingCache = 2130771995;
		public static final int verticalSpacing = 2130772002;
		public static final int gridViewStyle = 2130771969;
		public static final int cacheColorHint = 2130771997;
		public static final int smoothScrollbar = 2130771998;
		public static final int columnWidth = 2130772004;
		public static final int stretchMode = 2130772003;
		public static final int rowHeight = 2130772005;
		public static final int stackFromBottom = 2130771994;
		public static final int numColumns = 2130772006;
	}

	public static final class style {
		public static final int VbProgressBar = 2131361796;
		public static final int CustomAlertDialogStyle = 2131361794;
		public static final int AppTheme = 2131361793;
		public static final int AppBaseTheme = 2131361792;
	}

	public static final class raw {
		public static final int comiclist_single_comic_device_width_scale_factor = 2131034114;
		public static final int comiclist_single_comic_height_scale_factor = 2131034115;
		public static final int reader_layout_controls_container_height_scale_factor = 2131034118;
		public static final int reader_layout_navigation_gallery_container_width_scale_factor = 2131034120;
		public final static int navigation_gallery_item_width_scale_factor = 2131034116;
		public final static int reader_layout_navigation_gallery_container_height_scale_factor = 2131034119;
		public final static int reader_layout_comic_pages_container_height_scale_factor = 2131034117;

	}

	public static final class styleable {
		public static final int[] TwoWayGridView = { co.ralbedex.sdk.R.attr.gravity, co.ralbedex.sdk.R.attr.horizontalSpacing, co.ralbedex.sdk.R.attr.verticalSpacing, co.ralbedex.sdk.R.attr.stretchMode, co.ralbedex.sdk.R.attr.columnWidth, co.ralbedex.sdk.R.attr.rowHeight, co.ralbedex.sdk.R.attr.numColumns, co.ralbedex.sdk.R.attr.numRows };
		public static final int[] TwoWayAbsListView = { co.ralbedex.sdk.R.attr.listSelector, co.ralbedex.sdk.R.attr.drawSelectorOnTop, co.ralbedex.sdk.R.attr.stackFromBottom, co.ralbedex.sdk.R.attr.scrollingCache, co.ralbedex.sdk.R.attr.transcriptMode, co.ralbedex.sdk.R.attr.cacheColorHint, co.ralbedex.sdk.R.attr.smoothScrollbar, co.ralbedex.sdk.R.attr.scrollDirectionPortrait, co.ralbedex.sdk.R.attr.scrollDirectionLandscape };
		public static final int TwoWayGridView_columnWidth = 4;
		public static final int TwoWayGridView_stretchMode = 3;
		public static final int TwoWayGridView_verticalSpacing = 2;
		public static final int TwoWayGridView_horizontalSpacing = 1;
		public static final int TwoWayGridView_gravity = 0;

		public static final int TwoWayGridView_numColumns = 6;
		public static final int TwoWayGridView_rowHeight = 5;
		public static final int TwoWayGridView_numRows = 7;

		public static final int TwoWayAbsListView_listSelector = 0;
		public static final int TwoWayAbsListView_drawSelectorOnTop = 1;
		public static final int TwoWayAbsListView_stackFromBottom = 2;
		public static final int TwoWayAbsListView_scrollingCache = 3;
		public static final int TwoWayAbsListView_transcriptMode = 4;
		public static final int TwoWayAbsListView_cacheColorHint = 5;
		public static final int TwoWayAbsListView_smoothScrollbar = 6;
		public static final int TwoWayAbsListView_scrollDirectionPortrait = 7;
		public static final int TwoWayAbsListView_scrollDirectionLandscape = 8;
	}

}
