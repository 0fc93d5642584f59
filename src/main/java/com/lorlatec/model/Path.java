/*
 * Parcelable record of one media item: an original URL, a thumbnail URL and a file-type code, so
 * it can travel between Android components. writeToParcel and the Parcel constructor must write
 * and read the same three values in the same order. getMimeType maps a URL to one of the type
 * codes by its file extension.
 */
package com.lorlatec.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

public class Path implements Parcelable{

    public static final int FILE_TYPE_AUDIO = 1;
    public static final int FILE_TYPE_VIDEO  = 2;
    public static final int FILE_TYPE_IMAGE = 3;
    public static final int FILE_TYPE_NULL = 4;
    public static final int FILE_TYPE_PDF = 5;
    String mOriginalUrl;
    String mThumbnailUrl;
    /**
     * Starts as FILE_TYPE_NULL until setFileType is called; getMimeType never returns
     * FILE_TYPE_AUDIO or FILE_TYPE_PDF.
     */
    int FILE_TYPE = FILE_TYPE_NULL;
    public Path() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; reordering either side swaps the
     * two URLs or misreads the type.
     */
    protected Path(Parcel in) {
        mOriginalUrl = in.readString();
        mThumbnailUrl = in.readString();
        FILE_TYPE = in.readInt();
    }

    public void setmOriginalUrl(String originalUrl) {
        mOriginalUrl = originalUrl;
    }

    public void setmThumbnailUrl(String thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }

    public String getmOriginalUrl() {
        return mOriginalUrl;
    }

    public String getmThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setFileType(int type) {
        FILE_TYPE = type;
    }

    public int getFileType() {
        return FILE_TYPE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is what the Parcel constructor expects.
        dest.writeString(mOriginalUrl);
        dest.writeString(mThumbnailUrl);
        dest.writeInt(FILE_TYPE);
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof String && o.equals(mOriginalUrl));
    }

    public static final Creator<Path> CREATOR = new Creator<Path>() {
        @Override
        public Path createFromParcel(Parcel in) {
            return new Path(in);
        }

        @Override
        public Path[] newArray(int size) {
            return new Path[size];
        }
    };

    /**
     * Looks up the extension's MIME type and checks its prefix. Example: "clip.mp3" gives
     * "audio/mpeg", which returns FILE_TYPE_VIDEO (2); "photo.png" gives "image/png", which
     * returns FILE_TYPE_IMAGE (3).
     */
    public static int getMimeType(String url) {

        String extension = MimeTypeMap.getFileExtensionFromUrl(url);

        if (extension != null) {

            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            // Extensions that MimeTypeMap does not know give no MIME type, so the URL is treated
            // as FILE_TYPE_NULL.
            if (mimeType == null) {
                return FILE_TYPE_NULL;
            }

            // audio is handled as video
            if (mimeType.startsWith("video")) {
                return FILE_TYPE_VIDEO;

            } else if (mimeType.startsWith("image")) {
                return FILE_TYPE_IMAGE;
            } else if (mimeType.startsWith("audio")) {
                return FILE_TYPE_VIDEO;
            }
        }
        return FILE_TYPE_NULL;
    }
}
