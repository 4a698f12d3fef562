// Stand-in for Google Play services' result status (the Play services library is not served): a status code and the intent that resolves it.
package unnamed;

import android.app.PendingIntent;

public class ResultStatus {
	private final int code;
	private final PendingIntent resolution;

	public ResultStatus(int code, PendingIntent resolution) {
		this.code = code;
		this.resolution = resolution;
	}
}
