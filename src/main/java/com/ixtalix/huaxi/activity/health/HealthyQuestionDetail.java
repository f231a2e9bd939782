/*
 * Shows a health questionnaire, fetched by the id and type from the launching intent, one step at
 * a time, and posts the answers back through HealthyService. Type 1 data becomes a list of pages
 * that replace one another in the content area. Each choice page is checked for completeness
 * before the next one is shown. Type 2 data becomes a flat list of rating cards, appended one
 * below another as the newest card is rated. mCurrentNumber counts the views shown so far and
 * decides when a press of the next button submits instead of advancing; both submit paths send a
 * JSON body with userId and id and finish the activity on success.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.FlexibleRatingBar;
import com.ixtalix.huaxi.common.MyCheckBox;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;
import com.ixtalix.huaxi.model.MNormalResearch;
import com.ixtalix.huaxi.model.MStatisfactionResearch;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthyQuestionDetail extends BaseActivity {

	/**
	 * 没有满意度调查
	 */
	public static final int NORMAL_TYPE = 1;

	// 满意度调查
	public static final int SATISFACTION_TYPE = 2;

	private Button mBtnNext;

	private LinearLayout mContent;

	/**
	 * Count of pages or cards already shown, which is also the index of the next one to show; it
	 * starts at 0, so the first display after loading skips validation.
	 */
	private int mCurrentNumber;

	/**
	 * Parsed from the intent's "type" string; if parsing fails it stays 0, which selects the
	 * normal layout but matches neither type in the click handlers.
	 */
	private int mType;

	private LayoutInflater mInflater;

	/**
	 * One inflated page per relation group, followed by one per choice group, filled by
	 * normalQuestionsView; submitNormal reads every page in this list, whether shown or not.
	 */
	private List<View> mResearchViewList;

	private String mId;

	private HealthyService mService;

	/**
	 * Flattened level-1 satisfaction cards in the order the server nested them, filled by
	 * getStatisfactionView.
	 */
	private List<View> mSatisfactionViewList;

	private ScrollView mScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initView();
		onCreateTitleBar();
		initEvents();
		initData();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mService = new HealthyService();
		mInflater = getLayoutInflater();
		Intent intent = getIntent();
		mId = intent.getStringExtra("id");
		mResearchViewList = new ArrayList<View>();
		mSatisfactionViewList = new ArrayList<View>();
		try {
			mType = Integer.valueOf(intent.getStringExtra("type"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both layouts must contain btn_next, content and scroll_view, because the same ids are
		// looked up for either type.
		if (mType == SATISFACTION_TYPE) {
			setContentView(R.layout.activity_healthy_question_detail);
			mBtnNext = (Button) findViewById(R.id.btn_next);
		} else {
			setContentView(R.layout.activity_healthy_normal_detail);
			mBtnNext = (Button) findViewById(R.id.btn_next);
		}

		mContent = (LinearLayout) findViewById(R.id.content);
		mScrollView = (ScrollView) findViewById(R.id.scroll_view);

	};

	@Override
	protected void onCreateTitleBar() {
		((TopBar) findViewById(R.id.titlebar)).setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {
				// The right title button submits at once, without the per-page completeness check
				// that the next button applies.
				if (mType == SATISFACTION_TYPE) {
					submitSatisfaction();
				} else if (mType == NORMAL_TYPE) {
					try {
						submitNormal();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void leftButtonOnClick() {
				finish();
			}
		});
	};

	@Override
	protected void initEvents() {
		if (mBtnNext != null) {
			mBtnNext.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mType == NORMAL_TYPE) {
						showNormalView();
					} else if (mType == SATISFACTION_TYPE) {
						showSatisfactionView();
					}
				}

			});
		}
	};

	/**
	 * 提交普通
	 * 
	 * @throws JSONException
	 */
	private void submitNormal() throws JSONException {
		// Builds two arrays from all pages: relations takes the extra JSON of each checked box on
		// pages whose hidden type text is "1", and choiceQuestion takes one titleId/optionItemsId
		// object per question on every other page.
		JSONArray sub = new JSONArray();
		JSONArray relationQuestion = new JSONArray();
		for (int j = 0; j < mResearchViewList.size(); j++) {
			View childAt = mResearchViewList.get(j);
			String type = ((TextView) childAt.findViewById(R.id.tv_type)).getText().toString();
			LinearLayout viewGroup = (LinearLayout) childAt.findViewById(R.id.view_group);
			int size = viewGroup.getChildCount();
			if ("1".equals(type)) {
				for (int i = 0; i < size; i++) {
					// Children of a relation page's view_group are cast straight to MyCheckBox, so
					// the item layout's root must be that checkbox.
					MyCheckBox box = (MyCheckBox) viewGroup.getChildAt(i);
					if (box.isChecked()) {
						// The extra holds the diseaseId and diseaseRelationId JSON built in
						// normalQuestionsView.
						String extra = box.getExtra();
						sub.put(new JSONObject(extra));
					}
				}
			} else {
				for (int i = 0; i < size; i++) {
					View view = viewGroup.getChildAt(i);
					RadioGroup group = (RadioGroup) view.findViewById(R.id.radio_group);
					LinearLayout llGroup = (LinearLayout) view.findViewById(R.id.checkbox_group);
					String titleId = ((TextView) view.findViewById(R.id.tv_title_id)).getText().toString();
					JSONObject json = new JSONObject();
					json.put("titleId", titleId);
					if (group.getVisibility() == View.VISIBLE) {
						// Radio button ids were set to the option ids, so this posts the chosen
						// option id, or -1 when none is checked.
						json.put("optionItemsId", group.getCheckedRadioButtonId());
					} else {
						int count = llGroup.getChildCount();
						String text = "";
						// Joins the ids of checked boxes, each followed by a comma; for example,
						// options 4 and 7 checked give "4,7,", and none checked gives an empty
						// string.
						for (int m = 0; m < count; m++) {
							MyCheckBox checkBox = (MyCheckBox) llGroup.getChildAt(m);
							if (checkBox.isChecked()) {
								text += checkBox.getId() + ",";
							}
						}
						json.put("optionItemsId", text);
					}
					relationQuestion.put(json);
				}
			}
		}
		try {
			JSONObject jsonBody = new JSONObject();
			jsonBody.put("userId", Consts.userId);
			jsonBody.put("relations", sub);
			jsonBody.put("choiceQuestion", relationQuestion);
			jsonBody.put("id", mId);
			mService.saveAnswer(jsonBody.toString(), new OnResultListener() {

				@Override
				public void onSuccess(Object resultList) {
					showShortToast("提交成功");
					finish();
				}

				@Override
				public void onError(String error) {
					showShortToast(error);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交满意度调查
	 */
	private void submitSatisfaction() {
		// Only cards already added to mContent are sent, each with its id, its star rating as a
		// float and the reason text, which may be empty.
		JSONArray research = new JSONArray();
		for (int j = 0; j < mContent.getChildCount(); j++) {
			View view = mContent.getChildAt(j);
			EditText etTips = (EditText) view.findViewById(R.id.et_tips);
			RatingBar rating = (RatingBar) view.findViewById(R.id.rating_bar);
			TextView tvId = (TextView) view.findViewById(R.id.id);
			JSONObject json = new JSONObject();
			try {
				json.put("satisfactionId", tvId.getText().toString());
				json.put("options", rating.getRating());
				json.put("reason", etTips.getText().toString());
				research.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		try {
			JSONObject jsonBody = new JSONObject();
			jsonBody.put("research", research);
			jsonBody.put("userId", Consts.userId);
			jsonBody.put("id", mId);
			mService.saveAnswer(jsonBody.toString(), new OnResultListener() {

				@Override
				public void onSuccess(Object resultList) {
					showShortToast("提交成功");
					finish();
				}

				@Override
				public void onError(String error) {
					showShortToast(error);
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * 显示普通的问卷调查
	 */
	private void showNormalView() {
		int length = mResearchViewList.size();
		if (!isChoose()) {
			showShortToast("请答完本页所有题");
			return;
		}
		// Example with 3 pages: the call after loading shows page 0 and labels the button
		// 下一题(1/3); the next two presses show pages 1 and 2, the second of them relabeling it
		// 提交问卷; a fourth press finds 3 > 2 and submits. With no pages, the first call submits
		// straight away.
		if (mCurrentNumber > length - 1) {
			try {
				submitNormal();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Normal pages replace one another, so isChoose only ever sees the current page, as
			// child 0.
			mContent.removeAllViews();
			mContent.addView(mResearchViewList.get(mCurrentNumber));
			mCurrentNumber++;
			if (mCurrentNumber >= length) {
				mBtnNext.setText("提交问卷");
			} else {
				mBtnNext.setText("下一题" + "(" + mCurrentNumber + "/" + length + ")");
			}
		}
	}

	/**
	 * 显示满意度的问卷
	 */
	private void showSatisfactionView() {
		int length = mSatisfactionViewList.size();
		if (mCurrentNumber > length - 1) {
			submitSatisfaction();
			return;
		}
		Animation push_bottom_in = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
		View view = mSatisfactionViewList.get(mCurrentNumber);
		// Satisfaction cards stack up instead of replacing each other, so submitSatisfaction can
		// read every answered card from mContent.
		mContent.addView(view);
		setRatingBarListener(view);
		view.startAnimation(push_bottom_in);
		mCurrentNumber++;
		// The final card swaps its rating bar for the reason field, so it collects text only and
		// is advanced by the button, not by rating.
		if (mCurrentNumber >= length) {
			EditText etTips = (EditText) view.findViewById(R.id.et_tips);
			etTips.setVisibility(View.VISIBLE);
			RatingBar rating = (RatingBar) view.findViewById(R.id.rating_bar);
			rating.setVisibility(View.GONE);
			mBtnNext.setText("提交问卷");
		} else {
			mBtnNext.setText("下一题" + "(" + mCurrentNumber + "/" + length + ")");
		}
		// Posted so the scroll runs after the new card has been laid out and the bottom includes
		// it.
		mScrollView.post(new Runnable() {

			@Override
			public void run() {
				mScrollView.fullScroll(View.FOCUS_DOWN);

			}
		});
	}

	/**
	 * 为满意度调查的评分设置监听器
	 * 
	 * @param view
	 *            点击哪一个view 就滚动出下一个view
	 */
	private void setRatingBarListener(final View view) {
		FlexibleRatingBar rating = (FlexibleRatingBar) view.findViewById(R.id.rating_bar);
		rating.setPolygonVertices(0);
		rating.setPolygonVertices(5);
		rating.setStrokeWidth(5);
		rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Only rating the newest card, the last child of mContent, reveals the next card;
				// changing an earlier card's rating just toggles its reason field.
				int childCount = mContent.getChildCount();
				if (childCount > 0) {
					View view2 = mContent.getChildAt(childCount - 1);
					if (view2.equals(view)) {
						showSatisfactionView();
					}
				}

				EditText etTips = (EditText) view.findViewById(R.id.et_tips);
				// A rating of 3 or less asks for a reason: a rating of 3 shows the field, and 4
				// hides it again.
				if (rating <= 3) {
					etTips.setVisibility(View.VISIBLE);
				} else {
					etTips.setVisibility(View.GONE);
				}

			}
		});
	};

	/**
	 * 检查一个子View中的问题是否都已经选择
	 * 
	 * @return 若选择完毕 则返回true
	 */
	private boolean isChoose() {
		// A count of 0 means nothing is on screen yet, as on the first call after loading, so
		// there is nothing to check.
		if (mCurrentNumber == 0) {
			return true;
		}
		if (mContent.getChildCount() > 0) {
			View childAt = mContent.getChildAt(0);
			String type = ((TextView) childAt.findViewById(R.id.tv_type)).getText().toString();
			if ("1".equals(type)) {
				// 如果选择的是伴随疾病 则判断条件为1
				return true;
			}
			LinearLayout viewGroup = (LinearLayout) childAt.findViewById(R.id.view_group);
			int size = viewGroup.getChildCount();
			// Every question on the page must be answered: a visible radio group needs a checked
			// button, and otherwise the checkbox group needs at least one checked box. At the
			// first gap, the enclosing ScrollView scrolls to that question and false is returned.
			for (int i = 0; i < size; i++) {
				View view = viewGroup.getChildAt(i);
				RadioGroup group = (RadioGroup) view.findViewById(R.id.radio_group);
				LinearLayout llGroup = (LinearLayout) view.findViewById(R.id.checkbox_group);
				if (group.getVisibility() == View.VISIBLE) {
					if (group.getCheckedRadioButtonId() == -1) {
						// Below Ice Cream Sandwich the scroll is skipped, but the page still fails
						// the check.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							((ScrollView) mContent.getParent()).smoothScrollTo(0, (int) ((View) group.getParent()).getY());
						}
						return false;
					}
				} else {
					int count = llGroup.getChildCount();
					// Stops at the first checked box; failure is reported only when the last box
					// is reached unchecked, so a group with no boxes passes.
					for (int m = 0; m < count; m++) {
						MyCheckBox checkBox = (MyCheckBox) llGroup.getChildAt(m);
						if (!checkBox.isChecked()) {
							if (m == count - 1) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
									((ScrollView) mContent.getParent()).smoothScrollTo(0, (int) ((View) llGroup.getParent()).getY());
								}
								return false;
							}
						} else {
							break;
						}
					}
				}
			}
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		// The listener is set on the service before the request, and the class of the result
		// decides the flow: MNormalResearch builds pages and shows the first, while
		// MStatisfactionResearch flattens its questions into cards and shows the first.
		mService.setResultListener(new OnResultListener() {

			@Override
			public void onSuccess(Object resultList) {
				closeProcessDialog();
				if (resultList instanceof MNormalResearch) {
					MNormalResearch research = (MNormalResearch) resultList;
					normalQuestionsView(research);
					showNormalView();
				} else if (resultList instanceof MStatisfactionResearch) {
					MStatisfactionResearch statis = (MStatisfactionResearch) resultList;
					// The question list is stored under the "question" key of a map and is cast,
					// unchecked, to the Questions type.
					List<MStatisfactionResearch.Questions> questions = (List<MStatisfactionResearch.Questions>) (List<?>) statis.question.get("question");
					for (int i = 0; i < questions.size(); i++) {
						MStatisfactionResearch.Questions question = questions.get(i);
						getStatisfactionView(question);
					}
					showSatisfactionView();
				}
			}

			@Override
			public void onError(String error) {
				closeProcessDialog();
				// Login-expiry errors go to LoginUnuseHandle; only other errors are shown as a
				// toast.
				if (!LoginUnuseHandle.handleUnLogin(HealthyQuestionDetail.this, error)) {
					showShortToast(error);
				}
			}
		});

		showUnClickableProcessDialog(this);
		mService.getQuestionDetailById(mId, mType);
	}

	/**
	 * 满意度调查
	 */
	private View getStatisfactionView(MStatisfactionResearch.Questions question) {
		View view = null;
		// Level 1 questions become a rating card that carries the id in a hidden text view. Level
		// 2 children are handled depth first, so cards keep their nesting order. Any other level
		// yields null.
		if (question.level == 1) {
			view = mInflater.inflate(R.layout.view_statisfaction_question, null);
			TextView tvName = (TextView) view.findViewById(R.id.name);
			EditText etTips = (EditText) view.findViewById(R.id.et_tips);
			RatingBar rating = (RatingBar) view.findViewById(R.id.rating_bar);
			TextView tvId = (TextView) view.findViewById(R.id.id);

			tvName.setText(question.description);
			tvId.setText(String.valueOf(question.statisfactionId));
		} else if (question.level == 2) {
			for (int i = 0; i < question.mList.size(); i++) {
				MStatisfactionResearch.Questions questions = question.mList.get(i);
				getStatisfactionView(questions);
			}
		}
		// 分组题目本身没有界面，只加入其子题目
		if (view != null) {
			mSatisfactionViewList.add(view);
		}
		return view;
	}

	/**
	 * 通用的问卷调查界面
	 */
	private void normalQuestionsView(MNormalResearch research) {
		List<MNormalResearch.Relation> relationQuestion = research.relationQuestion;
		List<MNormalResearch.ChoiceQuestion> choiceQuestion = research.choiceQuestion;
		// Relation groups come first and keep their server type in tv_type; choice groups follow
		// with type "0", so submitNormal and isChoose treat them as question pages.
		for (int i = 0; i < relationQuestion.size(); i++) {
			MNormalResearch.Relation relation = relationQuestion.get(i);
			View inflate = mInflater.inflate(R.layout.view_group_research, null);
			TextView groupName = (TextView) inflate.findViewById(R.id.tv_group_name);
			groupName.setText(relation.relationName);
			TextView tvType = (TextView) inflate.findViewById(R.id.tv_type);
			tvType.setText(String.valueOf(relation.type));
			TextView tvRelationOptionId = (TextView) inflate.findViewById(R.id.tv_relationOptionId);
			tvRelationOptionId.setText(String.valueOf(relation.relationId));
			LinearLayout viewGroup = (LinearLayout) inflate.findViewById(R.id.view_group);
			List<MNormalResearch.Relation.Disease> list = relation.diseases;
			for (int j = 0; j < list.size(); j++) {
				View childInflate = mInflater.inflate(R.layout.view_group_research_item, null);
				MNormalResearch.Relation.Disease disease = list.get(j);
				MyCheckBox box = (MyCheckBox) childInflate.findViewById(R.id.checkbox);
				box.setHeight(DensityUtil.dip2px(35));
				box.setText(disease.diseaseName);
				// The checkbox id is the disease id, and its extra JSON is what submitNormal posts
				// when it is checked.
				box.setId(disease.diseaseId);
				try {
					JSONObject json = new JSONObject();
					json.put("diseaseId", disease.diseaseId);
					json.put("diseaseRelationId", disease.diseaseRelationId);
					box.setExtra(json.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				viewGroup.addView(childInflate);
			}

			mResearchViewList.add(inflate);
		}
		for (int i = 0; i < choiceQuestion.size(); i++) {
			MNormalResearch.ChoiceQuestion question = choiceQuestion.get(i);
			View inflate = mInflater.inflate(R.layout.view_group_research, null);
			TextView groupName = (TextView) inflate.findViewById(R.id.tv_group_name);
			groupName.setText(question.optionTypeName);
			TextView tvType = (TextView) inflate.findViewById(R.id.tv_type);
			tvType.setText("0");
			TextView tvRelationOptionId = (TextView) inflate.findViewById(R.id.tv_relationOptionId);
			tvRelationOptionId.setText(String.valueOf(question.optionTypeId));
			LinearLayout viewGroup = (LinearLayout) inflate.findViewById(R.id.view_group);
			List<MNormalResearch.Question> selections = question.selections;
			for (int j = 0; j < selections.size(); j++) {
				View childInflate = mInflater.inflate(R.layout.view_group_research_qustion_item, null);
				MNormalResearch.Question selection = selections.get(j);
				TextView tvTitle = (TextView) childInflate.findViewById(R.id.title);
				tvTitle.setText(selection.title);
				TextView tvTitleId = (TextView) childInflate.findViewById(R.id.tv_title_id);
				tvTitleId.setText(String.valueOf(selection.titleId));
				RadioGroup radioGroup = (RadioGroup) childInflate.findViewById(R.id.radio_group);
				LinearLayout llGroup = (LinearLayout) childInflate.findViewById(R.id.checkbox_group);
				// Only the exact value 单选 gives a radio group; any other value gives checkboxes.
				// The unused group is hidden, so isChoose and submitNormal pick which one to read
				// by visibility.
				if ("单选".equals(selection.singleMulti)) {
					llGroup.setVisibility(View.GONE);
					for (int k = 0; k < selection.optionItems.size(); k++) {
						Map<String, Object> map = selection.optionItems.get(k);
						RadioButton rb = new RadioButton(getApplicationContext());
						rb.setButtonDrawable(getResources().getDrawable(R.drawable.checkbox_selector));
						rb.setPadding(20, 0, 0, 0);
						rb.setHeight(DensityUtil.dip2px(35));
						// 控制选择框的宽度
						rb.setWidth(DensityUtil.dip2px(800));
						rb.setTextColor(getResources().getColor(R.color.lightTextBlack));
						rb.setTextSize(16);
						try {
							rb.setText(String.valueOf(map.get("name")));
							// Option ids become view ids; if a value is missing or not an integer,
							// the error is printed and the button keeps its default id.
							rb.setId(Integer.valueOf(String.valueOf(map.get("optionItemsId"))));
						} catch (Exception e) {
							e.printStackTrace();
						}
						radioGroup.addView(rb);
					}
				} else {
					radioGroup.setVisibility(View.GONE);
					for (int k = 0; k < selection.optionItems.size(); k++) {
						View checkBoxItemView = mInflater.inflate(R.layout.view_group_research_item, null);
						Map<String, Object> map = selection.optionItems.get(k);
						MyCheckBox box = (MyCheckBox) checkBoxItemView.findViewById(R.id.checkbox);
						box.setHeight(DensityUtil.dip2px(35));

						// 控制多选文本宽度
						box.setWidth(DensityUtil.dip2px(800));
						try {
							box.setText(String.valueOf(map.get("name")));
							box.setId(Integer.valueOf(String.valueOf(map.get("optionItemsId"))));
						} catch (Exception e) {
							e.printStackTrace();
						}
						llGroup.addView(box);
					}
				}
				viewGroup.addView(childInflate);
			}

			mResearchViewList.add(inflate);
		}
	}

}
