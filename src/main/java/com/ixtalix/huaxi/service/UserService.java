/*
 * Talks to the health app's server for login, registration, captcha and verification codes,
 * real-name checks, feedback, examinees, favourites, medical cards, membership payments and
 * appeals, and reports each outcome to an OnResultListener. The session lives in static Consts
 * fields. Login, registration, authentication and changeMobile fill those fields from server
 * replies, insert copies them to the user_info preferences, and replace reads them back and
 * reports whether a userId and token exist. Many requests send Consts.userId and Consts.token as
 * credentials, so a session must be loaded first. Five requests encrypt their JSON with
 * SmEncryptServiceImpl.sm4 and post it through OkHttp; the rest post form parameters through
 * RequestManager.
 */
package com.ixtalix.huaxi.service;

import android.util.Log;

import com.android.volley.VolleyError;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.encrypt.SmEncryptServiceImpl;
import com.ixtalix.huaxi.commontools.utils.JSONUtils;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.commontools.volley.HandleVolleyError;
import com.ixtalix.huaxi.commontools.volley.RequestListener;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.commontools.volley.RequestParams;
import com.ixtalix.huaxi.model.MAccount;
import com.ixtalix.huaxi.model.MExaminer;
import com.ixtalix.huaxi.model.MFeedbackType;
import com.ixtalix.huaxi.model.MFeedbackTypeChild;
import com.ixtalix.huaxi.model.MHospital;
import com.ixtalix.huaxi.model.MMedicalDetail;
import com.ixtalix.huaxi.model.MMessage;
import com.ixtalix.huaxi.model.MNews2;
import com.ixtalix.huaxi.model.MPayRecord;
import com.ixtalix.huaxi.model.MSuggestion;
import com.ixtalix.huaxi.model.MUser;
import com.ixtalix.huaxi.model.MadicalCard;
import com.ixtalix.huaxi.model.MemberGrade;
import com.ixtalix.huaxi.sqlite.AccountHelper;

import java.io.File;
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

/**
 * Holds one result listener, plus an OkHttpClient and an AccountHelper that the request methods
 * create again on each call. The session itself is kept in the static Consts fields, which every
 * caller shares, not in the instance.
 */
