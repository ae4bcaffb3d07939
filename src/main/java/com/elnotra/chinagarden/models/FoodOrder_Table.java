/*
 * Maps FoodOrder objects to and from rows of the SQLite `FoodOrder` table for the DBFlow ORM, with
 * the orderID text column as the key. The insert and update paths bind all thirteen fields in one
 * fixed column order. That order must agree with the column lists in the insert and update SQL
 * strings and with ALL_COLUMN_PROPERTIES. The status enum is stored as its constant name and the
 * boolean as 1 or 0, and loadFromCursor reverses both conversions. getPrimaryConditionClause
 * supplies the orderID match that exists uses, while the update and delete statements bind orderID
 * for their WHERE clauses.
 */
package com.elnotra.chinagarden.models;

import android.content.ContentValues;

import com.elnotra.chinagarden.enumflags.FoodOrderStatus;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify
 */
public final class FoodOrder_Table extends ModelAdapter<FoodOrder> {
  /**
   * These static column handles let typed DBFlow queries be built against this table, such as the
   * orderID equality in getPrimaryConditionClause.
   */
  public static final Property<String> orderID = new Property<String>(FoodOrder.class, "orderID");

  public static final Property<Long> timePlaced = new Property<Long>(FoodOrder.class, "timePlaced");

  public static final Property<String> restaurantName = new Property<String>(FoodOrder.class, "restaurantName");

  /**
   * This is a wrapper property because the column holds a String while the model field is the
   * FoodOrderStatus enum.
   */
  public static final WrapperProperty<String, FoodOrderStatus> foodOrderStatus = new WrapperProperty<String, FoodOrderStatus>(FoodOrder.class, "foodOrderStatus");

  public static final Property<Long> foodOrderStatusTime = new Property<Long>(FoodOrder.class, "foodOrderStatusTime");

  public static final Property<String> specialInstruction = new Property<String>(FoodOrder.class, "specialInstruction");

  public static final Property<Boolean> isHere = new Property<Boolean>(FoodOrder.class, "isHere");

  public static final Property<Double> tip = new Property<Double>(FoodOrder.class, "tip");

  public static final Property<String> pickupName = new Property<String>(FoodOrder.class, "pickupName");

  public static final Property<String> pickupTime = new Property<String>(FoodOrder.class, "pickupTime");

  public static final Property<String> fortune = new Property<String>(FoodOrder.class, "fortune");

  public static final Property<Integer> lunchCount = new Property<Integer>(FoodOrder.class, "lunchCount");

  public static final Property<Integer> freeItemCount = new Property<Integer>(FoodOrder.class, "freeItemCount");

