/*
 * Checks Friend.canRegister, which the relay uses to show a friend's world and to deliver private
 * messages. The second user's status decides. All allows even when the first user's status is off,
 * and off refuses. Friends allows only names on the second user's list, and being ignored refuses.
 * Names match without regard to case: "alice" and "ALICE" both match "Alice".
 */
package com.syrorel.rs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

public class FriendTest {

	@Test
	public void canRegisterFollowsTheFriendsPrivateChatStatus() {
		List<Friend> viewerFriends = List.of(new Friend("Bob"));
		List<Friend> bobsFriends = List.of(new Friend("alice"));
		List<String> noIgnores = List.of();

		assertTrue(Friend.canRegister("Alice", Friend.PRIVATE_CHAT_OFF, "Bob", Friend.PRIVATE_CHAT_ALL, viewerFriends,
				List.of(), noIgnores));
		assertFalse(Friend.canRegister("Alice", Friend.PRIVATE_CHAT_ALL, "Bob", Friend.PRIVATE_CHAT_OFF, viewerFriends,
				bobsFriends, noIgnores));
		assertFalse(Friend.canRegister("Alice", Friend.PRIVATE_CHAT_ALL, "Bob", Friend.PRIVATE_CHAT_ALL, viewerFriends,
				bobsFriends, List.of("ALICE")));
		assertTrue(Friend.canRegister("Alice", Friend.PRIVATE_CHAT_ALL, "Bob", Friend.PRIVATE_CHAT_FRIENDS,
				viewerFriends, bobsFriends, noIgnores));
		assertFalse(Friend.canRegister("Carol", Friend.PRIVATE_CHAT_ALL, "Bob", Friend.PRIVATE_CHAT_FRIENDS,
				viewerFriends, bobsFriends, noIgnores));
	}

}
