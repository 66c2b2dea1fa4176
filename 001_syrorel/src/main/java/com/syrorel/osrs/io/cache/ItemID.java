package com.syrorel.osrs.io.cache;

import java.lang.reflect.Field;

/**
 * Item ids by name, as ItemDef.buildItemIDs prints them for the items in the cache.
 */
public class ItemID {

    public static final int COINS = 995;
    public static final int DRAGON_DAGGER = 1215;
    public static final int ABYSSAL_WHIP = 4151;
    public static final int BOND = 13190;
    public static final int BLOODY_KEY = 20526;
    public static final int BLOODIER_KEY = 20608;

    /**
     * Takes a constant's name, alone or as "ItemID.NAME", and returns its id, or -1 when there is
     * no such constant.
     */
    public static int valueOf(String name) {
        try {
            return ItemID.class.getField(name.startsWith("ItemID.") ? name.substring(7) : name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    /**
     * Returns the name of the constant holding an id, or null when there is none.
     */
    public static String valueOf(int id) {
        try {
            for (Field field : ItemID.class.getFields()) {
                if (field.getInt(null) == id) {
                    return field.getName();
                }
            }
        } catch (ReflectiveOperationException e) {
        }
        return null;
    }
}
