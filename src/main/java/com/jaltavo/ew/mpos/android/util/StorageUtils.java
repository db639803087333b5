/*
 * Static file helpers for app storage. They delete directory trees either fully or while keeping
 * files matched by name or extension, and they resolve the app's private directories.
 * clearPicassoCache, clearCacheDir and clearDirectory lead into deleteRecursivelyExcluding;
 * deleteDir leads into deleteRecursively. A bitmap LruCache, sized at one eighth of the maximum
 * heap in kilobytes, is also held here.
 */
package com.jaltavo.ew.mpos.android.util;

import android.content.Context;
import android.graphics.Bitmap;

import android.util.LruCache;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;

import java.io.File;

public abstract class StorageUtils
{
    public enum ExcludedDataType
    {
        FILE_EXTENSION,
        FILE_NAME
    }

    /**
     * Maximum heap size in KB. For example, a 256 MB heap gives 262144.
     */
    private static final int cacheSizeKb = (int) (Runtime.getRuntime().maxMemory() / 1024);

    /**
     * One eighth of the heap; with the example above the limit is 32768 KB.
     */
    private static final int cacheSize = cacheSizeKb / 8;

    /**
     * sizeOf is overridden so that the limit and entry sizes are both counted in KB, not in number
     * of entries.
     */
    private static LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize)
    {
        @Override
        protected int sizeOf(String key, Bitmap bitmap)
        {
            // The cache size will be measured in kilobytes rather than
            // number of items.

            return sizeInKb(key, bitmap);
        }

        protected int sizeInKb(String key, Bitmap bitmap)
        {
            // Integer division, so a bitmap under 1024 bytes counts as 0 KB. A 100x100 ARGB_8888
            // bitmap is 40000 bytes, which counts as 39 KB.
            return bitmap.getByteCount() / 1024;
        }
    };


    /**
     * No exclusions are given and the flag is true, so the picasso-cache directory is deleted
     * along with everything in it.
     */
    public static boolean clearPicassoCache(Context ctx)
    {
        return clearCacheDir(ctx, "picasso-cache", null, null, true);
    }

    /**
     * targetDirPath is relative to the app cache directory and is joined to it with the platform
     * separator.
     */
    public static boolean clearCacheDir(Context ctx, String targetDirPath, String[] excludedData,
                                        ExcludedDataType excludedDataType, boolean keepDirPath)
    {
        File dir = new File(ctx.getCacheDir().getAbsolutePath() + File.separator + targetDirPath);

        new StringBuilder().append("dir path: ").append(dir.getAbsolutePath())
                .append(" targetDirIncluded: ").append(keepDirPath);

        return clearDirectory(dir.getAbsolutePath(), excludedData, excludedDataType, keepDirPath);
    }


    /**
     * Returns false without deleting anything if the path is not an existing directory. The flag
     * is passed on to deleteRecursively unchanged.
     */
    public static boolean deleteDir(String targetDirPath, boolean keepDirPath)
    {
        File localSettingsDir = new File(targetDirPath);
        if (localSettingsDir.exists() && localSettingsDir.isDirectory())
        {
            new StringBuilder().append("dir path: ").append(localSettingsDir.getAbsolutePath())
                    .append(" targetDirIncluded: ").append(keepDirPath);
            if (deleteRecursively(localSettingsDir, keepDirPath))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Like deleteDir, but deletes through the exclusion-aware walk, so matching files can be kept.
     */
    public static boolean clearDirectory(String targetDirPath, String[] excludedData,
                                         ExcludedDataType excludedDataType, boolean keepDirPath)
    {
        File dir = new File(targetDirPath);
        if (dir.exists() && dir.isDirectory())
        {
            new StringBuilder().append("dir path: ").append(dir.getAbsolutePath())
                    .append(" targetDirIncluded: ").append(keepDirPath);

            if (excludedData != null)
            {
                for (String excludedData_ : excludedData)
                {
                    new StringBuilder().append("excludedData: ").append(excludedData_);
                }
            }
            if (deleteRecursivelyExcluding(dir, excludedData, excludedDataType, keepDirPath))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Children are always called with true and are therefore deleted. The flag only affects the
     * top directory: true deletes it once it is empty, and false leaves it in place and returns
     * true. The first failed deletion stops the walk and returns false, leaving the remaining
     * entries in place.
     */
    private static boolean deleteRecursively(File dir, boolean keepDirPath)
    {
        if (dir == null)
        {
            return false;
        }

        if (dir.isDirectory())
        {
            String[] children = dir.list();
            int numChildren = children.length;
            new StringBuilder().append("1. numChildren: ").append(numChildren);
            for (int i = 0; i < numChildren; i++)
            {
                new StringBuilder().append("1. children in the dir: ").append(children[i]);
                boolean success = deleteRecursively(new File(dir, children[i]), true);

                if (!success)
                {
                    return false;
                }
            }
        }

        // The dir is now empty so delete it
        return keepDirPath ? dir.delete() : true;
    }

    /**
     * Without an exclusion list or type, this falls back to deleteRecursively. Otherwise files
     * matched by extension or exact name are kept and count as success. A directory whose delete
     * fails still counts as success if it is not empty, so parent directories of kept files
     * survive without aborting the walk.
     */
    private static boolean deleteRecursivelyExcluding(File dir, String[] excludedData,
                                                      ExcludedDataType excludedDataType, boolean keepDirPath)
    {
        if (dir == null)
        {
            return false;
        }

        if (excludedData == null || excludedDataType == null)
        {
            return deleteRecursively(dir, keepDirPath);
        }

        if (ExcludedDataType.FILE_EXTENSION != excludedDataType &&
                ExcludedDataType.FILE_NAME != excludedDataType)
        {
            throw new IllegalArgumentException("Unsupported excluded data type [" +
                    excludedDataType + "]");
        }

        if (dir.isDirectory())
        {
            String[] dirchildren = dir.list();
            int numDirChildren = dirchildren.length;
            new StringBuilder().append("2. numChildren: ").append(numDirChildren);
            // Children are processed with the flag set to true; the first failure returns false,
            // and the remaining children are not visited.
            for (int i = 0; i < numDirChildren; i++)
            {
                new StringBuilder().append("2. children in the dir: ").append(dirchildren[i]);
                boolean success = deleteRecursivelyExcluding(new File(dir, dirchildren[i]),
                        excludedData, excludedDataType, true);

                if (!success)
                {
                    return false;
                }
            }

            // Delete the dir; it stays in place when it still holds excluded files
            return keepDirPath ? (dir.delete() || (dir.list() != null && dir.list().length > 0)) : true;
        }
        else if (dir.isFile())
        {
            // The file will be checked
            String fileName = dir.getName();

            boolean canDelete = false;

            if (ExcludedDataType.FILE_EXTENSION == excludedDataType)
            {
                // Takes the text after the last dot; a name with no dot is compared whole. For
                // example, "logo.png" gives "png" and "README" gives "README". Comparison is
                // case-sensitive.
                String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                new StringBuilder().append("fileExtension: ").append(extension);
                for (String excludedData_ : excludedData)
                {
                    if (extension.equals(excludedData_))
                    {
                        new StringBuilder().append("fileExtension: ").append(extension).append(" excluded");
                        return true;
                    }
                }
                canDelete = true;
            }
            else if (ExcludedDataType.FILE_NAME == excludedDataType)
            {
                new StringBuilder().append("fileName: ").append(fileName);
                for (String excludedData_ : excludedData)
                {
                    // Only an exact, case-sensitive match of the whole file name keeps the file.
                    if (fileName.equals(excludedData_))
                    {
                        new StringBuilder().append("fileName: ").append(fileName).append(" excluded");
                        return true;
                    }
                }
                canDelete = true;
            }
            else
            {
                return false;
            }

            if (canDelete)
            {
                return dir.delete();
            }
        }

        // Reached for a path that is neither a directory nor a file, such as a missing one, and
        // reports failure to the caller.
        return false;
    }


    /**
     * Context.getDir creates the directory if it does not exist, so callers always get a directory
     * to work with.
     */
    public static File getAppDir(String dirPath) {
        return EwMposApplication.getInstance().getApplicationContext().getDir(dirPath, Context.MODE_PRIVATE);
    }

    public static File childFile(File dir, String filename)
    {
        return new File(dir, filename);
    }
}
