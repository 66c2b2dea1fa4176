package com.syrorel.osrs.model.player;

import java.util.Map;

/**
 * Every method has a default, so an implementation overrides only what it needs. With no abstract
 * method, this interface cannot be the target of a lambda.
 */
public interface PScript {

  /**
   * Loads this data stored in this script
   * @param mappings the mappings to load
   */
  default void load(Map<String, Object> mappings) {
  }

  /**
   * Saves the data stored in this script
   */
  default boolean save(Map<String, Object> mappings) {
    // The default writes nothing into mappings and still returns true.
    return true;
  }

  /**
   * Discards this script
   */
  default void discard() {
  }

  /**
   * Called with the player of this script
   * @param player The player
   */
  default void playerHook(Player player) {
  }

  /**
   * Logs the player into the script
   */
  default void login() {
  }

  /**
   * Logs the player out of the script
   */
  default void logout() {
  }

  /**
   * Gets the currency from the script
   * @param identifier the kind of currency
   * @return the amount
   */
  default int getVirtualCurrency(String identifier) {
    // The default ignores identifier, so any identifier, including null, yields 0 for scripts that
    // hold no currency.
    return 0;
  }

  /**
   * Adjusts the currency given to the player
   * @param identifier the kind
   * @param amount the amount
   */
  default void changeVirtualCurrency(String identifier, int amount) {
  }

  /**
   * Applies restoring to the script
   */
  default void restore() {
  }

  /**
   * Called every tick
   */
  default void tick() {
  }
}
