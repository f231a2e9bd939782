/*
 * Awaits the education list and shows it in an action sheet. The tapped entry is stored in
 * formData.education.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.showActionSheet
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.await
import io.dcloud.uts.numberEquals
import uts.sdk.modules.DCloudUniActionSheet.ShowActionSheetOptions

suspend fun selectEducationRaw(fetchEducationList: () -> UTSPromise<Any?>, formData: FormDataType) {
    // The awaited result is cast to a string array, which is also used for the sheet items.
    val educationList = await(fetchEducationList()) as UTSArray<String>
    // An empty list ends the call here, so no sheet opens and formData stays the same.
    if (numberEquals(educationList.length, 0)) {
        return
    }
    // tapIndex indexes the same list shown, so a tap on the third item stores educationList[2].
    showActionSheet(ShowActionSheetOptions(itemList = educationList, success = { res ->
        formData.education = educationList[res.tapIndex]
    }))
}

/**
 * The reference makes the suspend function usable as a value.
 */
val selectEducation = ::selectEducationRaw
