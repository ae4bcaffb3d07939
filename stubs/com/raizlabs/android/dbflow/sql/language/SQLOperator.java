/*
 * Stand-in for DBFlow (not served): a small working replacement over android.database.sqlite with
 * only the members that this app and its generated code use.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A condition that writes its SQL with a ? for each value and adds the values in that order.
 */
public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<String> arguments);
}
