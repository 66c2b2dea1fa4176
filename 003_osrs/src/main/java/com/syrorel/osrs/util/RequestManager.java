/*
 * Connects the game world to the relay's RequestServer in both directions. Game code calls the
 * tracked add methods, each of which creates a relay request, pairs it with its Player in an
 * RMRequest and queues it. The run loop, on its own thread, moves the queue into activeRequests
 * and polls each entry until the relay marks it COMPLETE. It then picks a handler by the wrapper's
 * subclass, and the handler applies the result to that player while holding the world lock. Each
 * pass also drains notifications pushed by the relay and applies them to the matching online
 * players, while the untracked add methods only forward to the relay.
 */
package com.syrorel.osrs.util;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.relay.RequestServer;
import com.syrorel.relay.request.ClanRankRequest;
import com.syrorel.relay.request.GEListRequest;
import com.syrorel.relay.request.GEPriceAverageRequest;
import com.syrorel.relay.request.GERefreshRequest;
import com.syrorel.relay.request.GEShopOfferRequest;
import com.syrorel.relay.request.GEShopRequest;
import com.syrorel.relay.request.JoinClanRequest;
import com.syrorel.relay.request.LoadClanRequest;
import com.syrorel.relay.request.LoadFriendRequest;
import com.syrorel.relay.request.LoadFriendsRequest;
import com.syrorel.relay.request.Request;
import com.syrorel.relay.response.ClanMessageResponse;
import com.syrorel.relay.response.ClanUpdateResponse;
import com.syrorel.relay.response.FriendStatusResponse;
import com.syrorel.relay.response.FriendStatusSingleResponse;
import com.syrorel.relay.response.GEHistoryResponse;
import com.syrorel.relay.response.GEListResponse;
import com.syrorel.relay.response.GEPriceAverageResponse;
import com.syrorel.relay.response.GERefreshResponse;
import com.syrorel.relay.response.GEShopOfferResponse;
import com.syrorel.relay.response.JoinClanResponse;
import com.syrorel.relay.response.KickClanUserResponse;
import com.syrorel.relay.response.LoadClanResponse;
import com.syrorel.relay.response.PrivateMessageResponse;
import com.syrorel.relay.response.Response;
import com.syrorel.rs.ClanActiveUser;
import com.syrorel.rs.Friend;
import com.syrorel.util.Logger;
import com.syrorel.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Singleton worker: init builds the one instance and hands it to Main as a thread, and other code
 * reaches it through getInstance.
 */
public class RequestManager implements Runnable {

	/**
	 * Checked once per loop pass; setRunning(false) ends the loop after the pass that is running,
	 * and its notify cuts short the 50 ms wait.
	 */
	private boolean running;
	/**
	 * Incoming queue, filled by the add methods on caller threads and guarded by this object's
	 * monitor; run empties it into activeRequests in one locked step.
	 */
	private List<RMRequest> requests = new ArrayList<>();
	/**
	 * Touched only by the loop thread, so no lock is held while requests are polled; an entry
	 * stays here across passes until its relay request is COMPLETE.
	 */
	private List<RMRequest> activeRequests = new ArrayList<>();
	/**
	 * Scratch copy of the relay's notification vector, cleared and refilled each pass, so the
	 * vector's lock is held only while copying.
	 */
	private List<Response> requestNotifications = new ArrayList<>();

