package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.nio.Session;
import com.syrorel.nio.WriteEventHandler;
import com.syrorel.osrs.Main;
import com.syrorel.osrs.io.cache.CacheManager;
import com.syrorel.osrs.io.cache.VarbitDef;
import com.syrorel.osrs.io.cache.WidgetChild;
import com.syrorel.osrs.io.cache.WidgetSetting;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.map.MapItem;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.map.XTEAKeys;
import com.syrorel.osrs.model.player.Messaging;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.rs.ClanActiveUser;
import com.syrorel.rs.Friend;
import com.syrorel.util.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Builds outgoing game packets for one player into that player's output stream. It also keeps a
 * mirror of varps and the current map base used for tile-relative packets.
 */
public class GameEncoder {

	/**
	 * The player we're encoding for.
	 */
	private Player player;

	/**
	 * The output stream for the player we're encoding for.
	 */
	private Stream stream;

	/**
	 * The local array of varps.
	 */
	private int[] varps = new int[2100];

	/**
	 * Holds the list of updated varps so that we can save bandwidth by
	 * only encoding what we update.
	 */
	private List<Integer> updatedVarps = new ArrayList<>();

	/**
	 * The current map base for map packets.
	 */
	private Tile mapBase;

	/**
	 * The last saved tile for the current map base for map packets.
	 */
	private Tile lastSavedTile;

	/**
	 * The world mode the player is currently locked to.
	 */
	private int worldMode;

	/**
	 * Creates a new <code>GameEncoder.java</code>
	 * @param player
	 */
	public GameEncoder(Player player) {
		this.player = player;
		this.stream = player.getOutput();
		// The mode defaults to 0 when no world exists yet.
		this.worldMode = (Main.getWorld() != null ? Main.getWorld().getMode() : 0);
	}

	/**
	 * Sends map items from two lists.
	 * @param removeItems the list of items to send as removed
	 * @param addItems the list of items to send as added
	 */
	public void sendMapItems(List<MapItem> removeItems, List<MapItem> addItems) {
		if (removeItems.isEmpty() && addItems.isEmpty())
			return;

		// Items are sorted by x, then y, so neighbouring items usually share one base and fewer
		// base packets are sent. Both caller lists are sorted in place.
		Comparator<MapItem> sorting = (o1, o2) -> {
			int distance = Integer.compare(o1.getX(), o2.getX());
			return distance != 0 ? distance : Integer.compare(o1.getY(), o2.getY());
		};
		removeItems.sort(sorting);
		addItems.sort(sorting);

		// Both fields are cleared so the first item of the batch always sends a fresh base. A base
		// left over from an earlier batch is never trusted.
		lastSavedTile = null;
		mapBase = null;
		for (MapItem item : removeItems)
			sendRemoveMapItem(item);
		// The base is reset between removals and additions, so the add pass starts with its own
		// base packet.
		mapBase = null;
		for (MapItem item : addItems)
			sendMapItem(item);
		// The base is cleared afterwards, so a later single send cannot reuse a base the client
		// may no longer hold.
		mapBase = null;
	}

	/**
	 * Sends a map item.
	 * @param item the map item to send
	 */
	public void sendMapItem(MapItem item) {
		if (needsMapBase(item))
			sendMapBase(item);

		stream.addOpcode(26);
		stream.addShort128(item.getAmount());
		stream.addShortLE128(item.getID());
		stream.addByte128(((item.getX() - mapBase.getX()) << 4) | (item.getY() - mapBase.getY()));
	}

	/**
	 * Sends a list of map objects.
	 * @param mapObjects the list of map objects to send
	 */
	public void sendMapObjects(List<MapObject> mapObjects) {
		if (mapObjects.isEmpty())
			return;

		// This sorts the caller's list in place, the same way sendMapItems does, so objects close
		// together share a base.
		mapObjects.sort((o1, o2) -> {
			int distance = Integer.compare(o1.getX(), o2.getX());
			return distance != 0 ? distance : Integer.compare(o1.getY(), o2.getY());
		});

		lastSavedTile = null;
		mapBase = null;
		for (MapObject mapObject : mapObjects) {
			// Invisible objects are skipped entirely, and no removal is sent for them.
			if (!mapObject.isVisible())
				continue;
			sendMapObject(mapObject);
		}
		mapBase = null;
	}

	/**
	 * Sends a map object.
	 * @param mapObject the map object to send
	 */
	public void sendMapObject(MapObject mapObject) {
		// An ID of -1 marks a removed object, so it goes out as a removal packet instead of a
		// spawn.
		if (mapObject.getID() == -1) {
			sendRemoveMapObject(mapObject);
			return;
		}

		if (needsMapBase(mapObject))
			sendMapBase(mapObject);

		stream.addOpcode(6);
		stream.addByte128(((mapObject.getX() - mapBase.getX()) << 4) | (mapObject.getY() - mapBase.getY()));
		// The type and direction share one byte, and only the low two bits of direction are kept.
		// For example, type 10 with direction 1 gives 41.
		stream.add128Byte((mapObject.getType() << 2) + (mapObject.getDirection() & 3));
		stream.addShort128(mapObject.getID());
	}

	/**
	 * Sends a private message to a friend/player.
	 * @param username the username to send the private message to
	 * @param message the message to send to the player
	 */
	public void sendPrivateMessage(String username, String message) {
		stream.addOpcodeVarShort(38);
		stream.addString(Utils.formatName(username));
		// The Huffman encoder is shared, so encoding and reading back its bytes must stay back to
		// back with nothing else using it in between.
		CacheManager.getHuffman().encryptMessage(message);
		stream.addBytes(CacheManager.getHuffman().toByteArray());
		stream.endOpcodeVarShort();
	}

	/**
	 * Removes a map item.
	 * @param item the map item to remove
	 */
	public void sendRemoveMapItem(MapItem item) {
		if (needsMapBase(item))
			sendMapBase(item);

		stream.addOpcode(14);
		stream.addByte128(((item.getX() - mapBase.getX()) << 4) | (item.getY() - mapBase.getY()));
		stream.addShortLE128(item.getID());
	}

