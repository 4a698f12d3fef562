/*
 * Gson-mapped envelope that wraps every reply declared in UserApi and MapApi: a state code, a
 * message for the user, one for developers, and a payload of type T.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T>
{

    @SerializedName("state_code")
    private int statusCode;

    @SerializedName("user_message")
    private String  userMessage;

    @SerializedName("dev_message")
    private String  devMessage;

    @SerializedName("data")
    private T       data;

    public int getStateCode()
    {
        return statusCode;
    }

    public String getUserMessage()
    {
        return userMessage;
    }

    public String getDevMessage()
    {
        return devMessage;
    }

    public T getData()
    {
        return data;
    }
}
