// Stand-in for MediaPicker (com.dmcbig.mediapicker.entity.Media), which is published on JitPack only.
// One picked picture or video.
package com.dmcbig.mediapicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Media implements Parcelable {

    public String path;
    public String name;
    public long time;
    /** A MediaStore.Files.FileColumns.MEDIA_TYPE_* value. */
    public int mediaType;
    public long size;
    public int id;
    public String parentDir;

    public Media(String path, String name, long time, int mediaType, long size, int id, String parentDir) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.mediaType = mediaType;
        this.size = size;
        this.id = id;
        this.parentDir = parentDir;
    }

    protected Media(Parcel in) {
        path = in.readString();
        name = in.readString();
        time = in.readLong();
        mediaType = in.readInt();
        size = in.readLong();
        id = in.readInt();
        parentDir = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeInt(mediaType);
        dest.writeLong(size);
        dest.writeInt(id);
        dest.writeString(parentDir);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
