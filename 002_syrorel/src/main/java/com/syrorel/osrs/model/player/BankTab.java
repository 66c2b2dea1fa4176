package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.item.ItemList;

import java.io.Serializable;

/**
 * A tab in the player's bank.
 *
 */
public class BankTab extends ItemList implements Serializable {

  /**
   * Instantiates a new tab.
   * @param player
   *          the player
   */
  public BankTab(Player player) {
    throw new RuntimeException();
  }

  /**
   * Sends the items for inspection to the player.
   */
  public void inspect() {
    // Changing serialVersionUID makes previously serialized tabs fail to deserialize with
    // InvalidClassException.
    throw new RuntimeException();
  }

  /**
   * The serial version id.
   *
   */
  public static final long serialVersionUID = 3192015L;

}
