/*
 * Gson model of a category menu entry with an id, a name and an icon string.
 */
package app.network.response;

import com.google.gson.annotations.SerializedName;

public class CategoryMenu {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("icon")
    public String icon;
}
