package com.pelvelin.cleaningrobot.api;

/**
 * Room holds a room layout read by {@link RobotControl}: its barriers, the robot's start position
 * and its size.
 */
final class Room {
  private final boolean[][] layout;
  private final Position start;
  private final int width;
  private final int height;

  /**
   * Creates a room.
   *
   * @param layout the barrier grid, indexed [y][x]; true marks a barrier
   * @param start the robot's start position
   * @param width the number of cells in a row
   * @param height the number of rows
   */
  Room(boolean[][] layout, Position start, int width, int height) {
    // The grid is kept as passed, without copying, so later changes by the caller show in the
    // room.
    this.layout = layout;
    this.start = start;
    // Width and height are stored as given and are not checked against the grid's size.
    this.width = width;
    this.height = height;
  }

  /**
   * Returns the barrier grid, indexed [y][x].
   *
   * @return the grid in which true marks a barrier
   */
  boolean[][] getLayout() {
    // Returns the stored array itself, so writes to it change this room's barriers.
    return this.layout;
  }

  /**
   * Returns the robot's start position.
   *
   * @return the start position
   */
  Position getStart() {
    return this.start;
  }

  /**
   * Returns the room's width.
   *
   * @return the number of cells in a row
   */
  int getWidth() {
    return this.width;
  }

  /**
   * Returns the room's height.
   *
   * @return the number of rows
   */
  int getHeight() {
    return this.height;
  }
}
