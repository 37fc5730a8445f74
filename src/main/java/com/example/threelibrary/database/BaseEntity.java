/*
 * A base class for Room entities that adds two nullable integer columns, updated_at and
 * created_at. BaseDatabase.insertEntity fills them with seconds when they are missing.
 */
package com.example.threelibrary.database;

import androidx.room.ColumnInfo;

import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.model.BaseBean;

public class BaseEntity extends BaseBean {

    @ColumnInfo(name = "updated_at" )
    public Integer updated_at;

    @ColumnInfo(name = "created_at" )
    public Integer created_at;

    public Integer getCreated_at() {
        return created_at;
    }
    public Integer getUpdated_at() {
        return updated_at;
    }
    public void setCreated_at(Integer created_at) {
        this.created_at = created_at;
    }
    public void setUpdated_at(Integer updated_at) {
        // A null argument is replaced with TrStatic.currentTimeSeconds() instead of being stored.
        // setCreated_at has no such fallback and keeps null.
        if (updated_at == null) {
            this.updated_at = TrStatic.currentTimeSeconds();
        } else {
            this.updated_at = updated_at;
        }
    }

}
