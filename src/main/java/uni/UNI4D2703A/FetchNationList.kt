/*
 * Exposes a function value that returns the nation-list promise from GenPagesHomeAppointInfo
 * unchanged.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSPromise

val fetchNationList = fun(): UTSPromise<Any?> {
	return GenPagesHomeAppointInfo.gen_fetchNationList_fn()
}
