/*
 * Provides path-string helpers and file-system operations: name and extension parsing for local
 * paths and URLs, type classification by suffix, directory creation and recursive deletion,
 * free-space checks on external storage, whole-file reads, and writing a list file of source
 * paths. The string helpers work on text alone and never touch the disk. The deletion helpers
 * build on one another: deletePath chooses between deleteFile and the recursive deleteDirectory.
 * Failures are mostly signalled through return values such as false, null, -1 or an empty string
 * instead of exceptions.
 */
package com.pridelor.libbase.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FileUtils {
    /**
     * These are the codes getFileType returns; -1 means the suffix matched none of them.
     */
    public static final int TYPE_DOCUMENT = 0;
    public static final int TYPE_APK = 1;
    public static final int TYPE_ARCHIVE = 2;

    // file separator
    public static String SEPARATOR = File.separator; // standard separator
    public static char SEPARATOR_CHAR = File.separatorChar; // standard separator

    /**
     * Performs a case-insensitive suffix check on the path text only, without looking at the
     * file's existence or contents; a null path throws.
     */
    public static boolean isImageFile(String filePath){
        String temp = filePath.toLowerCase();
        return temp.endsWith(".jpg") || temp.endsWith(".jpeg") || temp.endsWith(".png");
    }


    /**
     * 获取文件名，适用于url、本地路径
     */
    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        // 先去掉参数
        int index = filePath.lastIndexOf('?');
        if (index > 0) {
            filePath = filePath.substring(0, index);
        }

        // 取最后一个分隔符之后的部分
        index = filePath.lastIndexOf(SEPARATOR_CHAR);
        if (index >= 0) {
            filePath = filePath.substring(index + 1);
        }
        return filePath;
    }

    //获取从路径中获取文件名
    public static String getFileNameFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int index = path.lastIndexOf("/");
        if (index >= 0) {
            path = path.substring(index + 1);
        }
        return path;
    }

    //获取文件名（不包括扩展名）
    public static String getFileNameWithoutExtension(String appPath){
        String name = FileUtils.getFileName(appPath);
        int lastMIndex = name.lastIndexOf('.');
        // The dot must lie past the first character, so a name such as ".nomedia" is returned
        // whole, while "a.tar.gz" becomes "a.tar".
        if (lastMIndex > 0){
            name = name.substring(0, lastMIndex);
        }
        return name;
    }

    //获取上一级目录
    public static String getParentPath(String path){
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Only paths that start with the separator are split. For "/a/b/c" the last separator is
        // at index 4, which gives "/a/b"; any other non-empty path gives the separator itself.
        int index = path != null && path.startsWith(FileUtils.SEPARATOR) ? path.lastIndexOf(FileUtils.SEPARATOR_CHAR):-1;
        return index == -1 ? FileUtils.SEPARATOR : path.substring(0, index);
    }

    //获取文件类型
    public static int getFileType(String fileName) {
        // Compares suffixes in lower case, so "Report.DOCX" is TYPE_DOCUMENT and "x.tar.gz" counts
        // as an archive through ".gz". A null name throws.
        String tmp = fileName.toLowerCase();
        if (tmp.endsWith(".doc") || tmp.endsWith(".docx") || tmp.endsWith(".xls") || tmp.endsWith(".xlsx") || tmp.endsWith(".ppt")
                || tmp.endsWith(".pptx")) {
            return FileUtils.TYPE_DOCUMENT;
        } else if (tmp.endsWith(".apk")) {
            return FileUtils.TYPE_APK;
        } else if (tmp.endsWith(".zip") || tmp.endsWith(".rar") || tmp.endsWith(".tar") || tmp.endsWith(".gz")) {
            return FileUtils.TYPE_ARCHIVE;
        } else {
            return -1;
        }
    }

    /**
     * Cuts at the last dot anywhere in the text, so "clip.mp4" becomes "clip". A null or empty
     * string, or one without a dot, is returned as given.
     */
    public static String removeExtension(String url) {
        if (url != null && url.length() > 0) {
            int dotIndex = url.lastIndexOf('.');
            if (dotIndex > -1 && dotIndex < url.length()) {
                return url.substring(0, dotIndex);
            }
        }
        return url;
    }

    //获取文件扩展名
    public static String getSimpleExtension(String filePath) {
        // Returns the text after the last dot, such as "gz" for "a.tar.gz", or an empty string
        // when there is no dot; a null path throws.
        if (filePath.lastIndexOf('.') != -1) {
            return filePath.substring(filePath.lastIndexOf('.') + 1, filePath.length());
        }
        return "";
    }

    //获取url路径文件扩展名
    public static String getUrlFileExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // 先去掉参数
        int index = url.lastIndexOf('?');
        if (index > 0) {
            url = url.substring(0, index);
        }

        // 取最后一个／之后的部分
        index = url.lastIndexOf('/');
        if (index >= 0) {
            url = url.substring(index + 1);
        }
        // 取最后一个.之后的部分
        if (url.length() > 0) {
            index = url.lastIndexOf('.');
            if (index >= 0) {
                url = url.substring(index + 1);
                return url;
            }
        }
        return "";
    }

    //重命名单个
    public static boolean renameFile(String filePath, String targetPath) {
        File file = new File(filePath);
        // Only an existing regular file is renamed; a directory or a missing source gives false
        // without any attempt.
        if (file.isFile()) {
            File targetFile = new File(targetPath);
            return file.renameTo(targetFile);
        }
        return false;
    }

    //获取文件最后更新时间
    public static String getLastModifiedTime(File file) {
        Calendar calendar = Calendar.getInstance();
        long time = file.lastModified();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        calendar.setTimeInMillis(time);
        return (format.format(calendar.getTime()));
    }

    //判断文件是否存在
    public static boolean fileExists(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }

    //是否有挂载外部存储
    public static boolean isExternalStorageMounted() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * create a directory if it does not exist
     *
     * @return true if the path is an existing directory or the directory was successfully created; false otherwise
     */
    public static boolean createDirectory(String dir) {
        boolean result = false;

        File file = new File(dir);

        if (file.exists()) {
            if (file.isDirectory()) {
                result = true;
            }
        } else {
            result = file.mkdirs();
        }

        return result;
    }

    /**
     * Returns the directory, first creating it and any missing parents if needed. Returns null for
     * an empty path, when creation fails, or when a regular file occupies the path. Calls are
     * serialized on the FileUtils class lock.
     */
    public static synchronized File getOrCreateDirectory(String dirPath) {
        File ret = null;
        if (!TextUtils.isEmpty(dirPath)) {
            File createDirectory = new File(dirPath);
            boolean isExists = createDirectory.isDirectory();
            if (isExists) {
                ret = createDirectory;
            } else {
                isExists = createDirectory.mkdirs();
                if (isExists) {
                    ret = createDirectory;
                }
            }
        }
        return ret;
    }

    //删除文件夹及所有文件
    public static boolean deleteDirectory(String filePath) {
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        } else if (!file.isDirectory()) {
            return false;
        }
        File[] files = file.listFiles();
        boolean isDeleteAll = true;
        for (int index = 0; index < files.length; index++) {
            if (files[index].isFile()) {
                isDeleteAll = deleteFile(files[index].getAbsolutePath());
                if (!isDeleteAll) {
                    break;//删除失败则退出for循环
                }
            } else if (files[index].isDirectory()) {
                isDeleteAll = deleteDirectory(files[index].getAbsolutePath());
                if (!isDeleteAll) {
                    break;
                }
            }
        }
        if (!isDeleteAll) {
            return false;
        }
        if (file.delete()) {//删除当前目录
            return true;
        } else {
            return false;
        }
    }

    /**
     * An empty or null path gives false without touching the disk.
     */
    public static boolean deleteFile(String path) {
        if(TextUtils.isEmpty(path)){
            return false;
        }
        return deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        // A null File counts as a successful deletion.
        return file != null ? file.delete() : true;
    }

    /**
     * 删除文件或文件夹
     *
     * @param path 文件路径
     */
    public static boolean deletePath(String path) {
        File fromFile = new File(path);
        if (!fromFile.exists()) {
            return false;
        }
        if (fromFile.isFile()) {
            return deleteFile(path);
        } else {
            return deleteDirectory(path);
        }
    }

    /**
     * A value of -1 marks a failed size query and is treated as not enough space; otherwise an
     * available count equal to length is enough.
     */
    public static  boolean hasEnoughStorage(long length) {
        long availableBytes = getAvailableStorageSize();
        if (availableBytes == -1){
            return false;
        }
        return availableBytes >= length;
    }

    public static long getAvailableStorageSize(){
        try {
            File path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize, availableBlocks;
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
            // Free space is available blocks times block size; for example, 1000 blocks of 4096
            // bytes gives 4096000 bytes.
            long availableBytes = availableBlocks * blockSize;
            return availableBytes;
        }catch (Exception e){
            // The report carries only a fixed message, not the caught exception, and -1 is
            // returned.
            CrashReportHelper.reportCaughtException(new Exception("获取存储空间剩余大小异常"));
        }

        return -1;
    }

    // 读取本地文件
    public static byte[] readFileBytes(File file) {
        ByteArrayOutputStream byteOs = null;
        byte[] buffer = new byte[1024];
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            byteOs = new ByteArrayOutputStream(buffer.length);
            int len;
            while ((len = input.read(buffer)) != -1) {
                byteOs.write(buffer, 0, len);
            }
            input.close();
            byteOs.close();
            return byteOs.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes one line of the form file 'path' for each source, so "/a.mp4" and "/b.mp4" produce
     * file '/a.mp4' and file '/b.mp4' on separate lines. Missing parent directories and the file
     * are created first, and an existing file is overwritten. Returns the absolute path, or null
     * for empty input or any failure to create or write.
     */
    public static String writeConcatList(String path, List<String> concatSourceList){
        if (TextUtils.isEmpty(path) || concatSourceList == null || concatSourceList.size() == 0) {
            return null;
        }
        FileOutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (!parent.exists()) {
                boolean result = parent.mkdirs();
                if (!result) {
                    return null;
                }
            }
            if (!file.exists()) {
                boolean result = file.createNewFile();
                if (!result) {
                    return null;
                }
            }
            out = new FileOutputStream(file);
            StringBuilder builder = new StringBuilder();
            for (String source : concatSourceList) {
                builder.append("file");
                builder.append(" ");
                builder.append("\'");
                builder.append(source);
                builder.append("\'");
                builder.append("\n");
            }
            byte[] bytes = builder.toString().getBytes();
            out.write(bytes, 0, bytes.length);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * File helper for the image picker.
     * The File for name in dir, not yet created on disk. An existing file of that name is kept
     * when keepExisting is true and deleted otherwise; null when it cannot be deleted.
     */
    public static File createFile(File dir, String name, boolean keepExisting) {
        File file = new File(dir, name);
        if (file.exists() && !keepExisting && !file.delete()) {
            return null;
        }
        return file;
    }
}
