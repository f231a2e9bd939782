/*
 * Holds a user's profile and session fields: the nullable strings start as null, and the numbers
 * start at 0, except targetSteps, which starts at 7000.
 */
package uni.UNI4D2703A

open class UserInfo {
    var authenticationFlag: Number = 0
    var hospitalCode:String? = null
    var phone: String?=null
    var realName:String?=null
    var sex: Number = 0
    var token: String?=null
    var userId:String?=null
    var userKind: Number=0
    var targetSteps: Number = 7000
}
