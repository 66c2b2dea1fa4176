/*
 * Builds a throwaway Falador diary with two easy tasks and one hard, then drives a player's
 * progress through the static hooks and by task name, checking counts, duplicate handling and when
 * a difficulty counts as complete.
 */
package com.syrorel.osrs.model.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.net.LoginSession;

public class AchievementDiaryTest {

	@Test
	public void completingEveryTaskOfADifficultyCompletesIt() {
		AchievementDiaryTask kill = new AchievementDiaryTask("Kill an npc", AchievementDiaryTask.Difficulty.EASY);
		AchievementDiaryTask visit = new AchievementDiaryTask("Visit the park", AchievementDiaryTask.Difficulty.EASY);
		AchievementDiaryTask hard = new AchievementDiaryTask("Defeat a dragon", AchievementDiaryTask.Difficulty.HARD);
		// Constructing the diary registers it under its name, as the assertSame below shows, so
		// the static hooks reach it.
		AchievementDiary diary = new AchievementDiary(AchievementDiary.Name.FALADOR) {
			@Override
			public AchievementDiaryTask[] getTasks() {
				return new AchievementDiaryTask[] { kill, visit, hard };
			}

			@Override
			public void npcKilled(Player player, Npc mob) {
				// Each kill adds the same task; the duplicate check below shows it is stored once.
				addCompletedTask(player, kill);
			}
		};
		assertSame(diary, AchievementDiary.getDiary(AchievementDiary.Name.FALADOR));
		assertEquals("Falador", diary.getNameAsText());
		// Counts go by difficulty: kill and visit are easy, so 2 of the 3 tasks.
		assertEquals(2, diary.getTaskCount(AchievementDiaryTask.Difficulty.EASY));
		assertEquals(3, diary.getTotalTaskCount());

		Player p = new Player(new LoginSession(null), 1, 1);
		// npcKilledHooks calls npcKilled on the registered diaries; the npc is null because this
		// override ignores it.
		AchievementDiary.npcKilledHooks(p, null);
		// A fresh task with the same text and difficulty matches, so tasks compare by value, not
		// identity.
		assertTrue(diary.isCompletedTask(p, new AchievementDiaryTask("Kill an npc", AchievementDiaryTask.Difficulty.EASY)));
		assertFalse(p.getWidgetManager().isDiaryComplete(AchievementDiary.Name.FALADOR, AchievementDiaryTask.Difficulty.EASY));
		// The same task twice counts once.
		AchievementDiary.npcKilledHooks(p, null);
		assertEquals(1, p.getWidgetManager().getDiaryTasks(AchievementDiary.Name.FALADOR).size());
		// The task is found by its text in the named diary; with both easy tasks done, easy
		// completes while hard, whose only task is untouched, does not.
		AchievementDiary.addCompletedTask(p, AchievementDiary.Name.FALADOR, "Visit the park");
		assertTrue(p.getWidgetManager().isDiaryComplete(AchievementDiary.Name.FALADOR, AchievementDiaryTask.Difficulty.EASY));
		assertFalse(p.getWidgetManager().isDiaryComplete(AchievementDiary.Name.FALADOR, AchievementDiaryTask.Difficulty.HARD));
	}
}
