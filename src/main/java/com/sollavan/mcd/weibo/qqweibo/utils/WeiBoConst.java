/*
 * Groups the names of the two result formats, json and xml, as string constants.
 */
package com.sollavan.mcd.weibo.qqweibo.utils;

public class WeiBoConst {
    public class ResultType {
        /**
         * 返回json格式
         */
        public static final String ResultType_Json = "json";
        /**
         * 返回xml格式
         */
        public static final String ResultType_Xml = "xml";
    }
}
