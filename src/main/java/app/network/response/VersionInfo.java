/*
 * Gson model of one version entry with a numeric code and a display name.
 */
package app.network.response;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    /**
     * The JSON key version is read as an int code.
     */
    @SerializedName("version")
    public int versionCode;

    @SerializedName("version_name")
    public String versionName;
}
