/*
 * Holds one process-wide static flag, false until some code sets it.
 */
package appstate;

public class AppState {
    public static boolean isGiveHaoping;
}
