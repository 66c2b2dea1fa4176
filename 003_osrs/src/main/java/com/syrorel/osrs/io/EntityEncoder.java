/*
 * Builds, for one viewing player, the per-cycle player and NPC synchronisation data. Movement,
 * additions and removals go as bit-packed fields into the player's output stream. Per-entity mask
 * blocks are collected in the shared static updatesStream and appended after the bit section ends.
 * sendRegionBits seeds the local and outside slot lists and the region hashes that the first
 * sendPlayers reads; each sendPlayers then runs four passes over those lists, chosen by slotFlags
 * bit 0, and rebuilds the lists for the next cycle. Mask encoders are registered once, and
 * registry order fixes payload order.
 */
package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.io.cache.CacheManager;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.PScript;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

public class EntityEncoder implements PScript {

	public static final int MAX_CYCLE_ADD = 16;
	/**
	 * Shared by every encoder and rewound to 0 at the start of sendPlayers and sendNpcs, so one
	 * encoder's send call must finish before another encoder's begins, or mask bytes would mix.
	 */
	public static Stream updatesStream = new Stream(4096);
	/**
	 * Filled once by the static initializer; iteration order here is the order in which mask
	 * payloads are written.
	 */
	public static Deque<PlayerMask> playerMasks = new ArrayDeque<PlayerMask>();
	public static Deque<NpcMask> npcMasks = new ArrayDeque<NpcMask>();

	private Player self;
	private Stream stream;
	/**
	 * Bit 0 picks which of the two passes handles a slot this cycle. Bit 1 is set when the slot is
	 * skipped, written as unchanged, or added. The right shift in sendPlayers turns bit 1 into
	 * next cycle's bit 0: a local slot skipped now (0x2 becomes 0x1) goes in the second local pass
	 * next time.
	 */
	private byte[] slotFlags = new byte[2048];
	/**
	 * Last region hash sent to the client for each slot, in the 18-bit form written by
	 * sendRegionBits; a difference triggers updateRegionHash.
	 */
	private int[] regionHashes = new int[2048];
	/**
	 * Non-zero marks a slot as local (it holds its own index), 0 marks it outside. Slot 0 is never
	 * visited because every loop starts at 1.
	 */
	private int[] localPlayers = new int[2048];
	/**
	 * Dense list of local slots, valid for the first localPlayerCount entries; rebuilt in
	 * ascending slot order at the end of sendPlayers.
	 */
	private int[] localPlayerIndices = new int[2048];
	private int localPlayerCount;
	private int[] outPlayersIndices = new int[2048];
	private int outPlayerCount;
	/**
	 * Reset at the start of each processOutsidePlayers call, so needsAdd allows up to 16 additions
	 * per pass.
	 */
	private int localAddedPlayers;
	/**
	 * Iteration order must match the order the client holds, because processlocalNpcs writes one
	 * entry per element in that order.
	 */
	private Deque<Integer> localNpcs = new ArrayDeque<Integer>();
	/**
	 * While true, needsRemove drops every other player and every NPC, and both needsAdd methods
	 * refuse everything.
	 */
	private boolean clear;

	public EntityEncoder(Player self) {
		this.self = self;
		// The output stream is captured once here; all bit sections below write to it.
		stream = self.getOutput();
	}

	@Override
	public void discard() {
		// After this, any send method throws NullPointerException, since each one touches at least
		// one of these fields.
		slotFlags = null;
		regionHashes = null;
		localPlayers = null;
		localPlayerIndices = null;
		outPlayersIndices = null;
		localNpcs = null;
	}

	/**
	 * Registers self as the only local player and every other slot from 1 to 2047 as outside. It
	 * writes a 30-bit own tile hash, then an 18-bit region hash for each of the 2046 other slots,
	 * with 0 for empty slots, and stores those hashes for later comparison.
	 */
	public void sendRegionBits() {
		self.getOutput().startBitAccess();
		self.getOutput().addBits(30, self.getTileHash());
		localPlayers[self.getIndex()] = self.getIndex();
		localPlayerIndices[localPlayerCount++] = self.getIndex();
		for (int playerIndex = 1; playerIndex < 2048; playerIndex++) {
			if (playerIndex != self.getIndex()) {
				Player other = self.getWorld().getPlayerByIndex(playerIndex);
				self.getOutput().addBits(18, regionHashes[playerIndex] = other == null ? 0 : other.getRegionHash());
				outPlayersIndices[outPlayerCount++] = playerIndex;
			}
		}
		self.getOutput().endBitAccess();
	}

	public void sendPlayers() {
		updatesStream.setPosition(0);
		// Local slots are handled before outside ones, and within each group the bit-0-clear pass
		// comes first for locals but the bit-0-set pass first for outsiders.
		processLocalPlayers(true);
		processLocalPlayers(false);
		processOutsidePlayers(true);
		processOutsidePlayers(false);
		// Mask bytes follow all four bit blocks, in the same order the players were flagged for
		// mask updates.
		stream.addBytes(updatesStream.getArray(), 0, updatesStream.getPosition());
		localPlayerCount = 0;
		outPlayerCount = 0;
		// Shift the "skipped this cycle" flag into the pass-selection bit for the next cycle
		for (int playerIndex = 1; playerIndex < 2048; playerIndex++) {
			slotFlags[playerIndex] >>= 1;
			// Lists are rebuilt only here, so players added or removed during this cycle change
			// lists from the next cycle onward.
			if (localPlayers[playerIndex] == 0) {
				outPlayersIndices[outPlayerCount++] = playerIndex;
			} else {
				localPlayerIndices[localPlayerCount++] = playerIndex;
			}
		}
	}

