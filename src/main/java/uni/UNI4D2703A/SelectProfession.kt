/*
 * Awaits the profession list, shows it as an action sheet, and saves the tapped entry into the
 * form.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.showActionSheet
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.await
import io.dcloud.uts.numberEquals
import kotlin.reflect.KFunction
import uts.sdk.modules.DCloudUniActionSheet.ShowActionSheetOptions

suspend fun selectProfession(fetchProfessionList: () -> UTSPromise<Any?>, formData: FormDataType) {
	val professionList = await((fetchProfessionList as () -> UTSPromise<Any>)()) as UTSArray<String>;
	// With an empty list no sheet is shown and the profession stays unchanged.
	if (numberEquals(professionList.length, 0)) {
		return;
	}
	showActionSheet(ShowActionSheetOptions(itemList = professionList, success = fun(res){
		// Tapping the second item gives tapIndex 1 and stores professionList[1].
		formData.profession = professionList[res.tapIndex];
	}))
}
