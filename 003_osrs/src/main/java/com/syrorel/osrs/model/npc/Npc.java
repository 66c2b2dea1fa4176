package com.syrorel.osrs.model.npc;

import com.syrorel.io.FileManager;
import com.syrorel.io.ScriptManager;
import com.syrorel.osrs.model.Controller;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.combat.NCombatScript;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Npc extends Entity {

	public static final long serialVersionUID = 20180505L;
	
	private int direction = 1;
	private int moveDistance;
	private transient int originalID;
	private transient Tile spawnTile;
	private transient int[] moveRange;
	private transient NScript[] basicScripts;
	private transient List<NScript> scripts;
	private transient NCombat combat;
	private transient int transformationID = -1;
	private transient boolean respawns = true;
	private transient int ownerID = -1;
	private transient int viewID = -1;
	private transient int phraseDelay = 10;
	private transient int spawnPhraseDelay;
	
	public Npc() {
		
	}
	
	public Npc(Controller controller, int id, Tile tile) {
		this(controller, id, tile.getX(), tile.getY(), tile.getHeight());
	}
	
	public Npc(Controller controller, int id, int x, int y, int height) {
		setID(id);
		setAlwaysShowHitpoints(getDef().getAlwaysShowHitpoints());
		setTile(x, y, height);
		init();
		// NPCs created through this constructor never respawn. Any controller instance is set
		// before the world registers the NPC.
		setRespawns(false);
		if (getWorld() != null) {
			if (controller != null) {
				getController().setInstance(controller);
			}
			getWorld().addNPC(this);
		}
	}
	
	/**
	 * Initializes the NPC.
	 * @return Whether or not it was successfully initialized.
	 */
	@Override
	public boolean init() {
		if (!super.init()) {
			return false;
		}
		// Kept so restore() can transform back to the spawn ID.
		originalID = getID();
		// A spawn tile set earlier is kept. Otherwise the current tile becomes the spawn.
		if (spawnTile == null) {
			spawnTile = new Tile(this);
		}
		// Box centred on the spawn tile as {minX, maxX, minY, maxY}. A distance of 5 at (3200,
		// 3200) gives {3195, 3205, 3195, 3205}.
		if (moveDistance != 0) {
			moveRange = new int[] {
				spawnTile.getX() - moveDistance, spawnTile.getX() + moveDistance,
				spawnTile.getY() - moveDistance, spawnTile.getY() + moveDistance
			};
		}
		scripts = new ArrayList<>();
		// The combat handler is always the first script, so it ticks and restores before basic
		// scripts.
		scripts.add(combat = new NCombat(this));
		combat.setCombatScript(NCombatScript.getCombatScript(getDef().getCombatScript()));
		if (getDef().getBasicScripts() != null) {
			basicScripts = new NScript[getDef().getBasicScripts().length];
			for (int i = 0; i < getDef().getBasicScripts().length; i++) {
				String scriptName = getDef().getBasicScripts()[i];
				NScript script;
				try {
					basicScripts[i] = script = (NScript) ScriptManager.getClass("./javascript/npc/basic/" + scriptName, NScript.class);
					if (script == null) {
						throw new Exception("No script");
					}
					script.setNPC(this);
					scripts.add(script);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		transformationID = -1;
		spawnActions();
		return true;
	}
	
	/**
	 * Restores the NPC to default using initial spawn data.
	 */
	@Override
	public void restore() {
		super.restore();
		int oldRegionID = getRegionID();
		setTile(spawnTile);
		loadRegions();
		int newRegionID = getRegionID();
		// Transforming back is applied at once with setID, not left for clearUpdates. The stats
		// below then read the spawn definition.
		if (originalID != getID()) {
			setTransformationID(originalID);
		}
		if (transformationID != -1) {
			setID(transformationID);
			transformationID = -1;
		}
		setAlwaysShowHitpoints(getDef().getAlwaysShowHitpoints());
		getMovement().setImmobile(getDef().getImmobile());
		getMovement().setNoclip(getDef().getNoclip());
		setHitpoints(getDef().getHitpoints());
		setMaxHitpoints(getDef().getHitpoints());
		// Scripts restore after hitpoints and movement flags have been reset from the definition.
		for (int i = 0; i < scripts.size(); i++) {
			NScript script = scripts.get(i);
			script.restore();
		}
		if (newRegionID != getRegionID()) {
			loadRegions();
		}
		// Region lists move from the region held before the reset to the spawn tile's region.
		getMovement().updateRegion(oldRegionID, getRegionID());
		spawnActions();
	}
	
	/**
	 * Checks whether or not this NPC has updates.
	 * @return If an update was detected.
	 */
	@Override
	public boolean hasUpdates() {
		// A pending transformation counts as an update so clearUpdates runs and applies it.
		if (!super.hasUpdates() && transformationID == -1) {
			return false;
		}
		return true;
	}
	
	/**
	 * Clears any updates this NPC has such as transformations.
	 */
	@Override
	public void clearUpdates() {
		super.clearUpdates();
		if (transformationID != -1) {
			String myScript = NPCDef.getCombatScript(this.getID());
			String newScript = NPCDef.getCombatScript(transformationID);
			// The combat script is swapped and restored only when the script names differ, with
			// null treated as its own value.
			if ((myScript != null && newScript == null) || (myScript == null && newScript != null)
					|| (myScript != null && newScript != null && !myScript.equals(newScript))) {
				combat.setCombatScript(NCombatScript.getCombatScript(NPCDef.getCombatScript(transformationID)));
				combat.getCombatScript().restore();
			}
			int oldDefenceLevel = NPCDef.getNPCDef(getID()).getDefenceLevel();
			setID(transformationID);
			getMovement().setImmobile(getDef().getImmobile());
			// A living NPC with 0 hitpoints is refilled from the new definition. A dead one keeps
			// 0.
			if (!isDead() && getHitpoints() == 0) {
				setHitpoints(getDef().getHitpoints());
				setMaxHitpoints(getDef().getHitpoints());
			}
			int newDefenceLevel = getDef().getDefenceLevel();
			combat.setDefenceLevel(combat.getDefenceLevel() + newDefenceLevel - oldDefenceLevel);
			setAlwaysShowHitpoints(getDef().getAlwaysShowHitpoints());
			transformationID = -1;
		}
	}
	
	@Override
	public void tick() {
		super.tick();
		if (phraseDelay > 0) {
			phraseDelay--;
			// Once it fires, the phrase timer is always re-armed with 8 plus a random amount.
			if (phraseDelay == 0) {
				phraseDelay = 8 + Utils.randomI(8);
				if (!isDead() && isVisible() && getDef().getPhrases() != null) {
					String[] phrases = getDef().getPhrases();
					setForceMessage(phrases[Utils.randomE(phrases.length)]);
				}
			}
		}
		// Counts down to -1 and then stops. The phrase shows only when the count hits exactly 0,
		// so a definition delay of 0 never shows it.
		if (spawnPhraseDelay > -1) {
			spawnPhraseDelay--;
			if (spawnPhraseDelay == 0 && getDef().getSpawnPhrase() != null) {
				setForceMessage(getDef().getSpawnPhrase());
			}
		}
		// A familiar keeps facing its owner each tick.
		if (ownerID != -1) {
			setFaceEntity(getOwner());
		}
		for (int i = 0; i < scripts.size(); i++) {
			NScript script = scripts.get(i);
			script.tick();
		}
	}
	
	/**
	 * Sets the poison of this NPC.
	 * @param damage The amount of poison damage.
	 * @param count The amount of counts to deplete the poison.
	 * @param delay The initial delay to start poison damage.
	 */
	@Override
	public void setPoison(int damage, int count, int delay) {
		// The combat script's hook runs before the poison is applied.
		combat.getCombatScript().setPoisonHook(damage, count, delay);
		super.setPoison(damage, count, delay);
	}
	
	/**
	 * Whether or not the NPC is immune to poison.
	 * @return If immune.
	 */
	@Override
	public boolean isPoisonImmune() {
		if (super.isPoisonImmune() || getDef().getPoisonImmune()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Whether or not the NPC is immune to venom.
	 * @return If immune.
	 */
	@Override
	public boolean isVenomImmune() {
		return getDef().getVenomImmune();
	}
	
	@Override
	public void setFaceEntity(Entity e) {
		if (getDef().getNoEntityFacing()) {
			return;
		}
		super.setFaceEntity(e);
	}
	
	@Override
	public NMovement getMovement() {
		return (NMovement) super.getMovement();
	}
	
	/**
	 * Applies a hit to the entity.
	 * @param hit to give to the entity.
	 */
	@Override
	public void applyHit(Hit hit) {
		// The start hook sees the hit before it lands, the end hook after.
		combat.getCombatScript().applyHitStartHook(hit);
		super.applyHit(hit);
		combat.getCombatScript().applyHitEndHook(hit);
	}
	
	/**
	 * Gets the size of this NPC on the X axis.
	 * @return Size along the X axis.
	 */
	@Override
	public int getSizeX() {
		return getDef().getSize();
	}
	
	/**
	 * Gets the size of this NPC on the Y axis.
	 * @return Size along the Y axis.
	 */
	@Override
	public int getSizeY() {
		return getDef().getSize();
	}
	
	/**
	 * The name used to identify the NPC by the player.
	 * @return The name.
	 */
	public String getName() {
		return getDef().getName();
	}
	
	/**
	 * The NPCDef structure for the NPC.
	 * @return The NPCDef structure.
	 */
	public NPCDef getDef() {
		// While a transformation is pending, the target's definition is returned, so reads before
		// clearUpdates already see the new NPC.
		if (transformationID != -1) {
			return NPCDef.getNPCDef(transformationID);
		}
		return NPCDef.getNPCDef(getID());
	}
	
	/**
	 * Any actions to perform when the NPC spawns.
	 */
	public void spawnActions() {
		if (getDef().getSpawnLock() > 0) {
			setLock(getDef().getSpawnLock());
		} 
		if (getDef().getSpawnDirection() != -1) {
			direction = getDef().getSpawnDirection();
		}
		spawnPhraseDelay = getDef().getSpawnPhraseDelay();
		setAnimation(getDef().getSpawnAnimation() != -1 ? getDef().getSpawnAnimation() : -1);
		if (getDef().getSpawnGraphic() != null) {
			setGraphic(getDef().getSpawnGraphic());
		}
	}
	
	/**
	 * Gets the basic script at the given index.
	 * @param index Index of the basic script.
	 * @return The basic script at that index.
	 */
	public NScript getBasicScript(int index) {
		return basicScripts != null && index >= 0 && index < basicScripts.length ? basicScripts[index] : null;
	}
	
	/**
	 * Gets the first basic script.
	 * @return The first basic script.
	 */
	public NScript getBasicScript() {
		return getBasicScript(0);
	}
	
	/**
	 * Gets the default direction of this NPC.
	 * @return The default direction.
	 */
	public int getDirection() {
		return direction;
	}
	
	/**
	 * Sets the default direction of this NPC.
	 * @param direction The new default direction.
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}
	
	/**
	 * Gets the combat handler for the NPC.
	 * @return The combat handler.
	 */
	public NCombat getCombat() {
		return combat;
	}

	/**
	 * Gets the original spawn tile.
	 * @return The spawn tile.
	 */
	public Tile getSpawnTile() {
		return spawnTile;
	}

	/**
	 * Sets the original spawn tile.
	 * @param spawnTile The new spawn tile.
	 */
	public void setSpawnTile(Tile spawnTile) {
		this.spawnTile = spawnTile;
	}

	/**
	 * Gets the movement range of the NPC.
	 * @return The movement range as {minX, maxX, minY, maxY}.
	 */
	public int[] getMoveRange() {
		return moveRange;
	}

	/**
	 * Gets the ID that the NPC should transform into.
	 * @return The ID of the NPC to transform into.
	 */
	public int getTransformationID() {
		return transformationID;
	}

	/**
	 * Sets the ID the NPC should transform into.
	 * @param transformationID The ID to transform into.
	 */
	public void setTransformationID(int transformationID) {
		this.transformationID = transformationID;
	}

	/**
	 * Whether or not this NPC respawns upon death.
	 * @return If the NPC will respawn.
	 */
	public boolean getRespawns() {
		return respawns;
	}

	/**
	 * Sets the NPCs ability to respawn.
	 * @param respawns Whether the NPC respawns.
	 */
	public void setRespawns(boolean respawns) {
		this.respawns = respawns;
	}

	/**
	 * The distance the NPC may move from its spawn tile.
	 * @return The move distance.
	 */
	public int getMoveDistance() {
		return moveDistance;
	}
	
	/**
	 * Sets the move distance and recalculates the movement range around the current tile.
	 * @param moveDistance The new move distance.
	 */
	public void setMoveDistance(int moveDistance) {
		// The range is centred on the current tile, not the spawn tile. Values of 0 or below are
		// ignored, so an existing range can't be cleared here.
		if (moveDistance > 0) {
			this.moveDistance = moveDistance;
			moveRange = new int[] {
				getX() - moveDistance, getX() + moveDistance,
				getY() - moveDistance, getY() + moveDistance
			};
		}
	}

	/**
	 * Converts the NPC to a familiar mode which means that it will follow its owner.
	 * @param owner The owner which the NPC will follow.
	 * @param viewID The identifier used to view the npc.
	 */
	public void setAsFamiliar(Player owner, int viewID) {
		respawns = false;
		getMovement().setFollowBack(owner);
		// A null owner leaves ownerID at -1, so tick() skips facing.
		ownerID = owner != null ? owner.getIndex() : -1;
		this.viewID = viewID;
	}
	
	/**
	 * Gets the owner of this NPC.
	 * @return The owner.
	 */
	public Player getOwner() {
		return getWorld().getPlayerByIndex(ownerID);
	}
	
	/**
	 * The identifier to view this NPC.
	 * @return The identifier.
	 */
	public int getViewID() {
		return viewID;
	}
	
	/**
	 * Loads all NPCs from directory.
	 * @param loadWilderness Whether or not wilderness NPCs should be loaded.
	 * @return List of NPCs from the directory.
	 */
	public static List<Npc> loadNPCs(boolean loadWilderness) {
		List<Npc> npcs = new ArrayList<>();
		File[] files = new File("./data/json/npc/spawn").listFiles();
		for (File f : files) {
			// Only non-hidden .json files are read. Files whose names start with "wilderness" are
			// read only when loadWilderness is true.
			if (f.getName().endsWith(".json") && !f.isHidden()) {
				if (loadWilderness || !f.getName().startsWith("wilderness")) {
					Npc[] npcEntry = (Npc[]) FileManager.fromJson(f, Npc[].class);
					for (Npc npc : npcEntry) {
						npcs.add(npc);
					}
				}
			}
		}
		return npcs;
	}
}
