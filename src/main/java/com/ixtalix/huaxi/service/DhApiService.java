/*
 * Sends DH interface requests through the backend and hands back the reply's data. apiForward and
 * getDhReportList differ only in their parameters and tag. Both go through postForData, which
 * checks the code and data envelope, consults LoginUnuseHandle.isLoginUser, and converts data for
 * the listener. Each call takes its own listener, so no state is shared between requests.
 */
package com.ixtalix.huaxi.service;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.volley.HandleVolleyError;
import com.ixtalix.huaxi.commontools.volley.RequestListener;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.commontools.volley.RequestParams;

import org.json.JSONObject;

/**
 * Calls to the partner hospital system (DH), made through the app's backend. The reply's data
 * object is handed on as a fastjson JSONObject, which the screens map onto the resultModel
 * classes. Form posts through RequestManager, so the listener runs on the main thread.
 */
public class DhApiService {

    /**
     * 转发接口
     *
     * @param code     接口代码，如 HM1006（套餐项目）、HM1007（加项项目）、HM2001（可预约日期）
     * @param json     请求体 {"Request":{...}}
     * @param listener onSuccess 收到应答的 data
     */
    public void apiForward(String code, String json, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("code", code);
        params.put("json", json);
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        // The interface code is also the request tag, so an HM1006 call is tagged HM1006 and each
        // code gets its own tag.
        postForData("https://api.health.example/hxjk/dhProcess/apiForward", code, params, listener);
    }

    /**
     * 就诊卡对应的体检报告列表：data 为 {peRecord:[...]}
     */
    public void getDhReportList(String id, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        postForData("https://api.health.example/hxjk/dhProcess/getDhReportList", "ArchiveHomeDH", params, listener);
    }

    private void postForData(String url, String tag, RequestParams params, final OnResultListener listener) {
        RequestManager.post(url, tag, params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONObject data = object.getJSONObject("data");
                        if (LoginUnuseHandle.isLoginUser(data, listener)) {
                            // data is turned into text and parsed again by fastjson, so the
                            // listener receives a com.alibaba.fastjson.JSONObject separate from
                            // the org.json one. Nothing is reported from here when isLoginUser
                            // returns false.
                            listener.onSuccess(JSON.parseObject(data.toString()));
                        }
                    } else {
                        listener.onError(object.getString("msg"));
                    }
                } catch (Exception e) {
                    // Exception is caught, so a fastjson parse failure and an exception thrown by
                    // the listener inside onSuccess both end as onError("解析出错").
                    e.printStackTrace();
                    listener.onError("解析出错");
                }
            }

            @Override
            public void requestError(VolleyError error) {
                listener.onError(HandleVolleyError.handlerError(error));
            }
        });
    }
}