	/**
	 * The NPC bit block holds the local count and per-local updates, then additions. The 15-bit
	 * 32767 sentinel ends the addition list only when mask bytes follow; otherwise the bit block
	 * ends there.
	 */
	public void sendNpcs() {
		updatesStream.setPosition(0);
		stream.startBitAccess();
		processlocalNpcs();
		processOutsideNpcs();
		if (updatesStream.getPosition() > 0) {
			stream.addBits(15, 32767);
		}
		stream.endBitAccess();
		stream.addBytes(updatesStream.getArray(), 0, updatesStream.getPosition());
	}

	/**
	 * For each local slot in the chosen pass it writes exactly one of: removal, teleport, walk or
	 * run step, mask-only update, or an "unchanged" bit plus a run-length of following unchanged
	 * slots.
	 */
	public void processLocalPlayers(boolean firstPass) {
		stream.startBitAccess();
		int skip = 0;
		for (int i = 0; i < localPlayerCount; i++) {
			int playerIndex = localPlayerIndices[i];
			if (firstPass ? (slotFlags[playerIndex] & 0x1) == 0 : (slotFlags[playerIndex] & 0x1) != 0) {
				// This slot is covered by a skip count already written for an earlier slot, so
				// nothing is emitted for it.
				if (skip > 0) {
					skip--;
					slotFlags[playerIndex] = (byte) (slotFlags[playerIndex] | 0x2);
					continue;
				}
				Player other = self.getWorld().getPlayerByIndex(playerIndex);
				// Removal is encoded as 1, 0, type 0, then a region-change flag. Clearing
				// localPlayers moves the slot to the outside list at the next rebuild.
				if (needsRemove(other)) {
					stream.addBits(1, 1);
					stream.addBits(1, 0);
					stream.addBits(2, 0);
					
					if(other != null) {
						// The stored hash is first set to the region of the player's last tile, so
						// a player who left the area through a region change gets that change
						// sent. When other is null, hash equals the stored value and the flag is
						// 0.
						regionHashes[playerIndex] = other.getMovement().getLastTile().getRegionHash();
					}
					int hash = other != null ? other.getRegionHash() : regionHashes[playerIndex];

					if (hash == regionHashes[playerIndex]) {
						stream.addBits(1, 0);
					} else {
						stream.addBits(1, 1);
						updateRegionHash(regionHashes[playerIndex], hash);
						regionHashes[playerIndex] = hash;
					}
					localPlayers[playerIndex] = 0;
					continue;
				}
				boolean needUpdate = other.hasUpdates();
				if (needUpdate) {
					// Masks go to updatesStream while the bits go to the output stream, so the two
					// writes here do not interleave.
					sendPlayerMasks(other, false);
				}
				if (other.getMovement().getTeleported()) {
					stream.addBits(1, 1);
					stream.addBits(1, needUpdate ? 1 : 0);
					stream.addBits(2, 3);
					
					// For self while viewing, the offset is measured from the viewing attachment
					// tile, and to the viewing tile if its x is non-zero.
					Tile ref = other;
					Tile origin = other.getMovement().getLastTile();
					if ((self == other) && (other.getMovement().isViewing())) {
						if (other.getMovement().getViewing().getX() != 0) {
							ref = other.getMovement().getViewing();
						}
						origin = other.getMovement().getViewing().getAttachmentAsTile();
					}
					int xOffset = ref.getX() - origin.getX();
					int yOffset = ref.getY() - origin.getY();
					int planeOffset = ref.getClientHeight() - origin.getClientHeight();
					// An offset within ±14 fits the 12-bit form: y in bits 0-4, x in bits 5-9,
					// plane from bit 10. Negatives wrap by adding 32: x −3, y 2, plane 0 gives 2 +
					// (29 << 5) = 930.
					if ((Math.abs(xOffset) <= 14) && (Math.abs(yOffset) <= 14)) {
						stream.addBits(1, 0);
						if (xOffset < 0) {
							xOffset += 32;
						}
						if (yOffset < 0) {
							yOffset += 32;
						}
						stream.addBits(12, yOffset + (xOffset << 5) + (planeOffset << 10));
						continue;
					}
					stream.addBits(1, 1);
					// Larger jumps use 30 bits: y in bits 0-13, x in bits 14-27, plane in bits
					// 28-29, each masked to its width.
					stream.addBits(30, (yOffset & 0x3FFF) + ((xOffset & 0x3FFF) << 14) + ((planeOffset & 0x3) << 28));
					continue;
				}
				if (other.getMovement().getWalkDir() != -1) {
					int dx = Tile.DIRECTION_X[other.getMovement().getWalkDir()];
					int dy = Tile.DIRECTION_Y[other.getMovement().getWalkDir()];
					boolean running = false;
					int opcode = -1;
					// With a run step the combined two-tile delta is tried as a 4-bit running
					// code. If no running code exists for it, getDirection on the same delta
					// supplies a 3-bit walk code instead.
					if (other.getMovement().getRunDir() != -1) {
						dx += Tile.DIRECTION_X[other.getMovement().getRunDir()];
						dy += Tile.DIRECTION_Y[other.getMovement().getRunDir()];
						opcode = Tile.getRunningDirection(dx, dy);
						if (opcode != -1) {
							running = true;
						}
					}
					if (opcode == -1) {
						opcode = Tile.getDirection(dx, dy);
					}
					stream.addBits(1, 1);
					// When the walk and run steps cancel out, the entry becomes a mask-only
					// update. The mask block is written even if the player had no updates, since
					// this form always has masks.
					if ((dx == 0) && (dy == 0)) {
						stream.addBits(1, 1);
						stream.addBits(2, 0);
						if (!needUpdate) {
							sendPlayerMasks(other, false);
						}
						continue;
					}
					stream.addBits(1, needUpdate ? 1 : 0);
					stream.addBits(2, running ? 2 : 1);
					stream.addBits(running ? 4 : 3, opcode);
					continue;
				}
				// An "unchanged" bit is followed by a count of the next slots in this pass that
				// also have nothing to send. Counting stops at the first slot needing removal,
				// movement or masks; a null slot stops it because needsRemove(null) is true.
				if (!needUpdate) {
					stream.addBits(1, 0);
					// Count following players in this pass that also have nothing to send
					for (int j = i + 1; j < localPlayerCount; j++) {
						int otherIndex = localPlayerIndices[j];
						if (firstPass ? (slotFlags[otherIndex] & 0x1) == 0 : (slotFlags[otherIndex] & 0x1) != 0) {
							Player next = self.getWorld().getPlayerByIndex(otherIndex);
							if ((needsRemove(next)) || (next.getMovement().getTeleported())
									|| (next.getMovement().getWalkDir() != -1) || (next.getMovement().getRunDir() != -1)
									|| (next.hasUpdates())) {
								break;
							}
							skip++;
						}
					}
					skipPlayers(skip);
					slotFlags[playerIndex] = (byte) (slotFlags[playerIndex] | 0x2);
				} else {
					// Mask-only update: 1 (update), 1 (masks present), type 0.
					stream.addBits(1, 1);
					stream.addBits(1, 1);
					stream.addBits(2, 0);
				}
			}
		}
		stream.endBitAccess();
	}

