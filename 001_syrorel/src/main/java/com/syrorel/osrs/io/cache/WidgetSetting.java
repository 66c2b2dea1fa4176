package com.syrorel.osrs.io.cache;

/**
 * Widget child settings. OPTION_n enables right-click option n + 1 (bit n + 1); the
 * ON_ values are the targets the child can be used on, which GameEncoder shifts above the options.
 */
public enum WidgetSetting {
    OPTION_0(1 << 1),
    OPTION_1(1 << 2),
    OPTION_2(1 << 3),
    OPTION_3(1 << 4),
    OPTION_4(1 << 5),
    OPTION_5(1 << 6),
    OPTION_9(1 << 10),
    ON_GROUND_ITEM(1),
    ON_NPC(1 << 1),
    ON_MAP_OBJECT(1 << 2),
    ON_PLAYER(1 << 3),
    ON_INV(1 << 4),
    ON_WIDGET(1 << 5);

    public final int value;

    WidgetSetting(int value) {
        this.value = value;
    }
}
