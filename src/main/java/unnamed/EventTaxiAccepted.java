package unnamed;

/**
 * Posted on the event bus when a driver has accepted the pending request.
 */
public class EventTaxiAccepted {
}
