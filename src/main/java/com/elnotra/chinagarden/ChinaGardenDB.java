/*
 * Holds the database name and schema version, plus two ALTER TABLE migrations on the FoodOrder
 * table, each adding one TEXT column.
 */
package com.elnotra.chinagarden;

import com.elnotra.chinagarden.models.FoodOrder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class ChinaGardenDB {
    static final String NAME = "ChinaGardenDB";
    static final int VERSION = 3;

    /**
     * Adds the pickupTime TEXT column to the FoodOrder table.
     */
    public static class Migration1 extends AlterTableMigration<FoodOrder> {

        public Migration1(Class<FoodOrder> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // The superclass step runs before the column is added.
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "pickupTime");
        }
    }

    /**
     * Adds the pickupName TEXT column, the same way Migration1 adds pickupTime.
     */
    public static class Migration2 extends AlterTableMigration<FoodOrder> {
        public Migration2(Class<FoodOrder> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "pickupName");
        }
    }
}