	/**
	 * Removes a map object.
	 * @param mapObject the map object to remove
	 */
	public void sendRemoveMapObject(MapObject mapObject) {
		if (needsMapBase(mapObject))
			sendMapBase(mapObject);

		stream.addOpcode(13);
		// The removal writes the type byte before the position byte, the reverse of the spawn
		// packet. The order is part of the packet layout.
		stream.add128Byte((mapObject.getType() << 2) + (mapObject.getDirection() & 3));
		stream.add128Byte(((mapObject.getX() - mapBase.getX()) << 4) | (mapObject.getY() - mapBase.getY()));
	}

	/**
	 * This will send the region data.
	 * @param includeBits if the region bits should also be sent with it
	 */
	public void sendRegion(boolean includeBits) {
		stream.addOpcodeVarShort(0);
		if (includeBits)
			player.getEntityEncoder().sendRegionBits();
		Tile t = player;
		// When viewing another tile, the region is centred on it, but only if that tile's x is not
		// 0.
		if (player.getMovement().isViewing() && player.getMovement().getViewing().getX() != 0)
			t = player.getMovement().getViewing();
		stream.addShortLE128(t.getChunkY());
		stream.addShort128(t.getChunkX());
		stream.addShort(t.getRegionIDs().size());
		for (int regionID : t.getRegionIDs()) {
			int[] keys = XTEAKeys.getKeys(regionID);
			// A region without keys still writes four ints, so every region takes the same space
			// in the packet.
			if (keys == null)
				keys = new int[4];
			int[] regionKeys = keys;
			for (int key : regionKeys)
				stream.addInt(key);
		}
		stream.endOpcodeVarShort();
	}

	/**
	 * Sends a shutdown packet.
	 * @param seconds the time in seconds
	 */
	public void sendShutdown(int seconds) {
		stream.addOpcode(72);
		stream.addShort(seconds);
	}

	/**
	 * Sends widget settings.
	 * @param widgetID the widget id to send settings for
	 * @param childID the widget childID to send settings for
	 * @param min the min value
	 * @param max the max value
	 */
	public void sendWidgetSettings(int widgetID, int childID, int min, int max, WidgetSetting... settings) {
		int value = 0, useFlag = 0;

		for (WidgetSetting setting : settings) {
			if (setting == WidgetSetting.ON_GROUND_ITEM || setting == WidgetSetting.ON_NPC || setting == WidgetSetting.ON_MAP_OBJECT
					|| setting == WidgetSetting.ON_PLAYER || setting == WidgetSetting.ON_INV || setting == WidgetSetting.ON_WIDGET)
				useFlag |= setting.value;
			else
				value |= setting.value;
		}
		// Target flags sit at bit 11 and up, so a target flag of 1 becomes 2048. All other
		// settings keep their own bits.
		value |= (useFlag << 11);

		sendWidgetSettings(widgetID, childID, min, max, value);
	}

	/**
	 * Sends widget settings.
	 * @param widgetID the widget id to send settings for
	 * @param childID the widget childID to send settings for
	 * @param min the min value
	 * @param max the max value
	 * @param value the value
	 */
	public void sendWidgetSettings(int widgetID, int childID, int min, int max, int value) {
		stream.addOpcode(48);
		stream.addIntLE(value);
		stream.addShort128(max);
		// The widget and child are packed as (widget << 16) | child. For example, 270 and 14 give
		// 17694734.
		stream.addIntV3((widgetID << 16) | childID);
		stream.addShort(min);
	}

	/**
	 * Sends room entity data.
	 */
	public void sendEntities() {
		boolean needMapUpdate = player.needMapUpdate();
		// Regions are loaded before the region packet so the key list matches the new position.
		if (needMapUpdate) {
			player.loadRegions();
			if (player.getMovement().isViewing())
				player.getMovement().getViewing().loadRegions();
			sendRegion(false);
		}
		sendPlayers();
		// Large visibility uses a different NPC packet; both are filled by the same entity encoder
		// call.
		if (player.isLargeVisibility())
			sendMoreNpcs();
		else
			sendNpcs();
		// Map objects and items are resent only after a region change or a height change, and
		// after the entity packets.
		if (needMapUpdate || player.getMovement().getHeightChanged()) {
			player.getController().sendMapObjects();
			player.getController().sendMapItems();
		}
	}

	/**
	 * Sends player data.
	 */
	public void sendPlayers() {
		stream.addOpcodeVarShort(79);
		player.getEntityEncoder().sendPlayers();
		stream.endOpcodeVarShort();
	}

	/**
	 * Sends projectile data.
	 * @param receiver the receiver of the projectile.
	 * @param start the start tile
	 * @param end the end tile
	 * @param gfxID the gfx id to use
	 * @param startHeight the start height of the projectile
	 * @param endHeight the end height of the projectile
	 * @param delay the delay
	 * @param speed the speed
	 * @param curve the curve of the shot
	 * @param radius the radius
	 */
	public void sendMapProjectile(Entity receiver, Tile start, Tile end, int gfxID, int startHeight, int endHeight, int delay, int speed, int curve, int radius) {
		if (needsMapBase(start))
			sendMapBase(start);

		// 0 means no target, players are encoded as -(index + 1), and NPCs as index + 1. For
		// example, player index 5 gives -6 and NPC index 5 gives 6.
		int entityIndex = receiver == null ? 0 : receiver instanceof Player ? -(receiver.getIndex()+1) : receiver.getIndex()+1;

		stream.addOpcode(11);
		stream.add128Byte(endHeight);
		// The first short is the total duration, delay plus speed, and the plain delay is sent
		// separately further down.
		stream.addShort(delay + speed);
		stream.addShort128(gfxID);
		stream.add128Byte(startHeight);
		stream.addShortLE(entityIndex);
		stream.addByte(curve);
		stream.add128Byte(radius);
		stream.addShortLE(delay);
		stream.addByte128(((start.getX() - mapBase.getX()) << 4) | (start.getY() - mapBase.getY()));
		// The end point is sent as a delta from the start tile, not from the map base.
		stream.addByte128(end.getY() - start.getY());
		stream.addReversedByte(end.getX() - start.getX());
	}

