package com.syrorel.osrs.model.player;

import java.io.Serializable;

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
    ;

    /**
     * Returns the name of the difficulty, formatted for display.
     * @return the name of the difficulty, formatted for display
     */
    public String getFormattedName() {
      throw new RuntimeException();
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
    throw new RuntimeException();
  }

  /**
   * equals and hashCode are overridden as a pair. Any field that equals compares must also feed
   * hashCode, or hashed sets and maps of tasks misbehave.
   */
  @Override
  public boolean equals(Object obj) {
    throw new RuntimeException();
  }

  @Override
  public int hashCode() {
    throw new RuntimeException();
  }

  /**
   * This is an overload. Because the class implements raw Comparable, sorting calls
   * compareTo(Object), not this method, so both must order tasks the same way.
   */
  public int compareTo(AchievementDiaryTask otherTask) {
    throw new RuntimeException();
  }

  /**
   * Returns the diary name.
   * @return
   *          the diary name
   */
  public AchievementDiary.Name getDiaryName() {
    throw new RuntimeException();
  }

  /**
   * Sets the diary name.
   * @param diaryName
   *          the diary name
   */
  public void setDiaryName(AchievementDiary.Name diaryName) {
    throw new RuntimeException();
  }

  /**
   * Sorting and sorted collections reach this method, not the typed overload above.
   */
  @Override
  public int compareTo(Object object) {
    throw new RuntimeException();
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

}
