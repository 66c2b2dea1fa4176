/*
 * Holds the fixed data of one skill action and the builder that makes it. SkillEntryBuilder
 * collects values in mutable lists and maps, and build copies them into read-only ones on a fresh
 * SkillEntry, so later builder changes don't reach entries already built. SkillContainer reads the
 * entries: findEntries matches clicks against the npc, map object, tool and consume lists;
 * canDoAction checks levels, tools and consumes; and doAction uses the creates, experience, fail
 * factor and the rest.
 */
package com.syrorel.osrs.model.player.skill;

import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.RandomItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A skill action's data. Entries are made through builder(); the lists and maps are read-only.
 */
public class SkillEntry {
	
	/**
	 * Required level in the container's skill; canDoAction compares the player's current level
	 * with it.
	 */
	private int level;
	/**
	 * Experience per success, before experienceHook changes it.
	 */
	private int experience;
	/**
	 * Animation id; 0 or less plays none.
	 */
	private int animation;
	private Graphic graphic;
	private SkillPet pet;
	/**
	 * A widget id of 0 or less matches any widget in findEntries.
	 */
	private int widgetId;
	/**
	 * Any one of these tools allows the action; only the first is named in the missing-tool
	 * message.
	 */
	private List<Item> tools;
	/**
	 * Each consume is checked for and deleted by its fixed getAmount, on success and failure
	 * alike.
	 */
	private List<RandomItem> consumes;
	/**
	 * Every fixed create is given on success, each with getRandomAmount.
	 */
	private List<RandomItem> creates;
	/**
	 * One item is drawn from these per success, in addition to the fixed creates.
	 */
	private List<RandomItem> randomCreates;
	/**
	 * Given in place of creates when the action fails.
	 */
	private List<RandomItem> failedCreates;
	private List<SkillModel> npcs;
	private List<SkillModel> mapObjects;
	/**
	 * Map object ids an item may be used on even without a matching model in mapObjects.
	 */
	private List<Integer> widgetOnMapObjects;
	private List<SkillNpcProtector> npcProtectors;
	/**
	 * Skill id to required level, checked after the main level.
	 */
	private Map<Integer, Integer> extraLevels;
	/**
	 * A 1-in-clueChance roll per success, before clueChanceHook; 0 or less never rolls.
	 */
	private int clueChance;
	/**
	 * When true, a lone matching entry starts for 1 run instead of getDefaultMakeAmount.
	 */
	private boolean alwaysMake1;
	private Hit failedHit;
	/**
	 * 0 means no chance failure; for example, 30 at level 29 gives 30 successes in 60.
	 */
	private int failFactor;
	private List<SkillTemporaryMapObject> temporaryMapObjects;
	/**
	 * Ticks between runs; 0 or less gives the default of 4 in getEventTick.
	 */
	private int delay;
	/**
	 * Values a container reads by id through getVariable.
	 */
	private Map<Integer, Integer> variables;
	
	/**
	 * Whether any of the tools has the item id.
	 */
	public boolean usesTool(int itemId) {
		// findEntries uses this to count a clicked item as used by the entry; only ids are
		// compared.
		for (Item tool : tools) {
			if (tool.getID() == itemId)
				return true;
		}
		return false;
	}
	
	public Item getTool() {
		// First tool or null; canDoAction uses it for the missing-tool message.
		return tools.isEmpty() ? null : tools.get(0);
	}
	
	public RandomItem getConsume() {
		return consumes.isEmpty() ? null : consumes.get(0);
	}
	
	public RandomItem getCreate() {
		// First create or null. openMakeX shows its id, and findEntryFromCreate and canDoAction's
		// space check use it.
		return creates.isEmpty() ? null : creates.get(0);
	}
	
	/**
	 * Draws one of the random creates by weight, or null if there are none.
	 */
	public Item getRandomCreate() {
		// A new array is built from the list on each call, and each call draws again, so two calls
		// can return different items.
		return randomCreates.isEmpty() ? null : RandomItem.getItem(randomCreates.toArray(new RandomItem[randomCreates.size()]));
	}
	
	public RandomItem getFailedCreate() {
		return failedCreates.isEmpty() ? null : failedCreates.get(0);
	}
	
	/**
	 * The variable with the id, or -1 if it is not set.
	 */
	public int getVariable(int id) {
		// A variable set to -1 reads the same as an unset one.
		return variables.containsKey(id) ? variables.get(id) : -1;
	}
	
