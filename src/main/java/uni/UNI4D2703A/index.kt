@file:Suppress("UNCHECKED_CAST", "USELESS_CAST", "UNUSED_PARAMETER", "NAME_SHADOWING")

package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.getStorageSync as uni_getStorageSync
import io.dcloud.uniapp.extapi.getSystemInfoSync as uni_getSystemInfoSync
import io.dcloud.uniapp.extapi.removeStorageSync as uni_removeStorageSync
import io.dcloud.uniapp.extapi.request as uni_request
import io.dcloud.uniapp.extapi.setStorageSync as uni_setStorageSync
import io.dcloud.uniapp.framework.*
import io.dcloud.uniapp.vue.*
import io.dcloud.uts.*
import io.dcloud.uts.Map
import uts.sdk.modules.DCloudUniNetwork.RequestFail
import uts.sdk.modules.DCloudUniNetwork.RequestOptions
import uts.sdk.modules.DCloudUniNetwork.RequestSuccess
import uts.sdk.modules.uniOpenLocation.OpenLocationOptions
import uts.sdk.modules.uniOpenLocation.openLocation as uni_openLocation

// 接口域名
const val BASE_URL = "https://api.health.example"
const val BASE_URL_HEALTH = "https://health-api.example"
const val BASE_URL_CHECKUP = "https://api.checkup-center.example"
// 加密数据(encryptData)所用的 SM4 密钥
const val SM4_KEY = "hxjkSm4Key2024AB"
// 图形验证码加密所用的 RSA 公钥(X.509, base64)
const val RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDRF9aiWxFYKs2BWayeb8JM4VEsHbPLdT3sGB6BiXpS3T/RfUdoTSI4yYbPT7XMy7WGBz1QVjPNvP6A3sWQYBeUjyJj/NemJqe9P1gnRkaI+0VadFyt568y9EBbPciw+tGNr9vbIHzGoPQHzFitSzITQoSnPmZZvs7JG0Qkzd/znQIDAQAB"
// 身份证密文(idCardEncrypt)的解密密钥
const val ID_CARD_AES_KEY = "YOUR_AES_KEY_16B"
// 本地保存的账号列表
const val ACCOUNT_LIST_KEY = "accountList"

// ---------------------------
// 全局状态
// ---------------------------
// 属性访问器与同名的 getGlobalUserInfo()/getStatusBarHeight() 函数在 JVM 上区分开
@get:JvmName("globalUserInfo")
val globalUserInfo = UserInfo()
@get:JvmName("statusBarHeight")
@set:JvmName("statusBarHeight")
var statusBarHeight: Number = 0
val globalIsLogin = ref(false)
val globalCurrentTab = ref<Number>(0)
// 重新进入首页时要打开的标签页，-1 表示不切换
val targetTab = ref<Number>(-1)
val skipNews = ref(false)
val skipVersion = ref(false)
val skipConsent = ref(false)

fun initSystemInfo() {
    statusBarHeight = uni_getSystemInfoSync().statusBarHeight
}
fun getStatusBarHeight(): Number {
    return statusBarHeight
}

// ---------------------------
// 用户信息（本地存储）
// ---------------------------
fun storageString(key: String): String {
    val value = uni_getStorageSync(key)
    if (value == null) {
        return ""
    }
    if (value is Number) {
        return value.toString(10)
    }
    return value as String
}
fun storageNumber(key: String): Number {
    val value = uni_getStorageSync(key)
    if (value is Number) {
        return value
    }
    if (value is String && value != "") {
        return parseInt(value)
    }
    return 0
}
// 从本地存储读取用户信息，返回是否已登录
fun loadUserInfo(): Boolean {
    globalUserInfo.userId = storageString("userId")
    globalUserInfo.token = storageString("token")
    globalUserInfo.phone = storageString("phone")
    val realName = storageString("realName")
    globalUserInfo.realName = if (realName == "") null else realName
    globalUserInfo.sex = storageNumber("sex")
    globalUserInfo.authenticationFlag = storageNumber("authenticationFlag")
    return globalUserInfo.userId != "" && globalUserInfo.token != ""
}
// data 为登录返回的 data（加上 phone），或 {userId, token, phone, realName, authenticationFlag}
fun saveUserInfo(data: UTSJSONObject) {
    val userId = data["userId"]
    uni_setStorageSync("userId", if (userId is Number) userId.toString(10) else (userId ?: "") as String)
    uni_setStorageSync("token", data.getString("token") ?: "")
    uni_setStorageSync("phone", data.getString("phone") ?: data.getString("mobile") ?: "")
    uni_setStorageSync("realName", data.getString("realName") ?: data.getString("name") ?: "")
    uni_setStorageSync("sex", data.getNumber("sex") ?: 0)
    uni_setStorageSync("authenticationFlag", data.getNumber("authenticationFlag") ?: 0)
    globalIsLogin.value = loadUserInfo()
}
fun clearUserInfo() {
    uni_removeStorageSync("userId")
    uni_removeStorageSync("token")
    uni_removeStorageSync("phone")
    uni_removeStorageSync("realName")
    uni_removeStorageSync("sex")
    uni_removeStorageSync("authenticationFlag")
    loadUserInfo()
    globalIsLogin.value = false
}
fun getGlobalUserInfo(): UserInfo {
    return globalUserInfo
}
fun updateCurrentUserRealName(realName: String) {
    globalUserInfo.realName = realName
    uni_setStorageSync("realName", realName)
}

