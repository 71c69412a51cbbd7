/*
 * Maps animator resource names to int IDs for APIs such as AnimatorInflater.loadAnimator and
 * AnimatorInflater.loadStateListAnimator. Fields carry @AnimatorRes and type byte 0x02, which
 * keeps them distinct from the 0x01 animation IDs in R$anim even where names overlap in meaning.
 * The class has no state and no instances.
 */
package com.lanrafen.payease;

import androidx.annotation.AnimatorRes;

public final class R$animator {
  /**
   * The first entry index here is 0x0001; no field in this class uses index 0x0000.
   */
  @AnimatorRes public static final int design_appbar_state_list_animator = 0x7f020001;

  @AnimatorRes public static final int design_fab_hide_motion_spec = 0x7f020002;

  @AnimatorRes public static final int design_fab_show_motion_spec = 0x7f020003;

  @AnimatorRes public static final int fragment_close_enter = 0x7f020004;

  @AnimatorRes public static final int fragment_close_exit = 0x7f020005;

  @AnimatorRes public static final int fragment_fade_enter = 0x7f020006;

  @AnimatorRes public static final int fragment_fade_exit = 0x7f020007;

  @AnimatorRes public static final int fragment_open_enter = 0x7f020008;

  @AnimatorRes public static final int fragment_open_exit = 0x7f020009;

  @AnimatorRes public static final int m3_appbar_state_list_animator = 0x7f02000a;

  @AnimatorRes public static final int m3_btn_elevated_btn_state_list_anim = 0x7f02000b;

  @AnimatorRes public static final int m3_btn_state_list_anim = 0x7f02000c;

  @AnimatorRes public static final int m3_card_elevated_state_list_anim = 0x7f02000d;

  @AnimatorRes public static final int m3_card_state_list_anim = 0x7f02000e;

  @AnimatorRes public static final int m3_chip_state_list_anim = 0x7f02000f;

  @AnimatorRes public static final int m3_elevated_chip_state_list_anim = 0x7f020010;

  /**
   * The m3_ and mtrl_ fields share suffixes but have different IDs, for example 0x11 here against
   * 0x1a for the mtrl_ collapse spec, so changing the prefix changes which resource is loaded.
   */
  @AnimatorRes public static final int m3_extended_fab_change_size_collapse_motion_spec = 0x7f020011;

  @AnimatorRes public static final int m3_extended_fab_change_size_expand_motion_spec = 0x7f020012;

  @AnimatorRes public static final int m3_extended_fab_hide_motion_spec = 0x7f020013;

  @AnimatorRes public static final int m3_extended_fab_show_motion_spec = 0x7f020014;

  @AnimatorRes public static final int m3_extended_fab_state_list_animator = 0x7f020015;

  @AnimatorRes public static final int mtrl_btn_state_list_anim = 0x7f020016;

  @AnimatorRes public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020017;

  @AnimatorRes public static final int mtrl_card_state_list_anim = 0x7f020018;

  @AnimatorRes public static final int mtrl_chip_state_list_anim = 0x7f020019;

  @AnimatorRes public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f02001a;

  @AnimatorRes public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f02001b;

  @AnimatorRes public static final int mtrl_extended_fab_hide_motion_spec = 0x7f02001c;

  @AnimatorRes public static final int mtrl_extended_fab_show_motion_spec = 0x7f02001d;

  @AnimatorRes public static final int mtrl_extended_fab_state_list_animator = 0x7f02001e;

  @AnimatorRes public static final int mtrl_fab_hide_motion_spec = 0x7f02001f;

  @AnimatorRes public static final int mtrl_fab_show_motion_spec = 0x7f020020;

  @AnimatorRes public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020021;

  @AnimatorRes public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f020022;

  /**
   * Blocks instantiation; the class exists only for its constants.
   */
  private R$animator() {
  }
}