	/**
	 * Sends a map graphic to a tile.
	 * @param tile the tile to send the map graphic to
	 * @param id the ID of the graphic
	 */
	public void sendMapGraphic(Tile tile, int id) {
		sendMapGraphic(tile, new Graphic(id, 0, 0));
	}

	/**
	 * Sends a map graphic to a tile.
	 * @param tile the tile to send the map graphic to
	 * @param id the ID of the graphic
	 * @param height the height offset of the graphic
	 */
	public void sendMapGraphic(Tile tile, int id, int height) {
		sendMapGraphic(tile, new Graphic(id, height, 0));
	}

	/**
	 * Sends a map graphic to a tile.
	 * @param tile the tile to send the map graphic to
	 * @param id the ID of the graphic
	 * @param height the height of the graphic
	 * @param delay the delay of the graphic
	 */
	public void sendMapGraphic(Tile tile, int id, int height, int delay) {
		sendMapGraphic(tile, new Graphic(id, height, delay));
	}

	/**
	 * Sends a map graphic to a tile.
	 * @param tile the tile to send the map graphic to
	 * @param graphic the graphic to send to the map
	 */
	public void sendMapGraphic(Tile tile, Graphic graphic) {
		if (needsMapBase(tile))
			sendMapBase(tile);

		stream.addOpcode(8);
		stream.addShort(graphic.getID());
		stream.addByte128(graphic.getHeight());
		stream.addShort128(graphic.getDelay());
		stream.addByte(((tile.getX() - mapBase.getX()) << 4) | (tile.getY() - mapBase.getY()));
	}

	/**
	 * This will send the run energy to the client.
	 */
	public void sendRunEnergy() {
		stream.addOpcode(60);
		// Energy is sent in whole percent, so 7550 is sent as 75.
		stream.addByte(player.getMovement().getEnergy() / 100);
	}

	/**
	 * This sends a non-large varp to the client.
	 * @param index the index of the varp
	 */
	private void sendVarpByte(int index) {
		stream.addOpcode(63);
		stream.addByte128(varps[index]);
		stream.addShort128(index);
	}

	/**
	 * Sending a client script using a parameter array.
	 * @param id the id of the script
	 * @param params the parameter array
	 */
	public void sendScript(int id, Object... params) {
		// A lone int[] argument is unpacked into an Integer[], so each element becomes its own
		// parameter instead of one array object.
		if (params.length == 1 && params[0] instanceof int[]) {
			int[] ints = (int[]) params[0];
			Integer[] integers = new Integer[ints.length];
			for (int i = 0; i < integers.length; i++)
				integers[i] = ints[i];
			params = integers;
		}

		stream.addOpcodeVarShort(62);
		String parameterTypes = "";
		if (params != null) {
			// The type string is built from the last parameter back to the first. For ("a", 5) it
			// is "is".
			for (int count = (params.length - 1); count >= 0; count--) {
				if (params[count] instanceof String)
					parameterTypes += "s";
				else
					parameterTypes += "i";
			}
		}
		stream.addString(parameterTypes);
		if (params != null) {
			int index = 0;
			// Walking the type string backwards while index walks forwards writes the values in
			// the original order. For ("a", 5) that is "a" then 5. Doubles are floored. Any other
			// non-String must unbox to int.
			for (int count = (parameterTypes.length() - 1); count >= 0; count--) {
				if (parameterTypes.charAt(count) == 's')
					stream.addString((String) params[index++]);
				else {
					Object param = params[index++];
					if (param instanceof Double)
						param = (int) Math.floor((Double) param);
					stream.addInt((int) param);
				}
			}
		}
		stream.addInt(id);
		stream.endOpcodeVarShort();
	}

	/**
	 * Sends a widget model.
	 * @param id the widget id
	 * @param childID the child id to send the widget item for
	 * @param modelID the model id to send
	 */
	public void sendWidgetModel(int id, int childID, int modelID) {
		stream.addOpcode(31);
		stream.addIntV3((id << 16) | childID);
		stream.addShortLE128(modelID);
	}

	/**
	 * Sends a widget scroll position update.
	 * @param id the widget id
	 * @param childID the child id to send the scroll position for
	 * @param position the position to send to the client
	 */
	public void sendWidgetScrollPosition(int id, int childID, int position) {
		stream.addOpcode(76);
		stream.addIntV3((id << 16) | childID);
		stream.addShortLE128(position);
	}

	/**
	 * Sends a friends list.
	 * @param friends the most up to date friends list
	 */
	public void sendFriends(List<Friend> friends) {
		sendFriends(friends, false);
	}

	/**
	 * Sends a friends list.
	 * @param friend the respective friend
	 * @param statusChange if the status has changed
	 */
	public void sendFriend(Friend friend, boolean statusChange) {

		if (player == null
				|| player.getMessaging() == null
				|| player.getMessaging().getFriends() == null
				|| friend == null)
			return;

		int messagingIndexOf = player.getMessaging().getFriends().indexOf(friend);
		if (messagingIndexOf == -1)
			return;
		// For an online friend, nothing is sent when world and clan rank match the stored entry.
		// Friends not in the player's list are never sent.
		if (friend.getWorldID() != -1) {
			Friend fromMessaging = player.getMessaging().getFriends().get(messagingIndexOf);
			if (fromMessaging.getWorldID() == friend.getWorldID() && fromMessaging.getClanRank() == friend.getClanRank())
				return;
		}

		sendFriends(Utils.toList(friend), statusChange);
	}

