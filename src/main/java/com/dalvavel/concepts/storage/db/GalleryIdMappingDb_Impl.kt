/*
 * Supplies the concrete GalleryIdMappingDb. It creates and validates the single DbGalleryIdMapping
 * table, points the invalidation tracker at that table and hands out one lazily built
 * GalleryIdMappingDao_Impl. On open, Room uses the open delegate to create tables in a fresh file,
 * run the pre-migration hook and compare the live schema with the expected one. onOpen then starts
 * the invalidation tracker that lets the DAO's flows re-query after writes. No type converters or
 * auto-migrations are declared.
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

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
class GalleryIdMappingDb_Impl : GalleryIdMappingDb() {
    /**
     * Lazy, so the DAO is built on the first idMappingDao() call and that same instance is
     * returned afterwards.
     */
    private val galleryIdMappingDao: Lazy<GalleryIdMappingDao> =
        lazy {
            GalleryIdMappingDao_Impl(this)
        }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // The 2 matches the @Database version, and the first hash string is the same value
        // createAllTables writes into room_master_table.
        val _openDelegate: RoomOpenDelegate =
            object : RoomOpenDelegate(
                2,
                "b726be71be54f1eb0c3927074e0bfd43",
                "d90bd1fb875dc542bc56b3778bdd4d86",
            ) {
                override fun createAllTables(connection: SQLiteConnection) {
                    // The uuid primary key backs the DAO's INSERT OR REPLACE upsert. Every column
                    // is NOT NULL, matching the non-null values the DAO reads back.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `DbGalleryIdMapping` (`uuid` TEXT NOT NULL, `fileSystemSource` TEXT NOT NULL, `fileSystemId` TEXT NOT NULL, `isDrawing` INTEGER NOT NULL, PRIMARY KEY(`uuid`))",
                    )
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
                    )
                    connection.execSQL(
                        "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b726be71be54f1eb0c3927074e0bfd43')",
                    )
                }

                override fun dropAllTables(connection: SQLiteConnection) {
                    // Only the entity table is dropped here.
                    connection.execSQL("DROP TABLE IF EXISTS `DbGalleryIdMapping`")
                }

                override fun onCreate(connection: SQLiteConnection) {
                }

                override fun onOpen(connection: SQLiteConnection) {
                    // Without this, writes would not invalidate the table and flowDrawingIds would
                    // never re-emit.
                    internalInitInvalidationTracker(connection)
                }

                public override fun onPreMigrate(connection: SQLiteConnection) {
                    // Runs before any migration step, even though no FTS table is declared here.
                    dropFtsSyncTriggers(connection)
                }

                public override fun onPostMigrate(connection: SQLiteConnection) {
                }

                public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                    val _columnsDbGalleryIdMapping: MutableMap<String, TableInfo.Column> =
                        mutableMapOf()
                    // The arguments are name, SQL type, not-null, primary-key position and
                    // default. The 1 marks uuid as the first key column, while the other columns
                    // use 0, and no column has a default.
                    _columnsDbGalleryIdMapping.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsDbGalleryIdMapping.put(
                        "fileSystemSource",
                        TableInfo.Column("fileSystemSource", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
                    )
                    _columnsDbGalleryIdMapping.put(
                        "fileSystemId",
                        TableInfo.Column("fileSystemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
                    )
                    _columnsDbGalleryIdMapping.put(
                        "isDrawing",
                        TableInfo.Column("isDrawing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
                    )
                    // These expected sets are empty, so an index or foreign key present on the
                    // table in the file makes the comparison below fail.
                    val _foreignKeysDbGalleryIdMapping: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesDbGalleryIdMapping: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoDbGalleryIdMapping: TableInfo =
                        TableInfo(
                            "DbGalleryIdMapping",
                            _columnsDbGalleryIdMapping,
                            _foreignKeysDbGalleryIdMapping,
                            _indicesDbGalleryIdMapping,
                        )
                    val _existingDbGalleryIdMapping: TableInfo = read(connection, "DbGalleryIdMapping")
                    // Any difference in columns, keys or indexes is reported as a failed
                    // validation whose message carries both the expected and the found table
                    // descriptions.
                    if (!_infoDbGalleryIdMapping.equals(_existingDbGalleryIdMapping)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "DbGalleryIdMapping(com.dalvavel.concepts.storage.db.DbGalleryIdMapping).\n" +
                                " Expected:\n" + _infoDbGalleryIdMapping + "\n" +
                                " Found:\n" + _existingDbGalleryIdMapping,
                        )
                    }
                    return RoomOpenDelegate.ValidationResult(true, null)
                }
            }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
        // The tracked name is the same table name the DAO's createFlow observes, so the two must
        // stay in step.
        return InvalidationTracker(
            this,
            _shadowTablesMap,
            _viewTables,
            "DbGalleryIdMapping",
        )
    }

    public override fun clearAllTables() {
        // Passes false because the table declares no foreign keys.
        super.performClear(false, "DbGalleryIdMapping")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // Records that the DAO requires no type converters.
        _typeConvertersMap.put(GalleryIdMappingDao::class, GalleryIdMappingDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // No auto-migration specs are declared, so this set and the list below stay empty.
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Returns the lazily built DAO, so every caller shares one instance.
     */
    public override fun idMappingDao(): GalleryIdMappingDao = galleryIdMappingDao.value
}
