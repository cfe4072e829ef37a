/*
 * Gson model of the user: id, name, email, avatar url, vegan preference and first-login flag.
 */
package app.network.response;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("email")
    public String email;

    @SerializedName("avatar_url")
    public String avatarUrl;

    @SerializedName("vegan")
    public boolean vegan;

    @SerializedName("first_login")
    public boolean firstLogin;
}
