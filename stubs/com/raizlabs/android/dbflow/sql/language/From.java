/*
 * Stand-in for DBFlow (not served): a small working replacement over android.database.sqlite with
 * only the members that this app and its generated code use.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one table, built up with where and orderBy, then run.
 */
public class From<T> {
    private final String columns;
    private final Class<T> table;
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> orderings = new ArrayList<>();

    From(String columns, Class<T> table) {
        this.columns = columns;
        this.table = table;
    }

    public From<T> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            this.conditions.add(condition);
        }
        return this;
    }

    public From<T> orderBy(IProperty property, boolean ascending) {
        orderings.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    private Cursor query(DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        StringBuilder query = new StringBuilder("SELECT ").append(columns).append(" FROM ").append(adapter.getTableName());
        List<String> arguments = new ArrayList<>();
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            OperatorGroup group = OperatorGroup.clause();
            for (SQLOperator condition : conditions) {
                group.and(condition);
            }
            group.appendConditionToQuery(query, arguments);
        }
        if (!orderings.isEmpty()) {
            query.append(" ORDER BY ").append(String.join(",", orderings));
        }
        DatabaseWrapper database = wrapper != null ? wrapper : adapter.getDatabaseDefinition().getWritableDatabase();
        return database.rawQuery(query.toString(), arguments.toArray(new String[0]));
    }

    /**
     * Each row is loaded into a new model through the table's adapter.
     */
    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> models = new ArrayList<>();
        try (FlowCursor cursor = new FlowCursor(query(null))) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    /**
     * True when the query finds a row; for a count, when the count is above 0.
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        try (Cursor cursor = query(wrapper)) {
            if (!cursor.moveToFirst()) {
                return false;
            }
            return !"COUNT(*)".equals(columns) || cursor.getLong(0) > 0;
        }
    }
}
