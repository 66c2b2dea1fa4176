/*
 * Checks Utils' random ranges, capped arithmetic, client name encoding, text formats and
 * collection helpers with fixed inputs. The random test draws 2000 values each from randomI(2) and
 * randomE(2). That is enough that every allowed value appears, so the set comparison holds in
 * practice.
 */
package com.syrorel.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

public class UtilsTest {
	
	@Test
	public void randomIIncludesTheMaximumAndRandomEDoesNot() {
		Set<Integer> inclusive = new HashSet<>();
		Set<Integer> exclusive = new HashSet<>();
		for (int i = 0; i < 2000; i++) {
			inclusive.add(Utils.randomI(2));
			exclusive.add(Utils.randomE(2));
		}
		assertEquals(Set.of(0, 1, 2), inclusive);
		assertEquals(Set.of(0, 1), exclusive);
		assertTrue(Utils.inRange(100));
		assertFalse(Utils.inRange(0));
	}
	
	@Test
	public void cappedArithmeticNeverOverflows() {
		// The sum 999000004 is over the cap 999000000, so the cap is returned. At
		// Integer.MAX_VALUE the int sum would wrap, yet the cap still comes back.
		assertEquals(999_000_000, Utils.addInt(998_999_999, 5, 999_000_000));
		assertEquals(Integer.MAX_VALUE, Utils.addInt(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE));
		// maxAddInt gives how much of the amount fits under the cap. From 10 with a cap of 12
		// there is room for 2, from 1 there is room for all 5, and from 12 there is room for none.
		assertEquals(2, Utils.maxAddInt(10, 5, 12));
		assertEquals(5, Utils.maxAddInt(1, 5, 12));
		assertEquals(0, Utils.maxAddInt(12, 5, 12));
		// 50000 times 50000 is 2.5 billion, past both the cap and the int range.
		assertEquals(999_000_000, Utils.multiplyInt(50_000, 50_000, 999_000_000));
		assertEquals(6, Utils.multiplyInt(2, 3, 999_000_000));
		assertFalse(Utils.canMultiplyInt(50_000, 50_000, 999_000_000));
		assertTrue(Utils.canMultiplyInt(999_000, 1_000, 999_000_000));
		// Plain double addition of 0.1 and 0.2 gives 0.30000000000000004, so an exact 0.3 shows
		// addDoubles doesn't add naively.
		assertEquals(0.3, Utils.addDoubles(new double[] { 0.1, 0.2 }));
		assertEquals(33.33, Utils.reduceDecimals(100.0 / 3, 2));
		assertEquals(25.0, Utils.getPercent(1, 4));
	}
	
	@Test
	public void clientEncodings() {
		// Letters count 1 to 26 and digits from 27 for '0' in base 37, so "a1" is 1 times 37 plus
		// 28. Case and the trailing space don't change the value. A name of only underscores gives
		// 0 like the empty one, and characters after the twelfth are dropped.
		assertEquals(0, Utils.stringToLong(""));
		assertEquals(0, Utils.stringToLong("___"));
		assertEquals(1, Utils.stringToLong("a"));
		assertEquals(Utils.stringToLong("a"), Utils.stringToLong("A "));
		assertEquals(37 + 28, Utils.stringToLong("a1"));
		assertEquals(Utils.stringToLong("abcdefghijkl"), Utils.stringToLong("abcdefghijklmnop"));
		assertEquals(0, Utils.getFaceDirection(0, -1));
		assertEquals(512, Utils.getFaceDirection(-1, 0));
	}
	
	@Test
	public void textFormats() {
		assertEquals("1,234,567", Utils.formatNumber(1_234_567));
		assertEquals("999", Utils.abbreviateNumber(999));
		assertEquals("25K", Utils.abbreviateNumber(25_000));
		assertEquals("1.5M", Utils.abbreviateNumber(1_500_000));
		assertEquals("King Black Dragon", Utils.formatName("king_black dragon"));
		assertEquals("Stab", Utils.formatName(" stab"));
		assertEquals("Dragon_dagger_p_plus", Utils.cleanName("Dragon_dagger_p_plus)"));
		assertEquals("Hello world", Utils.removeHTML("<col=ff0000>Hello</col> <b>world</b>"));
		String and = "";
		String or = "";
		String[] words = { "a", "b", "c" };
		// Each call returns its word with the separator its index needs: a comma before middle
		// words, "and" or "or" before the last.
		for (int i = 0; i < words.length; i++) {
			and += Utils.toAndSentenceString(words[i], i, words.length);
			or += Utils.toOrSentenceString(words[i], i, words.length);
		}
		assertEquals("a, b and c", and);
		assertEquals("a, b or c", or);
	}
	
	@Test
	public void collections() {
		List<Integer> list = Utils.toList(1, 2);
		list.add(3);
		assertEquals(List.of(1, 2, 3), list);
		Map<Integer, List<Integer>> map = Utils.toMap(4694, Utils.toList(554, 555), 4695, Utils.toList(555, 556));
		// The keys come back in the order given.
		assertEquals(List.of(4694, 4695), new ArrayList<>(map.keySet()));
		assertEquals(List.of(555, 556), map.get(4695));
		assertNull(Utils.castList(null, String.class));
		List<Object> objects = new ArrayList<>(List.of("a", "b"));
		List<String> strings = Utils.castList(objects, String.class);
		assertEquals(List.of("a", "b"), strings);
		// Once a non-string is added, castList throws rather than returning a list with a wrong
		// element.
		objects.add(1);
		assertThrows(ClassCastException.class, () -> Utils.castList(objects, String.class));
		Map<String, Object> cast = Utils.castMap(Map.of("k", 1), String.class, Object.class);
		assertEquals(1, cast.get("k"));
		assertTrue(Utils.isSet(new int[] { 0, 0, 4 }, 0));
		assertFalse(Utils.isSet(new int[6], 0));
		assertFalse(Utils.isSet(null, 0));
	}

}
