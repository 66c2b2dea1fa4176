/*
 * Represents a mutable map position (x, y, height) that also carries a footprint size, a
 * visibility range, a last saved position and an attachment object. The distance checks measure
 * from the nearest tile of the footprint and take the larger of the two axis gaps. Region math
 * uses 8-tile chunks (x >> 3) and 64-tile regions (x >> 6), with region id = regionX << 8 |
 * regionY. loadRegions() records the last saved position, and needMapUpdate() compares against it.
 * The area checks test fixed coordinate boxes; the move and set methods change this instance in
 * place and return it for chaining.
 */
package com.syrorel.osrs.model;

import com.syrorel.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Tile implements Serializable {

	public static final long serialVersionUID = 6242016L;

	/**
	 * lastx and lasty are set by the coordinate constructors, loadRegions() and
	 * setLastSavedTile(). sizeX and sizeY default to 1, a single tile. visibility is the range
	 * used by withinVisibilityDistance().
	 */
	private int x, y, height, lastx, lasty, lastTileUpdatedRegion, sizeX = 1, sizeY = 1, visibility;
	private boolean visible = true;
	private Object attachment;

	/**
	 * MAP_SIZE is the range withinMapDistance uses when visibility is not large. The other two
	 * constants equal the literals 14 and 126 that the constructors and visibility setters write.
	 */
	public static final int MAP_SIZE = 104, DEFAULT_VISIBILITY = 14, LARGE_VISIBILITY = 126;

	/**
	 * Leaves the position at (0, 0, 0) with the last saved position also at 0.
	 */
	public Tile() {
		this.visibility = 14;
	}

	/**
	 * The last saved position starts at the given tile, so needMapUpdate() stays false until the
	 * tile moves 8 or more on an axis.
	 */
	public Tile(int x, int y) {
		this.x = x;
		this.y = y;
		this.height = 0;
		this.lastx = x;
		this.lasty = y;
		this.visibility = 14;
	}

	public Tile(int x, int y, int height) {
		this.x = x;
		this.y = y;
		this.height = height;
		this.lastx = x;
		this.lasty = y;
		this.visibility = 14;
	}

	/**
	 * Copies only the position. Size goes back to 1, visibility and the last saved position become
	 * 0, and the attachment is dropped. lastTileUpdatedRegion receives getRegionHash(), not
	 * getRegionID().
	 */
	public Tile(Tile tile) {
		this.x = tile.getX();
		this.y = tile.getY();
		this.height = tile.getHeight();
		this.lastTileUpdatedRegion = tile.getRegionHash();
	}

	@Override
	public String toString() {
		return "Tile(x=" + x + ", y=" + y + ", height=" + height + ")";
	}

	/**
	 * Leaves the height and the last saved position unchanged.
	 */
	public Tile setTile(int x, int y) {
		this.x = x;
		this.y = y;
		return this;
	}

	/**
	 * Copies only x, y and height, not the size, visibility or attachment.
	 */
	public Tile setTile(Tile tile) {
		this.x = tile.getX();
		this.y = tile.getY();
		this.height = tile.getHeight();
		return this;
	}

	public Tile setTile(int x, int y, int height) {
		this.x = x;
		this.y = y;
		this.height = height;
		return this;
	}

	public Tile moveTile(int x, int y) {
		this.x += x;
		this.y += y;
		return this;
	}

	public Tile moveX(int x) {
		this.x += x;
		return this;
	}

	public Tile moveY(int y) {
		this.y += y;
		return this;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	/**
	 * Makes this tile cover sizeX by sizeY tiles ending at (x, y). For example, x 10 with sizeX 3
	 * covers x 8 to 10 in the distance checks.
	 */
	public void setSize(int sizeX, int sizeY) {
		this.sizeX = sizeX;
		this.sizeY = sizeY;
	}

	/**
	 * Each axis gets its own roll of Utils.randomI(distance * 2) minus distance, so the two
	 * offsets differ.
	 */
	public Tile randomize(int distance) {
		this.x += Utils.randomI(distance * 2) - distance;
		this.y += Utils.randomI(distance * 2) - distance;
		return this;
	}

	public Tile randomizeX(int distance) {
		this.x += Utils.randomI(distance * 2) - distance;
		return this;
	}

	public Tile randomizeY(int distance) {
		this.y += Utils.randomI(distance * 2) - distance;
		return this;
	}

	/**
	 * Bounds are inclusive and must be given low then high; with x greater than x2 no tile
	 * matches.
	 */
	public boolean within(int x, int y, int x2, int y2) {
		return this.x >= x && this.x <= x2 && this.y >= y && this.y <= y2;
	}

	public boolean withinMapDistance(Tile tile) {
		return withinMapDistance(tile, false, true);
	}

	public boolean withinMapDistance(Tile tile, boolean ignoreHeight) {
		return withinMapDistance(tile, ignoreHeight, true);
	}

	public boolean withinMapDistanceC(Tile tile) {
		return withinMapDistance(tile, true, true);
	}

	/**
	 * With large visibility outside the wilderness, the range is the visibility value instead of
	 * MAP_SIZE. A null tile or a different height (unless ignored) gives false, and clientSize
	 * also gives false when either y is 0 or less.
	 */
	public boolean withinMapDistance(Tile tile, boolean ignoreHeight, boolean clientSize) {
		if (visibility > 14 && getWildernessLevel() <= 0)
			return withinDistance(tile, visibility, ignoreHeight, clientSize);
		if (tile == null || tile.getHeight() != height && !ignoreHeight
				|| clientSize && (y <= 0 || tile.getY() <= 0)) {
			return false;
		}

		int xDiff = x - tile.getX();
		int yDiff = y - tile.getY();
		int xMax = sizeX - 1;
		int yMax = sizeY - 1;
		// The gap is 0 inside the footprint, negative to the east and past the footprint to the
		// west; for example x 10, sizeX 3 and other x 6 gives xDiff 4 and gap 2.
		int horizontal = xDiff >= 0 && xDiff <= xMax ? 0 : xDiff < 0 ? xDiff : xDiff - xMax;
		int vertical = yDiff >= 0 && yDiff <= yMax ? 0 : yDiff < 0 ? yDiff : yDiff - yMax;
		return horizontal >= -MAP_SIZE && horizontal <= MAP_SIZE && vertical >= -MAP_SIZE && vertical <= MAP_SIZE;
	}

	public boolean withinVisibilityDistance(Tile tile) {
		return withinDistance(tile, visibility);
	}

	/**
	 * Uses the same height and the y check, like withinMapDistance(Tile).
	 */
	public boolean withinDistance(Tile tile, int distance) {
		return withinDistance(tile, distance, false, true);
	}

	public boolean withinDistance(Tile tile, int distance, boolean ignoreHeight) {
		return withinDistance(tile, distance, ignoreHeight, true);
	}

	public boolean withinDistanceC(Tile tile, int distance) {
		return withinDistance(tile, distance, true, true);
	}

	public boolean withinDistance(Tile tile, int distance, boolean ignoreHeight, boolean clientSize) {
		if (tile == null || tile.getHeight() != height && !ignoreHeight
				|| clientSize && (y <= 0 || tile.getY() <= 0)) {
			return false;
		}
		int xDiff = x - tile.getX();
		int yDiff = y - tile.getY();
		int xMax = sizeX - 1; 
		int yMax = sizeY - 1;
		// For example, from (10, 10) at size 1, the tile (13, 8) gives gaps -3 and 2, so it is
		// within distance 3 but not 2.
		int horizontal = xDiff >= 0 && xDiff <= xMax ? 0 : xDiff < 0 ? xDiff : xDiff - xMax;
		int vertical = yDiff >= 0 && yDiff <= yMax ? 0 : yDiff < 0 ? yDiff : yDiff - yMax;
		return horizontal >= -distance && horizontal <= distance && vertical >= -distance && vertical <= distance;
	}

	/**
	 * Returns 1000 for a null tile or another height; it skips the y check the withinDistance
	 * methods make, and the other tile's size is ignored.
	 */
	public int getDistance(Tile tile) {
		if (tile == null || tile.getHeight() != height) {
			return 1000;
		}
		int xDiff = x - tile.getX();
		int yDiff = y - tile.getY();
		int xMax = sizeX - 1;
		int yMax = sizeY - 1;
		int horizontal = xDiff >= 0 && xDiff <= xMax ? 0 : xDiff < 0 ? xDiff : xDiff - xMax;
		int vertical = yDiff >= 0 && yDiff <= yMax ? 0 : yDiff < 0 ? yDiff : yDiff - yMax;
		return Math.max(Math.abs(horizontal), Math.abs(vertical));
	}

	/**
	 * Computes exactly the same value as getDistance().
	 */
	public int getExactDistance(Tile tile) {
		if (tile == null || tile.getHeight() != height) {
			return 1000;
		}
		int xDiff = x - tile.getX();
		int yDiff = y - tile.getY();
		int xMax = sizeX - 1;
		int yMax = sizeY - 1;
		int horizontal = xDiff >= 0 && xDiff <= xMax ? 0 : xDiff < 0 ? xDiff : xDiff - xMax;
		int vertical = yDiff >= 0 && yDiff <= yMax ? 0 : yDiff < 0 ? yDiff : yDiff - yMax;
		return Math.max(Math.abs(horizontal), Math.abs(vertical));
	}

	public boolean matchesTile(Tile tile) {
		return x == tile.getX() && y == tile.getY() && height == tile.getHeight();
	}

	/**
	 * Reduces each delta to its sign, so any distance maps to one of the 8 directions; the same
	 * tile gives -1.
	 */
	public int getDirection(Tile tile) {
		int DeltaX = tile.getX() - x;
		int DeltaY = tile.getY() - y;
		int directionX = DeltaX < 0 ? -1 : DeltaX > 0 ? 1 : 0;
		int directionY = DeltaY < 0 ? -1 : DeltaY > 0 ? 1 : 0;
		return getDirection(directionX, directionY);
	}

	/**
	 * Only a position 0, 1, 6 or 7 into its 8-tile chunk on both axes adds neighbours; otherwise
	 * the list holds just this region. For example, (3200, 3207) has region 12850 and gives 12850,
	 * 12851, 12594 and 12595. A negative coordinate gives a negative remainder and so the
	 * single-region list.
	 */
	public List<Integer> loadRegions() {
		// The map is rebuilt around this tile, so it becomes the last saved position.
		lastx = x;
		lasty = y;
		boolean bigX, bigY;
		switch (x % 8) {
		case 0:
		case 1: {
			bigX = true;
			break;
		}
		case 6:
		case 7: {
			bigX = false;
			break;
		}
		default: {
			List<Integer> regions = new ArrayList();
			regions.add(getRegionID());
			return regions;
		}
		}
		switch (y % 8) {
		case 0:
		case 1: {
			bigY = true;
			break;
		}
		case 6:
		case 7: {
			bigY = false;
			break;
		}
		default: {
			List<Integer> regions = new ArrayList();
			regions.add(getRegionID());
			return regions;
		}
		}
		List<Integer> regions = new ArrayList();
		int regionId = getRegionID();
		regions.add(regionId);
		regions.add(bigX ? regionId + 1 : regionId - 1);
		regions.add(bigY ? regionId + 256 : regionId - 256);
		regions.add(bigX && bigY ? regionId + 257 : bigX && !bigY ? regionId - 255 : !bigX && bigY ? regionId + 255 : regionId - 257);
		return regions;
	}

	/**
	 * True once either axis is 8 or more tiles from the last saved position; for example lastx
	 * 3200 and x 3208 gives true, and x 3207 gives false.
	 */
	public boolean needMapUpdate() {
		return x - lastx >= 8 || x - lastx <= -8 || y - lasty >= 8 || y - lasty <= -8;
	}

	/**
	 * The last position is printed with the current height, since only its x and y are stored.
	 */
	public String tileString() {
		return "[Pos: " + x + ", " + y + ", " + height + 
				"; Last: "
				+ lastx + ", " + lasty + ", " + height + 
				"; Region: " + getLocalX() + ", " + getLocalY() + ", " + height +
				"; Chunk: " + getChunkX() + ", " + getChunkY() + ", " + height
				+ "]";
	}
	
	/**
	 * Stores the region id that getLastMapUpdate() returns.
	 */
	public void updateRegionId() {
		lastTileUpdatedRegion = this.getRegionID();
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getHeight() {
		return height;
	}

	public int getClientHeight() {
		return height * 4;
	}

	/**
	 * For example, (3200, 3200) gives 50 << 8 | 50 = 12850.
	 */
	public int getRegionID() {
		return (getAbsRegionX() << 8) | getAbsRegionY();
	}

	/**
	 * Counts in 8-tile units like getChunkX(); getAbsRegionX() counts in 64-tile units.
	 */
	public int getRegionX() {
		return x >> 3;
	}

	public int getRegionY() {
		return y >> 3;
	}

	public int getAbsRegionX() {
		return x >> 6;
	}

	public int getAbsRegionY() {
		return y >> 6;
	}

	public int getChunkX() {
		// The 8-tile chunk the client's map is built around, like getRegionX().
		return x >> 3;
	}

	public int getChunkY() {
		return y >> 3;
	}

	public int getLocalX() {
		return getLocalX(this);
	}

	public int getLocalY() {
		return getLocalY(this);
	}

	/**
	 * Measures from a map base 6 chunks (48 tiles) west of the given tile's chunk; for example x
	 * 3200 is in chunk 400, the base is 3152 and the result is 48.
	 */
	public int getLocalX(Tile tile) {
		return x - 8 * (tile.getRegionX() - 6);
	}

	public int getLocalY(Tile tile) {
		return y - 8 * (tile.getRegionY() - 6);
	}

	/**
	 * Packs y into the low 14 bits, x from bit 14 and height from bit 28 without masking, so
	 * values stay distinct only while x and y are below 16384. For example, (3200, 3200, 0) gives
	 * 52432000.
	 */
	public int getTileHash() {
		return y | x << 14 | height << 28;
	}

	public int getRegionHashX() {
		// The position inside the 8192-tile area of getRegionHash(), sent in 13 bits.
		return x & 0x1FFF;
	}

	public int getRegionHashY() {
		return y & 0x1FFF;
	}

	public int getRegionHash() {
		// The client's 18-bit player region: height << 16 | x >> 13 << 8 | y >> 13. For example,
		// (3200, 3200) at height 1 gives 65536.
		return height << 16 | (x >> 13) << 8 | (y >> 13);
	}

	/**
	 * Returns this for chaining and leaves the last saved position unchanged.
	 */
	public Tile setHeight(int height) {
		this.height = height;
		return this;
	}

	/**
	 * Returns a new tile at the last saved x and y with the current height, because height is not
	 * saved.
	 */
	public Tile getLastSavedTile() {
		return new Tile(lastx, lasty, height);
	}

	/**
	 * Takes only the x and y of the given tile.
	 */
	public void setLastSavedTile(Tile lastTile) {
		this.lastx = lastTile.x;
		this.lasty = lastTile.y;
	}

	public List<Integer> getRegionIDs() {
		// The regions of the map the client loads around this tile: 6 chunks of 8 tiles on each
		// side. For example, (3200, 3200) gives the 4 regions 12593, 12594, 12849 and 12850.
		List<Integer> regions = new ArrayList<>();
		int chunkX = x >> 3;
		int chunkY = y >> 3;
		for (int regionX = (chunkX - 6) >> 3; regionX <= (chunkX + 6) >> 3; regionX++) {
			for (int regionY = (chunkY - 6) >> 3; regionY <= (chunkY + 6) >> 3; regionY++) {
				regions.add(regionX << 8 | regionY);
			}
		}
		return regions;
	}

	/**
	 * Uses the 64-tile region and passes it to the static getRegionID shifted left by 3, which
	 * that method shifts back. The centre id comes first. An entry becomes -1 when the centre's x
	 * byte (bits 8 to 15) exceeds that entry's by more than 1.
	 */
	public int[] getSurroundingRegionIds() {
		int rX = x / 64;
		int rY = y / 64;
		int regionId = getRegionID((rX) << 3, (rY) << 3);
		int id1 = getRegionID((rX - 1) << 3, (rY - 1) << 3);
		if ((regionId >> 8 & 0xFF) - (id1 >> 8 & 0xFF) > 1) {
			id1 = -1;
		}
		int id2 = getRegionID((rX - 0) << 3, (rY - 1) << 3);
		if ((regionId >> 8 & 0xFF) - (id2 >> 8 & 0xFF) > 1) {
			id2 = -1;
		}
		int id3 = getRegionID((rX + 1) << 3, (rY - 1) << 3);
		if ((regionId >> 8 & 0xFF) - (id3 >> 8 & 0xFF) > 1) {
			id3 = -1;
		}
		int id4 = getRegionID((rX - 1) << 3, (rY - 0) << 3);
		if ((regionId >> 8 & 0xFF) - (id4 >> 8 & 0xFF) > 1) {
			id4 = -1;
		}
		int id5 = getRegionID((rX + 1) << 3, (rY + 0) << 3);
		if ((regionId >> 8 & 0xFF) - (id5 >> 8 & 0xFF) > 1) {
			id5 = -1;
		}
		int id6 = getRegionID((rX + 1) << 3, (rY + 1) << 3);
		if ((regionId >> 8 & 0xFF) - (id6 >> 8 & 0xFF) > 1) {
			id6 = -1;
		}
		int id7 = getRegionID((rX + 0) << 3, (rY + 1) << 3);
		if ((regionId >> 8 & 0xFF) - (id7 >> 8 & 0xFF) > 1) {
			id7 = -1;
		}
		int id8 = getRegionID((rX - 1) << 3, (rY + 1) << 3);
		if ((regionId >> 8 & 0xFF) - (id8 >> 8 & 0xFF) > 1) {
			id8 = -1;
		}
		int id9 = getRegionID((rX - 1) << 3, (rY + 1) << 3);
		if ((regionId >> 8 & 0xFF) - (id9 >> 8 & 0xFF) > 1) {
			id9 = -1;
		}
		return new int[]{regionId, id1, id2, id3, id4, id5, id6, id7, id8, id9};
	}

	public int getSizeX() {
		return sizeX;
	}

	public int getSizeY() {
		return sizeY;
	}

	/**
	 * Resets the range to 14, which also returns withinMapDistance to the MAP_SIZE range.
	 */
	public void setDefaultVisibility() {
		this.visibility = 14;
	}

	public void setLargeVisibility() {
		this.visibility = 126;
	}

	/**
	 * Any value above 14 counts as large, and outside the wilderness withinMapDistance then uses
	 * it as its range.
	 */
	public boolean isLargeVisibility() {
		return this.visibility > 14;
	}

	public Object getAttachment() {
		return attachment;
	}

	/**
	 * Returns null both when no attachment is set and when it is some other type.
	 */
	public Tile getAttachmentAsTile() {
		if (attachment instanceof Tile) {
			return (Tile) attachment;
		}
		return null;
	}

	public void setAttachment(Object attachment) {
		this.attachment = attachment;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Returns checks if this Tile is in a no dropping items area.
	 * 
	 * @return If item dropping is disabled.
	 */

	public boolean inNoDroppingItemsArea() {
		return this.inWarriorsGuildCyclops() || this.inWarriorsGuildCyclops2() || this.inClanWarsBattle() || this.inJail();
	}

	/**
	 * Returns checks if this Tile is in a multi-combat area.
	 */
	public boolean inMultiCombat() {
		// Tiles in the PvP world areas of tileInPvPWorld() also count as multi-combat here.
		return this.multiCombatNonBossNonWilderness() || inClanWarsFreeForAll() || this.tileInPvPWorld()
				|| inWildernessResourceArea()
				|| this.inMole() || this.inMembersMiningGuild()
				|| this.inRevenantCavesMultiCombat() || this.inRevenantCaves() 
				|| this.inCrashSiteCavernMultiCombat()
				|| this.inCatacombsofKourendMultiCombat()
				|| this.inCatacombsofKourend()
				|| this.inMoleLair();
	}

	/**
	 * Both squares go through withinDistance with new tiles at height 0, so they match only at
	 * height 0 and where y is above 0.
	 */
	public boolean multiCombatNonBossNonWilderness() {
		return (x > 3196 && x < 3306 && y > 3053 && y <=3100)
				|| (this.withinDistance(new Tile(3017, 3971), 32))
				|| (this.withinDistance(new Tile(3517, 9502), 50)) ;
	}

	/**
	 * Returns checks if this Tile is in a Catacombs of Kourend Multicombat area.
	 * 
	 * @return If CoKMultiCombat.
	 */
	public boolean inCatacombsofKourendMultiCombat() {
		// The boxes mix strict and inclusive bounds; the first covers x 1639 to 1703 and y 9997 to
		// 10116.
		return (x > 1638 && x <= 1703 && y >= 9997 && y < 10117
			|| x > 1639 && x <= 1727 && y < 10048 && y > 10044
			|| x > 1639 && x <= 1744 && y > 10116 && y < 10176
			|| x > 1671 && x <= 1744 && y > 10112 && y < 10176
			|| x > 1672 && x <= 1695 && y > 10041 && y < 10094
			|| x > 1671 && x <= 1695 && y > 10097 && y < 10112
			|| x > 1695 && x <= 1711 && y > 10075 && y < 10113
			|| x > 1711 && x <= 1729 && y > 10096 && y < 10112
			|| x > 1696 && x <= 1703 && y > 10113 && y < 10118);
	}
	
	/**
	 * Returns checks if this Tile is in a Catacombs of Kourend area.
	 */
	public boolean inCatacombsofKourend() {
		return x > 1620 && x <= 1760 && y >= 9979 && y < 10179;
	}

	/**
	 * Returns checks if this Tile is in a Revenant Caves Multicombat minigame area.
	 * 
	 * @return If RevenantCavesMultiCombat.
	 */
	public boolean inRevenantCavesMultiCombat() {
		// Excludes tiles that are in the wilderness resource area or the clan wars free-for-all
		// box.
		return x > 3128 && x <= 3190 && y > 10167 && y < 10237
				&& !this.inWildernessResourceArea()
				&& !this.inClanWarsFreeForAll();
	}

	/**
	 * Returns checks if this Tile is in a Revenant Caves area.
	 */
	public boolean inRevenantCaves() {
		return x > 3138 && x <= 3191 && y > 10160 && y < 10238
				&& !this.inWildernessResourceArea()
				&& !this.inClanWarsFreeForAll();
	}

		public boolean inMoleLair() {
			return x > 1744 && x <= 1811 && y > 5175 && y < 5245;
		}
		
		/**
		 * Private; in this class only inMultiCombat() calls it.
		 */
		private boolean inMole() {
			return x > 1745 && x <= 1814 && y > 5196 && y < 5253;
		}


	public boolean inBarrows() {
		return x > 3520 && x <= 3584 && y > 9664 && y < 9728;
	}
	
	/**
	 * Returns checks if this Tile is in a Crash Site Cavern.
	 */
	public boolean inCrashSiteCavernMultiCombat() {
		return x > 1449 && x <= 1473 && y >= 9877 && y < 9901;
	}

	/**
	 * Returns checks if this Tile is in a location where damage can be displayed.
	 */
	public boolean inDamageDisplay() {

		return (((x >= 3219) && (x <= 3252) && (y >= 6113) && (y <= 6143)));

	}

	/**
	 * Returns checks if this Tile is in a Wilderness instance.
	 */
	public boolean inWildernessInstance() {
		return x >= 3052 && x <= 4032 && y >= 5059 && y <= 6400;
	}

	/**
	 * Returns checks if this Tile is in a PvP world location.
	 */
	public final boolean tileInPvPWorld() {
		// Matches one fixed box or any of the named areas after it.
		return	(x >= 2560 && x <= 2642 && y >= 3262 && y <= 3287)
				|| inEdgeville()								//Edgeville
				|| inEdgevilleWilderness()
				|| inLoadoutZone()
				|| inFountainOfRune()							//Rune Fountain
				|| inMageArena()								//Mage Arena
				|| inDuelArena();								//Duel Arena
	}

	/**
	 * Returns checks if this Tile is in a PvP world location.
	 */
	public final boolean tileInPvPWorldCombat() {
		// The first box has the same bounds as inLoadoutZone().
		return (x >= 3008 && x <= 3071 && y >= 3584 && y <= 3647)	//LoadoutZone
				|| inMageArena()									//MageArena
				|| this.multiCombatNonBossNonWilderness()
				|| this.inClanWSafe() ;
	}

	/**
	 * Returns checks if this Tile is in the wilderness.
	 */
	public boolean tileInWilderness() {
		// Any nonzero level counts, including the levels below 13 that getWildernessLevel returns
		// for small boxes.
		return getWildernessLevel() > 0;
	}

	/**
	 * Returns the current wilderness level, 0 for outside of the wilderness.
	 */
	public int getWildernessLevel() {
		// The boxes are checked top to bottom and the first match wins, so an earlier box shadows
		// a later one. For example, (3050, 3650) meets the level 24 box first, while (3050, 3620)
		// reaches only the final box and gives 31.
		if ((x >= 2935 && x < 3044 && ((y >= 4507 && y < 4560) || (y >= 4560 && y < 4619)))
			|| (x < 1609 || x > 1696) && x >= 2816 && x < 3017 && y >= 3972 && y < 4111
				|| x > 3012 && x < 3030 && y > 3854 && y < 3872
				|| x >= 3137 && x <= 3154 && (y >= 5275 && y <= 5290)
				|| (x >=1293 && x <= 1398) && (y >= 10199 && y <= 10239)
				|| (x >=1277 && x <= 1402) && (y >= 10051 && y <= 10182))
			return 28;

		if (x >= 2813 && x <= 2877 && y >= 3040 && y <= 3133
				|| x >= 3012 && x <= 3198 && y >= 3640 && y <= 3711
				|| x > 3022 && x < 3031 && y > 3849 && y < 3867
				|| x >= 2941 && x <= 2944 && y >= 4438 && y <= 4441
				|| inRevenantCaves()
			)
			return 24;

		if (x >= 2941 && x <= 3008 && y >= 4493 && y < 4559)
			return 22;

		if (x >= 2691 && x <= 2821 && y >= 3905 && y <= 3950
			|| x >= 2709 && x <= 2753 && y >= 4113 && y <= 4155
				|| x >= 2635 && x <= 2677 && y >= 4619 && y <= 4663)
			return 21;

		if (x >= 2884 && x <= 2968 && y >= 4204 && y <= 4254) return 19;
		if (x >= 2898 && x <= 2962 && y >= 4255 && y <= 4318) return 18;
		if (x >= 2919 && x <= 2944 && y >= 4367 && y <= 4392) return 16;
		if (x >= 2898 && x <= 2922 && y >= 4176 && y <= 4243) return 15;
		if (x >= 2878 && x <= 2942 && y >= 4357 && y <= 4418) return 14;
		if (x >= 2816 && x <= 3008 && y >= 3524 && y < 3968) return 13;
		if (x >= 2909 && x <= 2917 && y >= 4160 && y <= 4167) return 12;
		if (x >= 2703 && x < 2750 && y >= 4116 && y <= 4158) return 8;
		if (x >= 2767 && x <= 2818 && y >= 3938 && y <= 3974) return 8;
		if (x >= 3093 && x <= 3134 && y >= 3847 && y <= 3874) return 6;
		if (x >= 2906 && x <= 2912 && y >= 4435 && y <= 4441) return 3;
		if (x >= 2492 && x <= 2501 && y >= 3842 && y <= 3848) return 2;

		// These two boxes come after the small boxes, so they apply only where no earlier box
		// matched.
		if (x >= 3030 && x <= 3080 && y >= 4496 && y <= 4555)
			return 18;

		if (x >= 3008 && x <= 3076 && y >= 3600 && y <= 3711)
			return 31;

		return 0;
	}

	/**
	 * Unlike the first three boxes, the last box uses strict bounds.
	 */
	public boolean inWildernessResourceArea() {
		return (x >= 3176 && x <= 3196 && (y >= 3938 && y <= 3951)
				|| x >= 3184 && x <= 3190 && (y >= 3932 && y <= 3933)
				|| x >= 3182 && x <= 3190 && (y >= 3934 && y <= 3937))
				|| (x > 3135 && x < 3148 && y > 3903 && y < 3921);
	}

	public boolean inClanWarsFreeForAll() {
		return x > 3327 && x < 3400 && y > 4687 && y < 4751;
	}
	
	/**
	 * Private; tileInPvPWorldCombat() uses it.
	 */
	private boolean inClanWSafe() {
		return x > 3330 && x < 3402 && y > 4666 && y < 4687 && !inClanWarsFreeForAll();
	}	

	public boolean inEdgeville() {
		return x >= 3072 && x <= 3136 && y >= 3456 && y <= 3519;
	}
	
	public boolean inEdgevilleBank() {
		return x >= 3089 && x <= 3098 && y >= 3487 && y <= 3495;
	}	
	
	/**
	 * Excludes the bank box from inEdgevilleBank().
	 */
	public boolean inEdgevilleSkilling() {
		return (x >= 3070 && x <= 3107 && y >= 3477 && y <= 3514)
				&& !this.inEdgevilleBank();
	}

	public boolean inEdgevilleWilderness() {
		return x >= 3115 && x <= 3123 && y >= 3622 && y <= 3630
				|| (x >= 3037 && x <= 3076 && y >= 9210 && y <= 9230)
				|| (x >= 3076 && x <= 3124 && y >= 3574 && y <= 3626);
	}

	public boolean inLoadoutZone() {
		return x >= 3008 && x <= 3071 && y >= 3584 && y <= 3647;
	}

	public boolean inFountainOfRune() {
		return x >= 2910 && x <= 2943 && (y >= 3573 && y <= 3599);
	}

	/**
	 * Excludes the box from inMageMinigame().
	 */
	public boolean inMageArena() {
		return (x >= 2507 && x <= 2575 && y >= 4665 && y <= 4730) && !inMageMinigame();
	}

	public boolean inDuelArena() {
		return (x >= 3332 && x <= 3392 && (y >= 3190 && y <= 3295));
	}

	public boolean inArdougne() {
		return ((x >= 2631 && x <= 2675) && (y >= 3298 && y <= 3356));
	}

	private boolean inMageMinigame() {
		return x >= 2570 && x <= 2584 && y >= 4700 && y <= 4717;
	}

	public boolean inClanWarsChallengeArea() {
		return x >= 3107 && x <= 3123 && y >= 9509 && y <= 9527;
	}

	public boolean inClanWarsTournamentStatusArea() {
		return x >= 3115 && x <= 3125 && y >= 9518 && y <= 9525;
	}

	public boolean inClanWarsTournamentLobby() {
		return x >= 3365 && x <= 3391 && y >= 4701 && y <= 4734;
	}

	public boolean inClanWarsBattle() {
		return x >= 3264 && x <= 3319 && y >= 4672 && y <= 4761;
	}

	public boolean inWarriorsGuildCyclops() {
		return x >= 2846 && x <= 2877 && y >= 3538 && y <= 3546;
	}

	public boolean inWarriorsGuildCyclops2() {
		return x >= 2834 && x <= 2862 && y >= 3559 && y <= 3580;
	}

	public boolean inMembersMiningGuild() {
		return (x >= 3007 && x <= 3075 && y >= 9697 && y <= 9746);
	}

	/**
	 * Returns checks if this Tile is in Jail.
	 * 
	 * @return If jail.
	 */
	public boolean inJail() {
		return (x >= 2936 && x <= 2943 && (y >= 3326 && y <= 3334));
	}


	/**
	 * Returns what updateRegionId() stored, a region id, or what the copy constructor stored, a
	 * region hash.
	 */
	public int getLastMapUpdate() {
		return lastTileUpdatedRegion;
	}

	/**
	 * Copies each element with the copy constructor, so only positions carry over; an empty array
	 * gives an empty array.
	 */
	public static Tile[] newTiles(Tile[] tiles) {
		Tile[] tileArray = new Tile[tiles.length];
		for (int i = 0; i < tiles.length; i++)
			tileArray[i] = new Tile(tiles[i]);
		return tileArray;
	}

	public static Tile fromRegionId(int regionId) {
		// Returns the centre of the region at height 0; for example 12850 gives (3232, 3232).
		return new Tile(((regionId >> 8) * 64) + 32, ((regionId & 0xff) * 64) + 32);
	}

	public static int getRegionID(int regionX, int regionY) {
		// Takes the 8-tile units of getRegionX(int) and getRegionY(int) and gives the same id as
		// the instance getRegionID(). For example, (400, 400) gives 50 << 8 | 50 = 12850.
		return ((regionX >> 3) << 8) | (regionY >> 3);
	}

	public static int getRegionX(int x) {
		return x >> 3;
	}

	public static int getRegionY(int y) {
		return y >> 3;
	}

	public static int getAbsRegionX(int x) {
		return x >> 6;
	}

	public static int getAbsRegionY(int y) {
		return y >> 6;
	}

	/**
	 * Clamps each delta to -1, 0 or 1 before the lookup; for example (5, -3) becomes (1, -1) and
	 * gives SOUTH_EAST, 2. A zero move gives -1.
	 */
	public static int getDirection(int dx, int dy) {
		int direction = -1;
		dx = dx < 0 ? -1 : dx > 0 ? 1 : 0;
		dy = dy < 0 ? -1 : dy > 0 ? 1 : 0;
		for (int i = 0; i < NPC_DIRECTIONS.length; i++) {
			if (DIRECTION_X[i] == dx && DIRECTION_Y[i] == dy) {
				direction = NPC_DIRECTIONS[i];
				break;
			}
		}
		return direction;
	}

	public static int getRunningDirection(int dx, int dy) {
		// Two steps end on the edge of the 5 by 5 square around the start. Its 16 tiles are
		// numbered row by row from the south-west corner. A move that ends inside the 3 by 3
		// square, or on the start, has no running direction and gives -1.
		for (int i = 0; i < RUNNING_DIRECTION_X.length; i++) {
			if (RUNNING_DIRECTION_X[i] == dx && RUNNING_DIRECTION_Y[i] == dy) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Uses the direction as an index into DIRECTION_X and DIRECTION_Y, which works because each
	 * direction constant equals its position in NPC_DIRECTIONS. For example, NORTH (6) reverses to
	 * SOUTH (1); -1 or any value above 7 throws ArrayIndexOutOfBoundsException.
	 */
	public static int getReverseDirection(int direction) {
		int dx = DIRECTION_X[direction] * -1;
		int dy = DIRECTION_Y[direction] * -1;
		return Tile.getDirection(dx, dy);
	}

	/**
	 * Each value equals its index in the tables below, which getReverseDirection relies on.
	 */
	public static final int SOUTH = 1, EAST = 4, WEST = 3, NORTH = 6, SOUTH_EAST = 2, SOUTH_WEST = 0, NORTH_EAST = 7, NORTH_WEST = 5;

	/**
	 * These arrays are public and their contents can be changed, which would change every
	 * direction lookup.
	 */
	public static int[] DIRECTION_X = { -1, 0, 1, -1, 1, -1, 0, 1 },
			DIRECTION_Y = { -1, -1, -1, 0, 0, 1, 1, 1 }, NPC_DIRECTIONS = { SOUTH_WEST, SOUTH, SOUTH_EAST, WEST, EAST, NORTH_WEST, NORTH, NORTH_EAST };

	/**
	 * Entry i of each table is the x or y offset of running direction i.
	 */
	private static final int[] RUNNING_DIRECTION_X = { -2, -1, 0, 1, 2, -2, 2, -2, 2, -2, 2, -2, -1, 0, 1, 2 },
			RUNNING_DIRECTION_Y = { -2, -2, -2, -2, -2, -1, -1, 0, 0, 1, 1, 2, 2, 2, 2, 2 };

}