// ---------------------------
// 本地保存的账号（切换登录）
// ---------------------------
fun getAccountList(): UTSArray<AccountItem> {
    val list = UTSArray<AccountItem>()
    val saved = storageString(ACCOUNT_LIST_KEY)
    if (saved == "") {
        return list
    }
    val rows = JSON.parse<UTSArray<UTSJSONObject>>(saved) ?: UTSArray<UTSJSONObject>()
    for (row in rows) {
        list.push(AccountItem(id = row.getNumber("id") ?: 0, phone = row.getString("phone") ?: "", password = row.getString("password") ?: "", realName = row.getString("realName") ?: "", userId = row.getString("userId") ?: ""))
    }
    return list
}
fun saveAccountList(list: UTSArray<AccountItem>) {
    val rows = UTSArray<UTSJSONObject>()
    for (item in list) {
        rows.push(_uO("id" to item.id, "phone" to item.phone, "password" to item.password, "realName" to item.realName, "userId" to item.userId))
    }
    uni_setStorageSync(ACCOUNT_LIST_KEY, JSON.stringify(rows))
}
// 同一用户再次登录时更新其手机号、密码和姓名
fun saveLocalAccount(phone: String, password: String, realName: String, userId: String) {
    val list = getAccountList()
    val found = list.find(fun(item: AccountItem): Boolean {
        return item.userId == userId
    })
    if (found != null) {
        found.phone = phone
        found.password = password
        found.realName = realName
    } else {
        list.push(AccountItem(id = Date.now(), phone = phone, password = password, realName = realName, userId = userId))
    }
    saveAccountList(list)
}
fun deleteLocalAccount(id: Number) {
    val list = getAccountList()
    var index: Number = -1
    for (i in 0 until list.length.toInt()) {
        if (numberEquals(list[i].id, id)) {
            index = i
        }
    }
    if (index < 0) {
        throw UTSError("账号不存在")
    }
    list.splice(index, 1)
    saveAccountList(list)
}
fun deleteLocalAccountByUserId(userId: String) {
    val list = UTSArray<AccountItem>()
    for (item in getAccountList()) {
        if (item.userId != userId) {
            list.push(item)
        }
    }
    saveAccountList(list)
}
fun updateLocalAccount(userId: String, realName: String, phone: String) {
    val list = getAccountList()
    for (item in list) {
        if (item.userId == userId) {
            item.realName = realName
            item.phone = phone
        }
    }
    saveAccountList(list)
}

// ---------------------------
// 校验
// ---------------------------
fun isValidPhone(phone: String?): Boolean {
    return phone != null && UTSRegExp("^1[3-9]\\d{9}$", "").test(phone)
}
// 18 位身份证号：前 17 位数字加校验码
fun isValidIdCard(idCard: String): Boolean {
    if (!UTSRegExp("^\\d{17}[\\dXx]$", "").test(idCard)) {
        return false
    }
    val weights = _uA(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    val codes = "10X98765432"
    var sum: Number = 0
    for (i in 0 until 17) {
        sum += parseInt(idCard.substring(i, i + 1)) * weights[i]
    }
    return codes.substring((sum % 11).toInt(), (sum % 11).toInt() + 1) == idCard.substring(17, 18).uppercase()
}
open class IdCardCheckResult(
    @JsonNotNull
    open var valid: Boolean,
    @JsonNotNull
    open var isAdult: Boolean,
    @JsonNotNull
    open var msg: String
) : UTSObject()
// 校验身份证号并按出生日期判断是否年满 18 周岁
fun checkIdCardAdult(idCard: String): IdCardCheckResult {
    if (!isValidIdCard(idCard)) {
        return IdCardCheckResult(valid = false, isAdult = false, msg = "身份证号不合规")
    }
    val year = parseInt(idCard.substring(6, 10))
    val month = parseInt(idCard.substring(10, 12))
    val day = parseInt(idCard.substring(12, 14))
    val now = Date()
    var age = now.getFullYear() - year
    if (now.getMonth() + 1 < month || (numberEquals(now.getMonth() + 1, month) && now.getDate() < day)) {
        age = age - 1
    }
    if (age < 18) {
        return IdCardCheckResult(valid = true, isAdult = false, msg = "未满18周岁，无法签署")
    }
    return IdCardCheckResult(valid = true, isAdult = true, msg = "")
}

// ---------------------------
// 加解密
// ---------------------------
// 图形验证码 + 手机号后4位，RSA 公钥加密后 base64
fun getEncryptToken(text: String): String {
    val keySpec = java.security.spec.X509EncodedKeySpec(java.util.Base64.getDecoder().decode(RSA_PUBLIC_KEY))
    val publicKey = java.security.KeyFactory.getInstance("RSA").generatePublic(keySpec)
    val cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding")
    cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, publicKey)
    return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)))
}
// 身份证密文(base64, AES/CBC)解密，取明文后18位
fun decryptIdCard(encryptText: String): String {
    val keyBytes = ID_CARD_AES_KEY.toByteArray(Charsets.UTF_8)
    val cipher = javax.crypto.Cipher.getInstance("AES/CBC/NoPadding")
    cipher.init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.spec.SecretKeySpec(keyBytes, 0, 16, "AES"), javax.crypto.spec.IvParameterSpec(keyBytes, 0, 16))
    val plain = cipher.doFinal(java.util.Base64.getDecoder().decode(encryptText))
    // 去掉 PKCS7 填充
    val pad = plain[plain.size - 1].toInt()
    val text = String(plain, 0, if (pad in 1..32) plain.size - pad else plain.size, Charsets.UTF_8)
    return if (text.length >= 18) text.substring(text.length - 18) else text
}

