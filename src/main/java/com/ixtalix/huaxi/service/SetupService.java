package com.ixtalix.huaxi.service;

import com.android.volley.VolleyError;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.encrypt.SmEncryptServiceImpl;
import com.ixtalix.huaxi.commontools.volley.HandleVolleyError;
import com.ixtalix.huaxi.commontools.volley.RequestListener;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.commontools.volley.RequestParams;
import com.ixtalix.huaxi.model.MAccount;
import com.ixtalix.huaxi.sqlite.AccountHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SetupService {
    private OnResultListener listener;
    private AccountHelper mHelper;
    private OkHttpClient mOkHttpClient;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    public void setResultListener(OnResultListener listener) {
        this.listener = listener;
    }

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
                    boolean success = response.getBoolean("success");
                    if (success) {
                        JSONObject object = response.getJSONObject("result");
                        Map<String, Object> map = new HashMap<String, Object>();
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
                        if (!object.isNull("status"))
                            map.put("status", object.getInt("status"));
                        if (!object.isNull("path"))
                            map.put("path", object.getString("path"));
                        if (!object.isNull("newsId")) {
                            map.put("newsId", object.getInt("newsId"));
                        }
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

    // 设置消息推送
    public void setPushMsgStatus(String msgPush, String stepPush, String healthyPush, String medicationPush) {
        RequestParams params = new RequestParams();
        String url = "https://health-api.example/healthy/user/user_setMessageFlag.action";
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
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
        mOkHttpClient = new OkHttpClient();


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


        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("encryptData", encryptHex);
        } catch (Exception e) {

        }

        RequestBody requestBody = RequestBody.create(JSON, jsonObject2.toString());

        Request request = new Request.Builder()
                .url("https://health-api.example/hxjk/user/password/changeDecrypt")
                .post(requestBody)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 0) {
                        listener.onSuccess(null);
                        MAccount account = new MAccount();
                        account.account = Consts.phone;
                        account.password = new_password;
                        account.realname = Consts.realName;
                        account.userId = Consts.userId;
                        mHelper = new AccountHelper(App.getContext());
                        mHelper.addOrUpdate(account);
                    } else {
                        listener.onError(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("解析出错");
                }
            }
        });

    }

}
