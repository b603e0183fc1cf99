/*
 * Declares 129 drawable resources for Compose Multiplatform: a, bangumi, bgm_01 to bgm_23, dmhy,
 * mikan and tv_01 to tv_102. Each one takes three linked pieces. A private init function builds a
 * DrawableResource from an id and one packaged file path. A lazily delegated property on
 * CommonMainDrawable0 runs that function on first read and keeps the result. A public extension on
 * Res.drawable forwards to that property. Reads flow from the extension to the object's Lazy
 * holder, which calls the init function at most once per successful build. The object is the only
 * state the pieces share.
 */
package me.him188.ani.app.ui.foundation

import org.jetbrains.compose.resources.DrawableResource

/**
 * Holds the cached descriptors. Its members are declared public, but the object is internal, so
 * Kotlin limits their reach to this module. Outside callers must go through the Res.drawable
 * extensions at the end of the file. When the object is first touched, its 129 Lazy holders are
 * created, but no init function runs until its own property is read. Reading tv_50 therefore
 * builds only tv_50.
 */
internal object CommonMainDrawable0 {
  /**
   * Uses Kotlin's default lazy mode, which is synchronized. If several threads read a at once for
   * the first time, init_a still runs once, and they all receive the same DrawableResource
   * instance. Every later read returns that stored reference without calling init_a again.
   * Reference comparisons between two reads of a therefore hold.
   */
  public val a: DrawableResource by 
      lazy { init_a() }

  /**
   * Follows the Kotlin lazy rule on failure. If init_bangumi threw, the exception would reach the
   * caller and nothing would be stored, so the next read would call init_bangumi again. Only a
   * successful build is cached, so a failure never pins a broken value for later readers.
   */
  public val bangumi: DrawableResource by 
      lazy { init_bangumi() }

  /**
   * Starts the run of 23 bgm members, numbered 01 to 23. Their numbers are zero-padded to two
   * digits, so within this run the lexical order of the names matches the numeric order. The
   * member name is also what the matching init function puts after "drawable:" in the id and
   * before the extension in the path.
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

  /**
   * Unlike its png neighbours bgm_10 and bgm_12, bgm_11 is backed by a .gif file, as its init
   * function shows. The DrawableResource type carries no hint of the format. A reader of this
   * property cannot tell from its declaration that it differs from the other bgm entries; only the
   * path string in init_bgm_11 records it.
   */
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

  /**
   * The last of the bgm run. Like bgm_11 it points at a .gif file, so these two are the only bgm
   * entries that are not png. The other 21 bgm files, plus a, bangumi, dmhy and mikan, all end in
   * .png.
   */
  public val bgm_22: DrawableResource by 
      lazy { init_bgm_22() }

  public val bgm_23: DrawableResource by 
      lazy { init_bgm_23() }

  /**
   * Follows the bgm run because members are listed in sorted name order, and "dmhy" sorts after
   * "bgm_23" and before "mikan". The order has no effect at run time. Each property is reached by
   * name and initialised on its own, so inserting a new member anywhere changes nothing for the
   * existing ones.
   */
  public val dmhy: DrawableResource by 
      lazy { init_dmhy() }

  /**
   * The last non-tv member and a png-backed resource like dmhy. Its Lazy holder is independent of
   * every other holder. Reading mikan never forces dmhy or any tv entry to be built, and a failure
   * inside init_mikan would leave all other members untouched.
   */
  public val mikan: DrawableResource by 
      lazy { init_mikan() }

  /**
   * Starts the run of 102 tv members, tv_01 to tv_102. Every one of them is backed by a .gif file,
   * which makes this the largest group in the object and the only group with no png at all.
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

  /**
   * The names are sorted as text, not as numbers. "tv_10" is therefore followed by "tv_100",
   * "tv_101" and "tv_102" before "tv_11" appears. For example, "tv_10" < "tv_100" because it is a
   * prefix, and "tv_102" < "tv_11" because '0' < '1' at the fourth character.
   */
  public val tv_10: DrawableResource by 
      lazy { init_tv_10() }

  /**
   * The first three-digit tv name. The run is padded to two digits only, so tv_100, tv_101 and
   * tv_102 are longer than the rest. As the previous member shows, this places them between tv_10
   * and tv_11 in the sorted listing. Lookups are by exact name, so the placement does not change
   * which file any member loads.
   */
  public val tv_100: DrawableResource by 
      lazy { init_tv_100() }

  public val tv_101: DrawableResource by 
      lazy { init_tv_101() }

