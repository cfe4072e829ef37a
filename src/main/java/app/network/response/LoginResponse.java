/*
 * Gson model of the login and profile replies: a success flag, a message, and data that holds the
 * user and the token.
 */
package app.network.response;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public LoginData data;

    /**
     * This is a non-static inner class, so each LoginData instance belongs to an enclosing
     * LoginResponse.
     */
    public class LoginData {

        @SerializedName("user")
        public User user;

        @SerializedName("token")
        public String token;
    }
}
