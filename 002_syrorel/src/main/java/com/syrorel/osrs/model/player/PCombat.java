package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.item.ItemList;
import com.syrorel.osrs.model.map.route.Route;
import com.syrorel.osrs.model.npc.NKillLog;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.npc.NPCDef;
import com.syrorel.osrs.model.player.combat.Barrows;
import com.syrorel.osrs.model.player.combat.BountyHunter;
import com.syrorel.osrs.model.player.combat.CombatFormulas;
import com.syrorel.osrs.model.player.combat.DropRateBoost;
import com.syrorel.osrs.model.player.combat.EdgevilleBlacklist;
import com.syrorel.osrs.model.player.combat.EloRating;
import com.syrorel.osrs.model.player.combat.RecentCombatant;
import com.syrorel.osrs.model.player.combat.SpecialAttack;
import com.syrorel.osrs.model.player.combat.TzHaar;
import com.syrorel.osrs.model.player.combat.WarriorsGuild;
import com.syrorel.util.Utils;
import com.syrorel.util.event.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A player script that contains all the data and functions for a player's combat. This script passes on combat ticks to
 * the player's combat focus.
 */
public class PCombat implements PScript {

    /**
     * Combat interface ID.
     */
    public static final int INTERFACE_ID = 593;

    /**
     * Public constant holding -1. Being negative, it cannot equal any non-negative int it is
     * compared with.
     */
    public static final int SHARED = -1;

	/**
	 * Delay that a player stays skulled for when attacking another player.
	 */
    public static final int SKULL_DELAY = 20 * 100;
    
    /**
     * Maximum amount of special attack a player can have. 
     */
    public static final int MAX_SPECIAL_ATTACK = 1000;
    
    /**
     * Delay used for the rejuvenation of the special attack bar.
     */
    public static final int REJUVENATION_SPECIAL_ATTACK_DELAY = 10 * 10;
    
    /**
     * Static and not final, with no initializer. It stays null until some code assigns it, and one
     * assignment is seen by every PCombat instance.
     */
    public static Graphic CHINCHOMPA_TARGET_GRAPHIC;

    private transient Player player;
    private transient CombatFormulas combatFormulas;
    private transient BountyHunter bountyHunter;
    private transient Barrows barrows;
    private transient TzHaar tzHaar;
    private transient WarriorsGuild warriorsGuild;
    private transient EloRating elo;
    private transient EdgevilleBlacklist edgevilleBlacklist;
    private transient boolean usingSpecialAttack;
    private transient List<Integer> attackedBy = new ArrayList<>();
    private transient int damageInflicted;
    private transient Event morrigansJavelinSpecial;
    private transient int vestasSpearSpecial;
    private transient int morrigansThrowingAxeSpecial;
    private transient int dinhsBulwarkDelay;
    private transient int stunImmunity;
    private transient int rapidSpecialAttackBuffer;
    private transient boolean usingWildernessInterface;
    private transient long riskedValue;
    private int attackStyle;
    private boolean autoRetaliate = true;
    private int specialAttackAmount = MAX_SPECIAL_ATTACK;
    private int rejuvenationSpecialAttackDelay = REJUVENATION_SPECIAL_ATTACK_DELAY;
    private int pkSkullDelay;
    private boolean showKDR;
    private int kills;
    private int deaths;
    private int totalKills;
    private int totalDeaths;
    private int killingSpree;
    private int highestKillingSpree;
    private double highestKDR;
    private int hotZoneKills;
    private Map<String, NKillLog> npcKillCounts = new HashMap<>();
    private List<RecentCombatant> recentCombatants = new ArrayList<>();
    private int recipeForDisasterStage;
    private boolean horrorFromTheDeep;
    private int legendsQuest;
    private boolean mageArena;
    private boolean mageArena2;
    private boolean dreamMentor;
    private boolean lostCity;
    private boolean dragonSlayer;
    private boolean monkeyMadness;
    private int pestControlPoints;
    private boolean saradominsLight;
    private int hauntedMine;
    private ItemList itemCollection = new ItemList();
    private DropRateBoost dropRateBoost;
    private boolean usingRiskBrackets;

    /**
     * Creates a Player Combat player script.
     * 
     * @param player
     *            the player
     */
    public PCombat(Player player) {
        this.player = player;
        combatFormulas = new CombatFormulas(player);
        bountyHunter = new BountyHunter(player);
        barrows = new Barrows(player);
        tzHaar = new TzHaar(player);
        warriorsGuild = new WarriorsGuild(player);
        elo = new EloRating(player);
        edgevilleBlacklist = new EdgevilleBlacklist(player);
        itemCollection.setPlayer(player).setName("itemCollection");
    }

