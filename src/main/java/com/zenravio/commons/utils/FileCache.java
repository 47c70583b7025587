/*
 * Resolves folders under external storage, or the app cache directory when that isn't mounted, and
 * finds files there. Cache entries are named by the key's hashCode, images and gifs by prefix +
 * name + suffix. Lookups pass through isNonEmptyFile, which deletes zero-byte files as it checks,
 * while the *FilePath methods return write targets unchecked.
 */
package com.zenravio.commons.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class FileCache {
    private File cacheDir;
    private File saveDir;
    private File tempCacheDir;
    private File tempSaveDir;
    private Context context;

    public FileCache(Context context) {
        this.context = context;
        // cacheDir and tempCacheDir come from the same path, as do saveDir and tempSaveDir;
        // without mounted external storage all four are the app cache directory.
        cacheDir = new File(resolveDirPath(this.context, "/JianKang/cache/"));
        saveDir = new File(resolveDirPath(this.context, "/JianKang/save/"));
        tempCacheDir = new File(resolveDirPath(this.context, "/JianKang/cache/"));
        tempSaveDir = new File(resolveDirPath(this.context, "/JianKang/save/"));
    }

    /**
     * An empty file counts as missing and is deleted. A failed read also leaves the size at 0.
     */
    private static boolean isNonEmptyFile(File file) {
        if (file == null || !file.exists() || !file.isFile())
            return false;
        int size = 0;
        try {
            FileInputStream in = new FileInputStream(file);
            // On a freshly opened FileInputStream, available() gives the bytes left to read, which
            // serves as the file size.
            size = in.available();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (size <= 0) {
            // So a plain lookup can remove a zero-byte file from disk.
            file.delete();
            return false;
        }
        return true;
    }

    public static String hashName(String name) {
        // The decimal hashCode can carry a minus sign; null or empty gives null.
        if (name == null || name.equals(""))
            return null;
        return String.valueOf(name.hashCode());
    }

    private static File findCachedFile(File dir, String name) {
        // Callers reject null and empty names first, since hashName would return null for them.
        String filename = hashName(name);
        File file = new File(dir, filename);
        if (isNonEmptyFile(file))
            return file;
        else
            return null;
    }

    private static File findPrefixedFile(File dir, String prefix, String name, String postfix) {
        // E.g. "img-", "a1" and ".jpg" give img-a1.jpg; only an existing non-empty file is
        // returned, otherwise null.
        String filename = buildFileName(prefix, name, postfix);
        File file = new File(dir, filename);
        if (isNonEmptyFile(file)) {
            return file;
        }
        return null;
    }

    /**
     * @return cache/文件夹路径
     */
    public static String getCachePath(Context context) {
        // Same result as getExternalCachePath; the folder is created if missing.
        return resolveDirPath(context, "/JianKang/cache/");
    }

    private static String resolveDirPath(Context context, String relativePath) {
        File file;
        // External storage root plus relativePath when mounted; otherwise the app's internal cache
        // directory, where relativePath is not used.
        if (isExternalStorageMounted()) {
            file = new File(Environment.getExternalStorageDirectory() + relativePath);
        } else {
            file = context.getCacheDir();
        }
        if (!file.exists() || !file.isDirectory()) {
            // mkdirs also creates missing parents; the path is returned whatever its result.
            file.mkdirs();
        }
        return file.toString();
    }

    private static String buildFileName(String prefix, String name, String postfix) {
        return prefix + name + postfix;
    }

    public static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 递归删除文件夹
     */
    public static boolean deleteRecursively(File dir) {
        if (dir == null) {
            return false;
        }
        // Only the contents go, dir itself stays; failed deletes are ignored, so true means no
        // exception was thrown, not that everything is gone.
        try {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        // A folder must be empty before File.delete can remove it, so its contents
                        // go first.
                        deleteRecursively(file);
                        file.delete();
                    } else {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 拷贝文件
     *
     * @param src  源文件
     * @param dest 目标文件
     */
    public static boolean copyFile(File src, File dest) {
        // An empty source is deleted by this check and nothing is copied. An existing dest is
        // overwritten.
        if (!isNonEmptyFile(src)) {
            return false;
        }
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(src);
            // createNewFile does nothing for an existing dest; FileOutputStream then truncates it
            // before writing.
            dest.createNewFile();
            fileOutputStream = new FileOutputStream(dest);
            byte[] bytes = new byte[1024 * 4];
            int count;
            // read returns -1 at end of stream; writing only count bytes keeps a final partial 4
            // KB chunk exact.
            while ((count = fileInputStream.read(bytes)) != -1) {
                fileOutputStream.write(bytes, 0, count);
            }
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                fileInputStream.close();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static String getExternalCachePath(Context context) {
        return resolveDirPath(context, "/JianKang/cache/");
    }

    public File getCacheFile(String name) {
        if (name == null || name.equals(""))
            return null;
        return findCachedFile(cacheDir, name);
    }

    public File getTempCacheFile(String name) {
        if (name == null || name.equals(""))
            return null;
        return findCachedFile(tempCacheDir, name);
    }

    public File getImageFile(String name) {
        // A null name still builds "img-null.jpg" through string concatenation.
        return findPrefixedFile(saveDir, "img-", name, ".jpg");
    }

    public File getGifFile(String name) {
        return findPrefixedFile(tempSaveDir, "gif-", name, ".gif");
    }

    /**
     * Returns the path whether or not the file exists, for writing. getImageFile returns only an
     * existing non-empty file.
     */
    public File getImageFilePath(String name) {
        String filename = buildFileName("img-", name, ".jpg");
        File file = new File(saveDir, filename);
        return file;
    }

    public File getGifFilePath(String name) {
        // Write target matching getGifFile's folder and name, returned whether or not it exists.
        String filename = buildFileName("gif-", name, ".gif");
        File file = new File(tempSaveDir, filename);
        return file;
    }
}
