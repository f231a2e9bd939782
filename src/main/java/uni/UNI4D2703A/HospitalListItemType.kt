/*
 * Subclassing TypeToken keeps the full UTSArray<HospitalItem> type available at runtime for
 * deserialisation.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSArray
import io.dcloud.uts.gson.reflect.TypeToken

class HospitalListItemType: TypeToken<UTSArray<HospitalItem>>() {}
