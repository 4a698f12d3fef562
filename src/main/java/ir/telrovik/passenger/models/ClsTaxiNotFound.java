package ir.telrovik.passenger.models;

/**
 * A could-not-find-any-taxi notice as pushed by the server: its type and message.
 */
public class ClsTaxiNotFound {
    /**
     * With no getters, code can read these fields only through reflection.
     */
    private String type;
    private String message;

    public ClsTaxiNotFound(String type, String message) {
        this.type = type;
        this.message = message;
    }
}
