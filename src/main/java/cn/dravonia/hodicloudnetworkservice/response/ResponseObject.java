/*
 * Stores the reply's List array and converts it on request: without a ListType getList() returns
 * that array itself, with one it loads the named datas class and re-parses the array through
 * fastjson.
 */
package cn.dravonia.hodicloudnetworkservice.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;

import java.util.List;

/**
 * 带列表的回复。"List" 是数据行; "ListType" 是行的类名(datas 包内的简单类名, 如 "UnitData"),
 * 不带参数的 getList() 据此返回该类的实例。没有 "List" 时列表为空。
 */
public class ResponseObject extends ResponseBase {

    private static final String DATAS_PACKAGE = "cn.dravonia.hodicloudnetworkservice.datas.";

    private JSONArray list = new JSONArray();
    private String listType;

    public void setList(JSONArray list) {
        this.list = list == null ? new JSONArray() : list;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    /**
     * 有 ListType 时是该 datas 类的实例, 否则是原样的 JSONObject。
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getList() {
        if (listType == null) {
            return (List<T>) (List<?>) list;
        }
        try {
            return (List<T>) getList(Class.forName(DATAS_PACKAGE + listType));
        } catch (ClassNotFoundException e) {
            // An unknown name becomes an unchecked JSONException carrying the cause, so it
            // propagates like a fastjson parse error rather than as a checked exception.
            throw new JSONException("unknown ListType " + listType, e);
        }
    }

    public <T> List<T> getList(Class<T> clazz) {
        // Goes through a JSON string on each call, so every call returns fresh objects that do not
        // change the stored array.
        return JSON.parseArray(list.toJSONString(), clazz);
    }

    /**
     * "List" 数组的 JSON 文本。
     */
    public String getListJson() {
        return list.toJSONString();
    }
}