	@Override
	public void run() {
		// Exits when running turns false or when the 50 ms wait below is interrupted.
		while (running) {
			try {
				synchronized (this) {
					// Handlers lock on the world, so nothing is handled until it exists; queued
					// requests stay in place, the loop retries every 600 ms, and an interrupt here
					// is ignored.
					if (Main.getWorld() == null) {
						try {
							wait(600);
						} catch (InterruptedException ex) {

						}
						continue;
					}

					// Hands over everything queued so far under the lock, so the add methods can
					// keep queueing while this pass handles the batch without the lock.
					activeRequests.addAll(requests);
					requests.clear();
				}

				if (!activeRequests.isEmpty()) {
					Iterator<RMRequest> it = activeRequests.iterator();
					while (it.hasNext()) {
						RMRequest request = it.next();
						try {
							// A pending request is skipped but kept, so it is checked again on the
							// next pass, about 50 ms later.
							if (request.request.getState() != Request.State.COMPLETE)
								continue;

							// Each wrapper subclass maps to exactly one handler; a completed
							// wrapper that matches none is still removed below.
							if (request instanceof LoadFriends)
								handleLoadFriends((LoadFriends) request);
							else if (request instanceof LoadFriend)
								handleLoadFriend((LoadFriend) request);
							else if (request instanceof LoadClan)
								handleLoadClan((LoadClan) request);
							else if (request instanceof JoinClan)
								handleJoinClan((JoinClan) request);
							else if (request instanceof ClanRank)
								handleClanRank((ClanRank) request);
							else if (request instanceof GERefresh)
								handleGERefresh((GERefresh) request);
							else if (request instanceof GEPriceAverage)
								handleGEPriceAverage((GEPriceAverage) request);
							else if (request instanceof GEHistory)
								handleGEHistory((GEHistory) request);
							else if (request instanceof GEShop)
								handleGEShop((GEShop) request);
							else if (request instanceof GEShopOffer)
								handleGEShopOffer((GEShopOffer) request);
							else if (request instanceof GEList)
								handleGEList((GEList) request);

							// Removed once handled; the catch removes it too, so a request whose
							// handler throws is logged and dropped, never retried.
							it.remove();
						} catch (Exception ex) {
							it.remove();
							Logger.error(ex);
						}
					}
				}

				// The relay appends unsolicited responses to this shared Vector; it is copied and
				// cleared while synchronized on it, so entries added during the copy are not lost.
				Vector<Response> notifications = RequestServer.getInstance().getRequestNotifications();
				if (!notifications.isEmpty()) {
					requestNotifications.clear();
					synchronized (notifications) {
						requestNotifications.addAll(notifications);
						notifications.clear();
					}

					// One failing notification is logged and the rest of the batch still runs.
					for (Response response : requestNotifications) {
						try {
							if (response instanceof FriendStatusResponse) {
								handleFriendStatus((FriendStatusResponse) response);
							} else if (response instanceof FriendStatusSingleResponse) {
								handleFriendStatusSingle((FriendStatusSingleResponse) response);
							} else if (response instanceof PrivateMessageResponse) {
								handlePrivateMessage((PrivateMessageResponse) response);
							} else if (response instanceof ClanMessageResponse) {
								handleClanMessage((ClanMessageResponse) response);
							} else if (response instanceof ClanUpdateResponse) {
								handleClanUpdate((ClanUpdateResponse) response);
							} else if (response instanceof KickClanUserResponse) {
								handleKickClanUser((KickClanUserResponse) response);
							} else if (response instanceof GERefreshResponse) {
								handleGERefresh((GERefreshResponse) response);
							}
						} catch (Exception ex) {
							Logger.error(ex);
						}
					}
				}

				// Sleeps up to 50 ms, or less if an add method or setRunning calls notify; an
				// interrupt here stops the loop.
				synchronized (this) {
					try {
						wait(50);
					} catch (InterruptedException ex) {
						break;
					}
				}
			} catch (Exception ex) {
				// Any other error in a pass is logged and the loop goes on to the next pass.
				Logger.error("RequestManager error: " + ex.getMessage(), ex);
			}
		}

		Logger.println("RequestManager stopped");
	}

	/**
	 * Runs once the relay has answered the login-time friend load; the lists are replaced and then
	 * sent to the client while holding the world lock.
	 */
	private void handleLoadFriends(LoadFriends loadFriends) {
		LoadFriendsRequest loadFriendsRequest = (LoadFriendsRequest) loadFriends.request;
		synchronized (loadFriends.player.getWorld()) {
			// The player's lists become the account's, into which the relay merged them.
			loadFriends.player.getMessaging().getFriends().clear();
			loadFriends.player.getMessaging().getFriends().addAll(loadFriendsRequest.getFriends());
			loadFriends.player.getMessaging().getTempIgnores().clear();
			loadFriends.player.getMessaging().getTempIgnores().addAll(loadFriendsRequest.getIgnores());
			// The client gets the relay's lists, the same ones just stored on the player.
			loadFriends.player.getGameEncoder().sendFriends(loadFriendsRequest.getFriends());
			loadFriends.player.getGameEncoder().sendIgnores(loadFriendsRequest.getIgnores());
		}
	}

