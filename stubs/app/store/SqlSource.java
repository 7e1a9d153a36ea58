package app.store;

// Stand-in for AndroidX SQLite's SupportSQLiteQuery: the query's SQL.
public interface SqlSource {
    /**
     * Only the SQL; the library interface also has bindTo and getArgCount.
     */
    String getSql();
}
