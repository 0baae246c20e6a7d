package com.pelvelin.cleaningrobot.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tests the three jobs of the library through {@link RobotControl}, as a caller uses it. */
class RobotControlTest {
  /**
   * A fresh directory per test, so each test's room.txt starts new.
   */
  @TempDir Path dir;

  /** Writes the given lines to a layout file and loads it. */
  private RobotControl load(String... lines) throws IOException {
    Path file = dir.resolve("room.txt");
    Files.write(file, List.of(lines));
    return new RobotControl(file.toString());
  }

  /** Returns what the action prints to System.out. */
  private static String printed(Runnable action) {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // Autoflush makes every println land in the buffer before it is read.
    System.setOut(new PrintStream(buffer, true));
    try {
      action.run();
    } finally {
      // Restored in finally so later output still reaches the console if the action throws.
      System.setOut(out);
    }
    return buffer.toString();
  }

  /** The robot starts at the 'R' cell, facing right. */
  @Test
  void loadsRobotAtStartFacingRight() throws IOException {
    RobotApi robot = load("XXXX", "X.RX", "XXXX").getRobotApi();

    // Positions take x first: 'R' sits in column 2 of row 1.
    assertEquals(new Position(2, 1), robot.getPosition());
    assertEquals(Direction.RIGHT, robot.getDirection());
  }

  /** A ragged layout, one without 'R' and a missing file are refused. */
  @Test
  void refusesBadLayouts() {
    // The second row is one cell short.
    Exception ragged = assertThrows(Exception.class, () -> load("XXX", "XR", "XXX"));
    assertEquals("Room layout is not a rectangle!", ragged.getMessage());

    Exception noRobot = assertThrows(Exception.class, () -> load("XXX", "X.X", "XXX"));
    assertEquals("No robot position 'R' in room layout found", noRobot.getMessage());

    // A missing file surfaces as the I/O exception itself, not wrapped.
    assertThrows(
        NoSuchFileException.class, () -> new RobotControl(dir.resolve("none.txt").toString()));
  }

  /** Moves and turns in every direction; barriers and each edge of the room stop the robot. */
  @Test
  void drivesAndStopsAtBarriersAndEdges() throws IOException {
    RobotApi robot = load("R.", "X.").getRobotApi();
    String blocked = "Cannot move forward, there is a barrier!";

    assertFalse(robot.isBarrierAhead());
    robot.move();
    assertEquals(new Position(1, 0), robot.getPosition());
    // (2,0) lies past the right edge of the 2x2 room, yet is still reported as ahead, and the edge
    // counts as a barrier.
    assertEquals(new Position(2, 0), robot.getPositionAhead());
    assertTrue(robot.isBarrierAhead());
    // A blocked move prints a message instead of throwing, and the position stays put.
    assertEquals(blocked, printed(robot::move).strip());
    assertEquals(new Position(1, 0), robot.getPosition());

    robot.turnRight();
    assertEquals(Direction.DOWN, robot.getDirection());
    robot.move();
    assertEquals(new Position(1, 1), robot.getPosition());
    assertTrue(robot.isBarrierAhead());

    robot.turnRight();
    assertEquals(Direction.LEFT, robot.getDirection());
    assertEquals(new Position(0, 1), robot.getPositionAhead());
    assertTrue(robot.isBarrierAhead());
    assertEquals(blocked, printed(robot::move).strip());
    assertEquals(new Position(1, 1), robot.getPosition());

    robot.turnRight();
    assertEquals(Direction.UP, robot.getDirection());
    robot.move();
    assertEquals(new Position(1, 0), robot.getPosition());
    assertTrue(robot.isBarrierAhead());

    robot.turnLeft();
    assertEquals(Direction.LEFT, robot.getDirection());
    robot.move();
    assertEquals(new Position(0, 0), robot.getPosition());
    assertTrue(robot.isBarrierAhead());

    robot.turnLeft();
    assertEquals(Direction.DOWN, robot.getDirection());
    robot.turnLeft();
    assertEquals(Direction.RIGHT, robot.getDirection());
    robot.turnLeft();
    assertEquals(Direction.UP, robot.getDirection());
    robot.turnRight();
    assertEquals(Direction.RIGHT, robot.getDirection());
  }

  /** The success rate counts visited cells over free cells; a blocked move visits nothing. */
  @Test
  void evaluatesPartlyAndFullyCleanedRoom() throws IOException {
    // Two free cells, and the start counts as visited: 1 of 2 gives 50.0 %.
    RobotControl control = load("R.X");

    String partly = printed(control::evaluateResult);
    assertTrue(partly.startsWith("Statistics on the solving algorithm:"), partly);
    assertTrue(partly.contains("Success rate: 50.0 %"), partly);

    // Visiting (1,0) makes 2 of 2.
    control.getRobotApi().move();
    // This move is blocked by the X and adds nothing, and its message is captured only to keep it
    // off the console.
    printed(control.getRobotApi()::move);
    assertTrue(printed(control::evaluateResult).contains("Success rate: 100.0 %"));
  }
}
