package database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public abstract class TransactionUtils {
	private static final String logTag = "b";

	/**
	 * @see #runInTransaction(SQLiteDatabase, Task2)
	 */
	public static interface Task2 {
		public void run();
	}
	
	/**
	 * Runs the given task as a transactional unit.
	 * <p>
	 * An exception thrown by the task is logged and the transaction is rolled back.
	 *
	 * @param db database 
	 * @param task task to run
	 */
	public static void runInTransaction(final SQLiteDatabase db, final Task2 task) {

		db.beginTransaction();
		try {
			task.run();
			// Reached only when the task returns normally; otherwise endTransaction rolls back.
			db.setTransactionSuccessful();
			
		} catch (final Exception e) {
			// The exception is logged and swallowed, so callers cannot tell a rollback happened.
			// Errors still propagate.
			Log.w(logTag, "Exception:", e);
		} finally {
			db.endTransaction();
		}
	}
}
