package com.syrorel.osrs.model;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.map.MapItem;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.map.Region;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.npc.controller.NController;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.controller.PController;
import com.syrorel.osrs.world.World;

import java.util.ArrayList;
import java.util.List;

/**
 * The area context of one entity: the regions, map clipping, players and NPCs around it, the
 * wilderness, multi-combat and magic bind rules, the instance it belongs to and the hooks that
 * minigames override.
 */
public class Controller {

	private Entity entity;
	private Controller instance;
	private boolean multiCombatFlag;
	private boolean teleportStop;

	/**
	 * The controller of an entity, or a plain controller of the shared world for any other tile.
	 */
	public static Controller getDefaultController(Tile tile) {
		if (tile instanceof Entity && ((Entity) tile).getController() != null) {
			return ((Entity) tile).getController();
		}
		return new Controller();
	}

	public Entity getEntity() {
		return entity;
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
		setEntityHook(entity);
	}

	/**
	 * Called when this controller is set to an entity, and with null when it lets go of it.
	 */
	public void setEntityHook(Entity entity) {
	}

	/**
	 * Ticked by the entity each tick.
	 */
	public void tick() {
		tickHook();
	}

	public void tickHook() {
	}

	/**
	 * Ends this controller: its entity goes back to a default controller.
	 */
	public void stop() {
		stopHook();
		if (entity != null && entity.getController() == this) {
			if (entity instanceof Npc) {
				entity.setController(new NController());
			} else if (entity instanceof Player) {
				entity.setController(new PController());
			}
		}
	}

	public void stopHook() {
	}

	/**
	 * Whether this controller is kept with the saved player; a controller that isn't is stopped.
	 */
	public boolean save(Object data) {
		return false;
	}

	/**
	 * Called each tick while the entity is dead.
	 */
	public void applyDead() {
		applyDeadHook();
	}

	public void applyDeadHook() {
	}

	/**
	 * The controller stops on the next teleport of its entity.
	 */
	public void stopWithTeleport() {
		teleportStop = true;
	}

	public boolean getTeleportStop() {
		return teleportStop;
	}

	public void teleportedInternalHook(Tile fromTile, Tile toTile) {
		if (teleportStop) {
			teleportStop = false;
			stop();
		}
	}

	public void teleportedHook(Tile fromTile, Tile toTile) {
	}

	/**
	 * Named values and actions a controller answers; the base controller knows none.
	 */
	public Object scriptHook(String name, Object... args) {
		return null;
	}

	public Object getVariable(String name) {
		return scriptHook(name);
	}

	public boolean getVariableBool(String name) {
		Object value = getVariable(name);
		return value instanceof Boolean && (Boolean) value;
	}

	public World getWorld() {
		return Main.getWorld();
	}

	public Region getRegion(int regionID, boolean load) {
		return getWorld().getRegion(regionID, load);
	}

	public boolean isRegionLoaded() {
		return entity != null && getRegion(entity.getRegionID(), false).isLoaded();
	}

	public List<Player> getPlayers() {
		if (entity == null) {
			return new ArrayList<>();
		}
		return getPlayers(entity.getRegionIDs());
	}

	public List<Player> getPlayers(List<Integer> regionIDs) {
		return getWorld().getPlayers(this, regionIDs);
	}

	public List<Npc> getNPCs() {
		if (entity == null) {
			return new ArrayList<>();
		}
		return getWorld().getNPCs(this, entity.getRegionIDs());
	}

	/**
	 * The clip flags of a tile, 0 for a tile of a region without map data.
	 */
	public int getMapClip(int x, int y, int height) {
		return getRegion(Tile.getRegionID(Tile.getRegionX(x), Tile.getRegionY(y)), false).getMapClip(height, x, y);
	}

	public boolean hasSolidMapObject(Tile tile) {
		return getRegion(tile.getRegionID(), false).hasSolidMapObject(tile.getHeight(), tile.getX(), tile.getY());
	}

	public boolean isInstanced() {
		return instance != null;
	}

	/**
	 * Joins the instance of the given controller. Passing this controller starts a new instance;
	 * a controller of the shared world (or null) leaves any instance.
	 */
	public void setInstance(Controller controller) {
		instance = controller == this ? this : controller != null ? controller.instance : null;
	}

	/**
	 * Whether two controllers are in the same instance, or both in the shared world.
	 */
	public boolean matches(Controller controller) {
		return controller != null && instance == controller.instance;
	}

	public boolean inMultiCombat() {
		return multiCombatFlag || entity != null && entity.inMultiCombat();
	}

	public void setMultiCombatFlag(boolean multiCombatFlag) {
		this.multiCombatFlag = multiCombatFlag;
	}

	public boolean inWilderness() {
		return entity != null && entity.tileInWilderness();
	}

	public boolean inPvPWorld() {
		return entity != null && entity.tileInPvPWorld();
	}

	public boolean allowMultiTargetAttacksHook() {
		return true;
	}

