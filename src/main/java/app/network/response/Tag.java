/*
 * Gson model of a single tag: just its id and name.
 */
package app.network.response;

import com.google.gson.annotations.SerializedName;

public class Tag {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;
}