public class UserService {
    /**
     * Receives results for the methods that take no listener argument: userLogin, userRegister,
     * getSecurityCode, authentication, submitSuggestionNew, changeMobile, checkcode,
     * getUnreaderMessage and insertMedicalCard. Methods that take a listener parameter shadow this
     * field and never read it. getSecurityCode checks the field for null; the other methods call
     * it directly, so it has to be set before they run.
     */
    private OnResultListener listener;
    public void setResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    /**
     * Posts the credentials in encrypted form and ends in one of three ways: a captcha challenge,
     * a finished login that fills Consts and the preferences, or an error. After a challenge, call
     * this method again with the user's answer and the randomKey that came back, or with a key
     * from refreshAuthenticode.
     */
    public void userLogin(String phone,String pwd,String authenticodeCode,String authenticodeKey){
        // Each call builds a new client. The request runs asynchronously, so this method returns
        // before the listener hears anything.
        mOkHttpClient = new OkHttpClient();
        JSONObject object = new JSONObject();
        try {
            object.put("mobile",phone);
            object.put("password",pwd);
            // The captcha fields are added only on a retry. On a first attempt authenticodeCode is
            // null and the body holds just mobile and password.
            if(authenticodeCode != null) {
                object.put("authenticode",authenticodeCode);
                object.put("randomKey",authenticodeKey);
            }
        }catch (Exception e){

        }
        // The server receives only the string returned by encryptHex, wrapped as the single field
        // encryptData. The plain JSON object is never put into the request body.
        String sm4Result = SmEncryptServiceImpl.sm4.encryptHex(object.toString());
        JSONObject encryptObject = new JSONObject();
        try {
            encryptObject.put("encryptData",sm4Result);
        }catch (Exception e){

        }

        // Uses the shared application/json media type that is declared with the fields further
        // down.
        RequestBody body = RequestBody.create(JSON, encryptObject.toString());

        final Request request = new Request.Builder()
                .url("https://api.health.example/hxjk/user/loginDecrypt")
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // OkHttp runs onFailure and onResponse on its own worker thread, so the listener is called
        // off the Android main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reaches the listener as the exception's toString text rather
                // than a server message.
                listener.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, so the whole reply is buffered into a string
                // before it is parsed.
                String str = response.body().string();
                try {
                    JSONObject encryptObject = new JSONObject(str);
                    // Only the request is encrypted. The reply is parsed as plain JSON with code,
                    // data and msg fields.
                    if(encryptObject.getInt("code") == 0) {
                        JSONObject object = encryptObject.getJSONObject("data");
                        // A non-null authenticodeUrl means a captcha is required. The listener
                        // gets a map with the image URL and the randomKey, and no session field
                        // changes. So a map passed to onSuccess signals a challenge, while null
                        // signals a finished login.
                        if(!object.isNull("authenticodeUrl")){
                            Map<String,Object> map = new HashMap<>();
                            map.put("authenticodeUrl",object.getString("authenticodeUrl"));
                            map.put("randomKey",object.getString("randomKey"));
                            listener.onSuccess(map);
                            // When data also carries a message, it is delivered through onError
                            // right after onSuccess, so one reply can produce both calls.
                            if(!object.isNull("message")){
                                listener.onError(object.getString("message"));
                            }
                            return;
                        }

                        // userKind, hospitalCodes, sex and targetSteps are optional; when one is
                        // absent, the matching Consts value from before stays. token, userId,
                        // authenticationFlag and name are read with get calls, so a missing one
                        // throws into the parse-error branch before insert runs. By then any
                        // Consts fields assigned earlier in this block have already changed.
                        if(!object.isNull("userKind")) {
                            Consts.userKind = object.getInt("userKind");
                        }
                        if(!object.isNull("hospitalCodes")) {
                            Consts.hospitalCode = object.getString("hospitalCodes");
                        }

                        Consts.token = object.getString("token");
                        Consts.userId = object.getString("userId");
                        Consts.authenticationFlag = object.getInt("authenticationFlag");
                        Consts.realName = object.getString("name");
                        // The phone number comes from the argument, not from the reply, so it is
                        // stored exactly as the caller passed it.
                        Consts.phone = phone;
                        if(!object.isNull("sex")) {
                            Consts.sex = object.getInt("sex");
                        }
                        if(!object.isNull("targetSteps")) {
                            Consts.MAX_STEP = object.getInt("targetSteps");
                        }
                        // A zero step goal falls back to 7000. For example, targetSteps 0 gives
                        // 7000, and targetSteps absent with MAX_STEP still 0 also gives 7000. But
                        // targetSteps absent with 8000 left from an earlier session keeps 8000.
                        if(Consts.MAX_STEP == 0){
                            Consts.MAX_STEP = 7000;
                        }

                        // Saves the Consts values just set into user_info, so replace can restore
                        // this session later. It runs before onSuccess, so the listener already
                        // sees the stored session.
                        insert();

                        listener.onSuccess(null);
                    }else{
                        // A nonzero code carries the server's error text in msg.
                        listener.onError(encryptObject.getString("msg"));
                    }
                } catch (Exception e) {
                    // Any JSON or type error, including a missing required field, ends here with
                    // the fixed parse-error text.
                    listener.onError("解析出错");
                }
            }
        });
    }

    /**
     * Created again in userRegister and authentication from the application context. It carries no
     * state from one call to the next.
     */
    private AccountHelper mHelper;
    /**
     * Registers a phone number with a verification code and, on success, signs the user in
     * straight away. Consts, the local account record and the user_info preferences are all filled
     * before onSuccess(null).
     */
    public void userRegister(final String phone,final String pwd,String confirmPwd,String verificationCode){
        mOkHttpClient = new OkHttpClient();
        JSONObject object = new JSONObject();
        try {
            // The phone number is sent under the key userId, and the same number becomes
            // Consts.userId on success.
            object.put("userId",phone);
            object.put("password",pwd);
            object.put("confirmPassword",confirmPwd);
            object.put("verificationCode",verificationCode);
        }catch (Exception e){

        }
        String sm4Result = SmEncryptServiceImpl.sm4.encryptHex(object.toString());
        JSONObject encryptObject = new JSONObject();
        try {
            encryptObject.put("encryptData",sm4Result);
        }catch (Exception e){

        }

        RequestBody body = RequestBody.create(JSON, encryptObject.toString());

        final Request request = new Request.Builder()
                .url("https://api.health.example/hxjk/user/registerDecrypt")
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONObject encryptObject = new JSONObject(str);
                    // Uses the same code, data and msg reply shape as login.
                    if(encryptObject.getInt("code") == 0) {
                        JSONObject object = encryptObject.getJSONObject("data");
                        // userId comes from the argument, while token, mobile and name come from
                        // the reply; authenticationFlag is reset to 0 for the new account. sex,
                        // hospitalCode, userKind and MAX_STEP are not assigned here, so insert
                        // saves whatever values Consts already holds for them.
                        Consts.userId = phone;
                        Consts.token = object.getString("token");
                        Consts.phone = object.getString("mobile");
                        Consts.realName = object.getString("name");
                        Consts.authenticationFlag = 0;

                        // The account record stores the password argument together with the
                        // returned mobile, the real name and the userId.
                        MAccount account = new MAccount();
                        account.account = Consts.phone;
                        account.password = pwd;
                        account.realname = Consts.realName;
                        account.userId = Consts.userId;

                        mHelper = new AccountHelper(App.getContext());
                        mHelper.addOrUpdate(account);

                        // Preferences are written before onSuccess, as in userLogin, so the
                        // listener sees the new session.
                        insert();
                        listener.onSuccess(null);
                    }else{
                        listener.onError(encryptObject.getString("msg"));
                    }
                } catch (Exception e) {
                    listener.onError("解析出错");
                }
            }
        });
    }

    /**
     * Copies the nine session fields from Consts into the user_info preferences. The keys must
     * match the ones replace reads, and MAX_STEP is stored under targetSteps. Call it after any
     * change to Consts that should survive a restart, as login, registration, authentication and
     * changeMobile do.
     */
    public static void insert() {
        PreferenceUtils util = PreferenceUtils.getInstance("user_info");
        util.setPrefString("userId",Consts.userId);
        util.setPrefString("token",Consts.token);
        util.setPrefString("phone",Consts.phone);
        util.setPrefInt("authenticationFlag",Consts.authenticationFlag);
        util.setPrefString("realName",Consts.realName);
        util.setPrefInt("sex",Consts.sex);
        util.setPrefString("hospitalCode",Consts.hospitalCode);
        util.setPrefInt("userKind",Consts.userKind);
        util.setPrefInt("targetSteps",Consts.MAX_STEP);
    }

    /**
     * Loads the same nine keys back into Consts, overwriting what is in memory, and reports
     * whether a usable session resulted. Missing strings become null, missing ints become 0, and
     * the step goal defaults to 7000. For example, a stored userId with no stored token returns
     * false, while Consts.userId still holds the stored value.
     */
    public static boolean replace(){
        PreferenceUtils util = PreferenceUtils.getInstance("user_info");
        Consts.userId = util.getPrefString("userId",null);
        Consts.token = util.getPrefString("token",null);
        Consts.authenticationFlag = util.getPrefInt("authenticationFlag",0);
        Consts.realName = util.getPrefString("realName",null);
        Consts.phone = util.getPrefString("phone",null);
        Consts.sex = util.getPrefInt("sex",0);
        Consts.hospitalCode = util.getPrefString("hospitalCode",null);
        Consts.userKind = util.getPrefInt("userKind",0);
        Consts.MAX_STEP = util.getPrefInt("targetSteps",7000);
        // Both credentials are required because they are the pair that the authenticated requests
        // send.
        return Consts.userId != null &&  Consts.token != null;
    }

    // 清除登录数据的用户信息
    public static void clearUserInfo() {
        PreferenceUtils.getInstance("user_info").clearPreference();
        // Reloading straight after clearing makes Consts match what the store now holds, so memory
        // and storage agree. The boolean returned by replace is not used here.
        replace();
    }

    // 清除手势密码信息（退出登录时）
    public static void clearGesturePswInfo() {
        // Only the gesture store is cleared here; user_info is cleared by clearUserInfo.
        PreferenceUtils.getInstance("gesture").clearPreference();
    }

    /***~ 账户管理 ~***/

    // type 2 和 4 需要附带当前用户的 userId 与 token
    public void getSecurityCode(String mobile, int type, String authenticodeCode,String authenticodeKey){
        RequestParams params = new RequestParams();
        params.put("mobile",mobile);
        if(type == 2 || type == 4) {
            params.put("userId",Consts.userId);
            params.put("token",Consts.token);
        }
        params.put("type",type);
        // randomKey and authenticode are always added, for every type, next to the mobile number.
        params.put("randomKey",authenticodeKey);
        params.put("authenticode",authenticodeCode);
        // On code 0 the map holds the userId from data, so a reply without data.userId becomes a
        // parse error. Each listener call checks the field for null first.
        RequestManager.post("https://api.health.example/hxjk/user/getcode", "GetSecurityCode", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Map<String,Object> map = new HashMap<>();
                    if (object.getInt("code") == 0) {
                        JSONObject data = object.getJSONObject("data");
                        map.put("userId",data.getString("userId"));
                        if (listener != null) listener.onSuccess(map);
                    } else {
                        if (listener != null) listener.onError(object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) listener.onError("解析出错");
                }
            }

            @Override
            public void requestError(VolleyError error) {
                if (listener != null) listener.onError(HandleVolleyError.handlerError(error));
            }
        });
    }

    /**
     * Fetches a new captcha image URL and key for a mobile number. It returns the same two map
     * keys that userLogin and checkAuthenticode return for a challenge, so callers can handle all
     * three alike. The listener parameter shadows the field.
     */
    public void refreshAuthenticode(String mobile,final OnResultListener listener){
        RequestParams params = new RequestParams();
        params.put("mobile",mobile);
        RequestManager.post("https://api.health.example/hxjk/user/authenticodeRandom", "refreshAuthenticode", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Map<String,Object> map = new HashMap<>();
                    if (object.getInt("code") == 0) {
                        JSONObject data = object.getJSONObject("data");
                        map.put("authenticodeUrl",data.getString("authenticodeUrl"));
                        map.put("randomKey",data.getString("randomKey"));
                        if (listener != null) listener.onSuccess(map);
                    } else {
                        if (listener != null) listener.onError(object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) listener.onError("解析出错");
                }
            }

            @Override
            public void requestError(VolleyError error) {
                if (listener != null) listener.onError(HandleVolleyError.handlerError(error));
            }
        });
    }

    /**
     * Sends only the session credentials. This method does not touch Consts or the preferences, so
     * the local session still exists after it succeeds.
     */
    public void deleteAccount(final OnResultListener listener){
        RequestParams params = new RequestParams();
        params.put("userId",Consts.userId);
        params.put("token",Consts.token);

        RequestManager.post("https://api.health.example/hxjk/user/deleteAccount", "deleteAccount", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    HashMap<String,Object> hashMap = new HashMap<>();
                    // An empty map, not null, is passed to mark success.
                    if (object.getInt("code") == 0) {
                        if (listener != null) listener.onSuccess(hashMap);
                    } else {
                        if (listener != null) listener.onError(object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) listener.onError("解析出错");
                }
            }

            @Override
            public void requestError(VolleyError error) {
                if (listener != null) listener.onError(HandleVolleyError.handlerError(error));
            }
        });
    }

    /**
     * Same request and result shape as deleteAccount: credentials only, an empty map on success,
     * and the server's msg otherwise.
     */
    public void checkAppointment(final OnResultListener listener){
        RequestParams params = new RequestParams();
        params.put("userId",Consts.userId);
        params.put("token",Consts.token);

        RequestManager.post("https://api.health.example/hxjk/user/checkAppointment", "checkAppointment", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    HashMap<String,Object> hashMap = new HashMap<>();
                    if (object.getInt("code") == 0) {
                        if (listener != null) listener.onSuccess(hashMap);
                    } else {
                        if (listener != null) listener.onError(object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) listener.onError("解析出错");
                }
            }

            @Override
            public void requestError(VolleyError error) {
                if (listener != null) listener.onError(HandleVolleyError.handlerError(error));
            }
        });
    }

    /**
     * Checks a captcha answer against its randomKey. A reply that carries authenticodeUrl produces
     * a fresh challenge map, possibly followed by a message through onError. Otherwise
     * onSuccess(null) means no new challenge came back.
     */
    public void checkAuthenticode(String random,String authenticode, final OnResultListener listener){
        RequestParams params = new RequestParams();
        params.put("randomKey",random);
        params.put("authenticode",authenticode);

        RequestManager.post("https://api.health.example/hxjk/user/checkAuthenticode", "checkAuthenticode", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONObject object1 = object.getJSONObject("data");
                        if(!object1.isNull("authenticodeUrl")){
                            Map<String,Object> map = new HashMap<>();
                            map.put("authenticodeUrl",object1.getString("authenticodeUrl"));
                            map.put("randomKey",object1.getString("randomKey"));
                            listener.onSuccess(map);
                            if(!object1.isNull("message")){
                                listener.onError(object1.getString("message"));
                            }
                            return;
                        }
                        listener.onSuccess(null);

                    } else {
                        if (listener != null) listener.onError(object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) listener.onError("解析出错");
                }
            }

            @Override
            public void requestError(VolleyError error) {
                if (listener != null) listener.onError(HandleVolleyError.handlerError(error));
            }
        });
    }

    // 实名制
    private OkHttpClient mOkHttpClient;
    /**
     * Media type for every OkHttp body built in this class; all the encrypted requests post JSON.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Sends the real name and ID number, encrypted, with the session credentials. The hospitalCode
     * argument is not part of the request; it is stored in Consts only after a reply without err.
     */
    public  void authentication(final String realname,final String idCard,final String hospitalCode){
        mOkHttpClient = new OkHttpClient();
        JSONObject object = new JSONObject();
        try {
            object.put("userId", Consts.userId);
            object.put("token",Consts.token);
            object.put("realname",realname);
            object.put("idCard",idCard);
        }catch (Exception e){

        }
        String sm4Result = SmEncryptServiceImpl.sm4.encryptHex(object.toString());
        JSONObject encryptObject = new JSONObject();
        try {
            encryptObject.put("encryptData",sm4Result);
        }catch (Exception e){

        }

        RequestBody body = RequestBody.create(JSON, encryptObject.toString());

        final Request request = new Request.Builder()
                .url("https://api.health.example/hxjk/dhProcess/authentication")
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONObject encryptObject = new JSONObject(str);
                    // Uses the same code, data and msg reply shape as login; the session changes
                    // only inside the code 0 branch.
                    if(encryptObject.getInt("code") == 0) {
                        JSONObject object = encryptObject.getJSONObject("data");
                        // Processing goes on only when LoginUnuseHandle.isLoginUser returns true
                        // for the data object. It also receives the listener. When it returns
                        // false, this callback does nothing more.
                        if(LoginUnuseHandle.isLoginUser(object,listener)) {
                            // An err field is reported through onError and stops before any
                            // session value changes.
                            if(!object.isNull("err")){
                                listener.onError(object.getString("err"));
                                return;
                            }
                            // message is optional and is passed to onSuccess as it is, so the
                            // listener may receive null.
                            String message = null;
                            if(!object.isNull("message")){
                                message = object.getString("message");
                            }
                            // Marks the user as authenticated locally. realName is replaced only
                            // when the reply carries one. sex is required: a missing sex throws to
                            // the parse-error branch after the flag and hospitalCode are already
                            // set in memory but before insert runs.
                            Consts.authenticationFlag = 1;
                            if(!object.isNull("realname")) {
                                Consts.realName = object.getString("realname");
                            }
                            Consts.hospitalCode = hospitalCode;
                            Consts.sex = object.getInt("sex");
                            // Consts is saved first. Then the local account gets the new real
                            // name, passed together with the current Consts.phone.
                            UserService.insert();
                            mHelper = new AccountHelper(App.getContext());
                            mHelper.updateRealName(Consts.phone,Consts.realName);
                            listener.onSuccess(message);
                        }
                    }else{
                        listener.onError(encryptObject.getString("msg"));
                    }
                } catch (Exception e) {
                    listener.onError("解析出错");
                }
            }
        });
    }

    // 意见反馈
    public void submitSuggestionNew(int typeId,String type,String year,String name,String idcard,int addr,String content){
        // Encrypted in the same way as login. The credentials are added only while Consts.userId
        // is set, so feedback can also be sent without a session.
        mOkHttpClient = new OkHttpClient();
        JSONObject object = new JSONObject();
        try {
            object.put("typeId",typeId);
            object.put("type",type);
            object.put("year",year);
            object.put("name",name);
            object.put("idCard",idcard);
            object.put("addr",addr);
            object.put("feedbackContent",content);
            // newAppFlag is sent as the string "1", not as a number.
            object.put("newAppFlag","1");
            if(Consts.userId != null) {
                object.put("userId",Consts.userId);
                object.put("token",Consts.token);
            }
        }catch (Exception e){

        }
        String sm4Result = SmEncryptServiceImpl.sm4.encryptHex(object.toString());
        JSONObject encryptObject = new JSONObject();
        try {
            encryptObject.put("encryptData",sm4Result);
        }catch (Exception e){

        }

        RequestBody body = RequestBody.create(JSON, encryptObject.toString());

        final Request request = new Request.Builder()
                .url("https://api.health.example/hxjk/feedback/addDecrypt")
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONObject encryptObject = new JSONObject(str);
                    if(encryptObject.getInt("code") == 0) {
                        // A success carries no data, so the listener gets null.
                        listener.onSuccess(null);
                    }else{
                        listener.onError(encryptObject.getString("msg"));
                    }
                } catch (Exception e) {
                    listener.onError("解析出错");
                }
            }
        });
    }

    // 修改手机号
    public void changeMobile(String newMobile, String code) {
        // Sends the old number from Consts.phone along with the new number and its verification
        // code.
        RequestParams params = new RequestParams();
        params.put("userId",Consts.userId);
        params.put("token",Consts.token);
        params.put("mobile",Consts.phone);
        params.put("newMobile",newMobile);
        params.put("verificationCode",code);
        RequestManager.post("https://api.health.example/hxjk/user/mobile/change","RegisterSecurityCode", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONObject object1 = object.getJSONObject("data");
                        // name and mobile are each applied only when present, then saved with
                        // insert. If the reply leaves out mobile, Consts.phone keeps the old
                        // number.
                        if(!object1.isNull("name")) {
                            Consts.realName = object1.getString("name");
                        }
                        if(!object1.isNull("mobile")) {
                            Consts.phone = object1.getString("mobile");
                        }
                        UserService.insert();
                        listener.onSuccess(null);
                    }else{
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

    /**
     * Checks a verification code for a number sent under userId, the same key userRegister uses.
     * Nothing is stored on success, and the listener gets null.
     */
    public void checkcode(String mobile, String code) {
        RequestParams params = new RequestParams();
        params.put("userId",mobile);
        params.put("verificationCode",code);
        RequestManager.post("https://api.health.example/hxjk/user/checkcode","checkcode", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        listener.onSuccess(null);
                    }else{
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

    /**
     * type is sent as its decimal string. Each element of data.rows becomes one MMessage, in reply
     * order; an empty rows array gives an empty list, not an error.
     */
    public void getUnreaderMessage(int type) {
        RequestParams params = new RequestParams();
        params.put("userId",Consts.userId);
        params.put("type", String.valueOf(type));
        params.put("token",Consts.token);
        RequestManager.post("https://api.health.example/hxjk/health/messages","Message",params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONObject object1 = object.getJSONObject("data");
                        if(LoginUnuseHandle.isLoginUser(object1,listener)) {
                            JSONArray array = object1.getJSONArray("rows");
                            List<MMessage> list = new ArrayList<>();
                            // An element that is not an object throws JSONException, and the whole
                            // list is replaced by the parse-error message.
                            for (int i = 0; i < array.length(); i++) {
                                list.add(new MMessage(array.getJSONObject(i)));
                            }
                            listener.onSuccess(list);
                        }
                    }else{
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

    /**
     * Fire-and-forget: the response is only logged under the tag json, requestError has an empty
     * body, and no listener is ever called.
     */
    public void pushMsg() {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token",Consts.token);
        RequestManager.post("https://api.health.example/healthy/user2/user_pushMsg.action", "CompletePersonalInfo", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                Log.e("json", response);
            }

            @Override
            public void requestError(VolleyError error) {
            }
        });
    }

    /**
     * Builds the two-level feedback category tree without credentials. For example, data
     * [{type:"A", id:3, child:[{type:"a1", id:7, typeId:3}]}] gives one MFeedbackType with id 3.
     * Its one child has id 7, typeId 3 and fatherId 3. response stays unset when it is absent or
     * null.
     */
    public void getFeedbackTypeTwoLevel(final OnResultListener listener) {
        RequestManager.post("https://api.health.example/hxjk/feedback/typeTwoLevel","Suggestion",new RequestParams(), new RequestListener() {
            @Override
            public void requestSuccess(String response) {

                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONArray array = object.getJSONArray("data");
                        List<MFeedbackType> list = new ArrayList<>();
                        for(int i = 0;i < array.length();i++){
                            JSONObject object1 = array.getJSONObject(i);
                            MFeedbackType type = new MFeedbackType();
                            type.type = object1.getString("type");
                            type.id = object1.getInt("id");
                            // Every parent needs a child array, even an empty one. A missing key
                            // throws into the parse-error branch and the whole list is lost.
                            JSONArray array1 = object1.getJSONArray("child");
                            for(int j = 0;j <array1.length();j++){
                                JSONObject object2 = array1.getJSONObject(j);
                                MFeedbackTypeChild type1 = new MFeedbackTypeChild();
                                type1.type = object2.getString("type");
                                type1.id = object2.getInt("id");
                                type1.typeId = object2.getInt("typeId");
                                // fatherId is copied from the enclosing parent, not read from the
                                // child JSON.
                                type1.fatherId = type.id;
                                if(!object2.isNull("response")) {
                                    type1.response = object2.getString("response");
                                }
                                type.child.add(type1);
                            }
                            list.add(type);
                        }
                        listener.onSuccess(list);
                    }else{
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

    /**
     * Pages through the user's own feedback. limit is fixed at 10, and page is passed through
     * unchanged.
     */
    public void getSuggestionList(int page, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token",Consts.token);
        params.put("page", page);
        params.put("limit", 10);
        RequestManager.post("https://api.health.example/hxjk/feedback/list", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONObject object1 = object.getJSONObject("data");
                        if(LoginUnuseHandle.isLoginUser(object1,listener)) {
                            JSONArray array = object1.getJSONArray("rows");
                            // JSONUtils.toJSONArray has its own try because the outer handler
                            // catches only JSONException. A conversion failure reports the same
                            // parse-error text.
                            try {
                                List<Object> list = JSONUtils.toJSONArray(array, MSuggestion.class);
                                listener.onSuccess(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onError("解析出错");
                            }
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

    /**
     * Checks code first and then runs isLoginUser on data before converting that object to one
     * MSuggestion. The broad catch covers both JSON and conversion errors, so no inner try is
     * needed.
     */
    public void getSuggestionDetail(String id, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.health.example/hxjk/feedback/detail", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") != 0) {
                        listener.onError(object.getString("msg"));
                    } else if(LoginUnuseHandle.isLoginUser(object.getJSONObject("data"),listener)) {
                        MSuggestion suggestion = (MSuggestion) JSONUtils.toObject(object.getJSONObject("data"), MSuggestion.class);
                        listener.onSuccess(suggestion);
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
     * Sends no credentials but still passes data through isLoginUser before turning rows into
     * MHospital objects.
     */
    public void getHospitalList(final OnResultListener listener) {
        RequestManager.post("https://api.health.example/hxjk/health/hospitals", "", new RequestParams(), new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONObject object1 = object.getJSONObject("data");
                        if(LoginUnuseHandle.isLoginUser(object1,listener)) {
                            JSONArray array = object1.getJSONArray("rows");
                            try {
                                List<Object> list = JSONUtils.toJSONArray(array, MHospital.class);
                                listener.onSuccess(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onError("解析出错");
                            }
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

    /**
     * Parses exactly as getHospitalList does, against the hospitalsAll endpoint.
     */
    public void getHospitalListAll(final OnResultListener listener) {
        RequestManager.post("https://api.health.example/hxjk/health/hospitalsAll", "", new RequestParams(), new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONObject object1 = object.getJSONObject("data");
                        if(LoginUnuseHandle.isLoginUser(object1,listener)) {
                            JSONArray array = object1.getJSONArray("rows");
                            try {
                                List<Object> list = JSONUtils.toJSONArray(array, MHospital.class);
                                listener.onSuccess(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onError("解析出错");
                            }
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

    /**
     * Sends the credentials and turns data.rows into MExaminer objects, with the same nested error
     * handling as the hospital lists.
     */
    public void getCheckUserList(final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId",Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.health.example/hxjk/health/getCheckUserList", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONObject object1 = object.getJSONObject("data");
                        if(LoginUnuseHandle.isLoginUser(object1,listener)) {
                            JSONArray array = object1.getJSONArray("rows");
                            try {
                                List<Object> list = JSONUtils.toJSONArray(array, MExaminer.class);
                                listener.onSuccess(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onError("解析出错");
                            }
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

    /**
     * Removes one entry by id. Only code and msg are read from the reply, and success passes null.
     */
    public void deleteCheckUser(String id,final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId",Consts.userId);
        params.put("token", Consts.token);
        params.put("id",id);
        RequestManager.post("https://api.health.example/hxjk/health/deleteCheckUser", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        listener.onSuccess(null);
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


    /**
     * The listener parameter is effectively final, so the callback can capture it; it shadows the
     * field. Rows become MMedicalDetail objects.
     */
    public void getCollectMedicalPackageListByUserId(OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId",Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.health.example/hxjk/collect/getCollectMedicalPackageListByUserId", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONObject object1 = object.getJSONObject("data");
                        if(LoginUnuseHandle.isLoginUser(object1,listener)) {
                            JSONArray array = object1.getJSONArray("rows");
                            try {
                                List<Object> list = JSONUtils.toJSONArray(array, MMedicalDetail.class);
                                listener.onSuccess(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onError("解析出错");
                            }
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

    /**
     * Same flow as the package favourites, except rows become MHospital, the class the hospital
     * lists use.
     */
    public void getCollectHospitalListByUserId(OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId",Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.health.example/hxjk/collect/getCollectHospitalListByUserId", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONObject object1 = object.getJSONObject("data");
                        if(LoginUnuseHandle.isLoginUser(object1,listener)) {
                            JSONArray array = object1.getJSONArray("rows");
                            try {
                                List<Object> list = JSONUtils.toJSONArray(array, MHospital.class);
                                listener.onSuccess(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onError("解析出错");
                            }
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

    /**
     * Same flow as the other favourites lists, with rows converted to MNews2 objects.
     */
    public void getCollectNewsListByUserId(OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId",Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.health.example/hxjk/collect/getCollectNewsListByUserId", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONObject object1 = object.getJSONObject("data");
                        if(LoginUnuseHandle.isLoginUser(object1,listener)) {
                            JSONArray array = object1.getJSONArray("rows");
                            try {
                                List<Object> list = JSONUtils.toJSONArray(array, MNews2.class);
                                listener.onSuccess(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onError("解析出错");
                            }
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

    /**
     * The data object itself becomes a single MUser. Because the catch is broad, any exception
     * thrown while building it also ends in the parse-error text.
     */
    public void getUserInfoById(OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId",Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.health.example/hxjk/user/info", "PersonalInfo", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONObject object1 = object.getJSONObject("data");
                        if(LoginUnuseHandle.isLoginUser(object1,listener)) {
                            MUser user = new MUser(object1);
                            listener.onSuccess(user);
                        }
                    } else {
                        listener.onError(object.getString("msg"));
                    }
                } catch (Exception e) {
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
     * Nothing is returned: the listener only learns whether code was 0, getting null on success or
     * msg otherwise.
     */
    public void updateUserReport(OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId",Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.health.example/hxjk/health/exam/check", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                       listener.onSuccess(null);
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
     * Rows become MadicalCard objects, with the same inner try for conversion errors as the other
     * list calls.
     */
    public void listMedicalCard(final OnResultListener listener){
        RequestParams params = new RequestParams();
        params.put("userId",Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.health.example/hxjk/dhProcess/listMedicalCard", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONObject object1 = object.getJSONObject("data");
                        if(LoginUnuseHandle.isLoginUser(object1,listener)) {
                            JSONArray array = object1.getJSONArray("rows");
                            try {
                                List<Object> list = JSONUtils.toJSONArray(array, MadicalCard.class);
                                listener.onSuccess(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onError("解析出错");
                            }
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
            public void requestError(VolleyError error){
                listener.onError(HandleVolleyError.handlerError(error));
            }
        });
    }

    /**
     * Encrypted like authentication and handles err and message the same way, but leaves Consts
     * and the preferences unchanged. idCardType is sent as a number.
     */
    public  void insertMedicalCard(final String realname,final String idCard,final int idCardType,final String mobile){
        mOkHttpClient = new OkHttpClient();
        JSONObject object = new JSONObject();
        try {
            object.put("userId", Consts.userId);
            object.put("token",Consts.token);
            object.put("realname",realname);
            object.put("idCard",idCard);
            object.put("idCardType",idCardType);
            object.put("mobile",mobile);
        }catch (Exception e){

        }
        String sm4Result = SmEncryptServiceImpl.sm4.encryptHex(object.toString());
        JSONObject encryptObject = new JSONObject();
        try {
            encryptObject.put("encryptData",sm4Result);
        }catch (Exception e){

        }

        RequestBody body = RequestBody.create(JSON, encryptObject.toString());

        final Request request = new Request.Builder()
                .url("https://api.health.example/hxjk/dhProcess/insertMedicalCard")
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONObject encryptObject = new JSONObject(str);
                    // Unlike authentication, a success here only forwards the optional message and
                    // stores nothing.
                    if(encryptObject.getInt("code") == 0) {
                        JSONObject object = encryptObject.getJSONObject("data");
                        if(LoginUnuseHandle.isLoginUser(object,listener)) {
                            if(!object.isNull("err")){
                                listener.onError(object.getString("err"));
                                return;
                            }
                            String message = null;
                            if(!object.isNull("message")){
                                message = object.getString("message");
                            }
                            listener.onSuccess(message);
                        }
                    }else{
                        listener.onError(encryptObject.getString("msg"));
                    }
                } catch (Exception e) {
                    listener.onError("解析出错");
                }
            }
        });
    }

    /**
     * Unlike deleteCheckUser, this reads data, runs isLoginUser on it, and passes an optional
     * message, possibly null, to onSuccess.
     */
    public void deleteMedicalCard(String id,final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId",Consts.userId);
        params.put("token", Consts.token);
        params.put("id",id);
        RequestManager.post("https://api.health.example/hxjk/dhProcess/deleteMedicalCard", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        JSONObject object1 = object.getJSONObject("data");
                        if (LoginUnuseHandle.isLoginUser(object1, listener)) {
                            String message = null;
                            if (!object1.isNull("message")) {
                                message = object1.getString("message");
                            }
                            listener.onSuccess(message);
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

    /***~ 会员 ~***/

    // 会员套餐列表：onSuccess 收到 MemberGrade 列表
    public void getPackageList(final OnResultListener listener) {
        // The member calls use a different reply shape: a boolean success, plus a result field
        // that is an object on success and the error text on failure.
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.health.example/healthy/member/member_getMemberGradeList.action", "VipDetail", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // When success is false, result itself is the text passed to onError.
                    if (jo.getBoolean("success")) {
                        JSONObject result = jo.getJSONObject("result");
                        if (LoginUnuseHandle.isLoginUser(result, listener)) {
                            // The converted list goes straight to onSuccess. The broad catch
                            // covers conversion errors, so no inner try is needed.
                            listener.onSuccess(JSONUtils.toJSONArray(result.getJSONArray("rows"), MemberGrade.class));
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
            public void requestError(VolleyError error) {
                listener.onError(HandleVolleyError.handlerError(error));
            }
        });
    }

    /**
     * 支付宝购买会员：onSuccess 收到支付宝订单信息 orderInfo，交给 PayTask
     */
    public void payAlipStoreFee(String memberGradeId, String month, String price, final OnResultListener listener) {
        // month and price are sent exactly as the caller formats them, both as strings.
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        params.put("memberGradeId", memberGradeId);
        params.put("month", month);
        params.put("price", price);
        RequestManager.post("https://api.health.example/healthy/orders/orders_payAlipStoreFee.action", "VipDetail", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getBoolean("success")) {
                        JSONObject result = jo.getJSONObject("result");
                        if (LoginUnuseHandle.isLoginUser(result, listener)) {
                            // orderInfo is passed on as a String; a missing key is a JSONException
                            // and ends in the parse-error text.
                            listener.onSuccess(result.getString("orderInfo"));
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
            public void requestError(VolleyError error) {
                listener.onError(HandleVolleyError.handlerError(error));
            }
        });
    }

    /**
     * 微信购买会员：onSuccess 收到调起微信支付的参数 partnerid、prepayid、noncestr、timestamp、sign
     */
    public void payWeixinStoreFee(String memberGradeId, String month, String price, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        params.put("memberGradeId", memberGradeId);
        params.put("month", month);
        params.put("price", price);
        RequestManager.post("https://api.health.example/healthy/orders/orders_payWeixinStoreFee.action", "VipDetail", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getBoolean("success")) {
                        JSONObject result = jo.getJSONObject("result");
                        if (LoginUnuseHandle.isLoginUser(result, listener)) {
                            // All five fields are required; if any is missing, the whole map is
                            // dropped and the parse-error text is reported. getString also returns
                            // numeric JSON values as their text, so a numeric timestamp still
                            // arrives as a String.
                            Map<String, String> map = new HashMap<>();
                            map.put("partnerid", result.getString("partnerid"));
                            map.put("prepayid", result.getString("prepayid"));
                            map.put("noncestr", result.getString("noncestr"));
                            map.put("timestamp", result.getString("timestamp"));
                            map.put("sign", result.getString("sign"));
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
            public void requestError(VolleyError error) {
                listener.onError(HandleVolleyError.handlerError(error));
            }
        });
    }

    // 会员缴费记录：onSuccess 收到 MPayRecord 列表
    public void getStoreFeeList(final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.health.example/healthy/orders/orders_getStoreFeeList.action", "PayMemberRecord", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getBoolean("success")) {
                        JSONObject result = jo.getJSONObject("result");
                        if (LoginUnuseHandle.isLoginUser(result, listener)) {
                            // Rows become MPayRecord objects; the broad catch also covers
                            // conversion failures.
                            listener.onSuccess(JSONUtils.toJSONArray(result.getJSONArray("rows"), MPayRecord.class));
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
            public void requestError(VolleyError error) {
                listener.onError(HandleVolleyError.handlerError(error));
            }
        });
    }

    /**
     * 会员状态：map 含 flag（Integer：0 已过期，1 使用中，2 未开通，3 已授权）与 deadline（到期日，可为空）
     */
    public void getStoreFeeStatus(final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.health.example/healthy/user/user_getStoreFeeStatus.action", "Persoanal", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getBoolean("success")) {
                        JSONObject result = jo.getJSONObject("result");
                        if (LoginUnuseHandle.isLoginUser(result, listener)) {
                            Map<String, Object> map = new HashMap<>();
                            // flag is required and stored as a boxed Integer. When deadline is
                            // absent, the map has no such key at all rather than a null value.
                            map.put("flag", result.getInt("flag"));
                            if (!result.isNull("deadline")) {
                                map.put("deadline", result.getString("deadline"));
                            }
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
            public void requestError(VolleyError error) {
                listener.onError(HandleVolleyError.handlerError(error));
            }
        });
    }

    /***~ 申诉 ~***/

    /**
     * 提交申诉：手持身份证照片（已压缩的本地文件）以 multipart 上传，附说明和体检医院
     */
    public void uploadAddAppeal(String content, String picPath, String hospitalCode, String hospitalId, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        params.put("content", content);
        params.put("hospitalCode", hospitalCode);
        params.put("hospitalId", hospitalId);
        // The photo goes as a one-element File list under files. new File only wraps the path and
        // does not check that the file exists.
        List<File> files = new ArrayList<>();
        files.add(new File(picPath));
        params.put("files", files);
        RequestManager.post("https://api.health.example/hxjk/user/addAppeal", "AddAppeal", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {
                        // A success carries nothing beyond code 0, so the listener gets null.
                        listener.onSuccess(null);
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

    /**
     * 申诉时选择的体检医院：与咨询选医院相同的 城市-区县-医院 三级列表（MCity 列表）
     */
    public void getHospitalInfo(final OnResultListener listener) {
        // Hands off to a new HealthyService with the caller's listener, so results arrive exactly
        // as getConsultHospitalList delivers them.
        new HealthyService().getConsultHospitalList(listener);
    }
}
