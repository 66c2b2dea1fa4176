/*
 * Static front end for the old dialogue system, holding no instance state. An entry can be opened
 * by identifier and index, by a DialogueEntry, or by an entry plus a DialogueScript. Widget clicks
 * come in through handleWidget as a component id and option. handleAction gets the identifier, the
 * entry and the click and returns a boolean, and executeScript runs a script by name. init is a
 * separate static call, and two package-private WidgetManager.CloseEvent subclasses live beside
 * this class in the same package.
 */
package com.syrorel.osrs.model.dialogue.old;

import com.syrorel.osrs.model.player.Player;

public class DialogueOld {

    public DialogueOld() { throw new RuntimeException(); }

    public static void open(final Player player, final String identifier, final int index) { throw new RuntimeException(); }
    public static void open(final Player player, final DialogueEntry entry) { throw new RuntimeException(); }
    /**
     * Same as opening the entry alone, with a DialogueScript supplied beside it; DialogueEntry can
     * also carry one through setScript.
     */
    public static void open(final Player player, final DialogueEntry entry, final DialogueScript script) { throw new RuntimeException(); }
    public static void setText(final Player player, final String title, final String... lines) { throw new RuntimeException(); }
    /**
     * Takes one string and an int length and returns an array of lines, the shape that setText and
     * the entry setters take as their lines.
     */
    public static String[] getLines(final String lines, final int length) { throw new RuntimeException(); }
    public static void handleWidget(final Player player, final int componentId, final int option) { throw new RuntimeException(); }
    /**
     * Gets the identifier and entry together with the clicked component, option and a name, and
     * reports the outcome as a boolean.
     */
    public static boolean handleAction(final Player player, final String identifier, final DialogueEntry entry, final int componentId, final int option, final String name) { throw new RuntimeException(); }
    /**
     * Takes a packetSize alongside the component id, unlike handleWidget, which takes an option.
     */
    public static void executeScript(final Player player, final String name, final int componentId, final int packetSize) { throw new RuntimeException(); }
    public static void openChatboxMessage(final Player player, final String message) { throw new RuntimeException(); }
    public static void init() { throw new RuntimeException(); }

}
