/*
 * Holds a path and a video flag, parcelled as a string followed by one byte.
 */
package me.crosswall.photo.pick.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for the photo picker library's picked item (not served): a file path and whether it is a video. */
public class Photo implements Parcelable {
    private final String path;
    private final boolean video;

    public Photo(String path, boolean video) {
        this.path = path;
        this.video = video;
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (video ? 1 : 0));
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in.readString(), in.readByte() != 0);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
