/*
 * Callable with no fields that forwards each NoticeItem to GenPagesHomeHome's notice-detail
 * routine.
 */
package uni.UNI4D2703A

internal class GoNoticeDetailFn: (GenPagesHomeHome.NoticeItem) -> Unit {
	override fun invoke(notice: GenPagesHomeHome.NoticeItem) {
		GenPagesHomeHome.`setup$lambda$23$gen_goNoticeDetail_fn`(notice)
	}
}
