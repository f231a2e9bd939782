/*
 * Fetches health report lists, home-page data, hospital detail and collect state, and imaging
 * identifiers, and turns each JSON reply into model objects or a map for a screen. Every method
 * follows one path: fill RequestParams with userId and token read from Consts at call time, post
 * under a tag, then in requestSuccess parse the envelope. It then calls onSuccess with the built
 * value, or onError with the server's msg. A Volley failure skips parsing and passes
 * HandleVolleyError's text to onError. postArchiveRows, postCollectHospital and postImageryId
 * share parsing between calls whose replies have the same shape.
 */
package com.ixtalix.huaxi.service;

import com.android.volley.VolleyError;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.utils.JSONUtils;
import com.ixtalix.huaxi.commontools.volley.HandleVolleyError;
import com.ixtalix.huaxi.commontools.volley.RequestListener;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.commontools.volley.RequestParams;
import com.ixtalix.huaxi.model.ExaminationNumber;
import com.ixtalix.huaxi.model.MAnalysis;
import com.ixtalix.huaxi.model.MArchive;
import com.ixtalix.huaxi.model.MExam;
import com.ixtalix.huaxi.model.MHospital;
import com.ixtalix.huaxi.model.MHospitalDetail;
import com.ixtalix.huaxi.model.MMedicalDetail;
import com.ixtalix.huaxi.model.MNews2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports (health archive), home page data, hospital detail and the imaging look-ups. All calls
 * are form posts through RequestManager, so the listener runs on the main thread. Methods without
 * a listener argument report to the field listener, read when the reply arrives.
 */
public class ArchiveService {
    /**
     * The callbacks read this field instead of capturing it. So changing it through
     * setResultListener while a request is in flight sends that request's reply to the new
     * listener.
     */
    private OnResultListener listener;

    public void setResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    /***~ 体检报告 ~***/

    // 获取体检报告列表
    public void getArchiveList() {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        // getArchiveCompareList sends the same userId and token under the tag ReportCompare; only
        // the URL and tag differ between the two lists.
        postArchiveRows("https://api.health.example/hxjk/dhProcess/findAllExamList2", "Archive", params);
    }

    // 获取可对比的报告列表
    public void getArchiveCompareList() {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        postArchiveRows("https://api.health.example/hxjk/health/compare/list", "ReportCompare", params);
    }

