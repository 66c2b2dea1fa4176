/*
 * Interface of two player-and-map-object hooks whose default bodies return false without acting,
 * so implementers override only the ones they need.
 */
package com.syrorel.osrs.world;

import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.player.Player;

public interface WorldEventHooks {
  
  public default boolean widgetOnMapObjectHook(Player player, int widgetId, int childId, int slot, 
      int itemId, MapObject mapObject) { return false; }

  public default boolean mapObjectOptionHook(Player player, int option, MapObject mapObject) { return false; }

}
