/*
 * Wraps a ClsTaxiCancelled in a package-private field with no getter, so only same-package code
 * reads it.
 */
package unnamed;

import ir.telrovik.passenger.models.ClsTaxiCancelled;

public class TaxiCancelledHolder {
    ClsTaxiCancelled taxiCancelled;

    public TaxiCancelledHolder(ClsTaxiCancelled taxiCancelled) {
        this.taxiCancelled = taxiCancelled;
    }
}