  /**
   * The highest number in the tv run, though not the last tv member listed, because the list is
   * sorted as text. Anyone scanning for the end of the numeric range should look here rather than
   * at tv_99 near the end of the object.
   */
  public val tv_102: DrawableResource by 
      lazy { init_tv_102() }

  /**
   * The two-digit sequence resumes here after the three-digit detour and runs without gaps through
   * tv_99. Every number from 11 to 99 has its own property, its own init function and its own
   * extension.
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

  /**
   * Like every member, tv_52 is a plain read-only val with a lazy delegate. Kotlin only allows
   * lazy on val properties, so a descriptor cannot be reassigned after it is built; a different
   * file needs a new member or a changed init function.
   */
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

  /**
   * The final entry of the object, and last only because "tv_99" is the greatest name in text
   * order. After this object comes the set of private init functions, in the same order, and then
   * the public extensions, also in the same order.
   */
  public val tv_99: DrawableResource by 
      lazy { init_tv_99() }
}

/**
 * Builds the descriptor for a. The id is "drawable:" plus the member name. The item set holds
 * exactly one ResourceItem, which has an empty qualifier set, a path under composeResources/me.hi
 * m188.ani.app.ui.foundation/drawable, and the pair -1, -1 that every item in this file passes.
 * The opt-in annotation is required because the constructor belongs to the library's
 * InternalResourceApi. Removing the annotation would break compilation against that marker.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_a(): DrawableResource = DrawableResource(
  "drawable:a", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/a.png", -1, -1),
  )
)

/**
 * Is private at the top level, so only code in this file can call it. Here that means the lazy
 * block of CommonMainDrawable0.bangumi. The function is therefore invoked once per successful
 * initialisation, and never by outside callers, who could otherwise create extra, uncached copies.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bangumi(): DrawableResource = DrawableResource(
  "drawable:bangumi", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bangumi.png", -1, -1),
  )
)

/**
 * Shows how an id and path follow from the member name. For bgm_01 the id is "drawable:bgm_01" and
 * the path is the shared prefix, then "drawable/", then "bgm_01", then ".png". Only the extension,
 * png or gif, cannot be derived from the name; each init function writes it out by hand.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_01(): DrawableResource = DrawableResource(
  "drawable:bgm_01", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_01.png", -1, -1),
  )
)

/**
 * Like all the init functions, this one only constructs objects: a DrawableResource that wraps one
 * ResourceItem. The shown code does not open or check the file named by the path. A missing or
 * renamed bgm_02.png would go unnoticed here and appear only wherever the resource is later
 * loaded.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_02(): DrawableResource = DrawableResource(
  "drawable:bgm_02", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_02.png", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_03(): DrawableResource = DrawableResource(
  "drawable:bgm_03", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_03.png", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_04(): DrawableResource = DrawableResource(
  "drawable:bgm_04", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_04.png", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_05(): DrawableResource = DrawableResource(
  "drawable:bgm_05", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_05.png", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_06(): DrawableResource = DrawableResource(
  "drawable:bgm_06", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_06.png", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_07(): DrawableResource = DrawableResource(
  "drawable:bgm_07", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_07.png", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_08(): DrawableResource = DrawableResource(
  "drawable:bgm_08", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_08.png", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_09(): DrawableResource = DrawableResource(
  "drawable:bgm_09", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_09.png", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_10(): DrawableResource = DrawableResource(
  "drawable:bgm_10", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_10.png", -1, -1),
  )
)

/**
 * One of the two bgm entries whose path ends in .gif instead of .png. If the file on disk changes
 * format or extension, this path string must change with it. The property name, the id and the
 * extension accessor stay the same, so no caller would notice the change.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_11(): DrawableResource = DrawableResource(
  "drawable:bgm_11", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_11.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_12(): DrawableResource = DrawableResource(
  "drawable:bgm_12", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_12.png", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_13(): DrawableResource = DrawableResource(
  "drawable:bgm_13", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_13.png", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_14(): DrawableResource = DrawableResource(
  "drawable:bgm_14", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_14.png", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_15(): DrawableResource = DrawableResource(
  "drawable:bgm_15", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_15.png", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_16(): DrawableResource = DrawableResource(
  "drawable:bgm_16", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_16.png", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_17(): DrawableResource = DrawableResource(
  "drawable:bgm_17", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_17.png", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_18(): DrawableResource = DrawableResource(
  "drawable:bgm_18", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_18.png", -1, -1),
  )
)

/**
 * The empty qualifier set means this resource has no variant by locale, theme or density. Only one
 * variant, this single item, is declared. The same holds for all 129 resources in the file, since
 * every init function here passes setOf() as the qualifiers.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_19(): DrawableResource = DrawableResource(
  "drawable:bgm_19", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_19.png", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_20(): DrawableResource = DrawableResource(
  "drawable:bgm_20", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_20.png", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_21(): DrawableResource = DrawableResource(
  "drawable:bgm_21", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_21.png", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_22(): DrawableResource = DrawableResource(
  "drawable:bgm_22", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_22.png", -1, -1),
  )
)

/**
 * The last bgm init function, and the second bgm path with a .gif extension. It completes the bgm
 * block of 23 functions, of which 21 point at .png files and 2 at .gif files.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_bgm_23(): DrawableResource = DrawableResource(
  "drawable:bgm_23", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/bgm_23.gif", -1, -1),
  )
)

/**
 * Builds the dmhy descriptor with the same shape as the bgm ones, but its name has no numeric
 * suffix. The id is "drawable:dmhy" and the file is dmhy.png in the shared drawable folder.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_dmhy(): DrawableResource = DrawableResource(
  "drawable:dmhy", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/dmhy.png", -1, -1),
  )
)

/**
 * Builds the mikan descriptor. Its id "drawable:mikan" is unique among the ids in this file. Every
 * id here is "drawable:" plus a distinct member name, and Kotlin itself rejects duplicate member
 * names in one object.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_mikan(): DrawableResource = DrawableResource(
  "drawable:mikan", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/mikan.png", -1, -1),
  )
)

/**
 * Begins the tv init functions. Each of the 102 writes a path ending in .gif. Apart from the
 * number, tv_01 through tv_102 share the same id prefix, path prefix, qualifier set and -1, -1
 * pair, so each function differs from the next only in its two name-derived strings.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_01(): DrawableResource = DrawableResource(
  "drawable:tv_01", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_01.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_02(): DrawableResource = DrawableResource(
  "drawable:tv_02", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_02.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_03(): DrawableResource = DrawableResource(
  "drawable:tv_03", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_03.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_04(): DrawableResource = DrawableResource(
  "drawable:tv_04", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_04.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_05(): DrawableResource = DrawableResource(
  "drawable:tv_05", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_05.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_06(): DrawableResource = DrawableResource(
  "drawable:tv_06", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_06.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_07(): DrawableResource = DrawableResource(
  "drawable:tv_07", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_07.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_08(): DrawableResource = DrawableResource(
  "drawable:tv_08", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_08.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_09(): DrawableResource = DrawableResource(
  "drawable:tv_09", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_09.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_10(): DrawableResource = DrawableResource(
  "drawable:tv_10", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_10.gif", -1, -1),
  )
)

/**
 * The three-digit numbers simply extend the name. The id becomes "drawable:tv_100" and the file
 * tv_100.gif, with no change to the padding of the other entries. A file named tv_0100.gif would
 * not be found by this path.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_100(): DrawableResource = DrawableResource(
  "drawable:tv_100", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_100.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_101(): DrawableResource = DrawableResource(
  "drawable:tv_101", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_101.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_102(): DrawableResource = DrawableResource(
  "drawable:tv_102", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_102.gif", -1, -1),
  )
)

/**
 * Placed after init_tv_102 because the init functions follow the same text order as the object's
 * properties. Private top-level functions can be declared in any order in Kotlin, so this layout
 * affects only readability.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_11(): DrawableResource = DrawableResource(
  "drawable:tv_11", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_11.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_12(): DrawableResource = DrawableResource(
  "drawable:tv_12", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_12.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_13(): DrawableResource = DrawableResource(
  "drawable:tv_13", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_13.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_14(): DrawableResource = DrawableResource(
  "drawable:tv_14", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_14.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_15(): DrawableResource = DrawableResource(
  "drawable:tv_15", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_15.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_16(): DrawableResource = DrawableResource(
  "drawable:tv_16", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_16.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_17(): DrawableResource = DrawableResource(
  "drawable:tv_17", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_17.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_18(): DrawableResource = DrawableResource(
  "drawable:tv_18", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_18.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_19(): DrawableResource = DrawableResource(
  "drawable:tv_19", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_19.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_20(): DrawableResource = DrawableResource(
  "drawable:tv_20", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_20.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_21(): DrawableResource = DrawableResource(
  "drawable:tv_21", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_21.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_22(): DrawableResource = DrawableResource(
  "drawable:tv_22", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_22.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_23(): DrawableResource = DrawableResource(
  "drawable:tv_23", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_23.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_24(): DrawableResource = DrawableResource(
  "drawable:tv_24", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_24.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_25(): DrawableResource = DrawableResource(
  "drawable:tv_25", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_25.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_26(): DrawableResource = DrawableResource(
  "drawable:tv_26", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_26.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_27(): DrawableResource = DrawableResource(
  "drawable:tv_27", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_27.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_28(): DrawableResource = DrawableResource(
  "drawable:tv_28", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_28.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_29(): DrawableResource = DrawableResource(
  "drawable:tv_29", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_29.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_30(): DrawableResource = DrawableResource(
  "drawable:tv_30", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_30.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_31(): DrawableResource = DrawableResource(
  "drawable:tv_31", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_31.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_32(): DrawableResource = DrawableResource(
  "drawable:tv_32", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_32.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_33(): DrawableResource = DrawableResource(
  "drawable:tv_33", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_33.gif", -1, -1),
  )
)

/**
 * Every ResourceItem path starts with "composeResources/" and the package name of this file.
 * Moving these resources to another module or package would require changing that segment in all
 * 129 functions, because each one repeats the prefix as a literal.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_34(): DrawableResource = DrawableResource(
  "drawable:tv_34", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_34.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_35(): DrawableResource = DrawableResource(
  "drawable:tv_35", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_35.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_36(): DrawableResource = DrawableResource(
  "drawable:tv_36", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_36.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_37(): DrawableResource = DrawableResource(
  "drawable:tv_37", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_37.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_38(): DrawableResource = DrawableResource(
  "drawable:tv_38", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_38.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_39(): DrawableResource = DrawableResource(
  "drawable:tv_39", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_39.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_40(): DrawableResource = DrawableResource(
  "drawable:tv_40", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_40.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_41(): DrawableResource = DrawableResource(
  "drawable:tv_41", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_41.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_42(): DrawableResource = DrawableResource(
  "drawable:tv_42", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_42.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_43(): DrawableResource = DrawableResource(
  "drawable:tv_43", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_43.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_44(): DrawableResource = DrawableResource(
  "drawable:tv_44", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_44.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_45(): DrawableResource = DrawableResource(
  "drawable:tv_45", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_45.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_46(): DrawableResource = DrawableResource(
  "drawable:tv_46", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_46.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_47(): DrawableResource = DrawableResource(
  "drawable:tv_47", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_47.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_48(): DrawableResource = DrawableResource(
  "drawable:tv_48", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_48.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_49(): DrawableResource = DrawableResource(
  "drawable:tv_49", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_49.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_50(): DrawableResource = DrawableResource(
  "drawable:tv_50", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_50.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_51(): DrawableResource = DrawableResource(
  "drawable:tv_51", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_51.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_52(): DrawableResource = DrawableResource(
  "drawable:tv_52", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_52.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_53(): DrawableResource = DrawableResource(
  "drawable:tv_53", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_53.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_54(): DrawableResource = DrawableResource(
  "drawable:tv_54", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_54.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_55(): DrawableResource = DrawableResource(
  "drawable:tv_55", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_55.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_56(): DrawableResource = DrawableResource(
  "drawable:tv_56", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_56.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_57(): DrawableResource = DrawableResource(
  "drawable:tv_57", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_57.gif", -1, -1),
  )
)

/**
 * Each init function passes its single ResourceItem through setOf with a trailing comma. The comma
 * is legal Kotlin and lets another item be added on a new line. A second item for tv_58 would sit
 * beside this one with its own qualifier set.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_58(): DrawableResource = DrawableResource(
  "drawable:tv_58", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_58.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_59(): DrawableResource = DrawableResource(
  "drawable:tv_59", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_59.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_60(): DrawableResource = DrawableResource(
  "drawable:tv_60", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_60.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_61(): DrawableResource = DrawableResource(
  "drawable:tv_61", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_61.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_62(): DrawableResource = DrawableResource(
  "drawable:tv_62", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_62.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_63(): DrawableResource = DrawableResource(
  "drawable:tv_63", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_63.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_64(): DrawableResource = DrawableResource(
  "drawable:tv_64", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_64.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_65(): DrawableResource = DrawableResource(
  "drawable:tv_65", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_65.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_66(): DrawableResource = DrawableResource(
  "drawable:tv_66", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_66.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_67(): DrawableResource = DrawableResource(
  "drawable:tv_67", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_67.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_68(): DrawableResource = DrawableResource(
  "drawable:tv_68", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_68.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_69(): DrawableResource = DrawableResource(
  "drawable:tv_69", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_69.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_70(): DrawableResource = DrawableResource(
  "drawable:tv_70", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_70.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_71(): DrawableResource = DrawableResource(
  "drawable:tv_71", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_71.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_72(): DrawableResource = DrawableResource(
  "drawable:tv_72", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_72.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_73(): DrawableResource = DrawableResource(
  "drawable:tv_73", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_73.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_74(): DrawableResource = DrawableResource(
  "drawable:tv_74", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_74.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_75(): DrawableResource = DrawableResource(
  "drawable:tv_75", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_75.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_76(): DrawableResource = DrawableResource(
  "drawable:tv_76", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_76.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_77(): DrawableResource = DrawableResource(
  "drawable:tv_77", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_77.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_78(): DrawableResource = DrawableResource(
  "drawable:tv_78", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_78.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_79(): DrawableResource = DrawableResource(
  "drawable:tv_79", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_79.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_80(): DrawableResource = DrawableResource(
  "drawable:tv_80", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_80.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_81(): DrawableResource = DrawableResource(
  "drawable:tv_81", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_81.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_82(): DrawableResource = DrawableResource(
  "drawable:tv_82", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_82.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_83(): DrawableResource = DrawableResource(
  "drawable:tv_83", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_83.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_84(): DrawableResource = DrawableResource(
  "drawable:tv_84", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_84.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_85(): DrawableResource = DrawableResource(
  "drawable:tv_85", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_85.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_86(): DrawableResource = DrawableResource(
  "drawable:tv_86", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_86.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_87(): DrawableResource = DrawableResource(
  "drawable:tv_87", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_87.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_88(): DrawableResource = DrawableResource(
  "drawable:tv_88", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_88.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_89(): DrawableResource = DrawableResource(
  "drawable:tv_89", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_89.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_90(): DrawableResource = DrawableResource(
  "drawable:tv_90", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_90.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_91(): DrawableResource = DrawableResource(
  "drawable:tv_91", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_91.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_92(): DrawableResource = DrawableResource(
  "drawable:tv_92", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_92.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_93(): DrawableResource = DrawableResource(
  "drawable:tv_93", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_93.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_94(): DrawableResource = DrawableResource(
  "drawable:tv_94", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_94.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_95(): DrawableResource = DrawableResource(
  "drawable:tv_95", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_95.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_96(): DrawableResource = DrawableResource(
  "drawable:tv_96", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_96.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_97(): DrawableResource = DrawableResource(
  "drawable:tv_97", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_97.gif", -1, -1),
  )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_98(): DrawableResource = DrawableResource(
  "drawable:tv_98", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_98.gif", -1, -1),
  )
)

/**
 * The last init function. As with every other init function here, its only caller is the lazy
 * delegate of the matching property, CommonMainDrawable0.tv_99. Nothing in this file calls it
 * directly.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private fun init_tv_99(): DrawableResource = DrawableResource(
  "drawable:tv_99", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.app.ui.foundation/drawable/tv_99.gif", -1, -1),
  )
)

/**
 * The public entry point for a. The getter has no backing field and does not use its receiver. It
 * reads CommonMainDrawable0.a each time, and that property caches the descriptor. Two reads of
 * Res.drawable.a therefore yield the same instance.
 */
