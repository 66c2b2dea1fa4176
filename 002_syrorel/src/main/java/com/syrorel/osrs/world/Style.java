package com.syrorel.osrs.world;

/**
 * The style of a world, as shown by its name.
 */
enum Style {
    
    NORMAL, PVP, BOUNTY_HUNTER, DEADMAN;
    
    @Override
    public String toString ( ) {
        String text = name ( ).replace ( '_', ' ' ).toLowerCase ( );
        return Character.toUpperCase ( text.charAt ( 0 ) ) + text.substring ( 1 );
    }
    
}
