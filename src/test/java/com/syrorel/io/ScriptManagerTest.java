/*
 * Checks that ScriptManager.getClass turns a JavaScript file of top-level functions into an object
 * implementing a Java interface, loaded from either a path string or a File.
 */
package com.syrorel.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.syrorel.osrs.model.npc.NScript;

public class ScriptManagerTest {
	
	@TempDir
	Path dir;
	
	@Test
	public void javaScriptFileImplementsTheInterface() throws IOException {
		Path file = dir.resolve("counter.js");
		Files.writeString(file, String.join("\n",
				"var npc = null;",
				"var ticks = 0;",
				"function setNPC(n) { npc = n; }",
				"function getVariable(key) { return key == 'ticks' ? ticks : null; }",
				"function restore() { ticks = 0; }",
				"function tick() { ticks++; }"));
		NScript first = ScriptManager.getClass(file.toString(), NScript.class);
		// A second load gives a separate object whose script globals start fresh.
		NScript second = ScriptManager.getClass(file.toFile(), NScript.class);
		first.setNPC(null);
		first.tick();
		first.tick();
		second.tick();
		// Each object keeps its own variables.
		assertEquals(2, ((Number) first.getVariable("ticks")).intValue());
		assertEquals(1, ((Number) second.getVariable("ticks")).intValue());
		first.restore();
		assertEquals(0, ((Number) first.getVariable("ticks")).intValue());
		
		Path partial = dir.resolve("partial.js");
		Files.writeString(partial, "function tick() { }");
		// A script that defines only some of the interface's methods gives null, as does a missing
		// file.
		assertNull(ScriptManager.getClass(partial.toString(), NScript.class));
		assertNull(ScriptManager.getClass(dir.resolve("missing.js").toString(), NScript.class));
	}

}
