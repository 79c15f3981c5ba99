/*
 * Implements FolderSortingDao on the given RoomDatabase with hand-prepared statements run through
 * performSuspending. get opens a read-only connection, while save, update and delete run writable
 * inside a transaction. Sorting Mode, Order and ProjectSource are persisted as TEXT holding the
 * constant's name, converted by paired private helpers in both directions. Every statement is
 * closed in a finally block whether binding, stepping or decoding succeeds or throws.
 */
package com.dalvavel.concepts.storage

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dalvavel.concepts.storage.model.Order
import com.dalvavel.concepts.storage.model.Sorting.Mode

import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:package-name")
public class FolderSortingDao_Impl(
  __db: RoomDatabase,
) : FolderSortingDao {
  private val __db: RoomDatabase

  /**
   * Created once in init; every save call reuses it to write source, persistentId, mode and order
   * with INSERT OR REPLACE.
   */
  private val __insertAdapterOfDbFolderSorting: EntityInsertAdapter<DbFolderSorting>
  init {
    this.__db = __db
    this.__insertAdapterOfDbFolderSorting = object : EntityInsertAdapter<DbFolderSorting>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `DbFolderSorting` (`source`,`persistentId`,`mode`,`order`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DbFolderSorting) {
        // Indices are 1-based and must match the column order in the insert query; swapping mode
        // and order would store each under the other's column.
        statement.bindText(1, __ProjectSource_enumToString(entity.source))
        statement.bindText(2, entity.persistentId)
        statement.bindText(3, __Mode_enumToString(entity.mode))
        statement.bindText(4, __Order_enumToString(entity.order))
      }
    }
  }

  /**
   * The flags select a writable connection and a transaction, so the replace is applied as one
   * unit.
   */
  public override suspend fun save(folder: DbFolderSorting): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDbFolderSorting.insert(_connection, folder)
  }

  public override suspend fun get(source: ProjectSource, persistentId: String): DbFolderSorting? {
    val _sql: String = "SELECT * from dbFolderSorting WHERE source = ? AND persistentId = ? LIMIT 1"
    // Read-only and without a transaction, because this call only runs a SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __ProjectSource_enumToString(source))
        _argIndex = 2
        _stmt.bindText(_argIndex, persistentId)
        // Looks up each column by name, so a missing column throws immediately instead of yielding
        // a wrong value.
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfPersistentId: Int = getColumnIndexOrThrow(_stmt, "persistentId")
        val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _result: DbFolderSorting?
        if (_stmt.step()) {
          val _tmpSource: ProjectSource
          _tmpSource = __ProjectSource_stringToEnum(_stmt.getText(_columnIndexOfSource))
          val _tmpPersistentId: String
          _tmpPersistentId = _stmt.getText(_columnIndexOfPersistentId)
          val _tmpMode: Mode
          _tmpMode = __Mode_stringToEnum(_stmt.getText(_columnIndexOfMode))
          val _tmpOrder: Order
          _tmpOrder = __Order_stringToEnum(_stmt.getText(_columnIndexOfOrder))
          _result = DbFolderSorting(_tmpSource,_tmpPersistentId,_tmpMode,_tmpOrder)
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
    // Binding follows the SQL text, not the Kotlin signature: new id first, then source, then old
    // id.
    val _sql: String = "UPDATE dbFolderSorting SET persistentId = ? WHERE source = ? AND persistentId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, newPersistentId)
        _argIndex = 2
        _stmt.bindText(_argIndex, __ProjectSource_enumToString(source))
        _argIndex = 3
        _stmt.bindText(_argIndex, oldPersistentId)
        // Executes the change without checking how many rows it touched, so an unknown old id is a
        // silent no-op.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(source: ProjectSource, persistentId: String) {
    // Only the row for this source and id is removed; the same persistentId under another source
    // is untouched.
    val _sql: String = "DELETE from dbFolderSorting WHERE source = ? AND persistentId = ?"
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
   * Stores each Mode by name; for example, Mode.Alphabetically is written as "Alphabetically".
   */
  private fun __Mode_enumToString(_value: Mode): String = when (_value) {
      Mode.Alphabetically -> "Alphabetically"
      Mode.DateModified -> "DateModified"
      Mode.DateCreated -> "DateCreated"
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
   * Only the three exact names decode; any other text, including a different letter case, throws
   * IllegalArgumentException, which aborts the get call.
   */
  private fun __Mode_stringToEnum(_value: String): Mode = when (_value) {
      "DateModified" -> Mode.DateModified
      "Alphabetically" -> Mode.Alphabetically
      "DateCreated" -> Mode.DateCreated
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
   * No external type converters are required, since the enum conversions above are private to this
   * class.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
