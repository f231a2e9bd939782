/*
 * Wraps the checkup-booking backend for the app: each public method sends one asynchronous POST
 * and reports the outcome only through the OnResultListener it is given, as onSuccess with a
 * parsed model or map, or as onError with a message. Most methods go through RequestManager with
 * form parameters, often adding Consts.userId and Consts.token, and expect a {code, msg, data}
 * reply where code 0 means success. addAppointment and addOrEditCheckUser instead serialize their
 * fields to JSON, pass that through SmEncryptServiceImpl.sm4.encryptHex, and post the result with
 * OkHttp. The two questionnaire methods read a {success, result} reply instead.
 */
package com.ixtalix.huaxi.service;

import com.android.volley.VolleyError;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.encrypt.SmEncryptServiceImpl;
import com.ixtalix.huaxi.commontools.utils.JSONUtils;
import com.ixtalix.huaxi.commontools.volley.HandleVolleyError;
import com.ixtalix.huaxi.commontools.volley.RequestListener;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.commontools.volley.RequestParams;
import com.ixtalix.huaxi.model.MAppointNum;
import com.ixtalix.huaxi.model.MAppointentDetailItem;
import com.ixtalix.huaxi.model.MAppointment;
import com.ixtalix.huaxi.model.MAppointmentDetail;
import com.ixtalix.huaxi.model.MDate;
import com.ixtalix.huaxi.model.MDoctorOutpatient;
import com.ixtalix.huaxi.model.MExclusiveMedical;
import com.ixtalix.huaxi.model.MHospital;
import com.ixtalix.huaxi.model.MMedicalDetail;
import com.ixtalix.huaxi.model.MSimpleModel;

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
 * Each method returns as soon as its request is queued, so callers must not read results on
 * return; the only instance state is mOkHttpClient, and the methods do not depend on being called
 * in any order.
 */
public class AppointmentService {

    /**
     * Assigned a fresh client at the start of addAppointment and addOrEditCheckUser; no other
     * method reads it, so each of those calls uses the client it just created.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Content type for the JSON body of the two OkHttp posts; the Volley-based methods send form
     * parameters and never use it.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 获取所有的体检查询地址
     *
     * @param listener
     */
    public void getExamAddr(final OnResultListener listener) {
        // Sends no parameters; on code 0 the data.rows array is mapped element by element into
        // MSimpleModel objects and handed over as a List of Object.
        RequestManager.post("https://api.checkup-center.example/hc/health/hospitals", "MedicalAppointment", new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    // Code 0 is the success marker used by every code/msg endpoint in this class;
                    // any other code forwards the server's msg text unchanged to onError.
                    if (root.getInt("code") == 0) {
                        List<Object> addrs = JSONUtils.toJSONArray(root.getJSONObject("data").getJSONArray("rows"), MSimpleModel.class);
                        listener.onSuccess(addrs);
                    } else {
                        listener.onError(root.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError error) {
                // Unlike the other methods, a Volley error here is reported with a fixed message
                // instead of being passed through HandleVolleyError.handlerError.
                listener.onError("内部服务器错误");
            }
        });
    }

