package unnamed;

/**
 * Posted on the event bus when the driver reports that the passenger got out.
 */
public class EventUserGotOut {
}