	/**
	 * Sends a friends list.
	 * @param friends the most up to date friends list
	 */
	private void sendFriends(List<Friend> friends, boolean statusChange) {
		stream.addOpcodeVarShort(58);

		for (Friend friend : friends) {
			int messagingIndexOf = player.getMessaging().getFriends().indexOf(friend);
			// The stored entry takes the incoming world ID, so the next sendFriend comparison sees
			// it as unchanged.
			if (messagingIndexOf != -1) {
				Friend fromMessaging = player.getMessaging().getFriends().get(messagingIndexOf);
				fromMessaging.setWorldID(friend.getWorldID());
			}

			// The leading byte is 0 for a single status change and 1 for a full list entry.
			stream.addByte(statusChange ? 0 : 1);
			stream.addString(Utils.formatName(friend.getUsername()));
			stream.addString("");
			// Offline friends (world -1 or 0) are sent as world 0, and the extra online fields are
			// written only for worlds above 0.
			stream.addShort(friend.getWorldID() > 0 ? friend.getWorldID() : 0);
			stream.addByte(Messaging.getClanRankIcon(friend.getClanRank()));
			stream.addByte(friend.getWorldID() > 0 ? 0 : 0);
			if (friend.getWorldID() > 0) {
				stream.addString("");
				stream.addByte(1);
				stream.addInt(0);
			}
			stream.addString("");
		}

		stream.endOpcodeVarShort();
	}

	/**
	 * Sends widget item models.
	 * @param id the widget id
	 * @param childID the child id to send the widget item for
	 * @param itemID the item id to send the model for
	 * @param zoom the model zoom
	 */
	public void sendWidgetItemModel(int id, int childID, int itemID, int zoom) {
		stream.addOpcode(20);
		stream.addInt((id << 16) | childID);
		stream.addShort(itemID);
		stream.addIntV3(zoom);
	}

	/**
	 * Sends NPCs
	 */
	public void sendMoreNpcs() {
		stream.addOpcodeVarShort(81);
		player.getEntityEncoder().sendNpcs();
		stream.endOpcodeVarShort();
	}

	/**
	 * Sends a hint icon reset.
	 */
	public void sendHintIconReset() {
		sendHintIcon(0, 0, 0, 0);
	}

	/**
	 * Sends a hint icon tile.
	 * @param tile the tile to send the hint to
	 */
	public void sendHintIconTile(Tile tile) {
		if (tile == null) {
			sendHintIconReset();
			return;
		}
		sendHintIconTile(tile.getX(), tile.getY());
	}

	/**
	 * Sends a hint icon tile.
	 * @param x the x coord to send the hint to
	 * @param y the y coord to send the hint to
	 */
	public void sendHintIconTile(int x, int y) {
		sendHintIcon(2, x, y, 0);
	}
	
	/**
	 * Sends a hint icon to an npc.
	 * @param index the index of the npc
	 */
	public void sendHintIconNpc(int index) {
		sendHintIcon(1, index, 0, 0);
	}

	/**
	 * Sends a hint icon to a player.
	 * @param index the index of the player
	 */
	public void sendHintIconPlayer(int index) {
		sendHintIcon(10, index, 0, 0);
	}

	/**
	 * Sends a hint icon.
	 * @param targetType the target type
	 * @param xOrIndex the x coord or entity index
	 * @param y the y coord
	 * @param type the type
	 */
	public void sendHintIcon(int targetType, int xOrIndex, int y, int type) {
		stream.addOpcode(36);
		stream.addByte(targetType);
		// Every branch writes five bytes after the target type, so the packet length stays fixed.
		// Types 1 and 10 are an index plus padding, 2 to 6 are a tile with a type byte, and
		// anything else is all padding.
		if (targetType == 1) {
			stream.addShort(xOrIndex);
			stream.skip(3);
		} else if (targetType >= 2 && targetType <= 6) {
			stream.addShort(xOrIndex);
			stream.addShort(y);
			stream.addByte(type);
		} else if (targetType == 10) {
			stream.addShort(xOrIndex);
			stream.skip(3);
		} else {
			stream.skip(5);
		}
	}

	/**
	 * Sends an ignore list.
	 * @param username the username to ignore
	 */
	public void sendIgnore(String username) {
		sendIgnores(Utils.toList(username));
	}

	/**
	 * Sends an ignore list.
	 * @param ignores the list of usernames to ignore
	 */
	public void sendIgnores(List<String> ignores) {
		stream.addOpcodeVarShort(32);

		for (String username : ignores) {
			stream.addByte(0);
			stream.addString(Utils.formatName(username));
			stream.addString("");
			stream.addString("");
		}

		stream.endOpcodeVarShort();
	}

	/**
	 * Sends NPCs
	 */
	public void sendNpcs() {
		stream.addOpcodeVarShort(33);
		player.getEntityEncoder().sendNpcs();
		stream.endOpcodeVarShort();
	}

	/**
	 * Sends world information.
	 * @param ip the current world ip
	 * @param worldID the current world id
	 * @param mask the mask
	 */
	public void sendWorld(String ip, int worldID, int mask) {
		stream.addOpcodeVarByte(47);
		stream.addString(ip);
		stream.addShort(worldID);
		stream.addInt(mask);
		stream.endOpcodeVarByte();
	}

	/**
	 * Gets a varbit.
	 * @param id the id of the varbit
	 * @return the varbit
	 */
	public int getVarbit(int id) {
		VarbitDef varbitDef = VarbitDef.getVarbitDef(id);
		int value = varps[varbitDef.getConfigID()];
		int lsb = varbitDef.getLeastSignificantBit();
		int msb = varbitDef.getMostSignificantBit();
		// The mask covers msb - lsb + 1 bits. For example, lsb 4 and msb 6 give mask 7, so a varp
		// of 80 reads as (80 >> 4) & 7 = 5.
		int mask = (1 << ((msb - lsb) + 1)) - 1;
		return ((value >> lsb) & mask);
	}

