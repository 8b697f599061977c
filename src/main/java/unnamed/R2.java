/*
 * Holds integer identifiers grouped by kind into nested classes that contain only constants:
 * animations, attributes, booleans, colors, dimensions, drawables, view ids, integers, layouts,
 * strings and styles. Styleable adds int arrays of attribute identifiers, each paired with index
 * constants that point into that array. No method is defined; other code reads the fields
 * directly. Every scalar field is a compile-time constant, so Java copies its value into each
 * class that reads it, and a changed value reaches those classes only when they are recompiled.
 * The Styleable arrays repeat Attr values as literal numbers rather than referring to Attr fields,
 * so the two must be kept in step by hand.
 */
package unnamed;

/** Class containing resource IDs */
public final class R2{

	/**
	 * Animation identifiers from 2130968578 to 2130968586. They rise in the same order as their
	 * alphabetical names, and the gap after popup_loading leaves 2130968579 and 2130968580 unnamed
	 * in this class.
	 */
	public static final class Anim{
		/**
		 * Drawable.popup_loading has the same name but the value 2130837541. The two are separate
		 * identifiers, and the nested class named in a reference decides which one the caller
		 * gets.
		 */
		public static final int popup_loading=2130968578;
		public static final int push_right_in=2130968581;
		public static final int push_right_out=2130968582;
		public static final int slide_in_from_bottom=2130968583;
		public static final int slide_in_from_top=2130968584;
		public static final int slide_out_to_bottom=2130968585;
		public static final int slide_out_to_top=2130968586;
	}

	/**
	 * Attribute identifiers within the block 2130771968 to 2130772054. They are listed
	 * alphabetically, not numerically. Styleable arrays copy these numbers, so changing a value
	 * here means changing every array entry that holds the old number. Names ending in 1, such as
	 * centered1, radius1 and clipPadding1, hold values distinct from the names without the suffix.
	 * The page-indicator arrays use the suffixed values and the flow-indicator arrays use the
	 * plain ones.
	 */
	public static final class Attr{
		public static final int activeColor=2130771974;
		public static final int activeType=2130771981;
		/**
		 * Shared by two Styleable arrays: Panel and Switcher both hold 2130772003 at index 0, so
		 * one attribute serves both groups.
		 */
		public static final int animationDuration=2130772003;
		public static final int centered=2130771977;
		/**
		 * Distinct from centered (2130772030 against 2130771977). CirclePageIndicator and
		 * LinePageIndicator list this value, while CircleFlowIndicator lists centered.
		 */
		public static final int centered1=2130772030;
		public static final int circleSeparation=2130771979;
		public static final int clipPadding=2130771983;
		public static final int clipPadding1=2130772041;
		public static final int closedHandle=2130772010;
		public static final int content=2130772006;
		public static final int customTypeface=2130771991;
		public static final int decreaseButton=2130772016;
		public static final int fadeDelay=2130772053;
		public static final int fadeLength=2130772054;
		public static final int fadeOut=2130771978;
		public static final int fades=2130772052;
		public static final int fillColor=2130772034;
		public static final int footerColor=2130771989;
		public static final int footerColor1=2130772042;
		public static final int footerIndicatorHeight=2130772045;
		public static final int footerIndicatorStyle=2130772044;
		public static final int footerIndicatorUnderlinePadding=2130772046;
		public static final int footerLineHeight=2130771988;
		public static final int footerLineHeight1=2130772043;
		public static final int footerPadding=2130772047;
		public static final int footerTriangleHeight=2130771990;
		public static final int gapWidth=2130772040;
		public static final int handle=2130772005;
		public static final int headerDivider=2130771992;
		public static final int headerDividerHeight=2130771993;
		public static final int hsvSelectBackground=2130772021;
		public static final int hsvSelectTextColor=2130772020;
		public static final int hsvTextColor=2130772019;
		public static final int hsvTextSize=2130772018;
		public static final int idleTimeout=2130772015;
		public static final int inactiveColor=2130771975;
		public static final int inactiveType=2130771980;
		public static final int increaseButton=2130772017;
		public static final int is3D=2130771973;
		/**
		 * The lowest value in this class; Styleable.MyView holds it at index 0.
		 */
		public static final int isHeaderVisiable=2130771968;
		public static final int isShowFooter=2130772000;
		public static final int isShowHeader=2130772001;
		public static final int leftRate=2130771971;
		public static final int linePosition=2130772048;
		public static final int lineWidth=2130772039;
		public static final int linearFlying=2130772007;
		public static final int openedHandle=2130772009;
		public static final int pageColor=2130772035;
		public static final int position=2130772004;
		public static final int ptrAdapterViewBackground=2130771994;
		/**
		 * The highest value in the PullToRefresh block, so it is index 10 there, the last
		 * position.
		 */
		public static final int ptrDrawable=2130772002;
		public static final int ptrHeaderBackground=2130771995;
		public static final int ptrHeaderSubTextColor=2130771997;
		public static final int ptrHeaderTextColor=2130771996;
		public static final int ptrMode=2130771998;
		public static final int ptrShowIndicator=2130771999;
		/**
		 * Read through CircleFlowIndicator at index 2. CirclePageIndicator lists radius1
		 * (2130772036) instead.
		 */
		public static final int radius=2130771976;
		public static final int radius1=2130772036;
		public static final int rightRate=2130771972;
		public static final int roundHeight=2130772023;
		public static final int roundWidth=2130772022;
		public static final int selectedBold=2130771985;
		public static final int selectedBold1=2130772049;
		public static final int selectedColor=2130771984;
		/**
		 * Appears in three arrays at different positions: LinePageIndicator index 2,
		 * TitlePageIndicator index 3 and UnderlinePageIndicator index 1. Each array therefore
		 * needs its own index constant for it.
		 */
		public static final int selectedColor1=2130772031;
		public static final int selectedSize=2130771986;
		public static final int sidebuffer=2130771970;
		public static final int snap=2130772037;
		public static final int strokeColor=2130772038;
		/**
		 * Listed in both CirclePageIndicator and LinePageIndicator, at index 3 in each. In both
		 * arrays two smaller numbers come before it, 16842948 and 16842964 in one and 16842964 and
		 * centered1 in the other.
		 */
		public static final int strokeWidth=2130772032;
		public static final int textColor=2130771987;
		public static final int textSize=2130771969;
		public static final int titlePadding=2130771982;
		public static final int titlePadding1=2130772050;
		public static final int topPadding=2130772051;
		public static final int transitionDrawable=2130772011;
		public static final int transitionDrawableLength=2130772012;
		public static final int transitionTextColorDown=2130772014;
		public static final int transitionTextColorUp=2130772013;
		public static final int unselectedColor1=2130772033;
		public static final int vpiCirclePageIndicatorStyle=2130772024;
		public static final int vpiIconPageIndicatorStyle=2130772025;
		public static final int vpiLinePageIndicatorStyle=2130772026;
		public static final int vpiTabPageIndicatorStyle=2130772028;
		public static final int vpiTitlePageIndicatorStyle=2130772027;
		public static final int vpiUnderlinePageIndicatorStyle=2130772029;
		public static final int weight=2130772008;
	}

