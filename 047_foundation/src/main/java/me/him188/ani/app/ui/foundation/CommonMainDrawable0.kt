package me.him188.ani.app.ui.foundation

import org.jetbrains.compose.resources.DrawableResource

/**
 * The public modifiers on these members do not widen access: an internal object caps their
 * effective visibility at internal, so only this module can read them. Each property has its own
 * lazy delegate, so reading one never builds any of the others.
 */
internal object CommonMainDrawable0 {
  /**
   * The default lazy delegate is synchronized. If threads race on the first read, the init
   * function still runs only once, and every caller gets the same instance. If that init throws,
   * nothing is cached and the next read calls it again.
   */
  public val a: DrawableResource by 
      lazy { init_a() }

  public val bangumi: DrawableResource by 
      lazy { init_bangumi() }

  /**
   * Every bgm entry uses a two-digit suffix from 01 to 23, so string order and numeric order
   * agree. Keep the zero padding on a new entry, for example bgm_24 or bgm_05; an unpadded bgm_5
   * would sort after bgm_23.
   */
  public val bgm_01: DrawableResource by 
      lazy { init_bgm_01() }

  public val bgm_02: DrawableResource by 
      lazy { init_bgm_02() }

  public val bgm_03: DrawableResource by 
      lazy { init_bgm_03() }

  public val bgm_04: DrawableResource by 
      lazy { init_bgm_04() }

  public val bgm_05: DrawableResource by 
      lazy { init_bgm_05() }

  public val bgm_06: DrawableResource by 
      lazy { init_bgm_06() }

  public val bgm_07: DrawableResource by 
      lazy { init_bgm_07() }

  public val bgm_08: DrawableResource by 
      lazy { init_bgm_08() }

  public val bgm_09: DrawableResource by 
      lazy { init_bgm_09() }

  public val bgm_10: DrawableResource by 
      lazy { init_bgm_10() }

  public val bgm_11: DrawableResource by 
      lazy { init_bgm_11() }

  public val bgm_12: DrawableResource by 
      lazy { init_bgm_12() }

  public val bgm_13: DrawableResource by 
      lazy { init_bgm_13() }

  public val bgm_14: DrawableResource by 
      lazy { init_bgm_14() }

  public val bgm_15: DrawableResource by 
      lazy { init_bgm_15() }

  public val bgm_16: DrawableResource by 
      lazy { init_bgm_16() }

  public val bgm_17: DrawableResource by 
      lazy { init_bgm_17() }

  public val bgm_18: DrawableResource by 
      lazy { init_bgm_18() }

  public val bgm_19: DrawableResource by 
      lazy { init_bgm_19() }

  public val bgm_20: DrawableResource by 
      lazy { init_bgm_20() }

  public val bgm_21: DrawableResource by 
      lazy { init_bgm_21() }

  public val bgm_22: DrawableResource by 
      lazy { init_bgm_22() }

  public val bgm_23: DrawableResource by 
      lazy { init_bgm_23() }

  /**
   * Each property here, like every other in this object, forwards to the init function with the
   * matching name. Renaming a property without renaming its init function, or the reverse, makes
   * the delegate call a function that does not exist.
   */
  public val dmhy: DrawableResource by 
      lazy { init_dmhy() }

  public val mikan: DrawableResource by 
      lazy { init_mikan() }

  /**
   * The tv entries below run from 01 to 102 with no gaps. A suffix of 100 or more has three
   * digits, which breaks the match between string order and numeric order that the two-digit
   * entries keep.
   */
  public val tv_01: DrawableResource by 
      lazy { init_tv_01() }

  public val tv_02: DrawableResource by 
      lazy { init_tv_02() }

  public val tv_03: DrawableResource by 
      lazy { init_tv_03() }

  public val tv_04: DrawableResource by 
      lazy { init_tv_04() }

  public val tv_05: DrawableResource by 
      lazy { init_tv_05() }

  public val tv_06: DrawableResource by 
      lazy { init_tv_06() }