	/**
	 * The pass test is inverted relative to processLocalPlayers, so first-pass outsiders are the
	 * ones with bit 0 set.
	 */
	public void processOutsidePlayers(boolean firstPass) {
		stream.startBitAccess();
		int skip = 0;
		localAddedPlayers = 0;
		for (int i = 0; i < outPlayerCount; i++) {
			int playerIndex = outPlayersIndices[i];
			if (firstPass ? (slotFlags[playerIndex] & 0x1) != 0 : (slotFlags[playerIndex] & 0x1) == 0) {
				if (skip > 0) {
					skip--;
					slotFlags[playerIndex] = (byte) (slotFlags[playerIndex] | 0x2);
					continue;
				}
				Player other = self.getWorld().getPlayerByIndex(playerIndex);
				// An addition writes 1, type 0, the region update, 13-bit x and y, and a 1 bit. It
				// then always sends masks with isBeingAdded true, which forces the appearance,
				// face-entity and movement-type masks.
				if (needsAdd(other)) {
					stream.addBits(1, 1);
					stream.addBits(2, 0);
					int hash = other.getRegionHash();
					if (hash == regionHashes[playerIndex]) {
						stream.addBits(1, 0);
					} else {
						stream.addBits(1, 1);
						updateRegionHash(regionHashes[playerIndex], hash);
						regionHashes[playerIndex] = hash;
					}
					stream.addBits(13, other.getRegionHashX());
					stream.addBits(13, other.getRegionHashY());
					stream.addBits(1, 1);
					localAddedPlayers++;
					// Marking the slot local moves it to the local list at the rebuild at the end
					// of sendPlayers.
					localPlayers[other.getIndex()] = other.getIndex();
					slotFlags[playerIndex] = (byte) (slotFlags[playerIndex] | 0x2);
					sendPlayerMasks(other, true);
					continue;
				}
				int hash = other == null ? regionHashes[playerIndex] : other.getRegionHash();
				// An empty slot, or one whose region has not changed, gets the "unchanged" bit and
				// a run-length of following same-pass slots. The run stops at the next slot that
				// can be added or whose region changed.
				if ((other == null) || (hash == regionHashes[playerIndex])) {
					stream.addBits(1, 0);
					for (int j = i + 1; j < outPlayerCount; j++) {
						int otherIndex = outPlayersIndices[j];
						if (firstPass ? (slotFlags[otherIndex] & 0x1) != 0 : (slotFlags[otherIndex] & 0x1) == 0) {
							Player next = self.getWorld().getPlayerByIndex(otherIndex);
							if ((needsAdd(next)) || ((next != null) && (next.getRegionHash() != regionHashes[otherIndex]))) {
								break;
							}
							skip++;
						}
					}
					skipPlayers(skip);
					slotFlags[playerIndex] = (byte) (slotFlags[playerIndex] | 0x2);
				} else {
					// The player stays outside but has changed region, so only the region delta is
					// sent.
					stream.addBits(1, 1);
					updateRegionHash(regionHashes[playerIndex], hash);
					regionHashes[playerIndex] = hash;
				}
			}
		}
		stream.endBitAccess();
	}

