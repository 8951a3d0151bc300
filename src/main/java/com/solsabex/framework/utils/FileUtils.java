/*
 * Static helpers for directories, sized files, stream copying, whole-stream and whole-file reads,
 * recursive emptying of a directory, and JPEG output of a bitmap. copyStream is the shared loop
 * behind the copy and read helpers; it never closes either stream, so each caller closes what it
 * opened.
 */
package com.solsabex.framework.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class FileUtils {

    public static File ensureDirectory(File parent, String path) {
        File file = new File(parent, path);
        if (!file.exists() || !file.isDirectory()) {
            // The mkdirs result is not checked, so the returned File may still not be a directory.
            file.mkdirs();
        }
        return file;
    }

    /**
     * 创建给定长度的文件
     */
    public static boolean createFileWithSize(String path, long length)
            throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        // Extends or truncates the file to length; the method returns true or throws.
        raf.setLength(length);
        raf.close();
        return true;
    }

    /**
     * 将字节流拷贝到另一个字节流中
     *
     * @param from 输入流
     * @param to   输出流
     */
    public static void copyStream(InputStream from, OutputStream to)
            throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            // A read may return fewer than 1024 bytes, so only bytesRead are written; -1 marks the
            // end.
            int bytesRead = from.read(buffer, 0, buffer.length);
            if (bytesRead == -1) {
                break;
            }
            to.write(buffer, 0, bytesRead);
        }
    }

    /**
     * 将字节流拷贝复制到文件中
     *
     * @param from 输入流
     * @param to   输出文件
     */
    public static void copyStreamToFile(InputStream from, File to)
            throws IOException {
        OutputStream out = null;
        try {
            // An existing file is truncated; the input stream is left open.
            out = new FileOutputStream(to);
            copyStream(from, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    public static byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            copyStream(is, out);
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so toByteArray after it still returns
            // the data.
            out.close();
        }
        return out.toByteArray();
    }

    public static byte[] readFile(File file) throws IOException {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bais = new ByteArrayOutputStream();
            copyStream(in, bais);
            // Holds the whole file in memory; a close failure is printed, not thrown.
            return bais.toByteArray();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除目录下的所有文件和子目录，保留目录本身
     */
    public static void deleteDirChildren(String path) {
        File[] children = new File(path).listFiles();
        // Null when path is missing or not a directory, so nothing is deleted.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Subdirectories are emptied first because File.delete removes only empty
                // directories; delete results are ignored.
                deleteDirChildren(child.getAbsolutePath());
            }
            child.delete();
        }
    }

    /**
     * 以 JPEG 格式保存图片
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, File file) {
        OutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            // Quality 100 is the maximum; the result is compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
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

}
