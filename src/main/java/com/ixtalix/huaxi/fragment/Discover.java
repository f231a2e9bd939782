/*
 * Builds the discover tab: a banner carousel of recommended news above a grid of tiles, each of
 * which starts another screen. onCreateView inflates the layout once and then runs initView,
 * onCreateTitleBar and initEvents in that order, because the later two use the views and the
 * service found by initView. The banner first shows a placeholder image. When the service returns
 * news, the placeholder is removed and setBannerImage adds one image per item, appending its
 * detail page to the shared list that the banner's item listener indexes by position. Each
 * onResume refreshes the red dot on the title bar's right button from the local message store.
 */
package com.ixtalix.huaxi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.activity.discover.GuideHospitalList;
import com.ixtalix.huaxi.activity.discover.HealthyAnswer;
import com.ixtalix.huaxi.activity.discover.Knowledge;
import com.ixtalix.huaxi.activity.discover.NewsList;
import com.ixtalix.huaxi.activity.discover.ProcessList;
import com.ixtalix.huaxi.activity.health.MedicalAppointmentIndex;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.activity.personal.Message;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseFragment;
import com.ixtalix.huaxi.commontools.ImageManager;
import com.ixtalix.huaxi.commontools.ui.BadgeView;
import com.ixtalix.huaxi.commontools.ui.BannerLayout;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.DiscoverService;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;
import com.ixtalix.huaxi.sqlite.MessageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Discover extends BaseFragment {

	private BadgeView mBadge;// 提示
	private TopBar mBar;
	private View mView;

	// 轮播图
	private BannerLayout mBanner;
	// 圆点的线性布局
	private LinearLayout mTab;
	// 在线预约
	private LinearLayout mLlExaminationPackage;
	// 健康资讯
	private LinearLayout mLlNews;
	// 健康问答
	private LinearLayout mLlAnswer;
	// 检查注意事项
	private LinearLayout mLlNotice;
	// 诊疗流程
	private LinearLayout mLlProcess;
	// 就诊指南
	private LinearLayout mLlGuide;
	// 各种疾病
	private LinearLayout mLlDisease;
	// 检查指标
	private LinearLayout mLlTarget;
	// 医学术语
	private LinearLayout mLlTerm;

	private ImageView mIvAnswer;

	private DiscoverService service;
	private Map<String, String> bannerMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The inflated view is kept in mView and reused, so coming back to the fragment does not
		// register the listeners or add placeholder images a second time.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_third, null);
			initView();
			onCreateTitleBar();
			initEvents();
		}
		return mView;
	}

	@Override
	protected void initView() {
		mBanner = (BannerLayout) mView.findViewById(R.id.banner);

		mTab = (LinearLayout) mView.findViewById(R.id.tap);
		// The banner is handed the dot container here, before initEvents adds the first dot to it.
		mBanner.setDotsLayout(mTab);

		mLlExaminationPackage = (LinearLayout) mView
				.findViewById(R.id.ll_plan);
		mLlNews = (LinearLayout) mView.findViewById(R.id.ll_news);
		mLlAnswer = (LinearLayout) mView.findViewById(R.id.ll_answer);
		mLlNotice = (LinearLayout) mView.findViewById(R.id.ll_notice);
		mLlProcess = (LinearLayout) mView.findViewById(R.id.ll_process);
		mLlGuide = (LinearLayout) mView.findViewById(R.id.ll_guide);
		mLlDisease = (LinearLayout) mView.findViewById(R.id.ll_disease);
		mLlTarget = (LinearLayout) mView.findViewById(R.id.ll_target);
		mLlTerm = (LinearLayout) mView.findViewById(R.id.ll_term);

		mIvAnswer = (ImageView) mView.findViewById(R.id.iv_answer);

		service = new DiscoverService();
		bannerMap = new HashMap<>();
	}

	@Override
	protected void onCreateTitleBar() {
		mBar = (TopBar) mView.findViewById(R.id.titlebar);

		mBar.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {
				// 登录状态下进入,否则进入登录界面
				if (Consts.userId == null) {
					Intent intent = new Intent(getActivity(), Login.class);
					startActivity(intent);
				} else {
					// 进入消息中心
					Intent intent = new Intent(getActivity(), Message.class);
					startActivity(intent);
				}
			}

			@Override
			public void leftButtonOnClick() {

			}
		});

	}

	/**
	 * Entries are appended in the same order as setBannerImage adds images to the banner, so index
	 * i here matches banner child i. Nothing removes entries from this list.
	 */
	List<Map<String, String>> list = new ArrayList<>();
	/**
	 * 添加图片
	 *
	 * @param newsId
	 * @param imagePath
	 */
	private void setBannerImage(String newsId, String imagePath) {
		// The news id is appended as is, so a newsId of 42 gives a page address ending in
		// newsId=42.
		final String url_detail = "https://api.clinic.example/healthy/news/html_getNewsContentByIdHtml.action?newsId=" + newsId;
		Map<String, String> bannerMap = new HashMap<>();
		bannerMap.put("url", url_detail);
		bannerMap.put("title", "热门资讯");
		list.add(bannerMap);

		// 根据新闻路径得到图片的url
		ImageView imageView = new ImageView(App.getContext());
		imageView.setClickable(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView
				.setImageDrawable(getResources().getDrawable(R.drawable.banner_img));
		// Each image opens its own detail page directly. The banner-level listener below reaches
		// the same page by looking up the list by position.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), ActWebview.class);
				intent.putExtra("title", "热门资讯");
				intent.putExtra("url", url_detail);
				startActivity(intent);
			}
		});
		// The bundled banner_img drawable is set first, so the view has content before
		// ImageManager.load is called with the news image path.
		ImageManager.load(imagePath, imageView);
		mBanner.addView(imageView);
		// Each call replaces the banner listener. Every version reads the same list field, so the
		// listener from the last call behaves the same as the earlier ones.
		mBanner.setOnItemClickListener(new BannerLayout.OnItemClickListener() {

			@Override
			public void onClick(int position, View view) {
				// Ignores positions that have no list entry. With 3 news items the list size is 3,
				// so positions 0 to 2 open a page and 3 or higher do nothing.
				if (position > (list.size() - 1)) {
					return;
				}

				Map<String, String> bannerMap = list.get(position);
				// 点击队列子控件时, 弹出指定内容
				Intent intent = new Intent(getActivity(), ActWebview.class);
				intent.putExtra("title", bannerMap.get("title"));
				intent.putExtra("url", bannerMap.get("url"));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initEvents() {
		// 获取推荐资讯信息
		ImageView image = new ImageView(App.getContext());
		// This placeholder is removed only by a non-empty result. An empty result, or a call to
		// onError, leaves it showing.
		image.setClickable(true);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageDrawable(getResources().getDrawable(R.drawable.banner_img));
		mBanner.addView(image);
		service.getCommendNews(new OnResultListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object result) {
				// The cast expects a list of maps whose newsId and path values are Strings. Any
				// other runtime type makes the casts in this method throw ClassCastException.
				List<Map<String, Object>> resultList = (List<Map<String, Object>>) result;
				if (resultList.size() > 0) {
					mBanner.removeAllViews();
					String newsId, path;
					for (int i = 0; i < resultList.size(); i++) {
						Map<String, Object> map = resultList.get(i);
						newsId = (String) map.get("newsId");
						path = (String) map.get("path");
						setBannerImage(newsId, path);
					}
				}
			}

			@Override
			public void onError(String msg) {
			}
		});

		// 为轮播图的下面的点设置图标
		ImageView iv = new ImageView(getActivity());
		// Adds a single unselected dot for the placeholder image. The minimum width of 15 is in
		// pixels.
		iv.setMinimumWidth(15);
		iv.setImageResource(R.drawable.dot_unselected);
		mTab.addView(iv);

		// 健康资讯
		mLlNews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), NewsList.class);
				startActivity(intent);
			}
		});
		// 在线预约
		mLlExaminationPackage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login is required only when no userId is set and UserService.replace() returns
				// false. Because of short-circuit evaluation, replace() runs only when userId is
				// null.
				if(Consts.userId==null && !UserService.replace()){
					Intent intent = new Intent(getActivity(), Login.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(getActivity(),
							MedicalAppointmentIndex.class);
					startActivity(intent);
				}
			}
		});
		// 健康问答
		mLlAnswer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), HealthyAnswer.class);
				startActivity(intent);
			}
		});
		// 检查注意事项
		mLlNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ActWebview.class);
				intent.putExtra("title", "健康检查注意事项");
				intent.putExtra("url",
						"https://api.clinic.example/healthy/notice/html_getAllNoticeInfoHtml.action?page=1&limit=100");
				startActivity(intent);
			}
		});
		// 诊疗流程
		mLlProcess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ProcessList.class);
				startActivity(intent);
			}
		});
		// 就诊指南
		mLlGuide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), GuideHospitalList.class);
				startActivity(intent);
			}
		});

		// 各种疾病
		mLlDisease.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				knowledgeClick(1, "疾病库");
			}
		});
		// 检查指标
		mLlTarget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				knowledgeClick(2, "指标库");
			}
		});
		// 医学术语
		mLlTerm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				knowledgeClick(3, "术语库");
			}
		});
	}

	/**
	 * 红点提醒
	 */
	private void setBadge() {
		MessageHelper messageHelper = new MessageHelper(getActivity());
		// One badge is created and attached to the right title text view, then reused on later
		// resumes. Its position, background and margin are reapplied on every call.
		if (mBadge == null) {
			mBadge = new BadgeView(getActivity(), mBar.getRightTextView());
		}
		mBadge.setBadgePosition(2);
		mBadge.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.red_dot));
		mBadge.setBadgeMargin(0, 0);
		// The red dot shows whenever the message helper reports news, and is hidden otherwise.
		if (messageHelper.isHasNews()) {
			mBadge.show();
		} else {
			if (mBadge != null)
				mBadge.hide();
		}
	}

	/**
	 * 触发知识库相关的动作
	 *
	 * @param id
	 * @param title
	 */
	private void knowledgeClick(int id, String title) {
		// The numeric id is passed as a String extra under "type", so 2 becomes "2", and the title
		// is passed under "name".
		Intent intent = new Intent(getActivity(), Knowledge.class);
		intent.putExtra("type", String.valueOf(id));
		intent.putExtra("name", title);
		startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the cached view from its old parent so that the next onCreateView can return it
		// again. Android throws IllegalStateException when a view that still has a parent is added
		// to another parent.
		if (mView != null) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
	}

	@Override
	public void onResume() {
		// Calling setBadge on every resume means messages read in the message center clear the dot
		// when the user returns here.
		super.onResume();

		// 设置消息
		setBadge();
	}

}
