/*
 * Country entry from the country list, made Parcelable so it fits into an Intent or Bundle.
 * writeToParcel and the reading constructor must handle the fields in the same order.
 */
package com.bravador.world.net.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryVO implements Parcelable {
    private long id;
    private String name;
    private String shortName;
    private String picimage;
    private boolean popular;

    public CountryVO() {
    }

    private CountryVO(Parcel in) {
        // Reads in exactly the order writeToParcel wrote them: id, name, shortName, picimage, then
        // popular; changing one side alone misaligns every later field.
        id = in.readLong();
        name = in.readString();
        shortName = in.readString();
        picimage = in.readString();
        // popular travels as a byte, 1 for true and 0 for false.
        popular = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(shortName);
        dest.writeString(picimage);
        dest.writeByte((byte) (popular ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CountryVO> CREATOR = new Creator<CountryVO>() {
        @Override
        public CountryVO createFromParcel(Parcel in) {
            return new CountryVO(in);
        }

        @Override
        public CountryVO[] newArray(int size) {
            return new CountryVO[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    /**
     * Full URL of the country's picture.
     */
    public String getPicimage() {
        return picimage;
    }

    public boolean isPopular() {
        return popular;
    }
}