	// Writes the skip count with a 2-bit size prefix (0, 5, 8 or 11 bits)
	public void skipPlayers(int amount) {
		// Example: 40 needs more than 5 bits, so prefix 2 and then 40 in 8 bits; 0 writes only the
		// prefix. The 11-bit form covers up to 2047, enough for any slot count.
		stream.addBits(2, amount == 0 ? 0 : amount > 255 ? 3 : amount > 31 ? 2 : 1);
		if (amount > 0) {
			stream.addBits(amount > 255 ? 11 : amount > 31 ? 8 : 5, amount);
		}
	}

	/**
	 * Hashes hold the plane from bit 16, the region x in bits 8-15 and the region y in bits 0-7.
	 * The plane delta is masked to 2 bits, so going from plane 1 to 0 gives (0 − 1) & 3 = 3.
	 */
	public void updateRegionHash(int lastRegionHash, int currentRegionHash) {
		int lastPlane = lastRegionHash >> 16;
		int lastRegionHashX = (lastRegionHash >> 8) & 0xFF;
		int lastRegionHashY = lastRegionHash & 0xFF;
		int currentPlane = currentRegionHash >> 16;
		int currentRegionHashX = (currentRegionHash >> 8) & 0xFF;
		int currentRegionHashY = currentRegionHash & 0xFF;
		int planeOffset = (currentPlane - lastPlane) & 0x3;
		int xOffset = currentRegionHashX - lastRegionHashX;
		int yOffset = currentRegionHashY - lastRegionHashY;
		if ((lastRegionHashX == currentRegionHashX) && (lastRegionHashY == currentRegionHashY)) {
			stream.addBits(2, 1);
			stream.addBits(2, planeOffset);
		} else if ((Math.abs(currentRegionHashX - lastRegionHashX) <= 1) && (Math.abs(currentRegionHashY - lastRegionHashY) <= 1)) {
			int opcode;
			if ((xOffset == -1) && (yOffset == -1)) {
				opcode = 0;
			} else if ((xOffset == 1) && (yOffset == -1)) {
				opcode = 2;
			} else if ((xOffset == -1) && (yOffset == 1)) {
				opcode = 5;
			} else if ((xOffset == 1) && (yOffset == 1)) {
				opcode = 7;
			} else if (yOffset == -1) {
				opcode = 1;
			} else if (xOffset == -1) {
				opcode = 3;
			} else if (xOffset == 1) {
				opcode = 4;
			} else {
				opcode = 6;
			}
			stream.addBits(2, 2);
			stream.addBits(5, (planeOffset << 3) + (opcode & 0x7));
		} else {
			stream.addBits(2, 3);
			// Full form: plane << 16, then x and y each masked to a byte. An x delta of −2 becomes
			// 254.
			stream.addBits(18, (planeOffset << 16) + ((xOffset & 0xFF) << 8) + (yOffset & 0xFF));
		}
	}

	/**
	 * The first loop ORs together the values of all ready masks; the second writes their payloads
	 * in registry order. isReady must return the same answer in both loops, or the flag byte and
	 * the payloads disagree.
	 */
	public void sendPlayerMasks(Player player, boolean isBeingAdded) {
		int masks = 0;
		for (PlayerMask mask : playerMasks) {
			if (!mask.isReady(self, player, isBeingAdded)) {
				continue;
			}
			masks |= mask.getValue();
		}
		// Flag that a second mask byte follows
		if (masks >= 256) {
			masks |= 0x8;
		}
		updatesStream.addByte(masks);
		if (masks >= 256) {
			updatesStream.addByte(masks >> 8);
		}
		for (PlayerMask mask : playerMasks) {
			if (!mask.isReady(self, player, isBeingAdded)) {
				continue;
			}
			mask.send(self, player, isBeingAdded);
		}
	}

	public boolean needsAdd(Player other) {
		// Adding requires fewer than 255 locals, fewer than 16 additions this pass, no clear flag,
		// and a visible player other than self on a matching controller. The player must also be
		// within visibility distance of self, or of the viewing tile when viewing with a non-zero
		// x.
		if ((localPlayerCount < 255) && (localAddedPlayers < 16) && (!clear) && (other != null)
				&& (other.getIndex() != self.getIndex()) && (other.isVisible())
				&&  (self.getController().matches(other.getController()))) {
			Tile ref = self;
			if ((self.getMovement().isViewing()) && (self.getMovement().getViewing().getX() != 0)) {
				ref = self.getMovement().getViewing();
			}
			return ref.withinVisibilityDistance(other);
		}
		return false;
	}

	public boolean needsRemove(Player other) {
		Tile ref = self;
		if ((self.getMovement().isViewing()) && (self.getMovement().getViewing().getX() != 0)) {
			ref = self.getMovement().getViewing();
		}
		// A null slot is always removed and self is never removed. Any other player is removed on
		// clear, invisibility, a controller mismatch or leaving visibility range.
		return (other == null) || ((other.getIndex() != self.getIndex()) && (clear
				|| (!other.isVisible()) ||  !self.getController().matches(other.getController()) || !ref.withinVisibilityDistance(other)));
	}

