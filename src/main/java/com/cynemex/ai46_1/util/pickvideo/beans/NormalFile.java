/*
 * Describes one found file by path, name, size and modified time, plus a mutable selected flag,
 * and can be passed in a Parcel.
 */
package com.cynemex.ai46_1.util.pickvideo.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class NormalFile implements Parcelable {
    private String path;
    private String name;
    private long size;
    private long date;
    /**
     * Starts false for files built with the four-value constructor.
     */
    private boolean selected;

    public NormalFile(String path, String name, long size, long date) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.date = date;
    }

    protected NormalFile(Parcel in) {
        // Reads in the same order writeToParcel writes: path, name, size, date, then the selected
        // byte; the two must change together.
        this(in.readString(), in.readString(), in.readLong(), in.readLong());
        selected = in.readByte() != 0;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getDate() {
        return date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use only the path, so the same file counts as equal whatever its
        // selected flag or other fields.
        return o instanceof NormalFile && path.equals(((NormalFile) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(date);
        // The boolean is written as one byte, 1 for selected and 0 otherwise.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NormalFile> CREATOR = new Creator<NormalFile>() {
        @Override
        public NormalFile createFromParcel(Parcel in) {
            return new NormalFile(in);
        }

        @Override
        public NormalFile[] newArray(int size) {
            return new NormalFile[size];
        }
    };
}
