/*
 * Runs SQL against an Access database through a JDBC driver and reports each outcome as a
 * single-quoted JSON-style string. initData(String) must be called once to record the connection
 * URL. After that, every public query method opens a fresh connection, prepares and runs its
 * statement with 1-based bound values, and builds the reply with successJson or errorJson. Input
 * that fails a length check gives code 404, and any exception gives 500. selectCount and
 * selectPage check the table name against database metadata before putting it into SQL.
 */
package com.lorsavia.java.tool.jdbc;

import com.lorsavia.java.tool.JavaTol;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton whose conn, ps and rs fields are shared by every call on the instance; the public
 * operations are synchronized, so one runs at a time, opening its own connection via initData() and
 * releasing it in close().
 */
public class AccessTol {
    /**
     * Driver class loaded by initData(String), so that DriverManager can resolve the jdbc:Access
     * URL.
     */
    private final String DRIVER = "com.hxtt.sql.access.AccessDriver";
    private final String ACCPATH = "jdbc:Access:///";
    /**
     * Full connection URL, set by initData(String) and read by each later connection; it stays
     * null until then.
     */
    private String DBPATH;
    private Connection conn = null;
    private PreparedStatement ps = null;
    private ResultSet rs = null;

    private static AccessTol instance;

    private AccessTol() {}

    public static AccessTol init() {
        if (instance == null) {
            synchronized (AccessTol.class) {
                instance = new AccessTol();
            }
        }
        return instance;
    }