// SM4Crypto 用到的 SM4 算法常量与字节工具
val SBOX: UTSArray<Number> = _uA(
    0xd6, 0x90, 0xe9, 0xfe, 0xcc, 0xe1, 0x3d, 0xb7, 0x16, 0xb6, 0x14, 0xc2, 0x28, 0xfb, 0x2c, 0x05,
    0x2b, 0x67, 0x9a, 0x76, 0x2a, 0xbe, 0x04, 0xc3, 0xaa, 0x44, 0x13, 0x26, 0x49, 0x86, 0x06, 0x99,
    0x9c, 0x42, 0x50, 0xf4, 0x91, 0xef, 0x98, 0x7a, 0x33, 0x54, 0x0b, 0x43, 0xed, 0xcf, 0xac, 0x62,
    0xe4, 0xb3, 0x1c, 0xa9, 0xc9, 0x08, 0xe8, 0x95, 0x80, 0xdf, 0x94, 0xfa, 0x75, 0x8f, 0x3f, 0xa6,
    0x47, 0x07, 0xa7, 0xfc, 0xf3, 0x73, 0x17, 0xba, 0x83, 0x59, 0x3c, 0x19, 0xe6, 0x85, 0x4f, 0xa8,
    0x68, 0x6b, 0x81, 0xb2, 0x71, 0x64, 0xda, 0x8b, 0xf8, 0xeb, 0x0f, 0x4b, 0x70, 0x56, 0x9d, 0x35,
    0x1e, 0x24, 0x0e, 0x5e, 0x63, 0x58, 0xd1, 0xa2, 0x25, 0x22, 0x7c, 0x3b, 0x01, 0x21, 0x78, 0x87,
    0xd4, 0x00, 0x46, 0x57, 0x9f, 0xd3, 0x27, 0x52, 0x4c, 0x36, 0x02, 0xe7, 0xa0, 0xc4, 0xc8, 0x9e,
    0xea, 0xbf, 0x8a, 0xd2, 0x40, 0xc7, 0x38, 0xb5, 0xa3, 0xf7, 0xf2, 0xce, 0xf9, 0x61, 0x15, 0xa1,
    0xe0, 0xae, 0x5d, 0xa4, 0x9b, 0x34, 0x1a, 0x55, 0xad, 0x93, 0x32, 0x30, 0xf5, 0x8c, 0xb1, 0xe3,
    0x1d, 0xf6, 0xe2, 0x2e, 0x82, 0x66, 0xca, 0x60, 0xc0, 0x29, 0x23, 0xab, 0x0d, 0x53, 0x4e, 0x6f,
    0xd5, 0xdb, 0x37, 0x45, 0xde, 0xfd, 0x8e, 0x2f, 0x03, 0xff, 0x6a, 0x72, 0x6d, 0x6c, 0x5b, 0x51,
    0x8d, 0x1b, 0xaf, 0x92, 0xbb, 0xdd, 0xbc, 0x7f, 0x11, 0xd9, 0x5c, 0x41, 0x1f, 0x10, 0x5a, 0xd8,
    0x0a, 0xc1, 0x31, 0x88, 0xa5, 0xcd, 0x7b, 0xbd, 0x2d, 0x74, 0xd0, 0x12, 0xb8, 0xe5, 0xb4, 0xb0,
    0x89, 0x69, 0x97, 0x4a, 0x0c, 0x96, 0x77, 0x7e, 0x65, 0xb9, 0xf1, 0x09, 0xc5, 0x6e, 0xc6, 0x84,
    0x18, 0xf0, 0x7d, 0xec, 0x3a, 0xdc, 0x4d, 0x20, 0x79, 0xee, 0x5f, 0x3e, 0xd7, 0xcb, 0x39, 0x48
)
val FK: UTSArray<Number> = _uA(0xa3b1bac6.toInt(), 0x56aa3350, 0x677d9197, 0xb27022dc.toInt())
val CK: UTSArray<Number> = run {
    // CK[i] 的第 j 个字节为 (4i + j) * 7 mod 256
    val list = UTSArray<Number>()
    for (i in 0 until 32) {
        var word = 0
        for (j in 0 until 4) {
            word = (word shl 8) or (((4 * i + j) * 7) and 0xff)
        }
        list.push(word)
    }
    list
}
fun rotl(x: Int, n: Int): Int {
    return (x shl n) or (x ushr (32 - n))
}
fun byteSub(a: Number): Number {
    val x = a.toLong().toInt()
    return ((SBOX[(x ushr 24) and 0xff] as Number).toInt() shl 24) or
        ((SBOX[(x ushr 16) and 0xff] as Number).toInt() shl 16) or
        ((SBOX[(x ushr 8) and 0xff] as Number).toInt() shl 8) or
        (SBOX[x and 0xff] as Number).toInt()
}
// 加解密轮函数的线性变换
fun L1(b: Number): Number {
    val x = b.toLong().toInt()
    return x xor rotl(x, 2) xor rotl(x, 10) xor rotl(x, 18) xor rotl(x, 24)
}
// 密钥扩展的线性变换
fun L2(b: Number): Number {
    val x = b.toLong().toInt()
    return x xor rotl(x, 13) xor rotl(x, 23)
}
fun utf8ToBytes(str: String): UTSArray<Number> {
    val bytes = UTSArray<Number>()
    for (b in str.toByteArray(Charsets.UTF_8)) {
        bytes.push(b.toInt() and 0xff)
    }
    return bytes
}
fun bytesToUtf8(bytes: UTSArray<Number>): String {
    val raw = ByteArray(bytes.length.toInt())
    for (i in 0 until bytes.length.toInt()) {
        raw[i] = (bytes[i] as Number).toInt().toByte()
    }
    return String(raw, Charsets.UTF_8)
}
fun bytesToHex(bytes: UTSArray<Number>): String {
    var hex = ""
    for (b in bytes) {
        hex += (b.toInt() and 0xff).toString(16).padStart(2, '0')
    }
    return hex
}
fun hexToBytes(hex: String): UTSArray<Number> {
    val bytes = UTSArray<Number>()
    var i = 0
    while (i + 1 < hex.length) {
        bytes.push(hex.substring(i, i + 2).toInt(16))
        i += 2
    }
    return bytes
}
// SM4Crypto 用到上面的常量表，须在其后创建
val sm4 = SM4Crypto(SM4_KEY)
// 敏感数据以 {"encryptData": 十六进制密文} 提交
fun encryptData(params: UTSJSONObject): UTSJSONObject {
    return _uO("encryptData" to sm4.encryptHex(JSON.stringify(params)))
}

