/*
 * Performs file-system tasks through one lazily created shared instance: finding the working
 * directory, creating files, copying streams or files to a target path, checking existence and
 * deleting. Every copy method ends in save, which replaces any existing target and writes the
 * stream in 1024-byte chunks. The methods taking a source path open and close that stream
 * themselves, while those taking an InputStream leave closing it to the caller. Path and name
 * arguments are joined by plain string concatenation.
 */
package com.lorsavia.java.tool.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 操作文件
 */
public class FileTool {
    private static FileTool instance;

    /**
     * Builds the instance on the first call and returns the same one afterwards.
     */
    public static FileTool init() {
        if (instance == null) {
            synchronized (FileTool.class) {
                instance = new FileTool();
            }
        }
        return instance;
    }

    /**
     * 获取当前根目录文件夹路径
     */
    public String getRootFile() {
        // Reads the JVM's user.dir property, the directory the process was started from.
        return System.getProperty("user.dir");
    }

    /**
     * @param file     文件夹（目录）路径
     * @param fileName 文件全名
     */
    public boolean createFile(File file, String fileName) {
        if (!file.exists()) {
            file.mkdirs();
        }
        File f = new File(file, fileName);
        // Missing parent folders are created first. True is returned only when a new file was
        // made; an existing file or an IOException gives false.
        if (!f.exists()) {
            try {
                f.createNewFile();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 复制（用流的方式读写）
     * 保存文件路径
     */
    public boolean copyFile(InputStream is, String savePath) {
        return save(is, savePath);
    }

    /**
     * 保存文件路径和文件名
     */
    public boolean copyFile(InputStream is, String savePath, String saveName) {
        // The two parts are joined without a separator, so savePath must end with one, for example
        // "/tmp/" plus "a.txt".
        return save(is, savePath + saveName);
    }

    /**
     * 复制-- 文件路径
     * 复制-保存路径
     */
    public boolean copyFile(String readPath, String savePath) {
        InputStream is = null;
        try {
            is = new FileInputStream(readPath);
            return save(is, savePath);
        } catch (FileNotFoundException e) {
            // A missing source gives false without printing anything, unlike the four-argument
            // overload.
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制-- 文件路径
     * 复制-文件名
     * 复制-保存路径
     * 复制-保存文件名
     */
    public boolean copyFile(String readPath, String readName, String savePath, String saveName) {
        InputStream is = null;
        try {
            is = new FileInputStream(readPath + readName);
            return save(is, savePath + saveName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 保存流到文件
     */
    private boolean save(InputStream is, String savePath) {
        OutputStream out = null;
        try {
            File nameFile = new File(savePath);
            if (nameFile.exists()) {
                // An existing target is deleted first, so the new content replaces it completely.
                nameFile.delete();
            }
            out = new FileOutputStream(nameFile);
            byte[] bys = new byte[1024];
            // read returns -1 at end of stream, which ends the loop; each pass writes only the len
            // bytes just read.
            for (int len = is.read(bys); len > 0; len = is.read(bys)) {
                out.write(bys, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath 文件路径
     * @param fileName 文件名
     */
    public boolean isEmpty(String filePath, String fileName) {
        File file = new File(filePath + fileName);
        if (!file.exists()) {
            // Gives true when the path does not exist, so a file that is present but empty gives
            // false.
            return true;
        }
        return false;
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath 文件路径
     */
    public boolean isEmpty(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 删除文件
     *
     * @param deletePath 删除的路径
     * @param deleteName 删除的文件名
     */
    public void deleteFile(String deletePath, String deleteName) {
        File file = new File(deletePath + deleteName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 删除文件
     *
     * @param deletePath 删除的路径
     */
    public void deleteFile(String deletePath) {
        File file = new File(deletePath);
        if (file.exists()) {
            file.delete();
        }
    }
}