    @Override
    public void load(Map<String, Object> data) {
        if (data.containsKey("combat.attackStyle"))
            attackStyle = (int) data.get("combat.attackStyle");
        if (data.containsKey("combat.autoRetaliate"))
            autoRetaliate = (boolean) data.get("combat.autoRetaliate");
        if (data.containsKey("combat.specialAttackAmount"))
            specialAttackAmount = (int) data.get("combat.specialAttackAmount");
        if (data.containsKey("combat.rejuvenationSpecialAttackDelay"))
            rejuvenationSpecialAttackDelay = (int) data.get("combat.rejuvenationSpecialAttackDelay");
        if (data.containsKey("combat.pkSkullDelay"))
            pkSkullDelay = (int) data.get("combat.pkSkullDelay");
        if (data.containsKey("combat.showKDR"))
            showKDR = (boolean) data.get("combat.showKDR");
        if (data.containsKey("combat.kills"))
            kills = (int) data.get("combat.kills");
        if (data.containsKey("combat.deaths"))
            deaths = (int) data.get("combat.deaths");
        if (data.containsKey("combat.totalKills"))
            totalKills = (int) data.get("combat.totalKills");
        if (data.containsKey("combat.totalDeaths"))
            totalDeaths = (int) data.get("combat.totalDeaths");
        if (data.containsKey("combat.killingSpree"))
            killingSpree = (int) data.get("combat.killingSpree");
        if (data.containsKey("combat.highestKillingSpree"))
            highestKillingSpree = (int) data.get("combat.highestKillingSpree");
        if (data.containsKey("combat.highestKDR"))
            highestKDR = (double) data.get("combat.highestKDR");
        if (data.containsKey("combat.hotZoneKills"))
            hotZoneKills = (int) data.get("combat.hotZoneKills");
        if (data.containsKey("combat.npcKillCounts"))
            setNPCKillCounts((Map<String, NKillLog>) data.get("combat.npcKillCounts"));
        if (data.containsKey("combat.recentCombatants"))
            recentCombatants = (List<RecentCombatant>) data.get("combat.recentCombatants");
        if (data.containsKey("combat.recipeForDisasterStage"))
            recipeForDisasterStage = (int) data.get("combat.recipeForDisasterStage");
        if (data.containsKey("combat.horrorFromTheDeep"))
            horrorFromTheDeep = (boolean) data.get("combat.horrorFromTheDeep");
        if (data.containsKey("combat.legendsQuest"))
            legendsQuest = (int) data.get("combat.legendsQuest");
        if (data.containsKey("combat.mageArena"))
            mageArena = (boolean) data.get("combat.mageArena");
        if (data.containsKey("combat.mageArena2"))
            mageArena2 = (boolean) data.get("combat.mageArena2");
        if (data.containsKey("combat.dreamMentor"))
            dreamMentor = (boolean) data.get("combat.dreamMentor");
        if (data.containsKey("combat.lostCity"))
            lostCity = (boolean) data.get("combat.lostCity");
        if (data.containsKey("combat.dragonSlayer"))
            dragonSlayer = (boolean) data.get("combat.dragonSlayer");
        if (data.containsKey("combat.monkeyMadness"))
            monkeyMadness = (boolean) data.get("combat.monkeyMadness");
        if (data.containsKey("combat.pestControlPoints"))
            pestControlPoints = (int) data.get("combat.pestControlPoints");
        if (data.containsKey("combat.saradominsLight"))
            saradominsLight = (boolean) data.get("combat.saradominsLight");
        if (data.containsKey("combat.hauntedMine"))
            hauntedMine = (int) data.get("combat.hauntedMine");
        if (data.containsKey("combat.itemCollection"))
            itemCollection.setItems(((ItemList) data.get("combat.itemCollection")).toItemList());
        if (data.containsKey("combat.dropRateBoost"))
            dropRateBoost = (DropRateBoost) data.get("combat.dropRateBoost");
        if (data.containsKey("combat.usingRiskBrackets"))
            usingRiskBrackets = (boolean) data.get("combat.usingRiskBrackets");
        sendAttackStyle();
        sendSpecialAttackAmount();
        player.getGameEncoder().setVarp(172, autoRetaliate ? 0 : 1);
    }

    @Override
    public boolean save(Map<String, Object> data) {
        data.put("combat.attackStyle", attackStyle);
        data.put("combat.autoRetaliate", autoRetaliate);
        data.put("combat.specialAttackAmount", specialAttackAmount);
        data.put("combat.rejuvenationSpecialAttackDelay", rejuvenationSpecialAttackDelay);
        data.put("combat.pkSkullDelay", pkSkullDelay);
        data.put("combat.showKDR", showKDR);
        data.put("combat.kills", kills);
        data.put("combat.deaths", deaths);
        data.put("combat.totalKills", totalKills);
        data.put("combat.totalDeaths", totalDeaths);
        data.put("combat.killingSpree", killingSpree);
        data.put("combat.highestKillingSpree", highestKillingSpree);
        data.put("combat.highestKDR", highestKDR);
        data.put("combat.hotZoneKills", hotZoneKills);
        data.put("combat.npcKillCounts", npcKillCounts);
        data.put("combat.recentCombatants", recentCombatants);
        data.put("combat.recipeForDisasterStage", recipeForDisasterStage);
        data.put("combat.horrorFromTheDeep", horrorFromTheDeep);
        data.put("combat.legendsQuest", legendsQuest);
        data.put("combat.mageArena", mageArena);
        data.put("combat.mageArena2", mageArena2);
        data.put("combat.dreamMentor", dreamMentor);
        data.put("combat.lostCity", lostCity);
        data.put("combat.dragonSlayer", dragonSlayer);
        data.put("combat.monkeyMadness", monkeyMadness);
        data.put("combat.pestControlPoints", pestControlPoints);
        data.put("combat.saradominsLight", saradominsLight);
        data.put("combat.hauntedMine", hauntedMine);
        data.put("combat.itemCollection", itemCollection);
        if (dropRateBoost != null && !dropRateBoost.hasExpired())
            data.put("combat.dropRateBoost", dropRateBoost);
        data.put("combat.usingRiskBrackets", usingRiskBrackets);
        return true;
    }

    @Override
    public void discard() {
        clear(true);
        attackedBy.clear();
    }

    /**
     * PlayerScript must declare this, since it is the only supertype here besides Object.
     * PMovement is concrete and implements PlayerScript without declaring it, so it gets an
     * inherited implementation; this class replaces that one.
     */
    @Override
    public int getVirtualCurrency(String name) {
        if (name.equalsIgnoreCase("pest control points"))
            return pestControlPoints;
        return 0;
    }

    @Override
    public void changeVirtualCurrency(String name, int value) {
        if (name.equalsIgnoreCase("pest control points"))
            pestControlPoints = Utils.addInt(pestControlPoints, value, Item.MAX_AMOUNT);
    }

    @Override
    public void restore() {
        specialAttackAmount = MAX_SPECIAL_ATTACK;
        rejuvenationSpecialAttackDelay = REJUVENATION_SPECIAL_ATTACK_DELAY;
        pkSkullDelay = 0;
        vestasSpearSpecial = 0;
        morrigansThrowingAxeSpecial = 0;
        stunImmunity = 0;
        usingSpecialAttack = false;
        attackedBy.clear();
        clear(true);
        sendSpecialAttackAmount();
        sendUsingSpecialAttack();
        player.getAppearance().setSkullIcon(-1);
    }

    @Override
    public void tick() {
        if (dropRateBoost != null && dropRateBoost.hasExpired()) {
            dropRateBoost = null;
            player.getGameEncoder().sendMessage("<col=ff0000>Your drop rate boost has expired.</col>");
        }
        if (usingWildernessInterface != player.getController().inWilderness())
            checkWildernessInterface();
    }

    /**
     * Changes combat ticks depending on status.
     */
    public void combatTick() {
        if (pkSkullDelay > 0) {
            pkSkullDelay--;
            // The skull head icon disappears with the delay.
            if (pkSkullDelay == 0) {
                attackedBy.clear();
                player.getAppearance().setSkullIcon(-1);
            }
        }
        if (specialAttackAmount < MAX_SPECIAL_ATTACK && --rejuvenationSpecialAttackDelay <= 0) {
            rejuvenationSpecialAttackDelay = REJUVENATION_SPECIAL_ATTACK_DELAY;
            setSpecialAttackAmount(Math.min(MAX_SPECIAL_ATTACK, specialAttackAmount + 100));
        }
        if (dinhsBulwarkDelay > 0)
            dinhsBulwarkDelay--;
        if (vestasSpearSpecial > 0)
            vestasSpearSpecial--;
        if (morrigansThrowingAxeSpecial > 0)
            morrigansThrowingAxeSpecial--;
        if (stunImmunity > 0)
            stunImmunity--;
        if (rapidSpecialAttackBuffer > 0)
            rapidSpecialAttackBuffer--;
        if (player.getAttacking())
            processAttack();
    }

