/*
 * Holds app-wide values in static fields. Mutable fields such as token, userId, hospitalCode and
 * the coordinates are shared by any code that reads or writes them. Final fields fix the base
 * URLs, error texts and id lists.
 */
package com.ixtalix.huaxi.common;

import com.ixtalix.huaxi.model.MHospital;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 常量类
 */

public class Consts {
    // 认证状态标志
    public static int authenticationFlag = 0;
    // 管理分类标志
    public static int userKind = 0;
    // 性别
    public static int sex = 0;
    // 用户名
    public static String realName;
    // token
    public static String token;


    //UserId
    public static String userId;

    //phone
    public static String phone;

    /**
     * Arrays.asList returns a fixed-size list, so add or remove on demoIds or hospitalIdDH throws
     * UnsupportedOperationException. demoIds holds Integer values and hospitalIdDH holds String
     * values, so contains checks must pass the matching type.
     */
    public static final List<Integer> demoIds = Arrays.asList(1, 2, 3);

    // 微信AppId
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String CONVERT_ERROR = "解析出错";
    public static final String SERVER_ERROR = "内部服务器错误";

    /**
     * hospitalList starts empty rather than null, so reading it before it is filled iterates over
     * nothing.
     */
    public static List<MHospital> hospitalList = new ArrayList<>();
    public static String hospitalCode;
    public static final String HTTP = "https://healthapi.example";
    public static final String HTTPS = "https://healthapi.example";
    public static final int limit = 10;

    //获取不到定位，默认传该坐标
    public static double longitude = -1;
    public static double latitude = -1;

    //步数最大值
    public static int MAX_STEP = 7000;


    //首页公告
    public static String schx_notice = "";

    //首页公告
    public static String hxwh_notice = "";

    //首页公告
    public static String hxtf_notice = "";

    public static final List<String> hospitalIdDH = Arrays.asList("1", "2", "6");


}
