/*
 * Subclassing TypeToken keeps the full UTSArray<MedicalDetail__1> type available at runtime for
 * deserialisation.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSArray
import io.dcloud.uts.gson.reflect.TypeToken

class PackageListItemType: TypeToken<UTSArray<MedicalDetail__1>>() {}