public val Res.drawable.a: DrawableResource
  get() = CommonMainDrawable0.a

/**
 * Shows the full path of a first read. Res.drawable.bangumi calls the getter, which reads
 * CommonMainDrawable0.bangumi. Its Lazy holder finds no value and calls init_bangumi, stores the
 * DrawableResource and returns it. A second read stops at the holder and returns the stored value.
 */
public val Res.drawable.bangumi: DrawableResource
  get() = CommonMainDrawable0.bangumi

/**
 * Begins the public accessors for the bgm run. Each one is declared public, while the object it
 * reads is internal. This is allowed because the getter is not inline: its body stays compiled in
 * this module, and callers only see the public signature returning DrawableResource.
 */
public val Res.drawable.bgm_01: DrawableResource
  get() = CommonMainDrawable0.bgm_01

public val Res.drawable.bgm_02: DrawableResource
  get() = CommonMainDrawable0.bgm_02

public val Res.drawable.bgm_03: DrawableResource
  get() = CommonMainDrawable0.bgm_03

public val Res.drawable.bgm_04: DrawableResource
  get() = CommonMainDrawable0.bgm_04

public val Res.drawable.bgm_05: DrawableResource
  get() = CommonMainDrawable0.bgm_05

public val Res.drawable.bgm_06: DrawableResource
  get() = CommonMainDrawable0.bgm_06