	public SkillTemporaryMapObject getTemporaryMapObject(int modelId) {
		// Returns the first object with the given id, or null when none has it.
		for (SkillTemporaryMapObject temporaryMapObject : temporaryMapObjects) {
			if (temporaryMapObject.getId() == modelId)
				return temporaryMapObject;
		}
		return null;
	}
	
	/**
	 * No constructor is declared, so "new SkillEntryBuilder()" works as well as builder().
	 */
	public static class SkillEntryBuilder {
		
		/**
		 * Numbers start at 0, objects at null and each list or map empty, so an unset level
		 * requires 0 and an unset widget id matches any widget.
		 */
		private int level;
		private int experience;
		private int animation;
		private Graphic graphic;
		private SkillPet pet;
		private int widgetId;
		private List<Item> tools = new ArrayList<>();
		private List<RandomItem> consumes = new ArrayList<>();
		private List<RandomItem> creates = new ArrayList<>();
		private List<RandomItem> randomCreates = new ArrayList<>();
		private List<RandomItem> failedCreates = new ArrayList<>();
		private List<SkillModel> npcs = new ArrayList<>();
		private List<SkillModel> mapObjects = new ArrayList<>();
		private List<Integer> widgetOnMapObjects = new ArrayList<>();
		private List<SkillNpcProtector> npcProtectors = new ArrayList<>();
		private Map<Integer, Integer> extraLevels = new HashMap<>();
		private int clueChance;
		private boolean alwaysMake1;
		private Hit failedHit;
		private int failFactor;
		private List<SkillTemporaryMapObject> temporaryMapObjects = new ArrayList<>();
		private int delay;
		private Map<Integer, Integer> variables = new HashMap<>();
		
		/**
		 * Each setter returns the builder, so calls can be chained.
		 */
		public SkillEntryBuilder level(int level) {
			this.level = level;
			return this;
		}
		
		public SkillEntryBuilder experience(int experience) {
			this.experience = experience;
			return this;
		}
		
		public SkillEntryBuilder animation(int animation) {
			this.animation = animation;
			return this;
		}
		
		public SkillEntryBuilder graphic(Graphic graphic) {
			this.graphic = graphic;
			return this;
		}
		
		public SkillEntryBuilder pet(SkillPet pet) {
			this.pet = pet;
			return this;
		}
		
		public SkillEntryBuilder widgetId(int widgetId) {
			this.widgetId = widgetId;
			return this;
		}
		
		public SkillEntryBuilder tool(Item tool) {
			// Lists keep order and duplicates, so a consume added twice is checked and deleted
			// twice.
			tools.add(tool);
			return this;
		}
		
		/**
		 * Adds every tool of the collection.
		 */
		public SkillEntryBuilder tools(Collection<? extends Item> tools) {
			// A null collection makes addAll throw NullPointerException.
			this.tools.addAll(tools);
			return this;
		}
		
		public SkillEntryBuilder clearTools() {
			// The clear methods let one builder be reused: build, clear, add again, build again.
			tools.clear();
			return this;
		}
		
		public SkillEntryBuilder consume(RandomItem consume) {
			consumes.add(consume);
			return this;
		}
		
		public SkillEntryBuilder consumes(Collection<? extends RandomItem> consumes) {
			this.consumes.addAll(consumes);
			return this;
		}
		
		public SkillEntryBuilder clearConsumes() {
			consumes.clear();
			return this;
		}
		
		public SkillEntryBuilder create(RandomItem create) {
			creates.add(create);
			return this;
		}
		
		public SkillEntryBuilder creates(Collection<? extends RandomItem> creates) {
			this.creates.addAll(creates);
			return this;
		}
		
		public SkillEntryBuilder clearCreates() {
			creates.clear();
			return this;
		}
		
		public SkillEntryBuilder randomCreate(RandomItem create) {
			randomCreates.add(create);
			return this;
		}
		
		public SkillEntryBuilder randomCreates(Collection<? extends RandomItem> creates) {
			this.randomCreates.addAll(creates);
			return this;
		}
		
		public SkillEntryBuilder clearRandomCreates() {
			randomCreates.clear();
			return this;
		}
		
		public SkillEntryBuilder failedCreate(RandomItem failedCreate) {
			failedCreates.add(failedCreate);
			return this;
		}
		
		public SkillEntryBuilder failedCreates(Collection<? extends RandomItem> failedCreates) {
			this.failedCreates.addAll(failedCreates);
			return this;
		}
		
		public SkillEntryBuilder clearFailedCreates() {
			failedCreates.clear();
			return this;
		}
		
