/*
 * Maps FoodItem objects to and from the SQLite table `FoodItem` for the DBFlow ORM, with twelve
 * columns where `id` is an autoincrementing primary key. Writes go through ContentValues or
 * through prepared statements whose placeholder order must match the SQL strings returned at the
 * bottom of the class. Reads go through loadFromCursor, which rebuilds enum fields from their
 * stored names. The four enum fields are stored as TEXT holding the constant's name(), so renaming
 * an enum constant changes how existing rows read back. Inserts omit `id` so SQLite assigns it,
 * and the saver then writes that value back into the model.
 */
package com.elnotra.chinagarden.models;

import android.content.ContentValues;

import com.elnotra.chinagarden.enumflags.FoodItemRice;
import com.elnotra.chinagarden.enumflags.FoodItemSides;
import com.elnotra.chinagarden.enumflags.FoodItemSize;
import com.elnotra.chinagarden.enumflags.FoodItemSpicy;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class FoodItem_Table extends ModelAdapter<FoodItem> {

  /**
   * Primary Key
  */
  public static final Property<Integer> id = new Property<Integer>(FoodItem.class, "id");

  /**
   * The static properties are typed column references for building queries against this table;
   * ALL_COLUMN_PROPERTIES lists them in the same order as the CREATE TABLE column list.
   */
  public static final Property<String> orderID = new Property<String>(FoodItem.class, "orderID");

  public static final Property<String> hashID = new Property<String>(FoodItem.class, "hashID");

  public static final Property<String> menuNum = new Property<String>(FoodItem.class, "menuNum");

  public static final Property<String> name = new Property<String>(FoodItem.class, "name");

  /**
   * Wrapper properties pair the stored String type with the model's enum type, because these
   * columns hold enum names rather than the enums themselves.
   */
  public static final WrapperProperty<String,FoodItemSize> foodItemSize = new WrapperProperty<String,FoodItemSize>(FoodItem.class, "foodItemSize");

  public static final WrapperProperty<String,FoodItemRice> foodItemRice = new WrapperProperty<String,FoodItemRice>(FoodItem.class, "foodItemRice");

  public static final WrapperProperty<String,FoodItemSides> foodItemSides = new WrapperProperty<String,FoodItemSides>(FoodItem.class, "foodItemSides");

  public static final WrapperProperty<String,FoodItemSpicy> foodItemSpicy = new WrapperProperty<String,FoodItemSpicy>(FoodItem.class, "foodItemSpicy");

  public static final Property<Double> priceSelected = new Property<Double>(FoodItem.class, "priceSelected");

  public static final Property<String> foodDescription = new Property<String>(FoodItem.class, "foodDescription");

  public static final Property<String> specialInstruction = new Property<String>(FoodItem.class, "specialInstruction");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,orderID,hashID,menuNum,name,foodItemSize,foodItemRice,foodItemSides,foodItemSpicy,priceSelected,foodDescription,specialInstruction};

  public FoodItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<FoodItem> getModelClass() {
    return FoodItem.class;
  }

  @Override
  public final FoodItem newInstance() {
    return new FoodItem();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "name" and "`name`" both reach the same
    // case label; any other name falls through to the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`foodItemSides`": {
        return foodItemSides;
      }
      case "`foodItemSpicy`": {
        return foodItemSpicy;
      }
      case "`specialInstruction`": {
        return specialInstruction;
      }
      case "`name`": {
        return name;
      }
      case "`foodDescription`": {
        return foodDescription;
      }
      case "`orderID`": {
        return orderID;
      }
      case "`priceSelected`": {
        return priceSelected;
      }
      case "`id`": {
        return id;
      }
      case "`foodItemRice`": {
        return foodItemRice;
      }
      case "`foodItemSize`": {
        return foodItemSize;
      }
      case "`hashID`": {
        return hashID;
      }
      case "`menuNum`": {
        return menuNum;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Called after an insert with the row id SQLite generated; intValue() narrows it to the int the
   * model field holds.
   */
  @Override
  public final void updateAutoIncrement(FoodItem model, Number id) {
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(FoodItem model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getTableName() {
    return "`FoodItem`";
  }

  /**
   * AutoIncrementModelSaver inserts with getInsertStatementQuery, which leaves out `id`, and then
   * passes the generated key to updateAutoIncrement.
   */
  @Override
  public final ModelSaver<FoodItem> createSingleModelSaver() {
    return new AutoIncrementModelSaver<FoodItem>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Leaves out `id` so the database assigns it. Each enum is written as its name(), and a null
   * enum becomes a SQL NULL rather than throwing.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, FoodItem model) {
    contentValues.put("`orderID`", model.orderID);
    contentValues.put("`hashID`", model.hashID);
    contentValues.put("`menuNum`", model.menuNum);
    contentValues.put("`name`", model.name);
    contentValues.put("`foodItemSize`", model.foodItemSize != null ? model.foodItemSize.name() : null);
    contentValues.put("`foodItemRice`", model.foodItemRice != null ? model.foodItemRice.name() : null);
    contentValues.put("`foodItemSides`", model.foodItemSides != null ? model.foodItemSides.name() : null);
    contentValues.put("`foodItemSpicy`", model.foodItemSpicy != null ? model.foodItemSpicy.name() : null);
    contentValues.put("`priceSelected`", model.priceSelected);
    contentValues.put("`foodDescription`", model.foodDescription);
    contentValues.put("`specialInstruction`", model.specialInstruction);
  }

  /**
   * Same values as the insert form plus the explicit `id`, for writes that must keep the existing
   * key, such as updates.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, FoodItem model) {
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  /**
   * Binds the eleven non-key columns at start+1 through start+11, in the column order of
   * getInsertStatementQuery. With start 0, orderID lands on placeholder 1. With start 1, used by
   * bindToStatement, it lands on 2.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, FoodItem model, int start) {
    sqLiteStatement.bindStringOrNull(1 + start, model.orderID);
    sqLiteStatement.bindStringOrNull(2 + start, model.hashID);
    sqLiteStatement.bindStringOrNull(3 + start, model.menuNum);
    sqLiteStatement.bindStringOrNull(4 + start, model.name);
    sqLiteStatement.bindStringOrNull(5 + start, model.foodItemSize != null ? model.foodItemSize.name() : null);
    sqLiteStatement.bindStringOrNull(6 + start, model.foodItemRice != null ? model.foodItemRice.name() : null);
    sqLiteStatement.bindStringOrNull(7 + start, model.foodItemSides != null ? model.foodItemSides.name() : null);
    sqLiteStatement.bindStringOrNull(8 + start, model.foodItemSpicy != null ? model.foodItemSpicy.name() : null);
    sqLiteStatement.bindDouble(9 + start, model.priceSelected);
    sqLiteStatement.bindStringOrNull(10 + start, model.foodDescription);
    sqLiteStatement.bindStringOrNull(11 + start, model.specialInstruction);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, FoodItem model) {
    // Placeholder 1 is `id` in getCompiledStatementQuery, so the remaining columns are shifted by
    // one through the offset argument.
    sqLiteStatement.bindLong(1, model.id);
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  /**
   * The update SQL has thirteen placeholders: twelve SET values starting with `id`, then the WHERE
   * `id`. Both get model.id, so the row is matched and its key is rewritten to the same value.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, FoodItem model) {
    sqLiteStatement.bindLong(1, model.id);
    sqLiteStatement.bindStringOrNull(2, model.orderID);
    sqLiteStatement.bindStringOrNull(3, model.hashID);
    sqLiteStatement.bindStringOrNull(4, model.menuNum);
    sqLiteStatement.bindStringOrNull(5, model.name);
    sqLiteStatement.bindStringOrNull(6, model.foodItemSize != null ? model.foodItemSize.name() : null);
    sqLiteStatement.bindStringOrNull(7, model.foodItemRice != null ? model.foodItemRice.name() : null);
    sqLiteStatement.bindStringOrNull(8, model.foodItemSides != null ? model.foodItemSides.name() : null);
    sqLiteStatement.bindStringOrNull(9, model.foodItemSpicy != null ? model.foodItemSpicy.name() : null);
    sqLiteStatement.bindDouble(10, model.priceSelected);
    sqLiteStatement.bindStringOrNull(11, model.foodDescription);
    sqLiteStatement.bindStringOrNull(12, model.specialInstruction);
    sqLiteStatement.bindLong(13, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, FoodItem model) {
    sqLiteStatement.bindLong(1, model.id);
  }

  /**
   * Scalar columns use the cursor's OrDefault getters. Each enum column is looked up by index and
   * set to null when the column is absent (index -1), SQL NULL, or holds a name that valueOf does
   * not recognise. A stored name for a constant that no longer exists therefore loads as null
   * instead of throwing.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, FoodItem model) {
    model.id = cursor.getIntOrDefault("id");
    model.orderID = cursor.getStringOrDefault("orderID");
    model.hashID = cursor.getStringOrDefault("hashID");
    model.menuNum = cursor.getStringOrDefault("menuNum");
    model.name = cursor.getStringOrDefault("name");
    int index_foodItemSize = cursor.getColumnIndex("foodItemSize");
    if(index_foodItemSize != -1 && !cursor.isNull(index_foodItemSize)) {
      try {
        model.foodItemSize = FoodItemSize.valueOf(cursor.getString(index_foodItemSize));
      } catch (IllegalArgumentException e) {
        model.foodItemSize = null;
      }
    } else  {
      model.foodItemSize = null;
    }
    int index_foodItemRice = cursor.getColumnIndex("foodItemRice");
    if(index_foodItemRice != -1 && !cursor.isNull(index_foodItemRice)) {
      try {
        model.foodItemRice = FoodItemRice.valueOf(cursor.getString(index_foodItemRice));
      } catch (IllegalArgumentException e) {
        model.foodItemRice = null;
      }
    } else  {
      model.foodItemRice = null;
    }
    int index_foodItemSides = cursor.getColumnIndex("foodItemSides");
    if(index_foodItemSides != -1 && !cursor.isNull(index_foodItemSides)) {
      try {
        model.foodItemSides = FoodItemSides.valueOf(cursor.getString(index_foodItemSides));
      } catch (IllegalArgumentException e) {
        model.foodItemSides = null;
      }
    } else  {
      model.foodItemSides = null;
    }
    int index_foodItemSpicy = cursor.getColumnIndex("foodItemSpicy");
    if(index_foodItemSpicy != -1 && !cursor.isNull(index_foodItemSpicy)) {
      try {
        model.foodItemSpicy = FoodItemSpicy.valueOf(cursor.getString(index_foodItemSpicy));
      } catch (IllegalArgumentException e) {
        model.foodItemSpicy = null;
      }
    } else  {
      model.foodItemSpicy = null;
    }
    model.priceSelected = cursor.getDoubleOrDefault("priceSelected");
    model.foodDescription = cursor.getStringOrDefault("foodDescription");
    model.specialInstruction = cursor.getStringOrDefault("specialInstruction");
  }

  @Override
  public final boolean exists(FoodItem model, DatabaseWrapper wrapper) {
    // An id of 0 or below means the model was never inserted, so the && short-circuits to false
    // without running the count query.
    return model.id > 0 && SQLite.selectCountOf()
    .from(FoodItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FoodItem model) {
    // Matches a row by `id` alone, the table's only primary key column.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq((int) model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // `priceSelected` is REAL and every other non-key column is TEXT, including the four enum
    // columns.
    return "CREATE TABLE IF NOT EXISTS `FoodItem`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `orderID` TEXT, `hashID` TEXT, `menuNum` TEXT, `name` TEXT, `foodItemSize` TEXT, `foodItemRice` TEXT, `foodItemSides` TEXT, `foodItemSpicy` TEXT, `priceSelected` REAL, `foodDescription` TEXT, `specialInstruction` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `FoodItem`(`orderID`,`hashID`,`menuNum`,`name`,`foodItemSize`,`foodItemRice`,`foodItemSides`,`foodItemSpicy`,`priceSelected`,`foodDescription`,`specialInstruction`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Like the insert query but including `id`, so a caller can write a model with a key it
    // already holds. Pairs with bindToStatement.
    return "INSERT INTO `FoodItem`(`id`,`orderID`,`hashID`,`menuNum`,`name`,`foodItemSize`,`foodItemRice`,`foodItemSides`,`foodItemSpicy`,`priceSelected`,`foodDescription`,`specialInstruction`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `FoodItem` SET `id`=?,`orderID`=?,`hashID`=?,`menuNum`=?,`name`=?,`foodItemSize`=?,`foodItemRice`=?,`foodItemSides`=?,`foodItemSpicy`=?,`priceSelected`=?,`foodDescription`=?,`specialInstruction`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Its single placeholder is filled by bindToDeleteStatement with model.id.
    return "DELETE FROM `FoodItem` WHERE `id`=?";
  }
}