public val Res.drawable.bgm_07: DrawableResource
  get() = CommonMainDrawable0.bgm_07

public val Res.drawable.bgm_08: DrawableResource
  get() = CommonMainDrawable0.bgm_08

public val Res.drawable.bgm_09: DrawableResource
  get() = CommonMainDrawable0.bgm_09

public val Res.drawable.bgm_10: DrawableResource
  get() = CommonMainDrawable0.bgm_10

/**
 * Returns the gif-backed bgm_11 through exactly the same path as its png neighbours. Callers
 * receive a DrawableResource and cannot see the format from this accessor. Any handling that
 * depends on the format has to inspect the resource or its path.
 */
public val Res.drawable.bgm_11: DrawableResource
  get() = CommonMainDrawable0.bgm_11

public val Res.drawable.bgm_12: DrawableResource
  get() = CommonMainDrawable0.bgm_12

public val Res.drawable.bgm_13: DrawableResource
  get() = CommonMainDrawable0.bgm_13

public val Res.drawable.bgm_14: DrawableResource
  get() = CommonMainDrawable0.bgm_14

public val Res.drawable.bgm_15: DrawableResource
  get() = CommonMainDrawable0.bgm_15

public val Res.drawable.bgm_16: DrawableResource
  get() = CommonMainDrawable0.bgm_16

