package com.syrorel.osrs.world;

public class Settings {
    
    /**
     * Starts null, and since the field is neither final nor private, any class may reassign it, so
     * readers must handle null.
     */
    public static Settings DEFAULT_ECONOMY;
    
    /**
     * Follows the same rules as DEFAULT_ECONOMY: null until assigned and replaceable from
     * anywhere.
     */
    public static Settings DEFAULT_SPAWN;
    
    public Settings ( String name, int revision, int id, Style style, boolean economy, boolean beta,
            boolean local, String worldIP, String responseIP ) {
        throw new RuntimeException();
    }
    
    public String getName ( ) {
        throw new RuntimeException();
    }
    
    public int getRevision ( ) {
        throw new RuntimeException();
    }
    
    public int getId ( ) {
        throw new RuntimeException();
    }
    
    public Style getStyle ( ) {
        throw new RuntimeException();
    }
    
    public String getStyleName ( ) {
        throw new RuntimeException();
    }
    
    public boolean isEconomy ( ) {
        throw new RuntimeException();
    }
    
    public boolean isSpawn ( ) {
        throw new RuntimeException();
    }
    
    public boolean isBeta ( ) {
        throw new RuntimeException();
    }
    
    public boolean isLocal ( ) {
        throw new RuntimeException();
    }
    
    public boolean isWithResponseServer ( ) {
        throw new RuntimeException();
    }
    
    public String getWorldIP ( ) {
        throw new RuntimeException();
    }
    
    public String getResponseIP ( ) {
        throw new RuntimeException();
    }
}
