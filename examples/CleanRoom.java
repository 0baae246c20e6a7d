import com.pelvelin.cleaningrobot.api.RobotApi;
import com.pelvelin.cleaningrobot.api.RobotControl;

/**
 * Example caller: loads the room layout named by its argument, runs a simple cleaning loop on the
 * robot and prints the evaluation.
 */
public class CleanRoom {
  /** The most steps the cleaning loop takes. */
  private static final int MAX_STEPS = 100;

  /**
   * Cleans the room in the given layout file: moves while no barrier is ahead, else turns right.
   *
   * @param args the layout file's name
   */
  public static void main(String[] args) {
    // Throws ArrayIndexOutOfBoundsException when no argument is given.
    RobotControl control = new RobotControl(args[0]);
    RobotApi robot = control.getRobotApi();

    // Each pass either moves or turns, so a turn uses up a step too, and the loop always runs all
    // MAX_STEPS passes.
    for (int step = 0; step < MAX_STEPS; step++) {
      if (robot.isBarrierAhead()) {
        robot.turnRight();
      } else {
        robot.move();
      }
    }

    control.evaluateResult();
  }
}