public val Res.drawable.bgm_17: DrawableResource
  get() = CommonMainDrawable0.bgm_17

public val Res.drawable.bgm_18: DrawableResource
  get() = CommonMainDrawable0.bgm_18

public val Res.drawable.bgm_19: DrawableResource
  get() = CommonMainDrawable0.bgm_19

public val Res.drawable.bgm_20: DrawableResource
  get() = CommonMainDrawable0.bgm_20

public val Res.drawable.bgm_21: DrawableResource
  get() = CommonMainDrawable0.bgm_21

public val Res.drawable.bgm_22: DrawableResource
  get() = CommonMainDrawable0.bgm_22

public val Res.drawable.bgm_23: DrawableResource
  get() = CommonMainDrawable0.bgm_23

/**
 * Forwards to CommonMainDrawable0.dmhy. The accessor adds no logic of its own, so any change to
 * how dmhy is built belongs in init_dmhy, not here. The getter would keep returning whatever the
 * object's lazy holder produces.
 */
public val Res.drawable.dmhy: DrawableResource
  get() = CommonMainDrawable0.dmhy

public val Res.drawable.mikan: DrawableResource
  get() = CommonMainDrawable0.mikan

/**
 * Begins the accessors for the 102 gif-backed tv entries. Like every accessor in this file, each
 * one is a single-expression getter over the matching object property. The accessor, the property
 * and the init function must share one name to stay linked.
 */
