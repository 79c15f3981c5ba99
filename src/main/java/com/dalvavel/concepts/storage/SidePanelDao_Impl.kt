/*
 * Persists and loads DbSidePanelState rows through Room. set binds an entity into an INSERT OR
 * REPLACE statement through a prepared insert adapter, and getAll reads every row back by stepping
 * a statement. The ProjectSource enum is stored as the text of its constant name, and the
 * collapsed flag is stored as an integer. A private pair of converters keeps both directions in
 * step. Each call runs against the database passed to the constructor through performSuspending,
 * which suspends the caller until the connection work is done.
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
public class SidePanelDao_Impl(
    __db: RoomDatabase,
) : SidePanelDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfDbSidePanelState: EntityInsertAdapter<DbSidePanelState>

    init {
        this.__db = __db
        // The adapter is built once here and reused by every set call. Its INSERT OR REPLACE
        // replaces any row that collides on a unique or primary key rather than failing with a
        // conflict error.
        this.__insertAdapterOfDbSidePanelState = object : EntityInsertAdapter<DbSidePanelState>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `DbSidePanelState` (`source`,`collapsed`) VALUES (?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: DbSidePanelState) {
                statement.bindText(1, __projectSourceToString(entity.source))
                // SQLite has no boolean type, so true is bound as 1 and false as 0, and getAll
                // reverses this.
                val _tmp: Int = if (entity.collapsed) 1 else 0
                statement.bindLong(2, _tmp.toLong())
            }
        }
    }

    /**
     * The false and true arguments ask for a writable connection and a transaction, so the insert
     * commits or rolls back as one unit.
     */
    public override suspend fun set(newValue: DbSidePanelState): Unit = performSuspending(__db, false,
            true) { _connection ->
        __insertAdapterOfDbSidePanelState.insert(_connection, newValue)
    }

    /**
     * Runs read-only and outside a transaction, and returns an empty list when the table has no
     * rows.
     */
    public override suspend fun getAll(): List<DbSidePanelState> = performSuspending(__db, true,
        false) { _connection ->
        val _sql: String = "SELECT * from dbSidePanelState"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws instead of letting the loop read the wrong field.
            val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
            val _columnIndexOfCollapsed: Int = getColumnIndexOrThrow(_stmt, "collapsed")
            val _result: MutableList<DbSidePanelState> = mutableListOf()
            while (_stmt.step()) {
                val _item: DbSidePanelState
                val _tmpSource: ProjectSource
                val _tmp: String
                _tmp = _stmt.getText(_columnIndexOfSource)
                _tmpSource = __projectSourceFromString(_tmp)
                val _tmpCollapsed: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfCollapsed).toInt()
                // Any non-zero value counts as collapsed, so a stored 2 would also read as true.
                _tmpCollapsed = _tmp_1 != 0
                _item = DbSidePanelState(_tmpSource, _tmpCollapsed)
                _result.add(_item)
            }
            _result
        } finally {
            // Closing in finally releases the statement even when a converter throws partway
            // through the rows.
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
     * Must accept exactly the strings that __projectSourceToString writes. Any other text, such as
     * a renamed constant, makes getAll fail with IllegalArgumentException.
     */
    private fun __projectSourceFromString(_value: String): ProjectSource = when (_value) {
        "LocalPrivate" -> ProjectSource.LocalPrivate
        "LocalPublic" -> ProjectSource.LocalPublic
        "Trash" -> ProjectSource.Trash
        "GDrive" -> ProjectSource.GDrive
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " +
                _value)
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
