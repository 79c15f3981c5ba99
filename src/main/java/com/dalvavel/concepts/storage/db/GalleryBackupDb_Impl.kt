/*
 * Concrete GalleryBackupDb that Room opens through a delegate: it creates or drops the single
 * DbGalleryBackup table, checks on open that the table in the file matches the entity exactly, and
 * starts invalidation tracking. The DAO is built lazily once and shared. No migrations,
 * auto-migrations or type converters are registered, so everything rests on that one table
 * definition.
 */
package com.dalvavel.concepts.storage.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("ktlint")
public class GalleryBackupDb_Impl : GalleryBackupDb() {
  /**
   * lazy makes backupDao return the same instance on every call, created on first use.
   */
  private val _galleryBackupDao: Lazy<GalleryBackupDao> = lazy {
    GalleryBackupDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 2 here must agree with the @Database annotation.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "26b66c03b256f3d0d021340de2e4cd44", "3eb3e19cd069a9088f3fcd720e9209d1") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // All columns are NOT NULL with uuid as primary key, matching the non-null entity fields
        // and the REPLACE insert.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DbGalleryBackup` (`uuid` TEXT NOT NULL, `version` TEXT NOT NULL, `backupDateIso` TEXT NOT NULL, PRIMARY KEY(`uuid`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the same identity string passed to the delegate, so a later open can compare it.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '26b66c03b256f3d0d021340de2e4cd44')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the data table is dropped; room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `DbGalleryBackup`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open so writes to DbGalleryBackup notify observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected table from the entity and compares it with what read finds in the
      // file.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsDbGalleryBackup: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Primary key position 1 marks uuid; 0 marks the other columns as outside the key.
        _columnsDbGalleryBackup.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDbGalleryBackup.put("version", TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDbGalleryBackup.put("backupDateIso", TableInfo.Column("backupDateIso", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty sets mean any foreign key or index present in the file fails validation.
        val _foreignKeysDbGalleryBackup: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDbGalleryBackup: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDbGalleryBackup: TableInfo = TableInfo("DbGalleryBackup", _columnsDbGalleryBackup, _foreignKeysDbGalleryBackup, _indicesDbGalleryBackup)
        val _existingDbGalleryBackup: TableInfo = read(connection, "DbGalleryBackup")
        if (!_infoDbGalleryBackup.equals(_existingDbGalleryBackup)) {
          // A mismatch is reported invalid with both the expected and found descriptions.
          return RoomOpenDelegate.ValidationResult(false, """
              |DbGalleryBackup(com.dalvavel.concepts.storage.db.DbGalleryBackup).
              | Expected:
              |""".trimMargin() + _infoDbGalleryBackup + """
              |
              | Found:
              |""".trimMargin() + _existingDbGalleryBackup)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // No shadow or view tables; only DbGalleryBackup is tracked.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "DbGalleryBackup")
  }

  public override fun clearAllTables() {
    // false tells performClear there are no foreign keys to handle while deleting rows.
    super.performClear(false, "DbGalleryBackup")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO is registered with an empty converter list.
    _typeConvertersMap.put(GalleryBackupDao::class, GalleryBackupDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun backupDao(): GalleryBackupDao = _galleryBackupDao.value
}
