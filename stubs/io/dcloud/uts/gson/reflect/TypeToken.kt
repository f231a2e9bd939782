// Stand-in of the uni-app x runtime (io.dcloud.uts.gson.reflect): TypeToken captures a generic type through its subclass.
package io.dcloud.uts.gson.reflect

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

open class TypeToken<T> protected constructor() {
    /**
     * Gson rejects a subclass without a type argument with its own error and also keeps the raw
     * class; here the cast throws ClassCastException and only the type is kept.
     */
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
