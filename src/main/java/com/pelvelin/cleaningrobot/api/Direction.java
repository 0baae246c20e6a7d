package com.pelvelin.cleaningrobot.api;

/** Represents the direction in which the robot is facing. */
public enum Direction {
  /**
   * Constants are listed clockwise, the same cycle turnRight follows.
   */
  UP,
  RIGHT,
  DOWN,
  LEFT
}
