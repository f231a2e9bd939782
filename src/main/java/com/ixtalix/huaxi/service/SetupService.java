/*
 * Wraps the settings endpoints: app update check, push-notification flags, the home-doctor popup,
 * password change, medication reminders and daily step targets. Most methods post RequestParams
 * through RequestManager and report to the listener field, which must be set by setResultListener
 * first; getPushMsgStatus and ChangePassword take their own listener. Replies from healthy
 * endpoints that carry a result object are passed through LoginUnuseHandle.isLoginUser, which
 * reports "unLogin" and suppresses onSuccess when the session has expired. Write requests share
 * postChange, and user id and token are read from Consts when each request is built.
 */
package com.ixtalix.huaxi.service;

import com.android.volley.VolleyError;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.encrypt.SmEncryptServiceImpl;
import com.ixtalix.huaxi.commontools.volley.HandleVolleyError;
import com.ixtalix.huaxi.commontools.volley.RequestListener;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.commontools.volley.RequestParams;
import com.ixtalix.huaxi.commontools.utils.JSONUtils;
import com.ixtalix.huaxi.model.MAccount;
import com.ixtalix.huaxi.model.MMedicationNew;
import com.ixtalix.huaxi.model.MMedicationNewHistory;
import com.ixtalix.huaxi.model.MMedicationNewHistorySub;
import com.ixtalix.huaxi.model.MMedicationNewToday;
import com.ixtalix.huaxi.model.MMedicationNewTodaySub;
import com.ixtalix.huaxi.sqlite.AccountHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetupService {
    /**
     * Read when each reply arrives, so changing it while a request is in flight sends that reply
     * to the new listener.
     */
    private OnResultListener listener;
    /**
     * Created anew on each successful password change and used only to store the updated account.
     */
    private AccountHelper mHelper;
    /**
     * Replaced by a new client on every ChangePassword call.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Content type for the encrypted password-change body.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    public void setResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    /**
     * versionCode and type are both sent as strings.
     */
    public void checkUpdate(String versionCode) {
        RequestParams params = new RequestParams();
        String url = "https://health-api.example/hxjk/user/isNeedUpdate";


        params.put("versionCode", versionCode);
        params.put("type", String.valueOf(2));


        RequestManager.post(url, "Setup", params, new RequestListener() {

            @Override
            public void requestSuccess(String result) {

                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.getInt("code");
                    if (code == 0) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        JSONObject data = response.getJSONObject("data");
                        // All four data fields are required, so a reply missing any of them
                        // reports the parse error instead of a partial map.
                        map.put("isNeedUpdate", data.getBoolean("isNeedUpdate"));
                        map.put("isForceUpdate", data.getBoolean("isForceUpdate"));
                        map.put("apkUrl", data.getString("apkUrl"));
                        map.put("updateMessage", data.getString("updateMessage"));

                        listener.onSuccess(map);
                    } else {
                        listener.onError(response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("解析出错");
                }

            }

            @Override
            public void requestError(VolleyError e) {
                // Transport failures are turned into a message by HandleVolleyError, the same way
                // as in every Volley request here.
                listener.onError(HandleVolleyError.handlerError(e));
            }
        });
    }


    // 获取消息推送设置
    public void getPushMsgStatus(final OnResultListener listener) {
        RequestParams params = new RequestParams();
        String url = "https://health-api.example/healthy/user/user_getSetFlagInfo.action";
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post(url, "Setup", params, new RequestListener() {

            @Override
            public void requestSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    // No isLoginUser check is made on this reply; only success decides the
                    // outcome.
                    boolean success = response.getBoolean("success");
                    if (success) {
                        JSONObject object = response.getJSONObject("result");
                        Map<String, Object> map = new HashMap<String, Object>();
                        // Server names are mapped to app names: messageFlag to msgPush, isNotice
                        // to stepPush, isNotice2 to healthyPush and isNotice3 to medicationPush.
                        // All four are required and kept as strings.
                        map.put("msgPush", object.getString("messageFlag"));
                        map.put("stepPush", object.getString("isNotice"));
                        map.put("healthyPush", object.getString("isNotice2"));
                        map.put("medicationPush", object.getString("isNotice3"));
                        listener.onSuccess(map);
                    } else {
                        listener.onError(response.getString("result"));
                    }
                } catch (JSONException e) {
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


    // 获取是否需要家庭医生
    public void checkHomeDoctor() {
        RequestParams params = new RequestParams();
        String url = "https://health-api.example/hxjk/health/getPopupNews";
        RequestManager.post(url, "Setup", params, new RequestListener() {

            @Override
            public void requestSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.getInt("code");
                    if (code == 0) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        JSONObject object = response.getJSONObject("data");
                        // status, path and newsId are each optional, so the map may be empty.
                        // status and newsId must be numeric when present, or the parse error is
                        // reported.
                        if (!object.isNull("status"))
                            map.put("status", object.getInt("status"));
                        if (!object.isNull("path"))
                            map.put("path", object.getString("path"));
                        if (!object.isNull("newsId")) {
                            map.put("newsId", object.getInt("newsId"));
                        }
                        listener.onSuccess(map);
                    } else {
                        listener.onError(response.getString("msg"));
                    }
                } catch (JSONException e) {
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

    // 设置消息推送
    public void setPushMsgStatus(String msgPush, String stepPush, String healthyPush, String medicationPush) {
        RequestParams params = new RequestParams();
        String url = "https://health-api.example/healthy/user/user_setMessageFlag.action";
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        // msgPush goes out under flag, while the other three use the isNotice keys that
        // getPushMsgStatus reads them from.
        params.put("flag", msgPush);
        params.put("isNotice", stepPush);
        params.put("isNotice2", healthyPush);
        params.put("isNotice3", medicationPush);
        params.put("type", "1");
        RequestManager.post(url, "Setup", params, new RequestListener() {

            @Override
            public void requestSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    boolean success = response.getBoolean("success");
                    if (success) {
                        JSONObject jsonObject = response.getJSONObject("result");
                        // When isLoginUser returns false it has already reported the outcome to
                        // the listener, so onSuccess is skipped.
                        if (LoginUnuseHandle.isLoginUser(jsonObject, listener)) {
                            listener.onSuccess(null);
                        }
                    } else {
                        listener.onError(response.getString("result"));
                    }
                } catch (JSONException e) {
                    listener.onError("解析出错");
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError e) {
                listener.onError(HandleVolleyError.handlerError(e));
            }
        });
    }

    // 修改密码
    public void ChangePassword(String old_password, final String new_password, final OnResultListener listener) {
        // new_password is final so the response callback can store it after the server accepts the
        // change.
        mOkHttpClient = new OkHttpClient();


        // The old and new passwords, the Consts userId and the token are gathered into one JSON
        // object, which is encrypted as a whole.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", old_password);
            jsonObject.put("newPassword", new_password);
            jsonObject.put("userId", Consts.userId);
            jsonObject.put("token", Consts.token);
        } catch (Exception e) {

        }

        // The request payload is SM4-encrypted and sent as a hex string
        String encryptHex = SmEncryptServiceImpl.sm4.encryptHex(jsonObject.toString());


        // The hex string is wrapped as {"encryptData": hex}, the only field the server receives.
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("encryptData", encryptHex);
        } catch (Exception e) {

        }

        // The body is sent as JSON through OkHttp rather than RequestManager, so the
        // form-parameter path is bypassed.
        RequestBody requestBody = RequestBody.create(JSON, jsonObject2.toString());

        Request request = new Request.Builder()
                .url("https://health-api.example/hxjk/user/password/changeDecrypt")
                .post(requestBody)
                .build();

        // enqueue runs the call off the calling thread, and OkHttp invokes both callbacks on its
        // own worker thread. The listener is therefore called off the main thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports the exception's text, not a HandleVolleyError message.
                listener.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the entire body and can be consumed only once.
                String result = response.body().string();
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 0) {
                        // On success the saved account is written through
                        // AccountHelper.addOrUpdate with the new password, plus the phone, real
                        // name and user id taken from Consts.
                        MAccount account = new MAccount();
                        account.account = Consts.phone;
                        account.password = new_password;
                        account.realname = Consts.realName;
                        account.userId = Consts.userId;
                        mHelper = new AccountHelper(App.getContext());
                        mHelper.addOrUpdate(account);
                        listener.onSuccess(null);
                    } else {
                        // A non-zero code reports the server's msg; the stored account is left
                        // unchanged.
                        listener.onError(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("解析出错");
                }
            }
        });

    }

    /***~ 用药提醒 ~***/

    /**
     * 今日用药：map 的 "list" 为 MMedicationNewToday 列表（早、中、晚、睡前各一组），
     * 每组的 detail 为 MMedicationNewTodaySub
     */
    public void getTodayMedication() {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://health-api.example/healthy/medication/medication_getTodayMedication.action", "MedicationNewList", params, new RequestListener() {

            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getBoolean("success")) {
                        JSONObject result = jo.getJSONObject("result");
                        // Reached only when success is true. If the session has expired, the
                        // method stops here with unLogin already reported.
                        if (LoginUnuseHandle.isLoginUser(result, listener)) {
                            JSONArray rows = result.getJSONArray("rows");
                            List<MMedicationNewToday> list = new ArrayList<>();
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                // Each row is converted by JSONUtils.toObject, and detail is then
                                // converted separately into MMedicationNewTodaySub items. A null
                                // or missing detail leaves today.detail as toObject set it.
                                MMedicationNewToday today = (MMedicationNewToday) JSONUtils.toObject(row, MMedicationNewToday.class);
                                if (!row.isNull("detail")) {
                                    today.detail = JSONUtils.toJSONArray(row.getJSONArray("detail"), MMedicationNewTodaySub.class);
                                }
                                list.add(today);
                            }
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("list", list);
                            listener.onSuccess(map);
                        }
                    } else {
                        listener.onError(jo.getString("result"));
                    }
                } catch (Exception e) {
                    // Catches Exception, not just JSONException, because the JSONUtils conversions
                    // can fail as well; every such failure becomes the parse-error report.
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
     * 标记已服药
     *
     * @param ids       用药id（多个时以逗号分隔）
     * @param medicines 药品名
     * @param type      时段：0/1 早餐前/后，2/3 午餐前/后，4/5 晚餐前/后，6 睡前
     */
    public void haseatMedication(String ids, String medicines, String type) {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        params.put("ids", ids);
        params.put("medicines", medicines);
        params.put("type", type);
        // Goes through postChange, so an accepted request reaches the field listener as
        // onSuccess(null).
        postChange("https://health-api.example/healthy/medication/medication_eatMedication.action", "MedicationNewList", params);
    }

    /**
     * 添加用药提醒。The parameters follow the request keys: before/after flags ("0" before, "1"
     * after) and times for breakfast, dinner and lunch, the end date, the medicine, the sleep time,
     * the start date, the long-term flag ("1" long-term), then dose and days for breakfast, lunch,
     * dinner and sleep.
     */
    public void updateMedication(String beforeAfterBreakfast, String beforeAfterDinner, String beforeAfterLunch,
                                 String breakfast, String dinner, String endDate, String lunch, String medicine,
                                 String sleep, String startDate, String type, String breakfastDose, String breakfastDays,
                                 String lunchDose, String lunchDays, String dinnerDose, String dinnerDays,
                                 String sleepDose, String sleepDays) {
        // Every argument is sent unchanged under the key of the same name, together with the
        // Consts userId and token. No date, dose or flag value is checked here.
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        params.put("beforeAfterBreakfast", beforeAfterBreakfast);
        params.put("beforeAfterDinner", beforeAfterDinner);
        params.put("beforeAfterLunch", beforeAfterLunch);
        params.put("breakfast", breakfast);
        params.put("dinner", dinner);
        params.put("endDate", endDate);
        params.put("lunch", lunch);
        params.put("medicine", medicine);
        params.put("sleep", sleep);
        params.put("startDate", startDate);
        params.put("type", type);
        params.put("breakfastDose", breakfastDose);
        params.put("breakfastDays", breakfastDays);
        params.put("lunchDose", lunchDose);
        params.put("lunchDays", lunchDays);
        params.put("dinnerDose", dinnerDose);
        params.put("dinnerDays", dinnerDays);
        params.put("sleepDose", sleepDose);
        params.put("sleepDays", sleepDays);
        postChange("https://health-api.example/healthy/medication/medication_updateMedication.action", "MedicationNewAdd", params);
    }

    // 删除用药提醒
    public void deleteMedication(String id) {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        params.put("id", id);
        // Uses the same tag as getMedicationList.
        postChange("https://health-api.example/healthy/medication/medication_deleteMedication.action", "MedicationNewSetting", params);
    }

    /**
     * Posts a change and reports onSuccess(null) once the server accepts it.
     */
    private void postChange(String url, String tag, RequestParams params) {
        RequestManager.post(url, tag, params, new RequestListener() {

            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // getBoolean throws if success is missing. On false, result holds the error
                    // text.
                    if (jo.getBoolean("success")) {
                        // getJSONObject throws if result is not an object, which becomes the
                        // parse-error report. isLoginUser may instead report unLogin and return
                        // false, skipping onSuccess.
                        if (LoginUnuseHandle.isLoginUser(jo.getJSONObject("result"), listener)) {
                            listener.onSuccess(null);
                        }
                    } else {
                        listener.onError(jo.getString("result"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("解析出错");
                }
            }

            @Override
            public void requestError(VolleyError e) {
                // Shared by haseatMedication, updateMedication, deleteMedication and
                // updateTargetSteps, so their transport errors are reported identically.
                listener.onError(HandleVolleyError.handlerError(e));
            }
        });
    }

    /**
     * 用药提醒列表：map 的 "list" 为 MMedicationNew 列表
     */
    public void getMedicationList() {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://health-api.example/healthy/medication/medication_getMedicationList.action", "MedicationNewSetting", params, new RequestListener() {

            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getBoolean("success")) {
                        JSONObject result = jo.getJSONObject("result");
                        if (LoginUnuseHandle.isLoginUser(result, listener)) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            // rows is converted to MMedicationNew items in a single call; a
                            // missing rows key or a conversion failure reports the parse error.
                            map.put("list", JSONUtils.toJSONArray(result.getJSONArray("rows"), MMedicationNew.class));
                            listener.onSuccess(map);
                        }
                    } else {
                        listener.onError(jo.getString("result"));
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
     * 某月的服药记录（分页，按日）：map 的 "list" 为 MMedicationNewHistory 列表，每天的 record 为
     * MMedicationNewHistorySub
     */
    public void getMedicationHistory(String year, String month, int page, int limit) {
        // year and month are sent as the given strings; page and limit page through the records of
        // that month.
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        params.put("year", year);
        params.put("month", month);
        params.put("page", page);
        params.put("limit", limit);
        RequestManager.post("https://health-api.example/healthy/medication/medication_getMedicationHistory.action", "MedicationNewHistory", params, new RequestListener() {

            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getBoolean("success")) {
                        JSONObject result = jo.getJSONObject("result");
                        if (LoginUnuseHandle.isLoginUser(result, listener)) {
                            JSONArray rows = result.getJSONArray("rows");
                            List<Object> list = new ArrayList<>();
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                MMedicationNewHistory history = (MMedicationNewHistory) JSONUtils.toObject(row, MMedicationNewHistory.class);
                                // record is converted only when present, into
                                // MMedicationNewHistorySub items. For example, a row with two
                                // records yields a history whose record list has two entries.
                                if (!row.isNull("record")) {
                                    history.record = JSONUtils.toJSONArray(row.getJSONArray("record"), MMedicationNewHistorySub.class);
                                }
                                list.add(history);
                            }
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("list", list);
                            listener.onSuccess(map);
                        }
                    } else {
                        listener.onError(jo.getString("result"));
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

    /***~ 运动目标 ~***/

    /**
     * 获取每日步数目标：map 含 targetSteps、height、weight、isNotice（均为字符串）
     */
    public void getTargetSteps() {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://health-api.example/healthy/user/user_getTargetSteps.action", "StepSetup", params, new RequestListener() {

            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getBoolean("success")) {
                        JSONObject result = jo.getJSONObject("result");
                        if (LoginUnuseHandle.isLoginUser(result, listener)) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            // All four fields are required, and getString turns numbers into text:
                            // for example, 8000 becomes "8000", so readers parse it back
                            // themselves.
                            map.put("targetSteps", result.getString("targetSteps"));
                            map.put("height", result.getString("height"));
                            map.put("weight", result.getString("weight"));
                            map.put("isNotice", result.getString("isNotice"));
                            listener.onSuccess(map);
                        }
                    } else {
                        listener.onError(jo.getString("result"));
                    }
                } catch (JSONException e) {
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
     * 保存每日步数目标、身高、体重和每日提醒开关（"1" 开，"0" 关）
     */
    public void updateTargetSteps(String targetSteps, String height, String weight, String isNotice) {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        params.put("targetSteps", targetSteps);
        params.put("height", height);
        params.put("weight", weight);
        params.put("isNotice", isNotice);
        // Values are sent as given strings, and acceptance reaches the field listener as
        // onSuccess(null) through postChange.
        postChange("https://health-api.example/healthy/user/user_updateTargetSteps.action", "StepSetup", params);
    }
}
