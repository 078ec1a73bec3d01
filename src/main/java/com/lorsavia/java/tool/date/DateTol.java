/*
 * Formats the current moment, in the default time zone and locale, as a date, date-time or time
 * string; one private helper does the work, and callers reach it through a shared, eagerly created
 * instance.
 */
package com.lorsavia.java.tool.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 初始化日期（本地时间）
 */
public class DateTol {
    private static DateTol instance = new DateTol();

    public static DateTol build() {
        return instance;
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public String initDate() {
        return format("yyyy-MM-dd");
    }

    /**
     * 当前日期时间 yyyy-MM-dd HH:mm:ss
     */
    public String initDateTime() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 当前时间 HH:mm:ss
     */
    public String initTime() {
        return format("HH:mm:ss");
    }

    /**
     * Each call builds its own SimpleDateFormat, so concurrent callers never share formatter
     * state.
     */
    private String format(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
