package com.syrorel.osrs.model.player;

import com.syrorel.util.Utils;

import java.io.Serializable;
import java.util.Objects;

/**
 * An achievement diary task.
 *
 */
public class AchievementDiaryTask implements Comparable, Serializable {

  /**
   * The difficulty of the tasks.
   *
   */
  public enum Difficulty {
    EASY, MEDIUM, HARD, ELITE;

    /**
     * Returns the name of the difficulty, formatted for display.
     * @return the name of the difficulty, formatted for display
     */
    public String getNameAsText() {
      return Utils.formatName(name().toLowerCase());
    }
  }

  /**
   * Instantiates a new achievement diary task.
   * @param description
   *          the description
   * @param difficulty
   *          the difficulty
   */
  public AchievementDiaryTask(String description, Difficulty difficulty) {
    this.description = description;
    this.difficulty = difficulty;
  }

  /**
   * equals and hashCode are overridden as a pair. Any field that equals compares must also feed
   * hashCode, or hashed sets and maps of tasks misbehave.
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof AchievementDiaryTask))
      return false;
    AchievementDiaryTask task = (AchievementDiaryTask) obj;
    return Objects.equals(description, task.description) && difficulty == task.difficulty;
  }

  @Override
  public int hashCode() {
    return Objects.hash(description, difficulty);
  }

  /**
   * This is an overload. Because the class implements raw Comparable, sorting calls
   * compareTo(Object), not this method, so both must order tasks the same way.
   */
  public int compareTo(AchievementDiaryTask otherTask) {
    if (difficulty != otherTask.difficulty)
      return difficulty.compareTo(otherTask.difficulty);
    return description.compareTo(otherTask.description);
  }

  /**
   * Returns the diary name.
   * @return
   *          the diary name
   */
  public AchievementDiary.Name getDiaryName() {
    return diaryName;
  }

  /**
   * Sets the diary name.
   * @param diaryName
   *          the diary name
   */
  public void setDiaryName(AchievementDiary.Name diaryName) {
    this.diaryName = diaryName;
  }

  /**
   * Sorting and sorted collections reach this method, not the typed overload above.
   */
  @Override
  public int compareTo(Object object) {
    return compareTo((AchievementDiaryTask) object);
  }

  /**
   * The serial version id.
   *
   */
  public static final long serialVersionUID = 20181129L;

  /**
   * The description.
   *
   */
  public String description;

  /**
   * The difficulty.
   *
   */
  public Difficulty difficulty;

  /**
   * The diary name.
   *
   */
  private AchievementDiary.Name diaryName;

}
