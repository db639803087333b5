package com.jaltavo.ew.mpos.android.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * File helpers for synced resources and uploads: CRC32 checksums, the text behind default image
 * keys, and file paths for picked content.
 */
public final class FileChecksum {
    private static final Map<String, String> defaultImageNames = new ConcurrentHashMap<>();

    private FileChecksum() {
    }

    /**
     * CRC32 of the file's content, as the server reports it; 0 when the file is missing or
     * unreadable.
     */
    public static long computeCrc(File file) {
        try {
            return file.isFile() ? FileUtils.checksumCRC32(file) : 0L;
        } catch (IOException e) {
            return 0L;
        }
    }

    public static long computeChecksum(File file) {
        return computeCrc(file);
    }

    /**
     * Remembers the name to show for a default image key, e.g. "product_default_image_123".
     */
    public static void registerDefaultImage(String name, String defaultImageKey) {
        if (name != null && defaultImageKey != null) {
            defaultImageNames.put(defaultImageKey, name);
        }
    }

    /**
     * The name registered for a default image key, or null.
     */
    public static String getDefaultImageName(String defaultImageKey) {
        return defaultImageKey == null ? null : defaultImageNames.get(defaultImageKey);
    }

    /**
     * A symbolic link is not held to the upload size limit, since its length is not the file's.
     */
    public static boolean isExemptFromSizeLimit(File file) {
        try {
            return FileUtils.isSymlink(file);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The file path for a picked uri: the path of a file uri, else a copy of the content in the
     * cache directory, named after the content's display name. "" when the uri is null or
     * cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null || context == null) {
            return "";
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = new File(cursor.getString(0)).getName();
            }
        } catch (Exception e) {
            // the name is only cosmetic
        }
        if (name == null || name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            name = uri.getLastPathSegment() == null ? "upload" : new File(uri.getLastPathSegment()).getName();
        }
        File target = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return "";
            }
            FileUtils.copyInputStreamToFile(in, target);
            return target.getPath();
        } catch (Exception e) {
            return "";
        }
    }
}
