package ir.telrovik.passenger.models;

import java.io.Serializable;

/**
 * A driver's message; travels to DialogPushMessage as a Serializable extra.
 */
public class ClsPushMessage implements Serializable {
    /**
     * type has no getter; only message is read back after the extra is deserialized.
     */
    private String type;
    private String message;

    public ClsPushMessage(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