	/**
	 * Sets a varbit with a value.
	 * @param id the id of the varbit
	 * @param value the value
	 */
	public void setVarbit(int id, int value) {
		VarbitDef varbitDef = VarbitDef.getVarbitDef(id);
		int configID = varbitDef.getConfigID();
		int lsb = varbitDef.getLeastSignificantBit();
		int msb = varbitDef.getMostSignificantBit();
		int mask = (1 << ((msb - lsb) + 1)) - 1;
		// Only the varbit's own bits are cleared before the new value is merged, and the value is
		// cut to the field width. Writing 9 into a 3-bit field stores 1.
		varps[configID] = ((varps[configID]) & (~(mask << lsb))) | (((value)&mask) << lsb);
		// Going through setVarp queues the whole varp for sending, so the client gets the merged
		// value.
		setVarp(configID, varps[configID]);
	}

	/**
	 * Gets a varp.
	 * @param id the id of the varp
	 * @return the varp
	 */
	public int getVarp(int id) {
		return varps[id];
	}

	/**
	 * Sets a varp with a value.
	 * @param index the index of the varp
	 * @param value the value
	 */
	public void setVarp(int index, int value) {
		// The index must be below 2100, the size of the local mirror. Each index is queued at most
		// once, in first-change order, and the latest value is the one sent.
		varps[index] = value;
		if (!updatedVarps.contains(index))
			updatedVarps.add(index);
	}

	/**
	 * Loop all updated varps and send them.
	 * This will clear the list of updated varps.
	 */
	public void sendVarps() {
		for (int index : updatedVarps) {
			int value = varps[index];
			// Values that fit a signed byte use the short packet. Anything else, including
			// negatives below -128, uses the int packet.
			if (value >= -128 && value <= 127)
				sendVarpByte(index);
			else
				sendVarpInt(index);
		}
		// The queue is emptied after sending, so each change goes out once.
		updatedVarps.clear();
	}

	/**
	 * This sends a large varp to the client.
	 * @param index the index of the varp
	 */
	private void sendVarpInt(int index) {
		stream.addOpcode(4);
		stream.addShort(index);
		stream.addInt(varps[index]);
	}

	/**
	 * Sends a private message from a certain username to our player.
	 * @param name the name to send from
	 * @param icon the icon they are using
	 * @param message the message
	 */
	public void sendReceivePrivateMessage(String name, int icon, String message) {
		int index = player.getMessaging().getNextMessageIndex();
		stream.addOpcodeVarShort(10);
		stream.addString(name);
		stream.addShort(0);
		stream.add24Int(index);
		stream.addByte(icon);
		CacheManager.getHuffman().encryptMessage(message);
		stream.addBytes(CacheManager.getHuffman().toByteArray());
		player.getOutput().endOpcodeVarShort();
	}

	/**
	 * Sends an exchange item update.
	 * @param slot the slot
	 * @param state the state to send
	 * @param itemID the item id to send
	 * @param price the price to send
	 * @param itemAmount the item amount
	 * @param completed the completed value
	 * @param completedPrice the completed total price of items
	 */
	public void sendExchangeItem(int slot, int state, int itemID, int price, int itemAmount, int completed, int completedPrice) {
		stream.addOpcode(55);
		stream.addByte(slot);
		stream.addByte(state);
		stream.addShort(itemID);
		stream.addInt(price);
		stream.addInt(itemAmount);
		stream.addInt(completed);
		stream.addInt(completedPrice);
	}

	/**
	 * Clears a list of items from a widget.
	 * @param widgetID the widget id
	 * @param childID the widget child id
	 * @param key the key to send
	 */
	public void sendClearItems(int widgetID, int childID, int key) {
		sendItems((widgetID << 16) | childID, key, (Item[]) null);
	}

	/**
	 * Clears a list of items from a widget.
	 * @param widgetHash the widget hash
	 * @param key the key to send
	 */
	public void sendClearItems(int widgetHash, int key) {
		sendItems(widgetHash, key, (Item[]) null);
	}

	/**
	 * Sends a compressed list of items to a specific widget.
	 * @param widgetID the widget id
	 * @param childID the widget child id
	 * @param key the key
	 * @param items the list of items to send
	 */
	public void sendItems(int widgetID, int childID, int key, List<Item> items) {
		sendItems((widgetID << 16) | childID, key, items.toArray(new Item[items.size()]));
	}

	/**
	 * Sends a compressed list of items to a specific widget.
	 * @param widgetHash the widget hash
	 * @param key the key
	 * @param items the list of items to send
	 */
	public void sendItems(int widgetHash, int key, List<Item> items) {
		sendItems(widgetHash, key, items.toArray(new Item[items.size()]));
	}

	/**
	 * Sends a compressed list of items to a specific widget.
	 * @param widgetID the widget id
	 * @param childID the widget child id
	 * @param key the key
	 * @param items the list of items to send
	 */
	public void sendItems(int widgetID, int childID, int key, Item[] items) {
		sendItems((widgetID << 16) | childID, key, items);
	}

	/**
	 * Sends a compressed list of items to a specific widget.
	 * @param widgetHash the widget hash
	 * @param key the key
	 * @param items the list of items to send
	 */
	public void sendItems(int widgetHash, int key, Item[] items) {
		stream.addOpcodeVarShort(70);
		stream.addInt(widgetHash);
		stream.addShort(key);
		// A null array sends a count of zero, which is how the clear methods empty a widget.
		stream.addShort(items != null ? items.length : 0);
		for (int i = 0; i < (items != null ? items.length : 0); i++) {
			Item item = items[i];
			int id = -1;
			int amount = 0;
			if (item != null) {
				id = item.getID();
				amount = item.getAmount();
			}
			// IDs are shifted by one so an empty slot (ID -1) is sent as 0.
			stream.addShort(id + 1);
			// Amounts 0 to 254 fit in one byte. Negative amounts and amounts of 255 or more send
			// 255 as a marker and then the full int; for example, 1000 becomes 255 followed by
			// 1000.
			stream.addByte((amount >= 0 && amount < 255) ? amount : 255);
			if (amount < 0 || amount >= 255)
				stream.addIntV3(amount);
		}
		stream.endOpcodeVarShort();
	}