	/**
	 * Boolean identifiers, running without gaps from 2131099648 to 2131099654. The two ga_ entries
	 * take the lowest values even though they are listed after the default_ entries.
	 */
	public static final class Bool{
		public static final int default_circle_indicator_centered=2131099650;
		public static final int default_circle_indicator_snap=2131099651;
		public static final int default_line_indicator_centered=2131099652;
		public static final int default_title_indicator_selected_bold=2131099653;
		public static final int default_underline_indicator_fades=2131099654;
		public static final int ga_autoActivityTracking=2131099648;
		public static final int ga_reportUncaughtExceptions=2131099649;
	}

	/**
	 * Color identifiers within 2131230720 to 2131230775. Names are sorted with capitalised names
	 * first, so the values are not in numeric order. For example, TextColorGray (2131230739) is
	 * listed above TextColorWhite (2131230738).
	 */
	public static final class Color{
		public static final int TextColorBlack=2131230737;
		public static final int TextColorGray=2131230739;
		public static final int TextColorWhite=2131230738;
		public static final int ToastBgColor=2131230740;
		public static final int bgColor=2131230745;
		public static final int btnColor=2131230741;
		public static final int calendar_content_defualt_bg=2131230730;
		public static final int calendar_content_defualt_text_color=2131230729;
		public static final int calendar_content_line=2131230728;
		public static final int calendar_invalid_bg=2131230727;
		public static final int calendar_invalid_text=2131230733;
		public static final int calendar_month_color=2131230732;
		public static final int calendar_select_bg=2131230724;
		public static final int calendar_title_bg=2131230725;
		public static final int calendar_title_text_color=2131230731;
		public static final int calendar_title_two_bg=2131230726;
		public static final int default_circle_indicator_fill_color=2131230760;
		public static final int default_circle_indicator_page_color=2131230761;
		public static final int default_circle_indicator_stroke_color=2131230762;
		public static final int default_line_indicator_selected_color=2131230763;
		public static final int default_line_indicator_unselected_color=2131230764;
		public static final int default_title_indicator_footer_color=2131230765;
		public static final int default_title_indicator_selected_color=2131230766;
		public static final int default_title_indicator_text_color=2131230767;
		public static final int default_underline_indicator_selected_color=2131230768;
		public static final int dialog_tiltle_blue=2131230751;
		public static final int dialog_transparent=2131230722;
		public static final int downLoadBackFocus=2131230749;
		public static final int downLoadBackNomal=2131230748;
		public static final int downLoadBackPressed=2131230750;
		public static final int downLoadTextNomal=2131230746;
		public static final int downLoadTextPressed=2131230747;
		public static final int item_gray_flag_color=2131230734;
		public static final int listview_footer_background=2131230720;
		public static final int menu_item_bg=2131230736;
		public static final int page_index_black_transparent=2131230723;
		public static final int secondbtntextColor=2131230743;
		public static final int textColorforCheckBox=2131230744;
		public static final int textColorforItemTitle=2131230742;
		public static final int transparent=2131230721;
		/**
		 * viewpager_dark_theme and viewpager_light_theme hold the two highest values in this
		 * class, 2131230774 and 2131230775.
		 */
		public static final int viewpager_dark_theme=2131230774;
		public static final int viewpager_light_theme=2131230775;
		public static final int vpi__background_holo_dark=2131230752;
		public static final int vpi__background_holo_light=2131230753;
		public static final int vpi__bright_foreground_disabled_holo_dark=2131230756;
		public static final int vpi__bright_foreground_disabled_holo_light=2131230757;
		public static final int vpi__bright_foreground_holo_dark=2131230754;
		public static final int vpi__bright_foreground_holo_light=2131230755;
		public static final int vpi__bright_foreground_inverse_holo_dark=2131230758;
		public static final int vpi__bright_foreground_inverse_holo_light=2131230759;
		public static final int wheel_item_bg=2131230735;
	}

