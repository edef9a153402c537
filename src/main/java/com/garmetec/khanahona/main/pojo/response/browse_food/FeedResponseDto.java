/*
 * Holds one listed request, filled by Gson from the browse reply through the SerializedName keys
 * and read through getters only. To pass it between screens, writeToParcel writes the ten fields
 * and the Parcel constructor reads them back in the same order. writeValue and readValue tag each
 * boxed number with its type, so null numbers survive the trip.
 */
package com.garmetec.khanahona.main.pojo.response.browse_food;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One food request as the browse call lists it. Status 0 is open, 1 accepted, 2 delivered; a
 * location of 0.0 means none was sent. Parcelable, so it travels in Intent extras.
 */
public class FeedResponseDto implements Parcelable {
    @SerializedName("requestId")
    private Integer requestId;
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    @SerializedName("pincode")
    private Integer pincode;
    @SerializedName("mobile")
    private Long mobile;
    @SerializedName("alt_mobile")
    private Long altMobile;
    @SerializedName("num_of_people")
    private Integer numOfPeople;
    @SerializedName("status")
    private Integer status;
    @SerializedName("location_lat")
    private Double locationLat;
    @SerializedName("location_long")
    private Double locationLong;

    protected FeedResponseDto(Parcel in) {
        ClassLoader loader = getClass().getClassLoader();
        // readValue returns Object, so each value is cast to the type writeValue stored. Reading
        // out of order would put a wrong value in a field or throw ClassCastException.
        requestId = (Integer) in.readValue(loader);
        name = in.readString();
        address = in.readString();
        pincode = (Integer) in.readValue(loader);
        mobile = (Long) in.readValue(loader);
        altMobile = (Long) in.readValue(loader);
        numOfPeople = (Integer) in.readValue(loader);
        status = (Integer) in.readValue(loader);
        locationLat = (Double) in.readValue(loader);
        locationLong = (Double) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the constructor exactly; a new field goes in the same position
        // in both.
        dest.writeValue(requestId);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeValue(pincode);
        dest.writeValue(mobile);
        dest.writeValue(altMobile);
        dest.writeValue(numOfPeople);
        dest.writeValue(status);
        dest.writeValue(locationLat);
        dest.writeValue(locationLong);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name when unparceling; without it,
     * reading the object back fails.
     */
    public static final Creator<FeedResponseDto> CREATOR = new Creator<FeedResponseDto>() {
        @Override
        public FeedResponseDto createFromParcel(Parcel in) {
            return new FeedResponseDto(in);
        }

        @Override
        public FeedResponseDto[] newArray(int size) {
            return new FeedResponseDto[size];
        }
    };

    /**
     * Each getter returns a boxed number or String that is null when the reply or parcel held
     * none, so callers must check before unboxing.
     */
    public Integer getRequestId() {
        return requestId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public Integer getPincode() {
        return pincode;
    }

    public Long getMobile() {
        return mobile;
    }

    public Long getAltMobile() {
        return altMobile;
    }

    public Integer getNumOfPeople() {
        return numOfPeople;
    }

    public Integer getStatus() {
        return status;
    }

    public Double getLocationLat() {
        return locationLat;
    }

    public Double getLocationLong() {
        return locationLong;
    }
}
