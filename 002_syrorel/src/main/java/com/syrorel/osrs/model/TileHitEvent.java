package com.syrorel.osrs.model;

import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;
import com.syrorel.util.event.Event;

/**
 * Used for creating an event for Tile Hits, commonly used by Entity's
 *
 */

public class TileHitEvent extends Event {

	private Controller controller;
	private Tile tile;
	private int damage;
	private Hit.Type type;
	private Graphic graphic;
	private boolean shamanPoison;
	private boolean radiusXY;
	private int radius;
	private String message;
	private int poison;
	private int leavehitpoints;
	private int leavehitpointspercent;
	private int minDamage;
	private boolean fullDamage;
	private boolean ignorePrayer;
	private double prayerEffectiveness;
	private double poisonImmunityEffectiveness;
	private boolean adjacentHalfDamage;
	private int duration;
	private int bind;
	private Tile teleportTile;

	/**
	 * @param delay      How long to wait till execution.
	 * @param controller The controller sending the hit, may be null.
	 * @param tile       The Tile to act.
	 * @param damage     Amount of damage towards the effect.
	 * @param type       The Hit type for this effect.
	 */
	public TileHitEvent(int delay, Controller controller, Tile tile, int damage, Hit.Type type) {
		super(delay);
		this.controller = controller;
		this.tile = new Tile(tile);
		this.damage = damage;
		this.type = type;
	}

	@Override
	public void execute() {
		// Hits every player on the area now. With a duration, the area keeps hitting once a tick
		// until the duration has run out.
		Controller c = controller != null ? controller : Controller.getDefaultController(tile);
		for (Player player : c.getPlayers(tile.getRegionIDs())) {
			onPlayer(player);
		}
		if (duration > 0) {
			duration--;
			setTick(1);
		} else {
			super.stop();
		}
	}

	public void onPlayer(Player player) {
		if (player.isDead() || !player.isVisible() || player.getHeight() != tile.getHeight()) {
			return;
		}
		// A radius of 0 takes only players standing on the tile. Either branch tests a square of
		// radius tiles per axis: around this event's tile with radiusXY, otherwise around the
		// player's tile.
		boolean onTile = player.withinDistance(tile, 0);
		if (radius == 0 && !onTile || radius > 0 && ((radiusXY && !radiusXY(player))
				|| (!radiusXY && !tile.within(player.getX() - radius, player.getY() - radius, player.getX() + radius, player.getY() + radius)))) {
			return;
		}

		// A damage of 0 or less rolls from a tenth of max hitpoints. For example, 99 max hitpoints
		// gives Utils.randomI(9).
		int setDamage = damage > 0 ? Utils.randomI(damage) : Utils.randomI(player.getMaxHitpoints() / 10);

		// Overrides the roll, and minDamage below can still raise it.
		if (fullDamage) setDamage = damage;

		// Any roll at or below minDamage becomes minDamage.
		if (minDamage > 0 && setDamage <= minDamage) setDamage = minDamage;

		// Players beside the tile take half.
		if (adjacentHalfDamage && !onTile) setDamage /= 2;

		// The matching protection prayer scales the damage; an effectiveness of 0 blocks it.
		if (!ignorePrayer && ((type == Hit.Type.MELEE && player.getPrayer().hasActive("protect from melee"))
				|| (type == Hit.Type.RANGED && player.getPrayer().hasActive("protect from missiles"))
				|| (type == Hit.Type.MAGIC && player.getPrayer().hasActive("protect from magic")))) {
			setDamage = (int) (setDamage * prayerEffectiveness);
		}

		if (poison > 0) {
			// Poison immunity takes the given share of the damage, when one is set.
			if (player.isPoisonImmune()) {
				if (poisonImmunityEffectiveness > 0) setDamage = (int) (setDamage * poisonImmunityEffectiveness);
			} else if (player.getPoisonDelay() == 0 || player.getPoisonDamage() < poison) {
				player.setPoison(poison);
			}
		}

		if (leavehitpoints > 0 || leavehitpointspercent > 0) {
			// Instead of the roll, takes the player down to the given hitpoints, or to the given
			// percentage of the hitpoints they have. For example, 80 hitpoints and 65 percent
			// leave 52.
			int leave = leavehitpoints > 0 ? leavehitpoints : player.getHitpoints() * leavehitpointspercent / 100;
			setDamage = Math.max(0, player.getHitpoints() - leave);
		}

		// A zero result ends here with no graphic, hit or message.
		if (setDamage == 0) return;

		if (bind > 0 && player.getController().canMagicBind()) {
			player.getController().setMagicBind(bind, null);
		}

		if (teleportTile != null) {
			player.getMovement().teleport(teleportTile);
		}

		if (graphic != null) player.setGraphic(graphic);

		player.applyHit(new Hit(null, setDamage, 1, type));

		// "{}" in the message becomes, for example, "12 damage".
		if (message != null) player.getGameEncoder().sendMessage(message.replace("{}", setDamage + " damage"));
	}

	public boolean radiusXY(Tile tile) {
		// An inclusive square around this event's tile. With radius 1 it covers 3 by 3.
		return Math.abs(tile.getX() - this.tile.getX()) <= radius && Math.abs(tile.getY() - this.tile.getY()) <= radius;
	}

	public Tile getTile() {
		return tile;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setRadiusXY(boolean radiusXY) {
		this.radiusXY = radiusXY;
	}

	public void setFullDamage(boolean fullDamage) {
		this.fullDamage = fullDamage;
	}

	public void setIgnorePrayer(boolean ignorePrayer) {
		this.ignorePrayer = ignorePrayer;
	}

	public void setPrayerEffectiveness(double prayerEffective) {
		this.prayerEffectiveness = prayerEffective;
	}

	public void setShamanPoison(boolean shamanPoison) {
		this.shamanPoison = shamanPoison;
	}

	public void setPoison(int poison) {
		this.poison = poison;
	}

	public void setLeaveHitpoints(int leavehitpoints) {
		this.leavehitpoints = leavehitpoints;
	}

	public void setLeaveHitpointsPercent(int leavehitpointspercent) {
		this.leavehitpointspercent = leavehitpointspercent;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setBind(int pullTo) {
		this.bind = pullTo;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setGraphic(Graphic graphic) {
		this.graphic = graphic;
	}

	public void setMinDamage(int minDamage) {
		this.minDamage = minDamage;
	}

	public void setPoisonImmunityEffectiveness(double overloadEffect) {
		this.poisonImmunityEffectiveness = overloadEffect;
	}

	public void setAdjacentHalfDamage(boolean adjacentHalf) {
		this.adjacentHalfDamage = adjacentHalf;
	}

	public void setTeleportTile(Tile teleportTile) {
		this.teleportTile = teleportTile;
	}

}
