/*
 * Awaits the nation list and shows it in an action sheet. The tapped entry is stored in
 * formData.nation.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.showActionSheet
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.await
import io.dcloud.uts.numberEquals
import uts.sdk.modules.DCloudUniActionSheet.ShowActionSheetOptions

suspend fun selectNationRaw(fetchNationList: () -> UTSPromise<Any?>, formData: FormDataType) {
    // The awaited result is cast to a string array, which is also used for the sheet items.
    val nationList = await(fetchNationList()) as UTSArray<String>
    // With zero entries the function returns early, so no sheet opens.
    if (numberEquals(nationList.length, 0)) {
        return
    }
    // formData changes only in this success callback, using the index of the tapped item.
    showActionSheet(ShowActionSheetOptions(itemList = nationList, success = { res ->
        formData.nation = nationList[res.tapIndex]
    }))
}

/**
 * The reference makes the suspend function usable as a value.
 */
val selectNation = ::selectNationRaw