	/**
	 * This will add or set a player option.
	 * @param option the option text
	 * @param index the index of the option.
	 * @param top true for at top
	 */
	public void sendPlayerOption(String option, int index, boolean top) {
		stream.addOpcodeVarByte(66);
		stream.addByte128(top ? 1 : 0);
		stream.addByte128(index);
		stream.addString(option);
		stream.endOpcodeVarByte();
	}

	/**
	 * Sends a text update to a widget.
	 * @param id the id of the widget
	 * @param childID the child id of the widget
	 * @param text the text
	 */
	public void sendWidgetText(int id, int childID, String text) {
		stream.addOpcodeVarShort(19);
		stream.addInt((id << 16) | childID);
		stream.addString(text);
		stream.endOpcodeVarShort();
	}

	/**
	 * Sets and displays a new root widget.
	 * @param id the id of the widget
	 */
	public void sendRootWidget(int id) {
		stream.addOpcode(84);
		stream.addShortLE128(id);
	}

	/**
	 * This will send an animation done on a particular tile onto a particular object.
	 * @param mapObject the map object
	 * @param animationID the animation id
	 */
	public void sendMapObjectAnimation(MapObject mapObject, int animationID) {
		if (needsMapBase(mapObject))
			sendMapBase(mapObject);

		stream.addOpcode(49);
		stream.add128Byte((mapObject.getType() << 2) + (mapObject.getDirection() & 3));
		stream.addReversedByte(((mapObject.getX() - mapBase.getX()) << 4) | (mapObject.getY() - mapBase.getY()));
		stream.addShort(animationID);
	}

	/**
	 * Hides a widget.
	 * @param id the id of the widget
	 * @param childID the child id of the widget
	 * @param hide if it should be hidden
	 */
	public void sendHideWidget(int id, int childID, boolean hide) {
		stream.addOpcode(21);
		stream.addInt((id << 16) | childID);
		stream.addByte(hide ? 1 : 0);
	}

	/**
	 * Opens a widget.
	 * @param rootID the root id of the widget
	 * @param index the index of the sub widget to open on
	 * @param id the id of the widget
	 * @param clickThrough if the widget is viewable click throughs
	 */
	public void sendWidget(int rootID, int index, int id, boolean clickThrough) {
		stream.addOpcode(77);
		stream.addByte128(clickThrough ? 1 : 0);
		stream.addIntV2((rootID << 16) | index);
		stream.addShortLE128(id);
	}

	/**
	 * Sends a clan message from a certain username to our player.
	 * @param username the username to send from
	 * @param rights the rights of the user
	 * @param message the message
	 */
	public void sendReceiveClanMessage(String username, int rights, String message) {
		int index = player.getMessaging().getNextMessageIndex();
		stream.addOpcodeVarByte(54);
		stream.addString(username);
		stream.addLong(Utils.stringToLong(player.getMessaging().getClanChatName()));
		stream.addShort(0);
		stream.add24Int(index);
		stream.addByte(rights);
		CacheManager.getHuffman().encryptMessage(message);
		stream.addBytes(CacheManager.getHuffman().toByteArray());
		player.getOutput().endOpcodeVarByte();
	}

	/**
	 * Releases the root player widget.
	 */
	public void sendReleaseRootWidgetInput() {
		// This opcode is always followed by script 2158.
		stream.addOpcode(52);
		sendScript(2158);
	}

	/**
	 * Sends a logout packet.
	 */
	public void sendLogout() {
		stream.addOpcode(1);
		// World mode 0 is sent before the session is written. The session closes once the write
		// completes, whether or not it succeeded.
		sendWorldMode(0);
		player.getSession().write(new WriteEventHandler() {
			@Override
			public void complete(Session session, boolean success) {
				session.close();
			}
		});
	}

	/**
	 * This will send a map flag at the given tile.
	 * @param tile the tile of the map flag, or null to clear it
	 */
	public void sendMapFlag(Tile tile) {
		stream.addOpcode(67);
		// A null tile sends -1 for both coordinates, which clears the flag.
		stream.addByte(tile != null ? tile.getLocalX(player.getLastSavedTile()) : -1);
		stream.addByte(tile != null ? tile.getLocalY(player.getLastSavedTile()) : -1);
	}

	/**
	 * Sends a client to open a page in the default browser.
	 * @param url the url of the website
	 */
	public void sendOpenURL(String url) {
		stream.addOpcodeVarShort(18);
		stream.addEncryptedBytes(new Stream(url.length()+1).addString(url).toByteArray());
		stream.endOpcodeVarShort();
		// The URL is also shown in red in the chat box.
		sendMessage("<col=ff0000>" + url + "</col>");
	}

	/**
	 * Sends a widget into another widget.
	 * @param id the widget id
	 * @param index the widget index
	 * @param fromID the id of the widget to send into the id
	 * @param fromIndex the index of the widget to send into the index
	 */
	public void sendWidget(int id, int index, int fromID, int fromIndex) {
		stream.addOpcode(82);
		stream.addInt((id << 16) | index);
		stream.addInt((fromID << 16) | fromIndex);
	}

	/**
	 * Removes a widget.
	 * @param id the id of the widget
	 * @param index the child id of the widget
	 */
	public void sendRemoveWidget(int id, int index) {
		stream.addOpcode(9);
		stream.addInt((id << 16) | index);
	}

	/**
	 * Sends a chat message.
	 * @param message the message to send
	 */
	public void sendMessage(String message) {
		sendMessage(message, Messaging.CHAT_TYPE_NONE, null);
	}

	/**
	 * Sends a filtered chat message.
	 * @param message the message to send
	 */
	public void sendFilteredMessage(String message) {
		sendMessage(message, Messaging.CHAT_TYPE_FILTERED, null);
	}

	/**
	 * Sends a chat message.
	 * @param message the message to send
	 * @param type the type of message
	 */
	public void sendMessage(String message, int type) {
		sendMessage(message, type, null);
	}

