package com.syrorel.relay;

/**
 * The connection to the relay server that requests belong to. The relay server runs in this
 * process (the stand-in RelayServer), so the connection holds no state of its own.
 * 
 */
public class ServerSession {

}
