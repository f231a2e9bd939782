/*
 * Exposes a function value that returns the profession-list promise from GenPagesHomeAppointInfo
 * unchanged.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSPromise

val fetchProfessionList = fun(): UTSPromise<Any?> {
	return GenPagesHomeAppointInfo.gen_fetchProfessionList_fn()
}