  /**
   * The order here matches the column order of the insert statement; getAllColumnProperties hands
   * back this same shared array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{orderID,timePlaced,restaurantName,foodOrderStatus,foodOrderStatusTime,specialInstruction,isHere,tip,pickupName,pickupTime,fortune,lunchCount,freeItemCount};

  public FoodOrder_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<FoodOrder> getModelClass() {
    return FoodOrder.class;
  }

  @Override
  public final FoodOrder newInstance() {
    return new FoodOrder();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both a bare name such as orderID and a backticked one such as `orderID`
    // reach the same case; any other name, including another table's column, throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`orderID`": {
        return orderID;
      }
      case "`timePlaced`": {
        return timePlaced;
      }
      case "`restaurantName`": {
        return restaurantName;
      }
      case "`foodOrderStatus`": {
        return foodOrderStatus;
      }
      case "`foodOrderStatusTime`": {
        return foodOrderStatusTime;
      }
      case "`specialInstruction`": {
        return specialInstruction;
      }
      case "`isHere`": {
        return isHere;
      }
      case "`tip`": {
        return tip;
      }
      case "`pickupName`": {
        return pickupName;
      }
      case "`pickupTime`": {
        return pickupTime;
      }
      case "`fortune`": {
        return fortune;
      }
      case "`lunchCount`": {
        return lunchCount;
      }
      case "`freeItemCount`": {
        return freeItemCount;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, FoodOrder model) {
    values.put("`orderID`", model.orderID);
    values.put("`timePlaced`", model.timePlaced);
    values.put("`restaurantName`", model.restaurantName);
    // A null status is stored as NULL; otherwise the enum constant's name is stored, which
    // loadFromCursor turns back with valueOf.
    values.put("`foodOrderStatus`", model.foodOrderStatus != null ? model.foodOrderStatus.name() : null);
    values.put("`foodOrderStatusTime`", model.foodOrderStatusTime);
    values.put("`specialInstruction`", model.specialInstruction);
    // The boolean becomes 1 or 0 so it fits the INTEGER column declared in getCreationQuery.
    values.put("`isHere`", model.isHere ? 1 : 0);
    values.put("`tip`", model.tip);
    values.put("`pickupName`", model.pickupName);
    values.put("`pickupTime`", model.pickupTime);
    values.put("`fortune`", model.fortune);
    values.put("`lunchCount`", model.lunchCount);
    values.put("`freeItemCount`", model.freeItemCount);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FoodOrder model, int start) {
    // Positions 1 to 13 follow the column order of getCompiledStatementQuery, and start shifts
    // them all, so with start 0 orderID goes to parameter 1 and freeItemCount to parameter 13.
    statement.bindStringOrNull(1 + start, model.orderID);
    statement.bindLong(2 + start, model.timePlaced);
    statement.bindStringOrNull(3 + start, model.restaurantName);
    statement.bindStringOrNull(4 + start, model.foodOrderStatus != null ? model.foodOrderStatus.name() : null);
    statement.bindLong(5 + start, model.foodOrderStatusTime);
    statement.bindStringOrNull(6 + start, model.specialInstruction);
    statement.bindLong(7 + start, model.isHere ? 1L : 0L);
    statement.bindDouble(8 + start, model.tip);
    statement.bindStringOrNull(9 + start, model.pickupName);
    statement.bindStringOrNull(10 + start, model.pickupTime);
    statement.bindStringOrNull(11 + start, model.fortune);
    statement.bindLong(12 + start, model.lunchCount);
    statement.bindLong(13 + start, model.freeItemCount);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FoodOrder model) {
    // Parameters 1 to 13 fill the SET list of getUpdateStatementQuery in column order.
    statement.bindStringOrNull(1, model.orderID);
    statement.bindLong(2, model.timePlaced);
    statement.bindStringOrNull(3, model.restaurantName);
    statement.bindStringOrNull(4, model.foodOrderStatus != null ? model.foodOrderStatus.name() : null);
    statement.bindLong(5, model.foodOrderStatusTime);
    statement.bindStringOrNull(6, model.specialInstruction);
    statement.bindLong(7, model.isHere ? 1L : 0L);
    statement.bindDouble(8, model.tip);
    statement.bindStringOrNull(9, model.pickupName);
    statement.bindStringOrNull(10, model.pickupTime);
    statement.bindStringOrNull(11, model.fortune);
    statement.bindLong(12, model.lunchCount);
    statement.bindLong(13, model.freeItemCount);
    // Parameter 14 is the WHERE orderID, and it binds the same model.orderID as parameter 1, so an
    // update always targets the row keyed by the model's current orderID and never changes that
    // key.
    statement.bindStringOrNull(14, model.orderID);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FoodOrder model) {
    // Only the key is bound, matching the single placeholder in getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.orderID);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FoodOrder model) {
    // The OrDefault getters look columns up by name, so a missing or NULL column yields the
    // cursor's default instead of failing.
    model.orderID = cursor.getStringOrDefault("orderID");
    model.timePlaced = cursor.getLongOrDefault("timePlaced");
    model.restaurantName = cursor.getStringOrDefault("restaurantName");
    int index_foodOrderStatus = cursor.getColumnIndex("foodOrderStatus");
    // The status is restored with valueOf on the stored name. A name matching no FoodOrderStatus
    // constant throws IllegalArgumentException, which is caught so the field stays null, as it
    // also does for a missing or NULL column.
    if(index_foodOrderStatus != -1 && !cursor.isNull(index_foodOrderStatus)) {;
      model.foodOrderStatus = null;
      try {
        model.foodOrderStatus = FoodOrderStatus.valueOf(cursor.getString(index_foodOrderStatus));
      } catch (IllegalArgumentException e) {
      }
    } else 
      model.foodOrderStatus = null;
    model.foodOrderStatusTime = cursor.getLongOrDefault("foodOrderStatusTime");
    model.specialInstruction = cursor.getStringOrDefault("specialInstruction");
    int index_isHere = cursor.getColumnIndex("isHere");
    // A missing or NULL isHere reads as false; otherwise the stored 1 or 0 is converted back to a
    // boolean.
    if(index_isHere != -1 && !cursor.isNull(index_isHere)) {;
      model.isHere = cursor.getBoolean(index_isHere);
    } else 
      model.isHere = false;
    model.tip = cursor.getDoubleOrDefault("tip");
    model.pickupName = cursor.getStringOrDefault("pickupName");
    model.pickupTime = cursor.getStringOrDefault("pickupTime");
    model.fortune = cursor.getStringOrDefault("fortune");
    model.lunchCount = cursor.getIntOrDefault("lunchCount");
    model.freeItemCount = cursor.getIntOrDefault("freeItemCount");
  }

  @Override
  public final boolean exists(FoodOrder model, DatabaseWrapper wrapper) {
    // This looks only for a row matching the orderID clause, so two orders with equal orderID
    // values count as the same row.
    return SQLite.selectCountOf().from(FoodOrder.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FoodOrder model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key comparison is the only condition, mirroring PRIMARY KEY(orderID) in
    // getCreationQuery.
    clause.and(orderID.eq(model.orderID));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `FoodOrder`(`orderID`,`timePlaced`,`restaurantName`,`foodOrderStatus`,`foodOrderStatusTime`,`specialInstruction`,`isHere`,`tip`,`pickupName`,`pickupTime`,`fortune`,`lunchCount`,`freeItemCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets the statement run again without error when the table already exists. The
    // column types line up with the binding calls, with isHere as INTEGER and tip as REAL.
    return "CREATE TABLE IF NOT EXISTS `FoodOrder`(`orderID` TEXT, `timePlaced` INTEGER, `restaurantName` TEXT, `foodOrderStatus` TEXT, `foodOrderStatusTime` INTEGER, `specialInstruction` TEXT, `isHere` INTEGER, `tip` REAL, `pickupName` TEXT, `pickupTime` TEXT, `fortune` TEXT, `lunchCount` INTEGER, `freeItemCount` INTEGER, PRIMARY KEY(`orderID`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `FoodOrder` WHERE `orderID`=?";
  }

  @Override
  public final String getTableName() {
    // The name is returned with backticks, the same quoted form used in every SQL string in this
    // class.
    return "`FoodOrder`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `FoodOrder` SET `orderID`=?,`timePlaced`=?,`restaurantName`=?,`foodOrderStatus`=?,`foodOrderStatusTime`=?,`specialInstruction`=?,`isHere`=?,`tip`=?,`pickupName`=?,`pickupTime`=?,`fortune`=?,`lunchCount`=?,`freeItemCount`=? WHERE `orderID`=?";
  }
}
