/*
 * Describes one database: registers three table adapters and two FoodOrder migrations with the
 * holder, and reports its fixed name, version 3, and disabled foreign keys, consistency checks and
 * backup.
 */
package com.raizlabs.android.dbflow.config;

import com.elnotra.chinagarden.ChinaGardenDB;
import com.elnotra.chinagarden.models.FoodItem_Table;
import com.elnotra.chinagarden.models.FoodOrder;
import com.elnotra.chinagarden.models.FoodOrder_Table;
import com.elnotra.chinagarden.models.User_Table;

public final class ChinaGardenDBChinaGardenDB_Database extends DatabaseDefinition {

  public ChinaGardenDBChinaGardenDB_Database(DatabaseHolder holder) {
    // Each adapter gets this definition and is also registered in the shared holder.
    addModelAdapter(new FoodItem_Table(this), holder);
    addModelAdapter(new FoodOrder_Table(this), holder);
    addModelAdapter(new User_Table(this), holder);
    // Migrations are keyed by version number; the highest key, 3, equals getDatabaseVersion().
    addMigration(3, new ChinaGardenDB.Migration2(FoodOrder.class));
    addMigration(2, new ChinaGardenDB.Migration1(FoodOrder.class));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return ChinaGardenDB.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "ChinaGardenDB";
  }

  @Override
  public final int getDatabaseVersion() {
    return 3;
  }
}