	/**
	 * Sends the client the single friend entry the relay returned for this player.
	 */
	private void handleLoadFriend(LoadFriend loadFriend) {
		LoadFriendRequest loadFriendRequest = (LoadFriendRequest) loadFriend.request;
		synchronized (loadFriend.player.getWorld()) {
			loadFriend.player.getGameEncoder().sendFriend(loadFriendRequest.getFriend(), true);
		}
	}

	/**
	 * A null response leaves the player's clan settings unchanged. When chat is disabled, the real
	 * name is still stored but the setup screen shows "Chat disabled"; for example, name "abc"
	 * with disabled true stores "abc" and the flag, and displays "Chat disabled".
	 */
	private void handleLoadClan(LoadClan loadClan) {
		LoadClanResponse loadClanResponse = (LoadClanResponse) ((LoadClanRequest) loadClan.request).getResponse();
		if (loadClanResponse == null)
			return;

		String name = loadClanResponse.getName();
		if (loadClanResponse.getDisabled())
			name = "Chat disabled";

		Player player = loadClan.player;
		synchronized (player.getWorld()) {
			player.getMessaging().setMyClanChatName(loadClanResponse.getName());
			player.getMessaging().setClanChatDisabled(loadClanResponse.getDisabled());

			player.getMessaging().sendClanSetupName(name);
			player.getMessaging().sendClanSetupEnterLimit(loadClanResponse.getEnterLimit());
			player.getMessaging().sendClanSetupTalkLimit(loadClanResponse.getTalkLimit());
			player.getMessaging().sendClanSetupKickLimit(loadClanResponse.getKickLimit());
		}
	}

	/**
	 * A null response means the join failed, so the pending join username is cleared and the
	 * player is told. Otherwise the channel is stored and sent first, and then the player leaves
	 * it if the requested username is empty, the channel name is empty, or Utils.stringToLong of
	 * the name is 0.
	 */
	private void handleJoinClan(JoinClan joinClan) {
		JoinClanRequest joinClanRequest = (JoinClanRequest) joinClan.request;
		JoinClanResponse joinClanResponse = (JoinClanResponse) joinClanRequest.getResponse();

		Player player = joinClan.player;
		synchronized (player.getWorld()) {
			if (joinClanResponse == null) {
				player.getMessaging().setClanChatJoinUsername(null);
				player.getGameEncoder().sendMessage("Unable to join channel.");
				return;
			}

			player.getMessaging().setClanChat(joinClanResponse.getName(), joinClanResponse.getUserID());
			player.getGameEncoder().sendClanChat(joinClanRequest.getJoinUsername(), joinClanResponse.getName(),
					joinClanResponse.getKickLimit(), joinClanResponse.getUsers());
			if (joinClanRequest.getJoinUsername().length() == 0 || joinClanResponse.getName().length() == 0
					|| Utils.stringToLong(joinClanResponse.getName()) == 0)
				player.getMessaging().leaveClan();
		}
	}

	/**
	 * One friend's online status changed: every online player whose friend list contains that
	 * friend gets an update. When Friend.canRegister refuses, the player gets a copy with world ID
	 * 0, so the friend held by the response is left unchanged for the players after this one.
	 */
	private void handleFriendStatus(FriendStatusResponse friendStatusResponse) {
		List<Friend> friends = friendStatusResponse.getFriends();
		List<String> ignores = friendStatusResponse.getIgnores();
		int privateChatStatus = friendStatusResponse.getPrivateChatStatus();
		synchronized (Main.getWorld()) {
			for (Player player : Main.getWorld().getPlayers()) {
				Friend friend = friendStatusResponse.getOnlineFriend();
				List<Friend> friends2 = player.getMessaging().getFriends();
				if (!friends2.contains(friend))
					continue;

				if (!Friend.canRegister(player.getUsername(), player.getMessaging().getPrivateChatStatus(),
						friend.getUsername(), privateChatStatus, friends2, friends, ignores)) {
					friend = new Friend(friend);
					friend.setWorldID(0);
				}

				player.getGameEncoder().sendFriend(friend, true);
			}
		}
	}

