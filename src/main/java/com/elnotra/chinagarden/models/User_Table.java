/*
 * Maps User objects to and from rows of the SQLite `User` table for DBFlow, with Email as the text
 * primary key. Insert and update bind Email, DisplayName and Point in that order, matching the
 * column lists in the SQL strings and ALL_COLUMN_PROPERTIES. loadFromCursor reads the same three
 * columns back into a model. The update and delete statements bind Email again for their WHERE
 * clauses, and exists relies on the same Email match from getPrimaryConditionClause.
 */
package com.elnotra.chinagarden.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify
 */
public final class User_Table extends ModelAdapter<User> {
  public static final Property<String> Email = new Property<String>(User.class, "Email");

  public static final Property<String> DisplayName = new Property<String>(User.class, "DisplayName");

  public static final Property<Integer> Point = new Property<Integer>(User.class, "Point");

  /**
   * The order matches the insert column order and the binding positions used below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Email,DisplayName,Point};

  public User_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }

  @Override
  public final User newInstance() {
    return new User();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both Email and `Email` match the same case; names belonging to other
    // tables throw.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`Email`": {
        return Email;
      }
      case "`DisplayName`": {
        return DisplayName;
      }
      case "`Point`": {
        return Point;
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
  public final void bindToInsertValues(ContentValues values, User model) {
    values.put("`Email`", model.Email);
    values.put("`DisplayName`", model.DisplayName);
    values.put("`Point`", model.Point);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, User model, int start) {
    statement.bindStringOrNull(1 + start, model.Email);
    statement.bindStringOrNull(2 + start, model.DisplayName);
    // Point is an int widened to a long for the INTEGER column, and start offsets all three
    // positions alike.
    statement.bindLong(3 + start, model.Point);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, User model) {
    statement.bindStringOrNull(1, model.Email);
    statement.bindStringOrNull(2, model.DisplayName);
    statement.bindLong(3, model.Point);
    // Parameter 4 is the WHERE Email and repeats parameter 1, so an update always targets the row
    // keyed by the model's current Email and cannot change it.
    statement.bindStringOrNull(4, model.Email);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, User model) {
    statement.bindStringOrNull(1, model.Email);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, User model) {
    // Missing or NULL columns fall back to the cursor's defaults, which overwrite the initial
    // DisplayName and Point values set in User.
    model.Email = cursor.getStringOrDefault("Email");
    model.DisplayName = cursor.getStringOrDefault("DisplayName");
    model.Point = cursor.getIntOrDefault("Point");
  }

  @Override
  public final boolean exists(User model, DatabaseWrapper wrapper) {
    // The match is on Email only, taken from getPrimaryConditionClause.
    return SQLite.selectCountOf().from(User.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(User model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(Email.eq(model.Email));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `User`(`Email`,`DisplayName`,`Point`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Because Email is the primary key, two users with the same Email map to a single row.
    return "CREATE TABLE IF NOT EXISTS `User`(`Email` TEXT, `DisplayName` TEXT, `Point` INTEGER, PRIMARY KEY(`Email`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `User` WHERE `Email`=?";
  }

  @Override
  public final String getTableName() {
    return "`User`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `User` SET `Email`=?,`DisplayName`=?,`Point`=? WHERE `Email`=?";
  }
}
