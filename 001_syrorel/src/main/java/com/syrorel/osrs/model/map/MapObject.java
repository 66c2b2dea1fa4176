/*
 * Describes one placed map object: an id, a type and a direction of 0 to 3 on a tile, with its
 * definition fetched lazily from ObjectDef. Region stores these as custom objects, checks
 * getApplyClipping before clipping their tiles, and turned doors keep the object they replaced in
 * original. The footprint swaps width and height when the direction is odd. Of its own fields only
 * id, type and direction are serialized; after reading back, the transient flags are false and the
 * definition is fetched again.
 */
package com.syrorel.osrs.model.map;

import com.syrorel.osrs.model.Tile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class MapObject extends Tile {

	public static final long serialVersionUID = 20180505L;

	private int id, type, direction;
	private transient boolean custom;
	private transient ObjectDef def;
	private transient MapObject original;
	private transient boolean applyClipping;
	
	public MapObject(int id, int x, int y, int z, int type, int direction) {
		super();
		setTile(x, y, z);
		this.id = id;
		this.type = type;
		this.direction = direction;
		applyClipping = true;
	}
	
	/**
	 * Type defaults to 10, which Region.getSolidMapObject looks for, and direction defaults to 0.
	 */
	public MapObject(int id, int x, int y, int z) {
		super();
		setTile(x, y, z);
		this.id = id;
		type = 10;
		applyClipping = true;
	}
	
	public MapObject(int id, Tile tile, int type, int direction) {
		super();
		setTile(tile);
		this.id = id;
		this.type = type;
		this.direction = direction;
		applyClipping = true;
	}
	
	/**
	 * Copies the flags and original but not the cached definition, which the copy fetches again on
	 * first use.
	 */
	public MapObject(MapObject other) {
		super();
		setTile(other);
		id = other.id;
		type = other.type;
		direction = other.direction;
		custom = other.custom;
		original = other.original;
		applyClipping = other.applyClipping;
	}
	
	/**
	 * Gives a new id to an object at the same tile, type and direction. The copy starts with
	 * custom false and no original.
	 */
	public MapObject(int id, MapObject other) {
		super();
		setTile(other);
		this.id = id;
		type = other.type;
		direction = other.direction;
		applyClipping = true;
	}

	@Override
	public String toString() {
		return "MapObject[id=" + id + ", type=" + type + ", direction=" + direction + ", x=" + getX() + ", y=" + getY()
				+ ", height=" + getHeight() + "]";
	}
	
	/**
	 * For example, a definition 2 long in x and 1 in y gives size 1 in x and 2 in y at direction 1
	 * or 3.
	 */
	@Override
	public int getSizeX() {
		return isBusy() ? getDef().getYLength() : getDef().getXLength();
	}

	@Override
	public int getSizeY() {
		return isBusy() ? getDef().getXLength() : getDef().getYLength();
	}

	/**
	 * Ignores custom, original and the clipping flag, so a turned copy with the same direction
	 * matches.
	 */
	public boolean matchesMapObject(MapObject object) {
		return object != null && id == object.id && type == object.type && direction == object.direction
				&& getX() == object.getX() && getY() == object.getY() && getHeight() == object.getHeight();
	}
	
	public boolean isBusy() {
		return direction == 1 || direction == 3;
	}
	
	public int getID() {
		return id;
	}

	/**
	 * Clearing the cache makes the next getDef look up the new id.
	 */
	public void setID(int id) {
		this.id = id;
		def = null;
	}
	
	public int getType() {
		return type;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}
	
	public String getName() {
		return getDef().getName();
	}
	
	/**
	 * If the lookup gives null, which happens before ObjectDef.init, def stays null and the next
	 * call tries again.
	 */
	public ObjectDef getDef() {
		if (def == null) {
			def = ObjectDef.getObjectDef(id);
		}
		return def;
	}

	public boolean isCustom() {
		return custom;
	}

	public MapObject setCustom(boolean custom) {
		this.custom = custom;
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
		return ThreadLocalRandom.current().nextInt(4);
	}
	
	public static List<MapObject> loadMapObjects() {
		return new ArrayList<>();
	}

}
