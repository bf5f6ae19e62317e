/*
 * Holds a fixed table of public int constants, one per drawable name, with no methods beyond the
 * implicit constructor. Most fields are given their value inline, so they are compile-time
 * constants whose values are copied into any class that reads them. Two fields are blank finals
 * set in the static initializer, so reads of them go through the field and first trigger
 * initialization of this class. Names run in character order and values rise strictly with them,
 * so every value is distinct, and nothing changes after class initialization.
 */
package com.ixvovo.mmrmmission;

/**
 * Declared final so it cannot be subclassed. With no constructor written, Java supplies a public
 * no-argument one, though every member is static, so an instance carries nothing.
 */
public final class DrawableResources {
	/**
	 * Starts the listing. 2131230728 is the lowest value here and white_radius at 2131231019 the
	 * highest, a span of 291 that stays 16252628 below Integer.MAX_VALUE, so every value fits in
	 * an int without overflow.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
	public static final int abc_action_bar_item_background_material = 2131230729;
	public static final int abc_btn_borderless_material = 2131230730;
	public static final int abc_btn_check_material = 2131230731;
	public static final int abc_btn_check_material_anim = 2131230732;
	/**
	 * Names compare character by character, so numeric suffixes sort as text: _000 comes before
	 * _015, and both come before abc_btn_colored_material because "check" sorts ahead of
	 * "colored".
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
	public static final int abc_btn_colored_material = 2131230735;
	public static final int abc_btn_default_mtrl_shape = 2131230736;
	public static final int abc_btn_radio_material = 2131230737;
	public static final int abc_btn_radio_material_anim = 2131230738;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
	public static final int abc_cab_background_internal_bg = 2131230743;
	public static final int abc_cab_background_top_material = 2131230744;
	public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
	public static final int abc_control_background_material = 2131230746;
	public static final int abc_dialog_material_background = 2131230747;
	public static final int abc_edit_text_material = 2131230748;
	public static final int abc_ic_ab_back_material = 2131230749;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
	public static final int abc_ic_clear_material = 2131230751;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
	public static final int abc_ic_go_search_api_material = 2131230753;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
	public static final int abc_ic_menu_overflow_material = 2131230756;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
	public static final int abc_ic_search_api_material = 2131230760;
	public static final int abc_ic_voice_search_api_material = 2131230761;
	public static final int abc_item_background_holo_dark = 2131230762;
	public static final int abc_item_background_holo_light = 2131230763;
	public static final int abc_list_divider_material = 2131230764;
	public static final int abc_list_divider_mtrl_alpha = 2131230765;
	public static final int abc_list_focused_holo = 2131230766;
	public static final int abc_list_longpressed_holo = 2131230767;
	public static final int abc_list_pressed_holo_dark = 2131230768;
	public static final int abc_list_pressed_holo_light = 2131230769;
	/**
	 * Within this selector group the order is background_transition, then disabled, then plain
	 * holo, each with dark before light, and the values climb by one through all six entries.
	 */
	public static final int abc_list_selector_background_transition_holo_dark = 2131230770;
	public static final int abc_list_selector_background_transition_holo_light = 2131230771;
	public static final int abc_list_selector_disabled_holo_dark = 2131230772;
	public static final int abc_list_selector_disabled_holo_light = 2131230773;
	public static final int abc_list_selector_holo_dark = 2131230774;
	public static final int abc_list_selector_holo_light = 2131230775;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230776;
	public static final int abc_popup_background_mtrl_mult = 2131230777;
	public static final int abc_ratingbar_indicator_material = 2131230778;
	public static final int abc_ratingbar_material = 2131230779;
	public static final int abc_ratingbar_small_material = 2131230780;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230781;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131230784;
	public static final int abc_scrubber_track_mtrl_alpha = 2131230785;
	public static final int abc_seekbar_thumb_material = 2131230786;
	public static final int abc_seekbar_tick_mark_material = 2131230787;
	public static final int abc_seekbar_track_material = 2131230788;
	public static final int abc_spinner_mtrl_am_alpha = 2131230789;
	public static final int abc_spinner_textfield_background_material = 2131230790;
	public static final int abc_star_black_48dp = 2131230791;
	public static final int abc_star_half_black_48dp = 2131230792;
	public static final int abc_switch_thumb_material = 2131230793;
	public static final int abc_switch_track_mtrl_alpha = 2131230794;
	public static final int abc_tab_indicator_material = 2131230795;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
	public static final int abc_text_cursor_material = 2131230797;
	public static final int abc_text_select_handle_left_mtrl = 2131230798;
	public static final int abc_text_select_handle_middle_mtrl = 2131230799;
	public static final int abc_text_select_handle_right_mtrl = 2131230800;
	/**
	 * "textfield" sorts after "text_select" because the underscore character ranks below the
	 * letter f, which is why these entries follow the select-handle ones.
	 */
	public static final int abc_textfield_activated_mtrl_alpha = 2131230801;
	public static final int abc_textfield_default_mtrl_alpha = 2131230802;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;
	public static final int abc_textfield_search_material = 2131230805;
	public static final int abc_vector_test = 2131230806;
	/**
	 * Values step by one within runs but jump at some boundaries, as here from 2131230806 for
	 * abc_vector_test to 2131230812. Only the rising order holds, not contiguity, so no value can
	 * be worked out from a field's position in the list.
	 */
	public static final int autofill_inline_suggestion_chip_background = 2131230812;
	public static final int avd_hide_password = 2131230813;
	public static final int avd_show_password = 2131230814;
	/**
	 * The bg_ entries are spaced unevenly: 2131230830, 2131230845 and then 2131230861.
	 */
	public static final int bg_common_dialog = 2131230830;
	public static final int bg_progressbar = 2131230845;
	public static final int bg_toolbar_badge = 2131230861;
	public static final int btn_checkbox_checked_mtrl = 2131230868;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230869;
	public static final int btn_checkbox_unchecked_mtrl = 2131230870;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230871;
	public static final int btn_radio_off_mtrl = 2131230873;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131230874;
	public static final int btn_radio_on_mtrl = 2131230875;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131230876;
	public static final int common_bg_corner = 2131230906;
	public static final int common_full_open_on_phone = 2131230907;
	public static final int common_google_signin_btn_icon_dark = 2131230908;
	public static final int common_google_signin_btn_icon_dark_focused = 2131230909;
	public static final int common_google_signin_btn_icon_dark_normal = 2131230910;
	public static final int common_google_signin_btn_icon_dark_normal_background = 2131230911;
	public static final int common_google_signin_btn_icon_disabled = 2131230912;
	public static final int common_google_signin_btn_icon_light = 2131230913;
	public static final int common_google_signin_btn_icon_light_focused = 2131230914;
	public static final int common_google_signin_btn_icon_light_normal = 2131230915;
	public static final int common_google_signin_btn_icon_light_normal_background = 2131230916;
	public static final int common_google_signin_btn_text_dark = 2131230917;
	public static final int common_google_signin_btn_text_dark_focused = 2131230918;
	public static final int common_google_signin_btn_text_dark_normal = 2131230919;
	public static final int common_google_signin_btn_text_dark_normal_background = 2131230920;
	public static final int common_google_signin_btn_text_disabled = 2131230921;
	public static final int common_google_signin_btn_text_light = 2131230922;
	public static final int common_google_signin_btn_text_light_focused = 2131230923;
	public static final int common_google_signin_btn_text_light_normal = 2131230924;
	public static final int common_google_signin_btn_text_light_normal_background = 2131230925;
	public static final int common_mask_corner = 2131230926;
	public static final int debugtool_bg_default_recycler_view_item_divider = 2131230931;
	public static final int debugtool_bg_process_notification = 2131230932;
	public static final int design_fab_background = 2131230934;
	public static final int design_ic_visibility = 2131230935;
	public static final int design_ic_visibility_off = 2131230936;
	public static final int design_password_eye = 2131230937;
	public static final int design_snackbar_background = 2131230938;
	public static final int formview_bg_blue_circle = 2131230941;
	public static final int formview_btn_filter_check = 2131230942;
	public static final int googleg_disabled_color_18 = 2131230945;
	public static final int googleg_standard_color_18 = 2131230946;
	public static final int ic_clock_black_24dp = 2131230947;
	public static final int ic_keyboard_black_24dp = 2131230948;
	/**
	 * "m3" sorts before "mtrl" because the digit 3 ranks below the letter t, which keeps the
	 * ic_m3_ entries ahead of the ic_mtrl_ ones.
	 */
	public static final int ic_m3_chip_check = 2131230949;
	public static final int ic_m3_chip_checked_circle = 2131230950;
	public static final int ic_m3_chip_close = 2131230951;
	public static final int ic_mtrl_checked_circle = 2131230952;
	public static final int ic_mtrl_chip_checked_black = 2131230953;
	public static final int ic_mtrl_chip_checked_circle = 2131230954;
	public static final int ic_mtrl_chip_close_circle = 2131230955;
	public static final int image_circle_mask = 2131230957;
	/**
	 * A digit ranks below any lowercase letter, so the m3_ names come before material_ and
	 * mission_ entries. Their values continue upward from 2131230957 after a gap of three.
	 */
	public static final int m3_appbar_background = 2131230960;
	public static final int m3_popupmenu_background_overlay = 2131230961;
	public static final int m3_radiobutton_ripple = 2131230962;
	public static final int m3_selection_control_ripple = 2131230963;
	public static final int m3_tabs_background = 2131230964;
	public static final int m3_tabs_line_indicator = 2131230965;
	public static final int m3_tabs_rounded_line_indicator = 2131230966;
	public static final int m3_tabs_transparent_background = 2131230967;
	public static final int material_cursor_drawable = 2131230968;
	public static final int material_ic_calendar_black_24dp = 2131230969;
	public static final int material_ic_clear_black_24dp = 2131230970;
	public static final int material_ic_edit_black_24dp = 2131230971;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131230972;
	public static final int material_ic_keyboard_arrow_next_black_24dp = 2131230973;
	public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131230974;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 2131230975;
	public static final int material_ic_menu_arrow_down_black_24dp = 2131230976;
	public static final int material_ic_menu_arrow_up_black_24dp = 2131230977;
	/**
	 * Declared without an initializer, which makes this a blank final. It is therefore not a
	 * constant variable: it cannot be used as a switch case label or in other constant
	 * expressions, and its value is read from the field at run time instead of being copied into
	 * callers.
	 */
	public static final int mission_bg_milestone_progress_bar;
	/**
	 * Uses the same blank-final form as the field above. The first read of either field from
	 * another class initializes DrawableResources and runs the static block, while reads of the
	 * inline constants do not.
	 */
	public static final int mission_bg_progress_view;
	/**
	 * Values resume at 2131230990, one past the 2131230989 given to mission_bg_progress_view, so
	 * the two fields set in the static block keep their place in the rising sequence.
	 */
	public static final int mtrl_dialog_background = 2131230990;
	public static final int mtrl_dropdown_arrow = 2131230991;
	public static final int mtrl_ic_arrow_drop_down = 2131230992;
	public static final int mtrl_ic_arrow_drop_up = 2131230993;
	public static final int mtrl_ic_cancel = 2131230994;
	public static final int mtrl_ic_error = 2131230995;
	public static final int mtrl_navigation_bar_item_background = 2131230996;
	public static final int mtrl_popupmenu_background = 2131230997;
	public static final int mtrl_popupmenu_background_overlay = 2131230998;
	public static final int mtrl_tabs_default_indicator = 2131230999;
	/**
	 * The value 2131231000 follows 2131230999 directly, so the notification_ run after it
	 * continues the one-step pattern with a single skip to 2131231002.
	 */
	public static final int navigation_empty_icon = 2131231000;
	public static final int notification_action_background = 2131231002;
	public static final int notification_bg = 2131231003;
	public static final int notification_bg_low = 2131231004;
	public static final int notification_bg_low_normal = 2131231005;
	public static final int notification_bg_low_pressed = 2131231006;
	public static final int notification_bg_normal = 2131231007;
	public static final int notification_bg_normal_pressed = 2131231008;
	public static final int notification_icon_background = 2131231009;
	public static final int notification_template_icon_bg = 2131231010;
	public static final int notification_template_icon_low_bg = 2131231011;
	public static final int notification_tile_bg = 2131231012;
	public static final int notify_panel_notification_icon_bg = 2131231013;
	public static final int selector_pickerview_btn = 2131231014;
	public static final int test_custom_background = 2131231015;
	public static final int test_level_drawable = 2131231016;
	public static final int tooltip_frame_dark = 2131231017;
	public static final int tooltip_frame_light = 2131231018;
	/**
	 * This is the last and highest entry. A name sorting after it would need a value above
	 * 2131231019 to keep the list ascending.
	 */
	public static final int white_radius = 2131231019;

	static {
		// Runs once, during class initialization. Java requires each blank final to be assigned
		// exactly once on this path, so dropping this line or assigning twice is a compile error.
		// 2131230988 falls between 2131230977 for material_ic_menu_arrow_up_black_24dp and
		// 2131230990 for mtrl_dialog_background, matching the field's alphabetical place.
		mission_bg_milestone_progress_bar = 2131230988;
		// The two assignments in this block do not depend on each other, so their order has no
		// effect on the values. 2131230989 is exactly one above mission_bg_milestone_progress_bar.
		mission_bg_progress_view = 2131230989;
	}
}