public val Res.drawable.tv_01: DrawableResource
  get() = CommonMainDrawable0.tv_01

public val Res.drawable.tv_02: DrawableResource
  get() = CommonMainDrawable0.tv_02

public val Res.drawable.tv_03: DrawableResource
  get() = CommonMainDrawable0.tv_03

public val Res.drawable.tv_04: DrawableResource
  get() = CommonMainDrawable0.tv_04

public val Res.drawable.tv_05: DrawableResource
  get() = CommonMainDrawable0.tv_05

public val Res.drawable.tv_06: DrawableResource
  get() = CommonMainDrawable0.tv_06

public val Res.drawable.tv_07: DrawableResource
  get() = CommonMainDrawable0.tv_07

public val Res.drawable.tv_08: DrawableResource
  get() = CommonMainDrawable0.tv_08

public val Res.drawable.tv_09: DrawableResource
  get() = CommonMainDrawable0.tv_09

public val Res.drawable.tv_10: DrawableResource
  get() = CommonMainDrawable0.tv_10

/**
 * Listed after tv_10 for the same text-ordering reason as in the object. Res.drawable.tv_100
 * reaches CommonMainDrawable0.tv_100, and from there init_tv_100, whose path ends in tv_100.gif.
 */
public val Res.drawable.tv_100: DrawableResource
  get() = CommonMainDrawable0.tv_100

public val Res.drawable.tv_101: DrawableResource
  get() = CommonMainDrawable0.tv_101

public val Res.drawable.tv_102: DrawableResource
  get() = CommonMainDrawable0.tv_102

public val Res.drawable.tv_11: DrawableResource
  get() = CommonMainDrawable0.tv_11

public val Res.drawable.tv_12: DrawableResource
  get() = CommonMainDrawable0.tv_12

public val Res.drawable.tv_13: DrawableResource
  get() = CommonMainDrawable0.tv_13

public val Res.drawable.tv_14: DrawableResource
  get() = CommonMainDrawable0.tv_14

public val Res.drawable.tv_15: DrawableResource
  get() = CommonMainDrawable0.tv_15