	public void processlocalNpcs() {
		// The count is written before removals so the client reads one entry per NPC it currently
		// holds. Removed NPCs are dropped through the iterator as they are encoded.
		stream.addBits(8, localNpcs.size());
		Iterator<Integer> it = localNpcs.iterator();
		while (it.hasNext()) {
			Npc npc = self.getWorld().getNPCByIndex(it.next());
			if (needsRemove(npc)) {
				stream.addBits(1, 1);
				stream.addBits(2, 3);
				it.remove();
				continue;
			}
			boolean needUpdate = npc.hasUpdates();
			boolean moveUpdate = (npc.getMovement().getWalkDir() != -1) || (npc.getMovement().getRunDir() != -1);
			// A single 0 bit means no movement and no masks. Otherwise type 1 is a walk with one
			// 3-bit direction, type 2 a walk plus run with two, each followed by a masks flag;
			// type 0 is mask-only.
			stream.addBits(1, (needUpdate) || (moveUpdate) ? 1 : 0);
			if (moveUpdate) {
				stream.addBits(2, npc.getMovement().getRunDir() == -1 ? 1 : 2);
				int walkDir = Tile.NPC_DIRECTIONS[npc.getMovement().getWalkDir()];
				if (npc.getMovement().getRunDir() == -1) {
					stream.addBits(3, walkDir);
				} else {
					int runDir = Tile.NPC_DIRECTIONS[npc.getMovement().getRunDir()];
					stream.addBits(3, walkDir);
					stream.addBits(3, runDir);
				}
				stream.addBits(1, needUpdate ? 1 : 0);
			} else if (needUpdate) {
				stream.addBits(2, 0);
			}
			if (needUpdate) {
				sendNpcMasks(npc, false);
			}
		}
	}

	public void processOutsideNpcs() {
		List<Npc> regionNPCs = self.getController().getNPCs();
		int added = 0;
		for (Npc npc : regionNPCs) {
			// Additions stop at 250 locals, which keeps the 8-bit count in processlocalNpcs in
			// range.
			if (localNpcs.size() == 250) {
				break;
			}
			// added only grows when needsAdd succeeds, so up to 16 NPCs are added per call. Later
			// candidates are still checked but not added.
			if (needsAdd(npc) && added++ < 16) {
				localNpcs.add(npc.getIndex());
				stream.addBits(15, npc.getIndex());
				Tile ref = self;
				if ((self.getMovement().isViewing()) && (self.getMovement().getViewing().getX() != 0)) {
					ref = self.getMovement().getViewing();
				}
				int x = npc.getX() - ref.getX();
				int y = npc.getY() - ref.getY();
				// Any delta below 127 (large view) or 15 (normal view) has 256 or 32 added, which
				// makes negative deltas non-negative. For example, −4 becomes 28 in the 5-bit
				// form.
				if (self.isLargeVisibility()) {
					if (x < 127) {
						x += 256;
					}
					if (y < 127) {
						y += 256;
					}
				} else {
					if (x < 15) {
						x += 32;
					}
					if (y < 15) {
						y += 32;
					}
				}
				int id = npc.getID();
				// Owned NPCs show their view id when they have one, to everyone except the owner,
				// and to the owner only when the owner's follower-priority option is set.
				if ((npc.getOwner() != null) && ((npc.getOwner() != self || self.getOptions().getFollowerOptionsPriority()))
						&& (npc.getViewID() != -1)) {
					id = npc.getViewID();
				}
				// Field order (x, teleport flag, direction, 1 bit, y, 14-bit id) must match what
				// the client reads for an added NPC.
				stream.addBits(self.isLargeVisibility() ? 8 : 5, x);
				stream.addBits(1, npc.getMovement().getTeleported() ? 1 : 0);
				stream.addBits(3, Tile.NPC_DIRECTIONS[npc.getDirection()]);
				stream.addBits(1, 1);
				stream.addBits(self.isLargeVisibility() ? 8 : 5, y);
				stream.addBits(14, id);
				sendNpcMasks(npc, true);
			}
		}
	}

	/**
	 * Unlike the player version there is no extension byte; every registered NPC mask value is
	 * below 256.
	 */
	public void sendNpcMasks(Npc npc, boolean isBeingAdded) {
		int masks = 0;
		for (NpcMask mask : npcMasks) {
			if (!mask.isReady(self, npc, isBeingAdded)) {
				continue;
			}
			masks |= mask.getValue();
		}
		updatesStream.addByte(masks);
		for (NpcMask mask : npcMasks) {
			if (!mask.isReady(self, npc, isBeingAdded)) {
				continue;
			}
			mask.send(self, npc, isBeingAdded);
		}
	}

	public boolean needsAdd(Npc npc) {
		// Index 0 is never added. NPCs still mid-teleport are refused, and localNpcs.contains
		// rules out duplicates with a linear scan.
		if ((localNpcs.size() < 255) && (npc != null) && (npc.getIndex() != 0) && (!clear)
				&& (npc.isVisible()) && (!npc.getMovement().getTeleporting())
				&& (self.getController().matches(npc.getController()))) {
			Tile ref = self;
			if ((self.getMovement().isViewing()) && (self.getMovement().getViewing().getX() != 0)) {
				ref = self.getMovement().getViewing();
			}
			if ((ref.withinVisibilityDistance(npc)) && (!localNpcs.contains(npc.getIndex()))) {
				return true;
			}
		}
		return false;
	}

