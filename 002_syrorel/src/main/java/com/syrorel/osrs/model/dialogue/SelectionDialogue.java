/*
 * Dialogue subclass built from a title and a list of options, and it implements all four abstract
 * methods of Dialogue. addOption comes in two forms: one takes only the option's text, the other
 * also takes a DialogueAction that receives the slot and option when that choice is handled.
 */
package com.syrorel.osrs.model.dialogue;

import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.WidgetManager;

public class SelectionDialogue extends Dialogue {

    public SelectionDialogue() { throw new RuntimeException(); }

    @Override
    public void sendWidget(final Player player, WidgetManager.CloseEvent closeEvent) { throw new RuntimeException(); }

    @Override
    public void sendWidgetText(final Player player) { throw new RuntimeException(); }

    @Override
    public void sendWidgetText(final Player player, String title, String... lines) { throw new RuntimeException(); }

    /**
     * Takes only slot and option, matching DialogueAction.execute, so the player has to come from
     * elsewhere if an action needs it.
     */
    @Override
    public void widgetSelectedHook(final int slot, final int option) { throw new RuntimeException(); }

    public void addOption(final String text) { throw new RuntimeException(); }
    /**
     * Same as the text-only overload, with a callback attached whose execute receives the chosen
     * slot and option.
     */
    public void addOption(final String text, final DialogueAction action) { throw new RuntimeException(); }

    public void setTitle(final String text) { throw new RuntimeException(); }

}