	/**
	 * Unlike the broadcast version, only the first player whose username matches usernameAffected,
	 * ignoring case, is considered. The loop stops there even if that friend is not on their list,
	 * and on refusal world ID 0 is set on the response's friend itself before sending.
	 */
	private void handleFriendStatusSingle(FriendStatusSingleResponse friendStatusSingleResponse) {
		List<Friend> friends = friendStatusSingleResponse.getFriends();
		List<String> ignores = friendStatusSingleResponse.getIgnores();
		int privateChatStatus = friendStatusSingleResponse.getPrivateChatStatus();
		String usernameAffected = friendStatusSingleResponse.getUsernameAffected();
		synchronized (Main.getWorld()) {
			for (Player player : Main.getWorld().getPlayers()) {
				Friend friend = friendStatusSingleResponse.getOnlineFriend();
				List<Friend> friends2 = player.getMessaging().getFriends();
				if (!player.getUsername().equalsIgnoreCase(usernameAffected))
					continue;

				if (friends2.contains(friend)) {
					if (!Friend.canRegister(player.getUsername(), player.getMessaging().getPrivateChatStatus(),
							friend.getUsername(), privateChatStatus, friends2, friends, ignores)) {
						friend.setWorldID(0);
					}
					player.getGameEncoder().sendFriend(friend, true);
				}
				break;
			}
		}
	}

	/**
	 * Delivers a private message to the first online player whose username matches, ignoring case.
	 * ID and IP are captured under the world lock, and logging happens after it is released, under
	 * the relay's lock. For receiver 42 the same line goes to chat/42.txt and privatechat/42.txt,
	 * shaped like "[42; IP] bob PMed by alice: hi". Nothing is logged if the receiver is not
	 * online here.
	 */
	private void handlePrivateMessage(PrivateMessageResponse privateMessageResponse) {
		String senderUsername = privateMessageResponse.getSenderUsername();
		int icon = privateMessageResponse.getIcon();
		String receiverUsername = privateMessageResponse.getReceiverUsername();
		String message = privateMessageResponse.getMessage();

		boolean receiverFound = false;
		int receiverID = -1;
		String receiverIP = null;
		synchronized (Main.getWorld()) {
			for (Player player : Main.getWorld().getPlayers()) {
				if (!player.getUsername().equalsIgnoreCase(receiverUsername))
					continue;

				player.getGameEncoder().sendReceivePrivateMessage(senderUsername, icon, message);

				receiverID = player.getID();
				receiverIP = player.getIP();
				receiverFound = true;
				break;
			}
		}

		if (receiverFound) {
			synchronized (RequestManager.getLock()) {
				RequestManager.addPlayerLog("chat/" + receiverID + ".txt", "[" + receiverID + "; " + receiverIP + "] "
						+ receiverUsername + " PMed by " + senderUsername + ": " + message);
				RequestManager.addPlayerLog("privatechat/" + receiverID + ".txt", "[" + receiverID + "; "
						+ receiverIP + "] " + receiverUsername + " PMed by " + senderUsername + ": " + message);
			}
		}
	}

	/**
	 * Broadcasts to every player in the channel; equalsIgnoreCase returns false for a null
	 * argument, so players in no channel are skipped.
	 */
	private void handleClanMessage(ClanMessageResponse clanMessageResponse) {
		String clanUsername = clanMessageResponse.getClanUsername();
		synchronized (Main.getWorld()) {
			for (Player player : Main.getWorld().getPlayers()) {
				if (!clanUsername.equalsIgnoreCase(player.getMessaging().getClanChatUsername()))
					continue;

				player.getGameEncoder().sendReceiveClanMessage(clanMessageResponse.getUsername(),
						clanMessageResponse.getIcon(), clanMessageResponse.getMessage());
			}
		}
	}

	/**
	 * For each player in the updated channel, membership is tested with contains on a
	 * ClanActiveUser built from their username. Members get the new name and user list; everyone
	 * else is made to leave and told they were removed.
	 */
	private void handleClanUpdate(ClanUpdateResponse clanUpdateResponse) {
		String clanUsername = clanUpdateResponse.getClanUsername();
		synchronized (Main.getWorld()) {
			for (Player player : Main.getWorld().getPlayers()) {
				if (!clanUsername.equalsIgnoreCase(player.getMessaging().getClanChatUsername()))
					continue;

				if (clanUpdateResponse.getUsers().contains(new ClanActiveUser(player.getUsername()))) {
					player.getMessaging().setClanChatName(clanUpdateResponse.getName());
					player.getGameEncoder().sendClanChat(clanUpdateResponse.getClanUsername(),
							clanUpdateResponse.getName(), clanUpdateResponse.getKickLimit(),
							clanUpdateResponse.getUsers());
				} else {
					player.getMessaging().leaveClan();
					player.getGameEncoder().sendMessage("You have been removed from the channel.");
				}
			}
		}
	}