// ---------------------------
// 页面顶部提示条
// ---------------------------
fun useTip(): UseTipReturn {
    val visible = ref(false)
    val message = ref("")
    // 每次 show 计数，只有最后一次 show 的定时器会隐藏提示
    var showCount: Number = 0
    val hide = fun() {
        visible.value = false
    }
    val show = fun(msg: String, duration: Number) {
        message.value = msg
        visible.value = true
        showCount = showCount + 1
        val current = showCount
        setTimeout(fun() {
            if (numberEquals(current, showCount)) {
                hide()
            }
        }, duration)
    }
    return UseTipReturn(visible = visible, message = message, show = show, hide = hide)
}

// 打开系统地图查看位置
fun openExternalMap(latitude: Number, longitude: Number, name: String, address: String?): UTSPromise<Unit> {
    return wrapUTSPromise(suspend w@{
        uni_openLocation(OpenLocationOptions(latitude = latitude, longitude = longitude, name = name, address = address))
    })
}

// ---------------------------
// 网络请求
// ---------------------------
// 统一处理返回：code 不为 0/200 或登录失效时以 msg 拒绝
fun handleResponse(res: RequestSuccess<Any>, resolve: (value: UTSJSONObject) -> Unit, reject: (reason: Any?) -> Unit) {
    val body = res.data
    if (!numberEquals(res.statusCode, 200) || !(body is UTSJSONObject)) {
        reject(UTSError("网络请求失败"))
        return
    }
    val code = body.getNumber("code")
    if (code != null && !numberEquals(code, 0) && !numberEquals(code, 200)) {
        reject(UTSError(body.getString("msg") ?: "请求失败"))
        return
    }
    val data = body["data"]
    if (data is UTSJSONObject) {
        if (data.getBoolean("isLogin") == false) {
            clearUserInfo()
            reject(UTSError(body.getString("msg") ?: "登录失效，请重新登录"))
            return
        }
        val err = data.getString("err")
        if (err != null && err != "") {
            reject(UTSError(err))
            return
        }
    }
    resolve(body)
}
fun fullUrl(path: String): String {
    return if (path.startsWith("http")) path else BASE_URL + path
}
// JSON 提交
fun post(path: String, params: UTSJSONObject): UTSPromise<UTSJSONObject> {
    return UTSPromise(fun(resolve, reject) {
        uni_request<Any>(RequestOptions(url = fullUrl(path), method = "POST", data = params, header = _uO("Content-Type" to "application/json"), success = fun(res: RequestSuccess<Any>) {
            handleResponse(res, resolve, reject)
        }, fail = fun(err: RequestFail) {
            reject(UTSError(err.errMsg))
        }))
    })
}
// 表单提交
fun postForm(path: String, params: UTSJSONObject): UTSPromise<UTSJSONObject> {
    return UTSPromise(fun(resolve, reject) {
        uni_request<Any>(RequestOptions(url = fullUrl(path), method = "POST", data = params, header = _uO("Content-Type" to "application/x-www-form-urlencoded"), success = fun(res: RequestSuccess<Any>) {
            handleResponse(res, resolve, reject)
        }, fail = fun(err: RequestFail) {
            reject(UTSError(err.errMsg))
        }))
    })
}
// 影像调阅的访问令牌（返回不带 code/msg/data 外层）
fun getClientCredentialsToken(): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/imagery/token", _uO("grant_type" to "client_credentials"))
}

// ---------------------------
// 首页、资讯
// ---------------------------
fun loadHomeData(): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/health/getAllHomeData", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token))
}
fun loadBannerData(): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_HEALTH + "/hxjk/health/getNewsList", _uO())
}
fun getNewsList(type: Number): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_HEALTH + "/hxjk/health/getNewsList", _uO("typeId" to type))
}
fun loadNewsDialog(): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_HEALTH + "/hxjk/health/getPopupNews", _uO())
}
fun checkVersion(versionCode: String, type: String): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_HEALTH + "/hxjk/user/isNeedUpdate", _uO("versionCode" to versionCode, "type" to type))
}
fun getUnreaderMessage(): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/health/messages", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token, "type" to "2"))
}

// ---------------------------
// 医院、收藏
// ---------------------------
fun loadHospitalList(): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/health/hospitals", _uO())
}
fun loadHopitalDetail(id: Number): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/health/getHospitalDetail", _uO("id" to id, "userId" to globalUserInfo.userId, "token" to globalUserInfo.token))
}
fun getCollectHospital(id: String): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/collect/getCollectHospital", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token, "id" to id))
}
fun addCollectHospital(id: String): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/collect/addCollectHospital", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token, "id" to id))
}
fun cancelCollectHospital(id: String): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/collect/cancelCollectHospital", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token, "id" to id))
}
fun getCollectNews(id: String): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_HEALTH + "/hxjk/collect/getCollectNews", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token, "id" to id))
}
fun addCollectNews(id: String): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_HEALTH + "/hxjk/collect/addCollectNews", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token, "id" to id))
}
fun cancelCollectNews(id: String): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_HEALTH + "/hxjk/collect/cancelCollectNews", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token, "id" to id))
}
fun getCollectMedicalPackageListByUserId(): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/collect/getCollectMedicalPackageListByUserId", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token))
}
fun getCollectHospitalListByUserId(): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/collect/getCollectHospitalListByUserId", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token))
}
fun getCollectNewsListByUserId(): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/collect/getCollectNewsListByUserId", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token))
}

