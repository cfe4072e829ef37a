/*
 * Gson model of one named tag group, whose tags arrive under the key tag_lists.
 */
package app.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * GET tags
 */
public class TagGroup {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("tag_lists")
    public List<Tag> tagLists;
}
