/*
 * Room row for a creation list item that can also be passed between Android components as a
 * Parcelable. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so adding or reordering a field means changing both together.
 */
package com.cynemex.ai46_1.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class CreationListInfo implements Parcelable {
    /**
     * Room generates the key on insert when it is left at 0.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public String image;
    /**
     * The rows with this set to true are the ones getHistory returns, sorted by historyTime.
     */
    public boolean history;
    public String messageContent;
    public long historyTime;

    public CreationListInfo() {
    }

    @Ignore
    protected CreationListInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        image = in.readString();
        history = in.readByte() != 0;
        messageContent = in.readString();
        historyTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(image);
        // The boolean is written as one byte, 1 for true and 0 for false, and the reader turns any
        // nonzero byte back into true.
        dest.writeByte((byte) (history ? 1 : 0));
        dest.writeString(messageContent);
        dest.writeLong(historyTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreationListInfo> CREATOR = new Creator<CreationListInfo>() {
        @Override
        public CreationListInfo createFromParcel(Parcel in) {
            return new CreationListInfo(in);
        }

        @Override
        public CreationListInfo[] newArray(int size) {
            return new CreationListInfo[size];
        }
    };
}
