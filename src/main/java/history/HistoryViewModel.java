/*
 * Saves watch history through a SQLiteOpenHelper owned by the view model. insert maps each
 * HistoryItem field to a column and stamps updated_at with the current time in milliseconds. The
 * helper creates the table when the database is first opened, and the connection is closed when
 * the view model is cleared.
 */
package history;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Keeps the watch history in the "history" table of history.db, one row a title: a later insert
 * for the same content id replaces the row.
 */
public class HistoryViewModel extends AndroidViewModel {

    private final HistoryDatabase database;

    public HistoryViewModel(@NonNull Application application) {
        super(application);
        database = new HistoryDatabase(application);
    }

    public void insert(HistoryItem item) {
        ContentValues values = new ContentValues();
        values.put("content_id", item.contentId);
        values.put("title", item.title);
        values.put("poster_url", item.posterUrl);
        values.put("progress", item.progress);
        values.put("position", item.position);
        values.put("link", item.link);
        values.put("content_type", item.contentType);
        values.put("player_type", item.playerType);
        values.put("updated_at", System.currentTimeMillis());
        // Because content_id is the primary key, CONFLICT_REPLACE removes any old row for that id
        // and writes the new one whole, so progress, position and updated_at come from the latest
        // call.
        database.getWritableDatabase().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    protected void onCleared() {
        // Closes any open connection when the view model's scope ends.
        database.close();
    }

    static class HistoryDatabase extends SQLiteOpenHelper {

        HistoryDatabase(Context context) {
            // Version 1 with no cursor factory; onCreate runs only when the database file does not
            // exist yet.
            super(context, "history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE history (content_id TEXT PRIMARY KEY, title TEXT, poster_url TEXT, "
                    + "progress REAL, position INTEGER, link TEXT, content_type TEXT, player_type TEXT, "
                    + "updated_at INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