  public val tv_07: DrawableResource by 
      lazy { init_tv_07() }

  public val tv_08: DrawableResource by 
      lazy { init_tv_08() }

  public val tv_09: DrawableResource by 
      lazy { init_tv_09() }

  public val tv_10: DrawableResource by 
      lazy { init_tv_10() }

  /**
   * Declarations follow plain string order rather than numeric order. That is why tv_100, tv_101
   * and tv_102 come right after tv_10 and before tv_11. Expect tv_99 at the end, not tv_102.
   */
  public val tv_100: DrawableResource by 
      lazy { init_tv_100() }

  public val tv_101: DrawableResource by 
      lazy { init_tv_101() }

  public val tv_102: DrawableResource by 
      lazy { init_tv_102() }

  /**
   * Numbering resumes here after the three-digit entries. tv_11 through tv_99 follow in string
   * order, which matches numeric order for two-digit suffixes. Place any added entry by its string
   * value, so that tv_103 goes after tv_102 and tv_100 stays ahead of tv_11.
   */
  public val tv_11: DrawableResource by 
      lazy { init_tv_11() }

  public val tv_12: DrawableResource by 
      lazy { init_tv_12() }

  public val tv_13: DrawableResource by 
      lazy { init_tv_13() }

  public val tv_14: DrawableResource by 
      lazy { init_tv_14() }

  public val tv_15: DrawableResource by 
      lazy { init_tv_15() }

  public val tv_16: DrawableResource by 
      lazy { init_tv_16() }

  public val tv_17: DrawableResource by 
      lazy { init_tv_17() }

  public val tv_18: DrawableResource by 
      lazy { init_tv_18() }

  public val tv_19: DrawableResource by 
      lazy { init_tv_19() }

  public val tv_20: DrawableResource by 
      lazy { init_tv_20() }

  public val tv_21: DrawableResource by 
      lazy { init_tv_21() }

  public val tv_22: DrawableResource by 
      lazy { init_tv_22() }

  public val tv_23: DrawableResource by 
      lazy { init_tv_23() }

  public val tv_24: DrawableResource by 
      lazy { init_tv_24() }

  public val tv_25: DrawableResource by 
      lazy { init_tv_25() }

  public val tv_26: DrawableResource by 
      lazy { init_tv_26() }

  public val tv_27: DrawableResource by 
      lazy { init_tv_27() }

  public val tv_28: DrawableResource by 
      lazy { init_tv_28() }

  public val tv_29: DrawableResource by 
      lazy { init_tv_29() }

  public val tv_30: DrawableResource by 
      lazy { init_tv_30() }

  public val tv_31: DrawableResource by 
      lazy { init_tv_31() }

  public val tv_32: DrawableResource by 
      lazy { init_tv_32() }

  public val tv_33: DrawableResource by 
      lazy { init_tv_33() }

  public val tv_34: DrawableResource by 
      lazy { init_tv_34() }

  public val tv_35: DrawableResource by 
      lazy { init_tv_35() }

  public val tv_36: DrawableResource by 
      lazy { init_tv_36() }

  public val tv_37: DrawableResource by 
      lazy { init_tv_37() }

  public val tv_38: DrawableResource by 
      lazy { init_tv_38() }

  public val tv_39: DrawableResource by 
      lazy { init_tv_39() }

  public val tv_40: DrawableResource by 
      lazy { init_tv_40() }

  public val tv_41: DrawableResource by 
      lazy { init_tv_41() }

  public val tv_42: DrawableResource by 
      lazy { init_tv_42() }

  public val tv_43: DrawableResource by 
      lazy { init_tv_43() }

  public val tv_44: DrawableResource by 
      lazy { init_tv_44() }

  public val tv_45: DrawableResource by 
      lazy { init_tv_45() }

  public val tv_46: DrawableResource by 
      lazy { init_tv_46() }

  public val tv_47: DrawableResource by 
      lazy { init_tv_47() }

  public val tv_48: DrawableResource by 
      lazy { init_tv_48() }