    /**
     * This takes a caller-supplied list instead of returning a new one, so any scripts it adds go
     * into the list the caller passed in.
     */
    public void addScripts(List<PScript> scripts) {
        scripts.add(bountyHunter);
        scripts.add(barrows);
        scripts.add(tzHaar);
        scripts.add(warriorsGuild);
        scripts.add(elo);
        scripts.add(edgevilleBlacklist);
    }

    /**
     * Clears combat states.
     * 
     * @param clearFollow
     *            Whether to clear follow lock.
     */
    public void clear(boolean clearFollow) {
        player.setAttacking(false);
        player.setEngagingEntity(null);
        player.getMagic().setSingleSpellID(0);
        if (clearFollow) {
            player.setFaceEntity(null);
            player.getMovement().setFollowing(null);
        }
    }

    /**
     * Make this player follow another player.
     * 
     * @param following
     *            the entity to follow.
     */
    public void setFollowing(Entity following) {
        player.setFaceEntity(following);
        player.getMovement().setFollowClosest(following, following != null ? getAttackRange() : 1);
    }

    /**
     * Processes player's combat focus.
     * 
     * @return if an attack was processed.
     */
    public boolean processAttack() {
        Entity entity = player.getEngagingEntity();
        if (entity == null || entity.isDead() || !entity.isVisible()) {
            clear(false);
            return false;
        }
        //Magic
        if (player.getMagic().getActiveSpell() != null) {
            ItemDef.WeaponAttackStyle style = getWeaponAttackStyle();
            boolean processed = player.getMagic().castSpell(style == ItemDef.WeaponAttackStyle.MAGIC_DEFENSIVE_CASTING);
            // A single cast ends the attack once it is processed.
            if (processed && player.getMagic().getSingleSpellID() != 0) {
                player.getMagic().setSingleSpellID(0);
                player.setAttacking(false);
            }
            return processed;
        }
        if (player.isLocked() || player.isAttackLocked() || player.getHitpoints() == 0) {
            player.clearAllActions(false, false);
            return false;
        }
        ItemDef weaponDef = player.getEquipment().getWeaponDef();
        Hit.Type hitType = weaponDef.hasAmmo() ? Hit.Type.RANGED : Hit.Type.MELEE;
        setFollowing(entity);
        if (!player.getController().canAttackEntity(entity, true, hitType)) {
            player.clearAllActions(false, true);
            return false;
        }
        //Range
        int range = getAttackRange();
        if (player.withinDistance(entity, 0) || !player.withinDistance(entity, range) ||
                (range == 1 && player.getSizeX() == 1 && entity.getSizeX() == 1 && entity.getX() != player.getX() &&
                entity.getY() != player.getY()))
            return false;
        if (!Route.canReachEntity(player, entity, hitType != Hit.Type.MELEE))
            return false;
        if (hitType != Hit.Type.MELEE)
            player.getMovement().clear();
        if (player.getHitDelay() > 0)
            return false;
        //Ammo
        Item ammo = null;
        if (hitType == Hit.Type.RANGED && weaponDef.usesAmmo()) {
            ammo = player.getEquipment().getItem(Equipment.Slot.AMMO);
            if (ammo == null || ammo.getID() == -1 || !weaponDef.hasAmmo(ammo.getID())) {
                player.getGameEncoder().sendMessage("There is no ammo left in your quiver.");
                player.clearAllActions(false, true);
                return false;
            }
        }
        //Special attack
        SpecialAttack special = null;
        if (usingSpecialAttack) {
            special = SpecialAttack.getSpecialAttack(weaponDef.getID());
            if (special == null || special.getDrain() > specialAttackAmount) {
                if (special != null)
                    player.getGameEncoder().sendMessage("You don't have enough power left.");
                special = null;
            } else
                setSpecialAttackAmount(specialAttackAmount - special.getDrain());
            setUsingSpecialAttack(false);
        }
        player.setAttackingEntity(entity);
        int attackSpeed = weaponDef.getAttackSpeed() > 0 ? weaponDef.getAttackSpeed() : 4;
        if (getWeaponAttackStyle() == ItemDef.WeaponAttackStyle.RANGED_RAPID)
            attackSpeed--;
        player.setHitDelay(attackSpeed);
        player.setAnimation(special != null ? special.getAnimationID() : getAttackAnimation());
        if (special != null && special.getCastGraphic() != null)
            player.setGraphic(special.getCastGraphic());
        double accuracyModifier = special != null ? special.getAccuracyModifier() : 1.0;
        double damageModifier = special != null ? special.getDamageModifier() : 1.0;
        int distance = player.getDistance(entity);
        int delay = 0;
        if (hitType == Hit.Type.RANGED) {
            // Hits land after 1 tick within 1 tile and one more per 3 tiles after that.
            delay = 1 + (Math.max(0, distance - 1) + 2) / 3;
            int projectileID = weaponDef.getProjectileID();
            if (ammo != null && ammo.getDef().getProjectileID() > 0)
                projectileID = ammo.getDef().getProjectileID();
            if (projectileID > 0)
                player.getController().sendMapProjectile(entity, player, entity, projectileID, 40, 36, 41, 5 + (distance + 2) * 5, 15, 11);
            if (ammo != null)
                player.getEquipment().deleteItem(ammo.getID(), 1, Equipment.Slot.AMMO.ordinal());
            else if (weaponDef.getStackable()) {
                player.getEquipment().deleteItem(weaponDef.getID(), 1, Equipment.Slot.WEAPON.ordinal());
            }
        }
        int hits = special != null && special.getDoubleHit() ? 2 : 1;
        for (int i = 0; i < hits; i++) {
            double maxHit = (hitType == Hit.Type.RANGED ? combatFormulas.getMaxRangedDamage() : combatFormulas.getMaxMeleeDamage()) * damageModifier;
            int defence = 0;
            if (entity instanceof Npc)
                defence = ((Npc) entity).getCombat().getDefence(hitType, getMeleeAttackStyle());
            else if (entity instanceof Player)
                defence = ((Player) entity).getCombat().getCombatFormulas().getDefence(hitType, getMeleeAttackStyle());
            int accuracy = (int) (combatFormulas.getAccuracy(hitType, getMeleeAttackStyle()) * accuracyModifier);
            boolean blocked = !combatFormulas.hitSuccess(entity, hitType, defence, accuracy);
            HitEvent hitEvent = applyAttack(entity, blocked, (int) maxHit, accuracy, delay, null);
            if (hitEvent != null && special != null && special.getTargetGraphic() != null)
                entity.setGraphic(special.getTargetGraphic());
        }
        return true;
    }