	/**
	 * Sends a chat message.
	 * @param message the message to send
	 * @param type the type of message
	 * @param username an optional username to use (pass null if not needed to use)
	 */
	public void sendMessage(String message, int type, String username) {
		stream.addOpcodeVarByte(3);
		stream.addSmart(type);
		// The flag byte tells the client whether a username follows.
		stream.addByte(username != null ? 1 : 0);
		if (username != null)
			stream.addString(username);
		stream.addString(message);
		stream.endOpcodeVarByte();
	}

	/**
	 * Checks if a new map base has to be sent before a packet for the given tile.
	 * @param tile the tile the next map packet refers to
	 * @return true if the current map base can't be used for the tile
	 */
	public boolean needsMapBase(Tile tile) {
		Tile currentLastSavedTile = player.getLastSavedTile();
		if (player.getMovement().isViewing() && player.getMovement().getViewing().getX() != 0)
			currentLastSavedTile = player.getMovement().getViewing().getLastSavedTile();
		// The base is reused only while it is still anchored to the same viewer tile and the
		// target lies at or above and to the right of it within a distance of 7. Packets pack the
		// offset from the base as (dx << 4) | dy, so a negative offset would corrupt the byte. For
		// example, base (3200,3200) and tile (3203,3205) give 0x35.
		return mapBase == null || lastSavedTile == null ||
				!lastSavedTile.matchesTile(currentLastSavedTile) ||
				tile.getX() < mapBase.getX() ||
				tile.getY() < mapBase.getY() ||
				(mapBase.getExactDistance(tile) > 7);
	}

	/**
	 * Sets the given tile as the map base for the following map packets.
	 * @param tile the new map base
	 */
	public void sendMapBase(Tile tile) {
		Tile currentLastSavedTile = player.getLastSavedTile();
		if (player.getMovement().isViewing() && player.getMovement().getViewing().getX() != 0)
			currentLastSavedTile = player.getMovement().getViewing().getLastSavedTile();

		// A copy is stored, so later moves of the caller's tile do not shift the base. The viewer
		// tile is recorded with it so needsMapBase can tell when a region reload makes this base
		// stale.
		mapBase = new Tile(tile);
		lastSavedTile = currentLastSavedTile;
		stream.addOpcode(64);
		stream.addReversedByte(mapBase.getLocalX(currentLastSavedTile));
		stream.add128Byte(mapBase.getLocalY(currentLastSavedTile));
	}
	
	/**
	 * Sends the clan chat information.
	 * @param owner the owner name
	 * @param name the name of the chat
	 * @param kickLimit the player rank to kick from clan chat
	 * @param users the users in the clan chat
	 */
	public void sendClanChat(String owner, String name, int kickLimit, List<ClanActiveUser> users) {
		stream.addOpcodeVarShort(43);
		// With no owner, name or users, an empty packet is sent and the stored clan rank and users
		// are reset.
		if (owner == null || name == null || users.isEmpty()) {
			stream.endOpcodeVarShort();
			player.getMessaging().setClanChatRank(0);
			player.getMessaging().setClanChatUsers(null);
			return;
		}
		player.getMessaging().setClanChatUsers(users);
		stream.addString(Utils.formatName(owner));
		stream.addLong(Utils.stringToLong(name));
		stream.addByte(Messaging.getClanRankIcon(kickLimit));
		// At most 100 users are listed. The player's own rank is only picked up when they are
		// among those listed.
		int displayedSize = users.size() < 100 ? users.size() : 100;
		stream.addByte(displayedSize);
		for (int i = 0; i < displayedSize; i++) {
			ClanActiveUser user = users.get(i);
			stream.addString(user.getUsername());
			stream.addShort(user.getWorldID());
			stream.addByte(Messaging.getClanRankIcon(user.getRank()));
			stream.addString("");
			if (player.getUsername().equalsIgnoreCase(user.getUsername()))
				player.getMessaging().setClanChatRank(user.getRank());
		}
		stream.endOpcodeVarShort();
	}

	/**
	 * This will send a skill level to the client.
	 * @param id the id of the skill
	 */
	public void sendSkillLevel(int id) {
		int level = player.getSkills().getLevel(id);
		// Hitpoints and prayer send the player's current values, not the skill level.
		if (id == 3)
			level = player.getHitpoints();
		else if (id == 5)
			level = player.getPrayer().getPoints();

		int xp = player.getController().getXP(id);
		stream.addOpcode(22);
		stream.addIntLE(xp);
		stream.addReversedByte(id);
		stream.addByte(level);
	}

	/**
	 * This will send the new private chat status.
	 */
	public void sendPrivateChatState() {
		stream.addOpcode(68);
		stream.addByte(player.getMessaging().getPrivateChatStatus());
	}

	/**
	 * Sending a player shop.
	 * @param name the name of the items shown
	 * @param items the array of items displayed
	 */
	public void sendShop(String name, Item[] items) {
		// Opcode 85 is shared with sendWidgetText and sendWorldMode, and the leading int (0, 2 or
		// 3) tells them apart.
		stream.addOpcodeVarShort(85);

		stream.addInt(0);

		stream.addString(name);

		if (items != null) {
			stream.addInt(items.length);
			for (Item item : items) {
				// Empty slots send -1 with no amount after them, so the entry length varies.
				stream.addInt(item != null ? item.getID() : -1);
				if (item != null)
					stream.addInt(item.getAmount());
			}
		} else {
			stream.addInt(0); // Number of items
		}

		stream.endOpcodeVarShort();
	}

	/**
	 * Sending a script to update a text on the particular widget.
	 * @param widgetID the widget id
	 * @param childID the widget child
	 * @param slotID the slot id
	 * @param text the text to display
	 */
	public void sendWidgetText(int widgetID, int childID, int slotID, String text) {
		stream.addOpcodeVarShort(85);
		stream.addInt(2);
		stream.addInt((widgetID << 16) | childID);
		stream.addInt(slotID);
		stream.addString(text);
		stream.endOpcodeVarShort();
	}