		public SkillEntryBuilder npc(SkillModel npc) {
			npcs.add(npc);
			return this;
		}
		
		public SkillEntryBuilder npcs(Collection<? extends SkillModel> npcs) {
			this.npcs.addAll(npcs);
			return this;
		}
		
		public SkillEntryBuilder clearNpcs() {
			npcs.clear();
			return this;
		}
		
		public SkillEntryBuilder mapObject(SkillModel mapObject) {
			mapObjects.add(mapObject);
			return this;
		}
		
		public SkillEntryBuilder mapObjects(Collection<? extends SkillModel> mapObjects) {
			this.mapObjects.addAll(mapObjects);
			return this;
		}
		
		public SkillEntryBuilder clearMapObjects() {
			mapObjects.clear();
			return this;
		}
		
		public SkillEntryBuilder widgetOnMapObject(Integer mapObject) {
			widgetOnMapObjects.add(mapObject);
			return this;
		}
		
		public SkillEntryBuilder widgetOnMapObjects(Collection<? extends Integer> mapObjects) {
			this.widgetOnMapObjects.addAll(mapObjects);
			return this;
		}
		
		public SkillEntryBuilder clearWidgetOnMapObjects() {
			widgetOnMapObjects.clear();
			return this;
		}
		
		public SkillEntryBuilder npcProtector(SkillNpcProtector npcProtector) {
			npcProtectors.add(npcProtector);
			return this;
		}
		
		public SkillEntryBuilder npcProtectors(Collection<? extends SkillNpcProtector> npcProtectors) {
			this.npcProtectors.addAll(npcProtectors);
			return this;
		}
		
		public SkillEntryBuilder clearNpcProtectors() {
			npcProtectors.clear();
			return this;
		}
		
		/**
		 * Adds an extra level requirement: skill levelId at level levelIndex.
		 */
		public SkillEntryBuilder extraLevel(Integer levelId, Integer levelIndex) {
			// A second call with the same skill id replaces the earlier level.
			extraLevels.put(levelId, levelIndex);
			return this;
		}
		
		public SkillEntryBuilder extraLevels(Map<? extends Integer, ? extends Integer> extraLevel) {
			extraLevels.putAll(extraLevel);
			return this;
		}
		
		public SkillEntryBuilder clearExtraLevels() {
			extraLevels.clear();
			return this;
		}
		
		public SkillEntryBuilder clueChance(int clueChance) {
			this.clueChance = clueChance;
			return this;
		}
		
		public SkillEntryBuilder alwaysMake1(boolean alwaysMake1) {
			this.alwaysMake1 = alwaysMake1;
			return this;
		}
		
		public SkillEntryBuilder failedHit(Hit failedHit) {
			this.failedHit = failedHit;
			return this;
		}
		
		public SkillEntryBuilder failFactor(int failFactor) {
			this.failFactor = failFactor;
			return this;
		}
		
		public SkillEntryBuilder temporaryMapObject(SkillTemporaryMapObject temporaryMapObject) {
			temporaryMapObjects.add(temporaryMapObject);
			return this;
		}
		
		public SkillEntryBuilder temporaryMapObjects(Collection<? extends SkillTemporaryMapObject> temporaryMapObjects) {
			this.temporaryMapObjects.addAll(temporaryMapObjects);
			return this;
		}
		
		public SkillEntryBuilder clearTemporaryMapObjects() {
			temporaryMapObjects.clear();
			return this;
		}
		
		public SkillEntryBuilder delay(int delay) {
			this.delay = delay;
			return this;
		}
		
		public SkillEntryBuilder variable(Integer variable, Integer value) {
			// Setting the same variable again replaces its value.
			variables.put(variable, value);
			return this;
		}
		
		public SkillEntryBuilder variables(Map<? extends Integer, ? extends Integer> variables) {
			this.variables.putAll(variables);
			return this;
		}
		
		public SkillEntryBuilder clearVariables() {
			variables.clear();
			return this;
		}
		
