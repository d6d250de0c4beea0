/*
 * Static helpers for local files and paths on Android: reading a file into memory, renaming,
 * creating and recursively deleting files and directories, taking names and extensions out of URLs
 * and paths, classifying files by suffix, and checking external storage state and free space. The
 * methods share no mutable state apart from the public separator fields. Several build on each
 * other: deletePath picks deleteFileByPath or deleteDirectory, deleteDirectory calls itself for
 * subdirectories, and hasEnoughSpace relies on getAvailableStorageSize returning -1 on failure.
 * Caught I/O failures come back as return values (null, false or -1) instead of being thrown.
 */
package com.pridelor.libbase.file;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ChannelUtil {

    //文件类型
    public static final int TYPE_DOCUMENT = 0; //文档
    /**
     * getFileType returns TYPE_DOCUMENT, TYPE_APK or TYPE_COMPRESSED, and -1 for any other suffix.
     */
    public static final int TYPE_APK = 1; //安装包
    public static final int TYPE_COMPRESSED = 2; //压缩文档

    /**
     * Platform path separator, used for splitting by getFileNameFromUrl and getParentPath;
     * getFileNameFromPath and getFileExtension split on a literal '/' instead.
     */
    public static String SEPARATOR = File.separator;
    public static char SEPARATOR_CHAR = File.separatorChar;

    /**
     * 根据文件对象读取文件
     *
     * @param file :文件
     * @return :字节数据
     */
    public static byte[] readFileToBytes(File file){
        // Stays null when opening or reading throws, so a null result means the file could not be
        // read, while an empty file gives an empty array.
        byte[] bytes = null;

        int count = -1;
        byte[] buffer = new byte[1024];
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
            // read returns how many bytes it filled, so only the first count bytes of the buffer are
            // copied.
            while ((count = inputStream.read(buffer)) != -1){
                outputStream.write(buffer,0,count);
            }
            // The input stream is closed here and again in finally, which covers the case where
            // read throws; a second close of a FileInputStream does nothing, and toByteArray still
            // works after the ByteArrayOutputStream is closed.
            inputStream.close();
            outputStream.close();
            bytes = outputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bytes;
    }


	/**
     * 从url中获取有效文件名
     */
    public static String getFileNameFromUrl(String url) {
        if(TextUtils.isEmpty(url)) return "";

        int index = url.lastIndexOf('?');
        if (index > 0) {
            url = url.substring(0, index);
        }
        index = url.lastIndexOf(SEPARATOR_CHAR);
        if (index >= 0) {
            url = url.substring(index + 1);
        }
        return url;
    }

    public static String getFileNameNoExtension(String url) {
        String fileName = getFileNameFromUrl(url);
        int dotIndex = fileName.lastIndexOf('.');
        // dotIndex > 0 keeps a leading dot, so ".nomedia" stays ".nomedia" while "a.b.txt" becomes
        // "a.b".
        if (dotIndex > 0) {
            fileName = fileName.substring(0, dotIndex);
        }
        return fileName;
    }

    /**
     * 重命名文件
     * @return 不是文件或重命名失败时返回false
     */
    public static boolean renameFile(String filePath, String newFilePath) {
        boolean result = false;
        File file = new File(filePath);
        // renameTo is tried only for an existing regular file; a directory or missing path gives
        // false and newFilePath is never touched.
        if (file.isFile()) {
            File newFile = new File(newFilePath);
            result = file.renameTo(newFile);
        }
        return result;
    }

    public static String getParentPath(String uri){
        if(TextUtils.isEmpty(uri)) return "";

        // Only paths that begin with the separator are split: "/sdcard/a.txt" gives "/sdcard", and
        // a relative path such as "a/b" gives the separator itself.
        int charLocation = uri != null && uri.startsWith(SEPARATOR) ? uri.lastIndexOf(SEPARATOR_CHAR) : -1;
        return charLocation == -1?SEPARATOR:uri.substring(0, charLocation);
    }

    public static String getLastModifiedString(File file) {
        Calendar today = Calendar.getInstance();
        // File.lastModified returns 0 for a missing file, so such a file is formatted as the epoch
        // in the device's default time zone.
        long lastModified = file.lastModified();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        today.setTimeInMillis(lastModified);
        return df.format(today.getTime());
    }

    /**
     * 获取外部存储空间的剩余可用大小
     * @return 获取失败时返回-1
     */
    public static long getAvailableStorageSize(){
        long size;
        try {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // Free bytes are available blocks times block size, so 1000 blocks of 4096 bytes give
            // 4,096,000. Both values are long, so large volumes do not overflow int.
            size = availableBlocks * blockSize ;
        } catch (Exception e) {
            // Any failure reports a new exception and returns -1, which hasEnoughSpace treats as
            // not enough space.
            CrashReportHelper.reportCaughtException(new Exception("获取存储空间剩余大小异常"));
            size = -1;
        }

        return size;
    }

    /**
     * 获取文档类型
     * @return 未知类型返回-1
     */
    public static int getFileType(String filePath){
        int type = -1;
        // Suffixes are matched on the lowercased path, so "A.DOCX" is a document and "x.tar.gz" is
        // compressed through ".gz"; a null path throws.
        String state = filePath.toLowerCase();
        if(state.endsWith(".doc") || state.endsWith(".docx")
                || state.endsWith(".xls") || state.endsWith(".xlsx")
                || state.endsWith(".ppt") || state.endsWith(".pptx")){

            type = TYPE_DOCUMENT;

        }else if(state.endsWith(".apk")){
            type = TYPE_APK;
        }else if(state.endsWith(".zip") || state.endsWith(".rar") || state.endsWith(".tar") || state.endsWith(".gz")){
            type = TYPE_COMPRESSED;
        }
        return type;
    }

    /**
     * 判断sdcard是否存在
     */
    public static boolean isExternalStorageMounted(){
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * 去除掉文件的后缀名
     */
    public static String removeExtension(String filename){
        String nameWithoutExtension = filename;

        if(filename != null && filename.length() > 0){
            // Cuts at the last dot with no lower bound, so "a.b.txt" gives "a.b" and ".nomedia"
            // gives an empty string, unlike getFileNameNoExtension. Null or empty input is
            // returned as it is.
            int endPos = filename.lastIndexOf('.');
            if(endPos > -1 && endPos < filename.length()){
                nameWithoutExtension = filename.substring(0, endPos);
            }
        }
        return nameWithoutExtension;
    }

    /**
     * 确保目录存在，不存在时创建
     * @return 路径为目录或创建成功时返回true
     */
    public static boolean ensureDirectory(String dirPath){
        File file =  new File(dirPath);
        // An existing path counts only if it is a directory, so a regular file at dirPath gives
        // false; otherwise mkdirs creates it together with any missing parents.
        return file.exists() ? file.isDirectory() : file.mkdirs();
    }

    /**
     * 获得文件的扩展名
     */
    public static String getFileExtension(String uri) {
        String fileName;
        String extension = "";
        if (!TextUtils.isEmpty(uri)) {
            // The query is stripped as in getFileNameFromUrl, but the name is split on '/' and
            // only the part after the last dot is kept: "d/pkg.tar.gz?x=1" gives "gz", and a name
            // without a dot gives an empty string.
            int index = uri.lastIndexOf('?');
            if (index > 0) {
                uri = uri.substring(0, index);
            }
            index = uri.lastIndexOf('/');
            fileName = (index >= 0 ? uri.substring(index + 1) : uri);
            if (fileName.length() > 0) {
                index = fileName.lastIndexOf('.');
                extension = (index >= 0 ? fileName.substring(index + 1) : "");
            }
        }
        return extension;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExists(String filePath) { return new File(filePath).exists(); }

    /**
     * 根据文件路径删除文件
     */
    public static boolean deleteFileByPath(String filePath){
        if(TextUtils.isEmpty(filePath)) return false;

        return deleteFile(new File(filePath));
    }

    /**
     * 写文件--按行写入
     * @param outputPath 输出文件路径
     * @param inputList 文件路径列表，每行写入格式为 file '路径'
     * @return 输出文件的绝对路径，失败返回null
     */
    public static String writeConcatList(String outputPath, List<String> inputList){
        if(TextUtils.isEmpty(outputPath) || inputList == null || inputList.size() == 0)
            return null;

        File file;
        FileOutputStream fos = null;
        String path;
        try {
            file = new File(outputPath);
            // Missing parent directories are created first; if that fails, the method returns null
            // before anything is written.
            if (!file.getParentFile().exists()){
                if (!file.getParentFile().mkdirs())
                    return null;
            }
            if (!file.exists()){
                if (!file.createNewFile())
                    return null;
            }

            // A new FileOutputStream truncates an existing file, so the list replaces any earlier
            // content.
            fos = new FileOutputStream(file);
            StringBuilder sb = new StringBuilder();
            // Each entry becomes one line, so "/a/1.mp4" is written as file '/a/1.mp4' followed by
            // a newline.
            for (String item : inputList){
                sb.append("file")
                        .append(" ")
                        .append("'").append(item).append("'")
                        .append("\n");
            }
            // getBytes encodes with the platform default charset.
            byte[] bytes = sb.toString().getBytes();

            fos.write(bytes, 0, bytes.length);
            fos.flush();
            path = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            path = null;
        }finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return path;
    }


    /**
     * 获取文件夹对象（如果已经存在或新生成一个）
     * @param filePath :路径
     * @return :文件对象，创建失败返回null
     */
    public static synchronized File getOrCreateDirectory(String filePath){
        if(TextUtils.isEmpty(filePath)) return null;

        File fileFolder = new File(filePath);
        // An existing directory is returned as it is; otherwise mkdirs must succeed, so an
        // existing regular file at the path gives null. The method is synchronized on the class,
        // so concurrent callers cannot interleave their check and create steps.
        return fileFolder.isDirectory() || fileFolder.mkdirs() ? fileFolder : null;
    }

    /**
     * 删除文件路径
     * @param path :路径
     * @return :成功失败
     */
    public static boolean deletePath(String path){
        boolean success = false;

        File file = new File(path);
        // A missing path gives false at once; a regular file goes to deleteFileByPath and anything
        // else goes to deleteDirectory.
        if(!file.exists()) return false;

        if(file.isFile()){
            success = deleteFileByPath(path);
        }else{
            success = deleteDirectory(path);
        }
        
        return success;
    }

    /**
     * 删除文件夹及其下的所有文件
     * @param filePath :路径
     * @return : 成功失败
     */
    public static boolean deleteDirectory(String filePath){
        boolean flag = true;

        //如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        // listFiles returns null when the directory cannot be listed, and that counts as failure.
        File[] files = dirFile.listFiles();
        if (files == null) return false;
        // Children are deleted depth-first. The first failure stops the loop and leaves the
        // remaining entries in place, and the directory stays too, because File.delete removes
        // only empty directories.
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFileByPath(files[i].getAbsolutePath());
                if (!flag) break;
            }
            //删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        //删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是图片文件
     */
    public static boolean isImageFile(String filePath) {
        // Only .jpg, .jpeg and .png are accepted, matched without regard to case.
        String lowerCaseFilePath = filePath.toLowerCase();
        return lowerCaseFilePath.endsWith(".jpg") || lowerCaseFilePath.endsWith(".jpeg") || lowerCaseFilePath.endsWith(".png");
    }

    /**
     * 从文件地址获取文件名称
     */
    public static String getFileNameFromPath(String filePath){
        String fileName = "";
        if(TextUtils.isEmpty(filePath)) return fileName;

        // Splits on '/' only, so "dir/a.png" gives "a.png", and a path without '/' is returned
        // whole.
        int index = filePath.lastIndexOf("/");
        fileName = index >= 0 ? filePath.substring(index + 1) : filePath;

        return fileName;
    }

    /**
     * 获取文件后缀名
     */
    public static String getExtension(String fileName) {
        // Uses the last dot, so "a.tar.gz" gives "gz"; a name without a dot gives an empty string,
        // and a null name throws.
        int index = fileName.lastIndexOf('.');
        String ext = index != -1 ? fileName.substring(index + 1, fileName.length()) : "";
        return ext;
    }

    /**
     * 删除文件
     * @return 是否删除成功，file为null时返回true
     */
    public static boolean deleteFile(File file) {
        return file != null ? file.delete() : true;
    }

    /**
     * 比较剩余可用空间与指定大小
     * @param fileSize 指定的大小
     * @return 可用空间不小于fileSize时返回true，获取可用空间失败返回false
     */
    public static boolean hasEnoughSpace(long fileSize){
        long size = getAvailableStorageSize();
        if(size == -1) return false;
        // A required size equal to the free space still counts as enough.
        return size >= fileSize ?  true : false;
    }
}
