package com.pelvelin.cleaningrobot.api;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * RobotControl loads a room layout from a text file and creates a robot to clean it.
 *
 * <p>The robot can be accessed using the {@link #getRobotApi()} method for testing or control.
 *
 * <p>The simulation tracks the robot's movements, visited cells, and barrier interactions. After
 * running an automated cleaning algorithm {@link #evaluateResult()} can be used to evaluate the
 * algorithm's performance.
 */
public class RobotControl {
  private Room room;
  private SimulatedRobot robot;

  /**
   * Creates a new robot and room using a room layout read from a text file.
   *
   * <p>The room layout should be a text where:
   *
   * <ul>
   *   <li>1. 'X' marks a barrier, 'R' marks the robot's start position, and any other character is
   *       free area.
   *   <li>2. all room layout lines should be of same length.
   * </ul>
   *
   * <p>Example:
   *
   * <pre>{@code
   * XXXXXXXXXXXX
   * X??????????X
   * X????R?????X
   * X??????????X
   * XXXXXXXXXXXX
   * }</pre>
   *
   * @param layoutFileName The file to read from.
   */
  public RobotControl(String layoutFileName) {

    try {
      Path path = Path.of(layoutFileName);
      List<String> lines = Files.readAllLines(path);

      // A cell is true only for 'X'; 'R' and every other character are free floor.
      boolean[][] layout = new boolean[lines.size()][];

      for (int i = 0; i < lines.size(); i++) {
        String line = lines.get(i);
        boolean[] row = new boolean[line.length()];

        for (int j = 0; j < line.length(); j++) {
          row[j] = (line.charAt(j) == 'X');
        }

        layout[i] = row;
      }

      // All rows must have one length. An empty file passes here but fails the 'R' check below.
      boolean isRectangle = Arrays.stream(layout).map(arr -> arr.length).distinct().count() <= 1;

      if (!isRectangle) {
        throw new Exception("Room layout is not a rectangle!");
      }

      Position start = null;

      // Scans row by row, left to right, so the first 'R' found is the start. Column j becomes x
      // and row i becomes y.
      for (int i = 0; i < lines.size(); i++) {
        String line = lines.get(i);

        for (int j = 0; j < line.length(); j++) {
          char c = line.charAt(j);
          if (c == 'R') {
            start = new Position(j, i);
            break;
          }
        }

        // The inner break only leaves the column loop, so this stops the row loop.
        if (start != null) break;
      }

      if (start == null) {
        throw new Exception("No robot position 'R' in room layout found");
      }

      // Safe to read row 0: an 'R' was found, so there is at least one row, and all rows share its
      // length.
      int width = layout[0].length;
      int height = layout.length;
      room = new Room(layout, start, width, height);
      robot = new SimulatedRobot(room);
    } catch (Throwable ex) {
      // The IOException from reading the file and the layout errors leave this constructor
      // unwrapped, though it declares no checked exceptions.
      throw rethrow(ex);
    }
  }

  /**
   * Returns the robot API for testing purposes. Using the API the tester can implement a cleaning
   * algorithm.
   *
   * @return the robot API for testing
   */
  public RobotApi getRobotApi() {
    return robot;
  }

  /**
   * This method prints the evaluation result of the robot's cleaning performance. It calculates the
   * percentage of the room that was cleaned and compares it to the total area of the room.
   */
  public void evaluateResult() {

    System.out.println("Statistics on the solving algorithm:");

    // Room area is every non-barrier cell. It is never zero because the 'R' cell is free.
    int roomAreaSize = countCells(room.getLayout(), false);
    int cleanedAreaSize = countCells(robot.getVisited(), true);

    // The cast comes before the division to avoid integer division. For example, 15 visited of 30
    // free cells gives 50.0.
    float successPercent = (float) cleanedAreaSize / roomAreaSize * 100;
    DecimalFormat df = new DecimalFormat("#.0");
    System.out.println("Success rate: " + df.format(successPercent) + " %");
  }

  private static int countCells(boolean[][] grid, boolean value) {
    int sum = 0;
    for (boolean[] row : grid) {
      for (boolean cell : row) {
        if (cell == value) {
          sum++;
        }
      }
    }
    return sum;
  }

  /** Rethrows any throwable unchecked, without wrapping it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