	/**
	 * Only the first player matching both the kicked username and the channel is removed, which is
	 * why the loop breaks.
	 */
	private void handleKickClanUser(KickClanUserResponse kickClanUserResponse) {
		String clanUsername = kickClanUserResponse.getClanUsername();
		synchronized (Main.getWorld()) {
			for (Player player : Main.getWorld().getPlayers()) {
				if (!kickClanUserResponse.getUsername().equalsIgnoreCase(player.getUsername())
						|| !clanUsername.equalsIgnoreCase(player.getMessaging().getClanChatUsername()))
					continue;

				player.getMessaging().leaveClan();
				player.getGameEncoder().sendMessage("You have been removed from the channel.");
				break;
			}
		}
	}

	/**
	 * Re-sends the friend entry returned by the relay so the client shows the rank change.
	 */
	private void handleClanRank(ClanRank clanRank) {
		ClanRankRequest clanRankRequest = (ClanRankRequest) clanRank.request;
		synchronized (clanRank.player.getWorld()) {
			clanRank.player.getGameEncoder().sendFriend(clanRankRequest.getFriend(), true);
		}
	}

	/**
	 * Beta worlds skip every Grand Exchange path, both here and in the add methods. The player's
	 * own offers are refreshed using the time carried by the request.
	 */
	private void handleGERefresh(GERefresh rmRequest) {
		if (Main.isBeta())
			return;

		GERefreshRequest request = (GERefreshRequest) rmRequest.request;
		GERefreshResponse response = (GERefreshResponse) request.getResponse();
		synchronized (rmRequest.player.getWorld()) {
			rmRequest.player.getGrandExchange().refresh(response.getItems(), request.getTime());
		}
	}

	/**
	 * A pushed refresh can reach two kinds of player: the owner, matched by ID, whose offers
	 * refresh with time 0, and anyone viewing that user's shop. One player can be both.
	 */
	private void handleGERefresh(GERefreshResponse response) {
		if (Main.isBeta())
			return;

		synchronized (Main.getWorld()) {
			for (Player player : Main.getWorld().getPlayers()) {
				if (player.getID() == response.getUserID())
					player.getGrandExchange().refresh(response.getItems(), 0);

				if (player.getGrandExchange().getViewingUserID() == response.getUserID()) {
					player.getGrandExchange().refreshShop(response.getUserID(), null, response.getGameMode(),
							response.getItems());
				}
			}
		}
	}

	/**
	 * The item ID comes from the original request, because only the totals and averages are read
	 * from the response.
	 */
	private void handleGEPriceAverage(GEPriceAverage rmRequest) {
		if (Main.isBeta())
			return;

		GEPriceAverageRequest request = (GEPriceAverageRequest) rmRequest.request;
		GEPriceAverageResponse response = (GEPriceAverageResponse) request.getResponse();
		synchronized (rmRequest.player.getWorld()) {
			rmRequest.player.getGrandExchange().setPriceAverage(request.getItemID(), response.getTotalBuy(),
					response.getAverageBuy(), response.getTotalSell(), response.getAverageSell(),
					response.getCheapestSell());
		}
	}

	/**
	 * Replaces the player's Grand Exchange history view with the items the relay returned.
	 */
	private void handleGEHistory(GEHistory rmRequest) {
		if (Main.isBeta())
			return;

		GEHistoryResponse response = (GEHistoryResponse) rmRequest.request.getResponse();
		synchronized (rmRequest.player.getWorld()) {
			rmRequest.player.getGrandExchange().refreshHistory(response.getItems());
		}
	}

	/**
	 * Every tracked add method follows this pattern: the relay request is created on the caller's
	 * thread, then the wrapper is queued under the monitor and notify wakes the loop. Both icon
	 * variants, the temporary lists and the chat status go to the relay.
	 */
	public void addLoadFriends(Player player) {
		LoadFriends request = new LoadFriends();
		request.player = player;
		request.request = RequestServer.getInstance().addLoadFriends(player.getUsername(),
				player.getMessaging().getIcon(true), player.getMessaging().getIcon(false),
				player.getMessaging().getTempFriends(), player.getMessaging().getTempIgnores(),
				player.getMessaging().getPrivateChatStatus());
		synchronized (this) {
			requests.add(request);
			notify();
		}
	}