	public boolean getDisableMonsterDrops() {
		return false;
	}

	/**
	 * Bound while the bind delay is above the rebind delay; see Movement.setMagicBindFromController.
	 */
	public boolean isMagicBound() {
		return entity != null && entity.getMovement().getMagicBindDelay() > Movement.MAGIC_REBIND_DELAY;
	}

	/**
	 * A new bind takes only once the bind and its rebind delay have run out.
	 */
	public boolean canMagicBind() {
		return entity != null && entity.getMovement().getMagicBindDelay() == 0;
	}

	public void setMagicBind(int ticks, Entity bindedBy) {
		if (entity != null) {
			entity.getMovement().setMagicBindFromController(ticks, bindedBy);
		}
	}

	/**
	 * Changes the damage this controller's entity receives.
	 */
	public double damageReceivedHook(double damage, Entity opponent, Hit.Type hitType, Hit.Type defenceType) {
		return damage;
	}

	/**
	 * Changes the damage this controller's entity deals.
	 */
	public double damageInflictedHook(double damage, Entity opponent, Hit.Type hitType, Hit.Type defenceType) {
		return damage;
	}

	public MapItem addMapItem(Item item, Tile tile, Player owner) {
		return addMapItem(item, tile, MapItem.NORMAL_TIME, MapItem.NORMAL_APPEAR, owner);
	}

	/**
	 * Drops an item owned by this controller's player, if it has one.
	 */
	public MapItem addMapItem(Item item, Tile tile, int timeRemaining, int appearTime) {
		return addMapItem(item, tile, timeRemaining, appearTime, entity instanceof Player ? (Player) entity : null);
	}

	/**
	 * Puts an item on the map. Until it appears to everyone, only its owner sees it.
	 */
	public MapItem addMapItem(Item item, Tile tile, int timeRemaining, int appearTime, Player owner) {
		MapItem mapItem = new MapItem(this, item, tile, timeRemaining, appearTime, owner != null ? owner.getID() : -1,
				owner != null ? owner.getUsername() : null, owner != null ? owner.getIP() : null,
				owner != null ? owner.getGameMode() : -1);
		mapItem = addMapItemHook(mapItem);
		if (mapItem == null) {
			return null;
		}
		getWorld().addMapItem(mapItem);
		if (mapItem.isVisibleToEveryone()) {
			getWorld().sendMapItem(mapItem);
		} else if (owner != null && owner.withinMapDistance(mapItem)) {
			owner.getGameEncoder().sendMapItem(mapItem);
		}
		return mapItem;
	}

	/**
	 * May change or (with null) refuse an item about to be put on the map.
	 */
	public MapItem addMapItemHook(MapItem mapItem) {
		return mapItem;
	}

	/**
	 * Adds the object to its region and shows it to the players around.
	 */
	public void addMapObject(MapObject mapObject) {
		getRegion(mapObject.getRegionID(), false).addMapObject(mapObject);
		for (Player p : getPlayers(mapObject.getRegionIDs())) {
			if (p.withinMapDistance(mapObject)) {
				p.getGameEncoder().sendMapObject(mapObject);
			}
		}
	}

	/**
	 * Sends the custom objects of the regions around this controller's player.
	 */
	public void sendMapObjects() {
		if (!(entity instanceof Player)) {
			return;
		}
		Player p = (Player) entity;
		List<MapObject> mapObjects = new ArrayList<>();
		for (int regionID : p.getRegionIDs()) {
			getRegion(regionID, false).sendCustomMapObjects(p, mapObjects);
		}
		p.getGameEncoder().sendMapObjects(mapObjects);
	}

	/**
	 * Sends the items of the regions around this controller's player that it may see.
	 */
	public void sendMapItems() {
		if (!(entity instanceof Player)) {
			return;
		}
		Player p = (Player) entity;
		List<MapItem> despawned = new ArrayList<>();
		List<MapItem> spawned = new ArrayList<>();
		for (int regionID : p.getRegionIDs()) {
			getRegion(regionID, false).sendMapItems(p, despawned, spawned);
		}
		// Another player's item stays hidden until it appears to everyone.
		spawned.removeIf(mapItem -> !mapItem.isVisibleToEveryone() && mapItem.getOwnerID() != p.getID());
		p.getGameEncoder().sendMapItems(despawned, spawned);
	}

	public void sendMapGraphic(Tile tile, Graphic graphic) {
		getWorld().sendMapGraphic(this, tile, graphic);
	}

	public void sendMapGraphic(Tile tile, int id, int height, int delay) {
		getWorld().sendMapGraphic(this, tile, id, height, delay);
	}

	public void sendMapProjectile(Entity receiver, Tile start, Tile end, int gfxID, int startHeight, int endHeight,
			int delay, int speed, int curve, int radius) {
		getWorld().sendMapProjectile(this, receiver, start, end, gfxID, startHeight, endHeight, delay, speed, curve,
				radius);
	}

}
