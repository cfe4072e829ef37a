/*
 * Gson model of one ad configuration entry: an id, a name and whether to show ads.
 */
package app.network.response;

import com.google.gson.annotations.SerializedName;

public class AdConfig {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("show_ads")
    public boolean showAds;
}
