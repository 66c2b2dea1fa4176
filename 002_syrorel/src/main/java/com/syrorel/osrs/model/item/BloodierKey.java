/*
 * Package-private MysteryBox variant that overrides both the single random Item picked for a
 * player and the full RandomItem list for that player.
 */
package com.syrorel.osrs.model.item;

import com.syrorel.osrs.model.player.Player;

class BloodierKey extends MysteryBox {

    @Override
    public Item getRandomItem(final Player player) { throw new RuntimeException(); }

    @Override
    public RandomItem[] getAllItems(final Player player) { throw new RuntimeException(); }

}
