package com.pelvelin.cleaningrobot.api;

/** Robot API contract for controlling and querying the robot. */
public interface RobotApi {
  /** Moves the robot forward one step. */
  void move();

  /** Turns the robot 90 degrees to the left. */
  void turnLeft();

  /** Turns the robot 90 degrees to the right. */
  void turnRight();

  /**
   * Returns the current direction of the robot.
   *
   * @return the current direction
   */
  Direction getDirection();

  /**
   * Checks if there is a barrier in front of the robot in the current direction.
   *
   * @return true if there is a barrier in front, otherwise false.
   */
  boolean isBarrierAhead();

  /**
   * Returns the current position of the robot coordinates.
   *
   * @return the current position coordinates
   */
  Position getPosition();

  /**
   * Returns the position in front of the robot in the current direction.
   *
   * @return the position in front of the robot
   */
  Position getPositionAhead();
}