    /**
     * 查询体检项目
     *
     * @param addr
     * @param packageName
     * @param listener
     */
    public void getMedicalDetail(String addr, String packageName, final OnResultListener listener) {
        // Consts.userId and Consts.token are read when the request is built, so a login change
        // after this call does not affect a request already queued.
        RequestParams params = new RequestParams();
        params.put("addr", addr);
        params.put("packageName", packageName);
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.checkup-center.example/hc/health/getMedicalDetail", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                // The result map is keyed by each package's sex value, and each value is itself a
                // map describing that package with its rows and item count.
                Map<String, Object> result = new HashMap<>();
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        JSONObject data = root.getJSONObject("data");
                        JSONArray array = data.getJSONArray("result");
                        JSONObject item_;
                        JSONArray rows;
                        List<MAppointmentDetail> rows_;
                        MAppointmentDetail appointmentDetail;
                        Map<String, Object> item;
                        int checkCount;
                        // data.result is an array of packages; each one is turned into a map
                        // holding its optional fields, its parsed rows under "list" and the total
                        // item count under "checkCount".
                        for (int i = 0; i < array.length(); i++) {
                            item_ = array.getJSONObject(i);
                            rows = item_.getJSONArray("rows");
                            rows_ = new ArrayList<>();
                            // checkCount is reset for every package so each package's count covers
                            // its own rows only.
                            checkCount = 0;
                            for (int j = 0; j < rows.length(); j++) {
                                JSONObject row = rows.getJSONObject(j);
                                // A row whose MAppointmentDetail constructor throws is logged and
                                // skipped; its items are then neither listed nor counted, and the
                                // rest of the package still parses.
                                try {
                                    appointmentDetail = new MAppointmentDetail(row);
                                    // checkCount sums the item list sizes of the rows that parsed:
                                    // rows holding 3 and 5 items give 8, but if the second row
                                    // throws, checkCount is 3 and the list holds one row.
                                    checkCount += appointmentDetail.items.size();
                                    rows_.add(appointmentDetail);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Each optional field is copied only when it is present and not JSON
                            // null, so consumers must treat a missing key as "not given" rather
                            // than expecting a default.
                            item = new HashMap<>();
                            if (!item_.isNull("isAppointmentable")) {
                                item.put("isAppointmentable", item_.getInt("isAppointmentable"));
                            }
                            if (!item_.isNull("packageId")) {
                                item.put("packageId", item_.getInt("packageId"));
                            }
                            if (!item_.isNull("sex")) {
                                item.put("sex", item_.getString("sex"));
                            }
                            if (!item_.isNull("total")) {
                                // The server's total is stored under the key "price" and kept as a
                                // string; type is likewise renamed to isOpen below.
                                item.put("price", item_.getString("total"));
                            }
                            if (!item_.isNull("type")) {
                                item.put("isOpen", item_.getInt("type"));
                            }
                            if (!item_.isNull("isNeedPatientCard")) {
                                // Here isNeedPatientCard is stored as a Boolean;
                                // getMedicalPackageTempDetail stores it as an int, and
                                // getAppointDetail converts this Boolean to 1 or 0.
                                item.put("isNeedPatientCard", item_.getBoolean("isNeedPatientCard"));
                            }
                            if (!item_.isNull("hasVip")) {
                                item.put("hasVip", item_.getString("hasVip"));
                            }
                            // When vip is present, all three of its fields are required; a missing
                            // one throws JSONException and the whole reply is reported as a parse
                            // error.
                            if (!item_.isNull("vip")) {
                                JSONObject vip = item_.getJSONObject("vip");
                                item.put("vipBasExamFeeltemld", vip.getString("basExamFeeItemId"));
                                item.put("vipIdExamFeeltem", vip.getString("idExamFeeItem"));
                                item.put("vipPrice", vip.getDouble("price"));
                            }
                            if (!item_.isNull("introduction")) {
                                item.put("introduction", item_.getString("introduction"));
                            }
                            // list and checkCount are always present in each package map, even
                            // when every row failed and the list is empty with a count of 0.
                            item.put("list", rows_);
                            item.put("checkCount", checkCount);
                            // sex is read here without an isNull check, so a package lacking it
                            // fails the whole reply; two packages with the same sex value leave
                            // only the later one in the map.
                            result.put(item_.getString("sex"), item);
                        }

                        listener.onSuccess(result);
                    } else {
                        listener.onError(root.getString("msg"));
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
     * 查询体检临时体检套餐
     *
     * @param id
     * @param listener
     */
    public void getMedicalPackageTempDetail(String id, final OnResultListener listener) {
        // Looks up a single package by id rather than by address and name, sending the same user
        // id and token as getMedicalDetail.
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.checkup-center.example/hc/health/getMedicalPackageTempDetail", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        // The package fields sit directly on data here instead of inside a result
                        // array, so exactly one package map is produced and it is not keyed by
                        // sex.
                        JSONObject data = root.getJSONObject("data");

                        JSONArray rows = data.getJSONArray("rows");
                        List<MAppointmentDetail> rows_ = new ArrayList<>();
                        MAppointmentDetail appointmentDetail;
                        int checkCount = 0;
                        // Same row handling as getMedicalDetail: a row that fails to construct is
                        // skipped and contributes nothing to checkCount.
                        for (int j = 0; j < rows.length(); j++) {
                            JSONObject row = rows.getJSONObject(j);
                            try {
                                appointmentDetail = new MAppointmentDetail(row);
                                checkCount += appointmentDetail.items.size();
                                rows_.add(appointmentDetail);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Map<String, Object> item = new HashMap<>();
                        if (!data.isNull("isAppointmentable")) {
                            item.put("isAppointmentable", data.getInt("isAppointmentable"));
                        }
                        if (!data.isNull("packageId")) {
                            item.put("packageId", data.getInt("packageId"));
                        }
                        if (!data.isNull("sex")) {
                            item.put("sex", data.getString("sex"));
                        }
                        if (!data.isNull("total")) {
                            item.put("price", data.getString("total"));
                        }
                        if (!data.isNull("type")) {
                            item.put("isOpen", data.getInt("type"));
                        }
                        if (!data.isNull("isNeedPatientCard")) {
                            // Read with getInt, so callers of this method receive an Integer for
                            // isNeedPatientCard where getMedicalDetail hands over a Boolean.
                            item.put("isNeedPatientCard", data.getInt("isNeedPatientCard"));
                        }
                        if (!data.isNull("hasVip")) {
                            item.put("hasVip", data.getString("hasVip"));
                        }
                        if (!data.isNull("vip")) {
                            JSONObject vip = data.getJSONObject("vip");
                            item.put("vipBasExamFeeltemld", vip.getString("basExamFeeItemId"));
                            item.put("vipIdExamFeeltem", vip.getString("idExamFeeItem"));
                            item.put("vipPrice", vip.getDouble("price"));
                        }
                        if (!data.isNull("introduction")) {
                            item.put("introduction", data.getString("introduction"));
                        }
                        item.put("list", rows_);
                        item.put("checkCount", checkCount);

                        // The package map is passed directly to onSuccess, with the same keys
                        // getMedicalDetail uses for each of its entries.
                        listener.onSuccess(item);
                    } else {
                        listener.onError(root.getString("msg"));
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
     * 收藏套餐时候默认是否被收藏
     *
     * @param addr        addr
     * @param packageName packageName
     * @param listener    listener
     */
    public void getCollectPackage(String addr, String packageName, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("addr", addr);
        params.put("packageName", packageName);
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.checkup-center.example/hc/collect/getCollectMedicalPackage", "CollectPackage", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        // data.isCollect is passed to onSuccess as a boxed Integer; its meaning is
                        // defined by the server.
                        int result = root.getJSONObject("data").getInt("isCollect");
                        listener.onSuccess(result);
                    } else {
                        listener.onError(root.getString("msg"));
                    }
                } catch (Exception e) {
                    // Any exception in parsing, including a missing data object, is reported as
                    // the generic parse-error message.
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
     * 添加收藏体检套餐
     *
     * @param addr        addr
     * @param packageName packageName
     * @param listener    listener
     */
    public void addCollectPackage(String addr, String packageName, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("addr", addr);
        params.put("packageName", packageName);
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.checkup-center.example/hc/collect/addCollectMedicalPackage", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        // A success reply carries nothing the caller needs; only a fixed
                        // confirmation string is passed to onSuccess.
                        listener.onSuccess("收藏成功");
                    } else {
                        listener.onError(root.getString("msg"));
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
     * 获取院区和日期
     *
     * @param listener listener
     */
    public void getHospitalsAndTime(final OnResultListener listener) {
        // The request carries no parameters at all, not even the user id or token.
        RequestParams params = new RequestParams();
        RequestManager.post("https://api.checkup-center.example/hc/health/getHospitalsAndTime", "CollectPackage", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        JSONObject data = root.getJSONObject("data");
                        // The map gets a "Date" key only when data.Date is present and a
                        // "hospitals" key only when data.hospitals is present, so callers must
                        // check for each key.
                        Map<String, Object> map = new HashMap<>();
                        if (!data.isNull("Date")) {
                            JSONArray Date = data.getJSONArray("Date");
                            List<MDate> dates = new ArrayList<>();
                            MDate mDate;
                            JSONObject d;
                            for (int i = 0; i < Date.length(); i++) {
                                d = Date.getJSONObject(i);
                                // A date entry whose MDate constructor throws is logged and left
                                // out; the remaining dates are still returned.
                                try {
                                    mDate = new MDate(d);
                                    dates.add(mDate);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            map.put("Date", dates);
                        }
                        if (!data.isNull("hospitals")) {
                            JSONArray hospitals = data.getJSONArray("hospitals");
                            List<MHospital> mHospitals = new ArrayList<>();
                            MHospital mHospital;
                            JSONObject h;
                            for (int i = 0; i < hospitals.length(); i++) {
                                h = hospitals.getJSONObject(i);
                                try {
                                    // Each hospital object is converted with JSONUtils.toObject
                                    // and cast; an entry that fails to convert is skipped in the
                                    // same way.
                                    mHospital = (MHospital) JSONUtils.toObject(h, MHospital.class);
                                    mHospitals.add(mHospital);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            map.put("hospitals", mHospitals);
                        }
                        listener.onSuccess(map);
                    } else {
                        listener.onError(root.getString("msg"));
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
     * 取消收藏体检套餐
     *
     * @param addr        addr
     * @param packageName packageName
     * @param listener    listener
     */
    public void cancelCollectPackage(String addr, String packageName, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("addr", addr);
        params.put("packageName", packageName);
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.checkup-center.example/hc/collect/cancelCollectMedicalPackage", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        // Mirrors addCollectPackage: a success reply yields only a fixed
                        // confirmation string.
                        listener.onSuccess("取消收藏成功");
                    } else {
                        listener.onError(root.getString("msg"));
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
     * 医生门诊时间安排接口
     *
     * @param workDay  医生工作日
     * @param listener listener
     */
    public void getDoctorList(String workDay, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        // workDay is sent exactly as given; the server decides what format it accepts.
        params.put("workDay", workDay);
        RequestManager.post("https://api.checkup-center.example/hc/doctor/getDoctorOutpatienttByWorkDay", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        MDoctorOutpatient mDoctorOutpatient;
                        JSONObject row;
                        List<MDoctorOutpatient> mDoctorOutpatients = new ArrayList<>();
                        // A reply with code 0 but no data or no data.rows still succeeds, with an
                        // empty list.
                        if (!root.isNull("data")) {
                            JSONObject data = root.getJSONObject("data");
                            if (!data.isNull("rows")) {
                                JSONArray rows = data.getJSONArray("rows");
                                for (int i = 0; i < rows.length(); i++) {
                                    row = rows.getJSONObject(i);
                                    try {
                                        // Rows that fail conversion to MDoctorOutpatient are
                                        // logged and dropped, so the list may be shorter than the
                                        // rows array.
                                        mDoctorOutpatient = (MDoctorOutpatient) JSONUtils.toObject(row, MDoctorOutpatient.class);
                                        mDoctorOutpatients.add(mDoctorOutpatient);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        listener.onSuccess(mDoctorOutpatients);
                    } else {
                        listener.onError(root.getString("msg"));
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
     * @param searchDate Date
     * @param hosid      hospitalId
     * @param sortId     sort
     */
    public void getMedicalPackage(String searchDate, String hosid, String sortId, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        // The arguments are sent under the server's names Date, hospitalId and sort, not under
        // their parameter names.
        params.put("Date", searchDate);
        params.put("hospitalId", hosid);
        params.put("sort", sortId);
        RequestManager.post("https://api.checkup-center.example/hc/health/getMedicalPackage", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        List<MMedicalDetail> mReservationLists = new ArrayList<>();
                        MMedicalDetail item;
                        JSONObject mJSONObject;
                        // As in getDoctorList, missing data or rows gives a successful empty list,
                        // and rows that fail conversion are skipped.
                        if (!root.isNull("data")) {
                            JSONObject data = root.getJSONObject("data");
                            if (!data.isNull("rows")) {
                                JSONArray items = data.getJSONArray("rows");
                                for (int i = 0; i < items.length(); i++) {
                                    mJSONObject = items.getJSONObject(i);
                                    try {
                                        item = (MMedicalDetail) JSONUtils.toObject(mJSONObject, MMedicalDetail.class);
                                        mReservationLists.add(item);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        listener.onSuccess(mReservationLists);
                    } else {
                        listener.onError(root.getString("msg"));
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
     * 搜索套餐
     *
     * @param comboName comboName
     * @param sort      sort
     * @param listener  listener
     */
    public void getAllMedicalPackage(String comboName, String sort, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        // Parses the reply exactly as getMedicalPackage does, so both searches hand over a List of
        // MMedicalDetail.
        params.put("comboName", comboName);
        params.put("sort", sort);
        RequestManager.post("https://api.checkup-center.example/hc/health/getAllMedicalPackage", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        List<MMedicalDetail> mReservationLists = new ArrayList<>();
                        MMedicalDetail item;
                        JSONObject mJSONObject;
                        if (!root.isNull("data")) {
                            JSONObject data = root.getJSONObject("data");
                            if (!data.isNull("rows")) {
                                JSONArray items = data.getJSONArray("rows");
                                for (int i = 0; i < items.length(); i++) {
                                    mJSONObject = items.getJSONObject(i);
                                    try {
                                        item = (MMedicalDetail) JSONUtils.toObject(mJSONObject, MMedicalDetail.class);
                                        mReservationLists.add(item);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        listener.onSuccess(mReservationLists);
                    } else {
                        listener.onError(root.getString("msg"));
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
     * 获取预约数量
     *
     * @param id
     * @param packageId
     * @param isTemp
     * @param listener
     */
    public void getAppointmentNumber(String id, String packageId, String isTemp, final OnResultListener listener) {
        // The RequestParams constructor sets the first pair, id, before the rest are added.
        RequestParams params = new RequestParams("id", id);
        params.put("packageId", packageId);
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        params.put("isTemp", isTemp);
        // checkWeenkend is always sent as 1; no caller argument can change it.
        params.put("checkWeenkend", 1);
        RequestManager.post("https://api.checkup-center.example/hc/package/number", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        JSONObject data = root.getJSONObject("data");
                        JSONArray jsonArray = data.getJSONArray("rows");
                        // Each data.rows entry becomes an MAppointNum; unlike the loops above, a
                        // conversion failure here reaches the outer catch and fails the whole
                        // call.
                        List<Object> mAppointNums = JSONUtils.toJSONArray(jsonArray, MAppointNum.class);
                        listener.onSuccess(mAppointNums);
                    } else {
                        listener.onError(root.getString("msg"));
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
     * 通过地址得到预约数量
     *
     * @param addr
     * @param listener
     */
    public void getAppointmentNumberByAddr(String addr, final OnResultListener listener) {
        // The same counts looked up by address alone, parsed into the same MAppointNum list shape.
        RequestParams params = new RequestParams("addr", addr);
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.checkup-center.example/hc/package/getAppointmentNumberByAddr", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        JSONObject data = root.getJSONObject("data");
                        JSONArray jsonArray = data.getJSONArray("rows");
                        List<Object> mAppointNums = JSONUtils.toJSONArray(jsonArray, MAppointNum.class);
                        listener.onSuccess(mAppointNums);
                    } else {
                        listener.onError(root.getString("msg"));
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
     * 添加预约
     *
     * @param culledId     culledId
     * @param examDate     examDate
     * @param idCard       idCard
     * @param mobile       mobile
     * @param packageId    packageId
     * @param realname     realname
     * @param total        total
     * @param listener     listener
     */
    public void addAppointment(String culledId, String culledIdExcel, String examDate, String idCard, String mobile, String packageId,
                               String realname, String total, boolean isCancelablePregnancy, boolean isCancelableMenstrual, String answerId,
                               String addedId, String addedIdExcel, boolean isMarried, String patientCard, String nation, String education,
                               String profession, String isTemp, boolean needMail, String mailAddress, final OnResultListener listener) {
        // The booking is sent through OkHttp rather than RequestManager, so its callbacks run on
        // an OkHttp worker thread, not on the thread that called this method.
        mOkHttpClient = new OkHttpClient();
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("culledId", culledId);
            jsonParams.put("culledIdExcel", culledIdExcel);
            jsonParams.put("examDate", examDate);
            jsonParams.put("idCard", idCard);
            jsonParams.put("mobile", mobile);
            jsonParams.put("packageId", packageId);
            jsonParams.put("realname", realname);
            jsonParams.put("total", total);
            // type is always 1 for a booking made through this method.
            jsonParams.put("type", 1);
            jsonParams.put("userId", Consts.userId);
            jsonParams.put("token", Consts.token);
            // These two flags are sent as the strings "true" or "false", while isMarried and
            // needMail below are sent as the numbers 1 or 0.
            jsonParams.put("isCancelableMenstrual", String.valueOf(isCancelableMenstrual));
            jsonParams.put("isCancelablePregnancy", String.valueOf(isCancelablePregnancy));
            jsonParams.put("answerId", answerId);
            jsonParams.put("addedId", addedId);
            jsonParams.put("addedIdExcel", addedIdExcel);
            jsonParams.put("isMarried", isMarried ? 1 : 0);
            jsonParams.put("needMail", needMail ? 1 : 0);
            // mailAddress is sent only when needMail is true; otherwise the key is absent even if
            // an address was passed.
            if (needMail)
                jsonParams.put("mailAddress", mailAddress);
            // An empty patientCard leaves the key out; a null one is handed to JSONObject.put,
            // which does not add a mapping for a null value.
            if (!"".equals(patientCard))
                jsonParams.put("patientCard", patientCard);
            jsonParams.put("nation", nation);
            jsonParams.put("education", education);
            jsonParams.put("profession", profession);
            jsonParams.put("isTemp", isTemp);
        } catch (Exception e) {
        }
        // The whole parameter object, including the user id and token, is serialized and passed
        // through sm4.encryptHex; the server receives only the resulting string.
        String userEncryptData = SmEncryptServiceImpl.sm4.encryptHex(jsonParams.toString());
        // The encrypted string is wrapped as the single field encryptData, which is the only
        // content of the request body.
        JSONObject jsonParams2 = new JSONObject();
        try {
            jsonParams2.put("encryptData", userEncryptData);
        } catch (Exception e) {
        }
        RequestBody body = RequestBody.create(JSON, jsonParams2.toString());
        Request request = new Request.Builder()
                .url("https://api.checkup-center.example/hc/package/appointment/addDecrypt")
                .post(body)
                .build();
        // enqueue returns at once; exactly one of onFailure or onResponse runs later for this
        // call.
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures pass the exception's toString text to onError rather than a
                // message from HandleVolleyError.
                listener.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is taken into a string before any parsing.
                String res = response.body().string();
                try {
                    JSONObject root = new JSONObject(res);
                    if (root.getInt("code") == 0) {
                        JSONObject data = root.getJSONObject("data");
                        // The booking fields are read only when LoginUnuseHandle.isLoginUser
                        // returns true for data; otherwise this callback calls neither listener
                        // method itself.
                        if (LoginUnuseHandle.isLoginUser(data, listener)) {
                            // All six fields are required; if any is missing, getX throws
                            // JSONException and the booking is reported as a parse error even
                            // though the server answered code 0.
                            String message = data.getString("message");
                            String orderNumber = data.getString("orderNumber");
                            double realCost = data.getDouble("realCost");
                            String orderTime = data.getString("orderTime");
                            Integer appointmentId = data.getInt("appointmentId");
                            String orderInfo = data.getString("orderInfo");
                            // The caller receives a map with the keys message, orderNumber,
                            // realCost (a Double), orderTime, appointmentId (an Integer) and
                            // orderInfo.
                            Map<String, Object> result = new HashMap<>();
                            result.put("message", message);
                            result.put("orderNumber", orderNumber);
                            result.put("realCost", realCost);
                            result.put("orderTime", orderTime);
                            result.put("appointmentId", appointmentId);
                            result.put("orderInfo", orderInfo);
                            listener.onSuccess(result);
                        }
                    } else {
                        listener.onError(root.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("解析出错");
                }
            }
        });
    }

    /**
     * 查询支付结果 轮询
     *
     * @param num      num
     * @param listener listener
     */
    public void queryPayResult(String num, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        // Each call makes a single query; repeating it until the payment settles is up to the
        // caller.
        params.put("num", num);
        RequestManager.post("https://api.checkup-center.example/hc/pay/query/hxsj", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        JSONObject data = root.getJSONObject("data");
                        // isPaid is read with getString, so it reaches the caller as a String
                        // whatever JSON type the server uses for it.
                        String isPaid = data.getString("isPaid");
                        listener.onSuccess(isPaid);
                    } else {
                        listener.onError(root.getString("msg"));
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
     * 个人预约列表
     *
     * @param listener listener
     */
    public void getAppointmentList(final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        // Lists the current user's bookings; the rows are mapped to MAppointment only after the
        // login check on data succeeds.
        RequestManager.post("https://api.checkup-center.example/hc/package/appointment/list", "ReservationList", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        JSONObject data = root.getJSONObject("data");
                        if (LoginUnuseHandle.isLoginUser(data, listener)) {
                            List<Object> mAppointments = JSONUtils.toJSONArray(data.getJSONArray("rows"), MAppointment.class);
                            listener.onSuccess(mAppointments);
                        }
                    } else {
                        listener.onError(root.getString("msg"));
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
     * 个人体检套餐列表
     *
     * @param listener listener
     */
    public void getMedicalPackageTempList(final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.checkup-center.example/hc/health/getMedicalPackageTempList", "PackageTempList", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        JSONObject data = root.getJSONObject("data");
                        if (LoginUnuseHandle.isLoginUser(data, listener)) {
                            // Same flow as getAppointmentList, but the rows are mapped to
                            // MExclusiveMedical objects.
                            List<Object> mExclusiveMedical = JSONUtils.toJSONArray(data.getJSONArray("rows"), MExclusiveMedical.class);
                            listener.onSuccess(mExclusiveMedical);
                        }
                    } else {
                        listener.onError(root.getString("msg"));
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
     * 订单详情
     *
     * @param id
     * @param listener
     */
    public void getAppointmentInfo(String id, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        // Fetches one booking by id for the current user.
        params.put("id", id);
        RequestManager.post("https://api.checkup-center.example/hc/package/appointment/detail", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        JSONObject data = root.getJSONObject("data");
                        if (LoginUnuseHandle.isLoginUser(data, listener)) {
                            // The top-level booking fields come from JSONUtils.toObject, and its
                            // rows are then rebuilt by hand below.
                            MAppointment mAppointment = (MAppointment) JSONUtils.toObject(data, MAppointment.class);
                            JSONArray rows = data.getJSONArray("rows");
                            JSONObject item;
                            MAppointmentDetail appointmentDetail;
                            // rows is replaced with a new list before the loop, so only entries
                            // built in this loop are kept, whatever toObject put there.
                            mAppointment.rows = new ArrayList<>();
                            for (int i = 0; i < rows.length(); i++) {
                                item = rows.getJSONObject(i);
                                try {
                                    appointmentDetail = new MAppointmentDetail();
                                    // A row with an items key is parsed in full; a row without one
                                    // becomes an empty MAppointmentDetail that only has
                                    // departmentName set.
                                    if (item.has("items")) {
                                        appointmentDetail = new MAppointmentDetail(item);
                                    } else {
                                        appointmentDetail.departmentName = item.getString("departmentName");
                                    }
                                    // A row that throws in either branch is logged and skipped, so
                                    // the list may hold fewer entries than the reply.
                                    mAppointment.rows.add(appointmentDetail);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            listener.onSuccess(mAppointment);
                        }
                    } else {
                        listener.onError(root.getString("msg"));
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
     * 民族列表
     *
     * @param listener listener
     */
    public void getNationList(final OnResultListener listener) {
        RequestParams params = new RequestParams();
        RequestManager.post("https://api.checkup-center.example/hc/package/nation/list", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        JSONObject data = root.getJSONObject("data");
                        if (LoginUnuseHandle.isLoginUser(data, listener)) {
                            JSONArray jsonArray = data.getJSONArray("rows");
                            JSONObject item;
                            // The array has one slot per row, and a row whose nation is null
                            // leaves its slot null: rows [a, null, c] give {a, null, c}, not a
                            // shorter array.
                            String[] naStrings = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                item = jsonArray.getJSONObject(i);
                                if (!item.isNull("nation")) {
                                    naStrings[i] = item.getString("nation");
                                }
                            }
                            listener.onSuccess(naStrings);
                        }
                    } else {
                        listener.onError(root.getString("msg"));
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
     * 教育程度选择
     *
     * @param listener listener
     */
    public void getEducationList(final OnResultListener listener) {
        RequestParams params = new RequestParams();
        RequestManager.post("https://api.checkup-center.example/hc/package/education/list", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        JSONObject data = root.getJSONObject("data");
                        if (LoginUnuseHandle.isLoginUser(data, listener)) {
                            JSONArray jsonArray = data.getJSONArray("rows");
                            JSONObject item;
                            // Same slot-per-row rule as getNationList, reading each row's
                            // education field.
                            String[] naStrings = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                item = jsonArray.getJSONObject(i);
                                if (!item.isNull("education")) {
                                    naStrings[i] = item.getString("education");
                                }
                            }
                            listener.onSuccess(naStrings);
                        }
                    } else {
                        listener.onError(root.getString("msg"));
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
     * 职业类型
     *
     * @param listener listener
     */
    public void getProfessionList(final OnResultListener listener) {
        RequestParams params = new RequestParams();
        RequestManager.post("https://api.checkup-center.example/hc/package/profession/list", "", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        JSONObject data = root.getJSONObject("data");
                        if (LoginUnuseHandle.isLoginUser(data, listener)) {
                            JSONArray jsonArray = data.getJSONArray("rows");
                            JSONObject item;
                            // Same slot-per-row rule again, reading each row's profession field.
                            String[] naStrings = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                item = jsonArray.getJSONObject(i);
                                if (!item.isNull("profession")) {
                                    naStrings[i] = item.getString("profession");
                                }
                            }
                            listener.onSuccess(naStrings);
                        }
                    } else {
                        listener.onError(root.getString("msg"));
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
     * 添加或者编辑预约体检用户
     *
     * @param id          id
     * @param realname    realname
     * @param sex         sex
     * @param idCard      idCard
     * @param mobile      mobile
     * @param nation      nation
     * @param education   education
     * @param profession  profession
     * @param isMarried   isMarried
     * @param isPregnancy isPregnancy
     * @param listener    listener
     */
    public void addOrEditCheckUser(String id, String realname, String sex, String idCard, String mobile, String nation, String education,
                                   String profession, String isMarried, String isPregnancy, final OnResultListener listener) {
        // Like addAppointment, this goes through a fresh OkHttp client, so the listener is called
        // on an OkHttp worker thread.
        mOkHttpClient = new OkHttpClient();
        JSONObject jsonParams = new JSONObject();
        String path = "";
        try {
            // A non-null, non-empty id selects the edit endpoint and is sent in the body; a null
            // or empty id selects the add endpoint with no id, so "12" edits user 12 while "" adds
            // a new user.
            if (id != null && !"".equals(id)) {
                path = "https://api.checkup-center.example/hc/health/editCheckUserDecrypt";
                jsonParams.put("id", id);
            } else {
                path = "https://api.checkup-center.example/hc/health/addCheckUserDecrypt";
            }
            jsonParams.put("userId", Consts.userId);
            jsonParams.put("token", Consts.token);
            jsonParams.put("realname", realname);
            jsonParams.put("sex", sex);
            jsonParams.put("idCard", idCard);
            jsonParams.put("mobile", mobile);
            jsonParams.put("nation", nation);
            jsonParams.put("education", education);
            jsonParams.put("profession", profession);
            // isMarried and isPregnancy are forwarded as the caller's strings, without the 1 or 0
            // conversion addAppointment applies to its flags.
            jsonParams.put("isMarried", isMarried);
            jsonParams.put("isPregnancy", isPregnancy);
        } catch (Exception e) {

        }
        // The body is built in the same way as in addAppointment: the parameter JSON goes through
        // sm4.encryptHex and is wrapped as encryptData.
        String userEncryptData = SmEncryptServiceImpl.sm4.encryptHex(jsonParams.toString());
        JSONObject jsonParams2 = new JSONObject();
        try {
            jsonParams2.put("encryptData", userEncryptData);
        } catch (Exception e) {
        }
        RequestBody body = RequestBody.create(JSON, jsonParams2.toString());
        Request request = new Request.Builder()
                .url(path)
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                try {
                    JSONObject root = new JSONObject(res);
                    if (root.getInt("code") == 0) {
                        // Success carries no data, so onSuccess receives null and callers must not
                        // dereference the result.
                        listener.onSuccess(null);
                    } else {
                        listener.onError(root.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("解析出错");
                }
            }
        });
    }

    /**
     * 某体检地点的体检套餐列表（旧版预约）
     *
     * @param hospitalId 体检地点id
     * @param userId     userId
     * @param listener   onSuccess 收到 MAppointment 列表
     */
    public void getMedicalList(String hospitalId, String userId, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        // hospitalId is sent under the key addr, and userId comes from the argument rather than
        // Consts.userId, while the token is still taken from Consts.
        params.put("addr", hospitalId);
        params.put("userId", userId);
        params.put("token", Consts.token);
        RequestManager.post("https://api.checkup-center.example/hc/health/getMedicalList", "MedicalAppointment", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.getInt("code") == 0) {
                        JSONObject data = root.getJSONObject("data");
                        if (LoginUnuseHandle.isLoginUser(data, listener)) {
                            // After the login check, rows are mapped to MAppointment objects and
                            // handed over as a List of Object.
                            List<Object> mAppointments = JSONUtils.toJSONArray(data.getJSONArray("rows"), MAppointment.class);
                            listener.onSuccess(mAppointments);
                        }
                    } else {
                        listener.onError(root.getString("msg"));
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
     * 套餐详情（旧版预约）。The package is looked up by address and name as in getMedicalDetail,
     * and the result has the same shape, except that isNeedPatientCard is given as 1 or 0.
     * isTemp and packageNum describe the package on the calling screen and are not needed for the
     * look-up.
     */
    public void getAppointDetail(String addrId, String name, String isTemp, String packageNum, final OnResultListener listener) {
        // No request of its own: it delegates to getMedicalDetail, so isTemp and packageNum have
        // no effect on what is fetched.
        getMedicalDetail(addrId, name, new OnResultListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object result) {
                // The cast relies on getMedicalDetail always passing a map from sex to package
                // map.
                Map<String, Map<String, Object>> map = (Map<String, Map<String, Object>>) result;
                for (Map<String, Object> item : map.values()) {
                    Object isNeedPatientCard = item.get("isNeedPatientCard");
                    if (isNeedPatientCard != null) {
                        // Each package map is changed in place before it is handed on, so true
                        // becomes 1 and false becomes 0; packages without the key keep it absent.
                        item.put("isNeedPatientCard", (Boolean) isNeedPatientCard ? 1 : 0);
                    }
                }
                listener.onSuccess(map);
            }

            @Override
            public void onError(String msg) {
                // Errors from getMedicalDetail, including its parse and network messages, are
                // forwarded unchanged.
                listener.onError(msg);
            }
        });
    }

    /**
     * 本年度是否已做过问卷：map 含 hasAnswer（Boolean），已做过时另有 answerId 与 answerTime
     */
    public void checkUserYearAnswerStatus(String idCard, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("idCard", idCard);
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        // This endpoint answers with a {success, result} reply rather than {code, msg, data}, so
        // it is checked differently from the methods above.
        RequestManager.post("https://health-api.example/healthy/questionnaire/questionnaire_checkUserYearAnswerStatus.action", "ChooseToQuestion", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getBoolean("success")) {
                        JSONObject result = jo.getJSONObject("result");
                        if (LoginUnuseHandle.isLoginUser(result, listener)) {
                            Map<String, Object> map = new HashMap<>();
                            // hasAnswer is required and read as a Boolean; if it is missing, the
                            // reply is reported as a parse error.
                            map.put("hasAnswer", result.getBoolean("hasAnswer"));
                            // answerId and answerTime are added only when present and not null,
                            // which the doc comment above ties to hasAnswer being true.
                            if (!result.isNull("answerId")) {
                                map.put("answerId", result.getString("answerId"));
                            }
                            if (!result.isNull("answerTime")) {
                                map.put("answerTime", result.getString("answerTime"));
                            }
                            listener.onSuccess(map);
                        }
                    } else {
                        // On failure, the result field is read as the error message; if result is
                        // an object, getString returns its JSON text.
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
     * 根据问卷答案推荐的加项：onSuccess 收到 MAppointentDetailItem 列表
     */
    public void getAttachExamItemsAfterQuestionnaire(String appointmentId, String answerId, int packageId, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("appointmentId", appointmentId);
        params.put("answerId", answerId);
        // packageId is passed as an int here, while the other methods send their ids as strings.
        params.put("packageId", packageId);
        params.put("userId", Consts.userId);
        params.put("token", Consts.token);
        RequestManager.post("https://health-api.example/healthy/questionnaire/questionnaire_getAttachExamItems.action", "HealthyQuestionSuccess", params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getBoolean("success")) {
                        JSONObject result = jo.getJSONObject("result");
                        if (LoginUnuseHandle.isLoginUser(result, listener)) {
                            // After the login check, result.rows is mapped to
                            // MAppointentDetailItem objects and passed straight to onSuccess.
                            listener.onSuccess(JSONUtils.toJSONArray(result.getJSONArray("rows"), MAppointentDetailItem.class));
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
}
