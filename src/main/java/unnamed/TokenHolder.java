/*
 * Immutable wrapper for one token string, set once in the constructor.
 */
package unnamed;

public class TokenHolder {
    private final String token;

    public TokenHolder(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
