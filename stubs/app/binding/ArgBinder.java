package app.binding;

import app.statement.Binder;

// Stand-in for AndroidX SQLite's SupportSQLiteQuery.bindTo: binds the query's arguments.
public interface ArgBinder {
    void bindArgs(Binder program);
}
