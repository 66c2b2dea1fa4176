package com.syrorel.osrs.io.cache;

/**
 *	Enums denoting the ID's for certain specific widgets.
 * 
 *
 */
public final class WidgetChild {
	
	/**
	 * Method to get the ID of the widgets from a given enum
	 * 
	 *
	 */
	public interface Child {
		
		/**
		 * The id of the widget.
		 * 
		 * @return
		 * 		The integer ID
		 */
		public int getID();
	}
	
	/**
	 *	Implementation for all viewport types.
	 *	
	 *	<br><br>
	 *	<b><i>This is a parent enum class.</i></b>
	 *
	 *
	 */
	public interface Viewport {
		
		/**
		 * Gets the viewport ID represented as an integer. This provides a universal childID, provided by the parent, representing the viewport group.
		 * 
		 * @return
		 * 		The viewport ID
		 */
		public int getID();
		
		/**
		 * Gets the container of the viewport, referring to the main displays child element. 
		 * 
		 * @return
		 * 		The {@link ViewportContainer}
		 */
		public ViewportContainer getContainerChild();
		
		/**
		 * Gets the {@link ViewportIcon} representative of this entities children.
		 * 
		 * @return
		 * 		The {@link ViewportIcon}
		 */
		public ViewportIcon getIcon();
		
		/**
		 * Returns the viewport of the parent group. This is inputed as groupID and childID and outputed as the Viewport.
		 * 
		 * @param viewportID
		 * 		The ID of the viewport
		 * 
		 * @param containerChildID
		 * 		The container that the viewport resides in
		 * 
		 * @return
		 * 		The {@link Viewport}
		 */
		public static Viewport get(int viewportID, ViewportContainer containerChildID) {
			// A chatbox or quest overlay container is returned as its own viewport for any ID
			// except -1. With -1 it falls through and yields null.
			if (viewportID != -1) {
				if (containerChildID == ViewportContainer.CHATBOX_OVERLAY)
					return ViewportContainer.CHATBOX_OVERLAY;
				else if (containerChildID == ViewportContainer.QUEST_OVERLAY)
					return ViewportContainer.QUEST_OVERLAY;
			}
			// 548, 161 and 164 select the fixed, boxed and lined lookups; any other ID returns
			// null.
			if (viewportID == 548)
				return FixedViewport.getByContainer(containerChildID);
			else if (viewportID == 161)
				return ResizeableBoxViewport.getByContainer(containerChildID);
			else if (viewportID == 164)
				return ResizeableLineViewport.getByContainer(containerChildID);
			return null;
		}
		
	}
	
	/**
	 * {@link Viewport} container that may specifically override the default viewport elements.<br><br>
	 * 
	 * <b><i>This enum does not work with multi-viewport elements.</i></b>
	 * 
	 * @see {@link ViewportContainer#getDefaultGroupID()}
	 * 
	 *
	 */
	public enum ViewportContainer implements Child, Viewport {
		CHATBOX_OVERLAY,
		QUEST_OVERLAY,
		MINIMAP_ORB,
		COMBAT,
		WELCOME,
		WORLD_MAP,
		OVERLAY,
		FULL_OVERLAY,
		INTERACTIVE_OVERLAY,
		INVENTORY_OVERLAY,
		
		;
		
		/**
		 * Gets the default widget ID for this container regardless of the viewport.
		 * 
		 * @return
		 * 		The group or child ID.
		 */
		public int getDefaultGroupID() {
			// The quest tab shows its main panel, 399, until another is sent. MINIMAP_ORB returns
			// an ordinal, 1, so reordering constants changes it. 842 is reached only by a
			// constant not listed here.
			if (this == CHATBOX_OVERLAY)
				return 407;
			if (this == QUEST_OVERLAY)
				return 399;
			if (this == MINIMAP_ORB)
				return ViewportContainer.QUEST_OVERLAY.ordinal();
			// The welcome screen, world map and overlays show nothing until one is sent.
			if (this == WELCOME || this == WORLD_MAP || this == OVERLAY || this == FULL_OVERLAY
					|| this == INTERACTIVE_OVERLAY || this == INVENTORY_OVERLAY)
				return -1;
			return 842;
		}
		
