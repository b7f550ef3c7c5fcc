/*
 * Builds the single Room database on the first getInstance call and returns that same object
 * afterward. Because getInstance is synchronized, two threads cannot both build it.
 */
package com.cynemex.ai46_1.database;

import androidx.room.Room;

import com.cynemex.ai46_1.MyApplication;

public class DatabaseSingle {
    private static DatabaseSingle instance;
    private final AppDatabase db;

    private DatabaseSingle() {
        // Uses the application context, so MyApplication.onCreate must already have run.
        // Main-thread queries are allowed, so DAO calls may block the UI thread.
        db = Room.databaseBuilder(MyApplication.getContext(), AppDatabase.class, "creation.db")
                .allowMainThreadQueries().build();
    }

    public static synchronized DatabaseSingle getInstance() {
        if (instance == null) instance = new DatabaseSingle();
        return instance;
    }

    public AppDatabase getDb() {
        return db;
    }

    public static class Companion {
        public static DatabaseSingle getInstance() {
            return DatabaseSingle.getInstance();
        }
    }
}