public val Res.drawable.tv_16: DrawableResource
  get() = CommonMainDrawable0.tv_16

public val Res.drawable.tv_17: DrawableResource
  get() = CommonMainDrawable0.tv_17

public val Res.drawable.tv_18: DrawableResource
  get() = CommonMainDrawable0.tv_18

public val Res.drawable.tv_19: DrawableResource
  get() = CommonMainDrawable0.tv_19

public val Res.drawable.tv_20: DrawableResource
  get() = CommonMainDrawable0.tv_20

public val Res.drawable.tv_21: DrawableResource
  get() = CommonMainDrawable0.tv_21

public val Res.drawable.tv_22: DrawableResource
  get() = CommonMainDrawable0.tv_22

public val Res.drawable.tv_23: DrawableResource
  get() = CommonMainDrawable0.tv_23

public val Res.drawable.tv_24: DrawableResource
  get() = CommonMainDrawable0.tv_24

public val Res.drawable.tv_25: DrawableResource
  get() = CommonMainDrawable0.tv_25

public val Res.drawable.tv_26: DrawableResource
  get() = CommonMainDrawable0.tv_26

public val Res.drawable.tv_27: DrawableResource
  get() = CommonMainDrawable0.tv_27

public val Res.drawable.tv_28: DrawableResource
  get() = CommonMainDrawable0.tv_28

public val Res.drawable.tv_29: DrawableResource
  get() = CommonMainDrawable0.tv_29

public val Res.drawable.tv_30: DrawableResource
  get() = CommonMainDrawable0.tv_30

public val Res.drawable.tv_31: DrawableResource
  get() = CommonMainDrawable0.tv_31

public val Res.drawable.tv_32: DrawableResource
  get() = CommonMainDrawable0.tv_32

public val Res.drawable.tv_33: DrawableResource
  get() = CommonMainDrawable0.tv_33

public val Res.drawable.tv_34: DrawableResource
  get() = CommonMainDrawable0.tv_34

public val Res.drawable.tv_35: DrawableResource
  get() = CommonMainDrawable0.tv_35

public val Res.drawable.tv_36: DrawableResource
  get() = CommonMainDrawable0.tv_36

public val Res.drawable.tv_37: DrawableResource
  get() = CommonMainDrawable0.tv_37

public val Res.drawable.tv_38: DrawableResource
  get() = CommonMainDrawable0.tv_38

public val Res.drawable.tv_39: DrawableResource
  get() = CommonMainDrawable0.tv_39

public val Res.drawable.tv_40: DrawableResource
  get() = CommonMainDrawable0.tv_40

public val Res.drawable.tv_41: DrawableResource
  get() = CommonMainDrawable0.tv_41

public val Res.drawable.tv_42: DrawableResource
  get() = CommonMainDrawable0.tv_42

public val Res.drawable.tv_43: DrawableResource
  get() = CommonMainDrawable0.tv_43

public val Res.drawable.tv_44: DrawableResource
  get() = CommonMainDrawable0.tv_44

public val Res.drawable.tv_45: DrawableResource
  get() = CommonMainDrawable0.tv_45

public val Res.drawable.tv_46: DrawableResource
  get() = CommonMainDrawable0.tv_46

public val Res.drawable.tv_47: DrawableResource
  get() = CommonMainDrawable0.tv_47

public val Res.drawable.tv_48: DrawableResource
  get() = CommonMainDrawable0.tv_48

public val Res.drawable.tv_49: DrawableResource
  get() = CommonMainDrawable0.tv_49

public val Res.drawable.tv_50: DrawableResource
  get() = CommonMainDrawable0.tv_50

public val Res.drawable.tv_51: DrawableResource
  get() = CommonMainDrawable0.tv_51

public val Res.drawable.tv_52: DrawableResource
  get() = CommonMainDrawable0.tv_52

public val Res.drawable.tv_53: DrawableResource
  get() = CommonMainDrawable0.tv_53

/**
 * These extensions are resolved at compile time by name on the Res.drawable receiver type.
 * Renaming tv_54 in the object without renaming it here would fail to compile, because this getter
 * refers to CommonMainDrawable0.tv_54 directly.
 */
public val Res.drawable.tv_54: DrawableResource
  get() = CommonMainDrawable0.tv_54

public val Res.drawable.tv_55: DrawableResource
  get() = CommonMainDrawable0.tv_55

public val Res.drawable.tv_56: DrawableResource
  get() = CommonMainDrawable0.tv_56

public val Res.drawable.tv_57: DrawableResource
  get() = CommonMainDrawable0.tv_57

