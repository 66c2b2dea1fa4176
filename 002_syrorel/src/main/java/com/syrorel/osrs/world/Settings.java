/*
 * Holds the fixed parameters of one game world: identity, client revision, style, mode flags and
 * two network addresses. Instances come from the constructor, from the two preset constants, or
 * from fromProperties, which overlays JVM system properties on an existing instance. All fields
 * are final, so an instance never changes after it is built.
 */
package com.syrorel.osrs.world;

public class Settings {
    
    /**
     * The settings of an economy world on this machine, with the relay stand-in in this process.
     */
    public static Settings DEFAULT_ECONOMY = new Settings ( "Economy", 178, 1, Style.NORMAL, true, false, true,
            "127.0.0.1", null );
    
    /**
     * The settings of a spawn world on this machine, with the relay stand-in in this process.
     */
    public static Settings DEFAULT_SPAWN = new Settings ( "Spawn", 178, 2, Style.NORMAL, false, false, true,
            "127.0.0.1", null );
    
    private final String name;
    private final int revision;
    private final int id;
    private final Style style;
    private final boolean economy;
    private final boolean beta;
    private final boolean local;
    private final String worldIP;
    /**
     * Null means the world has no response server, and isWithResponseServer reports exactly that.
     */
    private final String responseIP;
    
    public Settings ( String name, int revision, int id, Style style, boolean economy, boolean beta,
            boolean local, String worldIP, String responseIP ) {
        this.name = name;
        this.revision = revision;
        this.id = id;
        this.style = style;
        this.economy = economy;
        this.beta = beta;
        this.local = local;
        this.worldIP = worldIP;
        this.responseIP = responseIP;
    }
    
    /**
     * Reads the world settings from the System properties (world.*), with the given settings as
     * defaults.
     */
    public static Settings fromProperties ( Settings defaults ) {
        // A null default becomes "" so that one isEmpty test below covers both cases. It also
        // means that passing -Dworld.response.ip= with an empty value turns the response server
        // off.
        String responseIP = System.getProperty ( "world.response.ip", defaults.responseIP == null ? "" : defaults.responseIP );
        // Bad values throw rather than fall back. A non-numeric revision or id fails in parseInt.
        // A style must match a constant name exactly, such as PVP, or valueOf throws. Any boolean
        // text other than a case-insensitive "true" reads as false.
        return new Settings ( System.getProperty ( "world.name", defaults.name ),
                Integer.parseInt ( System.getProperty ( "world.revision", "" + defaults.revision ) ),
                Integer.parseInt ( System.getProperty ( "world.id", "" + defaults.id ) ),
                Style.valueOf ( System.getProperty ( "world.style", defaults.style.name ( ) ) ),
                Boolean.parseBoolean ( System.getProperty ( "world.economy", "" + defaults.economy ) ),
                Boolean.parseBoolean ( System.getProperty ( "world.beta", "" + defaults.beta ) ),
                Boolean.parseBoolean ( System.getProperty ( "world.local", "" + defaults.local ) ),
                System.getProperty ( "world.ip", defaults.worldIP ), responseIP.isEmpty ( ) ? null : responseIP );
    }
    
    public String getName ( ) {
        return name;
    }
    
    public int getRevision ( ) {
        return revision;
    }
    
    public int getId ( ) {
        return id;
    }
    
    public Style getStyle ( ) {
        return style;
    }
    
    /**
     * Uses Style's display form, so BOUNTY_HUNTER becomes "Bounty hunter".
     */
    public String getStyleName ( ) {
        return style.toString ( );
    }
    
    public boolean isEconomy ( ) {
        return economy;
    }
    
    /**
     * Spawn has no field of its own; it is defined as the opposite of the economy flag.
     */
    public boolean isSpawn ( ) {
        return !economy;
    }
    
    public boolean isBeta ( ) {
        return beta;
    }
    
    public boolean isLocal ( ) {
        return local;
    }
    
    public boolean isWithResponseServer ( ) {
        return responseIP != null;
    }
    
    public String getWorldIP ( ) {
        return worldIP;
    }
    
    public String getResponseIP ( ) {
        return responseIP;
    }
}
