package app.binding;

import androidx.sqlite.db.SupportSQLiteProgram;

// Stand-in for AndroidX SQLite's SupportSQLiteQuery.bindTo: binds the query's arguments.
public interface ArgBinder {
    void bindArgs(SupportSQLiteProgram program);
}