	/**
	 * Dimension identifiers from 2131296256 to 2131296280. The default_ entries fill 2131296268 to
	 * 2131296280, and the dialog, indicator and refresh entries fill 2131296256 to 2131296267
	 * below them.
	 */
	public static final class Dimen{
		public static final int default_circle_indicator_radius=2131296268;
		public static final int default_circle_indicator_stroke_width=2131296269;
		public static final int default_line_indicator_gap_width=2131296271;
		public static final int default_line_indicator_line_width=2131296270;
		public static final int default_line_indicator_stroke_width=2131296272;
		public static final int default_title_indicator_clip_padding=2131296273;
		public static final int default_title_indicator_footer_indicator_height=2131296275;
		public static final int default_title_indicator_footer_indicator_underline_padding=2131296276;
		public static final int default_title_indicator_footer_line_height=2131296274;
		public static final int default_title_indicator_footer_padding=2131296277;
		public static final int default_title_indicator_text_size=2131296278;
		public static final int default_title_indicator_title_padding=2131296279;
		public static final int default_title_indicator_top_padding=2131296280;
		public static final int dialog_bottom_margin=2131296265;
		public static final int dialog_btn_close_right_margin=2131296266;
		public static final int dialog_btn_close_top_margin=2131296267;
		public static final int dialog_left_margin=2131296262;
		public static final int dialog_right_margin=2131296264;
		public static final int dialog_top_margin=2131296263;
		public static final int indicator_corner_radius=2131296259;
		public static final int indicator_internal_padding=2131296260;
		public static final int indicator_right_padding=2131296258;
		public static final int no_data_text_padding_top=2131296257;
		public static final int pull_refresh_listview_text_size=2131296261;
		public static final int refresh_text=2131296256;
	}