		/**
		 * {@inheritDoc}
		 * 
		 *	Gets the widget ID of this {@link Viewport} for use in interface swap or open functionality.
		 */
		@Override
		public int getID() {
			// The fallback is MINIMAP_ORB's ordinal, 2, so it also depends on declaration order.
			if (this == CHATBOX_OVERLAY)
				return 0;
			if (this == QUEST_OVERLAY)
				return 842;
			if (this == MINIMAP_ORB)
				return 580;
			return ViewportContainer.MINIMAP_ORB.ordinal();
		}

		/**
		 * {@inheritDoc}
		 * 
		 *	Returns <u>this</u> {@link ViewportContainer} for all containers.
		 */
		@Override
		public ViewportContainer getContainerChild() {
			return this;
		}

		/**
		 * {@inheritDoc}
		 * 
		 *	Returns the first {@link ViewportIcon} for all containers.
		 */
		@Override
		public ViewportIcon getIcon() {
			// Always VIEWPORT while it remains the first icon constant.
			return ViewportIcon.values()[0];
		}
		
	}
	
	/**
	 * The main {@link Viewport} raster modification interface for use in common elements such as cross window sizing and game-screen overlay.<br><br>
	 * 
	 * <b><i>This enum does work for multi-viewport elements.</i></b>
	 * 
	 * @see {@link ViewportContainer}
	 * 
	 *
	 */
	public enum FixedViewport implements Child, Viewport {
		MAIN_CONTAINER(0),
		INVENTORY_OVERLAY(1),
		RESIZEABLE_VIEWPORT(2),
		BOXED_VIEWPORT(3),
		LINED_VIEWPORT(4),

		;

		/**
		 * Gets the {@link FixedViewport} from a certain given ID
		 * 
		 * @param ID
		 * 		The raw ID integer
		 * 
		 * @return
		 * 		The viewport
		 */
		public static FixedViewport getByChild(int ID) {
			// Unknown IDs fall back to MAIN_CONTAINER rather than null.
			for (FixedViewport viewport : FixedViewport.values()) {
				if (viewport.ID == ID)
					return viewport;
			}
			return FixedViewport.values()[0];
		}

		/**
		 * Gets the {@link FixedViewport} from a certain given {@link ViewportContainer}.
		 * 
		 * @param mainContainer
		 * 		The container
		 * 
		 * @return
		 * 		The viewport
		 */
		public static FixedViewport getByContainer(ViewportContainer mainContainer) {
			// CHATBOX_OVERLAY gives MAIN_CONTAINER, QUEST_OVERLAY gives INVENTORY_OVERLAY and
			// MINIMAP_ORB gives RESIZEABLE_VIEWPORT. Null gives BOXED_VIEWPORT, the first constant
			// without a container.
			for (FixedViewport viewport : FixedViewport.values()) {
				if (viewport.getContainerChild() == mainContainer)
					return viewport;
			}
			return FixedViewport.values()[0];
		}

		private FixedViewport(int ID) {
			this.ID = ID;
		}

		/**
		 * {@inheritDoc}
		 * 
		 *	Gets the ID of the {@link FixedViewport} given the integer representing its ID.
		 */
		@Override
		public int getID() {
			return ID;
		}

		/**
		 * {@inheritDoc}
		 * 
		 *	Returns the {@link ViewportContainer} at this ID, or <i>null</i> if there is none.
		 */
		@Override
		public ViewportContainer getContainerChild() {
			ViewportContainer[] containers = ViewportContainer.values();
			// IDs index ViewportContainer by ordinal: 0 to 2 map directly, while 3 and 4 exceed
			// the three constants and give null.
			return getID() < containers.length ? containers[getID()] : null;
		}

		/**
		 * {@inheritDoc}
		 * 
		 *	Returns <u>this</u> {@link ViewportIcon}.
		 */
		@Override
		public ViewportIcon getIcon() {
			for (ViewportIcon icon : ViewportIcon.values()) {
				// ID is one above the icon ordinal, so ID 1 gives VIEWPORT and ID 4 gives ORB. ID
				// 0 matches none and returns null.
				if ((icon.ordinal() + 1) == ID)
					return icon;
			}
			return null;
		}

