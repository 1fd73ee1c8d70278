/*
 * Trend value built from a JSON object, with a required name, an optional query and value equality
 * over both.
 */
package com.sollavan.mcd.weibo.sinaweibo.sinaapi;

import com.sollavan.mcd.weibo.sinaweibo.sinaapi.org.json.JSONException;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.org.json.JSONObject;

import java.io.Serializable;

/**
 * 趋势类
 */

public class Trend implements Serializable {
    private static final long serialVersionUID = 1925956704460743946L;

    private String name;
    private String query = null;

    /**
     * getString throws if name is missing; query stays null when the key is absent or holds JSON
     * null.
     */
    public Trend(JSONObject json) throws JSONException {
        name = json.getString("name");
        if (!json.isNull("query")) {
            query = json.getString("query");
        }
    }

    public String getName() {
        return name;
    }

    public String getQuery() {

        return query;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Trend)) return false;

        Trend trend = (Trend) o;

        // name is assumed non-null, while query compares null-safely, so two trends with equal
        // names and null queries are equal.
        if (!name.equals(trend.name)) return false;
        if (query != null ? !query.equals(trend.query) : trend.query != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // Matches equals: a null query adds 0, so the hash is then 31 times the name's hash.
        result = 31 * result + (query != null ? query.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Trend{" + "name='" + name + '\'' + ", query='" + query + '\''
                + '}';
    }
}
