package ir.telrovik.passenger.models;

/**
 * A taxi cancellation as pushed by the server: its type and message.
 */
public class ClsTaxiCancelled {
    /**
     * With no getters, code can read these fields only through reflection.
     */
    private String type;
    private String message;

    public ClsTaxiCancelled(String type, String message) {
        this.type = type;
        this.message = message;
    }
}