    /**
     * Both report lists share the reply shape data.rows, each row becoming an MArchive.
     */
    private void postArchiveRows(String url, String tag, RequestParams params) {
        RequestManager.post(url, tag, params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Success is code 0, and getInt also accepts a numeric string such as "0". A
                    // missing code throws JSONException and ends in onError("解析出错"), while any
                    // other code sends the server's msg to onError.
                    if (object.getInt("code") == 0) {
                        JSONObject data = object.getJSONObject("data");
                        // onSuccess runs only when LoginUnuseHandle.isLoginUser returns true for
                        // data. When it returns false, this callback calls neither onSuccess nor
                        // onError itself; the helper is given the listener.
                        if (LoginUnuseHandle.isLoginUser(data, listener)) {
                            // A data object without a rows array throws here and is reported as a
                            // parse error, not as an empty list.
                            listener.onSuccess(MArchive.fromJson(data.getJSONArray("rows")));
                        }
                    } else {
                        listener.onError(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught in this method. An unchecked exception from
                    // MArchive.fromJson or from the listener leaves requestSuccess uncaught.
                    e.printStackTrace();
                    listener.onError("解析出错");
                }
            }

            @Override
            public void requestError(VolleyError error) {
                // Failures at the network or HTTP level never reach the JSON parsing; the listener
                // gets whatever text HandleVolleyError.handlerError builds.
                listener.onError(HandleVolleyError.handlerError(error));
            }
        });
    }

    // 获取咨询时可附带的报告
    public void getConsultArchiveList() {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        // This endpoint replies with a different envelope: a boolean success plus result, instead
        // of code, data and msg. That is why it does not go through postArchiveRows.
        RequestManager.post("https://health-api.example/healthy/consult2/consult2_getArchiveList.action", "AskBegin", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getBoolean("success")) {
                        JSONObject result = jo.getJSONObject("result");
                        if (LoginUnuseHandle.isLoginUser(result, listener)) {
                            listener.onSuccess(MArchive.fromJson(result.getJSONArray("rows")));
                        }
                    } else {
                        // On failure, result is read as the error text. getString turns a
                        // non-string value into its text and throws only when result is absent,
                        // which gives 解析出错.
                        listener.onError(jo.getString("result"));
                    }
                } catch (JSONException e) {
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

    /**
     * 趋势分析项目：每组一个 MAnalysis，其 items 为该组的分析项
     */
    public void trendAnalysisList(String hospitalId, final OnResultListener listener) {
        // The final listener parameter shadows the field, so this reply goes to the caller's
        // listener and setResultListener has no effect. The same holds for every method here that
        // takes a listener.
        RequestParams params = new RequestParams();
        params.put("hospitalId", hospitalId);
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.health.example/hxjk/health/analysis/list", "ReportAnalysisList", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONObject data = object.getJSONObject("data");
                        if (LoginUnuseHandle.isLoginUser(data, listener)) {
                            JSONArray rows = data.getJSONArray("rows");
                            List<MAnalysis> list = new ArrayList<>();
                            // Rows keep their reply order, one MAnalysis each. An empty rows array
                            // still reaches onSuccess as an empty list.
                            for (int i = 0; i < rows.length(); i++) {
                                list.add(new MAnalysis(rows.getJSONObject(i)));
                            }
                            listener.onSuccess(list);
                        }
                    } else {
                        listener.onError(object.getString("msg"));
                    }
                } catch (Exception e) {
                    // Exception is caught, so a failure inside the MAnalysis constructor is
                    // reported too. Because onSuccess runs inside the try, an exception thrown by
                    // the listener is also caught here and followed by onError.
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

    /***~ 首页 ~***/

    /**
     * The map holds "hospitals" (MHospital list) and "tips" (MNews2 list) when sent, and "exam"
     * (the newest report, as MExam) only when the reply lists one, which it does for a logged-in
     * user. The hospital notices are kept in Consts for the booking screen.
     */
    public void getAllHomeData(final OnResultListener listener) {
        RequestParams params = new RequestParams();
        // When Consts.userId is null, neither userId nor token is sent, and the request still goes
        // out.
        if (Consts.userId != null) {
            params.put("userId", Consts.userId);
            params.put("token", Consts.token);
        }
        RequestManager.post("https://api.health.example/hxjk/health/getAllHomeData", "Home", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // This reply is not passed to LoginUnuseHandle.isLoginUser, so code 0 leads to
                    // onSuccess unless parsing throws. The map is empty when data holds none of
                    // the keys.
                    if (object.getInt("code") == 0) {
                        JSONObject data = object.getJSONObject("data");
                        Map<String, Object> map = new HashMap<>();
                        // isNull is true both for an absent key and for an explicit JSON null.
                        // Either way the key is left out of the map rather than filled with an
                        // empty list.
                        if (!data.isNull("hospitals")) {
                            JSONArray hospitals = data.getJSONArray("hospitals");
                            List<MHospital> hospitalList = new ArrayList<>();
                            for (int i = 0; i < hospitals.length(); i++) {
                                // The result of JSONUtils.toObject is cast to MHospital. A
                                // ClassCastException would land in the catch below, which takes
                                // any Exception.
                                hospitalList.add((MHospital) JSONUtils.toObject(hospitals.getJSONObject(i), MHospital.class));
                            }
                            map.put("hospitals", hospitalList);
                        }
                        if (!data.isNull("tips")) {
                            JSONArray tips = data.getJSONArray("tips");
                            List<MNews2> tipsList = new ArrayList<>();
                            for (int i = 0; i < tips.length(); i++) {
                                tipsList.add((MNews2) JSONUtils.toObject(tips.getJSONObject(i), MNews2.class));
                            }
                            map.put("tips", tipsList);
                        }
                        if (!data.isNull("exam")) {
                            JSONArray exam = data.getJSONArray("exam");
                            // Only element 0 becomes an MExam: with three entries the other two
                            // are ignored, and an empty array puts no exam in the map.
                            if (exam.length() > 0) {
                                map.put("exam", new MExam(exam.getJSONObject(0)));
                            }
                        }
                        if (!data.isNull("notice")) {
                            JSONObject notice = data.getJSONObject("notice");
                            // Each notice is written to Consts only when present and non-null. A
                            // notice missing from this reply keeps whatever value an earlier call
                            // stored.
                            if (!notice.isNull("SCHX")) {
                                Consts.schx_notice = notice.getString("SCHX");
                            }
                            if (!notice.isNull("HXWH")) {
                                Consts.hxwh_notice = notice.getString("HXWH");
                            }
                            if (!notice.isNull("HXTF")) {
                                Consts.hxtf_notice = notice.getString("HXTF");
                            }
                        }
                        listener.onSuccess(map);
                    } else {
                        listener.onError(object.getString("msg"));
                    }
                } catch (Exception e) {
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

    /***~ 医院 ~***/

    /**
     * The map holds "HospitalDetail" (MHospitalDetail), "NewsList" (MNews2 list) and
     * "medicalDetail" (MMedicalDetail list), each only when the reply has it.
     */
    public void getHospitalDetail(String id, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.health.example/hxjk/health/getHospitalDetail", "HospitalDetail", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONObject data = object.getJSONObject("data");
                        // No isLoginUser check is made here either. Code 0 gives onSuccess a map
                        // holding only the keys data provides, possibly none.
                        Map<String, Object> map = new HashMap<>();
                        if (!data.isNull("HospitalDetail")) {
                            // The detail object goes through the MHospitalDetail constructor,
                            // while each list element goes through JSONUtils.toObject and a cast.
                            map.put("HospitalDetail", new MHospitalDetail(data.getJSONObject("HospitalDetail")));
                        }
                        if (!data.isNull("NewsList")) {
                            JSONArray news = data.getJSONArray("NewsList");
                            List<MNews2> newsList = new ArrayList<>();
                            for (int i = 0; i < news.length(); i++) {
                                newsList.add((MNews2) JSONUtils.toObject(news.getJSONObject(i), MNews2.class));
                            }
                            map.put("NewsList", newsList);
                        }
                        if (!data.isNull("medicalDetail")) {
                            JSONArray plans = data.getJSONArray("medicalDetail");
                            List<MMedicalDetail> planList = new ArrayList<>();
                            for (int i = 0; i < plans.length(); i++) {
                                planList.add((MMedicalDetail) JSONUtils.toObject(plans.getJSONObject(i), MMedicalDetail.class));
                            }
                            map.put("medicalDetail", planList);
                        }
                        listener.onSuccess(map);
                    } else {
                        listener.onError(object.getString("msg"));
                    }
                } catch (Exception e) {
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

    /**
     * 是否收藏该医院：onSuccess 收到 isCollect（1 为已收藏）
     */
    public void getCollectHospital(String id, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("id", id);
        params.put("token", Consts.token);
        // This uses the same tag as getHospitalDetail and the add and cancel calls, so all four
        // hospital requests are tagged HospitalDetail.
        RequestManager.post("https://api.health.example/hxjk/collect/getCollectHospital", "HospitalDetail", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        // onSuccess receives the int boxed as an Integer. A missing data object or
                        // isCollect throws JSONException and is reported as 解析出错, not as 0.
                        listener.onSuccess(object.getJSONObject("data").getInt("isCollect"));
                    } else {
                        listener.onError(object.getString("msg"));
                    }
                } catch (JSONException e) {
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

    // 收藏医院
    public void addCollectHospital(String id, final OnResultListener listener) {
        postCollectHospital("https://api.health.example/hxjk/collect/addCollectHospital", id, "收藏成功", listener);
    }

    // 取消收藏医院
    public void cancelCollectHospital(String id, final OnResultListener listener) {
        postCollectHospital("https://api.health.example/hxjk/collect/cancelCollectHospital", id, "取消收藏成功", listener);
    }

    /**
     * Shared by add and cancel, which differ only in URL and success text; both send userId, the
     * hospital id and token.
     */
    private void postCollectHospital(String url, String id, final String message, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("id", id);
        params.put("token", Consts.token);
        RequestManager.post(url, "HospitalDetail", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        // Nothing in the reply beyond code is read. onSuccess gets the caller's
                        // text, such as 收藏成功 for addCollectHospital, never a message from the
                        // server.
                        listener.onSuccess(message);
                    } else {
                        listener.onError(object.getString("msg"));
                    }
                } catch (JSONException e) {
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

    /***~ 影像调阅 ~***/

    /**
     * Token for the imaging viewers. The reply is a bare OAuth token object without the code/data
     * envelope; the map holds accessToken, tokenType, expiresIn (Integer, seconds) and
     * refreshToken.
     */
    public void getImageryToken() {
        RequestParams params = new RequestParams();
        // Only grant_type is sent, without userId or token, and the reply does not go through
        // LoginUnuseHandle.
        params.put("grant_type", "client_credentials");
        RequestManager.post("https://api.health.example/hxjk/imagery/token", "Megery", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Map<String, Object> map = new HashMap<>();
                    // access_token is required: getString throws when it is absent, so the call
                    // ends in onError("解析出错") with no map. The other three keys are optional.
                    map.put("accessToken", object.getString("access_token"));
                    if (!object.isNull("token_type")) {
                        map.put("tokenType", object.getString("token_type"));
                    }
                    if (!object.isNull("expires_in")) {
                        // getInt also accepts a numeric string, so "7200" and 7200 both give
                        // Integer 7200.
                        map.put("expiresIn", object.getInt("expires_in"));
                    }
                    if (!object.isNull("refresh_token")) {
                        map.put("refreshToken", object.getString("refresh_token"));
                    }
                    listener.onSuccess(map);
                } catch (JSONException e) {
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

    /**
     * 该院区的影像号：onSuccess 收到 idPatient，没有记录时为 ""
     */
    public void getIdPatientWithAddr(String addr) {
        postImageryId("https://api.health.example/hxjk/health/getIdPatientWithAddr", addr, "idPatient");
    }

    /**
     * 加密后的身份证号（按身份证调阅的院区使用）：onSuccess 收到 idCardEncrypt，没有时为 ""
     */
    public void getIdCardEncrypt(String addr) {
        postImageryId("https://api.health.example/hxjk/health/getIdCardEncrypt", addr, "idCardEncrypt");
    }

    /**
     * Both imaging look-ups post userId, token and addr under the Megery tag and read one string,
     * named by key, from data. Replies go to the field listener.
     */
    private void postImageryId(String url, String addr, final String key) {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        params.put("addr", addr);
        RequestManager.post(url, "Megery", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONObject data = object.getJSONObject("data");
                        if (LoginUnuseHandle.isLoginUser(data, listener)) {
                            // isNull covers an absent key as well as an explicit null, so either
                            // gives an empty string rather than a parse error. Any other value
                            // passes through getString, so a number arrives as its text.
                            listener.onSuccess(data.isNull(key) ? "" : data.getString(key));
                        }
                    } else {
                        listener.onError(object.getString("msg"));
                    }
                } catch (JSONException e) {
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

    // 该院区的检查号列表
    public void getMedicalExaminationNumber(String addr) {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        params.put("addr", addr);
        RequestManager.post("https://api.health.example/hxjk/health/getMedicalExaminationNumber", "Megery", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONObject data = object.getJSONObject("data");
                        if (LoginUnuseHandle.isLoginUser(data, listener)) {
                            // rows is required: without it the call ends in 解析出错, while an empty
                            // array still gives onSuccess an empty list.
                            JSONArray rows = data.getJSONArray("rows");
                            List<ExaminationNumber> list = new ArrayList<>();
                            for (int i = 0; i < rows.length(); i++) {
                                list.add((ExaminationNumber) JSONUtils.toObject(rows.getJSONObject(i), ExaminationNumber.class));
                            }
                            listener.onSuccess(list);
                        }
                    } else {
                        listener.onError(object.getString("msg"));
                    }
                } catch (Exception e) {
                    // Exception is caught, so a failed cast of a JSONUtils.toObject result is
                    // reported the same way as bad JSON.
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
