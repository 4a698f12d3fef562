/*
 * Wraps a ClsUserGotIn in a package-private field set by the constructor.
 */
package unnamed;

import ir.telrovik.passenger.models.ClsUserGotIn;

public class UserGotInHolder {
    ClsUserGotIn userGotIn;

    public UserGotInHolder(ClsUserGotIn userGotIn) {
        this.userGotIn = userGotIn;
    }
}
