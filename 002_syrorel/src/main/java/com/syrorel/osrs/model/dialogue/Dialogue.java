/*
 * Abstract base for dialogue widgets: subclasses supply the widget, its text and the reaction to a
 * chosen slot and option through the abstract methods. The base class keeps the entry points open
 * and widgetSelected. Because open is final, every subclass is opened the same way. widgetSelected
 * receives the player, while the widgetSelectedHook that subclasses implement receives only slot
 * and option.
 */
package com.syrorel.osrs.model.dialogue;

import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.WidgetManager;

public abstract class Dialogue {

    public Dialogue() { throw new RuntimeException(); }

    public abstract void sendWidget(final Player player, WidgetManager.CloseEvent closeEvent);
    public void sendWidgetTextHook(final Player player) { throw new RuntimeException(); }
    public abstract void sendWidgetText(final Player player);
    /**
     * The varargs form lets a caller pass a title with any number of lines, including none, in
     * which case lines is an empty array.
     */
    public abstract void sendWidgetText(final Player player, String title, String... lines);
    /**
     * Gets the same two ints that DialogueAction.execute takes, so a subclass can pass them
     * straight to an option's action.
     */
    public abstract void widgetSelectedHook(final int slot, final int option);
    public boolean allowWhileLocked() { throw new RuntimeException(); }
    public DialogueActionClose getClose() { throw new RuntimeException(); }

    /**
     * Final, so subclasses can change what is shown only through the abstract methods and hooks,
     * never how opening itself proceeds.
     */
    public final void open(final Player player) { throw new RuntimeException(); }
    public void widgetSelected(final Player player, final int slot, final int option) { throw new RuntimeException(); }

}
