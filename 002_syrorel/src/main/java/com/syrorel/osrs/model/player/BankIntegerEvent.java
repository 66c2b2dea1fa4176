package com.syrorel.osrs.model.player;

import com.syrorel.osrs.io.ValueEnteredEvent;

/**
 * The bank value entered event.
 *
 */
class BankIntegerEvent extends ValueEnteredEvent.IntegerEvent {

  @Override
  public void execute(int quantity) {
    // quantity is the integer the player entered. The signature must match
    // ValueEnteredEvent.IntegerEvent.
    throw new RuntimeException();
  }

}
