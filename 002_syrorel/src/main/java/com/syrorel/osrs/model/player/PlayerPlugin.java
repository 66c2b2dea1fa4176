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

    private transient Player player;
    private int version;

    /**
     * Loads this data stored in this script
     * @param mappings the mappings to load
     */
    public void loadLegacy(Map<String, Object> mappings) {
        // Plugins with data from before plugins existed read it here.
    }

    /**
     * Sets the version of the plugin variable
     */
    public void setVersion() {
        // This overloads the final setVersion(int), and only this no-argument form can be
        // overridden by a subclass.
        // Plugins that version their data set it here.
    }

    /**
     * Called to perform a debugging script, should not do anything crucial
     * @param identifier the identifier for the script
     * @param args the arguments
     * @return the output of the script
     */
    public Object script(String identifier, Object... args) {
        // A lone null argument reaches args as a null array, not as a one-element array.
        return null;
    }

    /**
     * Logs the player into the script
     */
    public void login() {
    }

    /**
     * Logs the player out of the script
     */
    public void logout() {
    }

    /**
     * Applies restoring to the script
     */
    public void restore() {
    }

    /**
     * Gets the currency from the script
     * @param identifier the kind of currency
     * @return the amount
     */
    public int getCurrency(String identifier) {
        return 0;
    }

    /**
     * Adjusts the currency given to the player
     * @param identifier the kind
     * @param amount the amount
     */
    public void changeCurrency(String identifier, int amount) {
    }

    /**
     * Called every tick
     */
    public void tick() {
    }

    /**
     * Called when the player slays an NPC
     * @param npc the npc that was slain
     */
    public void npcKilled(Npc npc) {
    }

    /**
     * Called for an item that would be lost on death
     * @param item the item that would be lost
     * @return the items lost in its place
     */
    public Item[] getItemLostOnDeathHook(Item item) {
        // The array return lets one item be replaced by several. An empty array is also a legal
        // value by type.
        return new Item[] { item };
    }

    /**
     * Lets the script intercept a pickup map item
     * @param item the item to pickup
     * @return true if substitute happened
     */
    public boolean pickupMapItemHook(MapItem item) {
        return false;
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
        return false;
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
        return false;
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
        return false;
    }

    /**
     * Allows the override of a map object option
     * @param object the map object
     * @return true if a substitute happened
     */
    public boolean mapObjectOptionHook(int option, MapObject object) {
        return false;
    }

    /**
     * Allows the override of an npc option
     * @param npc the npc
     * @return true if a substitute happened
     */
    public boolean npcOptionHook(int option, Npc npc) {
        return false;
    }

    /**
     * Gets the version of the script
     * @return the version of the script
     */
    public final int getVersion() {
        // This is final, so no plugin can change how its version is read.
        return version;
    }

    /**
     * Sets the version of the script, only used while loading
     * @param version
     */
    public final void setVersion(int version) {
        // This is final, so subclasses cannot change how a loaded version is stored. They can only
        // override the no-argument setVersion.
        this.version = version;
    }

    /**
     * Gets the player from the plugin
     * @return
     */
    public final Player getPlayer() {
        // This is final, so every subclass reads the player link the same way.
        return player;
    }

    /**
     * Sets the player for the plugin
     * @param player
     */
    public final void setPlayer(Player player) {
        // This is final, so no plugin can intercept or alter the assignment of its owning player.
        this.player = player;
    }

}