// ---------------------------
// 体检预约
// ---------------------------
fun getPlanDetail(addrId: Number, packageName: String, userId: Number, token: String): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_CHECKUP + "/hc/health/getMedicalDetail", _uO("addr" to addrId, "packageName" to packageName, "userId" to userId, "token" to token))
}
fun getCollectPackage(addrId: String, packageName: String): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_CHECKUP + "/hc/collect/getCollectMedicalPackage", _uO("addr" to addrId, "packageName" to packageName, "userId" to globalUserInfo.userId, "token" to globalUserInfo.token))
}
fun getAppointmentNumber(addrId: String, packageId: String, isTemp: String): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_CHECKUP + "/hc/package/number", _uO("id" to addrId, "packageId" to packageId, "isTemp" to isTemp, "checkWeenkend" to 1, "userId" to globalUserInfo.userId, "token" to globalUserInfo.token))
}
fun getNationList(): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_CHECKUP + "/hc/package/nation/list", _uO())
}
fun getEducationList(): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_CHECKUP + "/hc/package/education/list", _uO())
}
fun getProfessionList(): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_CHECKUP + "/hc/package/profession/list", _uO())
}
fun addAppointment(culledId: String, culledIdExcel: String, examDate: String, idCard: String, mobile: String, packageId: String, realname: String, total: String, isCancelablePregnancy: Boolean, isCancelableMenstrual: Boolean, answerId: String, addedId: String, addedIdExcel: String, isMarried: Boolean, patientCard: String, nation: String, education: String, profession: String, isTemp: String, needMail: Boolean, mailAddress: String): UTSPromise<UTSJSONObject> {
    val params = _uO("culledId" to culledId, "culledIdExcel" to culledIdExcel, "examDate" to examDate, "idCard" to idCard, "mobile" to mobile, "packageId" to packageId, "realname" to realname, "total" to total, "type" to 1, "userId" to globalUserInfo.userId, "token" to globalUserInfo.token, "isCancelablePregnancy" to isCancelablePregnancy.toString(), "isCancelableMenstrual" to isCancelableMenstrual.toString(), "answerId" to answerId, "addedId" to addedId, "addedIdExcel" to addedIdExcel, "isMarried" to (if (isMarried) 1 else 0), "needMail" to (if (needMail) 1 else 0), "nation" to nation, "education" to education, "profession" to profession, "isTemp" to isTemp)
    if (needMail) {
        params.set("mailAddress", mailAddress)
    }
    if (patientCard != "") {
        params.set("patientCard", patientCard)
    }
    return post(BASE_URL_CHECKUP + "/hc/package/appointment/addDecrypt", encryptData(params))
}
fun queryPayResult(orderNumber: String): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_CHECKUP + "/hc/pay/query/hxsj", _uO("num" to orderNumber))
}
fun getDoctorList(workDay: String): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_CHECKUP + "/hc/doctor/getDoctorOutpatienttByWorkDay", _uO("workDay" to workDay))
}
fun getCustomPackage(): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_CHECKUP + "/hc/health/getMedicalPackageTempList", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token))
}
fun getCustomPackageDetail(packageId: Number, userId: Number, token: String): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_CHECKUP + "/hc/health/getMedicalPackageTempDetail", _uO("id" to packageId, "userId" to userId, "token" to token))
}
fun getAppointmentList(): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_CHECKUP + "/hc/package/appointment/list", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token))
}
fun getAppointmentInfo(id: String): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_CHECKUP + "/hc/package/appointment/detail", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token, "id" to id))
}
fun getCheckUserList(): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/health/getCheckUserList", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token))
}
fun deleteCheckUser(id: String): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/health/deleteCheckUser", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token, "id" to id))
}
// id 为空时新增，否则修改
fun addOrEditCheckUser(id: String?, realname: String, sex: String, idCard: String, mobile: String, nation: String, education: String, profession: String, isMarried: String, isPregnancy: String): UTSPromise<UTSJSONObject> {
    val params = _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token, "realname" to realname, "sex" to sex, "idCard" to idCard, "mobile" to mobile, "nation" to nation, "education" to education, "profession" to profession, "isMarried" to isMarried, "isPregnancy" to isPregnancy)
    if (id == null || id == "") {
        return post(BASE_URL_CHECKUP + "/hc/health/addCheckUserDecrypt", encryptData(params))
    }
    params.set("id", id)
    return post(BASE_URL_CHECKUP + "/hc/health/editCheckUserDecrypt", encryptData(params))
}

// ---------------------------
// 健康百科
// ---------------------------
fun getKnowledgeByType(type: String): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_HEALTH + "/hxjk/knowledge/list", _uO("type" to type))
}
fun searchKnowledge(keyword: String, type: String): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_HEALTH + "/hxjk/knowledge/list", _uO("type" to type, "key" to keyword))
}