	/**
	 * Drawable identifiers that rise with their alphabetical names from 2130837504 to 2130837590.
	 * Jumps between neighbours, such as 2130837512 to 2130837517, leave the numbers in between
	 * unnamed in this class.
	 */
	public static final class Drawable{
		public static final int arrow_down=2130837504;
		public static final int arrow_up=2130837505;
		public static final int book_dining_select_time=2130837506;
		public static final int btn_code_lock_default=2130837507;
		public static final int btn_code_lock_touched=2130837508;
		public static final int close_normal=2130837509;
		public static final int close_press=2130837510;
		public static final int close_selector=2130837511;
		public static final int default_ptr_drawable=2130837512;
		public static final int dialog_bg=2130837517;
		public static final int dialog_bg_click=2130837518;
		public static final int dialog_bg_normal=2130837519;
		public static final int dialog_button_colorlist=2130837520;
		public static final int dialog_button_submit=2130837521;
		public static final int dialog_cut_line=2130837522;
		public static final int dialog_split_h=2130837523;
		public static final int dialog_split_v=2130837524;
		public static final int down_show_bg=2130837525;
		public static final int down_show_normal=2130837526;
		public static final int down_show_pressed=2130837527;
		public static final int indicator_bg_bottom=2130837530;
		public static final int indicator_bg_top=2130837531;
		public static final int indicator_code_lock_drag_direction_green_up=2130837532;
		public static final int indicator_code_lock_drag_direction_red_up=2130837533;
		public static final int indicator_code_lock_point_area_default=2130837534;
		public static final int indicator_code_lock_point_area_green=2130837535;
		public static final int indicator_code_lock_point_area_red=2130837536;
		public static final int info=2130837537;
		public static final int infoicon=2130837538;
		public static final int popup_bg=2130837540;
		/**
		 * Same name as Anim.popup_loading but a different number; code must qualify it with
		 * Drawable to get this one.
		 */
		public static final int popup_loading=2130837541;
		/**
		 * Strings.refresh shares this name with the value 2131034153, so the enclosing class in
		 * the reference picks between them.
		 */
		public static final int refresh=2130837542;
		public static final int refresh_button=2130837543;
		public static final int refresh_push=2130837544;
		public static final int title=2130837565;
		public static final int title_background=2130837566;
		public static final int tongyong_anniu=2130837567;
		public static final int tongyong_anniu_off=2130837570;
		public static final int tongyong_anniu_on=2130837571;
		public static final int viewpager_tab_indicator=2130837580;
		public static final int viewpager_tab_selected_focused_holo=2130837581;
		public static final int viewpager_tab_selected_holo=2130837582;
		public static final int viewpager_tab_selected_pressed_holo=2130837583;
		public static final int viewpager_tab_unselected_focused_holo=2130837584;
		public static final int viewpager_tab_unselected_holo=2130837585;
		public static final int viewpager_tab_unselected_pressed_holo=2130837586;
		public static final int wheel_bg=2130837587;
		public static final int wheel_val=2130837588;
		public static final int wheelview_current_item_shape=2130837589;
		public static final int zhinengdiancai_huancai=2130837590;
	}

	/**
	 * View and tag identifiers from 2131165184 to 2131165276. The block from stroke (2131165184)
	 * to underline (2131165199) holds short names such as both, top, left, fill and none, together
	 * with gridview, webview and the two tag_image_ entries. The rest lie above it.
	 */
	public static final class Id{
		public static final int AlipayTitle=2131165226;
		public static final int both=2131165188;
		public static final int bottom=2131165190;
		public static final int btn_refresh=2131165227;
		public static final int btn_show=2131165255;
		public static final int dialog_button_group=2131165247;
		public static final int dialog_content_view=2131165246;
		public static final int dialog_divider=2131165244;
		public static final int dialog_message=2131165245;
		/**
		 * Drawable.dialog_split_v has the same name with the value 2130837524; the two are
		 * unrelated numbers.
		 */
		public static final int dialog_split_v=2131165249;
		public static final int dialog_title=2131165243;
		public static final int et_text=2131165253;
		public static final int fill=2131165185;
		public static final int footer_content=2131165228;
		public static final int gridview=2131165193;
		public static final int header_content=2131165231;
		public static final int img_popup=2131165267;
		public static final int item_text=2131165259;
		public static final int iv_center_loading_block=2131165275;
		public static final int iv_headerDivider=2131165271;
		public static final int left=2131165191;
		public static final int left_button=2131165248;
		public static final int linearlayout_header_text=2131165269;
		public static final int ll_item_view=2131165276;
		public static final int lv_item=2131165251;
		public static final int mainView=2131165224;
		public static final int none=2131165197;
		public static final int pullDownFromTop=2131165186;
		public static final int pullUpFromBottom=2131165187;
		public static final int pull_to_refresh_image=2131165234;
		public static final int pull_to_refresh_progress=2131165230;
		public static final int pull_to_refresh_progress_left=2131165273;
		public static final int pull_to_refresh_progress_right=2131165270;
		public static final int pull_to_refresh_sub_text=2131165272;
		public static final int pull_to_refresh_text=2131165229;
		public static final int pull_to_refresh_time=2131165233;
		public static final int refresh_prompt_text=2131165232;
		public static final int right=2131165192;
		public static final int right_button=2131165250;
		public static final int rl_item=2131165274;
		public static final int rv_select_bg=2131165261;
		public static final int rv_show=2131165254;
		public static final int stroke=2131165184;
		public static final int sv_content=2131165260;
		/**
		 * Sits next to tag_image_url: 2131165196 here against 2131165195 there, in the reverse of
		 * their listed order.
		 */
		public static final int tag_image_position=2131165196;
		public static final int tag_image_url=2131165195;
		public static final int top=2131165189;
		public static final int tv_info=2131165252;
		public static final int tv_popup=2131165268;
		public static final int triangle=2131165198;
		public static final int underline=2131165199;
		/**
		 * webView and webview differ only in letter case and hold different values (2131165225 and
		 * 2131165194). Java names are case-sensitive, so both fields exist and a caller gets
		 * whichever spelling it writes.
		 */
		public static final int webView=2131165225;
		public static final int webview=2131165194;
	}

