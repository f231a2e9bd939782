package com.ixtalix.huaxi.service;

import com.android.volley.VolleyError;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.utils.JSONUtils;
import com.ixtalix.huaxi.commontools.volley.HandleVolleyError;
import com.ixtalix.huaxi.commontools.volley.RequestListener;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.commontools.volley.RequestParams;
import com.ixtalix.huaxi.model.MNews2;
import com.ixtalix.huaxi.model.MSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoverService {
    private OnResultListener listener;

    public void setResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    // 获取科普信息列表
    public void getNewsList(final OnResultListener listener) {
        RequestParams params = new RequestParams();
        String url = "https://health-api.example/hxjk/health/getNewsList";
        RequestManager.post(url, "news", params, new RequestListener() {

            @Override
            public void requestSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONObject data = response.getJSONObject("data");
                        Map<String, Object> newsMap = new HashMap<String, Object>();
                        // 主题
                        if (!data.isNull("newsType")) {
                            JSONArray array = data.getJSONArray("newsType");
                            List<MSubject> subjects = new ArrayList<MSubject>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                try {
                                    MSubject subject = (MSubject) JSONUtils
                                            .toObject(jsonObject, MSubject.class);
                                    subjects.add(subject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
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
                listener.onError(HandleVolleyError.handlerError(e));
            }
        });
    }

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
     * @description 是否收藏
     */

    public void getCollectNews(String id, final OnResultListener listener) {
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

    private List<Map<String, Object>> getTypeData(JSONArray typeDatas)
            throws Exception {
        int len = typeDatas.length();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < len; i++) {
            JSONObject object = typeDatas.getJSONObject(i);
            Map<String, Object> map = new HashMap<String, Object>();
            if (!object.isNull("belong"))
                map.put("belong", object.getString("belong"));
            if (!object.isNull("data")) {
                JSONArray array = object.getJSONArray("data");
                List<Map<String, Object>> list2 = new ArrayList<Map<String, Object>>();
                for (int j = 0; j < array.length(); j++) {
                    JSONObject o = array.getJSONObject(j);
                    Map<String, Object> map2 = new HashMap<String, Object>();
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
                                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                                for (int i = 0; i < typeDatas.length(); i++) {
                                    JSONObject typeData = typeDatas
                                            .getJSONObject(i);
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
}
