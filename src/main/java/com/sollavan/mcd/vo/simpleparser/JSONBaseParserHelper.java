/*
 * Fills value objects from JSON streams using Gson plus reflection. parseJson2List reads the root
 * object's item array as plain maps and copies matching keys into the int, Integer and String
 * fields that getAllFields gathers. parseJson2Vo lets Gson bind the whole stream to one class.
 * Neither method closes the stream.
 */
package com.sollavan.mcd.vo.simpleparser;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.sollavan.mcd.vo.base.TempIdentifier;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class JSONBaseParserHelper {
    /**
     * Returns null when the root has no item key; otherwise returns one new clazz instance per
     * element that could be built. Fields with no key or a null value keep their constructor
     * defaults.
     */
    protected List<? extends TempIdentifier> parseJson2List(InputStream in, Class<? extends TempIdentifier> clazz) {
        Gson gson = new Gson();
        InputStreamReader inReader = new InputStreamReader(in);


        // A raw List lets Gson choose element types: objects become maps, strings stay strings and
        // numbers become Double, which the branches below rely on.
        Type type = new TypeToken<List>() {
        }.getType();
        /**将所有的属性存到fields中，性能不高**/
        ArrayList<Field> fields = getAllFields(clazz);

        JsonReader jsonReader = new JsonReader(inReader);
        // A non-object root or malformed JSON throws to the caller, since this is outside any
        // catch.
        JsonObject jsonObject = (JsonObject) new JsonParser().parse(jsonReader);
        JsonArray jsonArray = (JsonArray) jsonObject.get("item");


        // A missing item key gives a null element here, and Gson returns null for it.
        List<LinkedHashMap<String, String>> items = gson.fromJson(jsonArray, type);
        List returnItems;

        if (items == null) {//没有item时返回null
            returnItems = null;
        } else {
            returnItems = new ArrayList<TempIdentifier>();

            for (LinkedHashMap<String, String> item : items) {
                try {
                    // If construction or any field set fails, the catch below prints it and the
                    // whole element is left out.
                    TempIdentifier t = clazz.newInstance();

                    for (Field f : fields) {
                        if (item.get(f.getName()) != null) {
                            f.setAccessible(true);

                            if (f.getType() == Integer.class || f.getType() == int.class) {
                                int value = 0;//String可能为空或者null
                                // Going through double accepts 12 and 12.0 alike and truncates
                                // toward zero, so 7.9 stores 7; unparsable text stores 0.
                                try {
                                    // 有些Integer的字段在JSON中会返回浮点型，小数位全部为0，所以先通过Double转换，再转回int
                                    value = Double.valueOf(Double.parseDouble(String.valueOf(item.get(f.getName())))).intValue();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                f.set(t, value);
                            } else if (f.getType() == String.class) {//其他类型不赋值
                                Object value = item.get(f.getName());
                                // A number comes as a double: 12.0 gives "12", 1.5 gives "1.5"
                                if (value instanceof Double && (Double) value % 1 == 0) {
                                    value = ((Double) value).longValue();
                                }
                                f.set(t, String.valueOf(value));
                            }
                        }
                    }
                    returnItems.add(t);
                } catch (Exception e) {//instance error
                    e.printStackTrace();
                }
            }
        }
        return returnItems;
    }


    /**
     * only one object
     */
    protected TempIdentifier parseJson2Vo(InputStream in, Class<? extends TempIdentifier> clazz) {
        Gson gson = new Gson();
        InputStreamReader inReader = new InputStreamReader(in);

        TempIdentifier identifier;

        // Any Gson failure yields null instead of an exception.
        try {
            identifier = gson.fromJson(inReader, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            identifier = null;
        }

        return identifier;
    }

    /**
     * 返回tagClass及其父类（直到TempIdentifier）声明的所有非静态属性
     */
    protected ArrayList<Field> getAllFields(Class<? extends TempIdentifier> tagClass) {
        ArrayList<Field> allFields = new ArrayList<Field>();
        // Walks up from tagClass, subclass fields first, and stops before TempIdentifier or
        // Object, so TempIdentifier's own fields are never included.
        for (Class<?> tempClazz = tagClass; tempClazz != null && tempClazz != TempIdentifier.class && tempClazz != Object.class; tempClazz = tempClazz.getSuperclass()) {
            Field[] classFields = tempClazz.getDeclaredFields();
            for (Field f : classFields) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m)) {//静态属性过滤掉
                    allFields.add(f);
                }
            }
        }
        return allFields;
    }


}
