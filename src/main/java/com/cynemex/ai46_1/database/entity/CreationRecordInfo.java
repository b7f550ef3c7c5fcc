/*
 * Room row for one saved generation result, tied to a list item by id and to a user by userName.
 */
package com.cynemex.ai46_1.database.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class CreationRecordInfo {
    /**
     * recordId is the generated key, so id can repeat across several records for the same item.
     */
    @PrimaryKey(autoGenerate = true)
    public int recordId;
    public int id;
    public String title;
    public String sendData;
    public String result;
    public long time;
    public String userName;
    public String image;

    public CreationRecordInfo() {
    }

    @Ignore
    public CreationRecordInfo(int id, String title, String sendData, String result, long time, String userName, String image) {
        this.id = id;
        this.title = title;
        this.sendData = sendData;
        this.result = result;
        this.time = time;
        this.userName = userName;
        this.image = image;
    }
}
