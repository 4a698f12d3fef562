/*
 * Holds a coupon lookup result: whether it was found, its description, its type and an amount.
 */
package ir.telrovik.passenger.models;

public class ClsCoupon {
    /**
     * These fields are package-private, so other classes in this package can change them directly.
     * The boxed values the getters return may be null.
     */
    Boolean found;
    String description;
    String type;
    Integer amount;

    public ClsCoupon(Boolean found, String description, String type, Integer amount) {
        this.found = found;
        this.description = description;
        this.type = type;
        this.amount = amount;
    }

    public Boolean getFound() {
        return found;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public Integer getAmount() {
        return amount;
    }
}
