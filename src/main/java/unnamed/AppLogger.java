/*
 * Static logging calls, one per severity, each taking a tag and a message.
 */
package unnamed;

public class AppLogger {

  public static void logInfo(String tag, String message) {
  }

	public static void logDebug(String tag, String message) {
	}

	public static void logError(String tag, String message) {
	}

	public static void logWarning(String tag, String message) {
	}


}
