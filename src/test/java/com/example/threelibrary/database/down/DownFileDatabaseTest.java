/*
 * Checks the Room download database under Robolectric, with a fresh database opened before each
 * test and closed after it. Rows come from the record helper and are checked through insertEntity,
 * findByMid, getDownFileByTaskId, select, delete and replace. The first test covers the created_at
 * and updated_at stamps and lookups by mid, by task id and by the raw query. The second covers the
 * refusal of a duplicate mid and what replace does for present and absent rows.
 */
package com.example.threelibrary.database.down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownFileDatabaseTest {
    /**
     * allowMainThreadQueries lets each test call the DAO methods directly on the test thread and
     * read the result on the next line.
     */
    private DownFileDatabase db;

    @Before
    public void open() {
        // built as MyApplication builds it
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), DownFileDatabase.class, "downfile_6.db")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Builds an unsaved row whose fields other than mid are fixed (category "4", taskId 77, vIndex
     * 2, valueString 5), so the assertions can compare against these values.
     */
    private DownFile record(String mid) {
        DownFile file = new DownFile();
        file.setMid(mid);
        file.setTitle("锁麟囊");
        file.setCateGory("4");
        file.taskId = 77;
        file.vIndex = 2;
        file.valueString = 5;
        return file;
    }

    @Test
    public void aRecordIsStampedFoundBySelectAndGoneAfterDelete() {
        DownFile file = record("m1");
        db.insertEntity(file);

        DownFile found = db.findByMid("m1");
        assertEquals("锁麟囊", found.getTitle());
        assertNotNull(found.created_at);
        // The row was inserted with no stamps set, so this only holds if insert fills both stamps
        // from the same value.
        assertEquals(found.created_at, found.updated_at);
        assertEquals(5, found.valueString);
        // The taskId of 77 set by record is enough to find the row again.
        assertEquals("m1", db.getDownFileByTaskId(77).getMid());
        // the query TrStatic.startDownloadTask de-duplicates with
        List<DownFile> same = db.select("select * from downfile where mId =? and cateGory = ?", "m1", "4");
        assertEquals(1, same.size());
        assertEquals(2, same.get(0).vIndex);

        db.delete(file);
        assertNull(db.findByMid("m1"));
        // After delete, both the single-row lookup and the raw query see nothing.
        assertEquals(0, db.select("select * from downfile where mId =? and cateGory = ?", "m1", "4").size());
    }

    @Test
    public void aSecondRecordWithTheSameMidIsRefusedAndReplaceUpdatesTheStoredOne() {
        DownFile file = record("m2");
        file.created_at = 100;
        db.insertEntity(file);
        assertEquals(Integer.valueOf(100), db.findByMid("m2").created_at);
        // A second row with the same mid is refused with a constraint error, so the table holds at
        // most one row per mid.
        assertThrows(SQLiteConstraintException.class, () -> db.insertEntity(record("m2")));

        file.percent = "50";
        db.replace(file);
        assertEquals("50", db.findByMid("m2").percent);
        // replace with a mid that is not stored leaves the table without it, so replace only
        // rewrites existing rows and never inserts.
        db.replace(record("absent"));
        assertNull(db.findByMid("absent"));
    }
}
