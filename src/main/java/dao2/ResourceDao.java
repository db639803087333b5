/*
 * Maps rows of the resource table to ResourceInfo objects and back, and checks a file on disk
 * against its stored checksum and size. fromCursor reads a row, and buildValues writes every
 * column for both inserts and updates. verifyResource looks up the row by file name and checks the
 * file under dir. On a match it marks the row checked through setChecked; otherwise it records an
 * exception with Firebase Crashlytics. getIdsUnchecked and getIdsByType reduce query results to id
 * strings.
 */
package dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltavo.ew.mpos.android.model.Identifiable;
import com.jaltavo.ew.mpos.android.model.ResourceInfo;
import com.jaltavo.ew.mpos.android.util.FileChecksum;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResourceDao extends BaseDao {

    public ResourceDao(SQLiteDatabase database) {
        super(database);
    }

    public List findByType(String type) {
        return cursorToList(queryByColumn(type, "resource_type"));
    }

    @Override
    protected ResourceInfo fromCursor(Cursor cursor) {
        ResourceInfo info = new ResourceInfo();
        info.setId(cursor.getString(cursor.getColumnIndex("id")));
        info.setLastModified(cursor.getLong(cursor.getColumnIndex("last_modified")));
        info.setVersionChecked(cursor.getInt(cursor.getColumnIndex("version_checked")));
        info.setResourceType(cursor.getString(cursor.getColumnIndex("resource_type")));
        // crc and file_size may be absent from the cursor. getColumnIndex then returns -1 and the
        // field falls back to 0, which verifyResource treats as no crc to compare or as a size it
        // cannot check.
        info.setCrc(cursor.getColumnIndex("crc") == -1 ? 0 : cursor.getLong(cursor.getColumnIndex("crc")));
        info.setFileSize(cursor.getColumnIndex("file_size") == -1 ? 0 : cursor.getLong(cursor.getColumnIndex("file_size")));
        return info;
    }

    /**
     * Setting checked also stamps last_modified with the current time in milliseconds. Clearing it
     * leaves last_modified as it was.
     */
    public void setChecked(String id, boolean isChecked) {
        ContentValues cv = new ContentValues();
        cv.put("version_checked", isChecked ? 1 : 0);
        if (isChecked) {
            cv.put("last_modified", System.currentTimeMillis());
        }
        update(id, null, cv);
    }

    @Override
    public ContentValues toContentValues(Identifiable value) {
        return buildValues((ResourceInfo) value);
    }

    @Override
    public ContentValues toUpdateValues(Identifiable value) {
        return buildUpdateValues((ResourceInfo) value);
    }

    @Override
    public String getTableName() {
        return "resource";
    }

    @Override
    public String getIdColumn() {
        return "id";
    }

    /**
     * Returns true only when a row exists for filename, its stored size is positive, the file's
     * length equals that size, and the computed checksum equals the stored crc or the stored crc
     * is 0. A missing row returns false without any report.
     */
    public boolean verifyResource(String dir, String filename) {
        boolean isVerified = false;

        ResourceInfo info = (ResourceInfo) findById(filename);
        if (info != null) {
            // Diagnostic text of the form name;crc;size, for example app.zip;12345;2048. On a
            // mismatch the computed crc is appended to it.
            String msg = filename + ";" + info.getCrc() + ";" + info.getFileSize();
            if (info.getFileSize() > 0) {
                // The row was found with filename as its id, so this path names that same file
                // inside dir.
                File zippedAppFile = new File(dir, info.getId());

                long crc = FileChecksum.computeChecksum(zippedAppFile);

                // A stored crc of 0 means the checksum is not checked, only the size.
                if (((crc == info.getCrc()) || info.getCrc() == 0) && zippedAppFile.length() == info.getFileSize()) {
                    setChecked(info.getId(), true);
                    isVerified = true;
                } else {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new RuntimeException(msg + ";" + crc));
                }
            } else {
                // A stored size of 0 or less cannot be checked, so it is reported and the resource
                // stays unverified.
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new NoSuchFieldException(msg));
            }
        }

        return isVerified;
    }

    public ContentValues buildValues(ResourceInfo info) {
        ContentValues values = new ContentValues();

        values.put("id", info.getId());
        values.put("last_modified", info.getLastModified());
        values.put("version_checked", info.getVersionChecked());
        values.put("resource_type", info.getResourceType());
        values.put("crc", info.getCrc());
        values.put("file_size", info.getFileSize());

        return values;
    }

    public ContentValues buildUpdateValues(ResourceInfo info) {
        return buildValues(info);
    }

    /**
     * Collects the ids of rows of the given type whose version_checked is 0, which means they were
     * never marked checked or were marked unchecked.
     */
    public List getIdsUnchecked(String resourceType) {
        List<String> resourceIds = new ArrayList<>();

        // The double cast turns the raw list into a typed one. It holds because fromCursor here
        // yields ResourceInfo.
        for (ResourceInfo info : (List<ResourceInfo>) (List<?>) cursorToList(queryUnchecked(resourceType))) {
            resourceIds.add(info.getId());
        }

        return resourceIds;
    }

    public List getIdsByType(String resourceType) {
        List<String> resourceIds = new ArrayList<>();

        for (ResourceInfo info : (List<ResourceInfo>) (List<?>) cursorToList(queryByColumn(resourceType, "resource_type"))) {
            resourceIds.add(info.getId());
        }

        return resourceIds;
    }

    /**
     * The 0 is bound as the string "0" because selection arguments are strings. Any exception is
     * printed and null is handed to the caller in place of a cursor.
     */
    private Cursor queryUnchecked(String resourceType) {
        String whereClause = "resource_type = ? and version_checked = ?";
        String[] whereArgs = new String[]{
                resourceType,
                "0"
        };
        try {
            return getDatabase().query(getTableName(), null, whereClause, whereArgs, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