    /**
     * Applies damage to a target entity.
     * 
     * @param target
     *            The target entity.
     * @param blocked
     *            if the hit was blocked.
     * @param maxHit
     *            The maximum amount of damage to inflict.
     * @param acc
     *            The accuracy of the hit.
     * @param delay
     *            The delay of the hit.
     * @param event
     *            if the hit event was already created, this parameter will be non-null and this hit should replace the
     *            event.
     * @return The hit event.
     */
    public HitEvent applyAttack(Entity target, boolean blocked, int maxHit, int acc, int delay, HitEvent event) {
        Hit.Type hitType = player.getEquipment().getWeaponDef().hasAmmo() ? Hit.Type.RANGED : Hit.Type.MELEE;
        int damage = blocked ? 0 : Utils.randomI(maxHit);
        if (!blocked && target instanceof Player) {
            Player targetPlayer = (Player) target;
            // Protection prayers take 40% off player hits.
            if ((hitType == Hit.Type.MELEE && targetPlayer.getPrayer().hasActive("protect from melee")) ||
                    (hitType == Hit.Type.RANGED && targetPlayer.getPrayer().hasActive("protect from missiles")))
                damage = (int) (damage * 0.6);
        }
        if (target instanceof Npc) {
            Npc npc = (Npc) target;
            damage = (int) npc.getCombat().getCombatScript().damageReceivedHook(damage, player, hitType, hitType);
            npc.getCombat().getCombatScript().opponentAttackedActions(player);
        }
        damage = (int) target.getController().damageReceivedHook(damage, player, hitType, hitType);
        damage = (int) player.getController().damageInflictedHook(damage, target, hitType, hitType);
        if (damage > target.getHitpoints())
            damage = target.getHitpoints();
        attackedActions(target);
        if (target.getAnimation() == null) {
            if (target instanceof Npc)
                target.setAnimation(((Npc) target).getDef().getBlockAnimation());
            else if (target instanceof Player)
                target.setAnimation(((Player) target).getCombat().getBlockAnimation());
        }
        HitEvent hitEvent = event != null ? event : new HitEvent(delay, target, player);
        hitEvent.setHit(new Hit(player, damage, 1, hitType));
        hitEvent.setDefenceBlocked(blocked);
        if (event == null)
            target.addHit(hitEvent);
        if (damage > 0) {
            player.setCombatLastDamage(0);
            target.addHitCount(player, damage);
            damageInflicted += damage;
            // 4 xp per damage to the style's skill (shared for controlled), 1.33 to hitpoints.
            int xpStyle = getXPStyle();
            if (xpStyle == SHARED) {
                player.getSkills().addXP(0, damage * 1.33);
                player.getSkills().addXP(1, damage * 1.33);
                player.getSkills().addXP(2, damage * 1.33);
            } else if (xpStyle == 4 && getWeaponAttackStyle() == ItemDef.WeaponAttackStyle.RANGED_LONGRANGE) {
                player.getSkills().addXP(4, damage * 2);
                player.getSkills().addXP(1, damage * 2);
            } else if (xpStyle != -1)
                player.getSkills().addXP(xpStyle, damage * 4);
            player.getSkills().addXP(3, damage * 1.33);
        }
        return hitEvent;
    }

    /**
     * Returns if this player can attack the target entity.
     * 
     * @param target
     *            The target entity to attack.
     * @param sendMessages
     *            if true, messages will be sent to the player to indicate why they cannot attack.
     * @param damageType
     *            The hit type of the attack.
     * @return if this player can attack the target entity.
     */
    public boolean canAttackEntity(Entity target, boolean sendMessages, Hit.Type damageType) {
        if (!canAttackEntityBase(target, damageType) || !canAttackEntityMultiCombat(target, sendMessages))
            return false;
        if (target instanceof Npc)
            return canAttackNPC((Npc) target, sendMessages, damageType);
        if (target instanceof Player)
            return canAttackPlayer((Player) target, sendMessages, damageType);
        return false;
    }
    
    public boolean canAttackEntityBase(Entity target, Hit.Type damageType) {
        return target != null && target != player && !target.isDead() && target.isVisible() &&
                !player.isDead() && player.getHeight() == target.getHeight();
    }
    
    public boolean canAttackEntityMultiCombat(Entity target, boolean sendMessages) {
        if (player.getController().inMultiCombat() && target.getController().inMultiCombat())
            return true;
        // In single combat, someone else fighting either side blocks the attack.
        Entity lastHitBy = player.getLastHitByEntity();
        if (lastHitBy != null && lastHitBy != target && player.getLastHitByDelay() < 16 && !lastHitBy.isDead()) {
            if (sendMessages)
                player.getGameEncoder().sendMessage("You are already in combat.");
            return false;
        }
        Entity targetLastHitBy = target.getLastHitByEntity();
        if (targetLastHitBy != null && targetLastHitBy != player && target.getLastHitByDelay() < 16 && !targetLastHitBy.isDead()) {
            if (sendMessages)
                player.getGameEncoder().sendMessage((target instanceof Npc ? "This monster" : "That player") + " is already in combat.");
            return false;
        }
        return true;
    }

    /**
     * Returns if this player can attack the target NPC.
     * 
     * @param target
     *            The target NPC.
     * @param sendMessages
     *            if true, messages will be sent to the player to indicate why they cannot attack.
     * @param damageType
     *            The hit type of the attack.
     * @return if this player can attack the target NPC.
     */
    public boolean canAttackNPC(Npc target, boolean sendMessages, Hit.Type damageType) {
        if (target.getDef().getSlayerLevel() > player.getController().getLevelForXP(18)) {
            if (sendMessages)
                player.getGameEncoder().sendMessage("You need a Slayer level of " + target.getDef().getSlayerLevel() + " to attack this monster.");
            return false;
        }
        return target.getCombat().canBeAttacked(player, sendMessages, damageType);
    }

