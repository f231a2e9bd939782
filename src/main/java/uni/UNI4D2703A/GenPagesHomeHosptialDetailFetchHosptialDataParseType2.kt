/*
 * Subclassing the token keeps the generic UTSArray<NewsItem> type available at runtime despite
 * erasure.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSArray
import io.dcloud.uts.gson.reflect.TypeToken

class GenPagesHomeHosptialDetailFetchHosptialDataParseType2 : TypeToken<UTSArray<NewsItem>>() {}
