/*
 * Reads and updates single keys in one properties file, fixed when the instance is made. Each call
 * opens the file afresh, so changes by other writers are seen. A write loads every existing key
 * before rewriting the whole file.
 */
package com.lorsavia.java.tool.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 修改配置文件
 */
public class PropertiesUtils {
    private final File file;

    private PropertiesUtils(File file) {
        this.file = file;
    }

    /**
     * 每次返回新的实例
     *
     * @param filePath 文件路径
     * @param file     文件名
     */
    public static PropertiesUtils init(String filePath, String file) {
        return new PropertiesUtils(new File(filePath, file));
    }

    /**
     * 读取key的值，不存在返回null
     */
    public String readValue(String key) {
        // A missing or unreadable file is printed and reported as null, the same answer as for an
        // absent key.
        try (InputStream in = new FileInputStream(file)) {
            Properties props = new Properties();
            props.load(in);
            return props.getProperty(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 写入一个key，其他key保留；文件不存在时创建
     */
    public void writeProperties(String keyname, String keyvalue) {
        Properties props = new Properties();
        try {
            // Loading first keeps the other keys; without it the rewritten file would hold only
            // the new key.
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    props.load(in);
                }
            }
            props.setProperty(keyname, keyvalue);
            try (OutputStream out = new FileOutputStream(file)) {
                props.store(out, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
