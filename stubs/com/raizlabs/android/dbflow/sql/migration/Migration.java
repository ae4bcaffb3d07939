/*
 * Stand-in for DBFlow (not served): a small working replacement over android.database.sqlite with
 * only the members that this app and its generated code use.
 */
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A schema change run when the database is opened at a newer version.
 */
public interface Migration {
    void onPreMigrate();

    void migrate(DatabaseWrapper database);
}
