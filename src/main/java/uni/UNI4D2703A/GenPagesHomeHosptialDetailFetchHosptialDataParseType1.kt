/*
 * Gson type token that keeps HospitalDetail as the target type for parsing.
 */
package uni.UNI4D2703A

import io.dcloud.uts.gson.reflect.TypeToken

class GenPagesHomeHosptialDetailFetchHosptialDataParseType1 : TypeToken<HospitalDetail>() {}
