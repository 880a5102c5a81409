/*
 * Holds int ID constants for 84 names in case-sensitive alphabetical order, with values climbing
 * strictly from 2131099648 to 2131100118, so no two share a value. Every name ending in _dark is
 * followed by its _light twin one value higher, because dark sorts before light. Each value is a
 * compile-time constant inlined into the classes that read it, so a change takes effect there only
 * after recompiling them.
 */
package app.res;

public final class ColorIds {
    /**
     * The 24 abc_ names take the consecutive values 2131099648 through 2131099671.
     * accent_material_dark then skips 2131099672 and starts at 2131099673.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    public static final int abc_btn_colored_text_material = 2131099651;
    public static final int abc_color_highlight_material = 2131099652;
    public static final int abc_hint_foreground_material_dark = 2131099653;
    public static final int abc_hint_foreground_material_light = 2131099654;
    public static final int abc_input_method_navigation_guard = 2131099655;
    public static final int abc_primary_text_disable_only_material_dark = 2131099656;
    public static final int abc_primary_text_disable_only_material_light = 2131099657;
    public static final int abc_primary_text_material_dark = 2131099658;
    public static final int abc_primary_text_material_light = 2131099659;
    public static final int abc_search_url_text = 2131099660;
    public static final int abc_search_url_text_normal = 2131099661;
    public static final int abc_search_url_text_pressed = 2131099662;
    public static final int abc_search_url_text_selected = 2131099663;
    public static final int abc_secondary_text_material_dark = 2131099664;
    public static final int abc_secondary_text_material_light = 2131099665;
    public static final int abc_tint_btn_checkable = 2131099666;
    public static final int abc_tint_default = 2131099667;
    public static final int abc_tint_edittext = 2131099668;
    public static final int abc_tint_seek_thumb = 2131099669;
    public static final int abc_tint_spinner = 2131099670;
    public static final int abc_tint_switch_track = 2131099671;
    public static final int accent_material_dark = 2131099673;
    public static final int accent_material_light = 2131099674;
    public static final int background_floating_material_dark = 2131099680;
    public static final int background_floating_material_light = 2131099681;
    public static final int background_material_dark = 2131099682;
    public static final int background_material_light = 2131099683;
    public static final int bright_foreground_disabled_material_dark = 2131099686;
    public static final int bright_foreground_disabled_material_light = 2131099687;
    public static final int bright_foreground_inverse_material_dark = 2131099688;
    public static final int bright_foreground_inverse_material_light = 2131099689;
    public static final int bright_foreground_material_dark = 2131099690;
    public static final int bright_foreground_material_light = 2131099691;
    /**
     * The button pair at 2131099696 and 2131099697 follows the bright_foreground pair after four
     * skipped values.
     */
    public static final int button_material_dark = 2131099696;
    public static final int button_material_light = 2131099697;
    /**
     * dim_foreground_disabled_material_dark at 2131099724 follows button_material_light after 26
     * skipped values.
     */
    public static final int dim_foreground_disabled_material_dark = 2131099724;
    public static final int dim_foreground_disabled_material_light = 2131099725;
    public static final int dim_foreground_material_dark = 2131099726;
    public static final int dim_foreground_material_light = 2131099727;
    public static final int error_color_material_dark = 2131099729;
    public static final int error_color_material_light = 2131099730;
    public static final int foreground_material_dark = 2131099731;
    public static final int foreground_material_light = 2131099732;
    public static final int highlighted_text_material_dark = 2131099737;
    public static final int highlighted_text_material_light = 2131099738;
    public static final int material_blue_grey_800 = 2131099742;
    public static final int material_blue_grey_900 = 2131099743;
    public static final int material_blue_grey_950 = 2131099744;
    public static final int material_deep_teal_200 = 2131099745;
    public static final int material_deep_teal_500 = 2131099746;
    /**
     * In string order, material_grey_50 (2131099773) sits between _300 (2131099772) and _600
     * (2131099774), because the digits are compared as text and 5 sorts after 3. This group also
     * follows material_deep_teal_500 after 24 skipped values.
     */
    public static final int material_grey_100 = 2131099771;
    public static final int material_grey_300 = 2131099772;
    public static final int material_grey_50 = 2131099773;
    public static final int material_grey_600 = 2131099774;
    public static final int material_grey_800 = 2131099775;
    public static final int material_grey_850 = 2131099776;
    public static final int material_grey_900 = 2131099777;
    /**
     * notification_action_color_filter at 2131100085 follows material_grey_900 at 2131099777,
     * skipping 307 values, the largest gap in this class.
     */
    public static final int notification_action_color_filter = 2131100085;
    public static final int notification_icon_bg_color = 2131100086;
    public static final int primary_dark_material_dark = 2131100091;
    public static final int primary_dark_material_light = 2131100092;
    /**
     * primary_dark_material_dark and _light (2131100091, 2131100092) come before
     * primary_material_dark (2131100094) because d sorts before m, and 2131100093 is left unnamed.
     */
    public static final int primary_material_dark = 2131100094;
    public static final int primary_material_light = 2131100095;
    public static final int primary_text_default_material_dark = 2131100096;
    public static final int primary_text_default_material_light = 2131100097;
    public static final int primary_text_disabled_material_dark = 2131100098;
    public static final int primary_text_disabled_material_light = 2131100099;
    public static final int ripple_material_dark = 2131100100;
    public static final int ripple_material_light = 2131100101;
    public static final int secondary_text_default_material_dark = 2131100102;
    public static final int secondary_text_default_material_light = 2131100103;
    public static final int secondary_text_disabled_material_dark = 2131100104;
    public static final int secondary_text_disabled_material_light = 2131100105;
    public static final int switch_thumb_disabled_material_dark = 2131100106;
    public static final int switch_thumb_disabled_material_light = 2131100107;
    public static final int switch_thumb_material_dark = 2131100108;
    public static final int switch_thumb_material_light = 2131100109;
    public static final int switch_thumb_normal_material_dark = 2131100110;
    public static final int switch_thumb_normal_material_light = 2131100111;
    /**
     * The tooltip pair holds the top two values, 2131100117 and 2131100118, after five skipped
     * values; a name sorting after it needs a larger value.
     */
    public static final int tooltip_background_dark = 2131100117;
    public static final int tooltip_background_light = 2131100118;
}
