/*
 * Gson-based helpers that turn JSON text into beans: parseObject maps one object, and parseList
 * splits a JSON array with org.json and maps each element through parseObject.
 */
package com.talvevo.baoduo.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Json2Bean
{
    /**
     * 将Json转换成List集合
     */
    public static <T> List<T> parseList(String json, Class<T> cls)
    {
        List<T> list = new ArrayList<T>();
        try
        {
            // Text that org.json cannot read as an array gives an empty list instead of an
            // exception.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++)
            {
                // Each element is turned back into JSON text so Gson can map it on its own.
                list.add(parseObject(array.get(i).toString(), cls));
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 将Json转换成Bean对象
     */
    public static <T> T parseObject(String s, Class<T> cls)
    {
        return new Gson().fromJson(s, cls);
    }
}
