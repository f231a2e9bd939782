/*
 * Plain holder for one consultation record whose type is one of the TYPE_ codes below; its public
 * fields are filled by callers, with no parsing here.
 */
package com.ixtalix.huaxi.model;

import java.util.List;

public class MConsult {

	public static final int TYPE_QUESTION = 1;// 发布问题
	public static final int TYPE_ANSWER = 2;// 医生回复
	public static final int TYPE_DOCTOR_OVER = 3;// 医生结束
	public static final int TYPE_SCORE = 4;// 患者评分
	public static final int TYPE_ACCEPT_OR_NOT = 5;// 医生接收或拒绝

	public String filePathString;
	public List<Object> attsList;
	public String content;
	public String createTime;
	public int recordId;
	public int type;
	public boolean isRead;
	public float time;

}
