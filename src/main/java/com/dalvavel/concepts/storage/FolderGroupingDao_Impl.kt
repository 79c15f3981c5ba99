/*
 * Implements FolderGroupingDao by running hand-bound SQL against the RoomDatabase passed to the
 * constructor. Every method goes through performSuspending: reads use a read-only connection, and
 * writes run inside a transaction. Enum columns are stored as TEXT holding the constant's exact
 * name. The enumToString helpers encode arguments and entity fields, and the stringToEnum helpers
 * decode query results. Each statement is prepared, bound with 1-based indices, stepped, and
 * closed in a finally block, so a failing bind or conversion still releases it.
 */
package com.dalvavel.concepts.storage

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dalvavel.concepts.storage.model.GroupingMode
import com.dalvavel.concepts.storage.model.Order

import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:package-name")
public class FolderGroupingDao_Impl(
  __db: RoomDatabase,
) : FolderGroupingDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every saveGroup call; its query writes all four columns with
   * INSERT OR REPLACE.
   */
  private val __insertAdapterOfDbFolderGrouping: EntityInsertAdapter<DbFolderGrouping>
  init {
    this.__db = __db
    this.__insertAdapterOfDbFolderGrouping = object : EntityInsertAdapter<DbFolderGrouping>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `DbFolderGrouping` (`source`,`persistentId`,`mode`,`order`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DbFolderGrouping) {
        // Binding order must follow the column list above: source, persistentId, mode and order
        // fill placeholders 1 to 4.
        statement.bindText(1, __ProjectSource_enumToString(entity.source))
        statement.bindText(2, entity.persistentId)
        statement.bindText(3, __GroupingMode_enumToString(entity.mode))
        statement.bindText(4, __Order_enumToString(entity.order))
      }
    }
  }

  /**
   * Uses a writable connection inside a transaction; a row clashing on a unique key is replaced
   * instead of raising an error.
   */
  public override suspend fun saveGroup(grouping: DbFolderGrouping): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDbFolderGrouping.insert(_connection, grouping)
  }

  public override suspend fun getGrouping(
    source: ProjectSource,
    persistentId: String,
  ): DbFolderGrouping? {
    val _sql: String = "SELECT * from dbFolderGrouping WHERE source = ? AND persistentId = ? LIMIT 1"
    // The flags ask for a read-only connection without a transaction, since this method only
    // selects.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __ProjectSource_enumToString(source))
        _argIndex = 2
        _stmt.bindText(_argIndex, persistentId)
        // Column positions are looked up by name on the prepared statement; a missing column
        // throws rather than reading the wrong field.
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfPersistentId: Int = getColumnIndexOrThrow(_stmt, "persistentId")
        val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _result: DbFolderGrouping?
        if (_stmt.step()) {
          val _tmpSource: ProjectSource
          _tmpSource = __ProjectSource_stringToEnum(_stmt.getText(_columnIndexOfSource))
          val _tmpPersistentId: String
          _tmpPersistentId = _stmt.getText(_columnIndexOfPersistentId)
          val _tmpMode: GroupingMode
          _tmpMode = __GroupingMode_stringToEnum(_stmt.getText(_columnIndexOfMode))
          val _tmpOrder: Order
          _tmpOrder = __Order_stringToEnum(_stmt.getText(_columnIndexOfOrder))
          _result = DbFolderGrouping(_tmpSource,_tmpPersistentId,_tmpMode,_tmpOrder)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun update(
    source: ProjectSource,
    oldPersistentId: String,
    newPersistentId: String,
  ) {
    // Placeholder order differs from the parameter order: newPersistentId fills the first ?, then
    // source, then oldPersistentId.
    val _sql: String = "UPDATE dbFolderGrouping SET persistentId = ? WHERE source = ? AND persistentId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, newPersistentId)
        _argIndex = 2
        _stmt.bindText(_argIndex, __ProjectSource_enumToString(source))
        _argIndex = 3
        _stmt.bindText(_argIndex, oldPersistentId)
        // Runs the update; the changed-row count is never read, so zero matches passes silently.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(source: ProjectSource, persistentId: String) {
    // SQLite matches table names case-insensitively, so the lowercase name reaches the
    // DbFolderGrouping table.
    val _sql: String = "DELETE from dbfoldergrouping WHERE source = ? AND persistentId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __ProjectSource_enumToString(source))
        _argIndex = 2
        _stmt.bindText(_argIndex, persistentId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes each constant as its exact name; for example, GroupingMode.DateCreated becomes
   * "DateCreated".
   */
  private fun __GroupingMode_enumToString(_value: GroupingMode): String = when (_value) {
      GroupingMode.DateModified -> "DateModified"
      GroupingMode.DateCreated -> "DateCreated"
      GroupingMode.Folder -> "Folder"
      GroupingMode.None -> "None"
    }

  private fun __Order_enumToString(_value: Order): String = when (_value) {
      Order.Ascending -> "Ascending"
      Order.Descending -> "Descending"
    }

  private fun __ProjectSource_enumToString(_value: ProjectSource): String = when (_value) {
      ProjectSource.LocalPrivate -> "LocalPrivate"
      ProjectSource.LocalPublic -> "LocalPublic"
      ProjectSource.GDrive -> "GDrive"
      ProjectSource.Trash -> "Trash"
    }

  /**
   * Matching is exact and case-sensitive, so "dateCreated" or any other unknown text in the mode
   * column throws IllegalArgumentException and fails the whole getGrouping call.
   */
  private fun __GroupingMode_stringToEnum(_value: String): GroupingMode = when (_value) {
      "DateModified" -> GroupingMode.DateModified
      "DateCreated" -> GroupingMode.DateCreated
      "None" -> GroupingMode.None
      "Folder" -> GroupingMode.Folder
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

  private fun __Order_stringToEnum(_value: String): Order = when (_value) {
      "Ascending" -> Order.Ascending
      "Descending" -> Order.Descending
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

  private fun __ProjectSource_stringToEnum(_value: String): ProjectSource = when (_value) {
      "LocalPrivate" -> ProjectSource.LocalPrivate
      "LocalPublic" -> ProjectSource.LocalPublic
      "Trash" -> ProjectSource.Trash
      "GDrive" -> ProjectSource.GDrive
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

  /**
   * Returns an empty list because no type converters are needed: every enum column is handled by
   * the private helpers above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
