/*
 * Carries one mutable String, readable by public field or getter.
 */
package unnamed;

public class StringHolder {
    public String text;

    public StringHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
