/*
 * Models an object placed on a map tile, with a definition id, a placement type and a direction
 * reduced modulo 4. It also carries flags for custom placement and clipping, and an optional
 * original MapObject reference that marks it busy. Size and name come from the ObjectDef looked up
 * by id on each call, so ObjectDef must be loaded first. loadMapObjects reads spawn lists from XML
 * files and drops id -1 entries that share a tile and type with another entry. It returns the rest
 * marked visible, custom and clipped.
 */
package com.syrorel.osrs.model.map;

import com.syrorel.io.FileManager;
import com.syrorel.osrs.model.Tile;
import com.syrorel.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MapObject extends Tile {

	public static final long serialVersionUID = 20180505L;

	private int id;
	private int type;
	private int direction;
	private boolean isCustom = true;
	private boolean applyClipping = true;
	private MapObject original;

	public MapObject(int id, int x, int y, int height, int type, int direction) {
		super(x, y, height);
		this.id = id;
		this.type = type;
		setDirection(direction);
	}

	/**
	 * Leaves type and direction at 0.
	 */
	public MapObject(int id, int x, int y, int height) {
		super(x, y, height);
		this.id = id;
	}

	public MapObject(int id, Tile tile, int type, int direction) {
		this(id, tile.getX(), tile.getY(), tile.getHeight(), type, direction);
	}

	public MapObject(MapObject mapObject) {
		this(mapObject.getID(), mapObject.getX(), mapObject.getY(), mapObject.getHeight(), mapObject.getType(), mapObject.getDirection());
	}

	public MapObject(int newID, MapObject mapObject) {
		this(newID, mapObject.getX(), mapObject.getY(), mapObject.getHeight(), mapObject.getType(), mapObject.getDirection());
	}

	public String toString() {
		return "id=" + getID() + ", type=" + getType() + ", direction=" + getDirection() + ", " + super.toString();
	}

	/**
	 * Directions 1 and 3 swap the definition's lengths. For example, a def 2 long in x and 3 in y
	 * at direction 1 gives sizeX 3 and sizeY 2.
	 */
	public int getSizeX() {
		return getDirection() == 1 || getDirection() == 3 ? getDef().getYLength() : getDef().getXLength();
	}

	public int getSizeY() {
		return getDirection() == 1 || getDirection() == 3 ? getDef().getXLength() : getDef().getYLength();
	}

	public boolean matchesMapObject(MapObject mapObject) {
		// Null-safe. Compares id, type and direction, then position through Tile.matchesTile.
		return mapObject != null && getID() == mapObject.getID() && getType() == mapObject.getType() && getDirection() == mapObject.getDirection() && super.matchesTile(mapObject);
	}

	public boolean isBusy() {
		// Busy when an original object is linked or the inherited tile attachment is set.
		return original != null || getAttachment() != null;
	}

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		// Keeps the remainder after dividing by 4, truncated toward zero: 5 becomes 1, 4 becomes 0
		// and -5 becomes -1.
		direction -= direction / 4 * 4;
		this.direction = direction;
	}

	public String getName() {
		return getDef().getName();
	}

	public ObjectDef getDef() {
		// Looked up on every call; ids outside the loaded table give ObjectDef.DEFAULT_DEF.
		return ObjectDef.getObjectDef(id);
	}

	public boolean isCustom() {
		return isCustom;
	}

	public MapObject setCustom(boolean isCustom) {
		this.isCustom = isCustom;
		return this;
	}

	public MapObject getOriginal() {
		return original;
	}

	public MapObject setOriginal(MapObject original) {
		this.original = original;
		return this;
	}

	public boolean getApplyClipping() {
		return applyClipping;
	}

	public MapObject setApplyClipping(boolean applyClipping) {
		this.applyClipping = applyClipping;
		return this;
	}

	public static int getRandomDirection() {
		return Utils.randomE(4);
	}

	public static List<MapObject> loadMapObjects() {
		List<MapObject> mapObjects = new ArrayList<>();
		FileManager.addXMLAlias("mapobject", MapObject.class);
		// A missing directory makes listFiles return null, which yields an empty result.
		File[] files = new File("./data/xml/objects/spawns").listFiles();
		if (files == null) {
			return mapObjects;
		}
		for (File f : files) {
			if (f.isHidden() || !f.getName().endsWith(".xml")) {
				continue;
			}
			Object xmlObject = FileManager.loadXML(f);
			// A null or empty list from castList makes the loop skip the file.
			List<MapObject> objectList = Utils.castList((List<?>) xmlObject, MapObject.class);
			if (objectList == null || objectList.isEmpty()) {
				continue;
			}
			// A pair involving an id of -1 is ordered by id alone, which puts -1 ahead of
			// non-negative ids. Other pairs are ordered by x, then by y.
			objectList.sort((o1, o2) -> {
				if (o1.getID() == -1 || o2.getID() == -1) {
					return Integer.compare(o1.getID(), o2.getID());
				}
				int distance = Integer.compare(o1.getX(), o2.getX());
				if (distance != 0) {
					return distance;
				}
				return Integer.compare(o1.getY(), o2.getY());
			});
			for (int index1 = 0; index1 < objectList.size(); index1++) {
				MapObject mapObject1 = objectList.get(index1);
				for (int index2 = 0; index2 < objectList.size(); index2++) {
					MapObject mapObject2 = objectList.get(index2);
					// Looks for two entries on the same tile with the same type where one has id
					// -1. It removes the -1 entry and resets the outer index, because the list has
					// shifted under both loops.
					if (mapObject1 != mapObject2 && mapObject1.matchesTile(mapObject2) && mapObject1.getType() == mapObject2.getType() && (mapObject1.getID() == -1 || mapObject2.getID() == -1)) {
						if (mapObject1.getID() == -1) {
							objectList.remove(index1);
						} else if (mapObject2.getID() == -1) {
							objectList.remove(index2);
						}
						index1 = 0;
						break;
					}
				}
			}
			// Survivors are forced visible, custom and clipped, whatever the XML held.
			for (MapObject object : objectList) {
				object.setVisible(true);
				object.setCustom(true);
				object.setApplyClipping(true);
				mapObjects.add(object);
			}
		}
		return mapObjects;
	}

}
