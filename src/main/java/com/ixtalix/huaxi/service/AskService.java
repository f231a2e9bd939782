/*
 * Sends consultation requests to the health backend through RequestManager.post and reports
 * results to an OnResultListener. Each method builds RequestParams carrying Consts.token and
 * Consts.userId plus its own fields, posts to a fixed endpoint, and on reply parses a body shaped
 * {"success":..., "result":...}. When success is false, the result string goes to onError. A parse
 * failure sends a fixed message to onError, and a transport failure sends the text from
 * HandleVolleyError. getAskList reports to the listener stored by setResultListener, so that
 * setter must be called first; the other request methods take their own listener.
 */
package com.ixtalix.huaxi.service;

import com.android.volley.VolleyError;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.volley.HandleVolleyError;
import com.ixtalix.huaxi.commontools.volley.RequestListener;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.commontools.volley.RequestParams;
import com.ixtalix.huaxi.model.MAsk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AskService {
	private OnResultListener listener;
	private static String url_getAskList = "https://api.health.example/healthy/exam/exam_findAllExamRecords.action?idPatientAsk=1000000";


	/**
	 * Stores the listener used only by getAskList; the other request methods use their listener
	 * parameter instead.
	 */
	public void setResultListener(OnResultListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Requests one page of ten consultations of the given type. On success the result object is
	 * first checked by LoginUnuseHandle.isLoginUser, and only when that returns true are its rows
	 * turned into MAsk models and passed to onSuccess. Because the catch takes any Exception, an
	 * exception thrown from the listener's onSuccess also ends in onError.
	 */
	public void getAskList(final int page,int type) {
		RequestParams params = new RequestParams();
		params.put("token", Consts.token);
		params.put("userId", Consts.userId);
		params.put("page", String.valueOf(page));
		params.put("limit", String.valueOf(10));
		params.put("type", String.valueOf(type));
		RequestManager.post("https://api.health.example/healthy/consult2/consult2_getConsultListNew.action", "AskList", params, new RequestListener() {
			@Override
			public void requestSuccess(String data) {
				try {
					JSONObject json = new JSONObject(data);
					boolean success = json.getBoolean("success");
					if (success) {
						JSONObject result = json.getJSONObject("result");
						if (LoginUnuseHandle.isLoginUser(result, listener)) {
							List<MAsk> rows = MAsk.fromJson(result.getJSONArray("rows"));
							listener.onSuccess(rows);
						}
					} else {
						listener.onError(json.getString("result"));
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
	 * 更新咨询的状态
	 * @param consultId
	 * @param listener
	 */
	public void updateConsultStatus(String consultId, final OnResultListener listener){
		// A successful response carries no payload, so onSuccess receives null.
		RequestParams params = new RequestParams();
		params.put("consultId", consultId);
		params.put("userId", Consts.userId);
		params.put("token", Consts.token);
		
		RequestManager.post("https://api.health.example/healthy/consult2/consult2_updateConsultStatus.action", "AskDetail", params, new RequestListener() {
			@Override
			public void requestSuccess(String data) {
				try {
					JSONObject json = new JSONObject(data);
					boolean success = json.getBoolean("success");
					if (success) {
						listener.onSuccess(null);
					} else {
						listener.onError(json.getString("result"));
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
	 * 为咨询评分
	 * @param consultId
	 * @param score
	 * @param listener
	 */
	public void score(String consultId, String score, final OnResultListener listener){
		// The score is sent as the given string; success again yields onSuccess(null).
		RequestParams params = new RequestParams();
		params.put("consultId", consultId);
		params.put("score", score);
		params.put("userId", Consts.userId);
		params.put("token", Consts.token);

		RequestManager.post("https://api.health.example/healthy/consult/consult_score.action", "AskDetail", params, new RequestListener() {
			@Override
			public void requestSuccess(String data) {
				try {
					JSONObject json = new JSONObject(data);
					boolean success = json.getBoolean("success");
					if (success) {
						listener.onSuccess(null);
					} else {
						listener.onError(json.getString("result"));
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
	 * 申请退款或者更换医生
	 * @param type
	 * @param listener
	 */
	public void refundOrChangeDoctor(String consultId, String type, final OnResultListener listener){
		RequestParams params = new RequestParams();
		params.put("consultId", consultId);
		params.put("userId", Consts.userId);
		params.put("token", Consts.token);
		params.put("type", type);
		RequestManager.post("https://api.health.example/healthy/consult/consult_refundOrChangeDoctor.action", "AskDetail", params, new RequestListener() {
			@Override
			public void requestSuccess(String data) {
				try {
					JSONObject json = new JSONObject(data);
					boolean success = json.getBoolean("success");
					if (success) {
						// On success the result object must contain message, whose text is handed
						// to onSuccess. A missing message raises JSONException and ends in
						// onError.
						JSONObject jresult = json.getJSONObject("result");
						listener.onSuccess(jresult.getString("message"));
					} else {
						listener.onError(json.getString("result"));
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
	 * 获取当前排队人数
	 * @param consultId
	 * @param listener
	 */
	public void getQueueByConsult(String consultId, final OnResultListener listener){
		RequestParams params = new RequestParams();
		params.put("userId", Consts.userId);
		params.put("token", Consts.token);
		params.put("consultId", consultId);
		RequestManager.post("https://api.health.example/healthy/consult2/consult2_getQueueByConsult.action", "", params, new RequestListener() {
			@Override
			public void requestSuccess(String data) {
				try {
					JSONObject json = new JSONObject(data);
					boolean success = json.getBoolean("success");
					if (success) {
						// The reply's waitNum is stored under waitingNum. waitNum is required,
						// while status is added only when present and not null. Example:
						// {"waitNum":3} gives a map holding just waitingNum=3.
						JSONObject jresult = json.getJSONObject("result");
						Map map = new HashMap<Object,Object>();
						map.put("waitingNum",jresult.getInt("waitNum"));
						if(!jresult.isNull("status")){
							map.put("status",jresult.getInt("status"));
						}
						listener.onSuccess(map);
					} else {
						listener.onError(json.getString("result"));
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
	

}
