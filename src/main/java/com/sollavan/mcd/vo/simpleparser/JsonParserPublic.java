/*
 * Gson-based parsers for the dynamic-package JSON strings, each building its own Gson and
 * JsonParser per call. They differ in where the data sits: the whole root object, the root's item
 * array, a bare root array, or a group array whose entries each hold their own item array. Every
 * method catches all exceptions, prints them and returns what it had at that point, so callers
 * must check for null or partial lists.
 */
package com.sollavan.mcd.vo.simpleparser;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sollavan.mcd.vo.base.BaseDynReturnVo;
import com.sollavan.mcd.vo.dynreturn.DynGroupCatalogReturnChildVo;
import com.sollavan.mcd.vo.dynreturn.DynGroupCatalogReturnVo;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 动态包信息的json解析算法
 */

public class JsonParserPublic {

    /**
     * 将整个json字符串解析为指定类型的对象
     *
     * @param jsonStr 要解析的json字符串
     * @return 解析出的对象，失败时为null
     */
    public BaseDynReturnVo parseJson2Vo(String jsonStr,
                                        Class<? extends BaseDynReturnVo> clazz) {
        BaseDynReturnVo vo = null;
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // The cast requires a JSON object at the root; an array or primitive root fails here
            // and the method returns null.
            JsonObject jsonObject = (JsonObject) parser.parse(jsonStr);
            vo = gson.fromJson(jsonObject, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("json解析失败" + e.getMessage());
        }
        return vo;
    }

    /**
     * 解析json中的item数组
     */
    public ArrayList<? extends BaseDynReturnVo> parseJson2ChildList(
            String jsonStr, Type type) {
        ArrayList<? extends BaseDynReturnVo> arrvo = null;
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = (JsonObject) parser.parse(jsonStr);
            // Type must describe a list, for example a TypeToken of an ArrayList of the element
            // class. A missing item key yields a null array and thus a null result.
            JsonArray jsonArray = (JsonArray) jsonObject.get("item");
            arrvo = gson.fromJson(jsonArray, type);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("json解析失败");
        }
        return arrvo;

    }

    /**
     * 直接解析成数组，不取item
     */
    public ArrayList<? extends BaseDynReturnVo> parseJson2ListNoItem(
            String jsonStr, Type type) {
        ArrayList<? extends BaseDynReturnVo> arrvo = null;
        try {
            Gson gson = new Gson();
            // Unlike the item variants, the whole string must itself be the array.
            arrvo = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("json解析失败");
        }
        return arrvo;
    }

    /**
     * 解析json中的item数组<br>
     * 只有第一个对象中包含总的数量(即count值)，其他对象对应的count为空<br>
     *
     * @param jsonStr 要解析的json字符串
     * @return 存入{@link ArrayList}的解析结果
     */

    public ArrayList<? extends BaseDynReturnVo> parseJson2List(String jsonStr,
                                                               Type type) {

        ArrayList<? extends BaseDynReturnVo> arrvo = null;
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = (JsonObject) parser.parse(jsonStr);
            JsonElement count = jsonObject.get("count");
            JsonArray jsonArray = (JsonArray) jsonObject.get("item");
            arrvo = gson.fromJson(jsonArray, type);
            // A missing count throws below after arrvo is already set, so the list comes back
            // without a count. A missing item array leaves arrvo null, and the result is null.
            if (arrvo.size() >= 1) {
                // The count is stored only on the first element, as its JSON text: numeric 25
                // becomes 25, while a JSON string keeps its surrounding quotes.
                arrvo.get(0).setCount(count.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("json解析失败");
        }
        return arrvo;
    }

    /**
     * 解析group数组，以及每个group中的item数组
     */
    public ArrayList<DynGroupCatalogReturnVo> parseGroupCatalogJson2List(
            String jsonStr) {
        // Starts non-null, so a failure returns an empty or partly filled list, never null.
        ArrayList<DynGroupCatalogReturnVo> arrvo = new ArrayList<DynGroupCatalogReturnVo>();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = (JsonObject) parser.parse(jsonStr);
            JsonArray jsonArray = (JsonArray) jsonObject.get("group");
            for (int i = 0; i < jsonArray.size(); i++) {
                Type type = new TypeToken<DynGroupCatalogReturnVo>() {
                }.getType();
                // Gson binds the group's own fields; its item array is then read separately below
                // and attached with setChildVoList.
                DynGroupCatalogReturnVo vo = gson.fromJson(jsonArray.get(i),
                        type);
                JsonObject json = (JsonObject) jsonArray.get(i);
                // Every group needs an item array. A group without one throws and ends the loop,
                // so it and every later group are dropped.
                JsonArray array = (JsonArray) json.get("item");
                ArrayList<DynGroupCatalogReturnChildVo> childVolist =
                        new ArrayList<DynGroupCatalogReturnChildVo>();
                for (int j = 0; j < array.size(); j++) {
                    Type type1 =
                            new TypeToken<DynGroupCatalogReturnChildVo>() {
                            }.getType();
                    DynGroupCatalogReturnChildVo childVo = gson.fromJson(
                            array.get(j), type1);
                    childVolist.add(childVo);
                }
                vo.setChildVoList(childVolist);
                arrvo.add(vo);
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("json解析失败" + e.getMessage());
        }
        return arrvo;
    }
}
