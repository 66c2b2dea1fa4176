package com.syrorel.osrs.model.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.net.LoginSession;

public class AppearanceTest {

	private static Stream encoded(Appearance appearance) {
		appearance.encodeStream();
		return new Stream(Arrays.copyOf(appearance.getStream().getArray(), appearance.getStream().getPosition()));
	}

	@Test
	public void blockHoldsWornItemsBodyPartsOrTheNpcThenTheName() {
		ItemDef.init();
		LoginSession session = new LoginSession(null);
		session.setUsername("tester");
		Player p = new Player(session, 1, 1);
		Appearance appearance = p.getAppearance();
		p.getEquipment().setItem(Equipment.Slot.WEAPON, 4151, 1);

		Stream block = encoded(appearance);
		assertFalse(appearance.getStreamUpdate());
		assertEquals(Appearance.MALE, block.getUByte());
		assertEquals(255, block.getUByte()); // no skull
		assertEquals(255, block.getUByte()); // no prayer icon
		// head, cape and neck are empty; the weapon is worn; the torso is the body style.
		assertEquals(0, block.getUByte());
		assertEquals(0, block.getUByte());
		assertEquals(0, block.getUByte());
		assertEquals(0x200 + 4151, block.getUShort());
		assertEquals(0x100 + appearance.getStyle(Appearance.Style.TORSO), block.getUShort());

		// Turned into an npc: -1 and the npc id take the place of the 12 body slots.
		appearance.setNpcID(1);
		block = encoded(appearance);
		block.skip(3);
		assertEquals(0xFFFF, block.getUShort());
		assertEquals(1, block.getUShort());
		block.skip(5);
		int[] stance = ItemDef.getStanceAnimations(4151);
		for (int animation : stance) {
			assertEquals(animation, block.getUShort());
		}
		assertEquals("tester", block.getString());
		assertEquals(3, block.getUByte());
	}
}
