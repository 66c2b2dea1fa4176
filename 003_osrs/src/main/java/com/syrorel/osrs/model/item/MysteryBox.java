/*
 * Chooses the reward for opening a box by running a ladder of Utils.randomE checks from the rarest
 * tier down and returning as soon as one check gives 0. Each table tier hands its RandomItem array
 * to RandomItem.getItem, which makes a weighted draw and rolls the amount. Two rungs skip the
 * tables and build an Item from a fixed pair of ids. The public arrays are shared static data, so
 * a weight change on any entry affects every later draw from that array.
 */
package com.syrorel.osrs.model.item;

import com.syrorel.util.Utils;

public class MysteryBox {

  /**
   * Order matters because each rung is reached only when every rung above it has failed. Moving a
   * check up or down changes how often every tier below it is hit, not just its own rate.
   */
  public static Item getBoxItem() {
    // VERY_RARE holds 35 entries, all at the default weight of 8, which makes 280 slots. Each
    // entry therefore takes 8 of 280 slots, or 1 in 35, once this tier is reached.
    if (Utils.randomE(128) == 0) return RandomItem.getItem(VERY_RARE);
    // Builds the Item directly from one of two fixed ids, with randomE(2) choosing between them.
    // No weighted table and no getRandomAmount roll is involved.
    if (Utils.randomE(32) == 0) return new Item(Utils.randomE(2) == 0 ? 19835 : 12073);
    if (Utils.randomE(24) == 0) return new Item(Utils.randomE(2) == 0 ? 2722 : 2801);
    // RARE mixes 10 half-weight entries at 4 slots each with 36 entries at 8 slots each, for 328
    // slots. A half-weight entry therefore comes up 4 times in 328, half as often as a full-weight
    // one.
    if (Utils.randomE(4) == 0) return RandomItem.getItem(RARE);
    if (Utils.randomE(2) == 0) return RandomItem.getItem(UNCOMMON);
    // Fallback reached only when every check above fails, so COMMON is the only tier that needs no
    // roll of its own.
    return RandomItem.getItem(COMMON);
  }

  /**
   * Uses the same ladder shape as getBoxItem, but the very-rare check passes 48 instead of 128 and
   * there is no COMMON rung. This method can therefore only return a fixed-pair item, a VERY_RARE,
   * a RARE or an UNCOMMON reward.
   */
  public static Item getSuperBoxItem() {
    if (Utils.randomE(48) == 0) return RandomItem.getItem(VERY_RARE);
    if (Utils.randomE(32) == 0) return new Item(Utils.randomE(2) == 0 ? 19835 : 12073);
    if (Utils.randomE(24) == 0) return new Item(Utils.randomE(2) == 0 ? 2722 : 2801);
    // RARE versus UNCOMMON is split by a single randomE(2) check, and UNCOMMON is the fallback
    // when it fails.
    if (Utils.randomE(2) == 0) return RandomItem.getItem(RARE);
    return RandomItem.getItem(UNCOMMON);
  }