  public val tv_49: DrawableResource by 
      lazy { init_tv_49() }

  public val tv_50: DrawableResource by 
      lazy { init_tv_50() }

  public val tv_51: DrawableResource by 
      lazy { init_tv_51() }

  public val tv_52: DrawableResource by 
      lazy { init_tv_52() }

  public val tv_53: DrawableResource by 
      lazy { init_tv_53() }

  public val tv_54: DrawableResource by 
      lazy { init_tv_54() }

  public val tv_55: DrawableResource by 
      lazy { init_tv_55() }

  public val tv_56: DrawableResource by 
      lazy { init_tv_56() }

  public val tv_57: DrawableResource by 
      lazy { init_tv_57() }

  public val tv_58: DrawableResource by 
      lazy { init_tv_58() }

  public val tv_59: DrawableResource by 
      lazy { init_tv_59() }

  public val tv_60: DrawableResource by 
      lazy { init_tv_60() }

  public val tv_61: DrawableResource by 
      lazy { init_tv_61() }

  public val tv_62: DrawableResource by 
      lazy { init_tv_62() }

  public val tv_63: DrawableResource by 
      lazy { init_tv_63() }

  public val tv_64: DrawableResource by 
      lazy { init_tv_64() }

  public val tv_65: DrawableResource by 
      lazy { init_tv_65() }

  public val tv_66: DrawableResource by 
      lazy { init_tv_66() }

  public val tv_67: DrawableResource by 
      lazy { init_tv_67() }

  public val tv_68: DrawableResource by 
      lazy { init_tv_68() }

  public val tv_69: DrawableResource by 
      lazy { init_tv_69() }

  public val tv_70: DrawableResource by 
      lazy { init_tv_70() }

  public val tv_71: DrawableResource by 
      lazy { init_tv_71() }

  public val tv_72: DrawableResource by 
      lazy { init_tv_72() }

  public val tv_73: DrawableResource by 
      lazy { init_tv_73() }

  public val tv_74: DrawableResource by 
      lazy { init_tv_74() }

  public val tv_75: DrawableResource by 
      lazy { init_tv_75() }

  public val tv_76: DrawableResource by 
      lazy { init_tv_76() }

  public val tv_77: DrawableResource by 
      lazy { init_tv_77() }

  public val tv_78: DrawableResource by 
      lazy { init_tv_78() }

  public val tv_79: DrawableResource by 
      lazy { init_tv_79() }

  public val tv_80: DrawableResource by 
      lazy { init_tv_80() }

  public val tv_81: DrawableResource by 
      lazy { init_tv_81() }

  public val tv_82: DrawableResource by 
      lazy { init_tv_82() }

  public val tv_83: DrawableResource by 
      lazy { init_tv_83() }

  public val tv_84: DrawableResource by 
      lazy { init_tv_84() }

  public val tv_85: DrawableResource by 
      lazy { init_tv_85() }

  public val tv_86: DrawableResource by 
      lazy { init_tv_86() }

  public val tv_87: DrawableResource by 
      lazy { init_tv_87() }

  public val tv_88: DrawableResource by 
      lazy { init_tv_88() }

  public val tv_89: DrawableResource by 
      lazy { init_tv_89() }

  public val tv_90: DrawableResource by 
      lazy { init_tv_90() }

  public val tv_91: DrawableResource by 
      lazy { init_tv_91() }

  public val tv_92: DrawableResource by 
      lazy { init_tv_92() }

  public val tv_93: DrawableResource by 
      lazy { init_tv_93() }

  public val tv_94: DrawableResource by 
      lazy { init_tv_94() }

  public val tv_95: DrawableResource by 
      lazy { init_tv_95() }

  public val tv_96: DrawableResource by 
      lazy { init_tv_96() }

  public val tv_97: DrawableResource by 
      lazy { init_tv_97() }

  public val tv_98: DrawableResource by 
      lazy { init_tv_98() }

  public val tv_99: DrawableResource by 
      lazy { init_tv_99() }
}
