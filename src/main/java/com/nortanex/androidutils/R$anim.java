package com.nortanex.androidutils;

/**
 * Each constant is the int ID of an animation resource. The value must match the resource table
 * packaged with the app, so changing a number here points callers at a different resource or at
 * none.
 */
public final class R$anim {
    /**
     * IDs follow Android's 0xPPTTEEEE layout: package 0x7f, then type 0x01 shared by every field
     * in this class, then the entry index. For example, abc_fade_in is entry 0x0000 and
     * abc_fade_out is entry 0x0001.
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
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int anim_bottom_in = 0x7f01000c;
    public static final int anim_top_out = 0x7f01000d;
    /**
     * Entry indices are not contiguous here. 0x000d jumps to 0x0011, and 0x002b jumps to 0x0031.
     * Never compute an ID by adding one to a neighbour; use the named field.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010011;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010012;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010013;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010014;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010015;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010016;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010017;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010018;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010019;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001a;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001b;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001c;
    public static final int decelerate_factor_interpolator = 0x7f01001d;
    public static final int decelerate_low_factor_interpolator = 0x7f01001e;
    public static final int design_bottom_sheet_slide_in = 0x7f01001f;
    public static final int design_bottom_sheet_slide_out = 0x7f010020;
    public static final int design_snackbar_in = 0x7f010021;
    public static final int design_snackbar_out = 0x7f010022;
    public static final int dialog_in_anim = 0x7f010023;
    public static final int dialog_out_anim = 0x7f010024;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010025;
    public static final int grow_from_bottom = 0x7f010026;
    public static final int grow_from_bottomleft_to_topright = 0x7f010027;
    public static final int grow_from_bottomright_to_topleft = 0x7f010028;
    public static final int grow_from_top = 0x7f010029;
    public static final int grow_from_topleft_to_bottomright = 0x7f01002a;
    public static final int grow_from_topright_to_bottomleft = 0x7f01002b;
    public static final int ios_photo_dialog_enter = 0x7f010031;
    public static final int ios_photo_dialog_exit = 0x7f010032;
    public static final int linear_indeterminate_line1_head_interpolator = 0x7f010037;
    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f010038;
    public static final int linear_indeterminate_line2_head_interpolator = 0x7f010039;
    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f01003a;
    public static final int m3_bottom_sheet_slide_in = 0x7f01003b;
    public static final int m3_bottom_sheet_slide_out = 0x7f01003c;
    public static final int m3_motion_fade_enter = 0x7f01003d;
    public static final int m3_motion_fade_exit = 0x7f01003e;
    public static final int m3_side_sheet_enter_from_left = 0x7f01003f;
    public static final int m3_side_sheet_enter_from_right = 0x7f010040;
    public static final int m3_side_sheet_exit_to_left = 0x7f010041;
    public static final int m3_side_sheet_exit_to_right = 0x7f010042;
    public static final int mn_browser_enter_anim = 0x7f010043;
    public static final int mn_browser_exit_anim = 0x7f010044;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010045;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010046;
    public static final int mtrl_card_lowers_interpolator = 0x7f010047;
    public static final int scale_in_center = 0x7f01004c;
    public static final int scale_out_center = 0x7f01004d;
    public static final int shrink_from_bottom = 0x7f01004e;
    public static final int shrink_from_bottomleft_to_topright = 0x7f01004f;
    public static final int shrink_from_bottomright_to_topleft = 0x7f010050;
    public static final int shrink_from_top = 0x7f010051;
    public static final int shrink_from_topleft_to_bottomright = 0x7f010052;
    public static final int shrink_from_topright_to_bottomleft = 0x7f010053;
    public static final int tio_dialog_anim_bottom_in = 0x7f010058;
    public static final int tio_dialog_anim_bottom_out = 0x7f010059;
    public static final int tio_dialog_anim_scale_in = 0x7f01005a;
    public static final int tio_dialog_anim_scale_out = 0x7f01005b;
    public static final int ucrop_loader_circle_path = 0x7f01005e;
    public static final int ucrop_loader_circle_scale = 0x7f01005f;

    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private R$anim() {
    }
}
