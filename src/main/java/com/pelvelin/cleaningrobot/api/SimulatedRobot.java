package com.pelvelin.cleaningrobot.api;

/**
 * SimulatedRobot represents a robot that operates in a room layout. It can move forward, turn left
 * or right, and detect barriers. The robot keeps track of its position, direction, and visited
 * cells in the room.
 *
 * <p>Instantiate the robot using the provided {@link #SimulatedRobot(Room)} constructor with the
 * room layout. The robot will start at the specified start position facing to the east and will
 * keep track of its movements using the {@link #visited} array.
 */
public final class SimulatedRobot implements RobotApi {
  private final Room room;
  private Position position;
  private Direction direction;
  private final boolean[][] visited;

  private int moveCount;
  private int barrierHits;

  SimulatedRobot(Room room) {
    this.room = room;
    this.position = room.getStart();
    // The robot always starts facing right, whatever the layout.
    this.direction = Direction.RIGHT;
    // Indexed [y][x] with the same dimensions as the layout, so rows come first.
    this.visited = new boolean[room.getHeight()][room.getWidth()];

    this.moveCount = 0;
    this.barrierHits = 0;

    this.markVisited(); // Mark the starting position as visited
  }

  /** Moves the robot forward one step. Stays in place if there is a barrier in front. */
  @Override
  public final void move() {
    // Every attempt counts, including moves that a barrier blocks.
    this.moveCount++;

    Position next = getPositionAhead();

    // A blocked move leaves position, direction and visited cells unchanged.
    if (isBlocked(next)) {
      System.out.println("Cannot move forward, there is a barrier!");
      barrierHits++;
      return;
    }

    this.position = next;
    this.markVisited();
  }

  /** Turns the robot 90 degrees to the left. */
  @Override
  public final void turnLeft() {
    // The switch covers all four constants, so the assignment always yields a direction.
    direction =
        switch (direction) {
          case UP -> Direction.LEFT;
          case LEFT -> Direction.DOWN;
          case DOWN -> Direction.RIGHT;
          case RIGHT -> Direction.UP;
        };
  }

  /** Turns the robot 90 degrees to the right. */
  @Override
  public final void turnRight() {
    direction =
        switch (direction) {
          case UP -> Direction.RIGHT;
          case RIGHT -> Direction.DOWN;
          case DOWN -> Direction.LEFT;
          case LEFT -> Direction.UP;
        };
  }

  /**
   * Returns the current direction that the robot is facing.
   *
   * @return the current direction of the robot
   */
  @Override
  public final Direction getDirection() {
    return this.direction;
  }

  /**
   * Returns the current position coordinates of the robot.
   *
   * @return the current position coordinates
   */
  @Override
  public final Position getPosition() {
    return this.position;
  }

  /**
   * Returns the position directly in front of the robot based on its current direction.
   *
   * @return the position directly in front of the robot
   */
  @Override
  public final Position getPositionAhead() {
    // y grows downward, so UP decreases y. For example, from (5, 2) facing UP the cell ahead is
    // (5, 1).
    int dx = 0, dy = 0;
    switch (direction) {
      case UP -> dy = -1;
      case RIGHT -> dx = 1;
      case DOWN -> dy = 1;
      case LEFT -> dx = -1;
    }

    return new Position(this.position.x() + dx, this.position.y() + dy);
  }

  /**
   * Checks if there is a barrier directly in front of the robot based on its current direction.
   *
   * @return true if there is a barrier in front, otherwise false.
   */
  @Override
  public final boolean isBarrierAhead() {
    return this.isBlocked(this.getPositionAhead());
  }

  /**
   * Checks if the given position is blocked by a barrier or is outside the bounds of a room.
   *
   * @param pos the position to check
   * @return true if the position is blocked, otherwise false.
   */
  private boolean isBlocked(Position pos) {
    // Bounds are checked before indexing. The grid edge therefore acts as a barrier even where the
    // layout has no 'X' wall.
    if (pos.x() < 0
        || pos.x() >= room.getWidth()
        || pos.y() < 0
        || pos.y() >= room.getHeight()) {
      return true;
    }

    // The layout is indexed row first: [y][x].
    return room.getLayout()[pos.y()][pos.x()];
  }

  /** Marks the current position of the robot as visited in the room. */
  private void markVisited() {
    // Only reached for the start cell or after an unblocked move, so barrier cells are never
    // marked.
    this.visited[position.y()][position.x()] = true;
  }

  /**
   * Returns the grid of visited cells in the room.
   *
   * @return the grid indicating which cells have been visited
   */
  final boolean[][] getVisited() {
    // Returns the live array, so it reflects later moves, and changes to it alter the robot's
    // record.
    return this.visited;
  }
}
