/*
 * Room database at schema version 1 over the two creation tables, handing out one DAO per table;
 * schema export is turned off.
 */
package com.cynemex.ai46_1.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.cynemex.ai46_1.database.entity.CreationListInfo;
import com.cynemex.ai46_1.database.entity.CreationRecordInfo;

@Database(entities = {CreationListInfo.class, CreationRecordInfo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract CreationListInfoDao creationListInfoDao();

    public abstract CreationRecordInfoDao creationRecordInfoDao();
}