    /**
     * Returns if this player can attack the target player.
     * 
     * @param target
     *            The target player.
     * @param sendMessages
     *            if true, messages will be sent to the player to indicate why they cannot attack.
     * @param damageType
     *            The hit type of the attack.
     * @return if this player can attack the target player.
     */
    public boolean canAttackPlayer(Player target, boolean sendMessages, Hit.Type damageType) {
        if (!player.getController().inWilderness() && !player.getController().inPvPWorld()) {
            if (sendMessages)
                player.getGameEncoder().sendMessage("You can't attack players here.");
            return false;
        }
        if (!target.getController().inWilderness() && !target.getController().inPvPWorld()) {
            if (sendMessages)
                player.getGameEncoder().sendMessage("That player is not in the wilderness.");
            return false;
        }
        if (!inWildernessLevelRange(target)) {
            if (sendMessages)
                player.getGameEncoder().sendMessage("Your level difference is too great to attack that player.");
            return false;
        }
        if (isRecentCombatantBlock(target)) {
            if (sendMessages)
                player.getGameEncoder().sendMessage("You have fought this player too recently.");
            return false;
        }
        return true;
    }

    /**
     * Calls the attack actions for this player.
     * 
     * @param attacker
     *            The attacking entity.
     */
    public void attackedActions(Entity attacker) {
        // attacker is the entity this player is attacking: both enter combat, and an attack on a
        // player who did not attack first skulls this player.
        player.setCombatDelay(16);
        attacker.setCombatDelay(16);
        attacker.setLastHitByDelay(0);
        attacker.setLastHitByEntity(player);
        player.getWidgetManager().removeInteractiveWidgets(true);
        if (attacker instanceof Player) {
            Player target = (Player) attacker;
            if (!attackedBy.contains(target.getID()) && !target.getCombat().getAttackedBy().contains(player.getID()))
                target.getCombat().getAttackedBy().add(player.getID());
            if (target.getCombat().getAttackedBy().contains(player.getID())) {
                if (pkSkullDelay == 0)
                    player.getAppearance().setSkullIcon(0);
                pkSkullDelay = SKULL_DELAY;
            }
            target.setAction(null);
        }
    }

    /**
     * Returns the attack range of this player's combat focus.
     * 
     * @return The attack range.
     */
    public int getAttackRange() {
        if (player.getMagic().getActiveSpell() != null)
            return 10;
        ItemDef weaponDef = player.getEquipment().getWeaponDef();
        int range = weaponDef.getAttackRange() > 0 ? weaponDef.getAttackRange() : 1;
        if (weaponDef.hasAmmo() && getWeaponAttackStyle() == ItemDef.WeaponAttackStyle.RANGED_LONGRANGE)
            range += 2;
        return Math.min(10, range);
    }
    
    /**
     * Returns the attack animation of this player's combat focus.
     * 
     * @return The attack animation.
     */
    public int getAttackAnimation() {
        ItemDef weaponDef = player.getEquipment().getWeaponDef();
        if (weaponDef.hasAmmo())
            return weaponDef.usesAmmo() ? 426 : 929;
        ItemDef.Bonus bonus = getMeleeAttackStyle();
        if (player.getEquipment().getWeaponID() == -1)
            return getWeaponAttackStyle() == ItemDef.WeaponAttackStyle.AGGRESSIVE_CRUSH ? 423 : 422;
        if (bonus == ItemDef.Bonus.ATTACK_STAB)
            return 386;
        if (bonus == ItemDef.Bonus.ATTACK_CRUSH)
            return 401;
        return 390;
    }
    
    /**
     * Returns the block animation of this player's combat focus.
     * 
     * @return The block animation.
     */
    public int getBlockAnimation() {
        if (player.getEquipment().getShieldID() != -1)
            return 1156;
        return 424;
    }

    /**
     * Drops all of this player's items.
     */
    public void dropAllItems() {
        Player killer = null;
        Entity lastHitBy = player.getLastHitByEntity();
        if (lastHitBy instanceof Player)
            killer = (Player) lastHitBy;
        Item[] lost = getItemLostOnDeath(null, killer);
        Item[] kept = getItemProtectedOnDeath(null);
        player.getInventory().clear();
        player.getEquipment().clear();
        for (Item item : kept)
            player.getInventory().addItem(item.getID(), item.getAmount());
        Tile tile = new Tile(player);
        for (Item item : lost)
            player.getController().addMapItem(item, tile, killer != null ? killer : player);
        player.getInventory().setUpdate(true);
        player.getEquipment().setUpdate(true);
        player.getEquipment().weaponUpdate(true);
    }

    /**
     * Gets all of this player's items that are not lost.
     * 
     * @param item
     *            Optional item to take into account.
     * @return All this player's items that are not lost.
     */
    public Item[] getItemProtectedOnDeath(Item item) {
        List<Item> items = getCarriedItems(item);
        int protectedCount = pkSkullDelay > 0 ? 0 : 3;
        if (player.getPrayer().hasActive("protect item"))
            protectedCount++;
        List<Item> kept = new ArrayList<>();
        for (Item carried : items) {
            if (kept.size() >= protectedCount)
                break;
            for (int i = 0; i < carried.getAmount() && kept.size() < protectedCount; i++)
                kept.add(new Item(carried.getID(), 1));
        }
        return kept.toArray(new Item[kept.size()]);
    }

    /**
     * Gets what items of this player will be dropped.
     * 
     * @param replace
     *            Optional item to take into account.
     * @param player
     *            Optional player involved.
     * @return The items that will be dropped.
     */
    public Item[] getItemLostOnDeath(Item replace, Player player) {
        List<Item> items = getCarriedItems(replace);
        List<Item> kept = new ArrayList<>(Arrays.asList(getItemProtectedOnDeath(replace)));
        List<Item> lost = new ArrayList<>();
        for (Item carried : items) {
            int amount = carried.getAmount();
            for (int i = 0; i < kept.size(); i++) {
                if (kept.get(i).getID() == carried.getID() && amount > 0) {
                    kept.remove(i--);
                    amount--;
                }
            }
            if (amount > 0)
                lost.add(new Item(carried.getID(), amount));
        }
        return lost.toArray(new Item[lost.size()]);
    }

    /**
     * Opens the 'items kept on death' interface.
     */
    public void openItemsKeptOnDeath() {
        Item[] kept = getItemProtectedOnDeath(null);
        Item[] lost = getItemLostOnDeath(null, null);
        player.getWidgetManager().sendInteractiveOverlay(4);
        player.getGameEncoder().sendMessage("Items kept on death: " + kept.length + ", items lost: " + lost.length +
                ", risked value: " + Utils.formatNumber(calculateRiskedValue()) + " coins.");
    }

    public int calculateRiskedValue() {
        return calculateRiskedValue(getItemProtectedOnDeath(null).length);
    }
    
