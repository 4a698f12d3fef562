/*
 * Collects string constants for taxi and user request actions, such as going online or offline,
 * acceptance, denial, cancellation and feedback.
 */
package ir.telrovik.passenger.models;

public class StateAction {
    /**
     * These fields are static but not final, so any code can reassign one and change the value
     * that every other reader sees.
     */
    public static String Offline = "taxi_offline";
    public static String Online="taxi_online";
    public static String ReceivedUserRequest="user_received_taxi_result";
    public static String Accepted="taxi_accepted";
    public static String Deny="taxi_denied";
    public static String GetIn="";
    public static String CancelSubmit="user_cancelled";
    public static String UserReceivedTaxiCancelled="user_received_taxi_cancelled";
    public static String UserReceivedTaxiNotFound="user_received_taxi_not_found";
    public static String UserReceivedFeedback="user_received_feedback";

}
