package com.syrorel.osrs.world;

/**
 * With no constants declared, a Style reference can only hold null.
 */
enum Style {
    
    ;
    
    @Override
    public String toString ( ) {
        throw new RuntimeException();
    }
    
}
