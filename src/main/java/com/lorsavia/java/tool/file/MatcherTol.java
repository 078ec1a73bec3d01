package com.lorsavia.java.tool.file;

import java.util.regex.Pattern;

public class MatcherTol {
    private static MatcherTol instance = new MatcherTol();

    public static MatcherTol build() {
        return instance;
    }

    /**
     * 判断是否是整数
     *
     * @return true：是整数
     */
    public boolean matchInt(String value) {
        // No sign is accepted, so "-1" is false; the empty string matches.
        return Pattern.compile("^[0-9]*$").matcher(value).find();
    }

    /**
     * 判断是否是小数
     *
     * @param value 数值
     * @return true:是小数
     */
    public boolean matchFloat(String value) {
        // A point followed by 1 to 3 digits, so "12.5" matches, but "12a5" and "1.2345" do not.
        return Pattern.compile("^[0-9]*+(\\.[0-9]{1,3})?$").matcher(value).find();
    }
}
