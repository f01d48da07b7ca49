/*
 * Holds one place (name, address, city, BD09 coordinates and a boolean flag) and makes it
 * Parcelable, so it can be put into an Intent or a Bundle. The Parcel constructor rebuilds an
 * instance by reading the fields in the same order that writeToParcel writes them. The platform
 * reaches that constructor through CREATOR, which also makes typed arrays for batched reads.
 */
package com.bravador.world.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place: search result, or the app-wide "我的位置". Coordinates are BD09.
 */
public class PoiModel implements Parcelable {
    private String name;
    private String address;
    private String city;
    private double latitude;
    private double longitude;
    private boolean world;

    public PoiModel() {
    }

    /**
     * Reads must follow writeToParcel field by field: name, address, city, latitude, longitude,
     * then world. Swapping two reads of the same type (for example address and city) would quietly
     * mix the values rather than fail.
     */
    protected PoiModel(Parcel in) {
        name = in.readString();
        address = in.readString();
        city = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        // Any nonzero byte reads back as true, while writeToParcel only ever writes 1 or 0.
        world = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeByte((byte) (world ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 says the parcelled contents hold no file descriptors.
        return 0;
    }

    public static final Creator<PoiModel> CREATOR = new Creator<PoiModel>() {
        @Override
        public PoiModel createFromParcel(Parcel in) {
            return new PoiModel(in);
        }

        @Override
        public PoiModel[] newArray(int size) {
            return new PoiModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isWorld() {
        return world;
    }

    public void setWorld(boolean world) {
        this.world = world;
    }
}