		/**
		 * Builds the entry with read-only copies of the lists and maps.
		 */
		public SkillEntry build() {
			// SkillEntry declares no constructor, so the default one makes an empty entry that the
			// lines below fill.
			SkillEntry entry = new SkillEntry();
			entry.level = level;
			entry.experience = experience;
			entry.animation = animation;
			entry.graphic = graphic;
			entry.pet = pet;
			entry.widgetId = widgetId;
			// Each list is copied before it is wrapped, so the entry doesn't share it with the
			// builder; changing the entry's list throws UnsupportedOperationException.
			entry.tools = Collections.unmodifiableList(new ArrayList<>(tools));
			entry.consumes = Collections.unmodifiableList(new ArrayList<>(consumes));
			entry.creates = Collections.unmodifiableList(new ArrayList<>(creates));
			entry.randomCreates = Collections.unmodifiableList(new ArrayList<>(randomCreates));
			entry.failedCreates = Collections.unmodifiableList(new ArrayList<>(failedCreates));
			entry.npcs = Collections.unmodifiableList(new ArrayList<>(npcs));
			entry.mapObjects = Collections.unmodifiableList(new ArrayList<>(mapObjects));
			entry.widgetOnMapObjects = Collections.unmodifiableList(new ArrayList<>(widgetOnMapObjects));
			entry.npcProtectors = Collections.unmodifiableList(new ArrayList<>(npcProtectors));
			entry.extraLevels = Collections.unmodifiableMap(new HashMap<>(extraLevels));
			entry.clueChance = clueChance;
			entry.alwaysMake1 = alwaysMake1;
			entry.failedHit = failedHit;
			entry.failFactor = failFactor;
			entry.temporaryMapObjects = Collections.unmodifiableList(new ArrayList<>(temporaryMapObjects));
			entry.delay = delay;
			entry.variables = Collections.unmodifiableMap(new HashMap<>(variables));
			return entry;
		}
		
		/**
		 * Overrides Object.toString to list the values set so far.
		 */
		@Override
		public String toString() {
			return "SkillEntry.SkillEntryBuilder(level=" + level + ", experience=" + experience + ", animation=" + animation + ", graphic=" + graphic + ", pet=" + pet + ", widgetId=" + widgetId + ", tools=" + tools + ", consumes=" + consumes + ", creates=" + creates + ", randomCreates=" + randomCreates + ", failedCreates=" + failedCreates + ", npcs=" + npcs + ", mapObjects=" + mapObjects + ", widgetOnMapObjects=" + widgetOnMapObjects + ", npcProtectors=" + npcProtectors + ", extraLevels=" + extraLevels + ", clueChance=" + clueChance + ", alwaysMake1=" + alwaysMake1 + ", failedHit=" + failedHit + ", failFactor=" + failFactor + ", temporaryMapObjects=" + temporaryMapObjects + ", delay=" + delay + ", variables=" + variables + ")";
		}
		
	}
	
	/**
	 * The getters return the values given to the builder.
	 */
	public int getLevel() {
		return level;
	}
	
	public int getExperience() {
		return experience;
	}
	
	public int getAnimation() {
		return animation;
	}
	
	public Graphic getGraphic() {
		return graphic;
	}
	
	public SkillPet getPet() {
		return pet;
	}
	
	public int getWidgetId() {
		return widgetId;
	}
	
	/**
	 * The lists are never null; an entry built without any gets an empty one.
	 */
	public List<Item> getTools() {
		return tools;
	}
	
	public List<RandomItem> getConsumes() {
		return consumes;
	}
	
	public List<RandomItem> getCreates() {
		return creates;
	}
	
	public List<RandomItem> getRandomCreates() {
		return randomCreates;
	}
	
	public List<RandomItem> getFailedCreates() {
		return failedCreates;
	}
	
	public List<SkillModel> getNpcs() {
		return npcs;
	}
	
	public List<SkillModel> getMapObjects() {
		return mapObjects;
	}
	
	public List<Integer> getWidgetOnMapObjects() {
		return widgetOnMapObjects;
	}
	
	public List<SkillNpcProtector> getNpcProtectors() {
		return npcProtectors;
	}
	
	/**
	 * The map is read-only.
	 */
	public Map<Integer, Integer> getExtraLevels() {
		return extraLevels;
	}
	
	public int getClueChance() {
		return clueChance;
	}
	
	public boolean isAlwaysMake1() {
		return alwaysMake1;
	}
	
	public Hit getFailedHit() {
		return failedHit;
	}
	
	public int getFailFactor() {
		return failFactor;
	}
	
	public List<SkillTemporaryMapObject> getTemporaryMapObjects() {
		return temporaryMapObjects;
	}
	
	public int getDelay() {
		return delay;
	}
	
	public Map<Integer, Integer> getVariables() {
		return variables;
	}
	
	/**
	 * Starts a new entry.
	 */
	public static SkillEntryBuilder builder() {
		return new SkillEntryBuilder();
	}
	
}