	/**
	 * Tracked so the single friend entry the relay resolves is sent to the client when it
	 * completes.
	 */
	public void addLoadFriend(Player player, Friend friend) {
		LoadFriend loadFriend = new LoadFriend();
		loadFriend.player = player;
		loadFriend.request = RequestServer.getInstance().addLoadFriend(player.getUsername(), friend);
		synchronized (this) {
			requests.add(loadFriend);
			notify();
		}
	}

	/**
	 * Tracked so the player's own clan setup is filled in by handleLoadClan.
	 */
	public void addLoadClan(Player player) {
		LoadClan loadClan = new LoadClan();
		loadClan.player = player;
		loadClan.request = RequestServer.getInstance().addLoadClan(player.getUsername());
		synchronized (this) {
			requests.add(loadClan);
			notify();
		}
	}

	/**
	 * channelName is the channel to join; handleJoinClan deals with failure and with the
	 * empty-name cases.
	 */
	public void addJoinClan(Player player, String channelName) {
		JoinClan joinClan = new JoinClan();
		joinClan.player = player;
		joinClan.request = RequestServer.getInstance().addJoinClan(player.getUsername(), channelName);
		synchronized (this) {
			requests.add(joinClan);
			notify();
		}
	}

	/**
	 * Completion is handled by handleClanRank, which re-sends the friend the relay returns.
	 */
	public void addClanRank(Player player, Friend friend) {
		ClanRank clanRank = new ClanRank();
		clanRank.player = player;
		clanRank.request = RequestServer.getInstance().addClanRank(player.getUsername(), friend);
		synchronized (this) {
			requests.add(clanRank);
			notify();
		}
	}

	/**
	 * Passes the player's current refresh value from getRefresh so the relay knows what to return.
	 */
	public void addGERefresh(Player player) {
		if (Main.isBeta())
			return;

		GERefresh request = new GERefresh();
		request.player = player;
		request.request = RequestServer.getInstance().addGERefresh(player.getID(), player.getUsername(),
				player.getGameMode(), player.getGrandExchange().getRefresh());
		synchronized (this) {
			requests.add(request);
			notify();
		}
	}

	/**
	 * Does nothing unless the ge_id attribute exists and is not -1; that item ID is what the relay
	 * averages.
	 */
	public void addGEPriceAverage(Player player) {
		if (Main.isBeta())
			return;

		if (!player.hasAttribute("ge_id") || player.getAttributeInt("ge_id") == -1)
			return;

		GEPriceAverage request = new GEPriceAverage();
		request.player = player;
		request.request = RequestServer.getInstance().addGEPriceAverage(player.getID(), player.getGameMode(),
				player.getAttributeInt("ge_id"));
		synchronized (this) {
			requests.add(request);
			notify();
		}
	}

	/**
	 * The ge_history attribute value is passed to the relay unchanged.
	 */
	public void addGEHistory(Player player) {
		if (Main.isBeta())
			return;

		GEHistory geHistory = new GEHistory();
		geHistory.player = player;
		geHistory.request = RequestServer.getInstance().addGEHistory(player.getID(), player.getAttributeInt("ge_history"));
		synchronized (this) {
			requests.add(geHistory);
			notify();
		}
	}

	/**
	 * Views another user's shop; the relay answers with a GERefreshResponse, and the shop owner's
	 * username is taken from the request.
	 */
	private void handleGEShop(GEShop rmRequest) {
		if (Main.isBeta())
			return;

		GEShopRequest request = (GEShopRequest) rmRequest.request;
		GERefreshResponse response = (GERefreshResponse) request.getResponse();

		synchronized (rmRequest.player.getWorld()) {
			rmRequest.player.getGrandExchange().refreshShop(response.getUserID(), request.getUsername(),
					response.getGameMode(), response.getItems());
		}
	}