	public boolean needsRemove(Npc npc) {
		Tile ref = self;
		if ((self.getMovement().isViewing()) && (self.getMovement().getViewing().getX() != 0)) {
			ref = self.getMovement().getViewing();
		}
		// A teleported NPC is removed. It can be re-added by processOutsideNpcs in the same
		// sendNpcs call only if needsAdd accepts it.
		return (npc == null) || (npc.getIndex() == 0)
				|| (clear) || (!npc.isVisible()) || (npc.getMovement().getTeleported())
				|| (!self.getController().matches(npc.getController())) || (!ref.withinVisibilityDistance(npc));
	}

	static {
		// Player masks are registered before NPC masks; within each registry, add order sets
		// payload order.
		initPlayerMasks();
		initNpcMasks();
	}

	public static void initPlayerMasks() {
		final Stream stream = updatesStream;
		playerMasks.add(new PlayerMask() {
			@Override
			public boolean isReady(Player myPlayer, Player player, boolean isBeingAdded) {
				// Ready when the player has pending hits or always shows hitpoints, so the health
				// bar can be sent with zero hits.
				if (((player.getHits() != null) && (!player.getHits().isEmpty())) || (player.getAlwaysShowHitpoints())) {
					return true;
				}
				return false;
			}

			@Override
			public int getValue() {
				return 64;
			}

			@Override
			public void send(Player myPlayer, Player player, boolean isBeingAdded) {
				int hitCount = (player.getHits() != null) ? player.getHits().size() : 0;
				stream.addByte128(hitCount);
				for (int i = 0; i < hitCount; i++) {
					Hit hit = (Hit) ((player.getHits().get(i)));
					int hitMark = hit.getHitMark(myPlayer, player);
					stream.addSmart(hitMark);

					// Mark 0x7FFF is followed by four zero smarts. Mark 32766 carries no damage.
					// Any other mark carries damage capped at 32767, and every hit ends with a
					// zero smart.
					if (hitMark == 0x7FFF) {
						stream.addSmart(0);
						stream.addSmart(0);
						stream.addSmart(0);
						stream.addSmart(0);
					} else if (hitMark != 32766) {
						stream.addSmart(Math.min(hit.getDamage(), 32767));
					}
					stream.addSmart(0);
				}
				int max = player.getMaxHitpoints();
				int min = player.getHitpoints() < max ? player.getHitpoints() : max;
				// The bar is scaled to 30 after clamping hitpoints to the maximum. 45 of 99 gives
				// 13; 1 of 99 gives 0, which is raised to 1 so a living player never shows an
				// empty bar; a maximum of 0 gives 0.
				int barRemaining = max == 0 ? 0 : (min * 30) / max;
				if (player.getHitpoints() > 0 && barRemaining == 0) {
					barRemaining = 1;
				}
				stream.addReversedByte(1);
				stream.addSmart(0);
				stream.addSmart(0);
				stream.addSmart(0);
				stream.addByte128(barRemaining);
			}
		});
		playerMasks.add(new PlayerMask() {
			@Override
			public boolean isReady(Player myPlayer, Player player, boolean isBeingAdded) {
				if (player.getGraphic() != null) {
					return true;
				}
				return false;
			}

			@Override
			public int getValue() {
				return 512;
			}

			@Override
			public void send(Player myPlayer, Player player, boolean isBeingAdded) {
				stream.addShortLE128(player.getGraphic().getID());
				// Height goes in the top 16 bits and delay in the low 16: height 100, delay 0
				// gives 6553600.
				stream.addIntV2((player.getGraphic().getHeight() << 16) | player.getGraphic().getDelay());
			}
		});
		playerMasks.add(new PlayerMask() {
			@Override
			public boolean isReady(Player myPlayer, Player player, boolean isBeingAdded) {
				if (player.getMovement().getTemporaryMovementType() != -1) {
					return true;
				}
				return false;
			}

			@Override
			public int getValue() {
				return 4096;
			}

			@Override
			public void send(Player myPlayer, Player player, boolean isBeingAdded) {
				stream.addByte128(player.getMovement().getTemporaryMovementType());
			}
		});
		playerMasks.add(new PlayerMask() {
			@Override
			public boolean isReady(Player myPlayer, Player player, boolean isBeingAdded) {
				if (player.getForceMovement() != null) {
					return true;
				}
				return false;
			}

			@Override
			public int getValue() {
				return 1024;
			}

			@Override
			public void send(Player myPlayer, Player player, boolean isBeingAdded) {
				// Offsets are relative to the player's current tile. A missing tile sends 0 for
				// its offsets, and a missing first tile sends a first delay of 1.
				stream.add128Byte(player.getForceMovement().getToFirstTile() == null ? 0 : (player.getForceMovement().getToFirstTile().getX() - player.getX()));
				stream.addByte128(player.getForceMovement().getToFirstTile() == null ? 0 : (player.getForceMovement().getToFirstTile().getY() - player.getY()));
				stream.addByte128(player.getForceMovement().getToSecondTile() == null ? 0 : (player.getForceMovement().getToSecondTile().getX() - player.getX()));
				stream.add128Byte(player.getForceMovement().getToSecondTile() == null ? 0 : (player.getForceMovement().getToSecondTile().getY() - player.getY()));
				stream.addShort128(player.getForceMovement().getToFirstTile() == null ? 1 :  player.getForceMovement().getFirstTileTickDelay());
				stream.addShortLE(player.getForceMovement().getToSecondTile() == null ? 0 :  player.getForceMovement().getSecondTileTickDelay());
				stream.addShort(player.getForceMovement().getDirection());
			}
		});
		playerMasks.add(new PlayerMask() {
			@Override
			public boolean isReady(Player myPlayer, Player player, boolean isBeingAdded) {
				// Hidden from a viewer who ignores the speaker, and from the speaker's own view
				// when the hide-self flag is set.
				if ((player.getForceMessage() != null) && (!myPlayer.getMessaging().containsIgnore(player.getUsername()))
						&& ((myPlayer != player) || (!player.getHideForceMessageSelf()))) {
					return true;
				}
				return false;
			}

			@Override
			public int getValue() {
				return 32;
			}

			@Override
			public void send(Player myPlayer, Player player, boolean isBeingAdded) {
				stream.addString(player.getForceMessage());
			}
		});
		playerMasks.add(new PlayerMask() {
			@Override
			public boolean isReady(Player myPlayer, Player player, boolean isBeingAdded) {
				if (player.getFaceTile() != null) {
					return true;
				}
				return false;
			}

			@Override
			public int getValue() {
				return 4;
			}

			@Override
			public void send(Player myPlayer, Player player, boolean isBeingAdded) {
				int xOffset = player.getFaceTile().getX() - player.getX();
				int yOffset = player.getFaceTile().getY() - player.getY();
				stream.addShortLE(Utils.getFaceDirection(xOffset, yOffset));
			}
		});
		playerMasks.add(new PlayerMask() {
			@Override
			public boolean isReady(Player myPlayer, Player player, boolean isBeingAdded) {
				// Always sent when the player is being added. The cached appearance stream is
				// re-encoded only when marked stale, then its length and bytes are written.
				if ((isBeingAdded) || (player.getAppearance().getUpdate())) {
					return true;
				}
				return false;
			}

			@Override
			public int getValue() {
				return 1;
			}

			@Override
			public void send(Player myPlayer, Player player, boolean isBeingAdded) {
				if(player.getAppearance().getStreamUpdate()) {
					player.getAppearance().encodeStream();
				}
				stream.add128Byte(player.getAppearance().getStream().getPosition());
				stream.addBytes128(player.getAppearance().getStream().getArray(), 0, player.getAppearance().getStream().getPosition());
			}
		});
		playerMasks.add(new PlayerMask() {
			@Override
			public boolean isReady(Player myPlayer, Player player, boolean isBeingAdded) {
				// Always sent on addition, so a newly added player carries its face target.
				if ((isBeingAdded) || (player.getFaceEntityUpdate())) {
					return true;
				}
				return false;
			}

			@Override
			public int getValue() {
				return 2;
			}

			@Override
			public void send(Player myPlayer, Player player, boolean isBeingAdded) {
				stream.addShort128(player.getFaceEntityID());
			}
		});
		playerMasks.add(new PlayerMask() {
			@Override
			public boolean isReady(Player myPlayer, Player player, boolean isBeingAdded) {
				if ((isBeingAdded) || (player.getMovement().getMovementTypeUpdate())) {
					return true;
				}
				return false;
			}

			@Override
			public int getValue() {
				return 2048;
			}

			@Override
			public void send(Player myPlayer, Player player, boolean isBeingAdded) {
				// Sends 2 when running, otherwise 1.
				stream.addByte128(player.getMovement().getRunning() ? 2 : 1);
			}
		});
		playerMasks.add(new PlayerMask() {
			@Override
			public boolean isReady(Player myPlayer, Player player, boolean isBeingAdded) {
				// Driven only by the messaging update flag; this mask is not forced on addition.
				return player.getMessaging().getUpdate();
			}

			@Override
			public int getValue() {
				return 16;
			}

			@Override
			public void send(Player myPlayer, Player player, boolean isBeingAdded) {
				stream.addShort128(player.getMessaging().getEffects());
				stream.addByte(player.getMessaging().getIcon(true));
				stream.addReversedByte(player.getMessaging().getSecondaryEffect());
				String message = player.getMessaging().getMessage();
				int offset = CacheManager.getHuffman().encryptMessage(message);
				// The byte written is offset + 1, followed by the bytes from the same Huffman
				// instance right after encryptMessage.
				stream.addByte(offset + 1);
				stream.addBytes(CacheManager.getHuffman().toByteArray());
			}
		});
		playerMasks.add(new PlayerMask() {
			@Override
			public boolean isReady(Player myPlayer, Player player, boolean isBeingAdded) {
				if (player.getAnimation() != null) {
					return true;
				}
				return false;
			}

			@Override
			public int getValue() {
				return 128;
			}

			@Override
			public void send(Player myPlayer, Player player, boolean isBeingAdded) {
				// Element 0 is sent as a short and element 1 as a byte.
				stream.addShort(player.getAnimation()[0]);
				stream.addByte(player.getAnimation()[1]);
			}
		});
	}

