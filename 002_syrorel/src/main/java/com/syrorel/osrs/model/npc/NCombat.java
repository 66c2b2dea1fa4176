/*
 * Declares an NPC combat controller that implements NScript and takes its Npc both at construction
 * and through setNpc, with attack, damage, death, aggression and accessor methods. Every
 * constructor and method body throws RuntimeException as soon as it runs, so no call returns a
 * value or changes state. This includes the four NScript overrides, setNpc, getVariable, restore
 * and tick, so any code driving it as an NScript gets the exception from each of them.
 */
package com.syrorel.osrs.model.npc;

import com.syrorel.osrs.model.CombatBonus;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.combatscript.NCombatScript;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.event.Event;

public class NCombat implements NScript {

	//region constructor

	public NCombat(Npc npc) { throw new RuntimeException(); }

	/**
	 * Overrides NScript's setNpc and throws for any npc, null included.
	 */
	@Override
	public void setNpc(Npc npc) { throw new RuntimeException(); }

	@Override
	public Object getVariable(String name) { throw new RuntimeException(); }

	@Override
	public void restore() { throw new RuntimeException(); }
	
	@Override
	public void tick() { throw new RuntimeException(); }
	
	public void setCombatScript(NCombatScript combatScript) { throw new RuntimeException(); }
	
	public void clear() { throw new RuntimeException(); }
	

	/**
	 * Declared to return an int for a target and a range, but it throws before reading either one.
	 */
	public int setFollowing(Entity target, int range) { throw new RuntimeException(); }

	
	//region attack
	
	public void processAttack() { throw new RuntimeException(); }
			
	/**
	 * Declared to return a HitEvent built from a style, a target, a multi flag, a projectile speed
	 * and a count; it throws instead.
	 */
	public HitEvent applyAttack(NCombatStyle style, Entity target, boolean multi, Graphic.ProjectileSpeed speed, int count) { throw new RuntimeException(); }

	public HitType getHitType(Entity entity) { throw new RuntimeException(); }
	
	public Graphic.ProjectileSpeed getSpeed(NCombatStyle style, Tile projectilePosition, HitType type, int radius) { throw new RuntimeException(); }
	
	public void sendMapProjectile(Graphic.Projectile projectile) { throw new RuntimeException(); }
	
	/**
	 * This ten-argument overload takes explicit tiles, an id, heights, timing, slope and radius,
	 * and throws just as the Projectile overload does.
	 */
	public void sendMapProjectile(Entity target, Tile projectileOrigin, Tile projectilePosition, int projectileId, 
			int startHeight, int endHeight, int delay, int travelTime, int slope, int maxRadius) { throw new RuntimeException(); }
		
	
	/**
	 * Throws for any target and style, nulls included, rather than returning true or false.
	 */
	public boolean canAttackEntity(Entity target, NCombatStyle style) { throw new RuntimeException(); }

	
	public void attackedActions(Entity target) { throw new RuntimeException(); }

	//region damage

	public int getRandomizedDamage(Entity target, int maxHit, NCombatStyle style) { throw new RuntimeException(); }

	
	public int getDamage(Entity target, int maxHit, NCombatStyle style) { throw new RuntimeException(); }

	
	public int getAccuracy(NCombatStyle style) { throw new RuntimeException(); }

	public int getDefence(HitType defenceLevel, CombatBonus bonus) { throw new RuntimeException(); }

	
	/**
	 * Takes magic skill and bonus as doubles, where the other damage methods take ints; the throw
	 * comes before either is used.
	 */
	public boolean hitSuccess(Entity target, HitType defenceLevel, double magicSkill, double magicBonus) { throw new RuntimeException(); }
	
	public int proccessDragonfireDamage(NCombatStyle style, int maxHit, Entity target) { throw new RuntimeException(); }
	
	
	//region dead
	
	public boolean canBeAttacked(Player player, boolean checkWidth, HitType type) { throw new RuntimeException(); }
	
	public void applyDead() { throw new RuntimeException(); }	

	public boolean respawnsWithReady() { throw new RuntimeException(); }
	
	public void dropItem(Player player, Tile dropTile, int itemId, double quantity, boolean multi) { throw new RuntimeException(); }
	
	public void timedDeath() { throw new RuntimeException(); }
	
	/**
	 * The no-argument timedDeath does not call this overload; both of them throw on their own.
	 */
	public void timedDeath(int cycles) { throw new RuntimeException(); }
	
	
	//region aggression
	
	public void checkPlayerAggression() { throw new RuntimeException(); }
			
	public void checkNPCAggression() { throw new RuntimeException(); }
			
	public void startAttacking(Entity target) { throw new RuntimeException(); }
			
	/**
	 * Takes two int thresholds with the player and throws before comparing anything.
	 */
	public boolean inDropRange(Player player, int percentHealthDropRange, int maxHitDropRange) { throw new RuntimeException(); }
	
	//region get/set

	public NCombatScript getCombatScript() { throw new RuntimeException(); }
	
	public int getDefenceLevel() { throw new RuntimeException(); }
	
	public void setDefenceLevel(int defenceLevel) { throw new RuntimeException(); }

	public int getPlayerAggressionDelay() { throw new RuntimeException(); }

	public void setPlayerAggressionDelay(int playerAggressive) { throw new RuntimeException(); }
	
	public int getNPCAggressionDelay() { throw new RuntimeException(); }
	
	
	public void setNPCAggressionDelay(int npcAggressive) { throw new RuntimeException(); }
	
	public Entity getTarget() { throw new RuntimeException(); }

	
	/**
	 * No target is ever stored, because setTarget throws and getTarget throws too.
	 */
	public void setTarget(Entity target) { throw new RuntimeException(); }
	
	public boolean getDisableAutoRetaliate() { throw new RuntimeException(); }

	
	public void setDisableAutoRetaliate(boolean disableAutoRetaliate) { throw new RuntimeException(); }

	public Event getMorrigansJavelinSpecial() { throw new RuntimeException(); }

	/**
	 * No Event is kept, because this setter and getMorrigansJavelinSpecial both throw.
	 */
	public void setMorrigansJavelinSpecial(Event e) { throw new RuntimeException(); }

}