    /**
     * This overload has an explicit count; the no-argument form above takes none. Both return int,
     * while the stored risked value further down is a long.
     */
    public int calculateRiskedValue(int protectedItemsAmount) {
        List<Item> items = getCarriedItems(null);
        long value = 0;
        int skipped = 0;
        for (Item item : items) {
            int amount = item.getAmount();
            while (skipped < protectedItemsAmount && amount > 0) {
                amount--;
                skipped++;
            }
            value += (long) ItemDef.getValue(item.getID()) * amount;
        }
        riskedValue = value;
        return (int) Math.min(Integer.MAX_VALUE, value);
    }

    /**
     * Sends the packet that locks the attack style on the screen.
     */
    public void sendAttackStyle() {
        player.getGameEncoder().setVarp(43, attackStyle);
    }

    /**
     * Sends the use special attack packet.
     */
    public void sendUsingSpecialAttack() {
        player.getGameEncoder().setVarp(301, usingSpecialAttack ? 1 : 0);
    }

    /**
     * Sends the packet that displays special attack amount.
     */
    public void sendSpecialAttackAmount() {
        player.getGameEncoder().setVarp(300, specialAttackAmount);
    }

    public int getAttackStyle() {
        return attackStyle;
    }

    /**
     * Sets this player's attack style.
     * 
     * @param style
     *            The attack style ID.
     */
    public void setAttackStyle(int style) {
        ItemDef.WeaponType weaponType = ItemDef.getWeaponType(player.getEquipment().getWeaponID());
        // A slot the weapon has no style for falls back to the first style.
        if (weaponType != null && (style < 0 || style >= weaponType.weaponAttackStyles.length ||
                weaponType.weaponAttackStyles[style] == null))
            style = 0;
        attackStyle = style;
        sendAttackStyle();
    }

    public int getXPStyle() {
        ItemDef.WeaponAttackStyle style = getWeaponAttackStyle();
        if (style == null || style.isControlled())
            return SHARED;
        return style.getSkill();
    }

    /**
     * Gets the melee attack style of this player.
     * 
     * @return The melee attack style
     */
    public ItemDef.Bonus getMeleeAttackStyle() {
        ItemDef.WeaponAttackStyle style = getWeaponAttackStyle();
        ItemDef.Bonus bonus = style != null ? style.getBonus() : null;
        if (bonus == ItemDef.Bonus.ATTACK_STAB || bonus == ItemDef.Bonus.ATTACK_SLASH || bonus == ItemDef.Bonus.ATTACK_CRUSH)
            return bonus;
        return ItemDef.Bonus.ATTACK_CRUSH;
    }

    public boolean shieldBlockingOnly() {
        // Dinh's bulwark blocks on its second style and cannot attack then.
        return player.getEquipment().getWeaponID() == 21015 && attackStyle == 1;
    }

    /**
     * Checks if this player can attack and sends the attack button appropriately to signify it.
     */
    public void checkWildernessInterface() {
        usingWildernessInterface = player.getController().inWilderness();
        player.getGameEncoder().sendPlayerOption(usingWildernessInterface ? "Attack" : "null", 2, true);
        bountyHunter.checkWildernessInterface();
    }

    /**
     * Returns if the target player combat level is in wilderness level range.
     * 
     * @param target
     *            The target player.
     * @return if the target player combat level is in wilderness level range.
     */
    public boolean inWildernessLevelRange(Player target) {
        if (player.getController().inPvPWorld() && !player.getController().inWilderness())
            return Math.abs(player.getSkills().getCombatLevel() - target.getSkills().getCombatLevel()) <= 15;
        int level = Math.min(player.getWildernessLevel(), target.getWildernessLevel());
        return Math.abs(player.getSkills().getCombatLevel() - target.getSkills().getCombatLevel()) <= level;
    }

    /**
     * Tries to activate a special attack.
     */
    public void activateSpecialAttack() {
        SpecialAttack special = SpecialAttack.getSpecialAttack(player.getEquipment().getWeaponID());
        if (special == null) {
            player.getGameEncoder().sendMessage("This weapon has no special attack.");
            setUsingSpecialAttack(false);
            return;
        }
        setUsingSpecialAttack(!usingSpecialAttack);
    }

    public boolean isRecentCombatantBlock(Player player) {
        // Killing the same player (or IP) again within 10 minutes is blocked.
        for (int i = 0; i < recentCombatants.size(); i++) {
            RecentCombatant recent = recentCombatants.get(i);
            if (recent.getMinutes() >= 10) {
                recentCombatants.remove(i--);
                continue;
            }
            if (recent.userID == player.getID() || recent.ip.equals(player.getIP()))
                return true;
        }
        return false;
    }

    public double getDropRate(int itemID, double rate) {
        return getDropRate(itemID, rate, null);
    }
    
    /**
     * Overload that also takes an NpcDef. getForcedDropRate and getDropRateMultiplier below have
     * the same item ID and NpcDef parameters.
     */
    public double getDropRate(int itemID, double rate, NPCDef def) {
        // Always drops keep their chance; every other chance is multiplied, up to 100%.
        if (rate >= 100)
            return rate;
        return Math.min(100, getForcedDropRate(itemID, rate, def));
    }
    
    public double getForcedDropRate(int itemID, double rate, NPCDef def) {
        return rate * getDropRateMultiplier(itemID, def);
    }
    
    public double getDropRateMultiplier(int itemID, NPCDef def) {
        double multiplier = def != null ? def.getDropRateMultiplier() : NPCDef.DROP_RATE_MULTIPLIER;
        if (dropRateBoost != null && !dropRateBoost.hasExpired())
            multiplier *= dropRateBoost.getMultiplier();
        return multiplier;
    }

    public boolean getAutoRetaliate() {
        return autoRetaliate;
    }

    public void setAutoRetaliate(boolean autoRetaliate) {
        this.autoRetaliate = autoRetaliate;
        player.getGameEncoder().setVarp(172, autoRetaliate ? 0 : 1);
    }

    public boolean getUsingSpecialAttack() {
        return usingSpecialAttack;
    }

    public void setUsingSpecialAttack(boolean specialAttack) {
        usingSpecialAttack = specialAttack;
        sendUsingSpecialAttack();
    }

    public int getSpecialAttackAmount() {
        return specialAttackAmount;
    }

    public void setSpecialAttackAmount(int amount) {
        specialAttackAmount = Math.max(0, Math.min(MAX_SPECIAL_ATTACK, amount));
        sendSpecialAttackAmount();
    }

    public CombatFormulas getCombatFormulas() {
        return combatFormulas;
    }

    public int getPKSkullDelay() {
        return pkSkullDelay;
    }

