package ir.telrovik.passenger.models;

public enum State {
    /**
     * Ids skip 6, and the switch in fromStateId must keep the same gaps.
     */
    MapNotLoaded("map_not_loaded",0), //نقشه آماده نیست
    Start("start",1),
    SrcSelectable("src_selectable",2), //مبدا را باید مسافر انتخاب کند
    SrcSelected("src_selected",3), //نگاشت موفق مبدا و مقصد صورت گرفته
    DstSelectableText("dst_selectable_text",4), //مقصد را باید مسافر انتخاب کند
    /**
     * The stored name string keeps its spelling, since toString returns it and it may be used as a
     * key elsewhere.
     */
    DstSelectableLat("dst_electableLat",5), //مکان مقصد(متن) به lat و lng تبدیل شد
    SubmittedRequest( "submitted_request",7), //درخواست ارسال شد
    TaxiSelected( "taxi_selected",8),
    UserGotIn("user_got_in",9);

    private String stateName;
    private int stateId;
    private State(String s,int n) {
        stateName = s;
        stateId = n;
    }

    /**
     * An id with no matching state, such as 6 or a negative number, falls back to Start instead of
     * throwing.
     */
    public static State fromStateId(int stateId) {
        State state;
        switch (stateId) {
            case 0:
                state = State.MapNotLoaded;
                break;
            case 1:
                state=State.Start;
                break;
            case 2:
                state=State.SrcSelectable;
                break;
            case 3:
                state=State.SrcSelected;
                break;
            case 4:
                state=State.DstSelectableText;
                break;
            case 5:
                state=State.DstSelectableLat;
                break;
            case 7:
                state=State.SubmittedRequest;
                break;
            case 8:
                state=State.TaxiSelected;
                break;
            case 9:
                state=State.UserGotIn;
                break;

            default:
                state=State.Start;
                break;
        }
        return state;
    }

    /**
     * Returns the snake-case name, not the enum constant name, so State.valueOf cannot parse its
     * output.
     */
    public String toString(){
        return this.stateName;
    }

    public int getStateId(){
        return this.stateId;
    }
}
