// Stand-in for xUtils3's entry point org.xutils.x: hands out the HTTP, task, image and database
// helpers and keeps the Application given to x.Ext.init.
package org.xutils;

import android.app.Application;

import org.xutils.common.TaskController;
import org.xutils.http.HttpManager;
import org.xutils.image.ImageManager;

import java.util.HashMap;
import java.util.Map;

public final class x {
    private static final TaskController TASK = new TaskController();
    private static final HttpManager HTTP = new HttpManager();
    private static final ImageManager IMAGE = new ImageManager();
    private static final Map<String, DbManager> DBS = new HashMap<>();

    private x() {
    }

    public static Application app() {
        if (Ext.app == null) {
            throw new IllegalStateException("x.Ext.init(Application) has not been called");
        }
        return Ext.app;
    }

    public static TaskController task() {
        return TASK;
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    /** One DbManager per database name. */
    public static synchronized DbManager getDb(DbManager.DaoConfig config) {
        DbManager db = DBS.get(config.dbName);
        if (db == null) {
            db = new DbManager(app(), config);
            DBS.put(config.dbName, db);
        }
        return db;
    }

    public static class Ext {
        private static volatile Application app;

        public static void init(Application application) {
            app = application;
        }
    }
}
