/*
 * Bank.withdraw opens this when the amount asks for an entered quantity; execute stores the typed
 * quantity as the last entered X, then withdraws that many.
 */
package com.syrorel.osrs.model.player;

import com.syrorel.osrs.io.ValueEnteredEvent;

/**
 * The bank value entered event.
 *
 */
class BankIntegerEvent extends ValueEnteredEvent.IntegerEvent {

  private Player p;
  private int slot;
  private int[] slots;

  BankIntegerEvent(Player p, int slot, int[] slots) {
    this.p = p;
    this.slot = slot;
    this.slots = slots;
  }

  @Override
  public void execute(int quantity) {
    // Zero or negative entries change nothing.
    if (quantity <= 0)
      return;
    p.getBank().setLastEnteredX(quantity);
    p.getBank().withdraw(slot, slots, quantity);
  }

}
