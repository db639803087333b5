/*
 * Creates and upgrades the app's SQLite database from SQL scripts stored as raw resources.
 * getInstance builds one shared helper on first use. onCreate runs one script per table from
 * rawTableIds, and onUpgrade runs every step from the stored version up to 23 inside one
 * transaction. Each step reads a script, splits it on ';' and runs each piece in order. A failure
 * is logged and ends only that step, so the later steps still run.
 */
package database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * This tag is passed to every log call in this class.
     */
    private static final String logTag = "a";

    /**
     * onCreate runs these table scripts in this order. A script that fails is logged and the next
     * one still runs.
     */
    private static final int[] rawTableIds = new int[] {
				R.raw.table_parameter,
				R.raw.table_provider,
				R.raw.table_product,
				R.raw.table_resource,
				R.raw.table_transaction,
				R.raw.table_cashier,
                R.raw.table_emaildata,
                R.raw.table_rtaparamter,
                R.raw.table_phonecode,
                R.raw.table_category,
                R.raw.table_reconciliation,
                R.raw.table_pin_code,
                R.raw.table_ticket,
                R.raw.table_log
				};

    /**
     * The constructor sets this flag. getInstance builds a helper only while it is false, so every
     * later call returns the same instance.
     */
    private static boolean initialized = false;
    private static DatabaseHelper instance;

    private DatabaseHelper() {
        // The database file is "mpos.db" at schema version 23. Raising the version needs a
        // matching upgrade step and switch case, because onUpgrade only acts on old versions 1 to
        // 22.
        super(EwMposApplication.getInstance().getApplicationContext(), "mpos.db", null, 23);
        initialized = true;
    }

    private void upgradeFrom1To2(final SQLiteDatabase db) {
        // The whole script is read and trimmed, so a trailing ';' or newline adds no empty piece
        // at the end, and each ';'-separated piece runs in order. Because of this split, a single
        // statement must not contain a ';' of its own, such as inside a string literal or a
        // trigger body.
        InputStream stream = null;
        try {
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_1_2);
            // IOUtils.toString without a charset decodes the stream using the platform default
            // charset.
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            // Statements run in file order. If one throws, the pieces after it in this script are
            // skipped, while those already run stay in the shared upgrade transaction.
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            // closeQuietly ignores a null stream and any close error, so this finally block cannot
            // throw.
            IOUtils.closeQuietly(stream);
        }
    }

    /**
     * This step follows the same read, split and run pattern with update_2_3, and a failure here
     * does not stop the steps after it.
     */
    private void upgradeFrom2To3(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_2_3);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    private void upgradeFrom3To4(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_3_4);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    private void upgradeFrom4To5(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_4_5);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    private void upgradeFrom5To6(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_5_6);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    private void upgradeFrom6To7(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_6_7);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    private void upgradeFrom7To8(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            // Instead of an update script, this step runs the same rtaparamter table script that
            // onCreate uses. Databases at version 7 therefore get what new installs get at
            // creation.
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.table_rtaparamter);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    private void upgradeFrom8To9(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_8_9);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    /**
     * This step runs three scripts in turn through one stream variable: update_9_10, then the
     * phonecode table script, then the category table script. An error in one script skips the
     * scripts after it within this step only.
     */
    private void upgradeFrom9To10(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_9_10);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }

            // The previous stream is closed before the variable is reused, because the finally
            // block closes only the last stream opened.
            IOUtils.closeQuietly(stream);
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.table_phonecode);
            update = IOUtils.toString(stream).trim();
            statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }

            IOUtils.closeQuietly(stream);
            // The category script runs last, and it is also the last entry in rawTableIds before
            // the reconciliation, pin_code, ticket and log scripts.
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.table_category);
            update = IOUtils.toString(stream).trim();
            statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    public static DatabaseHelper getInstance() {
        // Locking on the class stops two threads calling at once from both building a helper. The
        // first call needs EwMposApplication.getInstance() to be available, since the constructor
        // takes its context.
        synchronized (DatabaseHelper.class) {
            if (!initialized) {
                instance = new DatabaseHelper();
            }
            return instance;
        }
    }

    private void upgradeFrom10To11(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_10_11);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    private void upgradeFrom11To12(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            // Like the 7 to 8 step, this one reuses a creation script, the reconciliation table,
            // so older databases gain the table that new installs get from onCreate.
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.table_reconciliation);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    private void upgradeFrom12To13(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_12_13);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    private void upgradeFrom13To14(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            // The order_stock script is not among the rawTableIds scripts, so the order_stock
            // table exists only in databases that ran this step. The pin_code table script runs
            // after it with the same stream handling as the 9 to 10 step.
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.table_order_stock);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }

            IOUtils.closeQuietly(stream);
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.table_pin_code);
            update = IOUtils.toString(stream).trim();
            statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }

        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    private void upgradeFrom14To15(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_14_15);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }


    private void upgradeFrom15To16(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_15_16);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    private void upgradeFrom16To17(final SQLiteDatabase db) {

        InputStream stream = null;
        try {
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_16_17);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }

            IOUtils.closeQuietly(stream);
            // The ticket table script runs after update_16_17 within the same step, and onCreate
            // runs it for new installs.
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.table_ticket);
            update = IOUtils.toString(stream).trim();
            statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }

            // A null where clause removes every row of order_stock. If either script in this step
            // throws, this delete is skipped as well.
            db.delete("order_stock", null, null);

        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }


    private void upgradeFrom17To18(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_17_18);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    private void upgradeFrom18To19(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_18_19);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    private void upgradeFrom19To20(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_19_20);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    private void upgradeFrom20To21(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_20_21);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    private void upgradeFrom21To22(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            // The log table script runs before update_21_22 within this step. If it fails,
            // update_21_22 is not run at all.
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.table_log);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }

            IOUtils.closeQuietly(stream);
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_21_22);
            update = IOUtils.toString(stream).trim();
            statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    private void upgradeFrom22To23(final SQLiteDatabase db) {
        InputStream stream = null;
        try {
            stream = EwMposApplication.getInstance().getResources().openRawResource(R.raw.update_22_23);
            String update = IOUtils.toString(stream).trim();
            String[] statements = update.split(";");
            for (String statement: statements) {
                db.execSQL(statement);
            }
        } catch (IOException | SQLException e) {
            // a failed step is skipped and the upgrade goes on
            Log.e(logTag, "DB upgrade failed:", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Each script is split on ';' as in the upgrade steps, since one script may hold several
        // statements (a table and its indexes); blank pieces are skipped. A failure is logged and
        // the next table is still created.
        for (int tableId : rawTableIds) {
            InputStream stream = null;
            try {
                stream = EwMposApplication.getInstance().getApplicationContext().getResources().openRawResource(tableId);
                // Unlike the upgrade steps, each piece here is checked for blankness, so an empty
                // script or trailing separators cause no execSQL call.
                for (String statement : IOUtils.toString(stream).split(";")) {
                    if (!statement.trim().isEmpty()) {
                        db.execSQL(statement);
                    }
                }
            } catch (IOException e) {
                // A read error or an SQLite error ends only the current table's script. Statements
                // from it that already ran are kept, and the loop moves on to the next table.
                Log.e(logTag, "DB IOException:", e);
            } catch (SQLiteException e2) {
                Log.e(logTag, "DB SQLiteException:", e2);
            } finally {
                IOUtils.closeQuietly(stream);
            }
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // When the new version is equal to or lower than the old one, no step runs and no
        // transaction is opened.
        if (newVersion > oldVersion) {
            // All steps share one transaction. Because each step catches its own errors, the
            // transaction is still marked successful after a failed step, and the statements that
            // did run are kept.
            db.beginTransaction();
            // each case falls through so that all later steps run as well
            switch (oldVersion) {
                // For example, a database at version 20 enters at case 20 and runs the steps 20 to
                // 21, 21 to 22 and 22 to 23, then reaches setTransactionSuccessful.
                case 1:
                    upgradeFrom1To2(db);
                case 2:
                    upgradeFrom2To3(db);
                case 3:
                    upgradeFrom3To4(db);
                case 4:
                    upgradeFrom4To5(db);
                case 5:
                    upgradeFrom5To6(db);
                case 6:
                    upgradeFrom6To7(db);
                case 7:
                    upgradeFrom7To8(db);
                case 8:
                    upgradeFrom8To9(db);
                case 9:
                    upgradeFrom9To10(db);
                case 10:
                    upgradeFrom10To11(db);
                case 11:
                    upgradeFrom11To12(db);
                case 12:
                    upgradeFrom12To13(db);
                case 13:
                    upgradeFrom13To14(db);
                case 14:
                    upgradeFrom14To15(db);
                case 15:
                    upgradeFrom15To16(db);
                case 16:
                    upgradeFrom16To17(db);
                case 17:
                    upgradeFrom17To18(db);
                case 18:
                    upgradeFrom18To19(db);
                case 19:
                    upgradeFrom19To20(db);
                case 20:
                    upgradeFrom20To21(db);
                case 21:
                    upgradeFrom21To22(db);
                case 22:
                    upgradeFrom22To23(db);

                    // This line is reached only by falling through the cases. An old version
                    // outside 1 to 22 matches no case, so the transaction ends without being
                    // marked successful and no statement has run.
                    db.setTransactionSuccessful();
                    break;
            }
            // endTransaction commits only when setTransactionSuccessful was called since
            // beginTransaction. Otherwise the work is rolled back.
            db.endTransaction();
        }
        String.valueOf(oldVersion);
        String.valueOf(newVersion);
    }
}
