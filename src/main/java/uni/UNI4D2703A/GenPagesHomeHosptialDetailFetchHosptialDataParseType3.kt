/*
 * Subclassing the token keeps the generic UTSArray<MedicalDetail> type available at runtime
 * despite erasure.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSArray
import io.dcloud.uts.gson.reflect.TypeToken

class GenPagesHomeHosptialDetailFetchHosptialDataParseType3 : TypeToken<UTSArray<MedicalDetail>>() {}