    public synchronized void initData(String dbPath) {
        DBPATH = ACCPATH + dbPath;
        try {
            Class.forName(DRIVER).newInstance();
            // Opens and at once closes a connection only to check the URL. Any failure is printed
            // and not thrown, so a bad path shows up later as 500 replies.
            DriverManager.getConnection(DBPATH, "", "").close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            // If this fails, the exception is printed and the next use of conn fails, which the
            // calling method's catch turns into a 500 reply.
            conn = DriverManager.getConnection(DBPATH, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized String insert(String sql, Object[] params) {
        initData();
        try {
            // An empty array gives 404 without running the statement; a null array throws inside
            // the try and gives 500.
            if (params.length > 0) {
                ps = conn.prepareStatement(sql);
                for (int i = 0; i < params.length; i++) {
                    ps.setObject(i + 1, params[i]);
                }
                ps.executeUpdate();
                return successJson(200, null, "插入成功");
            } else {
                return errorJson(404, "传入的数据有误");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return errorJson(500, "插入数据失败");
        } finally {
            close();
        }
    }

    public synchronized String insert(String sql, List<Object[]> params) {
        initData();
        try {
            if (params.size() > 0) {
                for (Object[] objs : params) {
                    // Null or empty rows are skipped, so a list holding only such rows still
                    // reports success.
                    if (objs == null || objs.length <= 0) {
                        continue;
                    }
                    // Each row gets its own prepared statement and executeUpdate, so rows are
                    // written one at a time in list order.
                    ps = conn.prepareStatement(sql);
                    for (int i = 0; i < objs.length; i++) {
                        ps.setObject(i + 1, objs[i]);
                    }
                    ps.executeUpdate();
                }
                return successJson(200, null, "插入成功");
            } else {
                return errorJson(404, "传入的数据有误");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return errorJson(500, "插入数据失败");
        } finally {
            close();
        }
    }

    public synchronized String update(String sql, Object[] params, Object[] whereObj) {
        initData();
        List<Object> data = new ArrayList<>();
        try {
            // Both arrays must be non-empty. Values are bound in params order and then in whereObj
            // order, so params {"Tom", 30} with whereObj {7} fill placeholders 1, 2 and 3. SET
            // placeholders must therefore come before WHERE ones in sql.
            if (params.length > 0 && whereObj.length > 0) {
                for (Object obj : params) {
                    data.add(obj);
                }
                for (Object obj : whereObj) {
                    data.add(obj);
                }
                ps = conn.prepareStatement(sql);
                for (int i = 0; i < data.size(); i++) {
                    ps.setObject(i + 1, data.get(i));
                }
                ps.executeUpdate();
                return successJson(200, null, "修改成功");
            } else {
                return errorJson(404, "传入的数据有误");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return errorJson(500, "修改数据失败");
        } finally {
            close();
        }
    }

    public synchronized String delete(String sql, Object[] whereObj) {
        initData();
        try {
            // A delete with no bound values is refused with 404, so a statement without
            // placeholders cannot run through here.
            if (whereObj.length > 0) {
                ps = conn.prepareStatement(sql);
                for (int i = 0; i < whereObj.length; i++) {
                    ps.setObject(i + 1, whereObj[i]);
                }
                ps.executeUpdate();
                return successJson(200, null, "删除成功");
            } else {
                return errorJson(404, "传入的数据有误");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return errorJson(500, "删除数据失败");
        } finally {
            close();
        }
    }

    public synchronized String select(String sql, String[] names, Object[] params) {
        initData();
        List<Map<String, Object>> datas = new ArrayList<>();
        try {
            // names lists the column labels to read. Each becomes a key of the row map, and an
            // empty names array gives 404.
            if (names.length > 0) {
                ps = conn.prepareStatement(sql);
                if (params != null && params.length > 0) {
                    for (int i = 0; i < params.length; i++) {
                        ps.setObject(i + 1, params[i]);
                    }
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    Map<String, Object> ds = new HashMap<>();
                    for (int i = 0; i < names.length; i++) {
                        ds.put(names[i], rs.getObject(names[i]));
                    }
                    datas.add(ds);
                }
                // The message is emitted only when no row matched; otherwise the rows are output
                // under 'object'.
                return successJson(200, datas, "没有查询到数据");
            } else {
                return errorJson(404, "传入的数据有误");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return errorJson(500, "查询数据失败");
        } finally {
            close();
        }
    }

    public synchronized String selectCount(String tabName) {
        initData();
        int count = 0;
        try {
            // tableName throws unless the name is a table in the database, which turns into a 500
            // reply.
            String sql = "SELECT COUNT(*) FROM " + tableName(tabName);
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                count = rs.getInt(1);
            }
            return successJson(200, count, "没有查询到数据");
        } catch (Exception e) {
            e.printStackTrace();
            return errorJson(500, "查询数据失败");
        } finally {
            close();
        }
    }

    public synchronized String selectPage(String tabName, int page) {
        initData();
        int count = 0;
        try {
            String sql = "SELECT COUNT(*) FROM " + tableName(tabName);
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                count = rs.getInt(1);
            }
            // Rounds the page count up: 25 rows with page 10 gives 25 % 10 = 5, so the result is
            // 25 / 10 + 1 = 3, while 20 rows give exactly 2. A page of 0 throws
            // ArithmeticException, which is answered with 500.
            count = count % page == 0 ? count / page : count / page + 1;
            return successJson(200, count, "没有查询到数据");
        } catch (Exception e) {
            e.printStackTrace();
            return errorJson(500, "查询数据失败");
        } finally {
            close();
        }
    }

    private String tableName(String tabName) throws SQLException {
        if (tabName != null) {
            // Scans every table in the metadata and compares names ignoring case, returning the
            // caller's spelling; the try-with-resources closes the metadata result set.
            try (ResultSet tables = conn.getMetaData().getTables(null, null, null, null)) {
                while (tables.next()) {
                    if (tabName.equalsIgnoreCase(tables.getString("TABLE_NAME"))) {
                        return tabName;
                    }
                }
            }
        }
        throw new SQLException("表不存在: " + tabName);
    }

    private String successJson(int code, List<Map<String, Object>> datas, String message) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("'code':").append(code).append(",");
        // Output uses single-quoted keys, so it is not strict JSON; non-empty values matching the int
        // or float pattern are left unquoted, others are quoted with ' and \ escaped, and null
        // values are omitted.
        if (datas != null && datas.size() > 0) {
            sb.append("'object':").append("[");
            for (Map<String, Object> map : datas) {
                sb.append("{");
                for (Object key : map.keySet()) {
                    Object val = map.get(key);
                    if (val != null) {
                        String text = String.valueOf(val);
                        // Values that look like unsigned integers or decimals are written bare, so
                        // 3 and 2.50 stay unquoted, while -3, 1.2345 and an empty string are
                        // quoted. Field order follows the HashMap's iteration, not the order of
                        // names.
                        if (!text.isEmpty() && JavaTol.Matcher.matchInt(text)) {
                            sb.append("'").append(key).append("':").append(val);
                        } else if (!text.isEmpty() && JavaTol.Matcher.matchFloat(text)) {
                            sb.append("'").append(key).append("':").append(val);
                        } else {
                            sb.append("'").append(key).append("':").append("'")
                                    .append(text.replace("\\", "\\\\").replace("'", "\\'")).append("'");
                        }
                        sb.append(",");
                    }
                }
                // Drops the trailing comma after the row's last field; a row of nulls has none.
                if (sb.charAt(sb.length() - 1) == ',') {
                    sb.deleteCharAt(sb.length() - 1);
                }
                sb.append("}").append(",");
            }
            // Removes the comma after the last row; datas is non-empty here, so one is always
            // present.
            sb.deleteCharAt(sb.length() - 1);
            sb.append("]");
        } else {
            sb.append("'msg':").append("'").append(message).append("'");
        }
        sb.append("}");
        return sb.toString();
    }

    public String successJson(int code, int count, String message) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("'code':").append(code).append(",");
        // Only a positive count is output, so a count of zero gives the message instead of a
        // 'count' field.
        if (count > 0) {
            sb.append("'count':").append(count);
        } else {
            sb.append("'msg':").append("'").append(message).append("'");
        }
        sb.append("}");
        return sb.toString();
    }

    private String errorJson(int code, String message) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("'code':").append(code).append(",");
        // The message is inserted without escaping; every caller here passes a fixed text.
        sb.append("'msg':").append("'").append(message).append("'");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Closes in reverse order of opening. The fields are not reset, so later calls may close an
     * already closed rs again, which JDBC treats as having no effect.
     */
    private void close() {
        try {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