	/**
	 * The offer's ID, amount, price and state come from the request; only the success flag is read
	 * from the response.
	 */
	private void handleGEShopOffer(GEShopOffer rmRequest) {
		if (Main.isBeta())
			return;

		GEShopOfferRequest request = (GEShopOfferRequest) rmRequest.request;
		GEShopOfferResponse response = (GEShopOfferResponse) request.getResponse();

		synchronized (rmRequest.player.getWorld()) {
			rmRequest.player.getGrandExchange().handleShopOffer(request.getID(), request.getAmount(),
					request.getPrice(), request.getGEState(), response.getSuccess());
		}
	}

	/**
	 * The list type from the request decides how the returned title and list are shown.
	 */
	private void handleGEList(GEList rmRequest) {
		if (Main.isBeta())
			return;

		GEListRequest request = (GEListRequest) rmRequest.request;
		GEListResponse response = (GEListResponse) request.getResponse();

		synchronized (rmRequest.player.getWorld()) {
			rmRequest.player.getGrandExchange().displayList(request.getType(), response.getTitle(),
					response.getList());
		}
	}

	/**
	 * The methods from here through addLeaveClan only forward to the relay; nothing is queued, so
	 * no handler runs when they complete.
	 */
	public void addLoadIgnore(Player player, String username) {
		RequestServer.getInstance().addLoadIgnore(player.getUsername(), username);
	}

	public void addFriendStatus(Player player) {
		RequestServer.getInstance().addFriendStatus(player.getUsername(), player.getMessaging().getPrivateChatStatus());
	}

	public void addFriendStatusSingle(Player player, String username) {
		RequestServer.getInstance().addFriendStatusSingle(player.getUsername(), username);
	}

	public void addClanSetting(Player player, int settingId, String value) {
		RequestServer.getInstance().addClanSetting(player.getUsername(), settingId, value);
	}

	public void addClanSetting(Player player, int settingId, int value) {
		RequestServer.getInstance().addClanSetting(player.getUsername(), settingId, value);
	}

	public void addKickClanUser(Player player, String username) {
		// The kick targets the kicker's current channel.
		RequestServer.getInstance().addKickClanUser(player.getUsername(), player.getMessaging().getClanChatUsername(),
				username);
	}

	/**
	 * Leaves the current channel, or else the one still being joined; if both are null nothing is
	 * sent.
	 */
	public void addLeaveClan(Player player) {
		String clanName = player.getMessaging().getClanChatUsername();
		if (clanName == null)
			clanName = player.getMessaging().getClanChatJoinUsername();

		if (clanName == null)
			return;

		RequestServer.getInstance().addLeaveClan(player.getUsername(), clanName);
	}

	/**
	 * username names the shop owner, while player is the viewer who receives the result.
	 */
	public void addGEShop(Player player, String username) {
		if (Main.isBeta())
			return;

		GEShop request = new GEShop();
		request.player = player;
		request.request = RequestServer.getInstance().addGEShop(username);
		synchronized (this) {
			requests.add(request);
			notify();
		}
	}

	/**
	 * The offer is made against the shop the player is viewing, whose user ID is read at call
	 * time.
	 */
	public void addGEShopOffer(Player player, int slot, int id, int amount, int price, int state) {
		if (Main.isBeta())
			return;

		GEShopOffer request = new GEShopOffer();
		request.player = player;
		request.request = RequestServer.getInstance().addGEShopOffer(player.getID(), player.getUsername(),
				player.getIP(), player.getGameMode(), player.getGrandExchange().getViewingUserID(), slot, id, amount,
				price, state);
		synchronized (this) {
			requests.add(request);
			notify();
		}
	}

	/**
	 * The search ID and search string are sent together with the list type; the type is read again
	 * on completion.
	 */
	public void addGEList(Player player, int type, int searchID, String searchString) {
		if (Main.isBeta())
			return;

		GEList request = new GEList();
		request.player = player;
		request.request = RequestServer.getInstance().addGEList(player.getID(), type, searchID, searchString);
		synchronized (this) {
			requests.add(request);
			notify();
		}
	}

	/**
	 * Sets the flag first, then notifies so a loop waiting on this monitor notices the change
	 * without waiting out its full timeout.
	 */
	public void setRunning(boolean running) {
		this.running = running;
		synchronized (this) {
			notify();
		}
	}

	/**
	 * Reads the list sizes without the monitor, so the numbers are a rough snapshot.
	 */
	public void printStats() {
		Logger.println("RequestManager: requests: " + requests.size() + "; active: " + activeRequests.size()
				+ "; notifications: " + requestNotifications.size());
	}

