package com.lorsavia.java.tool;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Example: makes a small Access database, writes and reads it through JavaTol.Access, and shows a
 * few other parts of JavaTol. The Access driver here is the stand-in in stubs/.
 */
public class AccessExample {
    static final String CREATE = "CREATE TABLE item (id INTEGER, price DOUBLE, name VARCHAR(50))";
    static final String INSERT = "INSERT INTO item (id, price, name) VALUES (?, ?, ?)";

    public static void main(String[] args) throws Exception {
        // The timestamp in the name gives each run its own file, so repeated runs never reuse an
        // existing database.
        File db = new File(System.getProperty("java.io.tmpdir"), "example-" + System.currentTimeMillis() + ".accdb");
        createDatabase(db);
        JavaTol.Access.initData(db.getPath());
        System.out.println(JavaTol.Access.insert(INSERT, new Object[]{1, 2.5, "pen"}));
        System.out.println(JavaTol.Access.insert(INSERT, new Object[]{2, 0.75, "ink"}));
        System.out.println(JavaTol.Access.select("SELECT id, price, name FROM item",
                new String[]{"id", "price", "name"}, null));
        System.out.println(JavaTol.Access.selectCount("item"));
        System.out.println(JavaTol.Date.initDateTime());
        System.out.println(JavaTol.PASS.md5Encode("abc", JavaTol.MD5.LONG));
        System.out.println(JavaTol.Matcher.matchFloat("12.5"));
        // The file is deleted only when every step above succeeds. An exception leaves it in the
        // temp directory.
        db.delete();
    }

    /**
     * Makes a new Access 2010 file with the item table, as a caller does before initData.
     */
    static void createDatabase(File db) throws SQLException {
        // newdatabaseversion makes UCanAccess create the file as Access 2010 if it does not exist.
        // AccessTest also relies on this.
        try (Connection conn = DriverManager.getConnection("jdbc:ucanaccess://" + db.getPath() + ";newdatabaseversion=V2010");
             Statement st = conn.createStatement()) {
            st.execute(CREATE);
        }
    }
}
