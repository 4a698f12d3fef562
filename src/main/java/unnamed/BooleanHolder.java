/*
 * Carries one nullable Boolean, readable by public field or getter.
 */
package unnamed;

public class BooleanHolder {
    public Boolean value;

    public BooleanHolder(Boolean value) {
        this.value = value;
    }

    public Boolean getValue() {
        return value;
    }
}
