package com.syrorel.osrs.model.player;

import java.util.Map;

/**
 * A player's bonds.
 *
 */
public class Bonds implements PlayerScript {

  /**
   * Instantiates a new bonds.
   */
  public Bonds(Player player) {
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

  /**
   * The PlayerScript currency methods take and return int, while the pouch and the totals are
   * long. A value above 2,147,483,647 cannot pass through them unchanged.
   */
  @Override
  public int getVirtualCurrency(String currency) {
    throw new RuntimeException();
  }

  @Override
  public void changeVirtualCurrency(String currency, int amount) {
    throw new RuntimeException();
  }

  /**
   * Sends the pouch to the player's client.
   */
  public void sendPouch() {
    throw new RuntimeException();
  }

  /**
   * Sends the bond sums to the player's client.
   */
  public void sendPouchCounts() {
    throw new RuntimeException();
  }

  /**
   * Returns the bond pouch.
   * @return the bond pouch
   */
  public long getPouch() {
    // The pouch is a long, so code that copies it into an int can lose the high part.
    throw new RuntimeException();
  }

  /**
   * Sets the bond pouch.
   * @param pouch
   *          the bond pouch
   */
  public void setPouch(long pouch) {
    throw new RuntimeException();
  }

  /**
   * Returns the total purchased bonds.
   * @return the total purchased bonds
   */
  public long getTotalPurchased() {
    throw new RuntimeException();
  }

  /**
   * Sets the total purchased bonds.
   * @param bonds
   *          the total purchased bonds
   */
  public void setTotalPurchased(long bonds) {
    // The purchased and redeemed totals are independent longs. Nothing here requires redeemed to
    // stay at or below purchased.
    throw new RuntimeException();
  }

  /**
   * Returns the total redeemed bonds.
   * @return the total redeemed bonds
   */
  public long getTotalRedeemed() {
    throw new RuntimeException();
  }

  /**
   * Sets the total redeemed bonds.
   * @param bonds
   *          the total redeemed bonds
   */
  public void setTotalRedeemed(long bonds) {
    throw new RuntimeException();
  }

  /**
   * Returns whether the player has enabled the hide rank icon setting.
   * @return whether the player has enabled the hide rank icon setting
   */
  public boolean isHideRankIcon() {
    throw new RuntimeException();
  }

  /**
   * Sets whether the hide client rank icon setting is enabled.
   * @param hideRankIcon
   *          whether the setting is enabled or not
   */
  public void setHideRankIcon(boolean hideRankIcon) {
    throw new RuntimeException();
  }

  /**
   * Returns whether the player has noting bones dropping enabled.
   * @return whether the setting is enabled or not
   */
  public boolean isNoteBoneDrops() {
    throw new RuntimeException();
  }

  /**
   * Sets the note bone drops setting.
   * @param noteBoneDrops
   *          whether the setting is enabled or not
   */
  public void setNoteBoneDrops(boolean noteBoneDrops) {
    throw new RuntimeException();
  }

}
