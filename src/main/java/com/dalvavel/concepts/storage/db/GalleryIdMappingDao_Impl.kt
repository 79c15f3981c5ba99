/*
 * Reads and writes rows of the DbGalleryIdMapping table. Each row links a uuid (the primary key)
 * to a ProjectSource, a fileSystemId string and an isDrawing flag. Writes go through
 * performSuspending as transactions, and lookups go through it as read-only calls. Each query
 * prepares one SQLiteStatement, binds arguments by 1-based index, steps it and closes it in a
 * finally block. ProjectSource is stored as the constant's name text and converted by the two
 * private helpers at the bottom on every bind and read. flowDrawingIds is the one observable
 * query: createFlow re-runs it whenever the table is invalidated, which depends on the
 * invalidation tracker the database class sets up.
 */
package com.dalvavel.concepts.storage.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dalvavel.concepts.storage.ProjectSource

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
class GalleryIdMappingDao_Impl(
    __db: RoomDatabase,
) : GalleryIdMappingDao {
    /**
     * Every method hands this database to performSuspending or createFlow, which supply the
     * connection.
     */
    private val db: RoomDatabase

    /**
     * Built once in init and reused by set, so the insert SQL and bind logic live in one place.
     */
    private val __insertAdapterOfDbGalleryIdMapping: EntityInsertAdapter<DbGalleryIdMapping>

    init {
        this.db = __db
        this.__insertAdapterOfDbGalleryIdMapping =
            object : EntityInsertAdapter<DbGalleryIdMapping>() {
                // Because uuid is the primary key, OR REPLACE makes inserting an existing uuid
                // overwrite that whole row instead of failing.
                override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `DbGalleryIdMapping` (`uuid`,`fileSystemSource`,`fileSystemId`,`isDrawing`) VALUES (?,?,?,?)"

                override fun bind(
                    statement: SQLiteStatement,
                    entity: DbGalleryIdMapping,
                ) {
                    statement.bindText(1, entity.uuid)
                    // Indexes follow the column order in the INSERT above, and the source is
                    // written as its enum name text.
                    statement.bindText(2, __ProjectSource_enumToString(entity.fileSystemSource))
                    statement.bindText(3, entity.fileSystemId)
                    // The flag is stored as INTEGER 1 or 0, and the readers below treat any
                    // nonzero value as true.
                    val _tmp: Int = if (entity.isDrawing) 1 else 0
                    statement.bindLong(4, _tmp.toLong())
                }
            }
    }

    /**
     * Runs as a write inside a transaction, so it acts as an upsert keyed by uuid.
     */
    override suspend fun set(newValue: DbGalleryIdMapping) =
        performSuspending(db, false, true) { _connection ->
            __insertAdapterOfDbGalleryIdMapping.insert(_connection, newValue)
        }

    /**
     * The IN list is built here because its placeholder count depends on the list size; two
     * sources give "IN(?,?)". An empty list gives "IN()", which SQLite treats as matching nothing,
     * so the flow then emits empty lists.
     */
    override fun flowDrawingIds(includeSources: List<ProjectSource>): Flow<List<DbGalleryIdMapping>> {
        val _sql: String =
            buildString {
                append("SELECT * from DbGalleryIdMapping WHERE isDrawing = 1 AND fileSystemSource IN(")
                val _inputSize: Int = includeSources.size
                appendPlaceholders(this, _inputSize)
                append(")")
            }
        // createFlow watches the named table and re-runs the block after each change to it,
        // emitting a fresh list each time; the false means the query is not wrapped in a
        // transaction.
        return createFlow(
            db,
            false,
            arrayOf("DbGalleryIdMapping"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Sources are bound in list order starting at 1, one per placeholder appended
                // above.
                var _argIndex: Int = 1
                for (_item: ProjectSource in includeSources) {
                    _stmt.bindText(_argIndex, __ProjectSource_enumToString(_item))
                    _argIndex++
                }
                // SELECT * gives no fixed column order, so indexes are looked up by name, and
                // getColumnIndexOrThrow throws if a column is absent.
                val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
                val _columnIndexOfFileSystemSource: Int = getColumnIndexOrThrow(_stmt, "fileSystemSource")
                val _columnIndexOfFileSystemId: Int = getColumnIndexOrThrow(_stmt, "fileSystemId")
                val _columnIndexOfIsDrawing: Int = getColumnIndexOrThrow(_stmt, "isDrawing")
                val _result: MutableList<DbGalleryIdMapping> = mutableListOf()
                while (_stmt.step()) {
                    val _item_1: DbGalleryIdMapping
                    val _tmpUuid: String
                    _tmpUuid = _stmt.getText(_columnIndexOfUuid)
                    val _tmpFileSystemSource: ProjectSource
                    // An unknown source text makes stringToEnum throw IllegalArgumentException,
                    // which fails this whole query run.
                    _tmpFileSystemSource =
                        __ProjectSource_stringToEnum(_stmt.getText(_columnIndexOfFileSystemSource))
                    val _tmpFileSystemId: String
                    _tmpFileSystemId = _stmt.getText(_columnIndexOfFileSystemId)
                    val _tmpIsDrawing: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsDrawing).toInt()
                    _tmpIsDrawing = _tmp != 0
                    _item_1 =
                        DbGalleryIdMapping(_tmpUuid, _tmpFileSystemSource, _tmpFileSystemId, _tmpIsDrawing)
                    _result.add(_item_1)
                }
                _result
            } finally {
                // Closing in finally releases the statement even when binding or row mapping
                // throws.
                _stmt.close()
            }
        }
    }

    /**
     * Read-only and not in a transaction; it returns null when no row has this uuid.
     */
    override suspend fun getFromGalleryId(gid: String): DbGalleryIdMapping? =
        performSuspending(db, true, false) { _connection ->
            val _sql: String = "SELECT * from DbGalleryIdMapping WHERE uuid = ? LIMIT 1"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, gid)
                val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
                val _columnIndexOfFileSystemSource: Int = getColumnIndexOrThrow(_stmt, "fileSystemSource")
                val _columnIndexOfFileSystemId: Int = getColumnIndexOrThrow(_stmt, "fileSystemId")
                val _columnIndexOfIsDrawing: Int = getColumnIndexOrThrow(_stmt, "isDrawing")
                val _result: DbGalleryIdMapping?
                if (_stmt.step()) {
                    val _tmpUuid: String
                    _tmpUuid = _stmt.getText(_columnIndexOfUuid)
                    val _tmpFileSystemSource: ProjectSource
                    _tmpFileSystemSource =
                        __ProjectSource_stringToEnum(_stmt.getText(_columnIndexOfFileSystemSource))
                    val _tmpFileSystemId: String
                    _tmpFileSystemId = _stmt.getText(_columnIndexOfFileSystemId)
                    val _tmpIsDrawing: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsDrawing).toInt()
                    _tmpIsDrawing = _tmp != 0
                    _result =
                        DbGalleryIdMapping(_tmpUuid, _tmpFileSystemSource, _tmpFileSystemId, _tmpIsDrawing)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Matches fileSystemId alone, across every source. With several matching rows, LIMIT 1 and no
     * ORDER BY leave which row is returned unspecified.
     */
    override suspend fun getFromFileSystemId(fsid: String): DbGalleryIdMapping? =
        performSuspending(db, true, false) { _connection ->
            val _sql: String = "SELECT * from DbGalleryIdMapping WHERE fileSystemId = ? LIMIT 1"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, fsid)
                val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
                val _columnIndexOfFileSystemSource: Int = getColumnIndexOrThrow(_stmt, "fileSystemSource")
                val _columnIndexOfFileSystemId: Int = getColumnIndexOrThrow(_stmt, "fileSystemId")
                val _columnIndexOfIsDrawing: Int = getColumnIndexOrThrow(_stmt, "isDrawing")
                val _result: DbGalleryIdMapping?
                if (_stmt.step()) {
                    val _tmpUuid: String
                    _tmpUuid = _stmt.getText(_columnIndexOfUuid)
                    val _tmpFileSystemSource: ProjectSource
                    _tmpFileSystemSource =
                        __ProjectSource_stringToEnum(_stmt.getText(_columnIndexOfFileSystemSource))
                    val _tmpFileSystemId: String
                    _tmpFileSystemId = _stmt.getText(_columnIndexOfFileSystemId)
                    val _tmpIsDrawing: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsDrawing).toInt()
                    _tmpIsDrawing = _tmp != 0
                    _result =
                        DbGalleryIdMapping(_tmpUuid, _tmpFileSystemSource, _tmpFileSystemId, _tmpIsDrawing)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * COUNT(*) always yields exactly one row, so the else branch returning 0 is only a fallback.
     */
    override suspend fun debugInfo(): Int =
        performSuspending(db, true, false) { _connection ->
            val _sql: String = "SELECT COUNT(*) from DbGalleryIdMapping"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * A single step() executes the delete; an unknown uuid removes nothing and raises no error.
     */
    override suspend fun delete(gid: String): Unit =
        performSuspending(db, false, true) { _connection ->
            val _sql: String = "DELETE from DbGalleryIdMapping WHERE uuid = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, gid)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

    /**
     * Both the source and the id must match, so the same id stored under another source stays.
     */
    override suspend fun deleteFsid(
        source: ProjectSource,
        fsid: String,
    ): Unit = performSuspending(db, false, true) { _connection ->
        val _sql: String = "DELETE from DbGalleryIdMapping WHERE fileSystemSource = ? AND fileSystemId = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, __ProjectSource_enumToString(source))
            _argIndex = 2
            _stmt.bindText(_argIndex, fsid)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * fsidLike is bound unchanged as a LIKE pattern, so any % or _ the caller includes act as
     * wildcards; "dir/%" removes every id under dir for that source.
     */
    override suspend fun deleteAllFsid(
        source: ProjectSource,
        fsidLike: String,
    ): Unit = performSuspending(db, false, true) { _connection ->
        val _sql: String =
            "DELETE from DbGalleryIdMapping WHERE fileSystemSource = ? AND fileSystemId LIKE ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, __ProjectSource_enumToString(source))
            _argIndex = 2
            _stmt.bindText(_argIndex, fsidLike)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Only rows whose fileSystemId starts with oldfsid are rewritten, and only that leading part is
     * swapped for newfsid. E.g. old "a/b/" and new "a/c/" turn "a/b/x" into "a/c/x" and leave
     * "z/a/b/x" as it is.
     */
    override suspend fun updateChildFileSystemIds(
        oldfsid: String,
        newfsid: String,
    ): Unit = performSuspending(db, false, true) { _connection ->
        val _sql: String =
            "UPDATE DbGalleryIdMapping SET fileSystemId = ? || SUBSTR(fileSystemId, LENGTH(?) + 1) WHERE fileSystemId LIKE ? || '%'"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // The new prefix is parameter 1. The old prefix is bound twice: as parameter 2 so
            // LENGTH knows how many leading characters to drop, and as parameter 3 to build the
            // LIKE pattern with '%' appended. fileSystemSource is left unchanged.
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, newfsid)
            _argIndex = 2
            _stmt.bindText(_argIndex, oldfsid)
            _argIndex = 3
            _stmt.bindText(_argIndex, oldfsid)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Exact match on fileSystemId under any source; every matching row gets both the new id and
     * the new source.
     */
    override suspend fun updateFileSystemId(
        oldfsid: String,
        newfsid: String,
        newfsSource: ProjectSource,
    ): Unit = performSuspending(db, false, true) { _connection ->
        val _sql: String =
            "UPDATE DbGalleryIdMapping set fileSystemId=?, fileSystemSource=? WHERE fileSystemId=?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, newfsid)
            _argIndex = 2
            _stmt.bindText(_argIndex, __ProjectSource_enumToString(newfsSource))
            _argIndex = 3
            _stmt.bindText(_argIndex, oldfsid)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Same exact match as the overload above, but each row keeps its current source.
     */
    override suspend fun updateFileSystemId(
        oldfsid: String,
        newfsid: String,
    ): Unit = performSuspending(db, false, true) { _connection ->
        val _sql: String =
            "UPDATE DbGalleryIdMapping set fileSystemId=? WHERE fileSystemId=?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, newfsid)
            _argIndex = 2
            _stmt.bindText(_argIndex, oldfsid)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Removes every row, and a running flowDrawingIds re-queries and emits an empty list after the
     * table invalidation.
     */
    override suspend fun clear(): Unit =
        performSuspending(db, false, true) { _connection ->
            val _sql: String = "DELETE from DbGalleryIdMapping"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

    /**
     * The when is exhaustive, so a new ProjectSource constant stops compilation here until it is
     * mapped. stringToEnum needs a matching branch as well, or reads of that value throw.
     */
    private fun __ProjectSource_enumToString(value: ProjectSource): String =
        when (value) {
            ProjectSource.LocalPrivate -> "LocalPrivate"
            ProjectSource.LocalPublic -> "LocalPublic"
            ProjectSource.GDrive -> "GDrive"
            ProjectSource.Trash -> "Trash"
        }

    /**
     * Matching is exact and case-sensitive against the names written by the function above.
     */
    private fun __ProjectSource_stringToEnum(value: String): ProjectSource =
        when (value) {
            "LocalPrivate" -> ProjectSource.LocalPrivate
            "LocalPublic" -> ProjectSource.LocalPublic
            "Trash" -> ProjectSource.Trash
            "GDrive" -> ProjectSource.GDrive
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }

    companion object {
        /**
         * The list is empty because the enum conversion is done by the private helpers above; the
         * database class reports this list for the DAO.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
