/*
 * Exposes a function value that returns the education-list promise from GenPagesHomeAppointInfo
 * unchanged.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSPromise

val fetchEducationList = fun(): UTSPromise<Any?> {
	return GenPagesHomeAppointInfo.gen_fetchEducationList_fn()
}
