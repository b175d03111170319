/*
 * Holds the Room database stored in applications.db, a single shared instance of it, and a chain
 * of raw-SQL migrations that carries an installed schema from version 108 up to 130.
 * getInstance(context) builds the database under a lock on the class only while no instance is
 * held, and registers every migration. getInstance() then hands back that same object until
 * setInstance replaces it. On the first open of an older file, Room runs each matching Migration
 * in version order, passing it the SupportSQLiteDatabase to alter. Several steps branch on the
 * GetDataByPackageSpecif check, so the flagged variant (check true) and the other variant gain
 * some columns at different versions; the 128→129 step then rebuilds AppData, Image and
 * PushNotification with NOT NULL columns.
 */
package com.ellero.contenedor.persistence

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ellero.contenedor.utils.GetDataByPackageSpecif

/**
 * Room.databaseBuilder in getInstance(context) supplies the concrete implementation of this
 * abstract class. The migrations in the companion must leave every table in the shape Room checks
 * for when it opens the file, or the open fails with an exception.
 */
abstract class HelperDbRoom : RoomDatabase() {

    /**
     * Room implements this method; the returned DAO runs its queries against this database, and
     * the first access to the database is what opens the file and runs any pending migrations.
     */
    abstract fun getDao(): AppDataDao

    /**
     * The companion holds the process-wide state: one instance reference and the migration
     * objects, created when the companion is first used and shared by every build.
     */
    companion object {

        /**
         * Volatile pairs with the double check in getInstance(context): a thread that reads a
         * non-null reference outside the lock also sees the fully built database. Without it, a
         * thread could observe the reference before the object behind it is complete.
         */
        @Volatile
        private var instance: HelperDbRoom? = null
        /**
         * Earliest step in the chain. A file older than 108 has no registered path, and the
         * builder sets no fallback, so Room throws when opening it instead of upgrading. Both
         * branches give AppData the status columns plus imsi and misComplete. Only the else branch
         * adds imei and simid, so the flagged variant must already have those at 108, because the
         * 128→129 copy reads both.
         */
        private val MIGRATION_108_109: Migration = object : Migration(108, 109) {
            // New columns are added without NOT NULL or a default, so every row already in AppData
            // reads null in each of them. The 128→129 rebuild later turns those nulls into fixed
            // values, such as 0 for the status columns and -1 for misComplete.
            override fun migrate(database: SupportSQLiteDatabase) {
                //Creación de Columnas
                if (GetDataByPackageSpecif.isTelcel()) {
                    database.execSQL("ALTER TABLE AppData ADD COLUMN msisdnStatus INTEGER")
                    database.execSQL("ALTER TABLE AppData ADD COLUMN tokenStatus INTEGER")
                    database.execSQL("ALTER TABLE AppData ADD COLUMN imeiStatus INTEGER")
                    database.execSQL("ALTER TABLE AppData ADD COLUMN imsi TEXT")
                    database.execSQL("ALTER TABLE AppData ADD COLUMN imsiStatus INTEGER")
                    database.execSQL("ALTER TABLE AppData ADD COLUMN misComplete INTEGER")
                } else {
                    // Adding a column that already exists makes execSQL throw, which aborts the
                    // whole upgrade, so each column in this chain must be added once per variant.
                    database.execSQL("ALTER TABLE AppData ADD COLUMN imei TEXT")
                    database.execSQL("ALTER TABLE AppData ADD COLUMN simid TEXT")
                    database.execSQL("ALTER TABLE AppData ADD COLUMN msisdnStatus INTEGER")
                    database.execSQL("ALTER TABLE AppData ADD COLUMN tokenStatus INTEGER")
                    database.execSQL("ALTER TABLE AppData ADD COLUMN imeiStatus INTEGER")
                    database.execSQL("ALTER TABLE AppData ADD COLUMN imsi TEXT")
                    database.execSQL("ALTER TABLE AppData ADD COLUMN imsiStatus INTEGER")
                    database.execSQL("ALTER TABLE AppData ADD COLUMN misComplete INTEGER")
                    //Creación Columnas Tabla Push
                    database.execSQL("ALTER TABLE PushNotification ADD COLUMN id_paquete TEXT")
                    // The id_paquete to range PushNotification columns added in this branch are
                    // the same six that 109→110 adds for the flagged variant. Each variant takes
                    // only one of the two branches, so neither adds them twice, as long as
                    // GetDataByPackageSpecif gives the same answer at both steps of an upgrade.
                    database.execSQL("ALTER TABLE PushNotification ADD COLUMN img_url TEXT")
                    database.execSQL("ALTER TABLE PushNotification ADD COLUMN imghash INTEGER")
                    database.execSQL("ALTER TABLE PushNotification ADD COLUMN ptype TEXT")
                    database.execSQL("ALTER TABLE PushNotification ADD COLUMN show_time TEXT")
                    database.execSQL("ALTER TABLE PushNotification ADD COLUMN range INTEGER")
                }
            }
        }
        /**
         * Only the flagged variant does work here: it catches up on the six PushNotification
         * columns the other variant got in 108→109. For the other variant the step is empty, but
         * it is still needed, because Room requires a registered migration for each hop from 109
         * to 110.
         */
        private val MIGRATION_109_110: Migration = object : Migration(109, 110) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //Creación Columnas Tabla Push
                if (GetDataByPackageSpecif.isTelcel()) {
                    database.execSQL("ALTER TABLE PushNotification ADD COLUMN id_paquete TEXT")
                    database.execSQL("ALTER TABLE PushNotification ADD COLUMN img_url TEXT")
                    database.execSQL("ALTER TABLE PushNotification ADD COLUMN imghash INTEGER")
                    database.execSQL("ALTER TABLE PushNotification ADD COLUMN ptype TEXT")
                    database.execSQL("ALTER TABLE PushNotification ADD COLUMN show_time TEXT")
                    database.execSQL("ALTER TABLE PushNotification ADD COLUMN range INTEGER")
                }
            }
        }
        /**
         * Empties Statistics before widening it, so no row from before this version survives with
         * its fourteen new columns null. A file at 110 holding 500 statistics rows leaves this
         * step with 0; the other three tables keep their rows.
         */
        private val MIGRATION_110_111: Migration = object : Migration(110, 111) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //Creación Columnas Tabla Statistics
                database.execSQL("DELETE FROM Statistics")

                database.execSQL("ALTER TABLE Statistics ADD COLUMN statType INTEGER")
                database.execSQL("ALTER TABLE Statistics ADD COLUMN timestamp LONG")
                database.execSQL("ALTER TABLE Statistics ADD COLUMN country TEXT")
                database.execSQL("ALTER TABLE Statistics ADD COLUMN itemType TEXT")
                database.execSQL("ALTER TABLE Statistics ADD COLUMN version TEXT")
                database.execSQL("ALTER TABLE Statistics ADD COLUMN appInstalled INTEGER")
                database.execSQL("ALTER TABLE Statistics ADD COLUMN campaignId TEXT")
                database.execSQL("ALTER TABLE Statistics ADD COLUMN appId TEXT")
                database.execSQL("ALTER TABLE Statistics ADD COLUMN appname TEXT")
                database.execSQL("ALTER TABLE Statistics ADD COLUMN appPrice TEXT")
                database.execSQL("ALTER TABLE Statistics ADD COLUMN adServerId TEXT")
                database.execSQL("ALTER TABLE Statistics ADD COLUMN appPosition INTEGER")
                database.execSQL("ALTER TABLE Statistics ADD COLUMN appDeveloper TEXT")
                database.execSQL("ALTER TABLE Statistics ADD COLUMN adid TEXT")

                // Item and WidgetItem keep their rows, which read null in these new columns until
                // something writes them.
                database.execSQL("ALTER TABLE Item ADD COLUMN campaignId TEXT")
                database.execSQL("ALTER TABLE Item ADD COLUMN itemType TEXT")

                database.execSQL("ALTER TABLE WidgetItem ADD COLUMN campaignId TEXT")
                database.execSQL("ALTER TABLE WidgetItem ADD COLUMN itemType TEXT")
                database.execSQL("ALTER TABLE WidgetItem ADD COLUMN appname TEXT")

                // The tab between campaignId and TEXT is whitespace to SQLite, so this declares
                // the same campaignId TEXT column as on Item and WidgetItem.
                database.execSQL("ALTER TABLE StatisticsWidget ADD COLUMN campaignId\tTEXT")
                database.execSQL("ALTER TABLE StatisticsWidget ADD COLUMN price DOUBLE")
                database.execSQL("ALTER TABLE StatisticsWidget ADD COLUMN itemType TEXT")
                database.execSQL("ALTER TABLE StatisticsWidget ADD COLUMN position INTEGER")
                database.execSQL("ALTER TABLE StatisticsWidget ADD COLUMN appname TEXT")
            }
        }
        /**
         * Adds two music_tops columns, creates ItemsResolutions and AppsToBeInstalled, and adds
         * appTracking to PushNotification. ItemsResolutions rows point at Item through itemId with
         * ON DELETE CASCADE, so when SQLite enforces foreign keys, deleting an Item also deletes
         * its resolution rows. Both new tables are dropped again at 128→129.
         */
        private val MIGRATION_111_112: Migration = object : Migration(111, 112) {
            // The double space in the music_tops statements is ignored by SQLite. Any statement in
            // the chain that throws, for example because its table does not exist, stops the
            // upgrade, and the open fails with that exception.
            override fun migrate(database: SupportSQLiteDatabase) {
                //Creación Columnas Tabla music_tops
                database.execSQL("ALTER TABLE music_tops  ADD COLUMN featured_poster TEXT")
                database.execSQL("ALTER TABLE music_tops  ADD COLUMN phonogramId INTEGER")


                //Creación Tabla ItemsResolutions
                database.execSQL(
                    "CREATE TABLE ItemsResolutions (id INTEGER PRIMARY KEY AUTOINCREMENT, itemId INTEGER NOT NULL, " +
                            "type TEXT NOT NULL, url TEXT NOT NULL, resol TEXT NOT NULL, " +
                            "FOREIGN KEY (itemId) REFERENCES Item(itemId) ON DELETE CASCADE)"
                )

                //Creación Tabla AppsToBeInstalled
                database.execSQL(
                    "CREATE TABLE AppsToBeInstalled (_id INTEGER PRIMARY KEY, packageName TEXT NOT NULL, " +
                            "itemId TEXT, timestamp LONG, fromPush INTEGER, showedAlert INTEGER, id_action INTEGER)"
                )

                //Creación Columnas Tabla PushNotification
                database.execSQL("ALTER TABLE PushNotification ADD COLUMN appTracking TEXT")
            }
        }
        /**
         * Creates musicBannerTable and adds one column to music_tops and two to AppsToBeInstalled.
         * AppsToBeInstalled comes from 111→112, so this step relies on that one having run first.
         */
        private val MIGRATION_112_113: Migration = object : Migration(112, 113) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Every column but id is NOT NULL here, so each row inserted must supply albumId,
                // albumName, artistName and imageUrl.
                database.execSQL(
                    "CREATE TABLE musicBannerTable (id INTEGER PRIMARY KEY, albumId LONG NOT NULL, " +
                            "albumName TEXT NOT NULL, artistName TEXT NOT NULL, imageUrl TEXT NOT NULL )"
                )

                database.execSQL("ALTER TABLE music_tops  ADD COLUMN urlredirec TEXT")

                database.execSQL("ALTER TABLE AppsToBeInstalled ADD COLUMN itemType TEXT")
                database.execSQL("ALTER TABLE AppsToBeInstalled ADD COLUMN campaignid TEXT")
            }
        }
        /**
         * Applies to both variants. PushNotification gains receiptTries and pushType, which the
         * 128→129 copy later fills with 0 and '' where they are null.
         */
        private val MIGRATION_113_114: Migration = object : Migration(113, 114) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE PushNotification ADD COLUMN receiptTries INTEGER"
                )

                database.execSQL(
                    "ALTER TABLE PushNotification ADD COLUMN pushType TEXT"
                )
            }
        }
        /**
         * The variants diverge again. The flagged one adds adFormat to Item now. The other deletes
         * every row of WidgetMosaic, WidgetItem and FeedList, and gets adFormat only in 115→116.
         */
        private val MIGRATION_114_115: Migration = object : Migration(114, 115) {
            override fun migrate(database: SupportSQLiteDatabase) {
                if (GetDataByPackageSpecif.isTelcel()) {
                    database.execSQL("ALTER TABLE Item ADD COLUMN adFormat TEXT")
                } else {
                    // SupportSQLiteDatabase.delete with a null where clause removes all rows but
                    // keeps the table and its columns; the returned row count is not used.
                    database.delete("WidgetMosaic", null, null)
                    database.delete("WidgetItem", null, null)
                    database.delete("FeedList", null, null)
                }
            }
        }
        /**
         * The flagged variant adds the two push icon columns. The else branch adds the adFormat
         * column the flagged variant received in 114→115, so after this step both have adFormat on
         * Item.
         */
        private val MIGRATION_115_116: Migration = object : Migration(115, 116) {
            override fun migrate(database: SupportSQLiteDatabase) {
                if (GetDataByPackageSpecif.isTelcel()) {
                    database.execSQL(
                        "ALTER TABLE PushNotification ADD COLUMN url_push_icon TEXT"
                    )
                    database.execSQL(
                        "ALTER TABLE PushNotification ADD COLUMN local_push_icon TEXT"
                    )
                } else {
                    database.execSQL("ALTER TABLE Item ADD COLUMN adFormat TEXT")
                }

            }
        }
        /**
         * The same one-step lag continues. The flagged variant adds title and format to
         * PushNotification, while the else branch adds url_push_icon and local_push_icon, which
         * the flagged variant got in 115→116.
         */
        private val MIGRATION_116_117: Migration = object : Migration(116, 117) {
            override fun migrate(database: SupportSQLiteDatabase) {
                if (GetDataByPackageSpecif.isTelcel()) {
                    database.execSQL(
                        "ALTER TABLE PushNotification ADD COLUMN title TEXT"
                    )
                    database.execSQL(
                        "ALTER TABLE PushNotification ADD COLUMN format TEXT"
                    )
                } else {
                    database.execSQL(
                        "ALTER TABLE PushNotification ADD COLUMN url_push_icon TEXT"
                    )
                    database.execSQL(
                        "ALTER TABLE PushNotification ADD COLUMN local_push_icon TEXT"
                    )
                }


            }
        }

        /**
         * The flagged branch adds 26 AppData columns; the else branch adds the title and format
         * the flagged variant gained in 116→117. Of the 26, only user_country and the five ua_
         * columns survive the 128→129 rebuild. The currency, cost, URL, terms, json_path and
         * banner zone columns are left out of the new AppData, and their data is lost there.
         */
        private val MIGRATION_117_118: Migration = object : Migration(117, 118) {
            override fun migrate(database: SupportSQLiteDatabase) {
                if (GetDataByPackageSpecif.isTelcel()) {
                    // For the other variant, user_country and the ua_ columns are not added
                    // anywhere in this chain, so that variant must already have them at 108 for
                    // the 128→129 copy to succeed.
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN user_country TEXT"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN currency_name TEXT"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN currency_symbol TEXT"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN currency_hodgepodge TEXT"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN download_cost_music TEXT"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN download_cost_games TEXT"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN url_terms TEXT"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN html_terms TEXT"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN url_more_music TEXT"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN url_more_games TEXT"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN json_path INTEGER"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN ua_gcm_sender TEXT"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN ua_development_app_key TEXT"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN ua_development_app_secret TEXT"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN ua_production_app_key TEXT"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN ua_production_app_secret TEXT"
                    )
                    // The ten banner_zone columns are nullable INTEGERs, so existing AppData rows
                    // read null for each of them until written.
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN banner_zone_one_phone INTEGER"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN banner_zone_two_phone INTEGER"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN banner_zone_three_phone INTEGER"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN banner_zone_four_phone INTEGER"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN banner_zone_five_phone INTEGER"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN banner_zone_one_tablet INTEGER"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN banner_zone_two_tablet INTEGER"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN banner_zone_three_tablet INTEGER"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN banner_zone_four_tablet INTEGER"
                    )
                    database.execSQL(
                        "ALTER TABLE AppData  ADD COLUMN banner_zone_five_tablet INTEGER"
                    )
                } else {
                    database.execSQL(
                        "ALTER TABLE PushNotification ADD COLUMN title TEXT"
                    )
                    database.execSQL(
                        "ALTER TABLE PushNotification ADD COLUMN format TEXT"
                    )
                }

            }
        }
        /**
         * From this step on, both variants run the same SQL. userProfile is nullable here; at
         * 128→129 it becomes NOT NULL, with 13 substituted for nulls.
         */
        private val MIGRATION_118_119: Migration = object : Migration(118, 119) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE AppData  ADD COLUMN userProfile INTEGER"
                )
            }
        }
        /**
         * Adds userProfile to both statistics tables. StatisticsTopItem, with its new column, is
         * dropped at 128→129, while Statistics keeps it.
         */
        private val MIGRATION_119_120: Migration = object : Migration(119, 120) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE Statistics   ADD COLUMN userProfile INTEGER"
                )
                database.execSQL(
                    "ALTER TABLE StatisticsTopItem ADD COLUMN userProfile INTEGER"
                )
            }
        }
        /**
         * WidgetMosaic gets canRotate, and a new widget_image_rotation table is created; both are
         * dropped at 128→129.
         */
        private val MIGRATION_120_121: Migration = object : Migration(120, 121) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE WidgetMosaic ADD COLUMN canRotate INTEGER"
                )
                // Only url is required on insert. feedId carries no foreign key, so rows here are
                // not removed by deletes in any other table.
                database.execSQL(
                    "CREATE TABLE widget_image_rotation (id INTEGER PRIMARY KEY, feedId INTEGER, " +
                            "url TEXT NOT NULL, coordx INTEGER, coordy INTEGER, " +
                            "sizeWidth INTEGER, sizeHeight INTEGER)"
                )
            }
        }
        /**
         * Adds seen and newPush to PushNotification, creates Actualizacion, and adds a text column
         * to both statistics tables. seen and newPush become NOT NULL, with 0 for nulls, in the
         * 128→129 rebuild.
         */
        private val MIGRATION_121_122: Migration = object : Migration(121, 122) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE PushNotification ADD COLUMN seen INTEGER"
                )
                database.execSQL(
                    "ALTER TABLE PushNotification ADD COLUMN newPush INTEGER"
                )
                // Actualizacion needs id_item on every insert; its other columns accept null. It
                // is dropped again at 128→129.
                database.execSQL(
                    "CREATE TABLE Actualizacion (id_update INTEGER PRIMARY KEY, id_item INTEGER NOT NULL, " +
                            "id_package TEXT, application_name TEXT, application_description TEXT," +
                            "url TEXT, seen INTEGER, version TEXT, deleted INTEGER, newUpdate INTEGER)"
                )
                database.execSQL(
                    "ALTER TABLE Statistics   ADD COLUMN kruxSegment TEXT"
                )
                database.execSQL(
                    "ALTER TABLE StatisticsTopItem ADD COLUMN kruxSegment TEXT"
                )
            }
        }
        /**
         * Creates four tables. Process and Provider are parents. ProviderSecuence links one
         * provider to one process with a sequence number, and ProviderConfiguration holds
         * interval, timeout, retry and validity columns per provider. The foreign keys cascade, so
         * with enforcement on, deleting a Provider removes its sequence and configuration rows.
         * All four go away at 128→129.
         */
        private val MIGRATION_122_123: Migration = object : Migration(122, 123) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //tabla de procesos
                database.execSQL(
                    "CREATE TABLE Process(id_process INTEGER PRIMARY KEY, priority_process INTEGER, " +
                            "status_process INTEGER, process_enabled INTEGER)"
                )

                //tabla de los proveedores
                database.execSQL("CREATE TABLE Provider(id_provider INTEGER PRIMARY KEY, name_provider TEXT, status_provider INTEGER)")

                //Tabla Secuencias de proveedores con procesos
                database.execSQL(
                    "CREATE TABLE ProviderSecuence(id_provider_secuence INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "id_provider INTEGER NOT NULL, id_process INTEGER NOT NULL, secuence INTEGER, " +
                            "enabledProvider INTEGER, localStatus INTEGER, " +
                            "FOREIGN KEY (id_process) REFERENCES Process(id_process) ON DELETE CASCADE," +
                            "FOREIGN KEY (id_provider) REFERENCES Provider(id_provider) ON DELETE CASCADE)"
                )

                //Tabla configuracion de proveedores
                database.execSQL(
                    "CREATE TABLE ProviderConfiguration(id_provider_configuration INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "id_provider INTEGER NOT NULL, interval INTEGER, time_out INTEGER, time_type TEXT, " +
                            "retries INTEGER, validity INTEGER, " +
                            "FOREIGN KEY (id_provider) REFERENCES Provider(id_provider) ON DELETE CASCADE)"
                )

            }
        }
        /**
         * IF NOT EXISTS lets this step pass on a file that already has TriggerDWH; such a table is
         * left exactly as it is, even if its columns differ.
         */
        private val MIGRATION_123_124: Migration = object : Migration(123, 124) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //Creación Tabla TriggerDWH
                database.execSQL("CREATE TABLE IF NOT EXISTS TriggerDWH(idTrigger INTEGER PRIMARY KEY, nameTrigger TEXT, enabledTrigger INTEGER, validityTrigger INTEGER, dispersionTrigger INTEGER,petition TEXT, queued INTEGER)")

            }
        }
        /**
         * Same IF NOT EXISTS pattern for FeedNews. idNews is declared INTEGER PRIMARY KEY, so
         * SQLite uses it as the rowid.
         */
        private val MIGRATION_124_125: Migration = object : Migration(124, 125) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //Creación Tabla de Feed News
                database.execSQL("CREATE TABLE IF NOT EXISTS FeedNews(idNews INTEGER PRIMARY KEY NOT NULL, urlNews TEXT, titleNews TEXT, contentHtmlNews TEXT, contentTextNews TEXT,  " +
                        "datePublishedNews TEXT, dateModifiedNews TEXT, authorNameNews TEXT, authorUrlNews TEXT, imageUrlNews TEXT, tagsNews TEXT, categoriesNews TEXT, itemType INTEGER)")

            }
        }
        /**
         * Lanzamientos uses AUTOINCREMENT, so SQLite keeps a counter in sqlite_sequence and does
         * not hand out the id of a deleted row again. It is dropped at 128→129, as are TriggerDWH
         * and FeedNews.
         */
        private val MIGRATION_125_126: Migration = object : Migration(125, 126) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //Creación Tabla de Lanzamientos
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS Lanzamientos(idLanzamiento INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, item_type TEXT, position TEXT, " +
                            "cardName TEXT, cardEnabled TEXT, cardTitle TEXT, cardSubtitle TEXT, imagesSmall TEXT, imagesSmallBanner TEXT, imagesMedium TEXT, imagesMediumBanner TEXT, imagesBig TEXT, imagesBigBanner TEXT, " +
                            " btnTitle TEXT, btnLink TEXT, expirationDate TEXT)"
                )

            }
        }
        /**
         * Item gains itemBlock and expirationDate, both nullable. Item is not rebuilt at 128→129,
         * so both stay nullable through the end of this chain.
         */
        private val MIGRATION_126_127: Migration = object : Migration(126, 127) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //Actualización de tabla Item
                database.execSQL("ALTER TABLE Item ADD COLUMN itemBlock TEXT")
                database.execSQL("ALTER TABLE Item ADD COLUMN expirationDate TEXT")
            }
        }
        /**
         * dataControl and msisdn go onto AppData and three statistics tables. After 128→129, only
         * AppData.dataControl and the two Statistics columns remain, because StatisticsWidget and
         * StatisticsTopItem are dropped there.
         */
        private val MIGRATION_127_128: Migration = object : Migration(127, 128) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //Columnas dataControl y msisdn
                database.execSQL("ALTER TABLE AppData  ADD COLUMN dataControl TEXT")
                database.execSQL("ALTER TABLE Statistics   ADD COLUMN msisdn TEXT")
                database.execSQL("ALTER TABLE Statistics   ADD COLUMN dataControl TEXT")
                database.execSQL("ALTER TABLE StatisticsWidget ADD COLUMN dataControl TEXT")
                database.execSQL("ALTER TABLE StatisticsWidget ADD COLUMN msisdn TEXT")
                database.execSQL("ALTER TABLE StatisticsTopItem ADD COLUMN dataControl TEXT")
            }
        }
        /**
         * Largest step. It first drops a long list of tables, among them ItemsResolutions,
         * AppsToBeInstalled, the provider and process tables, TriggerDWH, FeedNews and
         * Lanzamientos, so a file upgraded from 108 builds these and removes them in one run. IF
         * EXISTS lets each drop pass where a variant never had that table.
         */
        private val MIGRATION_128_129: Migration = object : Migration(128, 129) {
            // SQLite's ALTER TABLE cannot add NOT NULL to an existing column, so AppData, Image
            // and PushNotification are each rebuilt in four steps: create a new table, copy rows
            // with ifnull defaults, drop the old table, then rename the new one into the freed
            // name. For example, an AppData row with null msisdn, current_transaction and
            // userProfile is copied as '', '1' and 13. Columns left out of a new table are lost,
            // and PushNotification keeps each row's id.
            override fun migrate(database: SupportSQLiteDatabase) {

                //Eliminamos las tablas
                database.execSQL("DROP TABLE IF EXISTS Requirements")
                database.execSQL("DROP TABLE IF EXISTS Screenshots")
                database.execSQL("DROP TABLE IF EXISTS Categories")
                database.execSQL("DROP TABLE IF EXISTS Banner")
                database.execSQL("DROP TABLE IF EXISTS music_tops")
                database.execSQL("DROP TABLE IF EXISTS games_tops")
                database.execSQL("DROP TABLE IF EXISTS MiTelcel")
                database.execSQL("DROP TABLE IF EXISTS Share")
                database.execSQL("DROP TABLE IF EXISTS Banner")
                database.execSQL("DROP TABLE IF EXISTS Transactions")
                // StatisticsTopItem and StatisticsWidget go here, together with the columns added
                // to them in 119→120, 121→122 and 127→128.
                database.execSQL("DROP TABLE IF EXISTS StatisticsTopItem")
                database.execSQL("DROP TABLE IF EXISTS VisibleDetailItems")
                database.execSQL("DROP TABLE IF EXISTS FeedList")
                database.execSQL("DROP TABLE IF EXISTS WidgetItem")
                database.execSQL("DROP TABLE IF EXISTS WidgetMosaic")
                database.execSQL("DROP TABLE IF EXISTS StatisticsWidget")
                database.execSQL("DROP TABLE IF EXISTS StatisticsPush")
                database.execSQL("DROP TABLE IF EXISTS ItemsResolutions")
                database.execSQL("DROP TABLE IF EXISTS AppsToBeInstalled")
                database.execSQL("DROP TABLE IF EXISTS music_banner")
                database.execSQL("DROP TABLE IF EXISTS widget_image_rotation")
                database.execSQL("DROP TABLE IF EXISTS Actualizacion")
                database.execSQL("DROP TABLE IF EXISTS Provider")
                database.execSQL("DROP TABLE IF EXISTS Process")
                database.execSQL("DROP TABLE IF EXISTS ProviderSecuence")
                database.execSQL("DROP TABLE IF EXISTS ProviderConfiguration")
                database.execSQL("DROP TABLE IF EXISTS TriggerDWH")
                database.execSQL("DROP TABLE IF EXISTS FeedNews")
                database.execSQL("DROP TABLE IF EXISTS Lanzamientos")


                // ========================================== //
                // Actualización de las tablas de AppData     //
                // ========================================== //
                database.execSQL(
                    "CREATE TABLE newAppData(container_id INTEGER PRIMARY KEY NOT NULL, msisdn TEXT NOT NULL, msisdnStatus INTEGER NOT NULL, \n" +
                            "                current_transaction TEXT NOT NULL, useragent TEXT NOT NULL,token   TEXT NOT NULL, tokenStatus INTEGER NOT NULL, id_user TEXT NOT NULL, \n" +
                            "                access_token TEXT NOT NULL, imei TEXT NOT NULL, imeiStatus INTEGER NOT NULL, simid TEXT NOT NULL, imsi TEXT NOT NULL,  imsiStatus INTEGER NOT NULL,\n" +
                            "                misComplete INTEGER NOT NULL, user_country TEXT NOT NULL, ua_gcm_sender TEXT NOT NULL,ua_development_app_key TEXT NOT NULL, \n" +
                            "                ua_development_app_secret TEXT NOT NULL, ua_production_app_key TEXT NOT NULL,  ua_production_app_secret TEXT NOT NULL,\n" +
                            "                userProfile INTEGER NOT NULL, dataControl TEXT NOT NULL) "
                )
                //Se insertan los datos anteriores validando los nulos con un default
                database.execSQL(
                    "INSERT INTO newAppData (container_id, msisdn, msisdnStatus, current_transaction, useragent, token, tokenStatus, id_user,                    \n" +
                            "                access_token, imei, imeiStatus, simid, imsi, imsiStatus, misComplete, user_country, ua_gcm_sender, ua_development_app_key,     \n" +
                            "                ua_development_app_secret, ua_production_app_key, ua_production_app_secret, userProfile, dataControl)                \n" +
                            "                SELECT ifnull(container_id,0), ifnull(msisdn,''), ifnull(msisdnStatus,0), ifnull(current_transaction, '1'), ifnull(useragent,''), ifnull(token,''),                \n" +
                            "                ifnull(tokenStatus,0), ifnull(id_user,''), ifnull(access_token,''), ifnull(imei, ''), ifnull(imeiStatus,0), ifnull(simid,''), ifnull(imsi,''),                   \n" +
                            "                ifnull(imsiStatus,0), ifnull(misComplete,-1), ifnull(user_country,''), ifnull(ua_gcm_sender,''), ifnull(ua_development_app_key,''),  \n" +
                            "                ifnull(ua_development_app_secret,''), ifnull(ua_production_app_key,''), ifnull(ua_production_app_secret,''), ifnull(userProfile,13),\n" +
                            "                ifnull(dataControl,'')  FROM AppData "
                )
                //Se elimina la tabla actual
                database.execSQL("DROP TABLE AppData")
                //Se pone la nueva tabla actualizada como la anterior
                database.execSQL("ALTER TABLE newAppData RENAME TO AppData")


                // ========================================== //
                // Actualización de las tablas de Images      //
                // ========================================== //
                database.execSQL(
                    "CREATE TABLE newImage(hashUrl INTEGER PRIMARY KEY NOT NULL, urlImagen TEXT NOT NULL, imgBlob BLOB NOT NULL, updateDate INTEGER NOT NULL,\n" +
                            "               lastUsedDate INTEGER NOT NULL, visible INTEGER NOT NULL) "
                )
                //Se insertan los datos anteriores validando los nulos con un default
                database.execSQL(
                    "INSERT INTO newImage (hashUrl,\turlImagen, imgBlob,\tupdateDate, lastUsedDate, visible)\n" +
                            "               SELECT hashUrl,\tifnull(urlImagen,\"\"), ifnull(imgBlob,\"\"), ifnull(updateDate,0), ifnull(lastUsedDate,0), ifnull(visible,0)  FROM Image "
                )
                //Se elimina la tabla actual
                database.execSQL("DROP TABLE Image")
                //Se pone la nueva tabla actualizada como la anterior
                database.execSQL("ALTER TABLE newImage RENAME TO Image")


                // ============================================ //
                // Actualización de las tablas de PushNotification //
                // ============================================ //
                database.execSQL("CREATE TABLE newPushNotification(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                    "                        id_push                      TEXT NOT NULL,\n" +
                    "                        message                TEXT NOT NULL,\n" +
                    "                        date         \t\t\tTEXT NOT NULL,\n" +
                    "                        id_action                   INTEGER NOT NULL ,\n" +
                    "                        value_action                       TEXT NOT NULL,\n" +
                    "                        status\t                TEXT NOT NULL,\n" +
                    "                        isWrapper                     INTEGER NOT NULL,\n" +
                    "                        id_paquete                TEXT NOT NULL,\n" +
                    "                        img_url                        TEXT NOT NULL,\n" +
                    "                        imghash                  INTEGER NOT NULL,\n" +
                    "                        ptype                       TEXT NOT NULL,\n" +
                    "                        show_time                        TEXT NOT NULL,\n" +
                    "                        range                      INTEGER NOT NULL,\n" +
                    "                        appTracking                  TEXT NOT NULL,\n" +
                    "                        receiptTries                 INTEGER NOT NULL,\n" +
                    "                        pushType                TEXT NOT NULL,\n" +
                    "                        url_push_icon               TEXT NOT NULL,\n" +
                    "                        local_push_icon      TEXT NOT NULL,\n" +
                    "                        title   \t\t\t\t\tTEXT NOT NULL,\n" +
                    "                        format       \t\tTEXT NOT NULL,\n" +
                    "                        seen       \t\t\tINTEGER NOT NULL,\n" +
                    "                        newPush\t\t   \t\t INTEGER NOT NULL)"
                )
                //Se insertan los datos anteriores válidando los nulos con un default
                database.execSQL("INSERT INTO newPushNotification(id,\n" +
                    "                                id_push,\n" +
                    "                                message,\n" +
                    "                                date,\n" +
                    "                                id_action,\n" +
                    "                                value_action,\n" +
                    "                                status,\n" +
                    "                                isWrapper,\n" +
                    "                                id_paquete,\n" +
                    "                                img_url,\n" +
                    "                                imghash,\n" +
                    "                                ptype,\n" +
                    "                                show_time,   \n" +
                    "                                range,\n" +
                    "                                appTracking,\n" +
                    "                                receiptTries,\n" +
                    "                                pushType,\n" +
                    "                                url_push_icon,\n" +
                    "                                local_push_icon,\n" +
                    "                                title,\n" +
                    "                                format,\n" +
                    "                                seen,\n" +
                    "                                newPush)\n" +
                    "SELECT id,\n" +
                    "ifnull(id_push,\"\"),\n" +
                    "ifnull(message,\"\"),\n" +
                    "ifnull(date,\"\"),\n" +
                    "ifnull(id_action,0),\n" +
                    "ifnull(value_action,\"\"),\n" +
                    "ifnull(status,\"\"),\n" +
                    "ifnull(isWrapper,0),\n" +
                    "ifnull(id_paquete,\"\"),\n" +
                    "ifnull(img_url,\"\"),\n" +
                    "ifnull(imghash,0),\n" +
                    "ifnull(ptype,\"\"),\n" +
                    "ifnull(show_time,\"\"),\n" +
                    "ifnull(range,0),\n" +
                    "ifnull(appTracking,\"\"),\n" +
                    "ifnull(receiptTries,0),\n" +
                    "ifnull(pushType,\"\"),\n" +
                    "ifnull(url_push_icon,\"\"),\n" +
                    "ifnull(local_push_icon,\"\"),\n" +
                    "ifnull(title,\"\"),\n" +
                    "ifnull(format,\"\"),\n" +
                    "ifnull(seen,0),\n" +
                    "ifnull(newPush,0) FROM PushNotification"
                )
                //Se elimina la tabla actual
                database.execSQL("DROP TABLE PushNotification")
                //Se pone la nueva tabla actualizada como la anterior
                database.execSQL("ALTER TABLE newPushNotification RENAME TO PushNotification")

            }
        }
        /**
         * Adds four AppData columns that are NOT NULL from the start. SQLite accepts NOT NULL in
         * ADD COLUMN only with a non-null default, so DEFAULT '' is required, and each existing
         * row reads '' in all four. This keeps AppData in the all NOT NULL form that 128→129 set
         * up, without another copy.
         */
        private val MIGRATION_129_130: Migration = object : Migration(129, 130) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE AppData ADD COLUMN countryCode TEXT NOT NULL DEFAULT '' ")
                database.execSQL("ALTER TABLE AppData ADD COLUMN userPreferredLanguage TEXT NOT NULL DEFAULT '' ")
                database.execSQL("ALTER TABLE AppData ADD COLUMN locale TEXT NOT NULL DEFAULT '' ")
                database.execSQL("ALTER TABLE AppData ADD COLUMN timeZone TEXT NOT NULL DEFAULT '' ")
            }
        }


        /**
         * Returns whatever is stored, possibly null, and never builds anything. Callers without a
         * Context depend on getInstance(context) having run earlier in this process.
         */
        fun getInstance(): HelperDbRoom? {
            return instance
        }

        /**
         * Double-checked locking. The first null check skips the lock once a database exists. The
         * second check, inside synchronized, stops two threads that both saw null from building
         * two databases. The return type stays nullable, although after the build the result is
         * null only if another thread calls setInstance(null) in between.
         */
        fun getInstance(context: Context): HelperDbRoom? {
            if (getInstance() == null) {
                synchronized(HelperDbRoom::class.java) {
                    if (getInstance() == null) {
                        // build() only configures the database. Room opens the file on first
                        // access and then runs the migrations that lead from its stored version to
                        // the current one; a file at 125 goes through 125→126 to 129→130, five
                        // steps in order.
                        setInstance(
                            Room.databaseBuilder(
                                    context,
                                    HelperDbRoom::class.java,
                                    "applications.db"
                                ).addMigrations(
                                    MIGRATION_108_109,
                                    MIGRATION_109_110,
                                    MIGRATION_110_111,
                                    MIGRATION_111_112,
                                    MIGRATION_112_113,
                                    MIGRATION_113_114,
                                    MIGRATION_114_115,
                                    MIGRATION_115_116,
                                    MIGRATION_116_117,
                                    MIGRATION_117_118,
                                    MIGRATION_118_119,
                                    MIGRATION_119_120,
                                    MIGRATION_120_121,
                                    MIGRATION_121_122,
                                    MIGRATION_122_123,
                                    MIGRATION_123_124,
                                    MIGRATION_124_125,
                                    MIGRATION_125_126,
                                    MIGRATION_126_127,
                                    MIGRATION_127_128,
                                    MIGRATION_128_129,
                                    MIGRATION_129_130
                                ).build()
                        )
                    }
                }
            }
            // Reads back through getInstance() rather than a local, so the caller gets whatever
            // the field holds at this moment.
            return getInstance()
        }

        /**
         * Only swaps the stored reference and does not close the database held before. Passing
         * null makes the next getInstance(context) build a fresh one.
         */
        fun setInstance(instance: HelperDbRoom?) {
            Companion.instance = instance
        }
    }

}