public val Res.drawable.tv_58: DrawableResource
  get() = CommonMainDrawable0.tv_58

public val Res.drawable.tv_59: DrawableResource
  get() = CommonMainDrawable0.tv_59

public val Res.drawable.tv_60: DrawableResource
  get() = CommonMainDrawable0.tv_60

public val Res.drawable.tv_61: DrawableResource
  get() = CommonMainDrawable0.tv_61

public val Res.drawable.tv_62: DrawableResource
  get() = CommonMainDrawable0.tv_62

public val Res.drawable.tv_63: DrawableResource
  get() = CommonMainDrawable0.tv_63

public val Res.drawable.tv_64: DrawableResource
  get() = CommonMainDrawable0.tv_64

public val Res.drawable.tv_65: DrawableResource
  get() = CommonMainDrawable0.tv_65

public val Res.drawable.tv_66: DrawableResource
  get() = CommonMainDrawable0.tv_66

public val Res.drawable.tv_67: DrawableResource
  get() = CommonMainDrawable0.tv_67

public val Res.drawable.tv_68: DrawableResource
  get() = CommonMainDrawable0.tv_68

public val Res.drawable.tv_69: DrawableResource
  get() = CommonMainDrawable0.tv_69

public val Res.drawable.tv_70: DrawableResource
  get() = CommonMainDrawable0.tv_70

public val Res.drawable.tv_71: DrawableResource
  get() = CommonMainDrawable0.tv_71

public val Res.drawable.tv_72: DrawableResource
  get() = CommonMainDrawable0.tv_72

public val Res.drawable.tv_73: DrawableResource
  get() = CommonMainDrawable0.tv_73

public val Res.drawable.tv_74: DrawableResource
  get() = CommonMainDrawable0.tv_74

public val Res.drawable.tv_75: DrawableResource
  get() = CommonMainDrawable0.tv_75

public val Res.drawable.tv_76: DrawableResource
  get() = CommonMainDrawable0.tv_76

public val Res.drawable.tv_77: DrawableResource
  get() = CommonMainDrawable0.tv_77

public val Res.drawable.tv_78: DrawableResource
  get() = CommonMainDrawable0.tv_78

public val Res.drawable.tv_79: DrawableResource
  get() = CommonMainDrawable0.tv_79

public val Res.drawable.tv_80: DrawableResource
  get() = CommonMainDrawable0.tv_80

public val Res.drawable.tv_81: DrawableResource
  get() = CommonMainDrawable0.tv_81

public val Res.drawable.tv_82: DrawableResource
  get() = CommonMainDrawable0.tv_82

public val Res.drawable.tv_83: DrawableResource
  get() = CommonMainDrawable0.tv_83

public val Res.drawable.tv_84: DrawableResource
  get() = CommonMainDrawable0.tv_84

public val Res.drawable.tv_85: DrawableResource
  get() = CommonMainDrawable0.tv_85

public val Res.drawable.tv_86: DrawableResource
  get() = CommonMainDrawable0.tv_86

public val Res.drawable.tv_87: DrawableResource
  get() = CommonMainDrawable0.tv_87

public val Res.drawable.tv_88: DrawableResource
  get() = CommonMainDrawable0.tv_88

public val Res.drawable.tv_89: DrawableResource
  get() = CommonMainDrawable0.tv_89

public val Res.drawable.tv_90: DrawableResource
  get() = CommonMainDrawable0.tv_90

public val Res.drawable.tv_91: DrawableResource
  get() = CommonMainDrawable0.tv_91

public val Res.drawable.tv_92: DrawableResource
  get() = CommonMainDrawable0.tv_92

public val Res.drawable.tv_93: DrawableResource
  get() = CommonMainDrawable0.tv_93

public val Res.drawable.tv_94: DrawableResource
  get() = CommonMainDrawable0.tv_94

public val Res.drawable.tv_95: DrawableResource
  get() = CommonMainDrawable0.tv_95

public val Res.drawable.tv_96: DrawableResource
  get() = CommonMainDrawable0.tv_96

public val Res.drawable.tv_97: DrawableResource
  get() = CommonMainDrawable0.tv_97

public val Res.drawable.tv_98: DrawableResource
  get() = CommonMainDrawable0.tv_98

/**
 * The last accessor. Adding a drawable takes three matching pieces: a lazy property in
 * CommonMainDrawable0, a private init function with the id "drawable:" plus the name and the
 * correct file extension, and a public extension here that forwards to the property. Leaving out
 * the extension would leave the resource unreachable outside this module.
 */
public val Res.drawable.tv_99: DrawableResource
  get() = CommonMainDrawable0.tv_99
