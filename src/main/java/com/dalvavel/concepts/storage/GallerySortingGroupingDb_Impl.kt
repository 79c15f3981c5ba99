/*
 * Supplies the concrete Room database for the four entity tables: it creates and drops them,
 * checks on open that each existing table has the expected columns, and hands out one DAO per
 * table. The delegate's first hash is written into room_master_table when the tables are created.
 * The same four table names appear in the create, drop, schema-check, invalidation and clear
 * lists. Adding or renaming an entity therefore means changing each of those lists along with the
 * version.
 */
package com.dalvavel.concepts.storage

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class GallerySortingGroupingDb_Impl : GallerySortingGroupingDb() {
  /**
   * Each DAO is built on first request and reused for the life of this database object, and it
   * receives this database to run its queries through.
   */
  private val _folderSortingDao: Lazy<FolderSortingDao> = lazy {
    FolderSortingDao_Impl(this)
  }

  private val _folderGroupingDao: Lazy<FolderGroupingDao> = lazy {
    FolderGroupingDao_Impl(this)
  }

  private val _trashFileNameDao: Lazy<TrashFileNameDao> = lazy {
    TrashFileNameDao_Impl(this)
  }

  private val _sidePanelDao: Lazy<SidePanelDao> = lazy {
    SidePanelDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 3 here matches the version in the Database annotation, and the first hash string
    // is the one that createAllTables stores in room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3, "fd17cb909721f1661ea01a7c0a07e2eb", "78efd075327a5cb5c465e5520ec6ba1b") {
      // IF NOT EXISTS leaves existing tables untouched, so a repeat call does not fail. The
      // composite keys on the sorting and grouping tables allow one row per source and
      // persistentId pair.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DbFolderSorting` (`source` TEXT NOT NULL, `persistentId` TEXT NOT NULL, `mode` TEXT NOT NULL, `order` TEXT NOT NULL, PRIMARY KEY(`source`, `persistentId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DbFolderGrouping` (`source` TEXT NOT NULL, `persistentId` TEXT NOT NULL, `mode` TEXT NOT NULL, `order` TEXT NOT NULL, PRIMARY KEY(`source`, `persistentId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DbTrashFile` (`id` TEXT NOT NULL, `originalName` TEXT NOT NULL, `originalSource` TEXT NOT NULL, `originalFileSystemId` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DbSidePanelState` (`source` TEXT NOT NULL, `collapsed` INTEGER NOT NULL, PRIMARY KEY(`source`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row for this fixed id, so running it again overwrites
        // the stored hash instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fd17cb909721f1661ea01a7c0a07e2eb')")
      }

      // Only the four entity tables are dropped. room_master_table stays, and createAllTables
      // later replaces its hash row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `DbFolderSorting`")
        connection.execSQL("DROP TABLE IF EXISTS `DbFolderGrouping`")
        connection.execSQL("DROP TABLE IF EXISTS `DbTrashFile`")
        connection.execSQL("DROP TABLE IF EXISTS `DbSidePanelState`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Sets up the invalidation tracker on the connection each time the database is opened.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        // Runs before any migration step, removing full-text-search sync triggers from the
        // connection first.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table and compares it with what read finds in the
      // open database. The first table that differs ends the check with a failed result, and its
      // message shows both the expected and the found form. Success is returned only when all four
      // tables match.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsDbFolderSorting: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are the name, SQL type, not-null flag, position in the primary key
        // and default value. The positions are 1 and 2 for the source and persistentId pair and 0
        // for non-key columns. These entries must stay in step with the CREATE TABLE statement, or
        // validation fails on every open.
        _columnsDbFolderSorting.put("source", TableInfo.Column("source", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDbFolderSorting.put("persistentId", TableInfo.Column("persistentId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDbFolderSorting.put("mode", TableInfo.Column("mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDbFolderSorting.put("order", TableInfo.Column("order", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The foreign key and index sets are empty, so an existing table that carries any foreign
        // key or index would not match.
        val _foreignKeysDbFolderSorting: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDbFolderSorting: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDbFolderSorting: TableInfo = TableInfo("DbFolderSorting", _columnsDbFolderSorting, _foreignKeysDbFolderSorting, _indicesDbFolderSorting)
        val _existingDbFolderSorting: TableInfo = read(connection, "DbFolderSorting")
        if (!_infoDbFolderSorting.equals(_existingDbFolderSorting)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |DbFolderSorting(com.dalvavel.concepts.storage.DbFolderSorting).
              | Expected:
              |""".trimMargin() + _infoDbFolderSorting + """

              | Found:
              |""".trimMargin() + _existingDbFolderSorting)
        }
        val _columnsDbFolderGrouping: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDbFolderGrouping.put("source", TableInfo.Column("source", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDbFolderGrouping.put("persistentId", TableInfo.Column("persistentId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDbFolderGrouping.put("mode", TableInfo.Column("mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDbFolderGrouping.put("order", TableInfo.Column("order", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDbFolderGrouping: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDbFolderGrouping: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDbFolderGrouping: TableInfo = TableInfo("DbFolderGrouping", _columnsDbFolderGrouping, _foreignKeysDbFolderGrouping, _indicesDbFolderGrouping)
        val _existingDbFolderGrouping: TableInfo = read(connection, "DbFolderGrouping")
        if (!_infoDbFolderGrouping.equals(_existingDbFolderGrouping)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |DbFolderGrouping(com.dalvavel.concepts.storage.DbFolderGrouping).
              | Expected:
              |""".trimMargin() + _infoDbFolderGrouping + """

              | Found:
              |""".trimMargin() + _existingDbFolderGrouping)
        }
        val _columnsDbTrashFile: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id is the only primary key column of the trash table, so each trashed entry needs a
        // distinct id.
        _columnsDbTrashFile.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDbTrashFile.put("originalName", TableInfo.Column("originalName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDbTrashFile.put("originalSource", TableInfo.Column("originalSource", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDbTrashFile.put("originalFileSystemId", TableInfo.Column("originalFileSystemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDbTrashFile: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDbTrashFile: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDbTrashFile: TableInfo = TableInfo("DbTrashFile", _columnsDbTrashFile, _foreignKeysDbTrashFile, _indicesDbTrashFile)
        val _existingDbTrashFile: TableInfo = read(connection, "DbTrashFile")
        if (!_infoDbTrashFile.equals(_existingDbTrashFile)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |DbTrashFile(com.dalvavel.concepts.storage.DbTrashFile).
              | Expected:
              |""".trimMargin() + _infoDbTrashFile + """

              | Found:
              |""".trimMargin() + _existingDbTrashFile)
        }
        val _columnsDbSidePanelState: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDbSidePanelState.put("source", TableInfo.Column("source", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // collapsed is the only non-text column in the schema, declared INTEGER NOT NULL exactly
        // as in its CREATE TABLE statement.
        _columnsDbSidePanelState.put("collapsed", TableInfo.Column("collapsed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDbSidePanelState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDbSidePanelState: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDbSidePanelState: TableInfo = TableInfo("DbSidePanelState", _columnsDbSidePanelState, _foreignKeysDbSidePanelState, _indicesDbSidePanelState)
        val _existingDbSidePanelState: TableInfo = read(connection, "DbSidePanelState")
        if (!_infoDbSidePanelState.equals(_existingDbSidePanelState)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |DbSidePanelState(com.dalvavel.concepts.storage.DbSidePanelState).
              | Expected:
              |""".trimMargin() + _infoDbSidePanelState + """

              | Found:
              |""".trimMargin() + _existingDbSidePanelState)
        }
        // Reached only after all four tables have compared equal.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // No shadow tables or views are mapped, so the tracker watches exactly the four named tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "DbFolderSorting", "DbFolderGrouping", "DbTrashFile", "DbSidePanelState")
  }

  public override fun clearAllTables() {
    // Deletes the rows of the four tables but keeps the tables themselves. The false argument is
    // the foreign-key flag, which agrees with the empty foreign key sets in the schema check.
    super.performClear(false, "DbFolderSorting", "DbFolderGrouping", "DbTrashFile", "DbSidePanelState")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each DAO reports the type converter classes it needs, and the map keys them by the DAO
    // interface class.
    _typeConvertersMap.put(FolderSortingDao::class, FolderSortingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FolderGroupingDao::class, FolderGroupingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TrashFileNameDao::class, TrashFileNameDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SidePanelDao::class, SidePanelDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // Empty, because the database declares no auto migrations and so needs no specs.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // Returns an empty list, which matches the empty autoMigrations in the Database annotation.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Reading value creates the DAO on the first call and returns that same instance on later calls.
   */
  public override fun sortingDao(): FolderSortingDao = _folderSortingDao.value

  public override fun groupingDao(): FolderGroupingDao = _folderGroupingDao.value

  public override fun trashDao(): TrashFileNameDao = _trashFileNameDao.value

  public override fun sidePanelDao(): SidePanelDao = _sidePanelDao.value
}
