/*
 * Turns the hospital's coordinate text into numbers, then suspends until openExternalMap finishes,
 * passing it the exam address and the address detail.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.await
import io.dcloud.uts.includes
import io.dcloud.uts.parseFloat
import io.dcloud.uts.split

internal suspend fun openMapCoroutine(hospitalDetail: Ref<HospitalDetail?>): Unit {
    // Both stay 0 when the coordinate is null or has no comma, so the map still opens at 0,0.
    var latitude: Number = 0;
    var longitude: Number = 0;
    val coord = hospitalDetail.value?.coordinateGd;
    // coordinateGd is "longitude,latitude"
    if ((coord != null && coord.includes(",") == true)) {
        val parts = coord.split(",");
        // For "120.1,30.2" this gives a longitude of 120.1 and a latitude of 30.2.
        longitude = parseFloat(parts[0]);
        latitude = parseFloat(parts[1]);
    };
    await(openExternalMap(latitude, longitude, hospitalDetail.value?.examAddr as String, hospitalDetail.value?.addrDetail));
}
