package com.syrorel.osrs.model.player;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.item.ItemDef;

import java.util.Map;

/**
 * A {@code Player}'s appearance.
 *
 */
public class Appearance implements PScript {

  /**
   * Style identifiers.
   *
   */
  public enum Style {
    HAIR, JAW, TORSO, ARMS, HANDS, LEGS, FEET;

    /**
     * Returns the style for the given value.
     * @param value
     *          the value
     * @return the style for the given value
     */
    public static Style get(int value) {
      return value >= 0 && value < values().length ? values()[value] : null;
    }
  }

  /**
   * Skull icons.
   *
   */
  public static final int PK_ICON_SKULL = 0;
  /**
   * Icon values jump from 1 to 14. Values 2 through 13 have no name in this class.
   */
  public static final int PK_ICON_RED_SKULL = 1;
  public static final int PK_ICON_BLOODY_KEY = 14;
  public static final int PK_ICON_BLOODIER_KEY = 15;
  /**
   * Spree icons use consecutive values, so spree level n is 15 + n. For example, spree 3 is 18 and
   * spree 5 is 20.
   */
  public static final int PK_ICON_SPREE_1 = 16;
  public static final int PK_ICON_SPREE_2 = 17;
  public static final int PK_ICON_SPREE_3 = 18;
  public static final int PK_ICON_SPREE_4 = 19;
  public static final int PK_ICON_SPREE_5 = 20;

  /**
   * Genders.
   *
   */
  public static final int MALE = 0;
  /**
   * Genders are plain ints rather than an enum. isMale and isFemale are the readable checks
   * against these two values.
   */
  public static final int FEMALE = 1;

  private Player p;
  private boolean update = true;
  private boolean streamUpdate = true;
  private Stream stream = new Stream(128);
  private int gender = MALE;
  private int skullIcon = -1;
  private int prayerIcon = -1;
  private int[] styles = { 0, 10, 18, 26, 33, 36, 42 };
  private int[] colors = { 0, 0, 0, 0, 0 };
  private int npcID = -1;
  private int forceMoveAnimation = -1;
  private int hiddenTeamID = -1;

  /**
   * Instantiates a new appearance for a {@code Player}.
   */
  public Appearance(Player p) {
    this.p = p;
  }

  @Override
  public void load(Map<String, Object> map) {
    if (map.containsKey("appearance.gender")) {
      gender = (int) map.get("appearance.gender");
    }
    if (map.containsKey("appearance.styles")) {
      styles = (int[]) map.get("appearance.styles");
    }
    if (map.containsKey("appearance.colors")) {
      colors = (int[]) map.get("appearance.colors");
    }
    setUpdate(true);
  }

  @Override
  public boolean save(Map<String, Object> map) {
    map.put("appearance.gender", gender);
    map.put("appearance.styles", styles);
    map.put("appearance.colors", colors);
    return true;
  }

  @Override
  public void discard() {
    stream = null;
  }

  @Override
  public void restore() {
    skullIcon = -1;
    prayerIcon = -1;
    npcID = -1;
    setUpdate(true);
  }

  /**
   * Whether to update the stream.
   * @return whether to update the stream
   */
  public boolean getUpdate() {
    return update;
  }

  /**
   * Whether the stream should be updated.
   * @return whether the stream should be updated
   */
  public boolean getStreamUpdate() {
    return streamUpdate;
  }

  /**
   * Sets whether to update the stream.
   * @param update
   *          whether to update the stream
   */
  public void setUpdate(boolean update) {
    this.update = update;
    // A new update needs a new block; clearing the update keeps the block built for it.
    if (update) {
      streamUpdate = true;
    }
  }

  /**
   * Generates the packet stream for sending when the appearance has been updated.
   */
  public void encodeStream() {
    streamUpdate = false;
    stream.clear();
    stream.addByte(gender);
    stream.addByte(skullIcon);
    stream.addByte(prayerIcon);
    if (npcID != -1) {
      stream.addShort(-1);
      stream.addShort(npcID);
    } else {
      // The 12 body slots: a worn item is 0x200 + item id, a body part 0x100 + style, nothing a
      // single 0.
      Equipment e = p.getEquipment();
      int headID = e.getHeadID();
      int chestID = e.getChestID();
      addWorn(e.getID(Equipment.Slot.HEAD), -1);
      addWorn(e.getID(Equipment.Slot.CAPE), -1);
      addWorn(e.getID(Equipment.Slot.NECK), -1);
      addWorn(e.getID(Equipment.Slot.WEAPON), -1);
      addWorn(chestID, styles[Style.TORSO.ordinal()]);
      addWorn(e.getID(Equipment.Slot.SHIELD), -1);
      addWorn(-1, chestID != -1 && ItemDef.hasSleeves(chestID) ? -1 : styles[Style.ARMS.ordinal()]);
      addWorn(e.getID(Equipment.Slot.LEG), styles[Style.LEGS.ordinal()]);
      addWorn(-1, headID != -1 && !ItemDef.showHair(headID) ? -1 : styles[Style.HAIR.ordinal()]);
      addWorn(e.getID(Equipment.Slot.HAND), styles[Style.HANDS.ordinal()]);
      addWorn(e.getID(Equipment.Slot.FOOT), styles[Style.FEET.ordinal()]);
      addWorn(-1, isFemale() || (headID != -1 && !ItemDef.showBeard(headID)) ? -1 : styles[Style.JAW.ordinal()]);
    }
    for (int color : colors) {
      stream.addByte(color);
    }
    int[] animations = ItemDef.getStanceAnimations(p.getEquipment().getWeaponID());
    for (int i = 0; i < animations.length; i++) {
      // The run animation (last) may be replaced while the player is force moved.
      stream.addShort(i == animations.length - 1 && forceMoveAnimation != -1 ? forceMoveAnimation : animations[i]);
    }
    stream.addString(p.getUsername());
    stream.addByte(p.getSkills().getCombatLevel());
    stream.addShort(0);
    stream.addByte(hiddenTeamID != -1 ? 1 : 0);
  }

