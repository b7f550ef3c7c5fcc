/*
 * Room queries over the CreationListInfo table: every row ordered by id, only the rows flagged as
 * history with the newest historyTime first, a row count, bulk insert, and update matched by
 * primary key.
 */
package com.cynemex.ai46_1.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.cynemex.ai46_1.database.entity.CreationListInfo;

import java.util.List;

@Dao
public interface CreationListInfoDao {
    @Query("SELECT * FROM CreationListInfo ORDER BY id")
    List<CreationListInfo> getAll();

    @Query("SELECT * FROM CreationListInfo WHERE history = 1 ORDER BY historyTime DESC")
    List<CreationListInfo> getHistory();

    @Query("SELECT COUNT(*) FROM CreationListInfo")
    int getCount();

    @Insert
    void inserts(List<CreationListInfo> list);

    @Update
    void update(CreationListInfo info);
}
