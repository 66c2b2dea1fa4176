/*
 * Static helpers that open a scroll for a player with a title and text lines. The List overload
 * turns the list into an array and calls the array overload, which passes everything to
 * Dialogue.openScroll.
 */
package com.syrorel.osrs.model.dialogue;

import com.syrorel.osrs.model.player.Player;

import java.util.List;

public class Scroll {

    public Scroll() { }

    /**
     * toArray(new String[0]) lets the list size the result, so a three-element list gives a
     * three-element array; a null list throws NullPointerException here, before anything is
     * opened.
     */
    public static void open(final Player player, final String title, final List<String> lines) { open(player, title, lines.toArray(new String[0])); }
    public static void open(final Player player, final String title, final String[] lines) { Dialogue.openScroll(player, title, lines); }

}
