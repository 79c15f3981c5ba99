/*
 * Implements TrashFileNameDao against the Room database given to the constructor. Each method gets
 * a connection through performSuspending and prepares its own SQL statement. save goes through a
 * reusable insert adapter, get maps at most one row into a DbTrashFile, and the three delete
 * methods bind their argument and step once. The originalSource enum is written and read as its
 * constant name through a private pair of converters that must stay matched. Every prepared
 * statement is closed in a finally block, so a throw from binding, column lookup or conversion
 * does not leave it open.
 */
package com.dalvavel.concepts.storage

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "REDUNDANT_PROJECTION",
)
public class TrashFileNameDao_Impl(
    __db: RoomDatabase,
) : TrashFileNameDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfDbTrashFile: EntityInsertAdapter<DbTrashFile>

    init {
        this.__db = __db
        // Built once and reused by every save. The binding positions 1 to 4 must match the order
        // of the column list in the query text.
        this.__insertAdapterOfDbTrashFile = object : EntityInsertAdapter<DbTrashFile>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `DbTrashFile` (`id`,`originalName`,`originalSource`,`originalFileSystemId`) VALUES (?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: DbTrashFile) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.originalName)
                statement.bindText(3, __projectSourceToString(entity.originalSource))
                statement.bindText(4, entity.originalFileSystemId)
            }
        }
    }

    /**
     * Uses a writable connection inside a transaction. A row with a conflicting key is replaced
     * rather than rejected.
     */
    public override suspend fun save(trashFile: DbTrashFile): Unit = performSuspending(__db, false,
            true) { _connection ->
        __insertAdapterOfDbTrashFile.insert(_connection, trashFile)
    }

    /**
     * Runs read-only and outside a transaction, and yields null when no row has the given id.
     */
    public override suspend fun get(id: String): DbTrashFile? = performSuspending(__db, true,
        false) { _connection ->
        val _sql: String = "SELECT * from dbTrashFile WHERE id = ? LIMIT 1"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, id)
            // Each column is located by name, and the lookup throws if the result lacks it.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfOriginalName: Int = getColumnIndexOrThrow(_stmt, "originalName")
            val _columnIndexOfOriginalSource: Int = getColumnIndexOrThrow(_stmt, "originalSource")
            val _columnIndexOfOriginalFileSystemId: Int = getColumnIndexOrThrow(_stmt,
                    "originalFileSystemId")
            val _result: DbTrashFile?
            if (_stmt.step()) {
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpOriginalName: String
                _tmpOriginalName = _stmt.getText(_columnIndexOfOriginalName)
                val _tmpOriginalSource: ProjectSource
                val _tmp: String
                _tmp = _stmt.getText(_columnIndexOfOriginalSource)
                // An originalSource value outside the four known names throws here, so get fails
                // rather than returning null.
                _tmpOriginalSource = __projectSourceFromString(_tmp)
                val _tmpOriginalFileSystemId: String
                _tmpOriginalFileSystemId = _stmt.getText(_columnIndexOfOriginalFileSystemId)
                _result = DbTrashFile(_tmpId,_tmpOriginalName,_tmpOriginalSource,_tmpOriginalFileSystemId)
            } else {
                _result = null
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Deleting an id that is not present affects no rows and does not throw.
     */
    public override suspend fun delete(id: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE from dbTrashFile WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, id)
            // One step runs the DELETE to completion, since it returns no rows to read.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    public override suspend fun deleteAll(idLike: String): Unit = performSuspending(__db, false,
        true) { _connection ->
        val _sql: String = "DELETE from dbTrashFile WHERE id LIKE ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // idLike is matched with SQL LIKE, so % and _ inside it act as wildcards. For example,
            // abc% removes every id that begins with abc.
            _stmt.bindText(_argIndex, idLike)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Removes every row in one statement with no WHERE clause, inside a write transaction.
     */
    public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE from dbTrashFile"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    private fun __projectSourceToString(_value: ProjectSource): String = when (_value) {
        ProjectSource.LocalPrivate -> "LocalPrivate"
        ProjectSource.LocalPublic -> "LocalPublic"
        ProjectSource.GDrive -> "GDrive"
        ProjectSource.Trash -> "Trash"
    }

    /**
     * Inverse of __projectSourceToString. The branch order differs, but each of the four names
     * maps back to its own constant.
     */
    private fun __projectSourceFromString(_value: String): ProjectSource = when (_value) {
        "LocalPrivate" -> ProjectSource.LocalPrivate
        "LocalPublic" -> ProjectSource.LocalPublic
        "Trash" -> ProjectSource.Trash
        "GDrive" -> ProjectSource.GDrive
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
