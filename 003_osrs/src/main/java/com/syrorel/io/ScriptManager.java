package com.syrorel.io;

import java.io.File;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.script.Bindings;
import javax.script.Compilable;
import javax.script.CompiledScript;
import javax.script.Invocable;
import javax.script.ScriptEngine;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

import com.syrorel.util.Logger;

/**
 * Makes Java objects from JavaScript files. A file implements an interface with top-level
 * functions named as the interface's methods, for example
 * <pre>
 * var npc;
 * function setNPC(n) { npc = n; }
 * function tick() { }
 * </pre>
 * Each file is compiled once, and each object gets its own globals, so two objects from one file
 * keep separate variables.
 */
public class ScriptManager {
	
	private static final Map<String, CompiledScript> scripts = new HashMap<>();
	private static ScriptEngine engine;
	private static int instances;
	private static int failures;
	
	public static <T> T getClass(String path, Class<T> type) {
		return getClass(new File(path), type);
	}
	
	/**
	 * An object of the interface type made from the JavaScript file; null when the file is missing,
	 * fails, or leaves out a method of the interface.
	 */
	public static synchronized <T> T getClass(File file, Class<T> type) {
		try {
			if (engine == null) {
				engine = new NashornScriptEngineFactory().getScriptEngine();
			}
			String key = file.getCanonicalPath();
			CompiledScript script = scripts.get(key);
			if (script == null) {
				try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
					script = ((Compilable) engine).compile(reader);
				}
				scripts.put(key, script);
			}
			Bindings globals = engine.createBindings();
			script.eval(globals);
			T object = ((Invocable) engine).getInterface(globals, type);
			if (object == null) {
				failures++;
				Logger.println("ScriptManager: " + file + " does not implement " + type.getName());
				return null;
			}
			instances++;
			return object;
		} catch (Exception e) {
			failures++;
			Logger.error("ScriptManager: " + file + ": " + e.getMessage(), e);
			return null;
		}
	}
	
	public static synchronized void printStats() {
		Logger.println("ScriptManager: scripts: " + scripts.size() + "; objects: " + instances + "; failures: " + failures);
	}

}
