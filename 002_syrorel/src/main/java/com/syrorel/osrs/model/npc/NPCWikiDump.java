/*
 * Declares static methods that take NpcDef data, a BufferedWriter and drop strings. Each of them
 * throws RuntimeException on entry, so nothing is written.
 */
package com.syrorel.osrs.model.npc;

import com.syrorel.osrs.model.HitType;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.List;

public class NPCWikiDump {

	public static void buildJS() { throw new RuntimeException(); }

	
	public static void run() { throw new RuntimeException(); }
	
	/**
	 * Declares IOException, so callers must catch or rethrow it, even though the body throws an
	 * unchecked RuntimeException before writing anything.
	 */
	public static void saveNPC(BufferedWriter bw, NpcDef def, int npcId, boolean members, boolean isQuest, int combat, HitType atkType, HitType defType, 
			int maxHit, int attackSpeed, int[] attackAnim, int[] deathAnim, boolean poison, boolean attackable, int size, String examine, boolean drops) throws IOException { throw new RuntimeException();  }
			
	public static void saveNPCDrop(BufferedWriter bw, NpcDef def, String npc, List<String> npcDrops) throws IOException { throw new RuntimeException();  }
			
	public static String[] processDrop(String s, NpcDef def) { throw new RuntimeException();  }
	
}
