/*
 * Maps animation resource names to the int IDs that Android APIs such as
 * AnimationUtils.loadAnimation and fragment transition setters accept. Every field is a
 * compile-time constant marked @AnimRes, so lint flags an ID of another resource type passed where
 * an animation ID is expected. The class holds no state and is never instantiated; callers only
 * read its fields.
 */
package com.lanrafen.payease;

import androidx.annotation.AnimRes;

/**
 * Final with a private constructor, so it serves purely as a namespace of constants.
 */
public final class R$anim {
  /**
   * IDs follow Android's 0xPPTTEEEE layout: 0x7f is the application package, 0x01 is the type byte
   * shared by every field here, and the low 16 bits are the entry index, so abc_fade_in at
   * 0x7f010000 is entry 0. Because each field is a static final int with a constant initializer,
   * javac copies the value into each caller, so callers must be recompiled whenever an ID here
   * changes.
   */
  @AnimRes public static final int abc_fade_in = 0x7f010000;

  @AnimRes public static final int abc_fade_out = 0x7f010001;

  @AnimRes public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  @AnimRes public static final int abc_popup_enter = 0x7f010003;

  @AnimRes public static final int abc_popup_exit = 0x7f010004;

  @AnimRes public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  @AnimRes public static final int abc_slide_in_bottom = 0x7f010006;

  @AnimRes public static final int abc_slide_in_top = 0x7f010007;

  @AnimRes public static final int abc_slide_out_bottom = 0x7f010008;

  @AnimRes public static final int abc_slide_out_top = 0x7f010009;

  @AnimRes public static final int abc_tooltip_enter = 0x7f01000a;

  @AnimRes public static final int abc_tooltip_exit = 0x7f01000b;

  /**
   * The index jumps from 0x0b at abc_tooltip_exit to 0x0f here, so IDs are not consecutive and
   * none can be derived from a neighbour by adding an offset.
   */
  @AnimRes public static final int bottom_enter_anim = 0x7f01000f;

  @AnimRes public static final int bottom_exit_anim = 0x7f010010;

  @AnimRes public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010011;

  @AnimRes public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010012;

  @AnimRes public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010013;

  @AnimRes public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010014;

  @AnimRes public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010015;

  @AnimRes public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010016;

  @AnimRes public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010017;

  @AnimRes public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010018;

  @AnimRes public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010019;

  @AnimRes public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001a;

  @AnimRes public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001b;

  @AnimRes public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001c;

  @AnimRes public static final int design_bottom_sheet_slide_in = 0x7f01001f;

  @AnimRes public static final int design_bottom_sheet_slide_out = 0x7f010020;

  @AnimRes public static final int design_snackbar_in = 0x7f010021;

  @AnimRes public static final int design_snackbar_out = 0x7f010022;

  @AnimRes public static final int fragment_fast_out_extra_slow_in = 0x7f010025;

  @AnimRes public static final int htjc_in_from_left = 0x7f01002c;

  @AnimRes public static final int htjc_in_from_right = 0x7f01002d;

  @AnimRes public static final int htjc_out_from_left = 0x7f01002e;

  @AnimRes public static final int htjc_out_from_right = 0x7f01002f;

  @AnimRes public static final int htjc_waiting_anim = 0x7f010030;

  @AnimRes public static final int left_enter_anim = 0x7f010035;

  @AnimRes public static final int left_exit_anim = 0x7f010036;

  @AnimRes public static final int linear_indeterminate_line1_head_interpolator = 0x7f010037;

  @AnimRes public static final int linear_indeterminate_line1_tail_interpolator = 0x7f010038;

  @AnimRes public static final int linear_indeterminate_line2_head_interpolator = 0x7f010039;

  @AnimRes public static final int linear_indeterminate_line2_tail_interpolator = 0x7f01003a;

  @AnimRes public static final int m3_bottom_sheet_slide_in = 0x7f01003b;

  @AnimRes public static final int m3_bottom_sheet_slide_out = 0x7f01003c;

  @AnimRes public static final int m3_motion_fade_enter = 0x7f01003d;

  @AnimRes public static final int m3_motion_fade_exit = 0x7f01003e;

  @AnimRes public static final int m3_side_sheet_enter_from_left = 0x7f01003f;

  @AnimRes public static final int m3_side_sheet_enter_from_right = 0x7f010040;

  @AnimRes public static final int m3_side_sheet_exit_to_left = 0x7f010041;

  @AnimRes public static final int m3_side_sheet_exit_to_right = 0x7f010042;

  @AnimRes public static final int mtrl_bottom_sheet_slide_in = 0x7f010045;

  @AnimRes public static final int mtrl_bottom_sheet_slide_out = 0x7f010046;

  /**
   * Last and highest entry in this class, index 0x47.
   */
  @AnimRes public static final int mtrl_card_lowers_interpolator = 0x7f010047;

  /**
   * Private and empty, so no instance can be created, even from inside the package.
   */
  private R$anim() {
  }
}
