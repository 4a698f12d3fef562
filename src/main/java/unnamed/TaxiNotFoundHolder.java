/*
 * Wraps a ClsTaxiNotFound in a package-private field readable by same-package code.
 */
package unnamed;

import ir.telrovik.passenger.models.ClsTaxiNotFound;

public class TaxiNotFoundHolder {
    ClsTaxiNotFound taxiNotFound;

    public TaxiNotFoundHolder(ClsTaxiNotFound taxiNotFound) {
        this.taxiNotFound = taxiNotFound;
    }
}