	/**
	 * Static and untracked: the message is sent with the sender's first icon variant, and delivery
	 * returns through handlePrivateMessage.
	 */
	public static void addPrivateMessage(Player player, String receiverUsername, String message) {
		RequestServer.getInstance().addPrivateMessage(player.getUsername(), player.getMessaging().getIcon(true),
				receiverUsername, message);
	}

	public static void addClanMessage(Player player, String message) {
		RequestServer.getInstance().addClanMessage(player.getUsername(), player.getMessaging().getClanChatUsername(),
				message);
	}

	/**
	 * filename is used as given, relative to a directory chosen by whether the server runs
	 * locally.
	 */
	public static void addPlayerLog(String filename, String info) {
		if (Main.isBeta())
			return;

		RequestServer.getInstance().addLog(Main.isLocal() ? "./data/dynamic/player/log" : "./playerlog", filename, info);
	}

	/**
	 * A filename that does not end in .txt is treated as a directory and given the player's own
	 * log filename. For example, "trade" becomes "trade/" plus that name, "trade/" gets no second
	 * slash, and "x.txt" is left unchanged.
	 */
	public static void addPlayerLog(Player player, String filename, String info) {
		if (Main.isBeta())
			return;

		if (!filename.endsWith(".txt")) {
			if (!filename.endsWith("/"))
				filename += "/";
			filename += player.getLogFilename();
		}

		RequestServer.getInstance().addLog(Main.isLocal() ? "./data/dynamic/player/log" : "./playerlog", filename,
				info);
	}

	/**
	 * The Grand Exchange offer calls from here on are static and untracked; on beta they are
	 * dropped.
	 */
	public static void addGEBuyOffer(Player player, int slot, int itemID, String itemName, int amount, int price) {
		if (Main.isBeta())
			return;

		RequestServer.getInstance().addGEBuyOffer(player.getID(), player.getUsername(), player.getIP(),
				player.getGameMode(), slot, itemID, itemName, amount, price);
	}

	public static void addGESellOffer(Player player, int slot, int itemID, String itemName, int amount, int price) {
		if (Main.isBeta())
			return;

		RequestServer.getInstance().addGESellOffer(player.getID(), player.getUsername(), player.getIP(),
				player.getGameMode(), slot, itemID, itemName, amount, price);
	}

	public static void addGEAbortOffer(Player player, int slot) {
		if (Main.isBeta())
			return;

		RequestServer.getInstance().addGEAbortOffer(player.getID(), slot);
	}

	public static void addGECollectOffer(Player player, int slot, int itemID, int amount) {
		if (Main.isBeta())
			return;

		RequestServer.getInstance().addGECollectOffer(player.getID(), slot, itemID, amount);
	}

	/**
	 * Returns the RequestServer singleton, so code that synchronizes on it shares the relay's
	 * monitor, as handlePrivateMessage does around its two log writes.
	 */
	public static Object getLock() {
		return RequestServer.getInstance();
	}

	/**
	 * Pairs a relay Request with the Player its result applies to; both are set by the add method
	 * before the wrapper is queued.
	 */
	private static class RMRequest {
		public Request request;
		public Player player;
	}

	/**
	 * The empty subclasses carry no data; their type alone selects the handler in run.
	 */
	private static class LoadFriends extends RMRequest {

	}

	private static class LoadFriend extends RMRequest {

	}

	private static class LoadClan extends RMRequest {

	}

	private static class JoinClan extends RMRequest {

	}

	private static class ClanRank extends RMRequest {

	}

	private static class GERefresh extends RMRequest {

	}

	private static class GEPriceAverage extends RMRequest {

	}

	private static class GEHistory extends RMRequest {

	}

	private static class GEShop extends RMRequest {

	}

	private static class GEShopOffer extends RMRequest {

	}

	private static class GEList extends RMRequest {

	}

	/**
	 * Stays null until init runs.
	 */
	private static RequestManager instance;

	public static RequestManager getInstance() {
		return instance;
	}

	/**
	 * running is set before the thread is handed to Main, because run exits at once while running
	 * is false.
	 */
	public static void init() {
		Logger.println("RequestManager starting");
		instance = new RequestManager();
		instance.setRunning(true);
		Main.addThread(instance, "RequestManager");
	}
}