	/**
	 * Integer identifiers, contiguous from 2131492864 to 2131492868. All five carry default_
	 * names, and their values rise in listed order.
	 */
	public static final class Integers{
		public static final int default_circle_indicator_orientation=2131492864;
		public static final int default_title_indicator_footer_indicator_style=2131492865;
		public static final int default_title_indicator_line_position=2131492866;
		public static final int default_underline_indicator_fade_delay=2131492867;
		public static final int default_underline_indicator_fade_length=2131492868;
	}

	/**
	 * Layout identifiers that rise with their names from 2130903046 to 2130903063. Gaps such as
	 * the one between 2130903049 and 2130903051 leave numbers unnamed in this class.
	 */
	public static final class Layout{
		public static final int alipay=2130903046;
		public static final int alipay_title=2130903047;
		public static final int auto_refresh_footer=2130903048;
		public static final int auto_refresh_header=2130903049;
		public static final int dialog_alert=2130903051;
		public static final int drop_down_item=2130903052;
		public static final int drop_down_view=2130903053;
		public static final int horizontal_selector_item_view=2130903055;
		public static final int horizontal_selector_view=2130903056;
		public static final int popup=2130903060;
		public static final int pull_to_refresh_footer=2130903061;
		public static final int pull_to_refresh_header=2130903062;
		public static final int sliding_around_view=2130903063;
	}

	/**
	 * String identifiers from 2131034112 to 2131034161. The weekday fields are listed
	 * alphabetically, but their values rise one step at a time in calendar order, from Mon at
	 * 2131034137 to Sun at 2131034143.
	 */
	public static final class Strings{
		public static final int Fri=2131034141;
		public static final int Mon=2131034137;
		public static final int Sat=2131034142;
		public static final int Sun=2131034143;
		public static final int Thu=2131034140;
		public static final int Tue=2131034138;
		public static final int Wed=2131034139;
		public static final int app_name=2131034114;
		public static final int cancel=2131034151;
		public static final int cancel_install_alipay=2131034158;
		public static final int cancel_install_msp=2131034157;
		public static final int confirm_title=2131034149;
		public static final int content_description_icon=2131034152;
		public static final int download=2131034155;
		public static final int download_fail=2131034156;
		public static final int downloading_data=2131034115;
		public static final int ensure=2131034150;
		public static final int exit_prompt=2131034128;
		/**
		 * ga_trackingId (2131034112) and google_ga_trackingId (2131034113) are separate entries,
		 * so code must name the one it means.
		 */
		public static final int ga_trackingId=2131034112;
		public static final int google_ga_trackingId=2131034113;
		public static final int hours=2131034146;
		public static final int http_flag=2131034116;
		public static final int install_alipay=2131034161;
		public static final int install_msp=2131034160;
		public static final int minutes=2131034147;
		public static final int more_check_version_no_sdcard=2131034123;
		public static final int msg_operate_fail_try_again=2131034126;
		public static final int must_be_exactly=2131034129;
		public static final int network_error_toast_test=2131034117;
		public static final int network_is_not_available=2131034127;
		public static final int no_data=2131034125;
		public static final int no_more_data=2131034124;
		public static final int processing=2131034154;
		public static final int pull_down_to_refresh_pull_label=2131034119;
		public static final int pull_to_refresh_from_bottom_refreshing_label=2131034131;
		public static final int pull_to_refresh_from_bottom_release_label=2131034130;
		public static final int pull_to_refresh_header_subtext_label=2131034122;
		public static final int pull_to_refresh_pull_label=2131034118;
		public static final int pull_to_refresh_refreshing_label=2131034121;
		public static final int pull_to_refresh_release_label=2131034120;
		public static final int redo=2131034159;
		/**
		 * Shares its name with Drawable.refresh (2130837542); only the enclosing class tells them
		 * apart.
		 */
		public static final int refresh=2131034153;
		public static final int seconds=2131034148;
		public static final int the_month=2131034145;
		public static final int todaty=2131034144;
		public static final int weixin_share_dialog_cancel=2131034134;
		public static final int weixin_share_dialog_install=2131034135;
		public static final int weixin_share_dialog_update=2131034136;
		public static final int weixin_share_not_install_message=2131034132;
		public static final int weixin_share_not_support_message=2131034133;
	}

