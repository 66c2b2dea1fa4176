package com.syrorel.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Utils {
	
	/**
	 * A random number from 0 to maximum, inclusive.
	 */
	public static int randomI(int maximum) {
		return (int) (Math.random() * (maximum + 1));
	}
	
	/**
	 * A random number from 0 to maximum, exclusive.
	 */
	public static int randomE(int maximum) {
		return (int) (Math.random() * maximum);
	}
	
	/**
	 * True with the given chance, in percent: 100 always, 0.5 one roll in 200.
	 */
	public static boolean inRange(double chance) {
		return Math.random() * 100 < chance;
	}
	
	public static <T> T listRandom(List<T> list) {
		return list.get(randomE(list.size()));
	}
	
	public static <T> void shuffleArray(T[] array) {
		Collections.shuffle(Arrays.asList(array));
	}
	
	public static double getPercent(int count, int total) {
		return count * 100.0 / total;
	}
	
	/**
	 * a + b, capped at maximum.
	 */
	public static int addInt(int a, int b, int maximum) {
		return (int) Math.min((long) a + b, maximum);
	}
	
	/**
	 * How much of adding fits on top of current without passing maximum.
	 */
	public static int maxAddInt(int current, int adding, int maximum) {
		return (int) Math.max(0, Math.min(adding, (long) maximum - current));
	}
	
	/**
	 * a * b, capped at maximum.
	 */
	public static int multiplyInt(int a, int b, int maximum) {
		return (int) Math.min((long) a * b, maximum);
	}
	
	public static boolean canMultiplyInt(int a, int b, int maximum) {
		return (long) a * b <= maximum;
	}
	
	/**
	 * Sums the values in decimal, so 0.1 and 0.2 give 0.3.
	 */
	public static double addDoubles(double[] values) {
		BigDecimal total = BigDecimal.ZERO;
		for (double value : values) {
			total = total.add(BigDecimal.valueOf(value));
		}
		return total.doubleValue();
	}
	
	public static double reduceDecimals(double value, int decimals) {
		return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}
	
	/**
	 * True when the array holds any value other than unset. A null array is not set.
	 */
	public static boolean isSet(int[] array, int unset) {
		if (array == null) {
			return false;
		}
		for (int value : array) {
			if (value != unset) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 1234567 gives "1,234,567".
	 */
	public static String formatNumber(long number) {
		return String.format(Locale.US, "%,d", number);
	}
	
	/**
	 * 999 stays "999", 25000 gives "25K", 1500000 "1.5M" and 2000000000 "2B".
	 */
	public static String abbreviateNumber(long number) {
		long unit;
		String suffix;
		if (number >= 1_000_000_000L) {
			unit = 1_000_000_000L;
			suffix = "B";
		} else if (number >= 1_000_000L) {
			unit = 1_000_000L;
			suffix = "M";
		} else if (number >= 1_000L) {
			unit = 1_000L;
			suffix = "K";
		} else {
			return String.valueOf(number);
		}
		long tenths = number * 10 / unit;
		return (tenths / 10) + (tenths % 10 != 0 ? "." + (tenths % 10) : "") + suffix;
	}
	
	/**
	 * Underscores become spaces and every word starts with a capital: "king_black dragon" gives
	 * "King Black Dragon".
	 */
	public static String formatName(String name) {
		char[] chars = name.replace('_', ' ').trim().toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (i == 0 || chars[i - 1] == ' ') {
				chars[i] = Character.toUpperCase(chars[i]);
			}
		}
		return new String(chars);
	}
	
	/**
	 * Keeps only the characters a Java name may hold: letters, digits and underscores.
	 */
	public static String cleanName(String name) {
		return name.replaceAll("[^A-Za-z0-9_]", "");
	}
	
	public static String removeHTML(String text) {
		return text.replaceAll("<[^>]*>", "");
	}
	
	/**
	 * The client's base-37 name encoding of up to 12 characters; other characters count as 0,
	 * and a name of nothing but those gives 0.
	 */
	public static long stringToLong(String s) {
		long l = 0L;
		for (int i = 0; i < s.length() && i < 12; i++) {
			char c = s.charAt(i);
			l *= 37L;
			if (c >= 'A' && c <= 'Z') {
				l += (1 + c) - 65;
			} else if (c >= 'a' && c <= 'z') {
				l += (1 + c) - 97;
			} else if (c >= '0' && c <= '9') {
				l += (27 + c) - 48;
			}
		}
		while (l % 37L == 0L && l != 0L) {
			l /= 37L;
		}
		return l;
	}
	
	/**
	 * The client's orientation (0-2047, 0 south, 512 west, 1024 north, 1536 east) for looking
	 * along the given offset.
	 */
	public static int getFaceDirection(int xOffset, int yOffset) {
		return (int) Math.round(Math.atan2(-xOffset, -yOffset) * 1024 / Math.PI) & 0x7ff;
	}
	
	/**
	 * Joins as "a, b and c": the first item bare, the last after " and ", the others after ", ".
	 */
	public static String toAndSentenceString(String s, int index, int size) {
		return toSentenceString(s, index, size, " and ");
	}
	
	public static String toOrSentenceString(String s, int index, int size) {
		return toSentenceString(s, index, size, " or ");
	}
	
	private static String toSentenceString(String s, int index, int size, String last) {
		if (index == 0) {
			return s;
		}
		return (index == size - 1 ? last : ", ") + s;
	}
	
	@SafeVarargs
	public static <T> List<T> toList(T... values) {
		return new ArrayList<>(Arrays.asList(values));
	}
	
	/**
	 * Keys and values alternate: key, value, key, value...
	 */
	@SuppressWarnings("unchecked")
	public static <K, V> Map<K, V> toMap(Object... keysAndValues) {
		Map<K, V> map = new LinkedHashMap<>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			map.put((K) keysAndValues[i], (V) keysAndValues[i + 1]);
		}
		return map;
	}
	
	/**
	 * A copy of the list with every element checked against type; null when object is not a list.
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> castList(Object object, Class<? super T> type) {
		if (!(object instanceof List)) {
			return null;
		}
		List<T> list = new ArrayList<>();
		for (Object element : (List<?>) object) {
			list.add((T) type.cast(element));
		}
		return list;
	}
	
	/**
	 * A copy of the map with every key and value checked against its type.
	 */
	public static <K, V> Map<K, V> castMap(Map<?, ?> map, Class<K> keyType, Class<V> valueType) {
		Map<K, V> castMap = new HashMap<>();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			castMap.put(keyType.cast(entry.getKey()), valueType.cast(entry.getValue()));
		}
		return castMap;
	}

}
