/*
 * Maps each name in the class to a fixed int identifier, with the values rising in declaration
 * order. Most fields carry their value inline and are compile-time constants. Twelve are blank
 * finals that get their values only when the static initializer at the end of the class runs. Both
 * kinds draw on one numeric sequence, and the static values fill the gaps that the inline values
 * leave, so the full ordered run only shows when both parts are read together.
 */
package app.res;

/**
 * A final class holding only static constants, so every value is read straight off the class and
 * no instance is needed.
 */
public final class DimenIds {
    /**
     * An inline value like this one is a constant expression, so the compiler copies the number
     * into every class that reads the field. Changing it means rebuilding those readers, or they
     * keep the old number.
     */
    public static final int abc_action_bar_content_inset_material = 2131165944;
    public static final int abc_action_bar_content_inset_with_nav = 2131165945;
    public static final int abc_action_bar_default_height_material = 2131165946;
    public static final int abc_action_bar_default_padding_end_material = 2131165947;
    public static final int abc_action_bar_default_padding_start_material = 2131165948;
    public static final int abc_action_bar_elevation_material = 2131165949;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165950;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165951;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165952;
    /**
     * Declared without a value, this field is assigned 2131165953 in the static block. That makes
     * it a plain static final rather than a compile-time constant: readers load it from this class
     * at run time, and it cannot serve as a switch case label or an annotation value.
     */
    public static final int abc_action_bar_stacked_max_height;
    /**
     * Assigned 2131165954 in the static block, one above the previous field, which keeps the run
     * 2131165952, 2131165953, 2131165954, 2131165955 unbroken in declaration order.
     */
    public static final int abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165955;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165956;
    public static final int abc_action_button_min_height_material = 2131165957;
    public static final int abc_action_button_min_width_material = 2131165958;
    public static final int abc_action_button_min_width_overflow_material = 2131165959;
    public static final int abc_alert_dialog_button_bar_height = 2131165960;
    public static final int abc_alert_dialog_button_dimen = 2131165961;
    public static final int abc_button_inset_horizontal_material = 2131165962;
    public static final int abc_button_inset_vertical_material = 2131165963;
    public static final int abc_button_padding_horizontal_material = 2131165964;
    public static final int abc_button_padding_vertical_material = 2131165965;
    /**
     * A blank final set to 2131165966 below; together with the next field it fills the slots
     * between 2131165965 and 2131165968.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 2131165968;
    public static final int abc_control_inset_material = 2131165969;
    public static final int abc_control_padding_material = 2131165970;
    public static final int abc_dialog_corner_radius_material = 2131165971;
    public static final int abc_dialog_fixed_height_major = 2131165972;
    public static final int abc_dialog_fixed_height_minor = 2131165973;
    public static final int abc_dialog_fixed_width_major = 2131165974;
    public static final int abc_dialog_fixed_width_minor = 2131165975;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165976;
    public static final int abc_dialog_list_padding_top_no_title = 2131165977;
    public static final int abc_dialog_min_width_major = 2131165978;
    public static final int abc_dialog_min_width_minor = 2131165979;
    public static final int abc_dialog_padding_material = 2131165980;
    public static final int abc_dialog_padding_top_material = 2131165981;
    public static final int abc_dialog_title_divider_material = 2131165982;
    public static final int abc_disabled_alpha_material_dark = 2131165983;
    public static final int abc_disabled_alpha_material_light = 2131165984;
    /**
     * The first access from another class runs the static initializer, so that class then reads
     * 2131165985 here rather than the default zero of an unassigned int.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 2131165987;
    public static final int abc_edit_text_inset_bottom_material = 2131165988;
    public static final int abc_edit_text_inset_horizontal_material = 2131165989;
    public static final int abc_edit_text_inset_top_material = 2131165990;
    public static final int abc_floating_window_z = 2131165991;
    public static final int abc_list_item_height_large_material = 2131165992;
    public static final int abc_list_item_height_material = 2131165993;
    public static final int abc_list_item_height_small_material = 2131165994;
    public static final int abc_list_item_padding_horizontal_material = 2131165995;
    public static final int abc_panel_menu_list_width = 2131165996;
    public static final int abc_progress_bar_height_material = 2131165997;
    /**
     * Set to 2131165998 in the static block, with the width field after it set to 2131165999,
     * between the inline 2131165997 and 2131166000.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 2131166000;
    public static final int abc_seekbar_track_progress_height_material = 2131166001;
    public static final int abc_select_dialog_padding_start_material = 2131166002;
    public static final int abc_switch_padding = 2131166003;
    public static final int abc_text_size_body_1_material = 2131166004;
    public static final int abc_text_size_body_2_material = 2131166005;
    public static final int abc_text_size_button_material = 2131166006;
    public static final int abc_text_size_caption_material = 2131166007;
    public static final int abc_text_size_display_1_material = 2131166008;
    public static final int abc_text_size_display_2_material = 2131166009;
    public static final int abc_text_size_display_3_material = 2131166010;
    public static final int abc_text_size_display_4_material = 2131166011;
    public static final int abc_text_size_headline_material = 2131166012;
    public static final int abc_text_size_large_material = 2131166013;
    public static final int abc_text_size_medium_material = 2131166014;
    public static final int abc_text_size_menu_header_material = 2131166015;
    public static final int abc_text_size_menu_material = 2131166016;
    public static final int abc_text_size_small_material = 2131166017;
    public static final int abc_text_size_subhead_material = 2131166018;
    public static final int abc_text_size_subtitle_material_toolbar = 2131166019;
    public static final int abc_text_size_title_material = 2131166020;
    /**
     * The text-size run ends at 2131166021, and the next constant starts at 2131166028, so no
     * field in this class holds the six numbers in between.
     */
    public static final int abc_text_size_title_material_toolbar = 2131166021;
    public static final int compat_button_inset_horizontal_material = 2131166028;
    public static final int compat_button_inset_vertical_material = 2131166029;
    public static final int compat_button_padding_horizontal_material = 2131166030;
    public static final int compat_button_padding_vertical_material = 2131166031;
    public static final int compat_control_corner_material = 2131166032;
    public static final int compat_notification_large_icon_max_height = 2131166033;
    public static final int compat_notification_large_icon_max_width = 2131166034;
    /**
     * The sequence jumps again, from 2131166034 to 2131166088. Every value in this class is
     * distinct, so a field added into a gap must take a number that no other field here uses.
     */
    public static final int disabled_alpha_material_dark = 2131166088;
    public static final int disabled_alpha_material_light = 2131166089;
    public static final int highlight_alpha_material_colored = 2131166096;
    public static final int highlight_alpha_material_dark = 2131166097;
    public static final int highlight_alpha_material_light = 2131166098;
    public static final int hint_alpha_material_dark = 2131166099;
    public static final int hint_alpha_material_light = 2131166100;
    public static final int hint_pressed_alpha_material_dark = 2131166101;
    public static final int hint_pressed_alpha_material_light = 2131166102;
    /**
     * The notification run holds fifteen values, 2131166239 through 2131166253, with no gaps and
     * in declaration order.
     */
    public static final int notification_action_icon_size = 2131166239;
    public static final int notification_action_text_size = 2131166240;
    public static final int notification_big_circle_margin = 2131166241;
    public static final int notification_content_margin_start = 2131166242;
    public static final int notification_large_icon_height = 2131166243;
    public static final int notification_large_icon_width = 2131166244;
    public static final int notification_main_column_padding_top = 2131166245;
    public static final int notification_media_narrow_margin = 2131166246;
    public static final int notification_right_icon_size = 2131166247;
    public static final int notification_right_side_padding_top = 2131166248;
    public static final int notification_small_icon_background_padding = 2131166249;
    public static final int notification_small_icon_size_as_large = 2131166250;
    public static final int notification_subtext_size = 2131166251;
    public static final int notification_top_pad = 2131166252;
    public static final int notification_top_pad_large_text = 2131166253;
    public static final int tooltip_corner_radius = 2131166264;
    public static final int tooltip_horizontal_padding = 2131166265;
    public static final int tooltip_margin = 2131166266;
    /**
     * A blank final that the static block sets to 2131166267, with the threshold below it set to
     * 2131166268. Both sit between tooltip_margin's 2131166266 and 2131166269.
     */
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 2131166269;
    /**
     * The last two fields are also blank finals, set to 2131166270 and 2131166271, which are the
     * highest values in the class.
     */
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    static {
        // These assignments run in textual order, once, when the class is initialized. Each blank
        // final declared above must be assigned exactly once here, or the class does not compile.
        abc_action_bar_stacked_max_height = 2131165953;
        abc_action_bar_stacked_tab_max_width = 2131165954;
        abc_cascading_menus_min_smallest_width = 2131165966;
        abc_config_prefDialogWidth = 2131165967;
        abc_dropdownitem_icon_width = 2131165985;
        abc_dropdownitem_text_padding_left = 2131165986;
        abc_search_view_preferred_height = 2131165998;
        abc_search_view_preferred_width = 2131165999;
        // The tooltip values continue the sequence after 2131166266, so together with the inline
        // tooltip fields they cover 2131166264 through 2131166271 without a gap.
        tooltip_precise_anchor_extra_offset = 2131166267;
        tooltip_precise_anchor_threshold = 2131166268;
        tooltip_y_offset_non_touch = 2131166270;
        tooltip_y_offset_touch = 2131166271;
    }
}
