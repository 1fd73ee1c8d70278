/*
 * Two genders, with a static helper mapping MALE to m and any other value to f.
 */
package com.sollavan.mcd.weibo.sinaweibo.sinaapi;

/**
 * 性别
 */

public enum Gender {
    MALE,
    FEMALE;

    public static String valueOf(Gender gender) {
        if (gender.ordinal() == MALE.ordinal()) {
            // 男
            return "m";
        }
        // 女
        return "f";
    }
}
