package com.syrorel.osrs.model;

import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.event.Event;

/**
 * Used for creating an event for Tile Hits, commonly used by Entity's
 *
 */

public class TileHitEvent extends Event {

	private Controller controller;
	private Tile tile;
	private int damage;
	private HitType type;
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

	/**
	 * @param delay      How long to wait till execution.
	 * @param controller The controller sending the hit, may be null.
	 * @param tile       The Tile to act.
	 * @param damage     Amount of damage towards the effect.
	 * @param type       The Hit type for this effect.
	 */
	public TileHitEvent(int delay, Controller controller, Tile tile, int damage, HitType type) {
		super(delay);
		this.controller = controller;
		this.tile = tile;
		this.damage = damage;
		this.type = type;
	}

	@Override
	public void execute() {
		// Applies nothing itself. Damage is dealt only through onPlayer.
		super.stop();
	}

	public void onPlayer(Player player) {
		// A radius of 0 skips the area check. Either branch tests a square of radius tiles per
		// axis: from the player's centre with radiusXY, otherwise around the player's tile.
		if (radius > 0 && ((radiusXY && !radiusXY(player.getCenterLocation()))
				|| (!radiusXY && !tile.within(player.getTile().getX() - radius, player.getTile().getY() - radius, player.getTile().getX() + radius, player.getTile().getY() + radius)))) {
			return;
		}

		// A damage of 0 or less rolls from a tenth of max hitpoints. For example, 99 max hitpoints
		// gives Misc.random(9).
		int setDamage = damage > 0 ? Misc.random(damage) : Misc.random(player.getMaxHitpoints() / 10);

		// Overrides the roll, and minDamage below can still raise it.
		if (fullDamage) setDamage = damage;

		// Any roll at or below minDamage becomes minDamage.
		if (minDamage > 0 && setDamage <= minDamage) setDamage = minDamage;

		// A zero result ends here with no graphic, hit or message.
		if (setDamage == 0) return;

		if (graphic != null) player.playGraphic(graphic);

		// Every type except TELEOTHER also stops trained movement and resets weapon animations.
		if (!type.equals(HitType.TELEOTHER)) {
			player.gfx(new Graphic(1940, 200, 80));
			Movement.stopTrainedMovement(player);
			Movement.stopTrainedMovementWalking(player);
			Animation.resetWeaponAnims(player);
		}

		// setDamage is nonzero here, so BLOCK appears only for negative values, such as fullDamage
		// with a negative damage.
		player.getHitQueue().add(new Hit(setDamage, setDamage > 0 ? HitMark.DAMAGE : HitMark.BLOCK));

		// "{}" in the message becomes, for example, "12 damage".
		player.sm("<col=" + Integer.toHexString(16777215) + ">" + (message == null ? player.formatName(3830) : message.replace("{}", setDamage + " damage")));

		if (leavehitpoints > 0) {
			// Current hitpoints minus a percentage of max. For example, hp 80, max 99 and 50 give
			// 80 - 49.5, truncated to 30.
			int newHp = (int) (player.getHp() - player.getMaxHitpoints() * (leavehitpoints / 100.));
			player.getCombat().damage(newHp);
		} else {
			// Without leavehitpoints, the rolled damage passes through the prayer reduction first.
			player.getCombat().damage((int) Misc.getMaxPrayerMeleeMagiDamage(player.getCombat(), setDamage));
		}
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
	}

	public void setPrayerEffectiveness(double prayerEffective) {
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
	}

	public void setBind(int pullTo) {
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
	}

	public void setAdjacentHalfDamage(boolean adjacentHalf) {
	}

	public void setTeleportTile(Tile teleportTile) {
	}

}
