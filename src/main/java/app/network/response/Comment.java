/*
 * Gson model of one tip on a recipe. It holds the author's name and avatar, the text, an image
 * url, the like count, an own-like flag and the creation date.
 */
package app.network.response;

import com.google.gson.annotations.SerializedName;

public class Comment {

    @SerializedName("id")
    public int id;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("url")
    public String url;

    /**
     * The JSON key comments holds this single comment's text.
     */
    @SerializedName("comments")
    public String text;

    @SerializedName("like")
    public int likes;

    @SerializedName("have_like")
    public boolean haveLike;

    @SerializedName("create_date")
    public String createDate;
}