  /**
   * Returns the gender.
   * @return the gender
   */
  public int getGender() {
    return gender;
  }

  /**
   * Sets the gender.
   * @param gender
   *          the gender
   */
  public void setGender(int gender) {
    this.gender = gender;
    setUpdate(true);
  }

  /**
   * Returns the skull icon.
   * @return the skull icon
   */
  public int getSkullIcon() {
    return skullIcon;
  }

  /**
   * Sets the skull icon.
   * @param skullIcon
   *          the skull icon
   */
  public void setSkullIcon(int skullIcon) {
    if (this.skullIcon != skullIcon) {
      this.skullIcon = skullIcon;
      setUpdate(true);
    }
  }

  /**
   * Returns the current prayer icon.
   * @return the prayer icon
   */
  public int getPrayerIcon() {
    return prayerIcon;
  }

  /**
   * Sets the prayer icon.
   * @param icon
   *          the prayer icon
   */
  public void setPrayerIcon(int icon) {
    if (prayerIcon != icon) {
      prayerIcon = icon;
      setUpdate(true);
    }
  }

  /**
   * Returns the styles.
   * @return the styles
   */
  public int[] getStyles() {
    return styles;
  }

  /**
   * Returns the style id for the given style.
   * @param style
   *          the style
   * @return the style id for the given style
   */
  public int getStyle(Style style) {
    // getStyle takes a Style, while setStyle takes a raw int id. Style.get converts an int back to
    // a Style when a call needs the typed form.
    return styles[style.ordinal()];
  }

  /**
   * Sets the style.
   * @param styleId
   *          the style id
   * @param value
   *          the value
   */
  public void setStyle(int styleId, int value) {
    styles[styleId] = value;
    setUpdate(true);
  }

  /**
   * Sets the styles.
   * @param styles
   *          the style
   */
  public void setStyles(int[] styles) {
    this.styles = styles;
    setUpdate(true);
  }

  /**
   * Returns the colors.
   * @return the colors
   */
  public int[] getColors() {
    return colors;
  }

  /**
   * Sets the color.
   * @param colorId
   *          the color id
   * @param value
   *          the value
   */
  public void setColor(int colorId, int value) {
    colors[colorId] = value;
    setUpdate(true);
  }

  /**
   * Sets the colors.
   * @param colors
   *          the colors
   */
  public void setColors(int[] colors) {
    this.colors = colors;
    setUpdate(true);
  }

  /**
   * Returns the npc to change into.
   * @return the npc to change into
   */
  public int getNpcID() {
    return npcID;
  }

  /**
   * Sets the npc id.
   * @param npcId
   *          the npc id
   */
  public void setNpcID(int npcId) {
    // The npc id is a plain int with no separate flag, so whatever value is stored here is what
    // getNpcID reports.
    npcID = npcId;
    setUpdate(true);
  }

  /**
   * Returns the packet stream.
   * @return the packet stream
   */
  public Stream getStream() {
    return stream;
  }

  /**
   * Returns whether the player's gender is male.
   * @return the whether the player's gender is male
   */
  public boolean isMale() {
    return gender == MALE;
  }

  /**
   * Returns whether the player's gender is female.
   * @return
   *          whether the player's gender is female
   */
  public boolean isFemale() {
    return gender == FEMALE;
  }

  /**
   * Sets the animation to play when the player is force moved.
   * @param mapAnimation
   *          the animation id
   */
  public void setForceMoveAnimation(int mapAnimation) {
    forceMoveAnimation = mapAnimation;
    setUpdate(true);
  }

  /**
   * Returns the id of the hidden team.
   * @return the id of the hidden team
   */
  public int getHiddenTeamId() {
    return hiddenTeamID;
  }

  /**
   * Sets the team to hide.
   * @param teamId
   *          the team id
   */
  public void setHiddenTeamId(int teamId) {
    hiddenTeamID = teamId;
    setUpdate(true);
  }

  /**
   * Writes one body slot: the worn item if any, else the body part style if any, else nothing.
   */
  private void addWorn(int itemID, int style) {
    if (itemID != -1) {
      stream.addShort(0x200 + itemID);
    } else if (style != -1) {
      stream.addShort(0x100 + style);
    } else {
      stream.addByte(0);
    }
  }

}
