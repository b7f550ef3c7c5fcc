/*
 * Holds the integer IDs that the Android build assigns to animation resources, so that code can
 * pass them to the framework's resource loaders. Each value follows the platform's 0xPPTTEEEE
 * layout. 0x7f is the package byte, 0x01 is the type byte shared by every constant here, and the
 * last 16 bits are the entry index. The class is a plain constant holder with no state and no
 * methods.
 */
package com.cynemex.ai46_1;

/**
 * The fields are static final ints with constant initializers, so the Java compiler copies their
 * values into every class that reads them. Changing a value here does not reach code compiled
 * earlier against it. Each ID must match the resource table built with the app, or a lookup fails
 * or returns a different resource.
 */
public final class R$anim {
    /**
     * Entry indices start at zero and rise by one per constant in alphabetical order of name, so
     * abc_fade_in is entry 0x0000 of type 0x01.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    /**
     * Worked example: 0x7f01000b splits into package 0x7f, type 0x01 and entry 0x000b. That entry
     * is 11, the twelfth constant counting from abc_fade_in.
     */
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int authsdk_anim_loading = 0x7f01000c;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000d;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01000e;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01000f;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010010;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010011;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010012;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010013;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010014;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010015;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010016;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010017;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010018;
    public static final int bullet_bottom_dialog_enter = 0x7f010019;
    public static final int bullet_bottom_dialog_exit = 0x7f01001a;
    public static final int cj_pay_activity_add_in_animation = 0x7f01001b;
    public static final int cj_pay_activity_fade_in_animation = 0x7f01001c;
    public static final int cj_pay_activity_fade_out_animation = 0x7f01001d;
    public static final int cj_pay_activity_remove_out_animation = 0x7f01001e;
    /**
     * Interpolators share the anim type byte with the animations around them, so their IDs sit in
     * the same alphabetical run rather than in a separate range.
     */
    public static final int cj_pay_expo_easeout_interpolator = 0x7f01001f;
    public static final int cj_pay_fragment_down_out_animation = 0x7f010020;
    public static final int cj_pay_fragment_up_in_animation = 0x7f010021;
    public static final int cj_pay_quadratic_easein_interpolator = 0x7f010022;
    public static final int cj_pay_slide_in_from_bottom_with_bezier = 0x7f010023;
    public static final int cj_pay_slide_out_to_bottom_with_bezier = 0x7f010024;
    public static final int cj_pay_slide_right_in = 0x7f010025;
    public static final int design_bottom_sheet_slide_in = 0x7f010026;
    public static final int design_bottom_sheet_slide_out = 0x7f010027;
    public static final int design_snackbar_in = 0x7f010028;
    public static final int design_snackbar_out = 0x7f010029;
    public static final int ec_alpha_in = 0x7f01002a;
    public static final int ec_alpha_out = 0x7f01002b;
    public static final int ec_base_enter = 0x7f01002c;
    public static final int ec_base_exit = 0x7f01002d;
    public static final int ec_bottom_in = 0x7f01002e;
    public static final int ec_bottom_out = 0x7f01002f;
    public static final int ec_commerce_activity_in = 0x7f010030;
    public static final int ec_commerce_activity_out = 0x7f010031;
    public static final int ec_commerce_pre_out = 0x7f010032;
    public static final int ec_pop_bottom_in = 0x7f010033;
    public static final int ec_pop_bottom_out = 0x7f010034;
    public static final int ec_pop_slide_in = 0x7f010035;
    public static final int ec_pop_slide_out = 0x7f010036;
    public static final int ec_slide_in = 0x7f010037;
    public static final int ec_slide_out = 0x7f010038;
    public static final int ec_zoom_in = 0x7f010039;
    public static final int ec_zoom_out = 0x7f01003a;
    public static final int fragment_fast_out_extra_slow_in = 0x7f01003b;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f01003c;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f01003d;
    public static final int mtrl_card_lowers_interpolator = 0x7f01003e;
    /**
     * This constant takes entry 0x003f, which is 63, and the next one rolls over to 0x0040, which
     * is 64, so the sequence has no gaps across the hex digit change.
     */
    public static final int ps_anim_album_dismiss = 0x7f01003f;
    public static final int ps_anim_album_show = 0x7f010040;
    public static final int ps_anim_alpha_enter = 0x7f010041;
    public static final int ps_anim_alpha_exit = 0x7f010042;
    public static final int ps_anim_anticipate_interpolator = 0x7f010043;
    public static final int ps_anim_down_out = 0x7f010044;
    public static final int ps_anim_enter = 0x7f010045;
    public static final int ps_anim_exit = 0x7f010046;
    public static final int ps_anim_fade_in = 0x7f010047;
    public static final int ps_anim_fade_out = 0x7f010048;
    public static final int ps_anim_fall_enter = 0x7f010049;
    public static final int ps_anim_layout_fall_enter = 0x7f01004a;
    public static final int ps_anim_modal_in = 0x7f01004b;
    public static final int ps_anim_modal_out = 0x7f01004c;
    public static final int ps_anim_overshoot_interpolator = 0x7f01004d;
    public static final int ps_anim_up_in = 0x7f01004e;
    public static final int shopping_popup_fade_in = 0x7f01004f;
    public static final int shopping_popup_fade_out = 0x7f010050;
    public static final int slide_right_in = 0x7f010051;
    public static final int slide_up = 0x7f010052;
    public static final int ucrop_item_animation_fall_down = 0x7f010053;
    public static final int ucrop_layout_animation_fall_down = 0x7f010054;
    public static final int ucrop_loader_circle_path = 0x7f010055;
    /**
     * The last entry is 0x0056, which is 86, so this type holds 87 animation IDs in all.
     */
    public static final int ucrop_loader_circle_scale = 0x7f010056;

    /**
     * The private constructor keeps the class from being instantiated, so it serves only as a
     * namespace for the constants.
     */
    private R$anim() {
    }
}
