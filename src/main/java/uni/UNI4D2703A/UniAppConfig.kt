/*
 * Gives the app its fixed name, id and version values by overriding AppConfig properties; because
 * the class is open, a subclass can override them again.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.appframe.AppConfig

open class UniAppConfig : AppConfig() {
    override var name: String = "示例应用"

    override var appid: String = "__UNI__XXXXXXX"

    override var versionName: String = "10.0"

    override var versionCode: String = "100"

    override var uniCompilerVersion: String = "5.15"
}
