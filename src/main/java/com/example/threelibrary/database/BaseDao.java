/*
 * A generic Room DAO contract that supplies insert, update and delete, each in a single-object
 * form and a list form. Entity-specific DAOs extend it and add their own queries.
 */
package com.example.threelibrary.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Update;

import java.util.List;

@Dao
public interface BaseDao<T> {

    @Insert
    void insert(T o);

    @Update
    void update(T o);

    @Delete
    void delete(T o);

    @Insert
    void insertAll(List<T> objects);

    @Delete
    void deleteAll(List<T> objects);

    @Update
    void updateAll(List<T> objects);

}
