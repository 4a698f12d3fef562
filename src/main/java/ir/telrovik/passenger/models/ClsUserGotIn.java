package ir.telrovik.passenger.models;

/**
 * A user-got-in notice as pushed by the server: its type and message.
 */
public class ClsUserGotIn {
    /**
     * With no getters, code can read these fields only through reflection.
     */
    private String type;
    private String message;

    public ClsUserGotIn(String type, String message) {
        this.type = type;
        this.message = message;
    }
}
