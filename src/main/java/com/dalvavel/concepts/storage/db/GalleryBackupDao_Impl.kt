/*
 * Carries out GalleryBackupDao calls on the given RoomDatabase, each inside performSuspending with
 * its read-only and transaction flags chosen per call. Inserts go through one reusable insert
 * adapter whose INSERT OR REPLACE statement is bound from the entity's three text fields. The
 * lookup and the delete each prepare their own statement on the supplied connection and close it
 * in finally.
 */
package com.dalvavel.concepts.storage.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("ktlint")
public class GalleryBackupDao_Impl(
  __db: RoomDatabase,
) : GalleryBackupDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDbGalleryBackup: EntityInsertAdapter<DbGalleryBackup>
  init {
    this.__db = __db
    // Built once and reused for every insert; the column order in createQuery fixes bind indices 1
    // to 3.
    this.__insertAdapterOfDbGalleryBackup = object : EntityInsertAdapter<DbGalleryBackup>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `DbGalleryBackup` (`uuid`,`version`,`backupDateIso`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DbGalleryBackup) {
        statement.bindText(1, entity.uuid)
        statement.bindText(2, entity.version)
        statement.bindText(3, entity.backupDateIso)
      }
    }
  }

  /**
   * Writable and inside a transaction; a row with the same uuid is replaced, not duplicated.
   */
  public override suspend fun setDrawing(newValue: DbGalleryBackup): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDbGalleryBackup.insert(_connection, newValue)
  }

  public override suspend fun getDrawing(gid: String): DbGalleryBackup? {
    val _sql: String = "SELECT * from DbGalleryBackup WHERE uuid = ? LIMIT 1"
    // Read-only and outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, gid)
        // SELECT * gives no fixed column order, so indices are looked up by name, throwing if a
        // column is missing.
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfBackupDateIso: Int = getColumnIndexOrThrow(_stmt, "backupDateIso")
        val _result: DbGalleryBackup?
        if (_stmt.step()) {
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpVersion: String
          _tmpVersion = _stmt.getText(_columnIndexOfVersion)
          val _tmpBackupDateIso: String
          _tmpBackupDateIso = _stmt.getText(_columnIndexOfBackupDateIso)
          _result = DbGalleryBackup(_tmpUuid,_tmpVersion,_tmpBackupDateIso)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closed even when binding or reading throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun clear(): Unit {
    val _sql: String = "DELETE from DbGalleryBackup"
    // Writable and in a transaction; one step runs the DELETE over the whole table.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column is plain text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