    public void setPKSkullDelay(int pkSkullDelay) {
        this.pkSkullDelay = pkSkullDelay;
        player.getAppearance().setSkullIcon(pkSkullDelay > 0 ? 0 : -1);
    }

    public boolean showKDR() {
        return showKDR;
    }

    public void setShowKDR(boolean showKDR) {
        this.showKDR = showKDR;
    }

    public int getKills() {
        return kills;
    }

    public void setKills(int kills) {
        this.kills = kills;
    }

    public int getDeaths() {
        return deaths;
    }

    public void setDeaths(int deaths) {
        this.deaths = deaths;
    }

    public double getKDR() {
        // With no deaths the kill count stands for the ratio.
        if (deaths == 0)
            return kills;
        return Math.round(kills * 100.0 / deaths) / 100.0;
    }

    /**
     * Gets the list of players that have attacked this player.
     * 
     * @return The list of players that have attacked this player.
     */
    public List<Integer> getAttackedBy() {
        return attackedBy;
    }

    public Map<String, NKillLog> getNPCKillCounts() {
        return npcKillCounts;
    }

    public void setNPCKillCounts(Map<String, NKillLog> npcKillCounts) {
        this.npcKillCounts = npcKillCounts != null ? npcKillCounts : new HashMap<>();
    }

    /**
     * Clears all NPC kills.
     */
    public void clearNPCKillCounts() {
        npcKillCounts.clear();
    }

    /**
     * Retrieves the NPC kill log. If no kill log exists, one will be created.
     * 
     * @return The NPC kill log.
     */
    public NKillLog getNPCKillLog() {
        return getNPCKillLog("");
    }

    /**
     * Retrieves the NPC with the given name's kill log. If no kill log exists, one will be created.
     * 
     * @param npcName
     *            The name of the NPC to get the kill log for.
     * @return The NPC kill log.
     */
    public NKillLog getNPCKillLog(String npcName) {
        NKillLog log = npcKillCounts.get(npcName);
        if (log == null)
            npcKillCounts.put(npcName, log = new NKillLog());
        return log;
    }

    /**
     * Retrieves the total kill count of the NPC with the specified name.
     * 
     * @param npcName
     *            The NPC to look for.
     * @return The total NPC kills for the NPC with the specified name.
     */
    public int getNPCKillCount(String npcName) {
        NKillLog log = npcKillCounts.get(npcName);
        return log != null ? log.getKillCount() : 0;
    }

    /**
     * Adds a kill to the specified NPC kill count.
     * 
     * @param npcName
     *            The name of the NPC that has been killed.
     * @param amount
     *            The total amount of kills for the NPC, only used if the NKillLog is not already initialized.
     */
    public void logNPCKill(String npcName, int amount) {
        getNPCKillLog(npcName).addKill();
    }

    /**
     * Logs the specified NPC's drops.
     * 
     * @param npcName
     *            The name of the NPC.
     * @param itemID
     *            The ID of the item.
     * @param amount
     *            The amount of the item.
     */
    public void logNPCItem(String npcName, int itemID, int amount) {
        getNPCKillLog(npcName).addItem(itemID, amount);
    }

    /**
     * Logs the specified NPC's drops.
     * 
     * @param npcName
     *            The name of the NPC.
     * @param npcID
     *            The ID of the NPC.
     * @param itemID
     *            The ID of the item.
     * @param total
     *            The total amount of kills for the NPC, only used if the NKillLog is not already initialized.
     */
    public void logNPCItem(String npcName, int npcID, int itemID, int total) {
        // This overload takes an extra npcID. Its last parameter is a kill total rather than an
        // item amount, so calls to the two logNPCItem overloads are not interchangeable.
        NKillLog log = npcKillCounts.get(npcName);
        if (log == null)
            npcKillCounts.put(npcName, log = new NKillLog());
        if (log.getKillCount() == 0)
            log.setKillCount(total);
        log.addItem(itemID, 1);
    }

    /**
     * Opens the NPC kill count interface, which lets players access the NPC kill logs.
     */
    public void openNPCKillCountList() {
        List<String> names = new ArrayList<>(npcKillCounts.keySet());
        names.sort(Comparator.naturalOrder());
        for (String name : names) {
            if (!name.isEmpty())
                player.getGameEncoder().sendMessage(name + ": " + Utils.formatNumber(getNPCKillCount(name)));
        }
    }

    /**
     * Opens the NPC kill count interface for a specified NPC.
     * 
     * @param npcID
     *            The NPC ID.
     */
    public void openNPCKillCountLog(int npcID) {
        String name = NPCDef.getNPCDef(npcID).getKillCountName();
        NKillLog log = npcKillCounts.get(name);
        player.getGameEncoder().sendMessage(name + " kill count: " + Utils.formatNumber(getNPCKillCount(name)));
        if (log == null)
            return;
        for (Map.Entry<Integer, Long> entry : log.getItems().entrySet())
            player.getGameEncoder().sendMessage(ItemDef.getName(entry.getKey()) + " x " + Utils.formatNumber(entry.getValue()));
    }

    /**
     * Opens the NPC rare loot interface, which lets players access the NPC kill logs.
     */
    public void openNPCRareLootList() {
        openNPCKillCountList();
    }

    /**
     * Opens the NPC rate loot interface.
     */
    public void openNPCRateLootTable(int npcID) {
        openNPCKillCountLog(npcID);
    }

    public BountyHunter getBountyHunter() {
        return bountyHunter;
    }

    public Barrows getBarrows() {
        return barrows;
    }

    public int getDamageInflicted() {
        return damageInflicted;
    }

    public void setDamageInflicted(int damageInflicted) {
        this.damageInflicted = damageInflicted;
    }

    public int getKillingSpree() {
        return killingSpree;
    }

    public void setKillingSpree(int killingSpree) {
        this.killingSpree = killingSpree;
    }

    public double getHighestKDR() {
        return highestKDR;
    }

    public void setHighestKDR(double highestKDR) {
        this.highestKDR = highestKDR;
    }

    public int getHighestKillingSpree() {
        return highestKillingSpree;
    }

    public void setHighestKillingSpree(int highestKillingSpree) {
        this.highestKillingSpree = highestKillingSpree;
    }

    public int getRecipeForDisasterStage() {
        return recipeForDisasterStage;
    }

    public void setRecipeForDisasterStage(int recipeForDisasterStage) {
        this.recipeForDisasterStage = recipeForDisasterStage;
    }

    public boolean getHorrorFromTheDeep() {
        return horrorFromTheDeep;
    }

    public void setHorrorFromTheDeep(boolean horrorFromTheDeep) {
        this.horrorFromTheDeep = horrorFromTheDeep;
    }

