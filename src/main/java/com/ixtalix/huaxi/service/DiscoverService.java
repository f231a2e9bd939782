/*
 * Wraps the discover-section endpoints. Each public method builds RequestParams, posts them
 * through RequestManager and, in an anonymous RequestListener, parses the JSON reply into models,
 * maps or lists before calling onSuccess or onError. Two reply envelopes occur. The hxjk endpoints
 * answer with an integer code, where 0 means success, plus data or msg. The healthy endpoints
 * answer with a boolean success plus result, which holds rows on success and the error text
 * otherwise. Methods that take an OnResultListener report to that argument; the others report to
 * the field set by setResultListener, so that field must be set before they are called.
 */
package com.ixtalix.huaxi.service;

import com.android.volley.VolleyError;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.utils.JSONUtils;
import com.ixtalix.huaxi.commontools.volley.HandleVolleyError;
import com.ixtalix.huaxi.commontools.volley.RequestListener;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.commontools.volley.RequestParams;
import com.ixtalix.huaxi.model.MNews;
import com.ixtalix.huaxi.model.MNews2;
import com.ixtalix.huaxi.model.MSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoverService {
    /**
     * Used by searchKnowledge, getMedicalType, getAskAnswer, getAllHealthLife, getAllKnowledge and
     * postRowMaps. Their callbacks read this field when the reply arrives, not when the request is
     * made, so replacing it while a request is in flight sends that reply to the new listener.
     */
    private OnResultListener listener;

    /**
     * Only affects the field: a method with its own listener parameter never sees it, because the
     * parameter shadows the field inside that method and its anonymous callback.
     */
    public void setResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    // 获取科普信息列表
    public void getNewsList(final OnResultListener listener) {
        // No parameters are sent, so the server applies its defaults. The same endpoint also
        // serves getAllNews, which adds typeId, and getCommendNews, each reading a different part
        // of the reply.
        RequestParams params = new RequestParams();
        String url = "https://health-api.example/hxjk/health/getNewsList";
        RequestManager.post(url, "news", params, new RequestListener() {

            @Override
            public void requestSuccess(String result) {
                // Parsing failures that escape the per-item handling, such as a missing code, a
                // missing data object or a non-object array element, land in the outer catch. They
                // are reported as the fixed parse-error message, so onSuccess is not reached for
                // that reply.
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.getInt("code");
                    // A code of 0 means success. Any other value reports the server's msg text,
                    // and a reply lacking msg throws and falls to the parse-error report instead.
                    if (code == 0) {
                        JSONObject data = response.getJSONObject("data");
                        // Keys are added only when present and non-null in data, so the map can
                        // hold newsType, newsList, both or neither. Readers must check for each
                        // key before casting its value.
                        Map<String, Object> newsMap = new HashMap<String, Object>();
                        // 主题
                        if (!data.isNull("newsType")) {
                            JSONArray array = data.getJSONArray("newsType");
                            List<MSubject> subjects = new ArrayList<MSubject>();
                            for (int i = 0; i < array.length(); i++) {
                                // getJSONObject sits outside the inner try, so an element that is
                                // not a JSON object aborts the whole parse rather than being
                                // skipped.
                                JSONObject jsonObject = array.getJSONObject(i);
                                // A per-item try means an element that JSONUtils cannot convert is
                                // logged and skipped, shortening the list instead of failing the
                                // reply. For example, three entries with the second one failing
                                // give a two-element list.
                                try {
                                    MSubject subject = (MSubject) JSONUtils
                                            .toObject(jsonObject, MSubject.class);
                                    subjects.add(subject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Stored as List<MSubject> in an untyped map, so the reader casts it
                            // back.
                            newsMap.put("newsType", subjects);
                        }
                        // 新闻列表
                        if (!data.isNull("newsList")) {
                            JSONArray array2 = data.getJSONArray("newsList");
                            List<MNews2> newsList = new ArrayList<MNews2>();
                            for (int i = 0; i < array2.length(); i++) {
                                JSONObject jsonObject = array2.getJSONObject(i);
                                try {
                                    MNews2 newsBean = (MNews2) JSONUtils.toObject(
                                            jsonObject, MNews2.class);
                                    newsList.add(newsBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            newsMap.put("newsList", newsList);
                        }
                        // Called with the map even when neither key was present, in which case the
                        // map is empty.
                        listener.onSuccess(newsMap);
                    } else {
                        listener.onError(response.getString("msg"));
                    }
                } catch (Exception e) {
                    listener.onError("解析出错");
                }
            }

            @Override
            public void requestError(VolleyError e) {
                // Transport failures are turned into a message by HandleVolleyError; every request
                // in this class reports them the same way.
                listener.onError(HandleVolleyError.handlerError(e));
            }
        });
    }

    /**
     * Hits the same endpoint as getNewsList with a typeId filter, but reads only newsList; any
     * other sections in the reply are ignored.
     */
    public void getAllNews(String typeId, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("typeId", typeId);
        String url = "https://health-api.example/hxjk/health/getNewsList";
        RequestManager.post(url, "getAllNews", params, new RequestListener() {

            @Override
            public void requestSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONObject data = response.getJSONObject("data");
                        Map<String, Object> newsMap = new HashMap<String, Object>();
                        // 新闻列表
                        if (!data.isNull("newsList")) {
                            JSONArray array2 = data.getJSONArray("newsList");
                            List<MNews2> newsList = new ArrayList<MNews2>();
                            for (int i = 0; i < array2.length(); i++) {
                                JSONObject jsonObject = array2.getJSONObject(i);
                                // As in getNewsList, an unconvertible item is logged and dropped
                                // while the rest are kept.
                                try {
                                    MNews2 newsBean = (MNews2) JSONUtils.toObject(
                                            jsonObject, MNews2.class);
                                    newsList.add(newsBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            newsMap.put("newsList", newsList);
                        }
                        listener.onSuccess(newsMap);
                    } else {
                        listener.onError(response.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("解析出错");
                }
            }

            @Override
            public void requestError(VolleyError e) {
                listener.onError(HandleVolleyError.handlerError(e));
            }
        });
    }


    /**
     * @description 是否收藏
     */

    public void getCollectNews(String id, final OnResultListener listener) {
        // The user is identified by Consts.userId and Consts.token, which are read when the
        // request is built.
        RequestParams params = new RequestParams();
        String url = "https://health-api.example/hxjk/collect/getCollectNews";
        params.put("userId", Consts.userId);
        params.put("id", id);
        params.put("token", Consts.token);
        RequestManager.post(url, "CollectNews", params, new RequestListener() {

            @Override
            public void requestSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONObject data = response.getJSONObject("data");
                        // getInt throws if isCollect is missing or not numeric, which becomes the
                        // parse-error report. Otherwise the raw integer is passed on, autoboxed to
                        // Integer, with no interpretation of its value.
                        int isCollect = data.getInt("isCollect");
                        listener.onSuccess(isCollect);
                    } else {
                        listener.onError(response.getString("msg"));
                    }
                } catch (Exception e) {
                    listener.onError("解析出错");
                }
            }

            @Override
            public void requestError(VolleyError e) {
                listener.onError(HandleVolleyError.handlerError(e));
            }
        });
    }

    /**
     * @description 添加收藏
     */

    public void addCollectNews(String id, final OnResultListener listener) {
        // Sends the same three parameters as getCollectNews but passes an empty tag to
        // RequestManager.
        RequestParams params = new RequestParams();
        String url = "https://health-api.example/hxjk/collect/addCollectNews";
        params.put("userId", Consts.userId);
        params.put("id", id);
        params.put("token", Consts.token);
        RequestManager.post(url, "", params, new RequestListener() {

            @Override
            public void requestSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.getInt("code");
                    // Only code is checked and data is not read; success reports a fixed
                    // confirmation string rather than a value from the server.
                    if (code == 0) {
                        listener.onSuccess("收藏成功");
                    } else {
                        listener.onError(response.getString("msg"));
                    }
                } catch (Exception e) {
                    listener.onError("解析出错");
                }
            }

            @Override
            public void requestError(VolleyError e) {
                listener.onError(HandleVolleyError.handlerError(e));
            }
        });
    }

    /**
     * @description 取消收藏
     */

    public void cancelCollectNews(String id, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        String url = "https://health-api.example/hxjk/collect/cancelCollectNews";
        params.put("userId", Consts.userId);
        params.put("id", id);
        params.put("token", Consts.token);
        RequestManager.post(url, "", params, new RequestListener() {

            @Override
            public void requestSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.getInt("code");
                    if (code == 0) {
                        // Mirrors addCollectNews: same parameters, envelope and empty tag, with
                        // its own fixed confirmation string.
                        listener.onSuccess("取消收藏成功");
                    } else {
                        listener.onError(response.getString("msg"));
                    }
                } catch (Exception e) {
                    listener.onError("解析出错");
                }
            }

            @Override
            public void requestError(VolleyError e) {
                listener.onError(HandleVolleyError.handlerError(e));
            }
        });
    }

    /**
     * Posts type to the knowledge list endpoint and hands data.typeData to getTypeData.
     * searchKnowledge hits the same endpoint with an extra key but flattens the groups instead of
     * keeping them.
     */
    public void getKnowledgeByType(String type, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        String url = "https://health-api.example/hxjk/knowledge/list";
        params.put("type", type);
        RequestManager.post(url, "Knowledge", params, new RequestListener() {

            @Override
            public void requestSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.getInt("code");
                    if (code == 0) {
                        // A missing data object or typeData array throws here and is reported as
                        // the parse error.
                        JSONArray typeDatas = response.getJSONObject("data")
                                .getJSONArray("typeData");
                        List<Map<String, Object>> list = getTypeData(typeDatas);
                        listener.onSuccess(list);
                    } else {
                        listener.onError(response.getString("msg"));
                    }
                } catch (Exception e) {
                    listener.onError("解析出错");
                }
            }

            @Override
            public void requestError(VolleyError e) {
                listener.onError(HandleVolleyError.handlerError(e));
            }
        });
    }

    /**
     * Converts each typeData group into a map with an optional belong string and an optional data
     * list of id/name maps, keeping group order. For example,
     * [{"belong":"A","data":[{"id":1,"name":"x"}]}] gives [{belong=A, data=[{id=1, name=x}]}],
     * with getString turning the id 1 into the string "1". Exceptions propagate to the caller's
     * catch.
     */
    private List<Map<String, Object>> getTypeData(JSONArray typeDatas)
            throws Exception {
        int len = typeDatas.length();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < len; i++) {
            JSONObject object = typeDatas.getJSONObject(i);
            Map<String, Object> map = new HashMap<String, Object>();
            // Both belong and data are optional. A group lacking both still adds an empty map, so
            // the output always has one entry per group.
            if (!object.isNull("belong"))
                map.put("belong", object.getString("belong"));
            if (!object.isNull("data")) {
                JSONArray array = object.getJSONArray("data");
                List<Map<String, Object>> list2 = new ArrayList<Map<String, Object>>();
                for (int j = 0; j < array.length(); j++) {
                    JSONObject o = array.getJSONObject(j);
                    Map<String, Object> map2 = new HashMap<String, Object>();
                    // id and name are required on every item; either one missing throws and aborts
                    // the whole list.
                    map2.put("id", o.getString("id"));
                    map2.put("name", o.getString("name"));
                    list2.add(map2);
                }
                map.put("data", list2);
            }
            list.add(map);
        }
        return list;
    }

    /**
     * Reports to the field listener, so setResultListener must have been called first. The groups
     * are flattened: every item of every group goes into one list of name/id maps and belong is
     * dropped. For example, groups with 2 and 3 items give 5 maps.
     */
    public void searchKnowledge(String key, String type) {
        RequestParams params = new RequestParams();
        String url = "https://health-api.example/hxjk/knowledge/list";
        params.put("type", type);
        params.put("key", key);
        RequestManager.post(url, "KnowledgeBaseSearch", params,
                new RequestListener() {

                    @Override
                    public void requestSuccess(String result) {
                        try {
                            JSONObject response = new JSONObject(result);
                            int code = response.getInt("code");
                            if (code == 0) {
                                JSONArray typeDatas = response.getJSONObject(
                                        "data").getJSONArray("typeData");
                                // A single list spans all groups, so items stay in reply order:
                                // group by group, then item by item.
                                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                                for (int i = 0; i < typeDatas.length(); i++) {
                                    JSONObject typeData = typeDatas
                                            .getJSONObject(i);
                                    // Unlike getTypeData, data is required here; a group without
                                    // it throws and the whole search reports the parse error.
                                    JSONArray array = typeData
                                            .getJSONArray("data");
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject object = array
                                                .getJSONObject(j);
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        map.put("name", object.getString("name"));
                                        map.put("id", object.getString("id"));
                                        list.add(map);
                                    }
                                }
                                listener.onSuccess(list);
                            } else {
                                listener.onError(response.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError("解析出错");
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        listener.onError(HandleVolleyError.handlerError(e));
                    }
                });
    }

    /**
     * 推荐资讯（轮播图）：getNewsList 应答中 newsRecommended 里启用的条目，每项的 map 含 newsId（即
     * newId）和图片地址 path
     */
    public void getCommendNews(final OnResultListener listener) {
        // Uses the same endpoint as getNewsList but reads only newsRecommended.
        RequestParams params = new RequestParams();
        String url = "https://health-api.example/hxjk/health/getNewsList";
        RequestManager.post(url, "Discover", params, new RequestListener() {

            @Override
            public void requestSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONObject data = response.getJSONObject("data");
                        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                        // A null or missing newsRecommended still reports success, with an empty
                        // list.
                        if (!data.isNull("newsRecommended")) {
                            JSONArray array = data.getJSONArray("newsRecommended");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                // optBoolean yields false when active is absent or cannot be read
                                // as true, so such entries are skipped. For example, three entries
                                // with active true, false and missing give one map.
                                if (!object.optBoolean("active")) {
                                    continue;
                                }
                                Map<String, Object> map = new HashMap<String, Object>();
                                // Both newId and picPath are required on active entries; either
                                // one missing aborts the whole list with the parse-error report.
                                map.put("newsId", object.getString("newId"));
                                map.put("path", object.getString("picPath"));
                                list.add(map);
                            }
                        }
                        listener.onSuccess(list);
                    } else {
                        listener.onError(response.getString("msg"));
                    }
                } catch (Exception e) {
                    listener.onError("解析出错");
                }
            }

            @Override
            public void requestError(VolleyError e) {
                listener.onError(HandleVolleyError.handlerError(e));
            }
        });
    }

    /**
     * 体检套餐列表，type 0 为个人、1 为团体。每项的 map 含 medicalPackageId、comboName、
     * comboPriceTotalMale、comboPriceTotalFemale
     */
    public void getMedicalType(int type) {
        // type is sent as an int. The rows go through postRowMaps, so the result reaches the field
        // listener as a List<Map<String,String>>.
        RequestParams params = new RequestParams();
        params.put("type", type);
        String url = "https://health-api.example/healthy/medicalPackage/medicalPackage_getMedicalPackageList.action";
        postRowMaps(url, "ExaminationPackage", params, new String[]{"medicalPackageId", "comboName",
                "comboPriceTotalMale", "comboPriceTotalFemale"});
    }

    /**
     * 健康问答：某一分类下的问答，每项的 map 含 ask 和 answer
     */
    public void getAskAnswer(String categoryId, int page, int limit) {
        // categoryId is sent under the key id, while page and limit pass straight through for
        // paging.
        RequestParams params = new RequestParams();
        params.put("id", categoryId);
        params.put("page", page);
        params.put("limit", limit);
        String url = "https://health-api.example/healthy/askAnswer/askAnswer_getAskAnswerList.action";
        postRowMaps(url, "HealthyAnswerDetail", params, new String[]{"ask", "answer"});
    }

    /**
     * Posts and turns each row of result.rows into a map of the given keys, as strings; a key the
     * row lacks is left out of its map.
     */
    private void postRowMaps(String url, String tag, RequestParams params, final String[] keys) {
        // Shared by getMedicalType and getAskAnswer. It reports to the field listener, and keys is
        // final so the anonymous callback can read it when the reply arrives.
        RequestManager.post(url, tag, params, new RequestListener() {

            @Override
            public void requestSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    // getBoolean throws if success is missing, landing in the catch. On false,
                    // result is read as the error text.
                    if (response.getBoolean("success")) {
                        JSONArray rows = response.getJSONObject("result").getJSONArray("rows");
                        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject row = rows.getJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();
                            // Example: with keys {ask, answer} and a row
                            // {"ask":"q","answer":null}, the map is {ask=q}. isNull is true both
                            // for JSON null and for an absent key, and getString turns numbers
                            // into text.
                            for (String key : keys) {
                                if (!row.isNull(key)) {
                                    map.put(key, row.getString(key));
                                }
                            }
                            // Every row adds a map, even an empty one, so the list length always
                            // equals the row count.
                            list.add(map);
                        }
                        listener.onSuccess(list);
                    } else {
                        listener.onError(response.getString("result"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("解析出错");
                }
            }

            @Override
            public void requestError(VolleyError e) {
                listener.onError(HandleVolleyError.handlerError(e));
            }
        });
    }

    /**
     * 健康人生资讯（分页）
     */
    public void getAllHealthLife(int page, int limit) {
        // Each row is handed to the MNews constructor; an exception from any row aborts the whole
        // page with the parse-error report.
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("limit", limit);
        String url = "https://health-api.example/healthy/news/news_getAllHealthLife.action";
        RequestManager.post(url, "HealthyAnswer", params, new RequestListener() {

            @Override
            public void requestSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    if (response.getBoolean("success")) {
                        JSONArray rows = response.getJSONObject("result").getJSONArray("rows");
                        List<MNews> list = new ArrayList<MNews>();
                        for (int i = 0; i < rows.length(); i++) {
                            list.add(new MNews(rows.getJSONObject(i)));
                        }
                        listener.onSuccess(list);
                    } else {
                        listener.onError(response.getString("result"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("解析出错");
                }
            }

            @Override
            public void requestError(VolleyError e) {
                listener.onError(HandleVolleyError.handlerError(e));
            }
        });
    }

    /**
     * 知识库全部数据。Each map holds typeName (疾病库, 指标库 or 术语库) and typeData, a list of
     * departments, each a map with departName and departData (maps of id and name).
     */
    public void getAllKnowledge() {
        // typeName, typeData, departName, departData, id and name are all required. One missing
        // key anywhere fails the whole reply with the parse-error report rather than dropping the
        // faulty entry.
        RequestParams params = new RequestParams();
        String url = "https://health-api.example/healthy/knowledge/knowledge_getAllKnowledge.action";
        RequestManager.post(url, "KnowledgeBase", params, new RequestListener() {

            @Override
            public void requestSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    if (response.getBoolean("success")) {
                        JSONArray rows = response.getJSONObject("result").getJSONArray("rows");
                        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject type = rows.getJSONObject(i);
                            JSONArray departs = type.getJSONArray("typeData");
                            List<Map<String, Object>> typeData = new ArrayList<Map<String, Object>>();
                            for (int j = 0; j < departs.length(); j++) {
                                JSONObject depart = departs.getJSONObject(j);
                                JSONArray items = depart.getJSONArray("departData");
                                List<Map<String, String>> departData = new ArrayList<Map<String, String>>();
                                for (int k = 0; k < items.length(); k++) {
                                    JSONObject item = items.getJSONObject(k);
                                    Map<String, String> itemMap = new HashMap<String, String>();
                                    itemMap.put("id", item.getString("id"));
                                    itemMap.put("name", item.getString("name"));
                                    departData.add(itemMap);
                                }
                                // The department map is built after its items, so it carries the
                                // completed list. The order of types, departments and items
                                // follows the reply.
                                Map<String, Object> departMap = new HashMap<String, Object>();
                                departMap.put("departName", depart.getString("departName"));
                                departMap.put("departData", departData);
                                typeData.add(departMap);
                            }
                            Map<String, Object> typeMap = new HashMap<String, Object>();
                            typeMap.put("typeName", type.getString("typeName"));
                            typeMap.put("typeData", typeData);
                            list.add(typeMap);
                        }
                        listener.onSuccess(list);
                    } else {
                        listener.onError(response.getString("result"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("解析出错");
                }
            }

            @Override
            public void requestError(VolleyError e) {
                listener.onError(HandleVolleyError.handlerError(e));
            }
        });
    }
}
