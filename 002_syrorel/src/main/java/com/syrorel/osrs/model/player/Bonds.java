package com.syrorel.osrs.model.player;

import com.syrorel.util.Utils;

import java.util.Map;

/**
 * A player's bonds.
 *
 */
public class Bonds implements PScript {

  private transient Player player;
  private long pouch;
  private long totalPurchased;
  private long totalRedeemed;
  private boolean hideRankIcon;
  private boolean noteBoneDrops;

  /**
   * Instantiates a new bonds.
   */
  public Bonds(Player player) {
    this.player = player;
  }

  @Override
  public void load(Map<String, Object> map) {
    if (map.containsKey("bonds.pouch"))
      pouch = (long) map.get("bonds.pouch");
    if (map.containsKey("bonds.totalPurchased"))
      totalPurchased = (long) map.get("bonds.totalPurchased");
    if (map.containsKey("bonds.totalRedeemed"))
      totalRedeemed = (long) map.get("bonds.totalRedeemed");
    if (map.containsKey("bonds.hideRankIcon"))
      hideRankIcon = (boolean) map.get("bonds.hideRankIcon");
    if (map.containsKey("bonds.noteBoneDrops"))
      noteBoneDrops = (boolean) map.get("bonds.noteBoneDrops");
  }

  @Override
  public boolean save(Map<String, Object> map) {
    map.put("bonds.pouch", pouch);
    map.put("bonds.totalPurchased", totalPurchased);
    map.put("bonds.totalRedeemed", totalRedeemed);
    map.put("bonds.hideRankIcon", hideRankIcon);
    map.put("bonds.noteBoneDrops", noteBoneDrops);
    return true;
  }

  /**
   * The PlayerScript currency methods take and return int, while the pouch and the totals are
   * long. A value above 2,147,483,647 cannot pass through them unchanged.
   */
  @Override
  public int getVirtualCurrency(String currency) {
    if (currency.equalsIgnoreCase("bonds"))
      return (int) Math.min(Integer.MAX_VALUE, pouch);
    return 0;
  }

  @Override
  public void changeVirtualCurrency(String currency, int amount) {
    if (!currency.equalsIgnoreCase("bonds"))
      return;
    // Spent bonds count as redeemed.
    if (amount < 0)
      totalRedeemed -= amount;
    setPouch(Math.max(0, pouch + amount));
  }

  /**
   * Sends the pouch to the player's client.
   */
  public void sendPouch() {
    player.getGameEncoder().sendMessage("Your bond pouch contains " + Utils.formatNumber(pouch) + " bonds.");
  }

  /**
   * Sends the bond sums to the player's client.
   */
  public void sendPouchCounts() {
    player.getGameEncoder().sendMessage("Bonds purchased: " + Utils.formatNumber(totalPurchased) + ", bonds redeemed: " +
        Utils.formatNumber(totalRedeemed) + ".");
  }

  /**
   * Returns the bond pouch.
   * @return the bond pouch
   */
  public long getPouch() {
    // The pouch is a long, so code that copies it into an int can lose the high part.
    return pouch;
  }

  /**
   * Sets the bond pouch.
   * @param pouch
   *          the bond pouch
   */
  public void setPouch(long pouch) {
    this.pouch = pouch;
    sendPouch();
  }

  /**
   * Returns the total purchased bonds.
   * @return the total purchased bonds
   */
  public long getTotalPurchased() {
    return totalPurchased;
  }

  /**
   * Sets the total purchased bonds.
   * @param bonds
   *          the total purchased bonds
   */
  public void setTotalPurchased(long bonds) {
    // The purchased and redeemed totals are independent longs. Nothing here requires redeemed to
    // stay at or below purchased.
    totalPurchased = bonds;
  }

  /**
   * Returns the total redeemed bonds.
   * @return the total redeemed bonds
   */
  public long getTotalRedeemed() {
    return totalRedeemed;
  }

  /**
   * Sets the total redeemed bonds.
   * @param bonds
   *          the total redeemed bonds
   */
  public void setTotalRedeemed(long bonds) {
    totalRedeemed = bonds;
  }

  /**
   * Returns whether the player has enabled the hide rank icon setting.
   * @return whether the player has enabled the hide rank icon setting
   */
  public boolean isHideRankIcon() {
    return hideRankIcon;
  }

  /**
   * Sets whether the hide client rank icon setting is enabled.
   * @param hideRankIcon
   *          whether the setting is enabled or not
   */
  public void setHideRankIcon(boolean hideRankIcon) {
    this.hideRankIcon = hideRankIcon;
  }

  /**
   * Returns whether the player has noting bones dropping enabled.
   * @return whether the setting is enabled or not
   */
  public boolean isNoteBoneDrops() {
    return noteBoneDrops;
  }

  /**
   * Sets the note bone drops setting.
   * @param noteBoneDrops
   *          whether the setting is enabled or not
   */
  public void setNoteBoneDrops(boolean noteBoneDrops) {
    this.noteBoneDrops = noteBoneDrops;
  }

}