	/**
	 * Sending a world locks the player into form.
	 * @param mode the world mode to lock the user into.
	 */
	public void sendWorldMode(int mode) {
		stream.addOpcodeVarShort(85);
		stream.addInt(3);
		stream.addInt(mode);
		stream.endOpcodeVarShort();
		worldMode = mode;
	}

	/**
	 * Gets the locked world mode.
	 * @return the locked world mode
	 */
	public int getWorldMode() {
		return worldMode;
	}
	
	/**
	 * This will send a 'Enter amount:' text query to the client.
	 * @param listener the listener
	 */
	public void sendEnterAmount(ValueEnteredEvent.IntegerEvent listener) {
		sendEnterAmount("Enter amount:", listener);
	}
	
	/**
	 * This will send a custom text query to the client.
	 * @param message the custom message to send
	 * @param listener the listener
	 */
	public void sendEnterAmount(String message, ValueEnteredEvent.IntegerEvent listener) {
		// Any pending integer listener is closed before being replaced, so only one stays
		// registered.
		ValueEnteredEvent.IntegerEvent event = (ValueEnteredEvent.IntegerEvent) player.removeAttribute("entered_integer_event");
		if (event != null)
			event.close();
		sendScript(108, message);
		player.putAttribute("entered_integer_event", listener);
	}

	/**
	 * Sends an enter string event to the client.
	 * @param message the custom message to display
	 * @param listener the listener
	 */
	public void sendEnterString(String message, ValueEnteredEvent.StringEvent listener) {
		// Any pending string listener is closed the same way before the new one is stored.
		ValueEnteredEvent.StringEvent event = (ValueEnteredEvent.StringEvent) player.removeAttribute("entered_string_event");
		if (event != null)
			event.close();
		sendScript(110, message);
		player.putAttribute("entered_string_event", listener);
	}

	/**
	 * Sends a viewing icon to the client.
	 * @param icon the viewing icon to show
	 */
	public void sendViewingIcon(WidgetChild.ViewportIcon icon) {
		sendScript(915, icon.ordinal());
		player.getOptions().setViewingIcon(icon);
	}
	
	/**
	 * Searches for an item on the client.
	 * @param message the message to display
	 */
	public void sendItemSearch(String message, ValueEnteredEvent.IntegerEvent event) {
		sendScript(750, -1, 1, message);
		player.putAttribute("entered_integer_event", event);
	}
	
	/**
	 * This sends the make x interface action to the client.
	 * @param message the search message to display in the client
	 * @param type the type to display
	 * @param maxAmount the max amount you are able to set
	 * @param itemIDs the arrays of item ids to show for selection
	 */
	public void sendMakeX(String message, int type, int maxAmount, int... itemIDs) {
		// The script takes exactly ten item slots, so more than ten IDs sends nothing, and unused
		// slots stay -1.
		int[] ids = new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
		if (itemIDs.length > ids.length)
			return;
		String itemNames = "|";
		for (int i = 0; i < itemIDs.length; i++) {
			ids[i] = itemIDs[i];
			itemNames += ItemDef.getName(itemIDs[i]) + "|";
		}
		// Empty name fields are padded so there are always ten. The last separator is trimmed
		// below. With two items A and B the result is "|A|B" followed by eight '|'.
		for (int i = itemIDs.length; i < 10; i++)
			itemNames += "|";
		// The amount is capped at 8192, and the default equals that maximum.
		maxAmount = (int) Math.min(maxAmount, 8192);
		int defaultAmount = maxAmount;
		itemNames = itemNames.substring(0, itemNames.length()-1);
		// The item slots are passed last slot first, and sendScript writes them in that order.
		sendScript(2046, defaultAmount, ids[9], ids[8], ids[7], ids[6], ids[5], ids[4], ids[3], ids[2], ids[1], ids[0], maxAmount, message + itemNames, type);
		sendWidgetSettings(270, 14, 1, 1, maxAmount);
	}

	/**
	 * This runs the packets for the player at login.
	 */
	public void loginPackets() {
		sendPlayerOption("Follow", 3, false);
		sendPlayerOption("Trade with", 4, false);
		setVarbit(8119, 1);
		setVarp(1706, 2); // Emote credits
		setVarp(1050, 4113); // OPTION_EXAMINE_CENTER_CLICK | OPTION_MOVE_ITEMS
		setVarp(1048, 7); // OPTIONS_GROUPING
		setVarp(101, 300); // OPTION_HP_BAR_STYLE
		setVarp(1191, 128);
		setVarp(1570, 2);

		int emoteConfig1 = 0;
		// The set bits sum to 126719; the bits for 256 and 4096 are left unset.
		emoteConfig1 += 1; // Home teleport
		emoteConfig1 += 2; // Bow
		emoteConfig1 += 4; // Angry
		emoteConfig1 += 8; // Think
		emoteConfig1 += 16; // Wave
		emoteConfig1 += 32; // Shrug
		emoteConfig1 += 64; // Cheer
		emoteConfig1 += 128; // Beckon
		emoteConfig1 += 512; // Dance
		emoteConfig1 += 1024; // Jump For Joy 
		emoteConfig1 += 2048; // Yawn
		emoteConfig1 += 8192; // Salute
		emoteConfig1 += 16384; // Cry
		emoteConfig1 += 32768; // Blow Kiss
		emoteConfig1 += 65536; // Panic
		setVarp(313, emoteConfig1); // OPTION_EMOTE_BUTTONS_1


		// Together these give 15.
		int emoteConfig2 = 0;
		emoteConfig2 += 1; // Laugh
		emoteConfig2 += 2; // Yes
		emoteConfig2 += 4; // No
		emoteConfig2 += 8; // Idea
		setVarp(802, emoteConfig2); // OPTION_EMOTE_BUTTONS_2

				
		int emoteConfig3 = 0;
		emoteConfig3 += 8; // Attack
		setVarp(465, emoteConfig3); // OPTION_EMOTE_BUTTONS_3

		// The world mode is sent last, after all login varps are queued.
		sendWorldMode(player.getWorld().getMode());
	}

}