		private int ID;

	}

	/**
	 *	The {@link Child} and {@link Viewport} types for fixed-resizeable boxed viewport implementation.
	 * 
	 *
	 */
	public enum ResizeableBoxViewport implements Child, Viewport {
		VIEWPORT_CONTAINER(0),
		WORLD_MAP_CONTAINER(2),
		WORLD_MAP_MOVE_VIEWPORT(5),
		RESIZE_HANDLE(15),
		MINIMAP_CONTAINER(18),
		ACTION_BAR_CONTAINER(119),
		ORB_CONTAINER(123),

		;
		
		/**
		 * {@inheritDoc}
		 * 
		 *	Gets the ID of the boxedViewport witin the Resizeable Viewport Group.
		 */
		@Override
		public int getID() {
			return ID;
		}
		
		/**
		 * Gets the {@link ViewportContainer} of this {@link ResizeableBoxViewport}.
		 * 
		 * @return
		 * 		The container, or <i>null</i> if there is none.
		 */
		@Override
		public ViewportContainer getContainerChild() {
			// IDs above 4 index at ID minus 8; for example, 15 gives 7 and 5 gives -3. With three
			// containers, every current constant yields null.
			int index = getID() > FixedViewport.LINED_VIEWPORT.getID() ? getID() - (FixedViewport.LINED_VIEWPORT.getID() * 2) : -1;
			ViewportContainer[] containers = ViewportContainer.values();
			return index >= 0 && index < containers.length ? containers[index] : null;
		}
		
		/**
		 * {@inheritDoc}
		 * 
		 *	Returns <u>this</u> {@link ViewportIcon}, or <i>null</i> if there is none. For {@link ViewportIcon}. 0 = VIEWPORT, 1 = WORLD_MAP, etc
		 */
		@Override
		public ViewportIcon getIcon() {
			// IDs above 4 index at ID minus 3. 5 gives 2, MINIMAP, while 15 gives 12, past the
			// four icons, so only WORLD_MAP_MOVE_VIEWPORT has an icon.
			int index = getID() > FixedViewport.LINED_VIEWPORT.getID() ? getID() - (FixedViewport.BOXED_VIEWPORT.getID()) : -2;
			ViewportIcon[] icons = ViewportIcon.values();
			return index >= 0 && index < icons.length ? icons[index] : null;
		}

		/**
		 * Gets the {@link Viewport} from a certain given child ID
		 * 
		 * @param ID
		 * 		The raw ID integer
		 * 
		 * @return
		 * 		The viewport
		 */
		public static ResizeableBoxViewport getByChild(int ID) {
			for (ResizeableBoxViewport viewport : ResizeableBoxViewport.values()) {
				if (viewport.ID == ID)
					return viewport;
			}
			// Unknown child IDs fall back to VIEWPORT_CONTAINER.
			return ResizeableBoxViewport.values()[0];
		}
		
		/**
		 * Gets the {@link ResizeableBoxViewport} from a certain given {@link ViewportContainer}.
		 * 
		 * @param mainContainer
		 * 		The container
		 * 
		 * @return
		 * 		The viewport
		 */
		public static ResizeableBoxViewport getByContainer(ViewportContainer mainContainer) {
			// Every constant's container is null, so a null argument and any other container both
			// return VIEWPORT_CONTAINER.
			for (ResizeableBoxViewport viewport : ResizeableBoxViewport.values()) {
				if (viewport.getContainerChild() == mainContainer)
					return viewport;
			}
			return ResizeableBoxViewport.values()[0];
		}

		private ResizeableBoxViewport(int ID) {
			this.ID = ID;
		}
		
		private int ID;
		
	}
	
	/**
	 *	The {@link Child} and {@link Viewport} types for fixed-resizeable lined viewport implementation.
	 * 
	 *
	 */
	public enum ResizeableLineViewport implements Child, Viewport {
		MAIN_CONTAINER(0),
		RESIZE_HANDLE(20),
		WORLD_MAP_CONTAINER(24),
		MINIMAP_CONTAINER(29),
		ORB_CONTAINER(75),

