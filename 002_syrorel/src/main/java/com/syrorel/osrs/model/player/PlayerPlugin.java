package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.map.MapItem;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.npc.Npc;

import java.util.List;
import java.util.Map;

/**
 * Plugins extend this class, and their classes are listed in PLUGIN_CLASSES. That static list has
 * no initializer, so it is null until something assigns it.
 */
public class PlayerPlugin {

    /**
     * The registered plugin classes
     */
    public static List<Class<? extends PlayerPlugin>> PLUGIN_CLASSES;

    /**
     * Loads this data stored in this script
     * @param mappings the mappings to load
     */
    public void loadLegacy(Map<String, Object> mappings) {
        throw new RuntimeException();
    }

    /**
     * Sets the version of the plugin variable
     */
    public void setVersion() {
        // This overloads the final setVersion(int), and only this no-argument form can be
        // overridden by a subclass.
        throw new RuntimeException();
    }

    /**
     * Called to perform a debugging script, should not do anything crucial
     * @param identifier the identifier for the script
     * @param args the arguments
     * @return the output of the script
     */
    public Object script(String identifier, Object... args) {
        // A lone null argument reaches args as a null array, not as a one-element array.
        throw new RuntimeException();
    }

    /**
     * Logs the player into the script
     */
    public void login() {
        throw new RuntimeException();
    }

    /**
     * Logs the player out of the script
     */
    public void logout() {
        throw new RuntimeException();
    }

    /**
     * Applies restoring to the script
     */
    public void restore() {
        throw new RuntimeException();
    }

    /**
     * Gets the currency from the script
     * @param identifier the kind of currency
     * @return the amount
     */
    public int getCurrency(String identifier) {
        throw new RuntimeException();
    }

    /**
     * Adjusts the currency given to the player
     * @param identifier the kind
     * @param amount the amount
     */
    public void changeCurrency(String identifier, int amount) {
        throw new RuntimeException();
    }

    /**
     * Called every tick
     */
    public void tick() {
        throw new RuntimeException();
    }

    /**
     * Called when the player slays an NPC
     * @param npc the npc that was slain
     */
    public void npcKilled(Npc npc) {
        throw new RuntimeException();
    }

    /**
     * Called for an item that would be lost on death
     * @param item the item that would be lost
     * @return the items lost in its place
     */
    public Item[] getItemLostOnDeathHook(Item item) {
        // The array return lets one item be replaced by several. An empty array is also a legal
        // value by type.
        throw new RuntimeException();
    }

    /**
     * Lets the script intercept a pickup map item
     * @param item the item to pickup
     * @return true if substitute happened
     */
    public boolean pickupMapItemHook(MapItem item) {
        throw new RuntimeException();
    }

    /**
     * Allows the substituting of a widget hook
     * @param interfaceId widget id
     * @param componentId component id
     * @param slot slot id
     * @param itemId the item used on
     * @param opCode the option used
     * @return true if a substitute happened
     */
    public boolean widgetHook(int interfaceId, int componentId, int slot, int itemId, int opCode) {
        throw new RuntimeException();
    }

    /**
     * Allows the substituting of a widget on a widget hook
     * @param sourceInterface the first interface
     * @param sourceComponent the first component
     * @param sourceSlot the first slot
     * @param sourceItem the first item
     * @param targetInterface the second interface
     * @param targetComponent the second component
     * @param targetSlot the second slot
     * @param targetItem the second item
     * @return true if a substitute happened
     */
    public boolean widgetOnWidgetHook(int sourceInterface, int sourceComponent, int sourceSlot, int sourceItem,
                                      int targetInterface, int targetComponent, int targetSlot, int targetItem) {
        throw new RuntimeException();
    }

    /**
     * Allows the substituting of a widget on a map object
     * @param interfaceId the first interface
     * @param componentId the first component
     * @param slot the first slot
     * @param itemId the first item
     * @param object the second object
     * @return true is a substitute happened
     */
    public boolean widgetOnMapObjectHook(int interfaceId, int componentId, int slot, int itemId,
                                         MapObject object) {
        throw new RuntimeException();
    }

    /**
     * Allows the override of a map object option
     * @param object the map object
     * @return true if a substitute happened
     */
    public boolean mapObjectOptionHook(int option, MapObject object) {
        throw new RuntimeException();
    }

    /**
     * Allows the override of an npc option
     * @param npc the npc
     * @return true if a substitute happened
     */
    public boolean npcOptionHook(int option, Npc npc) {
        throw new RuntimeException();
    }

    /**
     * Gets the version of the script
     * @return the version of the script
     */
    public final int getVersion() {
        // This is final, so no plugin can change how its version is read.
        throw new RuntimeException();
    }

    /**
     * Sets the version of the script, only used while loading
     * @param version
     */
    public final void setVersion(int version) {
        // This is final, so subclasses cannot change how a loaded version is stored. They can only
        // override the no-argument setVersion.
        throw new RuntimeException();
    }

    /**
     * Gets the player from the plugin
     * @return
     */
    public final Player getPlayer() {
        // This is final, so every subclass reads the player link the same way.
        throw new RuntimeException();
    }

    /**
     * Sets the player for the plugin
     * @param player
     */
    public final void setPlayer(Player player) {
        // This is final, so no plugin can intercept or alter the assignment of its owning player.
        throw new RuntimeException();
    }

}
