package app.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * Generic response untuk operasi yang hanya mengembalikan status (logout, update, dll)
 */
public class ActionResponse {

    /**
     * If the success key is absent, Gson leaves this false.
     */
    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;
}
