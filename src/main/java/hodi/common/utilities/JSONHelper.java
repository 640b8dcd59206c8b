/*
 * Serializes any object to a JSON string using fastjson's default settings.
 */
package hodi.common.utilities;

import com.alibaba.fastjson.JSON;

/**
 * JSON序列化
 */
public class JSONHelper {

    public static String toJSON(Object o) {
        return JSON.toJSONString(o);
    }
}
