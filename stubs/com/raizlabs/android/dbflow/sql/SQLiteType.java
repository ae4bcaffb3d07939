/*
 * Stand-in for DBFlow (not served): a small working replacement over android.database.sqlite with
 * only the members that this app and its generated code use.
 */
package com.raizlabs.android.dbflow.sql;

/**
 * A column type of an added column.
 */
public enum SQLiteType {
    TEXT
}
