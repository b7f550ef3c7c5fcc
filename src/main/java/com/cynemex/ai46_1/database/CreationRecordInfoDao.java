/*
 * Inserts generation records and reads one user's records, newest time first.
 */
package com.cynemex.ai46_1.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.cynemex.ai46_1.database.entity.CreationRecordInfo;

import java.util.List;

@Dao
public interface CreationRecordInfoDao {
    @Insert
    void insert(CreationRecordInfo info);

    /**
     * IS is used rather than =, so passing a null userName matches rows whose userName is null.
     */
    @Query("SELECT * FROM CreationRecordInfo WHERE userName IS :userName ORDER BY time DESC")
    List<CreationRecordInfo> getByUser(String userName);
}
