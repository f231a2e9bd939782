package uni.UNI4D2703A

import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Ref
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.await
import io.dcloud.uts.compareTo
import io.dcloud.uts.numberEquals
import io.dcloud.uts.wrapUTSPromise

open class GenPagesHomeAppointInfo : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer)

    // Sorts the appointment items into the married, pregnancy, age and senior lists
    // together with the matching lists of items to delete.
    private fun filterItems(pregnancyItems: Ref<UTSArray<UTSJSONObject>>, marriedItems: Ref<UTSArray<UTSJSONObject>>, ageItems: Ref<UTSArray<UTSJSONObject>>, seniorItems: Ref<UTSArray<UTSJSONObject>>, pregnancyDeletes: Ref<UTSArray<DeleteItem>>, marriedDeletes: Ref<UTSArray<DeleteItem>>, ageDeletes: Ref<UTSArray<DeleteItem>>, hasSenior: Ref<Boolean>, getAgeFn: (idCard: String, birthDate: String) -> Number, formData: FormDataType, birthDateRef: Ref<String>, itemsListRef: Ref<UTSArray<UTSJSONObject>>, statusRef: Ref<Number>): Unit {
        // Every list and the senior flag are reset first, so calling this again rebuilds the
        // results instead of adding to the previous ones.
        pregnancyItems.value = UTSArray();
        marriedItems.value = UTSArray();
        ageItems.value = UTSArray();
        seniorItems.value = UTSArray();
        pregnancyDeletes.value = UTSArray();
        marriedDeletes.value = UTSArray();
        ageDeletes.value = UTSArray();
        hasSenior.value = false;
        // Age is worked out once from the ID card and birth date and used for every item below.
        val age = getAgeFn(formData.idCard, birthDateRef.value);
        for(listItem in itemsListRef.value) {
            val items = listItem.getArray<UTSJSONObject>("items");
            if (items != null) {
                for(item in items) {
                    val itemName = item.getString("itemName") ?: "";
                    // A missing price counts as 0 in the delete entries.
                    val price = item.getNumber("price") ?: 0;
                    val isCancelableMarried = item.getBoolean("isCancelableMarried") ?: false;
                    val isCancelablePregnancy = item.getBoolean("isCancelablePregnancy") ?: false;
                    // A bound of 0, or a missing one, means that side has no limit.
                    val ageLower = item.getNumber("ageLower") ?: 0;
                    val ageUpper = item.getNumber("ageUpper") ?: 0;
                    val basExamFeeItemId = item.getString("basExamFeeItemId") ?: "";
                    // 非婚
                    if (isCancelableMarried && !formData.isMarried) {
                        marriedItems.value.push(item);
                        // An item can land in several lists. Each delete list keeps one entry per
                        // item name, holding the price of the first item seen with that name.
                        if (!marriedDeletes.value.some(fun (d: DeleteItem): Boolean {
                                return d.name == itemName;
                            }
                        )) {
                            marriedDeletes.value.push(DeleteItem(itemName, price));
                        }
                    }
                    // 孕检
                    if (isCancelablePregnancy && formData.isPregnancy) {
                        pregnancyItems.value.push(item);
                        if (!pregnancyDeletes.value.some(fun (d: DeleteItem): Boolean {
                                return d.name == itemName;
                            }
                        )) {
                            pregnancyDeletes.value.push(DeleteItem(itemName, price));
                        }
                    }
                    // 年龄不支持
                    if (ageLower > 0 && age < ageLower || ageUpper > 0 && age > ageUpper) {
                        ageItems.value.push(item);
                        if (!ageDeletes.value.some(fun (d: DeleteItem): Boolean {
                                return d.name == itemName;
                            }
                        )) {
                            ageDeletes.value.push(DeleteItem(itemName, price));
                        }
                    }
                    // 老年人
                    if (numberEquals(statusRef.value, 1) && age >= 70 && basExamFeeItemId == "2021") {
                        seniorItems.value.push(item);
                        hasSenior.value = true;
                    }
                }
            }
        }
    }

    fun gen_fetchNationList_fn(): UTSPromise<Any?> {
        // Resolves with Unit instead of rejecting when the request or the parsing fails. Callers
        // must check for a UTSArray before using the result.
        return wrapUTSPromise(suspend w@{
            var res: Any?;
            try {
                res = await(getNationList());
            }
             catch (e: Throwable) {
                return@w Unit;
            }
            try {
                // A response of the wrong shape throws here and is caught below, giving Unit.
                val data = res as UTSJSONObject;
                val json = data.getJSON("data");
                if (json != null) {
                    val rows = json.getArray("rows");
                    if (rows != null) {
                        val list: UTSArray<String> = UTSArray();
                        for(item in rows){
                            val nationItem = item as UTSJSONObject;
                            // A missing name becomes "", so the list keeps one entry per row and
                            // in the same order.
                            list.push(nationItem.getString("nation") ?: "");
                        }
                        return@w list;
                    }
                }
            }
             catch (e: Throwable) {}
            return@w Unit;
        });
    }

    fun gen_fetchEducationList_fn(): UTSPromise<Any?> {
        // Same pattern as the nation list: Unit on any failure, otherwise one string per row.
        return wrapUTSPromise(suspend w@{
            var res: Any?;
            try {
                res = await(getEducationList());
            }
             catch (e: Throwable) {
                return@w Unit;
            }
            try {
                val data = res as UTSJSONObject;
                val json = data.getJSON("data");
                if (json != null) {
                    val rows = json.getArray("rows");
                    if (rows != null) {
                        val list: UTSArray<String> = UTSArray();
                        for(item in rows){
                            val eduItem = item as UTSJSONObject;
                            list.push(eduItem.getString("education") ?: "");
                        }
                        return@w list;
                    }
                }
            }
             catch (e: Throwable) {}
            return@w Unit;
        });
    }

    fun gen_fetchProfessionList_fn(): UTSPromise<Any?> {
        // Same pattern as the nation list: Unit on any failure, otherwise one string per row.
        return wrapUTSPromise(suspend w@{
            var res: Any?;
            try {
                res = await(getProfessionList());
            }
             catch (e: Throwable) {
                return@w Unit;
            }
            try {
                val data = res as UTSJSONObject;
                val json = data.getJSON("data");
                if (json != null) {
                    val rows = json.getArray("rows");
                    if (rows != null) {
                        val list: UTSArray<String> = UTSArray();
                        for(item in rows){
                            val proItem = item as UTSJSONObject;
                            list.push(proItem.getString("profession") ?: "");
                        }
                        return@w list;
                    }
                }
            }
             catch (e: Throwable) {}
            return@w Unit;
        });
    }
    companion object {
        /**
         * Built on first access and then shared by every instance of this page.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        var inheritAttrs = true;
        var inject: Map<String, Map<String, Any?>> = _uM();
        var emits: Map<String, Any?> = _uM();
        var props = _nP(_uM());
        var propsNeedCastKeys: UTSArray<String> = UTSArray();
        var components: Map<String, CreateVueComponent> = _uM();
    }
}
