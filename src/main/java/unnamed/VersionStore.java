/*
 * Keeps an app version number as an int in the same RidePassenger preferences file that
 * SessionStore uses, with 0 when none is stored. It opens the file through General.appContext, and
 * prefs is static, so each new instance replaces the shared reference.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import ir.telrovik.passenger.General;

public class VersionStore {
    int mode = Context.MODE_PRIVATE; // Private mode
    public static SharedPreferences prefs;
    SharedPreferences.Editor editor;
    public VersionStore(Context context) {
        prefs = General.appContext.getSharedPreferences("RidePassenger", mode);
        editor = prefs.edit();
    }
    public int getVersion(){
        return prefs.getInt("version", 0);
    }
    public void setVersion(int version){
        editor.putInt("version",version);
        editor.commit();
    }
}