// ---------------------------
// 档案、影像、签署
// ---------------------------
fun getIdPatien(userId: Number, token: String, addrId: Number): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/health/getIdPatientWithAddr", _uO("userId" to userId, "token" to token, "addr" to addrId))
}
fun getIdPatienSJ(userId: Number, token: String, addrId: Number): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/health/getIdCardEncrypt", _uO("userId" to userId, "token" to token, "addr" to addrId))
}
fun getVideoListTF(userId: Number, token: String, addrId: Number): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/health/getMedicalExaminationNumber", _uO("userId" to userId, "token" to token, "addr" to addrId))
}
fun completeInfo(userId: String, token: String, idCard: String, realname: String, hospitalCode: String, hospitalId: String): UTSPromise<UTSJSONObject> {
    return post("/hxjk/dhProcess/authentication", encryptData(_uO("userId" to userId, "token" to token, "realname" to realname, "idCard" to idCard, "hospitalCode" to hospitalCode, "hospitalId" to hospitalId)))
}
fun insertMedicalCard(realname: String, idCard: String): UTSPromise<UTSJSONObject> {
    return post("/hxjk/dhProcess/insertMedicalCard", encryptData(_uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token, "realname" to realname, "idCard" to idCard, "idCardType" to 0, "mobile" to globalUserInfo.phone)))
}
fun getBroadSignedStatus(): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/dhProcess/getBroadSignedStatus", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token))
}
fun getBroadSigned(idCard: String): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/dhProcess/getBroadSigned", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token, "idCard" to idCard))
}
fun checkSignedStatus(docNum: String): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/dhProcess/checkSignedStatus", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token, "docNum" to docNum))
}
fun recordBroadSigned(regNo: String, docBty: String, signName: String, idCard: String): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/dhProcess/recordBroadSigned", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token, "regNo" to regNo, "docBty" to docBty, "signName" to signName, "idCard" to idCard))
}

// ---------------------------
// 账号
// ---------------------------
fun userLogin(mobile: String, password: String, authenticode: String?, randomKey: String?): UTSPromise<UTSJSONObject> {
    val params = _uO("mobile" to mobile, "password" to password)
    if (authenticode != null && authenticode != "") {
        params.set("authenticode", authenticode)
        params.set("randomKey", randomKey ?: "")
    }
    return post("/hxjk/user/loginDecrypt", encryptData(params))
}
fun refreshAuthenticode(mobile: String?): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/user/authenticodeRandom", _uO("mobile" to mobile))
}
// type: 1 注册, 2 原手机, 3 找回密码, 4 新手机, 5 注销账户
fun getSecurityCode(mobile: String, type: Number, authenticode: String, randomKey: String): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/user/getcode", _uO("mobile" to mobile, "type" to type, "userId" to globalUserInfo.userId, "token" to globalUserInfo.token, "randomKey" to randomKey, "authenticode" to authenticode))
}
fun checkCode(userId: String, code: String): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/user/checkcode", _uO("userId" to userId, "verificationCode" to code))
}
fun changeMobile(newMobile: String, code: String): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/user/mobile/change", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token, "mobile" to globalUserInfo.phone, "newMobile" to newMobile, "verificationCode" to code))
}
fun changePassword(userId: String, token: String, password: String, newPassword: String): UTSPromise<UTSJSONObject> {
    return post(BASE_URL_HEALTH + "/hxjk/user/password/changeDecrypt", encryptData(_uO("userId" to userId, "token" to token, "password" to password, "newPassword" to newPassword)))
}
fun registSetPassword(userId: Number, password: String, confirmPassword: String): UTSPromise<UTSJSONObject> {
    return post("/hxjk/user/registerDecrypt", encryptData(_uO("userId" to userId, "password" to password, "confirmPassword" to confirmPassword)))
}
fun deleteAccount(): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/user/deleteAccount", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token))
}

// ---------------------------
// 意见反馈
// ---------------------------
fun getSuggestionList(page: Number): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/feedback/list", _uO("userId" to globalUserInfo.userId, "token" to globalUserInfo.token, "page" to page, "limit" to 10))
}
fun getSuggestionDetail(id: String): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/feedback/detail", _uO("id" to id, "userId" to globalUserInfo.userId, "token" to globalUserInfo.token))
}
fun getExamAddr(): UTSPromise<UTSJSONObject> {
    return postForm(BASE_URL_CHECKUP + "/hc/health/hospitals", _uO())
}
fun getFeedbackTypeTwoLevel(): UTSPromise<UTSJSONObject> {
    return postForm("/hxjk/feedback/typeTwoLevel", _uO())
}
fun submitSuggestionNew(typeId: Number, type: String, year: String, name: String, idCard: String, addr: Number, content: String): UTSPromise<UTSJSONObject> {
    return post("/hxjk/feedback/addDecrypt", encryptData(_uO("typeId" to typeId, "type" to type, "year" to year, "name" to name, "idCard" to idCard, "addr" to addr, "feedbackContent" to content, "newAppFlag" to "1", "userId" to globalUserInfo.userId, "token" to globalUserInfo.token)))
}

