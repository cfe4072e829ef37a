/*
 * Gson model of one recipe step: four string fields taken from JSON keys. It is made Parcelable by
 * writing those fields and reading them back in one fixed order.
 */
package com.lannolix.ratatouille.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One step of a recipe (step_ids). Parcelable, as steps travel in Bundles to step-by-step mode
 * and its pages.
 */
public class PreparationResponse implements Parcelable {

    @SerializedName("step_no")
    public String stepNo;

    @SerializedName("content")
    public String content;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("media_url")
    public String mediaUrl;

    /**
     * Gson and callers can build an empty instance, and every field stays null until it is set.
     */
    public PreparationResponse() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them (step number, content, image URL,
     * media URL); changing the order on either side would put values into the wrong fields.
     */
    protected PreparationResponse(Parcel in) {
        stepNo = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        mediaUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stepNo);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(mediaUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds instances from a Parcel,
     * including arrays of them.
     */
    public static final Creator<PreparationResponse> CREATOR = new Creator<PreparationResponse>() {
        @Override
        public PreparationResponse createFromParcel(Parcel in) {
            return new PreparationResponse(in);
        }

        @Override
        public PreparationResponse[] newArray(int size) {
            return new PreparationResponse[size];
        }
    };
}
