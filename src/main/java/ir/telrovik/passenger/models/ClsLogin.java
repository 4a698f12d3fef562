package ir.telrovik.passenger.models;

/**
 * The passenger as the login call returns it; the session id comes from the Set-Cookie header.
 */
public class ClsLogin {
    /**
     * There are no setters or constructor, so these fields are filled only by reflection. Each
     * name must stay equal to its key in the login answer.
     */
    private String pk;
    private String mobile_num;
    private String name;
    private String email;
    private String home_location_text;
    private String fixed_num;

    public String getPk() {
        return pk;
    }

    public String getMobile_num() {
        return mobile_num;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getHome_location_text() {
        return home_location_text;
    }

    public String getFixed_num() {
        return fixed_num;
    }
}
