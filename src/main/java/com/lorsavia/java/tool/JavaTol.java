/*
 * Static facade that groups helper calls by area: dates, number patterns, an Access database,
 * hashing, compression and ciphers, properties files, and file-system work. Each nested method
 * forwards its arguments to a helper obtained through that helper's build() or init() method and
 * returns its result. The map overload of Properties.writeProperties is the only one that adds a
 * loop. No state is kept here. For the database group, Access.initData must run before the other
 * Access calls, because it stores the database path they connect to.
 */
package com.lorsavia.java.tool;

import com.lorsavia.java.tool.date.DateTol;
import com.lorsavia.java.tool.file.FileTool;
import com.lorsavia.java.tool.file.MatcherTol;
import com.lorsavia.java.tool.file.PassUtils;
import com.lorsavia.java.tool.file.PropertiesUtils;
import com.lorsavia.java.tool.jdbc.AccessTol;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class JavaTol {
    // 初始化日期
    public static class Date {
        public static String initDate() {
            return DateTol.build().initDate();
        }

        public static String initDateTime() {
            return DateTol.build().initDateTime();
        }

        public static String initTime() {
            return DateTol.build().initTime();
        }
    }

    // 表达式
    public static class Matcher {
        /**
         * Delegates to the pattern ^[0-9]*$, so "42" and the empty string give true, while "-5"
         * and "4.2" give false.
         */
        public static boolean matchInt(String value) {
            return MatcherTol.build().matchInt(value);
        }

        /**
         * Accepts unsigned digits with an optional point and one to three decimals, so "7", ".25"
         * and "" all give true.
         */
        public static boolean matchFloat(String value) {
            return MatcherTol.build().matchFloat(value);
        }
    }

    // access 数据库操作
    public static class Access {
        /**
         * Any failure while loading the driver or testing the path is printed, not thrown, so the
         * caller gets no signal here.
         */
        public static void initData(String dbPath) {
            AccessTol.init().initData(dbPath);
        }

        /**
         * Every Access method returns the single-quoted JSON-style text built by AccessTol, with
         * code 200 on success and 404 or 500 otherwise.
         */
        public static String insert(String sql, Object[] params) {
            return AccessTol.init().insert(sql, params);
        }

        public static String insert(String sql, List<Object[]> params) {
            return AccessTol.init().insert(sql, params);
        }

        public static String update(String sql, Object[] params, Object[] whereObj) {
            return AccessTol.init().update(sql, params, whereObj);
        }

        public static String delete(String sql, Object[] whereObj) {
            return AccessTol.init().delete(sql, whereObj);
        }

        /**
         * names are the column labels read from each row and become the keys of the returned
         * objects; params may be null.
         */
        public static String select(String sql, String[] names, Object[] params) {
            return AccessTol.init().select(sql, names, params);
        }

        public static String selectCount(String tabName) {
            return AccessTol.init().selectCount(tabName);
        }

        /**
         * Returns the number of pages of size page needed for the table's rows; for example, 25
         * rows with page 10 gives 3.
         */
        public static String selectPage(String tabName, int page) {
            return AccessTol.init().selectPage(tabName, page);
        }
    }

    // 加解密
    public static class PASS {
        public static String md5Encode(String passWord, MD5 passType) {
            return PassUtils.init().md5Encode(passWord, passType);
        }

        public static byte[] gZipEncode(String str) {
            return PassUtils.init().gZipEncode(str);
        }

        public static String gZipDecode(byte[] compressed) {
            return PassUtils.init().gZipDecode(compressed);
        }

        public static byte[] desEncode(byte[] datasource, String password) {
            return PassUtils.init().desEncode(datasource, password);
        }

        public static byte[] desDecode(byte[] src, String password) {
            return PassUtils.init().desDecode(src, password);
        }

        public static String shaEncode(String password) {
            return PassUtils.init().shaEncode(password);
        }

        public static String gdbEncrypt(String str, String password) {
            return PassUtils.init().gdbEncrypt(str, password);
        }

        public static String gdbDecrypt(String str, String password) {
            return PassUtils.init().gdbDecrypt(str, password);
        }
    }

    // 修改配置文件
    public static class Properties {
        /**
         * filePath and file are passed to PropertiesUtils.init on every call, so each read or
         * write names its target file anew.
         */
        public static String readValue(String filePath, String file, String key) {
            return PropertiesUtils.init(filePath, file).readValue(key);
        }

        public static void writeProperties(String filePath, String file, String keyname, String keyvalue) {
            PropertiesUtils.init(filePath, file).writeProperties(keyname, keyvalue);
        }

        // 修改多个
        public static void writeProperties(String filePath, String file, Map<String, String> params) {
            // PropertiesUtils.init is called once per entry, and each key is written by its own
            // writeProperties call. An empty map writes nothing, and entries follow the map's
            // iteration order.
            for (String key : params.keySet()) {
                PropertiesUtils.init(filePath, file).writeProperties(key, params.get(key));
            }
        }
    }

    // md5加密方式
    public enum MD5 {
        /**
         * Chooses the variant passed unchanged to PASS.md5Encode.
         */
        LONG, SHORT
    }

    // 操作文件
    public static class File {
        public static String getRootFile() {
            return FileTool.init().getRootFile();
        }

        public static boolean createFile(java.io.File file, String fileName) {
            return FileTool.init().createFile(file, fileName);
        }

        public static boolean copyFile(InputStream is, String savePath) {
            return FileTool.init().copyFile(is, savePath);
        }

        public static boolean copyFile(InputStream is, String savePath, String saveName) {
            return FileTool.init().copyFile(is, savePath, saveName);
        }

        public static boolean copyFile(String readPath, String savePath) {
            return FileTool.init().copyFile(readPath, savePath);
        }

        public static boolean copyFile(String readPath, String readName, String savePath, String saveName) {
            return FileTool.init().copyFile(readPath, readName, savePath, saveName);
        }

        public static boolean isEmpty(String filePath, String fileName) {
            return FileTool.init().isEmpty(filePath, fileName);
        }

        public static boolean isEmpty(String filePath) {
            return FileTool.init().isEmpty(filePath);
        }

        public static void deleteFile(String deletePath, String deleteName) {
            FileTool.init().deleteFile(deletePath, deleteName);
        }

        public static void deleteFile(String deletePath) {
            FileTool.init().deleteFile(deletePath);
        }
    }
}
