package com.syrorel.osrs.model.player;

import com.syrorel.io.Stream;

import java.util.Map;

/**
 * A {@code Player}'s appearance.
 *
 */
public class Appearance implements PlayerScript {

  /**
   * Style identifiers.
   *
   */
  public enum Style {
    ;

    /**
     * Returns the style for the given value.
     * @param value
     *          the value
     * @return the style for the given value
     */
    public static Style get(int value) {
      throw new RuntimeException();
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

  /**
   * Instantiates a new appearance for a {@code Player}.
   */
  public Appearance(Player p) {
    throw new RuntimeException();
  }

  @Override
  public void load(Map<String, Object> map) {
    throw new RuntimeException();
  }

  @Override
  public boolean save(Map<String, Object> map) {
    throw new RuntimeException();
  }

  @Override
  public void discard() {
    throw new RuntimeException();
  }

  @Override
  public void restore() {
    throw new RuntimeException();
  }

  /**
   * Whether to update the stream.
   * @return whether to update the stream
   */
  public boolean getUpdate() {
    throw new RuntimeException();
  }

  /**
   * Whether the stream should be updated.
   * @return whether the stream should be updated
   */
  public boolean getStreamUpdate() {
    throw new RuntimeException();
  }

  /**
   * Sets whether to update the stream.
   * @param update
   *          whether to update the stream
   */
  public void setUpdate(boolean update) {
    throw new RuntimeException();
  }

  /**
   * Generates the packet stream for sending when the appearance has been updated.
   */
  public void encodeStream() {
    throw new RuntimeException();
  }

  /**
   * Returns the gender.
   * @return the gender
   */
  public int getGender() {
    throw new RuntimeException();
  }

  /**
   * Sets the gender.
   * @param gender
   *          the gender
   */
  public void setGender(int gender) {
    throw new RuntimeException();
  }

  /**
   * Returns the skull icon.
   * @return the skull icon
   */
  public int getSkullIcon() {
    throw new RuntimeException();
  }

  /**
   * Sets the skull icon.
   * @param skullIcon
   *          the skull icon
   */
  public void setSkullIcon(int skullIcon) {
    throw new RuntimeException();
  }

  /**
   * Returns the current prayer icon.
   * @return the prayer icon
   */
  public int getPrayerIcon() {
    throw new RuntimeException();
  }

  /**
   * Sets the prayer icon.
   * @param icon
   *          the prayer icon
   */
  public void setPrayerIcon(int icon) {
    throw new RuntimeException();
  }

  /**
   * Returns the styles.
   * @return the styles
   */
  public int[] getStyles() {
    throw new RuntimeException();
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
    throw new RuntimeException();
  }

  /**
   * Sets the style.
   * @param styleId
   *          the style id
   * @param value
   *          the value
   */
  public void setStyle(int styleId, int value) {
    throw new RuntimeException();
  }

  /**
   * Sets the styles.
   * @param styles
   *          the style
   */
  public void setStyles(int[] styles) {
    throw new RuntimeException();
  }

  /**
   * Returns the colors.
   * @return the colors
   */
  public int[] getColors() {
    throw new RuntimeException();
  }

  /**
   * Sets the color.
   * @param colorId
   *          the color id
   * @param value
   *          the value
   */
  public void setColor(int colorId, int value) {
    throw new RuntimeException();
  }

  /**
   * Sets the colors.
   * @param colors
   *          the colors
   */
  public void setColors(int[] colors) {
    throw new RuntimeException();
  }

  /**
   * Returns the npc to change into.
   * @return the npc to change into
   */
  public int getNpcId() {
    throw new RuntimeException();
  }

  /**
   * Sets the npc id.
   * @param npcId
   *          the npc id
   */
  public void setNpcId(int npcId) {
    // The npc id is a plain int with no separate flag, so whatever value is stored here is what
    // getNpcId reports.
    throw new RuntimeException();
  }

  /**
   * Returns the packet stream.
   * @return the packet stream
   */
  public Stream getStream() {
    throw new RuntimeException();
  }

  /**
   * Returns whether the player's gender is male.
   * @return the whether the player's gender is male
   */
  public boolean isMale() {
    throw new RuntimeException();
  }

  /**
   * Returns whether the player's gender is female.
   * @return
   *          whether the player's gender is female
   */
  public boolean isFemale() {
    throw new RuntimeException();
  }

  /**
   * Sets the animation to play when the player is force moved.
   * @param mapAnimation
   *          the animation id
   */
  public void setForceMoveAnimation(int mapAnimation) {
    throw new RuntimeException();
  }

  /**
   * Returns the id of the hidden team.
   * @return the id of the hidden team
   */
  public int getHiddenTeamId() {
    throw new RuntimeException();
  }

  /**
   * Sets the team to hide.
   * @param teamId
   *          the team id
   */
  public void setHiddenTeamId(int teamId) {
    throw new RuntimeException();
  }

}
