/*
 * An abstract Room database that binds one DAO type to one entity type. insertEntity fills in any
 * missing timestamps in Unix seconds and then inserts through dao().
 */
package com.example.threelibrary.database;

import androidx.room.RoomDatabase;

// 第一个参数是查询方法(dao), 第二个参数是room对应的表实体
public abstract class BaseDatabase<T extends BaseDao<E>, E extends BaseEntity> extends RoomDatabase {

    // 插入前补全缺失的时间戳(秒)
    public void insertEntity(E e) {
        if (e.updated_at == null) {
            e.updated_at = (int) (System.currentTimeMillis() / 1000);
        }
        if (e.created_at  == null) {
            // This clock read is separate from the one above, so when both fields start null they
            // can differ by one second.
            e.created_at = (int) (System.currentTimeMillis() / 1000);
        }
        dao().insert(e);
    }

    public abstract T dao();


}