  /**
   * Entries built with one argument get a minimum and maximum amount of 1. An entry built with a
   * second argument uses that number as both minimum and maximum, so its amount is fixed.
   */
  public static final RandomItem[] VERY_RARE = {
  new RandomItem(20997),
  new RandomItem(12817),
  new RandomItem(10330),
  new RandomItem(10332),
  new RandomItem(10334),
  new RandomItem(10336),
  new RandomItem(10338),
  new RandomItem(10340),
  new RandomItem(10342),
  new RandomItem(10344),
  new RandomItem(10346),
  new RandomItem(10348),
  new RandomItem(10350),
  new RandomItem(10352),
  new RandomItem(12422),
  new RandomItem(12424),
  new RandomItem(12426),
  new RandomItem(12437),
  new RandomItem(20011),
  new RandomItem(20014),
  new RandomItem(20836),
  new RandomItem(20834),
  new RandomItem(1050),
  new RandomItem(1046),
  new RandomItem(1040),
  new RandomItem(1044),
  new RandomItem(1038),
  new RandomItem(1048),
  new RandomItem(1042),
  new RandomItem(11862),
  new RandomItem(11847),
  new RandomItem(13343),
  new RandomItem(13344),
  new RandomItem(11863),
  new RandomItem(995, 100000000),
  };
  /**
   * halfWeight runs when each entry is built, taking the default weight of 8 down to 4. This
   * weighting is fixed for the life of the array unless some other call changes the same objects.
   */
  public static final RandomItem[] RARE = {
  new RandomItem(12821, 1).halfWeight(),
  new RandomItem(12825, 1).halfWeight(),
  new RandomItem(21034, 1).halfWeight(),
  new RandomItem(21021, 1).halfWeight(),
  new RandomItem(21024, 1).halfWeight(),
  new RandomItem(13652, 1).halfWeight(),
  new RandomItem(21006, 1).halfWeight(),
  new RandomItem(21012, 1).halfWeight(),
  new RandomItem(13576, 1).halfWeight(),
  new RandomItem(22547, 1).halfWeight(),
  new RandomItem(11802),
  new RandomItem(11828),
  new RandomItem(11830),
  new RandomItem(11806),
  new RandomItem(11785),
  new RandomItem(11804),
  new RandomItem(11832),
  new RandomItem(11834),
  new RandomItem(11808),
  new RandomItem(11824),
  new RandomItem(12601),
  new RandomItem(21079),
  new RandomItem(22542),
  new RandomItem(22552),
  new RandomItem(21000),
  new RandomItem(21015),
  new RandomItem(21003),
  new RandomItem(21018),
  new RandomItem(21892),
  new RandomItem(21895),
  new RandomItem(11335),
  new RandomItem(20724),
  new RandomItem(19544),
  new RandomItem(19547),
  new RandomItem(19550),
  new RandomItem(19553),
  new RandomItem(11284),
  new RandomItem(21634),
  new RandomItem(22003),
  new RandomItem(13239),
  new RandomItem(13237),
  new RandomItem(13271),
  new RandomItem(13263),
  new RandomItem(21902),
  new RandomItem(22978),
  new RandomItem(995, 20000000),
  };
  /**
   * Both two-argument entries use 50 as both minimum and maximum, so getRandomAmount always
   * returns 50 for them.
   */
  public static final RandomItem[] UNCOMMON = {
  new RandomItem(32254),
  new RandomItem(32256),
  new RandomItem(32258),
  new RandomItem(32260, 50),
  new RandomItem(32261, 50),
  new RandomItem(32262),
  new RandomItem(22975),
  new RandomItem(22983),
  new RandomItem(22296),
  new RandomItem(11791),
  new RandomItem(13235),
  new RandomItem(21736),
  new RandomItem(21742),
  new RandomItem(12000),
  new RandomItem(12924),
  new RandomItem(12932),
  new RandomItem(12929),
  new RandomItem(11826),
  new RandomItem(11838),
  new RandomItem(11836),
  new RandomItem(6739),
  new RandomItem(6737),
  new RandomItem(6735),
  new RandomItem(6563),
  new RandomItem(6731),
  new RandomItem(6724),
  new RandomItem(6733),
  new RandomItem(12605),
  new RandomItem(12603),
  new RandomItem(22111),
  new RandomItem(20756),
  new RandomItem(12831),
  new RandomItem(7158),
  new RandomItem(21739),
  new RandomItem(20716),
  new RandomItem(11920),
  new RandomItem(21733),
  new RandomItem(11924),
  new RandomItem(11926),
  new RandomItem(19481),
  new RandomItem(19478),
  new RandomItem(6916),
  new RandomItem(6924),
  new RandomItem(6914),
  new RandomItem(6889),
  new RandomItem(21028),
  new RandomItem(12804),
  new RandomItem(995, 10000000),
  };
  /**
   * Entries with a second argument, such as 1500 or 250, have equal minimum and maximum. They
   * therefore always hand out exactly that amount.
   */
  public static final RandomItem[] COMMON = {
  new RandomItem(12873),
  new RandomItem(12875),
  new RandomItem(12877),
  new RandomItem(12879),
  new RandomItem(12881),
  new RandomItem(12883),
  new RandomItem(20739),
  new RandomItem(20733),
  new RandomItem(21270),
  new RandomItem(12002),
  new RandomItem(11235),
  new RandomItem(11908),
  new RandomItem(12004),
  new RandomItem(4151),
  new RandomItem(21643),
  new RandomItem(21646),
  new RandomItem(8901),
  new RandomItem(11037),
  new RandomItem(20727),
  new RandomItem(11902),
  new RandomItem(21009),
  new RandomItem(20849, 1000),
  new RandomItem(22804, 250),
  new RandomItem(4207),
  new RandomItem(6585),
  new RandomItem(11133),
  new RandomItem(6583),
  new RandomItem(11128),
  new RandomItem(6918),
  new RandomItem(6920),
  new RandomItem(6922),
  new RandomItem(22557),
  new RandomItem(12829),
  new RandomItem(13233),
  new RandomItem(3140),
  new RandomItem(11840),
  new RandomItem(10589),
  new RandomItem(6809),
  new RandomItem(3122),
  new RandomItem(4087),
  new RandomItem(4585),
  new RandomItem(22954),
  new RandomItem(22951),
  new RandomItem(12851),
  new RandomItem(11212, 1500),
  new RandomItem(11230, 500),
  new RandomItem(19484, 1700),
  new RandomItem(21932, 1200),
  new RandomItem(21946, 900),
  new RandomItem(21948, 1100),
  new RandomItem(21950, 150),
  new RandomItem(2577),
  new RandomItem(12598),
  new RandomItem(2579),
  new RandomItem(2581),
  new RandomItem(995, 5000000),
  };

  /**
   * Lists the same six ids that open COMMON, each as a separate object at the default weight. A
   * weighted draw from this array picks among them evenly.
   */
  public static final RandomItem[] BARROWS_SETS = {
  new RandomItem(12873),
  new RandomItem(12875),
  new RandomItem(12877),
  new RandomItem(12879),
  new RandomItem(12881),
  new RandomItem(12883),
  };
  /**
   * Twenty-four single-amount entries, all at the default weight of 8, so a weighted draw over
   * this array treats them equally.
   */
  public static final RandomItem[] BARROWS_PIECES = {
  new RandomItem(4708),
  new RandomItem(4710),
  new RandomItem(4712),
  new RandomItem(4714),
  new RandomItem(4716),
  new RandomItem(4718),
  new RandomItem(4720),
  new RandomItem(4722),
  new RandomItem(4724),
  new RandomItem(4726),
  new RandomItem(4728),
  new RandomItem(4730),
  new RandomItem(4732),
  new RandomItem(4734),
  new RandomItem(4736),
  new RandomItem(4738),
  new RandomItem(4745),
  new RandomItem(4747),
  new RandomItem(4749),
  new RandomItem(4751),
  new RandomItem(4753),
  new RandomItem(4755),
  new RandomItem(4757),
  new RandomItem(4759),
  };
}
