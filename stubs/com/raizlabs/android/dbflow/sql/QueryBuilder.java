/*
 * Stand-in for DBFlow (not served): a small working replacement over android.database.sqlite with
 * only the members that this app and its generated code use.
 */
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /**
     * Puts a name in backticks unless it already is: name and `name` both give `name`.
     */
    public static String quoteIfNeeded(String name) {
        if (name.startsWith("`") && name.endsWith("`") && name.length() > 1) {
            return name;
        }
        return "`" + name + "`";
    }
}
