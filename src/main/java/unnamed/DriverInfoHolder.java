/*
 * Exposes a privately held ClsDriverInfo through a read-only getter.
 */
package unnamed;

import ir.telrovik.passenger.models.ClsDriverInfo;

public class DriverInfoHolder {
    private ClsDriverInfo driverInfo;

    public ClsDriverInfo getDriverInfo() {
        return driverInfo;
    }
}
