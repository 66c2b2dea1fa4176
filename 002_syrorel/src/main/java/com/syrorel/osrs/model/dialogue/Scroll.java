package com.syrorel.osrs.model.dialogue;

import com.syrorel.osrs.model.player.Player;

import java.util.List;

public class Scroll {

    public Scroll() { throw new RuntimeException(); }

    /**
     * A bare null passed as lines matches both overloads, so that call will not compile.
     */
    public static void open(final Player player, final String title, final List<String> lines) { throw new RuntimeException(); }
    public static void open(final Player player, final String title, final String[] lines) { throw new RuntimeException(); }

}
