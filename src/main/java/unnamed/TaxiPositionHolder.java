/*
 * Carries one ClsTaxiPosition, exposed both as a public field, which can be reassigned, and
 * through a getter.
 */
package unnamed;

import ir.telrovik.passenger.models.ClsTaxiPosition;

public class TaxiPositionHolder {
    public ClsTaxiPosition taxiPosition;

    public TaxiPositionHolder(ClsTaxiPosition taxiPosition) {
        this.taxiPosition = taxiPosition;
    }

    public ClsTaxiPosition getTaxiPosition() {
        return taxiPosition;
    }
}