	/**
	 * Seven style identifiers filling 2131427328 to 2131427334 without gaps. ContentOverlay takes
	 * the lowest value and TextAppearance_TabPageIndicator the third lowest.
	 */
	public static final class Style{
		public static final int AlertDialog=2131427329;
		public static final int ContentOverlay=2131427328;
		public static final int TextAppearance_TabPageIndicator=2131427333;
		public static final int Theme_PageIndicatorDefaults=2131427330;
		public static final int Widget=2131427331;
		public static final int Widget_IconPageIndicator=2131427334;
		public static final int Widget_TabPageIndicator=2131427332;
	}

	/**
	 * Each int[] lists the attribute identifiers for one group. Each Group_name constant is a
	 * zero-based position in that group's array, not an identifier. For example,
	 * CircleFlowIndicator_radius is 2, and CircleFlowIndicator[2] is 2130771976, the value of
	 * Attr.radius. Every array is in ascending numeric order, so an index follows the numeric rank
	 * of its attribute, not the alphabetical order of the index constants. Inserting an attribute
	 * in the middle of an array shifts the index of every later entry.
	 */
	public static final class Styleable{
		/**
		 * Holds eight consecutive Attr values, activeColor (2130771974) through activeType
		 * (2130771981). inactiveType (2130771980) is numerically just below activeType, which is
		 * why they take indexes 6 and 7.
		 */
		public static final int[] CircleFlowIndicator=new int[]{2130771974,2130771975,2130771976,2130771977,2130771978,2130771979,2130771980,2130771981};
		public static final int CircleFlowIndicator_activeColor=0;
		public static final int CircleFlowIndicator_activeType=7;
		public static final int CircleFlowIndicator_centered=3;
		public static final int CircleFlowIndicator_circleSeparation=5;
		public static final int CircleFlowIndicator_fadeOut=4;
		public static final int CircleFlowIndicator_inactiveColor=1;
		public static final int CircleFlowIndicator_inactiveType=6;
		public static final int CircleFlowIndicator_radius=2;
		/**
		 * The first two entries, 16842948 and 16842964, match no Attr field, and their index
		 * constants carry an android_ prefix. As the smallest numbers they take indexes 0 and 1,
		 * with orientation before background. The seven Attr values follow at indexes 2 to 8.
		 */
		public static final int[] CirclePageIndicator=new int[]{16842948,16842964,2130772030,2130772032,2130772034,2130772035,2130772036,2130772037,2130772038};
		public static final int CirclePageIndicator_android_background=1;
		public static final int CirclePageIndicator_android_orientation=0;
		public static final int CirclePageIndicator_centered1=2;
		public static final int CirclePageIndicator_fillColor=4;
		public static final int CirclePageIndicator_pageColor=5;
		public static final int CirclePageIndicator_radius1=6;
		public static final int CirclePageIndicator_snap=7;
		public static final int CirclePageIndicator_strokeColor=8;
		public static final int CirclePageIndicator_strokeWidth=3;
		/**
		 * Four consecutive Attr values, from hsvTextSize (2130772018) to hsvSelectBackground
		 * (2130772021), so indexes 0 to 3 follow that numeric order.
		 */
		public static final int[] HorizontalSelectorView=new int[]{2130772018,2130772019,2130772020,2130772021};
		public static final int HorizontalSelectorView_hsvSelectBackground=3;
		public static final int HorizontalSelectorView_hsvSelectTextColor=2;
		public static final int HorizontalSelectorView_hsvTextColor=1;
		public static final int HorizontalSelectorView_hsvTextSize=0;
		/**
		 * Shares 16842964 (android_background), centered1, strokeWidth and selectedColor1 with
		 * other page-indicator arrays, but at its own positions. lineWidth (2130772039) and
		 * gapWidth (2130772040) are the largest numbers here, so they come last at 5 and 6.
		 */
		public static final int[] LinePageIndicator=new int[]{16842964,2130772030,2130772031,2130772032,2130772033,2130772039,2130772040};
		public static final int LinePageIndicator_android_background=0;
		public static final int LinePageIndicator_centered1=1;
		public static final int LinePageIndicator_gapWidth=6;
		public static final int LinePageIndicator_lineWidth=5;
		public static final int LinePageIndicator_selectedColor1=2;
		public static final int LinePageIndicator_strokeWidth=3;
		public static final int LinePageIndicator_unselectedColor1=4;
		/**
		 * Two entries: isHeaderVisiable at 0 and textSize at 1, the two lowest values in Attr.
		 */
		public static final int[] MyView=new int[]{2130771968,2130771969};
		public static final int MyView_isHeaderVisiable=0;
		public static final int MyView_textSize=1;
		/**
		 * Eight consecutive Attr values from animationDuration (2130772003) to closedHandle
		 * (2130772010). openedHandle is one below closedHandle, so it gets index 6 and
		 * closedHandle gets 7.
		 */
		public static final int[] Panel=new int[]{2130772003,2130772004,2130772005,2130772006,2130772007,2130772008,2130772009,2130772010};
		public static final int Panel_animationDuration=0;
		public static final int Panel_closedHandle=7;
		public static final int Panel_content=3;
		public static final int Panel_handle=2;
		public static final int Panel_linearFlying=4;
		public static final int Panel_openedHandle=6;
		public static final int Panel_position=1;
		public static final int Panel_weight=5;
		/**
		 * Eleven consecutive Attr values from headerDivider (2130771992) to ptrDrawable
		 * (2130772002), indexed 0 to 10. isShowFooter and isShowHeader sit at 8 and 9, between the
		 * ptr entries.
		 */
		public static final int[] PullToRefresh=new int[]{2130771992,2130771993,2130771994,2130771995,2130771996,2130771997,2130771998,2130771999,2130772000,2130772001,2130772002};
		public static final int PullToRefresh_headerDivider=0;
		public static final int PullToRefresh_headerDividerHeight=1;
		public static final int PullToRefresh_isShowFooter=8;
		public static final int PullToRefresh_isShowHeader=9;
		public static final int PullToRefresh_ptrAdapterViewBackground=2;
		public static final int PullToRefresh_ptrDrawable=10;
		public static final int PullToRefresh_ptrHeaderBackground=3;
		public static final int PullToRefresh_ptrHeaderSubTextColor=5;
		public static final int PullToRefresh_ptrHeaderTextColor=4;
		public static final int PullToRefresh_ptrMode=6;
		public static final int PullToRefresh_ptrShowIndicator=7;
		/**
		 * roundWidth (2130772022) is numerically below roundHeight (2130772023), so width is index
		 * 0 even though the height constant is listed first.
		 */
		public static final int[] RoundCornerImageView=new int[]{2130772022,2130772023};
		public static final int RoundCornerImageView_roundHeight=1;
		public static final int RoundCornerImageView_roundWidth=0;
		/**
		 * Four consecutive values from transitionDrawable (2130772011). transitionTextColorUp is
		 * one below transitionTextColorDown, giving Up index 2 and Down index 3.
		 */
		public static final int[] SmoothButton=new int[]{2130772011,2130772012,2130772013,2130772014};
		public static final int SmoothButton_transitionDrawable=0;
		public static final int SmoothButton_transitionDrawableLength=1;
		public static final int SmoothButton_transitionTextColorDown=3;
		public static final int SmoothButton_transitionTextColorUp=2;
		/**
		 * Not a consecutive block: animationDuration (2130772003), also used by Panel, heads the
		 * array. idleTimeout, decreaseButton and increaseButton follow at 2130772015 to
		 * 2130772017.
		 */
		public static final int[] Switcher=new int[]{2130772003,2130772015,2130772016,2130772017};
		public static final int Switcher_animationDuration=0;
		public static final int Switcher_decreaseButton=2;
		public static final int Switcher_idleTimeout=1;
		public static final int Switcher_increaseButton=3;
		/**
		 * Ten consecutive Attr values from titlePadding (2130771982) to customTypeface
		 * (2130771991). This array uses the plain names where TitlePageIndicator uses the
		 * 1-suffixed ones.
		 */
		public static final int[] TitleFlowIndicator=new int[]{2130771982,2130771983,2130771984,2130771985,2130771986,2130771987,2130771988,2130771989,2130771990,2130771991};
		public static final int TitleFlowIndicator_clipPadding=1;
		public static final int TitleFlowIndicator_customTypeface=9;
		public static final int TitleFlowIndicator_footerColor=7;
		public static final int TitleFlowIndicator_footerLineHeight=6;
		public static final int TitleFlowIndicator_footerTriangleHeight=8;
		public static final int TitleFlowIndicator_selectedBold=3;
		public static final int TitleFlowIndicator_selectedColor=2;
		public static final int TitleFlowIndicator_selectedSize=4;
		public static final int TitleFlowIndicator_textColor=5;
		public static final int TitleFlowIndicator_titlePadding=0;
		/**
		 * The three entries that match no Attr field, 16842901, 16842904 and 16842964, take
		 * indexes 0 to 2 as android_textSize, android_textColor and android_background.
		 * selectedColor1 follows at 3. The remaining eleven entries run consecutively from
		 * clipPadding1 (2130772041) to topPadding (2130772051) at indexes 4 to 14.
		 */
		public static final int[] TitlePageIndicator=new int[]{16842901,16842904,16842964,2130772031,2130772041,2130772042,2130772043,2130772044,2130772045,2130772046,2130772047,2130772048,2130772049,2130772050,2130772051};
		public static final int TitlePageIndicator_android_background=2;
		public static final int TitlePageIndicator_android_textColor=1;
		public static final int TitlePageIndicator_android_textSize=0;
		public static final int TitlePageIndicator_clipPadding1=4;
		public static final int TitlePageIndicator_footerColor1=5;
		public static final int TitlePageIndicator_footerIndicatorHeight=8;
		public static final int TitlePageIndicator_footerIndicatorStyle=7;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding=9;
		public static final int TitlePageIndicator_footerLineHeight1=6;
		public static final int TitlePageIndicator_footerPadding=10;
		public static final int TitlePageIndicator_linePosition=11;
		public static final int TitlePageIndicator_selectedBold1=12;
		public static final int TitlePageIndicator_selectedColor1=3;
		public static final int TitlePageIndicator_titlePadding1=13;
		public static final int TitlePageIndicator_topPadding=14;
		/**
		 * 16842964 at index 0 and selectedColor1 at index 1 also appear in other arrays. fades,
		 * fadeDelay and fadeLength (2130772052 to 2130772054) follow at 2 to 4.
		 */
		public static final int[] UnderlinePageIndicator=new int[]{16842964,2130772031,2130772052,2130772053,2130772054};
		public static final int UnderlinePageIndicator_android_background=0;
		public static final int UnderlinePageIndicator_fadeDelay=3;
		public static final int UnderlinePageIndicator_fadeLength=4;
		public static final int UnderlinePageIndicator_fades=2;
		public static final int UnderlinePageIndicator_selectedColor1=1;
		/**
		 * Six consecutive Attr values, 2130772024 to 2130772029. vpiTitlePageIndicatorStyle is one
		 * below vpiTabPageIndicatorStyle, which is why Title is index 3 and Tab is index 4.
		 */
		public static final int[] ViewPagerIndicator=new int[]{2130772024,2130772025,2130772026,2130772027,2130772028,2130772029};
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle=0;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle=1;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle=2;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle=4;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle=3;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle=5;
		/**
		 * The only group whose name starts in lower case. It holds four consecutive Attr values
		 * from sidebuffer (2130771970) to is3D (2130771973), indexed 0 to 3 in that order.
		 */
		public static final int[] fling_view=new int[]{2130771970,2130771971,2130771972,2130771973};
		public static final int fling_view_is3D=3;
		public static final int fling_view_leftRate=1;
		public static final int fling_view_rightRate=2;
		public static final int fling_view_sidebuffer=0;
	}

}
