/*
 * Wraps the health app's server calls. Each public method fills a RequestParams with form fields,
 * posts it through RequestManager to one endpoint, and turns the JSON reply into model objects,
 * lists or maps for an OnResultListener. Replies share one envelope: a boolean "success" and a
 * "result" that holds the payload on success and the message passed to onError on failure. In most
 * methods a parse exception becomes the fixed parse-error text, and a VolleyError is turned into
 * text by HandleVolleyError. Most requests carry Consts.userId and Consts.token as they stand at
 * call time. Methods without a listener parameter report to the field set through
 * setResultListener, and many paths first pass result to LoginUnuseHandle.isLoginUser.
 */
package com.ixtalix.huaxi.service;

import com.android.volley.VolleyError;
import com.ixtalix.huaxi.adapter.AskDetailAdapter;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.utils.CompressImgUtil;
import com.ixtalix.huaxi.commontools.utils.JSONUtils;
import com.ixtalix.huaxi.commontools.volley.HandleVolleyError;
import com.ixtalix.huaxi.commontools.volley.RequestListener;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.commontools.volley.RequestParams;
import com.ixtalix.huaxi.model.Country;
import com.ixtalix.huaxi.model.Hospital;
import com.ixtalix.huaxi.model.MArchive;
import com.ixtalix.huaxi.model.MBodyQuality;
import com.ixtalix.huaxi.model.MCity;
import com.ixtalix.huaxi.model.MConsult;
import com.ixtalix.huaxi.model.MConsultResult;
import com.ixtalix.huaxi.model.MDepartment;
import com.ixtalix.huaxi.model.MDepartmentSub;
import com.ixtalix.huaxi.model.MDisease;
import com.ixtalix.huaxi.model.MDoctor;
import com.ixtalix.huaxi.model.MFollow;
import com.ixtalix.huaxi.model.MMedication;
import com.ixtalix.huaxi.model.MNormalResearch;
import com.ixtalix.huaxi.model.MPicture;
import com.ixtalix.huaxi.model.MQuestion;
import com.ixtalix.huaxi.model.MSimpleModel;
import com.ixtalix.huaxi.model.MStatisfactionResearch;
import com.ixtalix.huaxi.model.MStep;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthyService {
	
	/**
	 * Receiver for the methods that take no listener argument. The anonymous callbacks read this
	 * field when the response arrives, not when the request is sent, so replacing it while a
	 * request is pending redirects that reply. Methods that declare their own listener parameter
	 * shadow this field and never touch it.
	 */
	private OnResultListener listener;
	
	/**
	 * Must be called before getQuestionList, the three question-detail methods, addWalkData,
	 * getMedicationList, addMedication, getFollowList and addFollow, since those report only
	 * through the field set here.
	 */
	public void setResultListener(OnResultListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Fetches the user's questionnaire list and delivers it as a List of Maps rather than model
	 * objects, one map per row with the keys endTime, id, name, type and startTime, each read with
	 * getString.
	 */
	public void getQuestionList(){
    	RequestParams params = new RequestParams();
    	params.put("userId",Consts.userId);
    	params.put("token", Consts.token);
    	RequestManager.post("https://health-api.example/healthy/question/question_getQuestionList.action", "HealthyQuestions", params, new RequestListener() {
			
			@Override
			public void requestSuccess(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					boolean success = jo.getBoolean("success");
					if(success){
						JSONObject result = jo.getJSONObject("result");
						// isLoginUser is handed the listener as well; when it returns false this
						// callback returns without delivering a list or an error itself.
						if(!LoginUnuseHandle.isLoginUser(result, listener)){
							return;
						}
						// A result without a "rows" array throws here and ends in the parse-error
						// message rather than an empty list; an empty rows array yields an empty
						// list.
						JSONArray jsonArray = result.getJSONArray("rows");
						List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jo1 = jsonArray.getJSONObject(i);
							Map<String,Object> map=new HashMap<String,Object>();
							map.put("endTime", jo1.getString("endTime"));
							map.put("id", jo1.getString("id"));
							map.put("name", jo1.getString("name"));
							map.put("type", jo1.getString("type"));
							map.put("startTime", jo1.getString("startTime"));
							list.add(map);
						}
						listener.onSuccess(list);
					}else{
						// On a failed envelope the "result" value is read as text and handed on
						// unchanged as the error message.
						listener.onError(jo.getString("result"));
					}
				} catch (JSONException e) {
                    e.printStackTrace();
                    // This literal is the user-facing message for any reply that cannot be read
                    // into the expected shape; the stack trace only goes to the log output.
                    listener.onError("解析出错");
                }
			}
			
			@Override
			public void requestError(VolleyError error) {
				// Network-level failures skip the JSON parsing entirely; HandleVolleyError
				// converts the VolleyError into the text the listener receives.
				listener.onError(HandleVolleyError.handlerError(error));
			}
        });
	}
	
	/**
	 * Loads one questionnaire by id and builds a model chosen by type. It differs from
	 * getQuestionDetailById only for types other than 1 and 2, where it builds the MQuestion from
	 * a nested "content" object instead of from result itself.
	 */
	public void getQuestionDetailById_Old(String id,final int type){
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("userId",Consts.userId);
		params.put("token", Consts.token);
        RequestManager.post("https://health-api.example/healthy/question/question_getQuestionDetail.action", "HealthyQuestionDetail", params, new RequestListener() {

            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    boolean success = jo.getBoolean("success");
                    if (success) {
                        JSONObject result = jo.getJSONObject("result");
                		if(!LoginUnuseHandle.isLoginUser(result, listener)){
							return;
                		}
                        if(type==1){//常规
                        	MNormalResearch research=new MNormalResearch(result);
                        	listener.onSuccess(research);
                        }else if(type==2){//满意度
                        	MStatisfactionResearch research=new MStatisfactionResearch(result);
                        	listener.onSuccess(research);
                        }else{
	                        // For type 3, for example, the question data must sit under
	                        // result.content; a reply without that key fails with the parse-error
	                        // message.
	                        JSONObject content = result.getJSONObject("content");
	                        listener.onSuccess(new MQuestion(content));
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
	 * Same endpoint and parameters as getQuestionDetailById_Old. Type 1 yields MNormalResearch,
	 * type 2 MStatisfactionResearch, and any other value an MQuestion parsed straight from result.
	 * The type is not sent to the server; it only selects the parser on the reply.
	 */
	public void getQuestionDetailById(String id,final int type){
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("userId",Consts.userId);
		params.put("token", Consts.token);
        RequestManager.post("https://health-api.example/healthy/question/question_getQuestionDetail.action", "HealthyQuestionDetail", params, new RequestListener() {

            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    boolean success = jo.getBoolean("success");
                    if (success) {
                    	JSONObject result = jo.getJSONObject("result");
                		if(!LoginUnuseHandle.isLoginUser(result, listener)){
							return;
                		}
                		if(type==1){//常规
                        	MNormalResearch research=new MNormalResearch(result);
                        	listener.onSuccess(research);
                        }else if(type==2){//满意度
                        	MStatisfactionResearch research=new MStatisfactionResearch(result);
                        	listener.onSuccess(research);
                        }else{
                    	    MQuestion question=new MQuestion(result);
                    		listener.onSuccess(question);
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
	 * Requests the baseline questionnaire for an appointment and sex; on success it parses result
	 * as an MQuestion, the same shape getQuestionDetailById uses for types other than 1 and 2.
	 */
	public void getQuestionDetailDefault(int appointmentId,String sex){
        RequestParams params = new RequestParams();
        params.put("appointmentId", appointmentId);
        params.put("sex", sex);
		params.put("userId", Consts.userId);
		params.put("token", Consts.token);
        RequestManager.post("https://health-api.example/healthy/questionnaire/questionnaire_getBaselineQuestionnaire.action", "HealthyQuestionDetail", params, new RequestListener() {

            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    boolean success = jo.getBoolean("success");
                    if (success) {
                    	JSONObject result = jo.getJSONObject("result");
                		if(!LoginUnuseHandle.isLoginUser(result, listener)){
							return;
                		}
                	    MQuestion question=new MQuestion(result);
                		listener.onSuccess(question);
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
	 * 保存问卷答案
	 * @param answerJson
	 * @param appointmentId	为-1时不提交
	 * @param endTime	结束时间
	 * @param startTime		开始时间
	 * @param hospitalCode	医院编号
	 * @param id
	 * @param type
	 * @param listener
	 */
	public void saveAnwsers(String answerJson,Integer appointmentId,String endTime
			,String startTime,String hospitalCode,Integer id,int type,final OnResultListener listener){
		 // The answers travel as one pre-serialized JSON string; this method neither inspects nor
		 // validates answerJson.
		 RequestParams params = new RequestParams();
	     params.put("answerJson", answerJson);
	     // appointmentId is unboxed for this comparison, so it must be non-null. A value of -1
	     // leaves the field out of the request entirely; any other value, including 0, is sent.
	     if (appointmentId!=-1) {
			params.put("appointmentId", appointmentId);
		}
	     params.put("startTime", startTime);
	     params.put("endTime", endTime);
	     params.put("hospitalCode", hospitalCode);
	     params.put("id", id);
	     params.put("userId", Consts.userId);
	     params.put("token", Consts.token);
	     params.put("type", type);
	     RequestManager.post("https://health-api.example/healthy/questionnaire/questionnaire_saveAnswer.action", "HealthyQuestionDetail", params, new RequestListener() {
	    	 
			@Override
			public void requestSuccess(String response) {
				 try {
	                 JSONObject jo = new JSONObject(response);
	                 boolean success = jo.getBoolean("success");
	                 if (success) {
	                	 JSONObject result = jo.getJSONObject("result");
	                	 // The saved record's id is the payload. No login check runs on this path,
	                	 // so a result without "id" ends in the parse-error message.
	                	 String string = result.getString("id");
	                	 listener.onSuccess(string);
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
	 * Fetches disease and department catalogs in one call and delivers a raw Map holding two
	 * lists, each entry carrying its nested child list when the server supplies one.
	 */
	public void getDisAndDeptInfo(final OnResultListener listener){
		RequestParams params = new RequestParams();
		params.put("userId", Consts.userId);
		params.put("token", Consts.token);
		RequestManager.post("https://health-api.example/healthy/consult/consult_getDisAndDeptInfo.action", "AskDetail", params, new RequestListener() {
			
			@Override
			public void requestSuccess(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					if(jo.getBoolean("success")){
						JSONObject result = jo.getJSONObject("result");
						// Both arrays must be present in result; if either is missing the whole
						// reply ends in the parse-error message.
						JSONArray diseaseList = result.getJSONArray("diseaseList");
						JSONArray departmentList = result.getJSONArray("departmentList");
						List<MDisease> disList = new ArrayList<MDisease>();
						List<MDepartment> deptList = new ArrayList<MDepartment>();
						for (int i = 0; i < diseaseList.length(); i++) {
							JSONObject jsonObject = diseaseList.getJSONObject(i);
							MDisease disease = (MDisease) JSONUtils.toObject(jsonObject, MDisease.class);
							// deptList is optional per disease: when it is absent or JSON null,
							// departmentList keeps whatever JSONUtils.toObject set for it.
							if(!jsonObject.isNull("deptList")){
								disease.departmentList = JSONUtils.toJSONArray(jsonObject.getJSONArray("deptList"), MDepartment.class);
							}
							disList.add(disease);
						}
						for (int i = 0; i < departmentList.length(); i++) {
							JSONObject jsonObject = departmentList.getJSONObject(i);
							MDepartment department =(MDepartment) JSONUtils.toObject(jsonObject, MDepartment.class);
							// Departments follow the same rule, with their optional subList mapped
							// to MDepartmentSub entries.
							if(!jsonObject.isNull("subList")){
								department.subList = JSONUtils.toJSONArray(jsonObject.getJSONArray("subList"), MDepartmentSub.class);
							}
							deptList.add(department);
						}
						// The map key is "deptList" although the source array was
						// "departmentList"; callers must read the map with the keys "diseaseList"
						// and "deptList".
						Map map = new HashMap();
						map.put("diseaseList", disList);
						map.put("deptList", deptList);
						listener.onSuccess(map);
					}else {
						listener.onError(jo.getString("result"));
					}
				} catch (Exception e) {
					// Any exception raised while mapping, not only a JSONException, ends here with
					// the parse-error message and no stack trace.
					listener.onError("解析出错");
				}
			}
			
			@Override
			public void requestError(VolleyError error) {
				listener.onError(HandleVolleyError.handlerError(error));
			}
		});
	}
	
	//获取咨询图片类别枚举
	public void getPicTypeInfo(final OnResultListener listener){
		// Each entry of result.picTypeList is mapped to an MSimpleModel and the resulting
		// List<Object> is delivered; no login check is made on this reply.
		RequestParams params = new RequestParams();
		params.put("userId", Consts.userId);
		params.put("token", Consts.token);
		RequestManager.post("https://health-api.example/healthy/consult/consult_getPicTypeInfo.action", "AskDetail", params, new RequestListener() {
			
			@Override
			public void requestSuccess(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					if(jo.getBoolean("success")){
						JSONObject result = jo.getJSONObject("result");
						JSONArray picTypeList = result.getJSONArray("picTypeList");
						List<Object> picTypes = JSONUtils.toJSONArray(picTypeList, MSimpleModel.class);
						listener.onSuccess(picTypes);
					}else {
						listener.onError(jo.getString("result"));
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
	 * Compresses each local image path and uploads the resulting files in one request, delivering
	 * the server's list of stored paths.
	 */
	public void uploadPic(final List<String> filesPath,final OnResultListener listener){
		// 压缩图片在子线程中进行
		new Thread() {
			// Everything below, including the upload call and the early error, runs on this new
			// thread, so the empty-selection error reaches the listener off the caller's thread.
			public void run() {
				RequestParams params = new RequestParams();
				List<File> files = new ArrayList<>();
				for(int i = 0; i < filesPath.size(); i++){
					String filePath = filesPath.get(i);
					// The temp file name adds the index to the path's hash as integers before
					// appending the suffix: a path hashing to 1000 at index 2 becomes "1002.jpg".
					// A null return from the compressor drops that image without any report.
					File file = CompressImgUtil.saveMyBitmap(filePath, filePath.hashCode() + i + ".jpg");
					if(file != null){
						files.add(file);
					}
				}
				// The upload stops only when every image failed or the list was empty; if some
				// images fail, the rest are still uploaded.
				if(files.isEmpty()){
					listener.onError("请选择有效图片上传");
					return;
				}
				params.put("files", files);
				params.put("userId", Consts.userId);
				params.put("token", Consts.token);
				RequestManager.post("https://health-api.example/healthy/file/uploadList.action", "AskDetail", params, new RequestListener() {
					
					@Override
					public void requestSuccess(String response) {
						try {
							JSONObject jo = new JSONObject(response);
							if(jo.getBoolean("success")){
								JSONObject result = jo.getJSONObject("result");
								JSONArray rows = result.getJSONArray("rows");
								List<String> picPaths = new ArrayList<>();
								// rows is read as plain strings, one stored path per entry in
								// server order; an empty rows array yields an empty list.
								for (int i = 0; i < rows.length(); i++) {
									picPaths.add(rows.getString(i));
								}
								listener.onSuccess(picPaths);
							}else{
								listener.onError(jo.getString("result"));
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
			};
		}.start();
	}
	
	//添加咨询
	public void addConsult(String doctorId,String doctorName,int type,String title,String content,String diseaseId,String deptId
			,String subspecialtyId,String reportIds,String pictures,final OnResultListener listener){
		// Creates a consultation and delivers an MConsultResult. doctorId and doctorName go out as
		// forwardedId and forwardedName, diseaseId as triageId, and reportIds as idRows; pictures
		// carries the already uploaded picture group as a single string.
		RequestParams params = new RequestParams();
		params.put("userId", Consts.userId);
		params.put("token", Consts.token);
		params.put("title", title);
		params.put("content", content);
		params.put("forwardedId", doctorId);
		params.put("forwardedName", doctorName);
		params.put("type", String.valueOf(type));
		// The three classification ids are optional: a null leaves the field out instead of
		// sending the text "null" that String.valueOf would produce.
		if(diseaseId != null){
			params.put("triageId", String.valueOf(diseaseId));
		}
		if(deptId != null){
			params.put("deptId", String.valueOf(deptId));
		}
		if(subspecialtyId != null){
		params.put("subspecialtyId", String.valueOf(subspecialtyId));
		}
		params.put("idRows", reportIds);
		params.put("pictures", pictures);
		// This request goes through postHttp, as does the picture-string addConsultRecord, while
		// most other methods here use post.
		RequestManager.postHttp("https://health-api.example/healthy/consult2/consult2_addConsult.action", "AskDetail", params, new RequestListener() {
			
			@Override
			public void requestSuccess(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					if(jo.getBoolean("success")){
						JSONObject result = jo.getJSONObject("result");
						MConsultResult consultResult = (MConsultResult) JSONUtils.toObject(result, MConsultResult.class);
						listener.onSuccess(consultResult);
					}else {
						listener.onError(jo.getString("result"));
					}
				} catch (Exception e) {
					listener.onError("解析出错");
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void requestError(VolleyError error) {
				listener.onError(HandleVolleyError.handlerError(error));
			}
		});
	}
	
	//获取咨询信息
	public void getConsultInfo(String consultId,int id,final OnResultListener listener){
		// Loads one consultation's records, asking for 10 at a time with consultId and id sent as
		// text, together with attached reports and doctor and timing data, all packed into a raw
		// Map.
		RequestParams params = new RequestParams();
		params.put("consultId", consultId);
		params.put("id", String.valueOf(id));
		params.put("limit", String.valueOf(10));
		params.put("userId", Consts.userId);
		params.put("token", Consts.token);
		RequestManager.post("https://health-api.example/healthy/consult2/consult2_getConsultInfoNew.action", "AskDetail", params, new RequestListener() {
			
			@Override
			public void requestSuccess(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					// Both lists are created before the success check, but only the success branch
					// fills and delivers them.
					List<MConsult> consultList = new ArrayList<>();
					List<Object> archiveList = new ArrayList<>();
					if(jo.getBoolean("success")){
						JSONObject result = jo.getJSONObject("result");
						if(!LoginUnuseHandle.isLoginUser(result, listener)){
							return;
						}
						JSONArray rows = result.getJSONArray("rows");
						for(int i = 0; i < rows.length(); i++){
							JSONObject consultObject = rows.getJSONObject(i);
							MConsult consult = (MConsult) JSONUtils.toObject(consultObject, MConsult.class);
							// consultAtts becomes the record's attsList of MPicture; records
							// without attachments keep whatever the mapping gave attsList.
							if(!consultObject.isNull("consultAtts")){
								consult.attsList = JSONUtils.toJSONArray(consultObject.getJSONArray("consultAtts"), MPicture.class);
							}
							consultList.add(consult);
						}
						// Attached report archives are optional; without idRows the map still
						// carries an empty "archiveList".
						if(!result.isNull("idRows")){
							JSONArray idRows = result.getJSONArray("idRows");
							archiveList.addAll(JSONUtils.toJSONArray(idRows, MArchive.class));
						}
						Map map = new HashMap();
						map.put("consultList", consultList);
						map.put("archiveList", archiveList);
						// The remaining keys exist in the map only when the server sent a non-null
						// value, so callers must test for them. timeOut and consultDocTime arrive
						// as Integer, the others as String.
						if(!result.isNull("doctorName")){
							map.put("doctorName", result.getString("doctorName"));
						}
						if(!result.isNull("doctorId")){
							map.put("doctorId", result.getString("doctorId"));
						}
						if(!result.isNull("paidTime")){
							map.put("paidTime", result.getString("paidTime"));
						}
						if(!result.isNull("timeOut")){
							map.put("timeOut", result.getInt("timeOut"));
						}
						if(!result.isNull("consultDocTime")){
							map.put("consultDocTime", result.getInt("consultDocTime"));
						}
						listener.onSuccess(map);
					}else {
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
	 * Adds a record to an existing consultation on a background thread. A type equal to
	 * AskDetailAdapter.TYPE_PICTURE compresses each image, TYPE_VOICE attaches only the first path
	 * as it is, and any other type, or null, sends an empty file list. filesPath must be non-null
	 * whenever the type selects files.
	 */
	public void addConsultRecord(final String consultId,final String content,final List<String> filesPath,final Integer length,final Integer type,final OnResultListener listener){
		new Thread() {
			public void run() {
				RequestParams params = new RequestParams();
				params.put("userId", Consts.userId);
				params.put("token", Consts.token);
				params.put("consultId", consultId);
				params.put("content", content);
				params.put("type", type);
				params.put("length", length);
				List<File> files = new ArrayList<>();
				// The null check comes first, so a null type falls through both branches; type and
				// length are still put into the request above as given.
				if(type != null && type == AskDetailAdapter.TYPE_PICTURE) {
					for(int i = 0; i < filesPath.size(); i++){
						String filePath = filesPath.get(i);
						// Files are named and filtered exactly as in uploadPic: the hash and index
						// are summed before the suffix, and a failed compression is skipped.
						File file = CompressImgUtil.saveMyBitmap(filePath, filePath.hashCode() + i + ".jpg");
						if(file != null){
							files.add(file);
						}
					}
				}else if(type != null && type == AskDetailAdapter.TYPE_VOICE) {
					// A voice message uses only the first path and skips compression; an empty
					// list sends the record without a file.
					if(!filesPath.isEmpty()){
						files.add(new File(filesPath.get(0)));
					}
				}
				// The file list is put into the request even when it is empty, for example for
				// text-only records.
				params.put("files", files);
				
				RequestManager.post("https://health-api.example/healthy/consult2/consult2_addConsultRecord.action", "AskAgain", params, new RequestListener() {
					
					@Override
					public void requestSuccess(String response) {
						try {
							JSONObject jo = new JSONObject(response);
							if(jo.getBoolean("success")){
								JSONObject result = jo.getJSONObject("result");
								// Success without "paths", or with an empty paths array, is
								// reported as onSuccess(null), so callers must accept a null
								// payload; otherwise they receive the stored paths in server
								// order.
								if(!result.isNull("paths")){
									JSONArray paths = result.getJSONArray("paths");
									if(paths.length() < 1){
										listener.onSuccess(null);
										return;
									}
									List<String> picPaths = new ArrayList<>();
									for (int i = 0; i < paths.length(); i++) {
										picPaths.add(paths.getString(i));
									}
									listener.onSuccess(picPaths);
								}else {
									listener.onSuccess(null);
									return;
								}
							}else {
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
			};
		}.start();
	}
	
	/**
	 * 继续提问（AskAgain）：补充的文字和已上传的图片组，pictures 与 addConsult 的格式相同
	 */
	public void addConsultRecord(String consultId,String content,String pictures,final OnResultListener listener){
		// Text-and-pictures variant of addConsultRecord. It runs on the caller's thread, sends no
		// files itself, and reports success with a null payload without reading result.
		RequestParams params = new RequestParams();
		params.put("userId", Consts.userId);
		params.put("token", Consts.token);
		params.put("consultId", consultId);
		params.put("content", content);
		params.put("pictures", pictures);
		RequestManager.postHttp("https://health-api.example/healthy/consult2/consult2_addConsultRecord.action", "AskAgain", params, new RequestListener() {
			
			@Override
			public void requestSuccess(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					if(jo.getBoolean("success")){
						listener.onSuccess(null);
					}else {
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
	 * 订单
	 * @param type
	 * @param memberGradeId：会员id，
	 * @param month：开通月份
	 * @param sid
	 * @param listener
	 */
	public void addOrder(int type,Integer memberGradeId,Integer month,Integer sid,final OnResultListener listener){
		// Creates an order and delivers its orderNumber string. Each Integer option is sent only
		// when non-null: memberGradeId 3 with month and sid null posts type, memberGradeId=3 and
		// the credentials, nothing else.
		RequestParams params = new RequestParams();
		params.put("userId", Consts.userId);
		params.put("token", Consts.token);
		params.put("type", String.valueOf(type));
		if(memberGradeId != null){
			params.put("memberGradeId", String.valueOf(memberGradeId));
		}
		if(month != null){
			params.put("month", String.valueOf(month));
		}
		if(sid != null ){
			params.put("sid", String.valueOf(sid));
		}
		RequestManager.post("https://health-api.example/healthy/orders/orders_addOrder.action", "AskBegin", params, new RequestListener() {
			
			@Override
			public void requestSuccess(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					if(jo.getBoolean("success")){
						JSONObject result = jo.getJSONObject("result");
						String orderNumber = result.getString("orderNumber");
						listener.onSuccess(orderNumber);
					}else {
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
	
	//继续支付
	public void continuePay(String consultId,final OnResultListener listener){
		// Resumes payment for the given consultation; the payload is result's orderInfo string,
		// passed on untouched.
		RequestParams params = new RequestParams();
		params.put("userId", Consts.userId);
		params.put("token", Consts.token);
		params.put("consultId", consultId);
		RequestManager.post("https://health-api.example/healthy/consult2/consult2_continuePay1.action", "AskList", params, new RequestListener() {
			
			@Override
			public void requestSuccess(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					if(jo.getBoolean("success")){
						JSONObject result = jo.getJSONObject("result");
						String orderInfo = result.getString("orderInfo");
						listener.onSuccess(orderInfo);
					}else {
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
	/**===========================健康管理=====================================**/
	//上传运动数据
		public void addWalkData(List<MStep> lststep,String start,String end){
			// Uploads step counts together with the start and end values and delivers the step
			// rows the server returns; results and errors go to the listener field.
			RequestParams params = new RequestParams();
			JSONObject json = new JSONObject();
			JSONArray array = new JSONArray();
			try {
				// Each MStep becomes an object with "steps" and "measureTime" taken from steps and
				// date, and the array is wrapped as {"walkData": [...]}; two steps give a walkData
				// array of two objects.
				for (MStep model : lststep) {
					JSONObject obj = new JSONObject();
					obj.put("steps", model.steps);
					obj.put("measureTime", model.date);
					array.put(obj);
				}
				json = new JSONObject();
				json.put("walkData", array);
			} catch (JSONException e) {
				e.printStackTrace();
				listener.onError("解析出错");
			}
			// The step payload is sent as text in a single form field named "json", beside start
			// and end, not as a JSON request body.
			params.put("json", json.toString());
			params.put("userId",Consts.userId);
			params.put("token", Consts.token);
			params.put("end", end);
			params.put("start",  start);
			RequestManager.post("https://health-api.example/healthy/physicalSign/physicalSign_addgetwalkData.action", "StepTrend", params, new RequestListener() {
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if (jo.getBoolean("success")) {
							JSONObject result = jo.getJSONObject("result");
	                		 if(!LoginUnuseHandle.isLoginUser(result, listener)){
	     							return;
	                		}
	                		JSONArray jsonArray = result.getJSONArray("rows");
	                		// The returned rows are mapped back into MStep objects, the same type
	                		// that was uploaded.
	                		List<Object> lst = JSONUtils.toJSONArray(jsonArray, MStep.class);
	                		listener.onSuccess(lst);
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
	    //保存答案
		public void saveAnswer(String answer,final OnResultListener listener){
			// Posts one answer string to the question module, unlike saveAnwsers, which targets
			// the questionnaire endpoint with timing fields; success carries a null payload and
			// goes to the passed listener.
			RequestParams params = new RequestParams();
			params.put("answer", answer);
			params.put("userId",Consts.userId);
			params.put("token", Consts.token);
			RequestManager.post("https://health-api.example/healthy/question/question_saveQuestionAnswer.action", "HealthyQuestionDetail", params, new RequestListener() {
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if (jo.getBoolean("success")) {
							listener.onSuccess(null);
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
		 * 获取用药列表
		 * @param start
		 * @param end
		 */
		public void getMedicationList(Integer start,Integer end){
			// start and end are converted with toString, so both must be non-null; each returned
			// row maps to an MMedication delivered through the listener field.
			RequestParams params = new RequestParams();
			params.put("userId", Consts.userId);
			params.put("token", Consts.token);
			params.put("end", end.toString());
			params.put("start",  start.toString());
			RequestManager.post("https://health-api.example/healthy/user/user_getMedicationRecord.action", "MedicationList", params, new RequestListener() {
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if (jo.getBoolean("success")) {
							JSONObject result = jo.getJSONObject("result");
	                		 if(!LoginUnuseHandle.isLoginUser(result, listener)){
	     							return;
	                		}
	                		JSONArray jsonArray = result.getJSONArray("rows");
	                		List<Object> lst = JSONUtils.toJSONArray(jsonArray,MMedication.class);
	                		listener.onSuccess(lst);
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
		/*
		 * 添加用药信息
		 */
		public void addMedication(String typeName,String medicationName,String time){
			// Adds one medication entry; success (with a null payload) and failure both go to the
			// listener field.
			RequestParams params = new RequestParams();
			params.put("userId", Consts.userId);
			params.put("token", Consts.token);
			params.put("typeName", typeName);
			params.put("medicationName",medicationName);
			params.put("time",time);
			RequestManager.post("https://health-api.example/healthy/user/user_addMedicationRecord.action", "MedicationAdd", params, new RequestListener() {
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if (jo.getBoolean("success")) {
							listener.onSuccess(null);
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
		/*
		 * 获取复诊列表
		 */
		public void getFollowList(Integer start,Integer end){
			// Same paging rule as getMedicationList, with non-null start and end, returning
			// MFollow rows through the listener field.
			RequestParams params = new RequestParams();
			params.put("userId", Consts.userId);
			params.put("token", Consts.token);
			params.put("end", end.toString());
			params.put("start",  start.toString());
			RequestManager.post("https://health-api.example/healthy/followUp/follow_getFollowUpList.action", "FollowList", params, new RequestListener() {
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if (jo.getBoolean("success")) {
							JSONObject result = jo.getJSONObject("result");
	                		 if(!LoginUnuseHandle.isLoginUser(result, listener)){
	     							return;
	     				    }
	                		JSONArray jsonArray = result.getJSONArray("rows");
	                		List<Object> lst = JSONUtils.toJSONArray(jsonArray,MFollow.class);
	                		listener.onSuccess(lst);
						}else{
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
		/*
		 * 添加复诊信息
		 */
		public void addFollow(MFollow model){
			// Sends one follow-up plan built from the model's fields, with frequencyNum and
			// frequencyUnit taken from freq and freqUnit; the outcome goes to the listener field.
			RequestParams params = new RequestParams();
			params.put("userId", Consts.userId);
			params.put("token", Consts.token);
			params.put("disease", model.disease);
			// deptId is optional and is turned into text only when present; the other fields are
			// put as they come.
			if (model.deptId != null) {
				params.put("deptId", model.deptId.toString());
			}
			params.put("deptName", model.deptName);
			params.put("doctor", model.doctor);
			params.put("startDate", model.startDate);
			params.put("endDate", model.endDate);
			params.put("frequencyNum", model.freq);
			params.put("frequencyUnit", model.freqUnit);
			RequestManager.post("https://health-api.example/healthy/followUp/follow_addFollowUp.action", "FollowAdd", params, new RequestListener() {
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if (jo.getBoolean("success")) {
							listener.onSuccess(null);
						}else{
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
		/*
		 * 获取复诊详情
		 */
		public void getFollowUpDetail(String id,final OnResultListener listener){
			// Loads one follow-up by id and maps result straight to an MFollow; no login check is
			// applied on this path.
			RequestParams params = new RequestParams();
			params.put("id", id);
			params.put("userId", Consts.userId);
			params.put("token", Consts.token);
			RequestManager.post("https://health-api.example/healthy/followUp/follow_getFollowUpDetail.action", "FollowDetail", params, new RequestListener() {
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if (jo.getBoolean("success")) {
							Object obj = JSONUtils.toObject(jo.getJSONObject("result"), MFollow.class);
							listener.onSuccess(obj);
						}else{
							listener.onError(jo.getString("result"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void requestError(VolleyError error) {
					listener.onError(HandleVolleyError.handlerError(error));
				}
			});
		}
		/*
		 * 获取科室信息
		 */
		public void getDepartmentList(final OnResultListener listener){
			// Department rows here map to MSimpleModel, a flatter shape than the MDepartment trees
			// built by getConsultDepartment and getDisAndDeptInfo.
			RequestParams params = new RequestParams();
			params.put("userId", Consts.userId);
			params.put("token", Consts.token);
			RequestManager.post("https://health-api.example/healthy/followUp/follow_getDepartmentList.action", "FollowAdd", params, new RequestListener() {
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if (jo.getBoolean("success")) {
							JSONObject result = jo.getJSONObject("result");
							JSONArray jsonArray = result.getJSONArray("rows");
							List<Object> lst = JSONUtils.toJSONArray(jsonArray,MSimpleModel.class);
							listener.onSuccess(lst);
						}else{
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
		/*
		 * 删除复诊信息
		 */
		public void deleteFollowUp(String id,final OnResultListener listener){
			// Deletes a follow-up by id; success carries a null payload.
			RequestParams params = new RequestParams();
			params.put("id", id);
			params.put("userId", Consts.userId);
			params.put("token", Consts.token);
			RequestManager.post("https://health-api.example/healthy/followUp/follow_deleteFollowUp.action", "FollowList" ,params, new RequestListener() {
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if (jo.getBoolean("success")) {
							listener.onSuccess(null);
						}else{
							if(listener != null){
								listener.onError(jo.getString("result"));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if(listener != null){
							listener.onError("解析出错");
						}
					}
				}
				@Override
				public void requestError(VolleyError error) {
					if(listener != null){
						listener.onError(HandleVolleyError.handlerError(error));
					}
				}
			});
		}
		
		/**
		 * Reads which app modules are switched on. It sends no user id or token and delivers a Map
		 * from each row's name to its boolean status.
		 */
		public void getmoduleDetails(final OnResultListener listener){
			RequestParams params = new RequestParams();
			RequestManager.post("https://health-api.example/healthy/module/moduleDetails.action", "ModuleDetails", params, new RequestListener() {
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if (jo.getBoolean("success")) {
							Map<String, Object> map = new HashMap<String, Object>();
							JSONObject result = jo.getJSONObject("result");
							JSONArray jsonArray = result.getJSONArray("rows");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jo1 = jsonArray.getJSONObject(i);
								// Rows with the same name overwrite one another in order: A=true
								// followed by A=false leaves A mapped to false.
								map.put(jo1.getString("name"), jo1.getBoolean("status"));
							}
							listener.onSuccess(map);
						}else{
							listener.onError(jo.getString("result"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if(listener != null){
							listener.onError("解析出错");
						}
					}
				}
				@Override
				public void requestError(VolleyError error) {
					if(listener != null){
						listener.onError(HandleVolleyError.handlerError(error));
					}
				}
			});
		}
		
		/**
		 * Delivers result.isVip as a Boolean; a reply without that key ends in the parse-error
		 * message.
		 */
		public void isVip(final OnResultListener listener){
			RequestParams params = new RequestParams();
			params.put("userId", Consts.userId);
			params.put("token", Consts.token);
			RequestManager.post("https://health-api.example/healthy/user/user_isVip.action", "ActWelcome", params, new RequestListener() {
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if (jo.getBoolean("success")) {
							boolean isVip = jo.getJSONObject("result").getBoolean("isVip");
							listener.onSuccess(isVip);
						}else{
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
		 * Pages through doctors, asking for 10 per page, filtered by hospital, department,
		 * subspecialty and level. It delivers a Map whose "list" holds MDoctor rows and which also
		 * holds "name" and "hospitalId" when the server names the selection.
		 */
		public void getDoctorList(int hospitalId,int deptId,int subDeptId,int levelId,int page,String doctorId,final OnResultListener listener){
			RequestParams params = new RequestParams();
			params.put("userId", Consts.userId);
			params.put("token", Consts.token);
			params.put("hospitalId", String.valueOf(hospitalId));
			params.put("deptId", String.valueOf(deptId));
			params.put("subspecialtyId", String.valueOf(subDeptId));
			params.put("page", String.valueOf(page));
			params.put("limit", String.valueOf(10));
			params.put("levelId", levelId);
			// doctorId is optional; when given it is sent as forwardedId, the same field
			// addConsult uses for the chosen doctor.
			if(doctorId != null){
				params.put("forwardedId", doctorId);
			}
			RequestManager.post("https://health-api.example/healthy/consult2/consult2_getDoctorList.action", "ChooseDoctorList", params, new RequestListener() {
				
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if (jo.getBoolean("success")) {
							JSONObject result = jo.getJSONObject("result");
							
							if(!LoginUnuseHandle.isLoginUser(result, listener)){
								return;
    						}
							JSONArray rows = result.getJSONArray("rows");
							List<Object> lst = JSONUtils.toJSONArray(rows, MDoctor.class);
							Map map = new HashMap();
							// hospitalId is read only when name is present; a reply with a name
							// but no hospitalId ends in the parse-error message.
							if(!result.isNull("name")){
								map.put("name", result.getString("name"));
								map.put("hospitalId", result.getInt("hospitalId"));
							}
							map.put("list", lst);
							listener.onSuccess(map);
						}else {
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
		 * Same parameters and reply handling as getDoctorList, posted to a different doctor-list
		 * endpoint and without the forwardedId option.
		 */
		public void getTeamDoctorList(int hospitalId,int deptId,int subDeptId,int levelId,int page,final OnResultListener listener){
			RequestParams params = new RequestParams();
			params.put("userId", Consts.userId);
			params.put("token", Consts.token);
			params.put("hospitalId", String.valueOf(hospitalId));
			params.put("deptId", String.valueOf(deptId));
			params.put("subspecialtyId", String.valueOf(subDeptId));
			params.put("page", String.valueOf(page));
			params.put("limit", String.valueOf(10));
			params.put("levelId", levelId);
			RequestManager.post("https://health-api.example/healthy/consult2/consult2_getDoctorListForMore.action", "ChooseDoctorList", params, new RequestListener() {
				
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if (jo.getBoolean("success")) {
							JSONObject result = jo.getJSONObject("result");
							
							if(!LoginUnuseHandle.isLoginUser(result, listener)){
								return;
    						}
							
							JSONArray rows = result.getJSONArray("rows");
							List<Object> lst = JSONUtils.toJSONArray(rows, MDoctor.class);
							Map map = new HashMap();
							if(!result.isNull("name")){
								map.put("name", result.getString("name"));
								map.put("hospitalId", result.getInt("hospitalId"));
							}
							map.put("list", lst);
							listener.onSuccess(map);
						}else {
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
		 * Builds the department tree by hand. Each departmentList entry needs an int deptId, a
		 * deptName and a subList array; if any entry lacks one, the whole reply ends in the
		 * parse-error message.
		 */
		public void getConsultDepartment(final OnResultListener listener){
			RequestParams params = new RequestParams();
			params.put("userId", Consts.userId);
			params.put("token", Consts.token);
			RequestManager.post("https://health-api.example/healthy/consult/consult_getDeptInfo.action", "ConsultDepartment", params, new RequestListener() {
				
				@Override
				public void requestSuccess(String response) {
					
					try {
						JSONObject jo = new JSONObject(response);
						if (jo.getBoolean("success")) {
							JSONObject result = jo.getJSONObject("result");
							
							if(!LoginUnuseHandle.isLoginUser(result, listener)){
								return;
    						}
							
							JSONArray array = result.getJSONArray("departmentList");
							List<MDepartment> list = new ArrayList<>();
							for(int i=0;i<array.length();i++){
								JSONObject js = array.getJSONObject(i);
								MDepartment department = new MDepartment();
								department.deptId = js.getInt("deptId");
								department.deptName = js.getString("deptName");
								// Problems inside single sub-department entries are absorbed by
								// getSubListMap, so only a missing subList array fails the
								// department.
								department.subList = getSubListMap(js.getJSONArray("subList"));//添加下级信息
								list.add(department);
							}
							listener.onSuccess(list);
						}else {
							listener.onError(jo.getString("result"));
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
		 * Turns an array of subId and subName objects into MDepartmentSub entries. A malformed
		 * element is logged and skipped: three entries where the second lacks subId give a list of
		 * two. An empty array yields an empty list.
		 */
		private List<Object> getSubListMap(JSONArray ja) {			//组装下级信息
			List<Object> list = new ArrayList<>();
			for(int i=0;i<ja.length();i++){
				try {
					MDepartmentSub subModel = new MDepartmentSub();
					JSONObject js = ja.getJSONObject(i);
					subModel.subId = js.getInt("subId");
					subModel.subName = js.getString("subName");
					list.add(subModel);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return list;
		}

		/**
		 * Loads hospitals grouped in three levels, MCity to Country to Hospital, through the post
		 * overload that takes no params, so no credentials are sent.
		 */
		public void getConsultHospitalList(final OnResultListener listener){
			RequestManager.post("https://health-api.example/healthy/consult/consult_getHospitals.action", "ChooseDoctorList", new RequestListener() {
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if (jo.getBoolean("success")) {
							JSONObject result = jo.getJSONObject("result");
							JSONArray rows = result.getJSONArray("rows");
							List<MCity> mCitis = new ArrayList<>();
							for(int i = 0; i < rows.length(); i++){
								JSONObject cityJSON = rows.getJSONObject(i);
								MCity mCity = new MCity();
								mCity.name = cityJSON.getString("name");
								JSONArray countrys = cityJSON.getJSONArray("list");
								for(int j = 0; j < countrys.length(); j++){
									JSONObject countryJSON = countrys.getJSONObject(j);
									Country country = new Country();
									country.name = countryJSON.getString("name");
									// The Country is added to its city before its hospitals are
									// read; since the same object is filled afterwards, the city's
									// list still sees them. A failure on any hospital ends the
									// whole reply in the parse-error message.
									mCity.list.add(country);
									JSONArray hospitals = countryJSON.getJSONArray("list");
									for(int k = 0; k < hospitals.length(); k++){
										JSONObject hospitalJSON = hospitals.getJSONObject(k);
										Hospital hospital = new Hospital(hospitalJSON);
										country.list.add(hospital);
									}
								}
								mCitis.add(mCity);
							}
							listener.onSuccess(mCitis);
						}else{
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
		
		//获取医生信息
		public void getDoctorInfo(String id,final OnResultListener listener){
			// Loads one doctor's profile by id and, after the login check, maps result to an
			// MDoctor.
			RequestParams params = new RequestParams();
			params.put("userId", Consts.userId);
			params.put("token", Consts.token);
			params.put("id", id);
			RequestManager.post("https://health-api.example/healthy/consult2/consult2_getDoctorInfo.action", "ConsultDoctorDetail", params, new RequestListener() {
				
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if(jo.getBoolean("success")){
							JSONObject result = jo.getJSONObject("result");
							if(!LoginUnuseHandle.isLoginUser(result, listener)){
								return;
    						}
							Object doctor = JSONUtils.toObject(result, MDoctor.class);
							listener.onSuccess(doctor);
						}else {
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
		
		//更换医生
		public void changeDoctor(String consultId,String forwardedId,final OnResultListener listener){
			// Reassigns a consultation to the doctor given as forwardedId; the success payload is
			// the server's "message" text, not a model.
			RequestParams params = new RequestParams();
			params.put("consultId", consultId);
			params.put("forwardedId", forwardedId);
			params.put("userId", Consts.userId);
			params.put("token", Consts.token);
			RequestManager.post("https://health-api.example/healthy/consult2/consult2_changeDoctor.action", "ConsultChooseDoctorList", params, new RequestListener() {
				
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if(jo.getBoolean("success")){
							JSONObject result = jo.getJSONObject("result");
							if(!LoginUnuseHandle.isLoginUser(result, listener)){
								return;
    						}
							String msg = result.getString("message");
							listener.onSuccess(msg);
						}else {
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
		
		//获取医生等级
		public void getLevel(String hospitalId,final OnResultListener listener){
			// Fetches the doctor levels for one hospital using only hospitalId, with no user id or
			// token and an empty second argument to post; each row becomes an MSimpleModel.
			RequestParams params = new RequestParams("hospitalId", hospitalId);
			RequestManager.post("https://health-api.example/healthy/consult2/consult2_getDoctorLevelByHospId.action", "", params, new RequestListener() {
				
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if(jo.getBoolean("success")){
							JSONObject result = jo.getJSONObject("result");
							JSONArray rows = result.getJSONArray("rows");
							List<Object> array = JSONUtils.toJSONArray(rows, MSimpleModel.class);
							listener.onSuccess(array);
						}else{
							listener.onError(jo.getString("result"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						listener.onError("解析出错");
					}
				}
				
				@Override
				public void requestError(VolleyError error) {
					// Here any network failure reports one fixed server-error text instead of the
					// HandleVolleyError conversion the other methods use.
					listener.onError("内部服务器错误");
				}
			});
		}
		
		//更新咨询记录属性
		public void updateConsultRecordAttr(String id,final OnResultListener listener){
			// Updates an attribute of one consultation record by id; after the login check,
			// success is signalled with an empty string.
			RequestParams params = new RequestParams();
			params.put("userId", Consts.userId);
			params.put("token", Consts.token);
			params.put("id", id);
			RequestManager.post("https://health-api.example/healthy/consult2/consult2_updateConsultRecordAttr.action", "", params, new RequestListener() {
				
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if(jo.getBoolean("success")){
							JSONObject result = jo.getJSONObject("result");
							if(!LoginUnuseHandle.isLoginUser(result, listener)){
								return;
    						}
							listener.onSuccess("");
						}else {
							listener.onError(jo.getString("result"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						listener.onError("解析出错");
					}
				}
				
				@Override
				public void requestError(VolleyError error) {
					HandleVolleyError.handlerError(error);
				}
			});
		}
		
		/**
		 * @param listener
		 * 回调咨询数
		 */
		public void getCosultNumber(final OnResultListener listener){
			// Reads the user's consultation count; the listener gets result.number as an Integer
			// when that key holds a non-null value.
			RequestParams params = new RequestParams();
			params.put("userId", Consts.userId);
			params.put("token", Consts.token);
			RequestManager.post("https://health-api.example/healthy/consult2/consult2_getCosultNumber.action", "firstPage", params, new RequestListener() {
				
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if(jo.getBoolean("success")){
							JSONObject result = jo.getJSONObject("result");
							if(!result.isNull("number")){
								listener.onSuccess(result.getInt("number"));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void requestError(VolleyError error) {
					HandleVolleyError.handlerError(error);
				}
			});
		}
		
		/**
		 * 获取体征数据
		 * @param type
		 * @param page
		 * @param listener 
		 */
		public void getSingsData(int type,int page,final OnResultListener listener){
			// Pages through body-sign records of one type, asking for 10 per page, with type, page
			// and limit put as ints; rows map to MBodyQuality.
			RequestParams params = new RequestParams();
			params.put("userId", Consts.userId);
			params.put("token", Consts.token);
			params.put("type", type);
			params.put("page", page);
			params.put("limit", 10);
			RequestManager.post("https://health-api.example/healthy/physicalSign/physicalSign_getSingsData.action", "", params, new RequestListener() {
				
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if(jo.getBoolean("success")){
							JSONObject result = jo.getJSONObject("result");
							if(!LoginUnuseHandle.isLoginUser(result, listener)){
									return;
								}
							List<Object> resultList = JSONUtils.toJSONArray(result.getJSONArray("rows"), MBodyQuality.class);
							listener.onSuccess(resultList);
						}else {
							listener.onError(jo.getString("result"));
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
		 * 添加体征数据
		 * @param type
		 */
		public void addSignsData(int type,Integer type1,String pulseRate,String bloodGlucose,String systolic,String diastolic,String measureTime,final OnResultListener listener){
			// Records one body-sign measurement. type, pulseRate, bloodGlucose, systolic,
			// diastolic and measureTime are put on every call, whatever the type, and type1 is
			// sent as the given Integer.
			RequestParams params = new RequestParams();
			params.put("userId", Consts.userId);
			params.put("token", Consts.token);
			params.put("type", type);
			params.put("pulseRate", pulseRate);
			params.put("measureTime", measureTime);
			params.put("type1", type1);
			params.put("bloodGlucose", bloodGlucose);
			params.put("systolic", systolic);
			params.put("diastolic", diastolic);
			RequestManager.post("https://health-api.example/healthy/physicalSign/physicalSign_addSignsData.action", "", params, new RequestListener() {
				
				@Override
				public void requestSuccess(String response) {
					try {
						JSONObject jo = new JSONObject(response);
						if(jo.getBoolean("success")){
							JSONObject result = jo.getJSONObject("result");
							if(!LoginUnuseHandle.isLoginUser(result, listener)){
								return;
    						}
							// Success is reported with a null payload after the login check;
							// nothing from result is passed on.
							listener.onSuccess(null);
						}else {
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
}
