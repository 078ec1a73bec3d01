/*
 * Stand-in for the commercial Access JDBC driver that AccessTol loads, which no registry serves.
 * It is compiled into the tests and the example only, never into the library's jar; a real
 * deployment puts the vendor's driver jar on the classpath instead. It accepts the URLs that
 * AccessTol builds, jdbc:Access:///<file>, and hands each on to UCanAccess.
 */
package com.hxtt.sql.access;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class AccessDriver implements Driver {
    private static final String PREFIX = "jdbc:Access:///";

    static {
        try {
            DriverManager.registerDriver(new AccessDriver());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The user and password are not handed on: UCanAccess refuses the empty user AccessTol passes.
     */
    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        return DriverManager.getConnection("jdbc:ucanaccess://" + url.substring(PREFIX.length()));
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