    public WarriorsGuild getWarriorsGuild() {
        return warriorsGuild;
    }

    public TzHaar getTzHaar() {
        return tzHaar;
    }

    public int getLegendsQuest() {
        return legendsQuest;
    }

    public void setLegendsQuest(int legendsQuest) {
        this.legendsQuest = legendsQuest;
    }

    public boolean isLegendsQuestComplete() {
        return legendsQuest == 2;
    }

    public boolean getMageArena() {
        return mageArena;
    }

    public void setMageArena(boolean mageArena) {
        this.mageArena = mageArena;
    }

    public boolean getMageArena2() {
        return mageArena2;
    }

    public void setMageArena2(boolean mageArena2) {
        this.mageArena2 = mageArena2;
    }

    public boolean getDreamMentor() {
        return dreamMentor;
    }

    public void setDreamMentor(boolean dreamMentor) {
        this.dreamMentor = dreamMentor;
    }

    public boolean getUsingWildernessInterface() {
        return usingWildernessInterface;
    }

    public void setUsingWildernessInterface(boolean usingWildernessInterface) {
        this.usingWildernessInterface = usingWildernessInterface;
    }

    public boolean getLostCity() {
        return lostCity;
    }

    public void setLostCity(boolean lostCity) {
        this.lostCity = lostCity;
    }

    public boolean getDragonSlayer() {
        return dragonSlayer;
    }

    public void setDragonSlayer(boolean dragonSlayer) {
        this.dragonSlayer = dragonSlayer;
    }

    public boolean getMonkeyMadness() {
        return monkeyMadness;
    }

    public void setMonkeyMadness(boolean monkeyMadness) {
        this.monkeyMadness = monkeyMadness;
    }

    public int getPestControlPoints() {
        return pestControlPoints;
    }

    public void setPestControlPoints(int pestControlPoints) {
        this.pestControlPoints = pestControlPoints;
    }

    public boolean getSaradominsLight() {
        return saradominsLight;
    }

    public void setSaradominsLight(boolean saradominLight) {
        this.saradominsLight = saradominLight;
    }

    public int getVestasSpearSpecial() {
        return vestasSpearSpecial;
    }

    public void setVestasSpearSpecial(int vestasSpearSpecial) {
        this.vestasSpearSpecial = vestasSpearSpecial;
    }

    /**
     * Holds an Event reference rather than a counter, unlike the Vesta's spear and throwing axe
     * specials around it, which are stored as ints.
     */
    public Event getMorrigansJavelinSpecial() {
        return morrigansJavelinSpecial;
    }

    public void setMorrigansJavelinSpecial(Event morrigansJavelinSpecialEvent) {
        this.morrigansJavelinSpecial = morrigansJavelinSpecialEvent;
    }

    public int getMorrigansThrowingAxeSpecial() {
        return morrigansThrowingAxeSpecial;
    }

    public void setMorrigansThrowingAxeSpecial(int morrigansThrowingAxeSpecial) {
        this.morrigansThrowingAxeSpecial = morrigansThrowingAxeSpecial;
    }

    public int getHauntedMine() {
        return hauntedMine;
    }

    public void setHauntedMine(int hauntedMine) {
        this.hauntedMine = hauntedMine;
    }

    public int getTotalKills() {
        return totalKills;
    }

    public void setTotalKills(int totalKills) {
        this.totalKills = totalKills;
    }

    public int getTotalDeaths() {
        return totalDeaths;
    }

    public EloRating getElo() {
        return elo;
    }

    public ItemList getItemCollection() {
        return itemCollection;
    }

    public int getDinhsBulwarkDelay() {
        return dinhsBulwarkDelay;
    }

    public void setDinhsBulwarkDelay(int dinhsBulwarkDelay) {
        this.dinhsBulwarkDelay = dinhsBulwarkDelay;
    }

    public int getRejuvenationSpecialAttackDelay() {
        return rejuvenationSpecialAttackDelay;
    }

    public void setRejuvenationSpecialAttackDelay(int delay) {
        rejuvenationSpecialAttackDelay = delay;
    }

    public int getStunImmunity() {
        return stunImmunity;
    }

    public void setStunImmunity(int delay) {
        stunImmunity = delay;
    }

    public int getHotZoneKills() {
        return hotZoneKills;
    }

    public void setHotZoneKills(int hotZoneKills) {
        this.hotZoneKills = hotZoneKills;
    }

    public int getRapidSpecialAttackBuffer() {
        return rapidSpecialAttackBuffer;
    }

    public void setRapidSpecialAttackBuffer(int rapidSpecialAttackBuffer) {
        this.rapidSpecialAttackBuffer = rapidSpecialAttackBuffer;
    }

    public DropRateBoost getDropRateBoost() {
        return dropRateBoost;
    }

    public void setDropRateBoost(DropRateBoost dropRateBoost) {
        this.dropRateBoost = dropRateBoost;
    }

    public boolean isUsingRiskBrackets() {
        return usingRiskBrackets;
    }

    public void setUsingRiskBrackets(boolean usingRiskBrackets) {
        this.usingRiskBrackets = usingRiskBrackets;
    }

    /**
     * Stored as a long. Any int, including every value calculateRiskedValue can return, widens
     * into it without loss.
     */
    public long getRiskedValue() {
        return riskedValue;
    }

    public void setRiskedValue(long riskedValue) {
        this.riskedValue = riskedValue;
    }

    public EdgevilleBlacklist getEdgevilleBlacklist() {
        return edgevilleBlacklist;
    }

    /**
     * Gets the weapon attack style of the selected attack style slot.
     */
    private ItemDef.WeaponAttackStyle getWeaponAttackStyle() {
        ItemDef.WeaponType weaponType = ItemDef.getWeaponType(player.getEquipment().getWeaponID());
        if (weaponType == null)
            weaponType = ItemDef.WeaponType.TYPE_0;
        if (attackStyle < 0 || attackStyle >= weaponType.weaponAttackStyles.length)
            return weaponType.weaponAttackStyles[0];
        return weaponType.weaponAttackStyles[attackStyle];
    }

    /**
     * Gets the carried (inventory and worn) items, most valuable first.
     */
    private List<Item> getCarriedItems(Item item) {
        List<Item> items = new ArrayList<>();
        for (Item carried : player.getInventory())
            if (carried != null && carried.getID() != -1)
                items.add(carried);
        for (Item carried : player.getEquipment())
            if (carried != null && carried.getID() != -1)
                items.add(carried);
        if (item != null)
            items.add(item);
        items.sort((i1, i2) -> Integer.compare(ItemDef.getValue(i2.getID()), ItemDef.getValue(i1.getID())));
        return items;
    }

}