// ---------------------------
// 应用、页面与组件
// ---------------------------
fun createApp(): UTSJSONObject {
    return _uO("app" to createSSRApp(GenAppClass))
}
fun main(app: UniAppImpl) {
    definePageRoutes()
    UniAppConfig()
    (createApp()["app"] as VueApp).mount(app)
}
val GenAppClass = CreateVueComponent(GenApp::class.java)
val GenComponentsCustomNavBarClass = CreateVueComponent(GenComponentsCustomNavBar::class.java)
val GenComponentsCustomDialogClass = CreateVueComponent(GenComponentsCustomDialog::class.java)
val GenComponentsCustomCalendarClass = CreateVueComponent(GenComponentsCustomCalendar::class.java)
val GenComponentsIdVerifyDialogClass = CreateVueComponent(GenComponentsIdVerifyDialog::class.java)
val GenPagesArchiveArchiveClass = CreateVueComponent(GenPagesArchiveArchive::class.java)
val GenPagesArchiveArchiveConclutionClass = CreateVueComponent(GenPagesArchiveArchiveConclution::class.java)
val GenPagesArchiveArchiveListClass = CreateVueComponent(GenPagesArchiveArchiveList::class.java)
val GenPagesArchiveComapreArchiveClass = CreateVueComponent(GenPagesArchiveComapreArchive::class.java)
val GenPagesArchivePersonalCompleteClass = CreateVueComponent(GenPagesArchivePersonalComplete::class.java)
val GenPagesArchiveReportAnalysisClass = CreateVueComponent(GenPagesArchiveReportAnalysis::class.java)
val GenPagesArchiveReportSelectClass = CreateVueComponent(GenPagesArchiveReportSelect::class.java)
val GenPagesArchiveTFvideoDateChooseClass = CreateVueComponent(GenPagesArchiveTFvideoDateChoose::class.java)
val GenPagesArchiveTrendAnalysisClass = CreateVueComponent(GenPagesArchiveTrendAnalysis::class.java)
val GenPagesArchiveVideoChooseClass = CreateVueComponent(GenPagesArchiveVideoChoose::class.java)
val GenPagesArchiveVideoRetrievalClass = CreateVueComponent(GenPagesArchiveVideoRetrieval::class.java)
val GenPagesHealthHealthClass = CreateVueComponent(GenPagesHealthHealth::class.java)
val GenPagesHealthKnowledgeClass = CreateVueComponent(GenPagesHealthKnowledge::class.java)
val GenPagesHealthListTemplateClass = CreateVueComponent(GenPagesHealthListTemplate::class.java)
val GenPagesHealthNewsDetailClass = CreateVueComponent(GenPagesHealthNewsDetail::class.java)
val GenPagesHealthNewsListClass = CreateVueComponent(GenPagesHealthNewsList::class.java)
val GenPagesHealthSearchClass = CreateVueComponent(GenPagesHealthSearch::class.java)
val GenPagesHealthUrlTemplateClass = CreateVueComponent(GenPagesHealthUrlTemplate::class.java)
val GenPagesHomeAppointInfoClass = CreateVueComponent(GenPagesHomeAppointInfo::class.java)
val GenPagesHomeCheckCalendarClass = CreateVueComponent(GenPagesHomeCheckCalendar::class.java)
val GenPagesHomeDoctorDetailClass = CreateVueComponent(GenPagesHomeDoctorDetail::class.java)
val GenPagesHomeHomeClass = CreateVueComponent(GenPagesHomeHome::class.java)
val GenPagesHomeHosptialDetailClass = CreateVueComponent(GenPagesHomeHosptialDetail::class.java)
val GenPagesHomeOutPatientRegistrationClass = CreateVueComponent(GenPagesHomeOutPatientRegistration::class.java)
val GenPagesHomePayConfirmClass = CreateVueComponent(GenPagesHomePayConfirm::class.java)
val GenPagesHomePlanDetailClass = CreateVueComponent(GenPagesHomePlanDetail::class.java)
val GenPagesIndexIndexClass = CreateVueComponent(GenPagesIndexIndex::class.java)
val GenPagesMessageMessageClass = CreateVueComponent(GenPagesMessageMessage::class.java)
val GenPagesProfileAboutUsClass = CreateVueComponent(GenPagesProfileAboutUs::class.java)
val GenPagesProfileAccountSecurityClass = CreateVueComponent(GenPagesProfileAccountSecurity::class.java)
val GenPagesProfileAddSuggestionClass = CreateVueComponent(GenPagesProfileAddSuggestion::class.java)
val GenPagesProfileBindIdcardClass = CreateVueComponent(GenPagesProfileBindIdcard::class.java)
val GenPagesProfileChangeMobileClass = CreateVueComponent(GenPagesProfileChangeMobile::class.java)
val GenPagesProfileChangePwdClass = CreateVueComponent(GenPagesProfileChangePwd::class.java)
val GenPagesProfileChangeUserClass = CreateVueComponent(GenPagesProfileChangeUser::class.java)
val GenPagesProfileCustomPackageDetailClass = CreateVueComponent(GenPagesProfileCustomPackageDetail::class.java)
val GenPagesProfileCustomeOrderClass = CreateVueComponent(GenPagesProfileCustomeOrder::class.java)
val GenPagesProfileDeleteAccountTipClass = CreateVueComponent(GenPagesProfileDeleteAccountTip::class.java)
val GenPagesProfileExaminerManageClass = CreateVueComponent(GenPagesProfileExaminerManage::class.java)
val GenPagesProfileFavoritesClass = CreateVueComponent(GenPagesProfileFavorites::class.java)
val GenPagesProfileFeedbackClass = CreateVueComponent(GenPagesProfileFeedback::class.java)
val GenPagesProfileForgetPwdClass = CreateVueComponent(GenPagesProfileForgetPwd::class.java)
val GenPagesProfileHealthyCheckTipsClass = CreateVueComponent(GenPagesProfileHealthyCheckTips::class.java)
val GenPagesProfileHospitalChooseClass = CreateVueComponent(GenPagesProfileHospitalChoose::class.java)
val GenPagesProfileIdcardListClass = CreateVueComponent(GenPagesProfileIdcardList::class.java)
val GenPagesProfileLoginClass = CreateVueComponent(GenPagesProfileLogin::class.java)
val GenPagesProfileOrderClass = CreateVueComponent(GenPagesProfileOrder::class.java)
val GenPagesProfileOrderDetailClass = CreateVueComponent(GenPagesProfileOrderDetail::class.java)
val GenPagesProfilePrivacyClass = CreateVueComponent(GenPagesProfilePrivacy::class.java)
val GenPagesProfileProfileClass = CreateVueComponent(GenPagesProfileProfile::class.java)
val GenPagesProfileRigsterClass = CreateVueComponent(GenPagesProfileRigster::class.java)
val GenPagesProfileServiceClass = CreateVueComponent(GenPagesProfileService::class.java)
val GenPagesProfileSuggestionDetailClass = CreateVueComponent(GenPagesProfileSuggestionDetail::class.java)
val GenPagesProfileUpdateExaminerClass = CreateVueComponent(GenPagesProfileUpdateExaminer::class.java)
val GenPagesProfileVerifyPhoneClass = CreateVueComponent(GenPagesProfileVerifyPhone::class.java)
val GenPagesWelcomeWelcomeClass = CreateVueComponent(GenPagesWelcomeWelcome::class.java)
// 第一个页面为启动页
fun definePageRoutes() {
    io.dcloud.uniapp.framework.definePageRoutes(
        PageRoute("pages/welcome/welcome", GenPagesWelcomeWelcomeClass),
        PageRoute("pages/index/index", GenPagesIndexIndexClass),
        PageRoute("pages/archive/archive", GenPagesArchiveArchiveClass),
        PageRoute("pages/archive/archiveConclution", GenPagesArchiveArchiveConclutionClass),
        PageRoute("pages/archive/archiveList", GenPagesArchiveArchiveListClass),
        PageRoute("pages/archive/comapreArchive", GenPagesArchiveComapreArchiveClass),
        PageRoute("pages/archive/personalComplete", GenPagesArchivePersonalCompleteClass),
        PageRoute("pages/archive/reportAnalysis", GenPagesArchiveReportAnalysisClass),
        PageRoute("pages/archive/reportSelect", GenPagesArchiveReportSelectClass),
        PageRoute("pages/archive/tFvideoDateChoose", GenPagesArchiveTFvideoDateChooseClass),
        PageRoute("pages/archive/trendAnalysis", GenPagesArchiveTrendAnalysisClass),
        PageRoute("pages/archive/videoChoose", GenPagesArchiveVideoChooseClass),
        PageRoute("pages/archive/videoRetrieval", GenPagesArchiveVideoRetrievalClass),
        PageRoute("pages/health/health", GenPagesHealthHealthClass),
        PageRoute("pages/health/knowledge", GenPagesHealthKnowledgeClass),
        PageRoute("pages/health/listTemplate", GenPagesHealthListTemplateClass),
        PageRoute("pages/health/newsDetail", GenPagesHealthNewsDetailClass),
        PageRoute("pages/health/newsList", GenPagesHealthNewsListClass),
        PageRoute("pages/health/search", GenPagesHealthSearchClass),
        PageRoute("pages/health/urlTemplate", GenPagesHealthUrlTemplateClass),
        PageRoute("pages/home/appointInfo", GenPagesHomeAppointInfoClass),
        PageRoute("pages/home/checkCalendar", GenPagesHomeCheckCalendarClass),
        PageRoute("pages/home/doctorDetail", GenPagesHomeDoctorDetailClass),
        PageRoute("pages/home/home", GenPagesHomeHomeClass),
        PageRoute("pages/home/hosptialDetail", GenPagesHomeHosptialDetailClass),
        PageRoute("pages/home/outPatientRegistration", GenPagesHomeOutPatientRegistrationClass),
        PageRoute("pages/home/payConfirm", GenPagesHomePayConfirmClass),
        PageRoute("pages/home/planDetail", GenPagesHomePlanDetailClass),
        PageRoute("pages/message/message", GenPagesMessageMessageClass),
        PageRoute("pages/profile/aboutUs", GenPagesProfileAboutUsClass),
        PageRoute("pages/profile/accountSecurity", GenPagesProfileAccountSecurityClass),
        PageRoute("pages/profile/addSuggestion", GenPagesProfileAddSuggestionClass),
        PageRoute("pages/profile/bindIdcard", GenPagesProfileBindIdcardClass),
        PageRoute("pages/profile/changeMobile", GenPagesProfileChangeMobileClass),
        PageRoute("pages/profile/changePwd", GenPagesProfileChangePwdClass),
        PageRoute("pages/profile/changeUser", GenPagesProfileChangeUserClass),
        PageRoute("pages/profile/customPackageDetail", GenPagesProfileCustomPackageDetailClass),
        PageRoute("pages/profile/customeOrder", GenPagesProfileCustomeOrderClass),
        PageRoute("pages/profile/deleteAccountTip", GenPagesProfileDeleteAccountTipClass),
        PageRoute("pages/profile/examinerManage", GenPagesProfileExaminerManageClass),
        PageRoute("pages/profile/favorites", GenPagesProfileFavoritesClass),
        PageRoute("pages/profile/feedback", GenPagesProfileFeedbackClass),
        PageRoute("pages/profile/forgetPwd", GenPagesProfileForgetPwdClass),
        PageRoute("pages/profile/healthyCheckTips", GenPagesProfileHealthyCheckTipsClass),
        PageRoute("pages/profile/hospitalChoose", GenPagesProfileHospitalChooseClass),
        PageRoute("pages/profile/idcardList", GenPagesProfileIdcardListClass),
        PageRoute("pages/profile/login", GenPagesProfileLoginClass),
        PageRoute("pages/profile/order", GenPagesProfileOrderClass),
        PageRoute("pages/profile/orderDetail", GenPagesProfileOrderDetailClass),
        PageRoute("pages/profile/privacy", GenPagesProfilePrivacyClass),
        PageRoute("pages/profile/profile", GenPagesProfileProfileClass),
        PageRoute("pages/profile/rigster", GenPagesProfileRigsterClass),
        PageRoute("pages/profile/service", GenPagesProfileServiceClass),
        PageRoute("pages/profile/suggestionDetail", GenPagesProfileSuggestionDetailClass),
        PageRoute("pages/profile/updateExaminer", GenPagesProfileUpdateExaminerClass),
        PageRoute("pages/profile/verifyPhone", GenPagesProfileVerifyPhoneClass)
    )
}
