/*
 * Holds a passenger's key, session id, contact details, home location text and a gender flag as
 * public mutable fields.
 */
package ir.telrovik.passenger.models;

public class ClsPassenger {

    public String pk;
    public String session_id;
    public String mobile_num;
    public String name;
    public String email;
    public String home_location_text;
    public String fixed_num;
    public Boolean isMan;

    /**
     * Leaves every field null; callers can then set the public fields directly.
     */
    public ClsPassenger() {

    }

    //Constructor
    public ClsPassenger(String pk, String session_id, String mobile_num,
                        String name, String email, String home_location_text, String fixed_num,
                        Boolean isMan) {
        this.pk = pk;
        this.session_id = session_id;
        this.mobile_num = mobile_num;

        this.name = name;
        this.email = email;
        this.home_location_text = home_location_text;
        this.fixed_num = fixed_num;
        this.isMan = isMan;
    }


    /**
     * Joins the mobile number and the name with one space. A null part prints as the word null, so
     * mobile 555 with no name gives "555 null".
     */
    @Override
    public String toString() {
        return mobile_num + " " + name;
    }



}