	public static void initNpcMasks() {
		final Stream stream = updatesStream;
		npcMasks.add(new NpcMask() {
			@Override
			public boolean isReady(Player myPlayer, Npc npc, boolean isBeingAdded) {
				if ((isBeingAdded) || (npc.getFaceEntityUpdate())) {
					return true;
				}
				return false;
			}

			@Override
			public int getValue() {
				return 1;
			}

			@Override
			public void send(Player myPlayer, Npc npc, boolean isBeingAdded) {
				stream.addShortLE(npc.getFaceEntityID());
			}
		});
		npcMasks.add(new NpcMask() {
			@Override
			public boolean isReady(Player myPlayer, Npc npc, boolean isBeingAdded) {
				if (npc.getFaceTile() != null) {
					return true;
				}
				return false;
			}

			@Override
			public int getValue() {
				return 64;
			}

			@Override
			public void send(Player myPlayer, Npc npc, boolean isBeingAdded) {
				// Coordinates are doubled plus one: x 3200 is sent as 6401.
				stream.addShortLE128((npc.getFaceTile().getX() << 1) + 1);
				stream.addShortLE128((npc.getFaceTile().getY() << 1) + 1);
			}
		});
		npcMasks.add(new NpcMask() {
			@Override
			public boolean isReady(Player myPlayer, Npc npc, boolean isBeingAdded) {
				if (npc.getAnimation() != null) {
					return true;
				}
				return false;
			}

			@Override
			public int getValue() {
				return 32;
			}

			@Override
			public void send(Player myPlayer, Npc npc, boolean isBeingAdded) {
				stream.addShort(npc.getAnimation()[0]);
				stream.add128Byte(npc.getAnimation()[1]);
			}
		});
		npcMasks.add(new NpcMask() {
			@Override
			public boolean isReady(Player myPlayer, Npc npc, boolean isBeingAdded) {
				if (npc.getTransformationID() != -1) {
					return true;
				}
				return false;
			}

			@Override
			public int getValue() {
				return 4;
			}

			@Override
			public void send(Player myPlayer, Npc npc, boolean isBeingAdded) {
				stream.addShort(npc.getTransformationID());
			}
		});
		npcMasks.add(new NpcMask() {
			@Override
			public boolean isReady(Player myPlayer, Npc npc, boolean isBeingAdded) {
				if (((npc.getHits() != null) && (!npc.getHits().isEmpty())) || (npc.getAlwaysShowHitpoints())) {
					return true;
				}
				return false;
			}

			@Override
			public int getValue() {
				return 16;
			}

			@Override
			public void send(Player myPlayer, Npc npc, boolean isBeingAdded) {
				int hitCount = (npc.getHits() != null) ? npc.getHits().size() : 0;
				stream.addReversedByte(hitCount);
				for (int i = 0; i < hitCount; i++) {
					Hit hit = (Hit) ((npc.getHits().get(i)));
					int hitMark = hit.getHitMark(myPlayer, npc);
					stream.addSmart(hitMark);
					if (hitMark == 0x7FFF) {
						stream.addSmart(0);
						stream.addSmart(0);
						stream.addSmart(0);
						stream.addSmart(0);
					} else if (hitMark != 0x7FFE) {
						stream.addSmart(Math.min(hit.getDamage(), 32767));
					}
					stream.addSmart(0);
				}
				int barID = npc.getDef().getHitpointsBarID();
				// The bar length comes from Hit.BAR_SIZE for the NPC's bar id. With size 30, 10 of
				// 40 hitpoints gives 300 / 40 = 7, and a living NPC that rounds to 0 is shown as
				// 1.
				int barSize = Hit.BAR_SIZE[barID];
				int max = npc.getMaxHitpoints();
				int min = npc.getHitpoints() < max ? npc.getHitpoints() : max;
				int barRemaining = max == 0 ? 0 : (min * barSize) / max;
				if (npc.getHitpoints() > 0 && barRemaining == 0) {
					barRemaining = 1;
				}
				stream.addByte128(1);
				stream.addSmart(barID);
				stream.addSmart(0);
				stream.addSmart(0);
				stream.addByte(barRemaining);
			}
		});
		npcMasks.add(new NpcMask() {
			@Override
			public boolean isReady(Player myPlayer, Npc npc, boolean isBeingAdded) {
				if (npc.getGraphic() != null) {
					return true;
				}
				return false;
			}

			@Override
			public int getValue() {
				return 8;
			}

			@Override
			public void send(Player myPlayer, Npc npc, boolean isBeingAdded) {
				stream.addShortLE(npc.getGraphic().getID());
				stream.addIntV2((npc.getGraphic().getHeight() << 16) | npc.getGraphic().getDelay());
			}
		});
		npcMasks.add(new NpcMask() {
			@Override
			public boolean isReady(Player myPlayer, Npc npc, boolean isBeingAdded) {
				if (npc.getForceMessage() != null) {
					return true;
				}
				return false;
			}

			@Override
			public int getValue() {
				return 2;
			}

			@Override
			public void send(Player myPlayer, Npc npc, boolean isBeingAdded) {
				stream.addString(npc.getForceMessage());
			}
		});
	}

	/**
	 * Each implementation pairs a distinct flag bit with a readiness test and a payload writer
	 * that appends to updatesStream.
	 */
	public static abstract interface PlayerMask {

		public abstract boolean isReady(Player myPlayer, Player player, boolean isBeingAdded);

		public abstract int getValue();

		public abstract void send(Player myPlayer, Player player, boolean isBeingAdded);
	}

	/**
	 * Same contract as PlayerMask; the value must fit in the single NPC flag byte.
	 */
	public static abstract interface NpcMask {

		public abstract boolean isReady(Player myPlayer, Npc npc, boolean isBeingAdded);

		public abstract int getValue();

		public abstract void send(Player myPlayer, Npc npc, boolean isBeingAdded);
	}
}
