/*
 * Cycles an NPC through six forms on a timer and lets damage through only from the current form's
 * weakness. tick() counts changeDelay down; at zero it resets it to 17 and moves to the next form,
 * wrapping from the last form to the first.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.npc.Npc;

public class GelatinnothMotherCS extends NCombatScript {
	/**
	 * The mother's six colours in the order she cycles them, and the one style each colour is
	 * weak to.
	 */
	private static final int[] FORM_IDS = { 4884, 4885, 4886, 4887, 4888, 4889 };
	private static final Hit.Type[] WEAKNESSES = { Hit.Type.MELEE, Hit.Type.MAGIC, Hit.Type.MAGIC, Hit.Type.MAGIC, Hit.Type.MAGIC, Hit.Type.RANGED };
	private static final int CHANGE_DELAY = 17;

	private Npc n;
	private int changeDelay;

	@Override
	public void setNPC(Npc npc) {
		super.setNPC(npc);
		this.n = npc;
	}

	@Override
	public void restore() {
		setChangeDelay();
	}

	@Override
	public void tick() {
		// A zero delay skips the decrement, so the form changes at once; otherwise it changes on
		// the tick the count reaches 0.
		if (n.isDead() || changeDelay > 0 && --changeDelay > 0)
			return;
		setChangeDelay();
		int form = getForm();
		n.setTransformationID(FORM_IDS[(form + 1) % FORM_IDS.length]);
	}
	
	@Override
	public double damageReceivedHook(double hit, Entity opponent, Hit.Type hitType, Hit.Type opponentHitType) {
		// Only the current colour's weakness hurts her.
		int form = getForm();
		// An ID not in the list gives -1, which lets all damage through and makes tick() move to
		// the first form.
		if (form != -1 && hitType != WEAKNESSES[form])
			return 0;
		return hit;
	}
	
	public void setChangeDelay() {
		changeDelay = CHANGE_DELAY;
	}

	private int getForm() {
		for (int i = 0; i < FORM_IDS.length; i++) {
			if (FORM_IDS[i] == n.getID())
				return i;
		}
		return -1;
	}
}
