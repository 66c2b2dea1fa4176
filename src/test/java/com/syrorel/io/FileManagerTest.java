/*
 * Exercises FileManager against a temporary directory: queued saves and deletes, Java
 * serialization, JSON read into typed arrays and untyped maps, and XML with registered aliases.
 * Each test writes real files and reads them back with java.nio to check what reached the disk.
 * Failure cases are covered too: missing, malformed or unserializable input gives null rather than
 * an exception.
 */
package com.syrorel.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.syrorel.osrs.io.cache.ItemID;
import com.syrorel.rs.ClanActiveUser;
import com.syrorel.setting.SqlCustomFields;
import com.syrorel.util.Utils;

public class FileManagerTest {
	
	/**
	 * JUnit makes a fresh directory for each test and deletes it afterwards, so the paths built
	 * from it never touch real data.
	 */
	@TempDir
	Path dir;
	
	@Test
	public void queuedSavesAndDeletesReachTheDiskInOrder() throws IOException {
		// The player/map folders do not exist yet, so the read below only passes if saving creates
		// parent directories.
		File file = dir.resolve("player/map/7.dat").toFile();
		FileManager.getInstance().addSaveRequest(file.getPath(), new byte[] { 1, 2, 3 });
		// Requests are only queued until flush, which writes them out before returning, so the
		// file can be read straight after.
		FileManager.getInstance().flush();
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(file.toPath()));
		
		FileManager.getInstance().addSaveRequest(file.getPath(), new byte[] { 4 });
		// A save and a delete for the same path in one batch leave no file, so requests are
		// applied in the order they were queued.
		FileManager.getInstance().addDeleteRequest(file.getPath());
		FileManager.getInstance().flush();
		assertFalse(file.exists());
		
		// Each array element becomes one line, so the trailing empty string reads back as an empty
		// last line.
		FileManager.writeTextFile(dir.resolve("options/npc0.js").toString(), new String[] { "/* 0 - 255 */", "" });
		assertEquals(List.of("/* 0 - 255 */", ""), Files.readAllLines(dir.resolve("options/npc0.js")));
	}
	
	@Test
	public void serializationRoundTripIsNullSafe() {
		Map<String, Object> file = new HashMap<>();
		file.put("x", 3093);
		file.put("name", "zezima");
		assertTrue(FileManager.isSerializable(file));
		assertEquals(file, FileManager.readObject(FileManager.objectStreamBuffer(file)));
		// Null input and bytes that are not a serialized stream both give null instead of
		// throwing.
		assertNull(FileManager.readObject(null));
		assertNull(FileManager.readObject(new byte[] { 1, 2, 3 }));
		
		// Object is not Serializable, so this one value makes the whole map fail the check and
		// makes objectStreamBuffer return null.
		file.put("lock", new Object());
		assertFalse(FileManager.isSerializable(file));
		assertNull(FileManager.objectStreamBuffer(file));
	}
	
	@SuppressWarnings("unchecked")
	@Test
	public void jsonReadsTypesArraysAndUntypedMaps() throws IOException {
		Path fields = dir.resolve("fields.json");
		Files.writeString(fields, "[{ \"pendingBonds\": \"2\", \"voteTime\": \"1500\" }]");
		SqlCustomFields[] read = FileManager.fromJson(fields.toString(), SqlCustomFields[].class);
		assertEquals("2", read[0].getPendingBonds());
		assertEquals("1500", read[0].getVoteTimeRunelocus());
		
		// Untyped maps give Double numbers, as ItemDef.init expects.
		Path weights = dir.resolve("weights.json");
		Files.writeString(weights, "{ \"ItemID.COINS\": 0, \"ItemID.BOND\": 0.5 }");
		Map<String, Double> weight = FileManager.fromJson(weights.toFile(), LinkedHashMap.class);
		// A raw LinkedHashMap keeps the keys in file order, which a HashMap would not promise.
		assertEquals(List.of("ItemID.COINS", "ItemID.BOND"), new ArrayList<>(weight.keySet()));
		assertEquals(0.5, weight.get("ItemID.BOND"));
		
		// Int fields may hold item names, as the wiki dumps write them.
		Path users = dir.resolve("users.json");
		// Here rights arrives as the string "2" and still reads back as the int 2.
		Files.writeString(users, "[{ \"username\": \"a\", \"worldID\": \"ItemID.COINS\", \"rights\": \"2\", \"rank\": 1 }]");
		ClanActiveUser user = FileManager.fromJson(users.toFile(), ClanActiveUser[].class)[0];
		assertEquals(ItemID.valueOf("ItemID.COINS"), user.getWorldID());
		assertEquals(2, user.getRights());
		
		// A missing file and broken JSON both give null.
		assertNull(FileManager.fromJson(dir.resolve("missing.json").toString(), SqlCustomFields.class));
		Files.writeString(fields, "{ broken");
		assertNull(FileManager.fromJson(fields.toFile(), SqlCustomFields.class));
	}
	
	@Test
	public void xmlRoundTripWithAliases() throws IOException {
		// The alias has to be registered before saving for the elements to be written as clanuser.
		FileManager.addXMLAlias("clanuser", ClanActiveUser.class);
		List<ClanActiveUser> users = new ArrayList<>();
		users.add(new ClanActiveUser("zezima", 1, 2));
		String path = dir.resolve("dynamic/world/users.xml").toString();
		FileManager.saveXML(path, users);
		assertTrue(Files.readString(Path.of(path)).contains("<clanuser>"));
		
		// loadXML returns a plain Object; castList checks every element against ClanActiveUser.
		List<ClanActiveUser> read = Utils.castList(FileManager.loadXML(path), ClanActiveUser.class);
		assertEquals("zezima", read.get(0).getUsername());
		assertEquals(1, read.get(0).getWorldID());
		assertEquals(2, read.get(0).getRights());
		
		// Hand-written XML may give only some of the fields, and an item name in an int field
		// resolves as it does in JSON.
		Files.writeString(Path.of(path), "<list><clanuser><worldID>ItemID.COINS</worldID></clanuser></list>");
		read = Utils.castList(FileManager.loadXML(new File(path)), ClanActiveUser.class);
		assertEquals(ItemID.valueOf("ItemID.COINS"), read.get(0).getWorldID());
		
		assertNull(FileManager.loadXML(dir.resolve("missing.xml").toString()));
	}

}
