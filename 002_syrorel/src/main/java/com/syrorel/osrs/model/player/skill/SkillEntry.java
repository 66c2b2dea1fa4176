package com.syrorel.osrs.model.player.skill;

import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.RandomItem;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * No constructor is declared, so the implicit public one works, but every method then throws.
 */
public class SkillEntry {
	
	/**
	 * Throws for every itemId, so no entry can be asked whether it uses a tool.
	 */
	public boolean usesTool(int itemId) {
		throw new RuntimeException();
	}
	
	public Item getTool() {
		throw new RuntimeException();
	}
	
	public RandomItem getConsume() {
		throw new RuntimeException();
	}
	
	public RandomItem getCreate() {
		throw new RuntimeException();
	}
	
	/**
	 * Throws on every call, so no random result is drawn.
	 */
	public Item getRandomCreate() {
		throw new RuntimeException();
	}
	
	public RandomItem getFailedCreate() {
		throw new RuntimeException();
	}
	
	/**
	 * Throws before the id is used, whether or not any variable was set.
	 */
	public int getVariable(int id) {
		throw new RuntimeException();
	}
	
	public SkillTemporaryMapObject getTemporaryMapObject(int modelId) {
		throw new RuntimeException();
	}
	
	/**
	 * No constructor is declared, so "new SkillEntryBuilder()" works, but each setter throws on
	 * first use.
	 */
	public static class SkillEntryBuilder {
		
		
		/**
		 * A fluent chain stops at its first setter; later calls in the chain never run.
		 */
		public SkillEntryBuilder level(int level) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder experience(int experience) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder animation(int animation) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder graphic(Graphic graphic) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder pet(SkillPet pet) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder widgetId(int widgetId) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder tool(Item tool) {
			throw new RuntimeException();
		}
		
		/**
		 * The collection is never read, so an empty or null collection makes no difference.
		 */
		public SkillEntryBuilder tools(Collection<? extends Item> tools) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder clearTools() {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder consume(RandomItem consume) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder consumes(Collection<? extends RandomItem> consumes) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder clearConsumes() {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder create(RandomItem create) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder creates(Collection<? extends RandomItem> creates) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder clearCreates() {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder randomCreate(RandomItem create) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder randomCreates(Collection<? extends RandomItem> creates) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder clearRandomCreates() {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder failedCreate(RandomItem failedCreate) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder failedCreates(Collection<? extends RandomItem> failedCreates) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder clearFailedCreates() {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder npc(SkillModel npc) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder npcs(Collection<? extends SkillModel> npcs) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder clearNpcs() {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder mapObject(SkillModel mapObject) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder mapObjects(Collection<? extends SkillModel> mapObjects) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder clearMapObjects() {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder widgetOnMapObject(Integer mapObject) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder widgetOnMapObjects(Collection<? extends Integer> mapObjects) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder clearWidgetOnMapObjects() {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder npcProtector(SkillNpcProtector npcProtector) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder npcProtectors(Collection<? extends SkillNpcProtector> npcProtectors) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder clearNpcProtectors() {
			throw new RuntimeException();
		}
		
		/**
		 * Neither boxed argument is read, so a null levelId or levelIndex fails the same way.
		 */
		public SkillEntryBuilder extraLevel(Integer levelId, Integer levelIndex) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder extraLevels(Map<? extends Integer, ? extends Integer> extraLevel) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder clearExtraLevels() {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder clueChance(int clueChance) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder alwaysMake1(boolean alwaysMake1) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder failedHit(Hit failedHit) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder failFactor(int failFactor) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder temporaryMapObject(SkillTemporaryMapObject temporaryMapObject) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder temporaryMapObjects(Collection<? extends SkillTemporaryMapObject> temporaryMapObjects) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder clearTemporaryMapObjects() {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder delay(int delay) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder variable(Integer variable, Integer value) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder variables(Map<? extends Integer, ? extends Integer> variables) {
			throw new RuntimeException();
		}
		
		public SkillEntryBuilder clearVariables() {
			throw new RuntimeException();
		}
		
		/**
		 * Always throws, so no SkillEntry is produced through the builder.
		 */
		public SkillEntry build() {
			throw new RuntimeException();
		}
		
		/**
		 * Overrides Object.toString, so string concatenation, printing or logging a builder
		 * throws.
		 */
		@Override
		public String toString() {
			throw new RuntimeException();
		}
		
	}
	
	/**
	 * Each getter below throws RuntimeException and returns no value, default or otherwise.
	 */
	public int getLevel() {
		throw new RuntimeException();
	}
	
	public int getExperience() {
		throw new RuntimeException();
	}
	
	public int getAnimation() {
		throw new RuntimeException();
	}
	
	public Graphic getGraphic() {
		throw new RuntimeException();
	}
	
	public SkillPet getPet() {
		throw new RuntimeException();
	}
	
	public int getWidgetId() {
		throw new RuntimeException();
	}
	
	/**
	 * No list is returned, neither empty nor null, so iterating callers fail at the call.
	 */
	public List<Item> getTools() {
		throw new RuntimeException();
	}
	
	public List<RandomItem> getConsumes() {
		throw new RuntimeException();
	}
	
	public List<RandomItem> getCreates() {
		throw new RuntimeException();
	}
	
	public List<RandomItem> getRandomCreates() {
		throw new RuntimeException();
	}
	
	public List<RandomItem> getFailedCreates() {
		throw new RuntimeException();
	}
	
	public List<SkillModel> getNpcs() {
		throw new RuntimeException();
	}
	
	public List<SkillModel> getMapObjects() {
		throw new RuntimeException();
	}
	
	public List<Integer> getWidgetOnMapObjects() {
		throw new RuntimeException();
	}
	
	public List<SkillNpcProtector> getNpcProtectors() {
		throw new RuntimeException();
	}
	
	/**
	 * Throws, so no map is ever handed out, mutable or not.
	 */
	public Map<Integer, Integer> getExtraLevels() {
		throw new RuntimeException();
	}
	
	public int getClueChance() {
		throw new RuntimeException();
	}
	
	public boolean isAlwaysMake1() {
		throw new RuntimeException();
	}
	
	public Hit getFailedHit() {
		throw new RuntimeException();
	}
	
	public int getFailFactor() {
		throw new RuntimeException();
	}
	
	public List<SkillTemporaryMapObject> getTemporaryMapObjects() {
		throw new RuntimeException();
	}
	
	public int getDelay() {
		throw new RuntimeException();
	}
	
	public Map<Integer, Integer> getVariables() {
		throw new RuntimeException();
	}
	
	/**
	 * Throws, so this static entry point never yields a builder.
	 */
	public static SkillEntryBuilder builder() {
		throw new RuntimeException();
	}
	
}
