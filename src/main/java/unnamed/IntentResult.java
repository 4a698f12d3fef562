/*
 * Holds an extras bundle and returns the Parcelable stored under "intent".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

public class IntentResult {
	Bundle extras;

  public Intent getIntent() {
    return extras.getParcelable("intent");
  }
}
