/*
 * Bundles a chosen ClsSearchAddress with a MainActivity.PointType value; only the address has a
 * getter, while both fields are package-private so same-package code can read listener directly.
 */
package unnamed;

import ir.telrovik.passenger.activity.MainActivity;
import ir.telrovik.passenger.models.ClsSearchAddress;

public class SearchAddressHolder {
    MainActivity.PointType listener;
    ClsSearchAddress address;

    public SearchAddressHolder(ClsSearchAddress address, MainActivity.PointType listener) {
        this.address = address;
        this.listener = listener;
    }

    public ClsSearchAddress getAddress() {
        return address;
    }
}