		;
		
		/**
		 * {@inheritDoc}
		 * 
		 *	Gets the ID of the lined viewport within the Resizeable Viewport Group.
		 */
		@Override
		public int getID() {
			return ID;
		}
		
		/**
		 * {@inheritDoc}
		 * 
		 *	Returns the {@link ViewportContainer} at this ID, or <i>null</i> if there is none.
		 */
		@Override
		public ViewportContainer getContainerChild() {
			ViewportContainer[] containers = ViewportContainer.values();
			// Only MAIN_CONTAINER, ID 0, maps to a container, CHATBOX_OVERLAY; IDs of 20 and above
			// give null.
			return getID() < containers.length ? containers[getID()] : null;
		}
		
		/**
		 * {@inheritDoc}
		 * 
		 *	Returns <i>null</i>, lined viewports have no {@link ViewportIcon}.
		 */
		@Override
		public ViewportIcon getIcon() {
			return null;
		}

		/**
		 * Gets the {@link ResizeableLineViewport} from a certain given child ID
		 * 
		 * @param ID
		 * 		The raw ID integer
		 * 
		 * @return
		 * 		The viewport
		 */
		public static ResizeableLineViewport getByChild(int ID) {
			for (ResizeableLineViewport viewport : ResizeableLineViewport.values()) {
				if (viewport.ID == ID)
					return viewport;
			}
			return ResizeableLineViewport.values()[0];
		}
		
		/**
		 * Gets the {@link ResizeableLineViewport} from a given parent container.
		 * 
		 * @param mainContainer
		 * 		The container
		 * 
		 * @return
		 * 		The parent viewport
		 */
		public static ResizeableLineViewport getByContainer(ViewportContainer mainContainer) {
			// CHATBOX_OVERLAY and unmatched containers give MAIN_CONTAINER. Null gives
			// RESIZE_HANDLE, the first constant without a container.
			for (ResizeableLineViewport viewport : ResizeableLineViewport.values()) {
				if (viewport.getContainerChild() == mainContainer)
					return viewport;
			}
			return ResizeableLineViewport.values()[0];
		}

		private ResizeableLineViewport(int ID) {
			this.ID = ID;
		}
		
		private int ID;
		
	}

	/**
	 * Container for all icons within the client, Refer to {@link ViewportIcon#values()} method for ID.
	 * Availability is individual from an ID, so getIcon() may just return <i>null</i>.  
	 * 
	 *
	 */
	public enum ViewportIcon {
		/**
		 * FixedViewport and ResizeableBoxViewport derive icons from these ordinals, so inserting
		 * or reordering constants shifts their mapping.
		 */
		VIEWPORT,
		WORLD_MAP,
		MINIMAP,
		ORB,

		;
	}

	/**
	 * Graphic definitions for the spellbook tab of the widget system.
	 * 
	 *
	 */
	public enum SpellBook implements Child {
		MODERN(0),
		ANCIENT(1),
		LUNAR(2),
		ARCEUUS(3),
		// Combat spells: the spell's child in the spellbook widget (218).
		MAGIC_DART(32),
		// Spells cast by a staff, with no spellbook child.
		TRIDENT_OF_THE_SEAS(-1),
		TRIDENT_OF_THE_SWAMP(-2),
		STARTER_STAFF(-3),
		SANGUINESTI_STAFF(-4),
		ENCHANTED_MAGIC_DART(-5),

		;

		/**
		 * Gets the {@link SpellBook} from the modifier ID.
		 * 
		 * @param ID
		 * 		The modifier ID
		 * 
		 * @return
		 * 		The spell book
		 */
		public static SpellBook get(int ID) {
			// Unknown IDs return MODERN instead of null.
			for (SpellBook spell : SpellBook.values()) {
				if (spell.getID() == ID)
					return spell;
			}
			return SpellBook.values()[0];
		}

		private SpellBook(int ID) {
			this.ID = ID;
		}

		/**
		 * Method used to get the ID of this respective spell book.
		 * 
		 * @return
		 * 		The spell book ID sent in the constructor
		 */
		@Override
		public int getID() {
			return ID;
		}

		private int ID;
	}


}
