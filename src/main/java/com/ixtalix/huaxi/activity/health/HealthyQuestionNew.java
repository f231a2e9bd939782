/*
 * Runs a health questionnaire screen. It loads a questionnaire for the appointment and sex through
 * HealthyService and shows its welcome text. On start it flattens every group's questions into one
 * numbered list and reveals them one at a time within the current group. Each answer widget stores
 * a field map in values, keyed by question id, and then picks the next question: the chosen item's
 * jump first, then the question's next, then list order, filtered by show/hide rules that read
 * earlier answers. A question in another group is queued behind the next button, and when none
 * follows, the button submits all answers as a JSON array.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.MyCheckBox;
import com.ixtalix.huaxi.common.MyDialog;
import com.ixtalix.huaxi.commontools.BaseActivityNoSwipe;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.DateUtil;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;
import com.ixtalix.huaxi.model.MGroup;
import com.ixtalix.huaxi.model.MQuestion;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one questionnaire session. values, showMap and mQuestionList outlive each page, so rules,
 * required checks and the final submit still see answers from groups no longer on screen.
 */
public class HealthyQuestionNew extends BaseActivityNoSwipe {
	private ScrollView svContent;
	private LinearLayout mContent;
	private Button mBtnNext;
	private Button mBtnStart;
	private TextView mTvCurrent;
	// 用于存放已答题目的值
	private Map<Integer, Map> values;

	/**
	 * Read from the intent with -1 as the default; sent with both the load request and the save
	 * request.
	 */
	private int appointmentId;
	private LayoutInflater mInflater;

	/**
	 * These constants share values in pairs. showQuestions switches on 1 (single choice), 2
	 * (multiple), 3 (judge, drawn as single choice) and 4 (fill blank); type 5 has no case there,
	 * so such a question is marked shown but nothing is drawn.
	 */
	public static final int TYPE_PERSONAL = 1;// 个人信息
	public static final int TYPE_SINGLE_CHOICE = 1;// 单选
	public static final int TYPE_MUTI_CHOICE = 2;// 多选
	public static final int TYPE_APPOINTMENTDETAIL = 2;
	public static final int TYPE_NORMAL = 3;
	public static final int TYPE_JUDGE = 3;
	public static final int TYPE_FILL_BANK = 4;// 填空
	public static final int TYPE_MATRIX = 5;// 矩阵
	private HealthyService mService;

	// 题目列表
	private List<MGroup.Question> mQuestionList;

	private String mSex;

	/**
	 * -1 means no question has been shown yet, and showQuestions uses that to make the page label
	 * visible. After that it holds the group id of the page on screen.
	 */
	private int mCurrentGroup = -1;

	/**
	 * The question waiting behind the next button. The click handler will not move on while this
	 * is null unless the questionnaire has reached its end.
	 */
	private MGroup.Question nextQuestion = null;
	/**
	 * Both use the "yyyy-MM-dd HH:mm:ss" format. startTime is set when the first question is drawn
	 * and endTime when submit is pressed.
	 */
	private String startTime;
	private String endTime;

	// 判断是都是最后一道题目
	private boolean isLastQuestion = false;

	/**
	 * Ids of questions already drawn. Answer listeners check it so that changing an answer again
	 * does not draw the same next question twice.
	 */
	private Map<Integer, Boolean> showMap;

	// 用于记录题目总数
	private int mQuestionLength = 0;

	private int mPackageId = -1;
	private int mType;

	/**
	 * Stays null until the load succeeds; the start button reads its groups.
	 */
	private MQuestion questions;
	private List<MGroup> mList;
	private TextView tvTitle;
	private TextView tvLeft;
	private TextView tvContent;
	private TextView tvRight;
	private JSONArray mResultJa;
	private ScrollView svPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views and intent extras are read before initData sends the request, because both the
		// request and its listener use appointmentId, mSex and the welcome views.
		setContentView(R.layout.activity_healthy_question_new);
		initView();
		onCreateTitleBar();
		initEvents();
		initData();
		super.onCreate(savedInstanceState);

	}

	/**
	 * 重写物理键返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press asks for confirmation, and auto-repeat events are ignored. The
		// event is still passed on to the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			onBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initView() {
		// The collections are created here, before any listener that writes to them can run.
		showMap = new HashMap<Integer, Boolean>();
		values = new HashMap<Integer, Map>();
		mQuestionList = new ArrayList<MGroup.Question>();
		mService = new HealthyService();
		mInflater = LayoutInflater.from(getApplicationContext());
		svContent = (ScrollView) findViewById(R.id.scroll_view);// 内容部分
		mContent = (LinearLayout) findViewById(R.id.content);// 内容滚动
		mBtnNext = (Button) findViewById(R.id.btn_next);// 下一个按钮
		mTvCurrent = (TextView) findViewById(R.id.tv_current);// 当前问题集名称
		mResultJa = new JSONArray();

		tvTitle = (TextView) findViewById(R.id.welcome_title);
		tvLeft = (TextView) findViewById(R.id.welcome_left);
		tvContent = (TextView) findViewById(R.id.welcome_content);
		tvRight = (TextView) findViewById(R.id.welcome_right);
		mBtnStart = (Button) findViewById(R.id.btn_start);
		svPage = (ScrollView) findViewById(R.id.scroll_view_welcome);

		// appointmentId, packageId and type fall back to -1, and sex falls back to null when
		// absent.
		appointmentId = getIntent().getIntExtra("appointmentId", -1);

		mSex = getIntent().getStringExtra("sex");

		mPackageId = getIntent().getIntExtra("packageId", -1);

		mType = getIntent().getIntExtra("type", -1);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar tb = (TopBar) findViewById(R.id.titlebar);
		// The left button goes through the same confirmation dialog as the back key; the right
		// button does nothing.
		tb.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {

			}

			@Override
			public void leftButtonOnClick() {
				onBack();
			}
		});
	}

	@Override
	protected void initEvents() {
		mBtnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 验证是否是必填
				if (!checkRequire())
					return;
				// With nothing queued and not at the end, the press is ignored.
				if (!isLastQuestion && nextQuestion == null)
					return;
				// Hides the button and removes the 45dp bottom padding that kept the last question
				// clear of it.
				mBtnNext.setVisibility(View.GONE);
				svContent.setPadding(0, 0, 0, 0);
				if (!isLastQuestion) {
					// Only the views are cleared. The answers stay in values for later rules and
					// for the submit.
					mContent.removeAllViews();
					// Setting the group before showQuestions makes it treat nextQuestion as
					// same-group and draw it, instead of queueing it again behind the button.
					mCurrentGroup = nextQuestion.group;
					showQuestions(nextQuestion);
					// Posted so the scroll to the top runs after the new views are laid out.
					svContent.post(new Runnable() {

						@Override
						public void run() {
							svContent.fullScroll(ScrollView.FOCUS_UP);
						}
					});
					// The label reads, for example, "( 40% ) 当前页：" followed by the group title,
					// with the percentage from getIndexOfQuestion.
					mTvCurrent.setText("( "
							+ getIndexOfQuestion(nextQuestion)
							+ "% ) 当前页："
							+ findGroupNameById(nextQuestion.group));
					// 当前为最后一道题目
				} else {
					// The end time is recorded before saving, because saveAnwsers sends it.
					endTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
					// 保存答案
					saveAnwsers();
				}
			}
		});
		// 开始答题
		mBtnStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				svPage.setVisibility(View.GONE);
				mList = questions.groups;
				// index runs across groups, so a group of 3 questions followed by a group of 2
				// numbers them 1 to 5. These numbers appear in titles and in the required-question
				// toast.
				int index = 0;
				// 先转换所有的题目
				for (int i = 0; i < mList.size(); i++) {
					// 获取问题集
					List<MGroup.Question> qs = mList.get(i).arr;

					// 生成题目
					for (int j = 0; j < qs.size(); j++) {
						MGroup.Question q = qs.get(j);
						index++;
						q.index = index;
						mQuestionList.add(q);
					}
				}

				// 开始显示第一道题
				mQuestionLength = mQuestionList.size();
				// For an empty questionnaire nothing is drawn and startTime stays unset.
				if (mQuestionLength > 0) {
					MGroup.Question q = mQuestionList.get(0);
					showQuestions(q);
					startTime = DateUtil
							.getCurrentDate("yyyy-MM-dd HH:mm:ss");

				}
			}
		});
	}

	/**
	 * 验证所有答过的题目是是否为必填
	 * 
	 * @return
	 */
	private boolean checkRequire() {
		// Only stored answers whose val is "" are tested. A required question that was never
		// touched has no entry and passes. For example, clearing the text of required question 7
		// stores val "" and blocks with "第7题为必答题!".
		Set<Integer> keys = values.keySet();
		for (Integer integer : keys) {
			Map<String, String> question = values.get(integer);
			String val = question.get("val");
			if ("".equals(val)) {
				MGroup.Question q = findQuestionById(integer);
				if (q.required) {
					showShortToast("第" + q.index + "题为必答题!");
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 显示问题
	 * 
	 * @param q
	 */
	private void showQuestions(MGroup.Question q) {
		// There are three paths. On the very first question the label is set and the question
		// drawn. Within the same group the label is updated and the question drawn. Across groups
		// the question is queued behind the next button.
		if (mCurrentGroup == -1) {
			mTvCurrent.setVisibility(View.VISIBLE);
			mTvCurrent.setText("( " + getIndexOfQuestion(q) + "% ) 当前页："
					+ findGroupNameById(q.group));
		} else {
			// 题目跨组
			if (mCurrentGroup != q.group) {
				// 先判断当前组是否符合规则
				MGroup group = findGroupById(q.group);
				if (q != null && group.rule != null
						&& !"".equals(group.rule)) {
					// The target group's rule may replace q with a later question, or with null,
					// which turns the button into submit.
					q = checkRule(q, group.rule, q.group);
					if (q == null) {
						lastQuestion();
						return;
					}
				}
				nextQuestion = q;
				mBtnNext.setVisibility(View.VISIBLE);
				// Adds 45dp of bottom padding so the button does not cover the last question.
				svContent.setPadding(0, 0, 0,
						DensityUtil.dip2px(45));
				svContent.fullScroll(ScrollView.FOCUS_DOWN);
				return;
			} else {
				mTvCurrent.setText("( " + getIndexOfQuestion(q) + "% ) 当前页："
						+ findGroupNameById(q.group));
			}
		}
		// 保存当前组id
		mCurrentGroup = q.group;
		showMap.put(q.id, true);
		// Each builder appends one view to mContent and attaches a listener that drives the move
		// to the next question.
		switch (q.type) {
		case TYPE_SINGLE_CHOICE:
			getSingleChoiceView(q);
			break;
		case TYPE_MUTI_CHOICE:
			getMutiChoiceView(q);
			break;
		case TYPE_JUDGE:
			getSingleChoiceView(q);
			break;
		case TYPE_FILL_BANK:
			getFillBankView(q);
			break;
		}

		// Posted so the scroll to the bottom includes the view just added.
		svContent.post(new Runnable() {

			@Override
			public void run() {
				svContent.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});

		// 判断当前题目是否为必答题
		if (!q.required) {
			// 获取下一题
			if (q.group == mCurrentGroup) {
				MGroup.Question qq = findNextQuestion(q.id, 0, 0, 0);
				if (qq != null) {
					nextQuestion = qq;
					if (nextQuestion.group != mCurrentGroup) {
						mBtnNext.setVisibility(View.VISIBLE);
						svContent.setPadding(0, 0, 0,
								DensityUtil.dip2px(45));
						svContent.fullScroll(ScrollView.FOCUS_DOWN);
					} else {
						// 如果显示的答案包括下一题，则直接显示下一题
						if (showMap.get(nextQuestion.id) != null)
							return;
						showQuestions(nextQuestion);
					}
				} else {
					lastQuestion();
				}
			}
		}
	}

	/**
	 * 单选
	 * 
	 * @param q
	 */
	private void getSingleChoiceView(MGroup.Question q) {
		// Reuses the multiple-choice layout. The hidden tv_title_id holds the question id as text,
		// which the listener reads back.
		final View view = mInflater.inflate(R.layout.view_muti_choice, null);
		final TextView title = (TextView) view.findViewById(R.id.title);
		final TextView tvTitleId = (TextView) view.findViewById(R.id.tv_title_id);
		TextView tvRequire = (TextView) view.findViewById(R.id.tv_require);
		TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
		final LinearLayout checkboxGroup = (LinearLayout) view
				.findViewById(R.id.checkbox_group);
		title.setText(q.index + "、（单选）" + q.title);
		tvTitleId.setText(String.valueOf(q.id));
		if (q.prompt != null && !"".equals(q.prompt)) {
			tvTip.setText(q.prompt);
			tvTip.setVisibility(View.VISIBLE);
		}
		// If any item has a jump, a warning is shown and the boxes are locked after the first
		// change, because later questions depend on the choice.
		boolean showMsg = false;

		// 如果有跳转项，则提示
		for (int i = 0; i < q.items.size(); i++)
			if (q.items.get(i).jump != 0)
				showMsg = true;
		if (showMsg) {
			tvRequire.setText("说明：选项会影响题目设置，一旦选择就无法修改，请仔细查看");
			tvRequire.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < q.items.size(); i++) {
			View itemView = mInflater.inflate(
					R.layout.view_group_research_item, null);
			final MGroup.Question.Item item = q.items.get(i);
			final boolean isJumpFinal = showMsg;
			final MyCheckBox checkBox = (MyCheckBox) itemView
					.findViewById(R.id.checkbox);
			checkBox.setHeight(DensityUtil.dip2px(35));
			checkBox.setWidth(DensityUtil.dip2px(800));
			try {
				checkBox.setText(item.title);
				// The item id becomes the view id, which tells boxes apart and is reported as
				// itemId. A parse failure is caught and leaves the default id.
				checkBox.setId(Integer.valueOf(String.valueOf(item.id)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			final MGroup.Question question = q;
			// Checking a box unchecks every other checked box, which gives radio behaviour. Each
			// uncheck fires that box's own listener, which stores an empty entry. This listener's
			// put runs after those nested calls, so the stored entry ends with the chosen item.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					String s = "";
					String itemIds = "";
					if (isChecked) {
						for (int i = 0; i < checkboxGroup.getChildCount(); i++) {
							if (checkboxGroup.getChildAt(i) instanceof MyCheckBox) {
								MyCheckBox cb = (MyCheckBox) checkboxGroup
										.getChildAt(i);
								if (cb.isChecked()) {
									if (cb.getId() != checkBox.getId())
										cb.setChecked(false);
									else {
										// The position is the item's 1-based place in
										// question.items, so prompt TextViews are not
										// counted.
										s += question.items.indexOf(item) + 1;
										itemIds += new Integer(checkBox.getId());
									}
								}
							}
						}
					} else {
						values.remove(values.get(Integer.valueOf(question.id)));
					}
					// The entry is built for both checked and unchecked states. Unchecking leaves
					// val and itemId as "", which checkRequire treats as unanswered.
					Map<String, Object> value = new HashMap<String, Object>();
					value.put("pageId", question.pageId);
					value.put("group", question.group);
					value.put("arrId", question.id);
					value.put("type", question.type);
					value.put("val", s);
					value.put("itemId", itemIds);

					if (question.items != null && question.items.get(0) != null) {
						value.put("score", question.items.get(0).score);
					}

					values.put(question.id, value);

					// The question id comes from the hidden text view filled in when the view was
					// built.
					int id = Integer.valueOf(((TextView) view
							.findViewById(R.id.tv_title_id)).getText()
							.toString());
					MGroup.Question q = findQuestionById(id);
					// 获取下一题
					MGroup.Question nextQuestion = findNextQuestion(id,
							item.jump, q.next, 0);
					if (nextQuestion == null) {
						lastQuestion();
					} else {
						if (showMap.get(nextQuestion.id) != null)
							return;
						showQuestions(nextQuestion);
					}
					// 如果有跳转项，则锁死所有按钮
					if (isJumpFinal) {
						for (int i = 0; i < checkboxGroup.getChildCount(); i++) {
							if (checkboxGroup.getChildAt(i) instanceof MyCheckBox) {
								MyCheckBox cb = (MyCheckBox) checkboxGroup
										.getChildAt(i);
								cb.setEnabled(false);
							}
						}
					}
				}
			});
			checkboxGroup.addView(checkBox);
			// The item's prompt is added as a TextView after its box, which is why listeners
			// filter the children by MyCheckBox.
			if (item.prompt != null && !"".equals(item.prompt)) {
				TextView tvPromt = new TextView(this);
				tvPromt.setText(item.prompt);
				tvPromt.setTextColor(getResources().getColor(
						R.color.lightTextBlack));
				tvPromt.setTextSize(12);
				checkboxGroup.addView(tvPromt);
			}
		}
		mContent.addView(view);
	}

	/**
	 * 多选
	 * 
	 * @param q
	 */
	private void getMutiChoiceView(MGroup.Question q) {
		final View view = mInflater.inflate(R.layout.view_muti_choice, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView tvTitleId = (TextView) view.findViewById(R.id.tv_title_id);
		TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
		final LinearLayout checkboxGroup = (LinearLayout) view
				.findViewById(R.id.checkbox_group);
		final MGroup.Question question = q;
		title.setText(q.index + "、（多选）" + q.title);
		if (q.prompt != null && !"".equals(q.prompt)) {
			tvTip.setText(q.prompt);
			tvTip.setVisibility(View.VISIBLE);
		}
		tvTitleId.setText(String.valueOf(q.id));
		for (int i = 0; i < q.items.size(); i++) {
			View itemView = mInflater.inflate(
					R.layout.view_group_research_item, null);
			final MGroup.Question.Item item = q.items.get(i);
			final MyCheckBox checkBox = (MyCheckBox) itemView
					.findViewById(R.id.checkbox);
			checkBox.setHeight(DensityUtil.dip2px(35));
			checkBox.setWidth(DensityUtil.dip2px(800));
			try {
				checkBox.setText(item.title);
				checkBox.setId(Integer.valueOf(String.valueOf(item.id)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// S collects positions for val and s collects ids for itemId.
					String S = "";
					String s = "";
					int position = 0;
					for (int i = 0; i < checkboxGroup.getChildCount(); i++) {
						if (checkboxGroup.getChildAt(i) instanceof MyCheckBox) {
							position++;
							MyCheckBox cb = (MyCheckBox) checkboxGroup
									.getChildAt(i);
							if (cb.isChecked()) {
								// val holds comma-joined 1-based positions among the checkboxes,
								// prompt TextViews not counted, and itemId holds comma-joined ids.
								// Checking the 1st and 3rd boxes with ids 11 and 13 gives "1,3"
								// and "11,13". Item jumps are ignored for multiple choice.
								S += position + ",";
								s += cb.getId() + ",";
							}
						}
					}
					// Drops the trailing comma. With nothing checked, both strings stay "".
					if (!"".equals(s))
						s = s.substring(0, s.length() - 1);
					if (!"".equals(S))
						S = S.substring(0, S.length() - 1);
					Map<String, Object> value = new HashMap<String, Object>();
					value.put("pageId", question.pageId);
					value.put("group", question.group);
					value.put("arrId", question.id);
					value.put("type", question.type);
					value.put("val", S);
					value.put("itemId", s);

					if (question.items != null && question.items.get(0) != null) {
						value.put("score", question.items.get(0).score);
					}

					values.put(question.id, value);

					int id = Integer.valueOf(((TextView) view
							.findViewById(R.id.tv_title_id)).getText()
							.toString());
					MGroup.Question q = findQuestionById(id);
					// 获取下一题
					MGroup.Question nextQuestion = findNextQuestion(id, 0,
							q.next, 0);
					if (nextQuestion == null) {
						lastQuestion();
					} else {
						if (showMap.get(nextQuestion.id) != null)
							return;
						showQuestions(nextQuestion);
					}
				}
			});
			checkboxGroup.addView(checkBox);
			if (item.prompt != null && !"".equals(item.prompt)) {
				TextView tvPromt = new TextView(this);
				tvPromt.setText(item.prompt);
				tvPromt.setTextColor(getResources().getColor(
						R.color.lightTextBlack));
				tvPromt.setTextSize(12);
				checkboxGroup.addView(tvPromt);
			}
		}
		mContent.addView(view);
	}

	/**
	 * 填空题
	 * 
	 * @param q
	 */
	private void getFillBankView(final MGroup.Question q) {
		final View view = mInflater.inflate(R.layout.view_fill_blank, null);
		final TextView title = (TextView) view.findViewById(R.id.title);
		final TextView tvTitleId = (TextView) view.findViewById(R.id.tv_title_id);
		final EditText etAnswer = (EditText) view.findViewById(R.id.et_answer);
		TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
		if (q.prompt != null && !"".equals(q.prompt)) {
			tvTip.setText(q.prompt);
			tvTip.setVisibility(View.VISIBLE);
		}
		// longtext gets a 100dp box and shorttext a 40dp box. number gets 40dp and a digit
		// keyboard. Any other limit keeps the layout's size.
		if ("longtext".equals(q.limit)) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) etAnswer.getLayoutParams();
			lp.height = DensityUtil.dip2px(100);
			etAnswer.setLayoutParams(lp);
			etAnswer.setGravity(0x33);
		} else if ("shorttext".equals(q.limit)) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) etAnswer.getLayoutParams();
			lp.height = DensityUtil.dip2px(40);
			etAnswer.setLayoutParams(lp);
			etAnswer.setGravity(0x10);
		} else if ("number".equals(q.limit)) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) etAnswer.getLayoutParams();
			lp.height = DensityUtil.dip2px(40);
			etAnswer.setLayoutParams(lp);
			etAnswer.setGravity(0x10);
			etAnswer.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_VARIATION_NORMAL);
		}
		title.setText(q.index + "、（填空）" + q.title);
		tvTitleId.setText(String.valueOf(q.id));
		// The prompt serves both as the tip above the field and as the empty-field hint.
		etAnswer.setHint(q.prompt);
		etAnswer.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				Map<String, Object> value = new HashMap<String, Object>();
				value.put("pageId", q.pageId);
				value.put("group", q.group);
				value.put("arrId", q.id);
				value.put("type", q.type);
				value.put("val", s.toString());
				values.put(q.id, value);
				MGroup.Question nextQuestion = findNextQuestion(q.id, 0, q.next,
						0);
				if (nextQuestion == null) {
					lastQuestion();
				} else {
					if (showMap.get(nextQuestion.id) != null)
						return;
					showQuestions(nextQuestion);
				}

			}
		});
		mContent.addView(view);
	}

	/**
	 * 根据当前id获取下一个问题id
	 * 
	 * @return
	 */
	private MGroup.Question findNextQuestion(int currentId, int jump,
			int next, int group) {
		MGroup.Question nextQuestion = null;
		// The order is jump, then next, then list position. The final branch always applies when
		// reached, because next is 0 there.
		if (jump != 0) {
			nextQuestion = findQuestionById(jump);
		} else if (next != 0) {
			nextQuestion = findQuestionById(next);
		} else if (next == 0)
			nextQuestion = findNextQuestionByCurrentId(currentId);

		// When group is a real group id, any question in that group is skipped recursively, which
		// is how a group hidden by its rule is passed over as a whole. Callers that pass 0 skip
		// only questions whose group is 0.
		if (nextQuestion != null) {
			if (nextQuestion.group == group) {
				nextQuestion = findNextQuestion(nextQuestion.id, 0,
						nextQuestion.next, group);
			}
		}

		if (nextQuestion == null) {
			return null;
		}
		// A question with a rule may be replaced by a later one or by null.
		if (nextQuestion.rule != null) {
			return checkRule(nextQuestion, nextQuestion.rule, group);
		}
		return nextQuestion;
	}

	/**
	 * 根据rule判断是否需要显示
	 * 
	 * @param question
	 * @param rule
	 * @return
	 */
	private MGroup.Question checkRule(MGroup.Question question, String rule,
			int group) {
		// A rule is semicolon-separated parts of the form "questionId,itemId,show|hide".
		// "12,45,hide" skips the question when question 12's stored itemId is "45". "12,45,show"
		// skips it unless that is so. The match is on the whole itemId string, so a
		// multiple-choice "45,46" does not equal "45". Parts with fewer than three fields are
		// ignored. A source question with no stored answer leaves the question shown.
		String[] sa = rule.split(";");
		for (String item : sa) {
			String[] rules = item.split(",");
			if (rules.length >= 3) {
				Integer questionId = Integer.parseInt(rules[0]);
				Integer chooseItemId = Integer.parseInt(rules[1]);
				if (values.containsKey(questionId)) {
					Map vs = values.get(questionId);
					if (vs.containsKey("itemId")) {
						String valueItemId = (String) vs.get("itemId");
						// 选项ID相等且规则为隐藏，或不相等且规则为显示，则取下一题
						if ((valueItemId.equals(String.valueOf(chooseItemId)) && "hide"
								.equals(rules[2]))
								|| (!valueItemId.equals(String.valueOf(chooseItemId)) && "show"
										.equals(rules[2]))) {
							// The replacement's own rule is checked inside findNextQuestion. The
							// remaining parts of this rule are then tested against the
							// replacement.
							question = findNextQuestion(question.id, 0,
									question.next, group);
						}
					}
				}
			}
		}
		return question;
	}

	/**
	 * 获取题目
	 * 
	 * @param id
	 * @return
	 */
	private MGroup.Question findQuestionById(int id) {
		// Linear search of the flattened list; returns null for an unknown id.
		for (int i = 0; i < mQuestionList.size(); i++) {
			MGroup.Question q = mQuestionList.get(i);
			if (id == q.id)
				return q;
		}
		return null;
	}

	/**
	 * 获取当前进度
	 * 
	 * @param q
	 * @return
	 */
	private int getIndexOfQuestion(MGroup.Question q) {
		// Integer division: the 3rd of 7 questions gives 3*100/7 = 42. An id not in the list gives
		// 0. This must run after the start button sets mQuestionLength.
		for (int i = 0; i < mQuestionList.size(); i++) {
			MGroup.Question question = mQuestionList.get(i);
			if (q.id == question.id) {
				return (i + 1) * 100 / mQuestionLength;
			}
		}
		return 0;
	}

	/**
	 * 获取组名称
	 * 
	 * @param groupId
	 * @return
	 */
	private String findGroupNameById(int groupId) {
		// Returns the title of the group with this id, or null.
		for (int i = 0; i < mList.size(); i++) {
			MGroup question = mList.get(i);
			if (question.id == groupId)
				return question.title;
		}
		return null;
	}

	/**
	 * 获取第id组
	 * 
	 * @param groupId
	 * @return
	 */
	private MGroup findGroupById(int groupId) {
		for (int i = 0; i < mList.size(); i++) {
			MGroup q = mList.get(i);
			if (q.id == groupId)
				return q;
		}
		return null;
	}

	/**
	 * 获取id之后的题目
	 * 
	 * @param id
	 * @return
	 */
	private MGroup.Question findNextQuestionByCurrentId(int id) {
		// Returns the question after id in flattened order, which may belong to the next group. It
		// returns null for the last question or an unknown id.
		boolean isNext = false;
		for (int i = 0; i < mQuestionList.size(); i++) {
			MGroup.Question question = mQuestionList.get(i);
			if (isNext)
				return question;
			if (id == question.id) {
				isNext = true;
			}
		}
		return null;
	}

	/**
	 * 根据itemId获取对应Item
	 * 
	 * @param itemId
	 * @param q
	 * @return
	 */
	private MGroup.Question.Item findItemByItemId(int itemId,
			MGroup.Question q) {
		// Linear search over the question's items; null if no item has this id.
		List<MGroup.Question.Item> ith = q.items;
		for (int i = 0; i < ith.size(); i++) {
			MGroup.Question.Item item = q.items.get(i);
			if (itemId == item.id)
				return item;
		}
		return null;
	}

	/**
	 * 显示最后一道题目
	 */
	private void lastQuestion() {
		// Shows the button as submit without clearing the page, so the final questions stay
		// visible above it.
		mBtnNext.setText("提交问卷");
		mBtnNext.setVisibility(View.VISIBLE);
		isLastQuestion = true;
	}

	/**
	 * 处理返回事件
	 */
	private void onBack() {
		// Answers are held only in memory, so confirming finishes the screen and discards them.
		final MyDialog dialog = new MyDialog(this, "返回后已答的所有问卷将删除，是否确定返回?");
		dialog.show();
		dialog.setClickListener(new MyDialog.ClickListener() {

			@Override
			public void onButtonOk() {
				finish();
				dialog.dismiss();
			}

			@Override
			public void onButtonCancel() {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 获取问卷内容
	 */
	private void initData() {
		// The listener is registered before the request is sent.
		mService.setResultListener(new OnResultListener() {
			@Override
			public void onSuccess(Object resultList) {
				closeProcessDialog();
				questions = (MQuestion) resultList;
				// The welcome page appears only when the result has a desc. Each paragraph is
				// indented with three tabs and ends with a newline.
				if (questions != null && questions.desc != null) {
					svPage.setVisibility(View.VISIBLE);
					tvTitle.setText(questions.desc.title);
					tvRight.setText(questions.desc.right);
					tvLeft.setText(questions.desc.left);
					String content = "";
					for (int i = 0; i < questions.desc.p.length; i++) {
						content += "\t\t\t" + questions.desc.p[i] + "\n";
						tvContent.setText(content);
					}
				}
			}

			@Override
			public void onError(String message) {
				closeProcessDialog();
				// If the handler does not treat the message as a login problem, it is shown as a
				// toast.
				if (!LoginUnuseHandle.handleUnLogin(HealthyQuestionNew.this,
						message))
					showShortToast(message);
			}
		});
		// A blocking dialog stays up until either callback closes it.
		showUnClickableProcessDialog(HealthyQuestionNew.this);
		mService.getQuestionDetailDefault(appointmentId, mSex);
	}

	/**
	 * 保存答案
	 *
	 */
	public void saveAnwsers() {
		JSONArray ja = new JSONArray();
		// Each answer map becomes one JSON object with all its keys. The array follows HashMap
		// iteration order, not question order.
		for (Map map : values.values()) {
			JSONObject jo = new JSONObject();
			Set<String> key = map.keySet();
			for (String string : key) {
				try {
					jo.put(string, map.get(string));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			ja.put(jo);
		}
		// Sends the answers with appointment, times, hospital code, questionnaire id and the type
		// from the intent.
		mService.saveAnwsers(ja.toString(), appointmentId, endTime, startTime
				, questions.hospitalCode, questions.id, mType, new OnResultListener() {

					@Override
					public void onSuccess(Object resultList) {
						closeProcessDialog();
						showShortToast("问卷提交成功");
						// The result is cast to the answer id string, which is returned to the
						// caller with RESULT_OK and passed to the success screen.
						final String answerId = (String) resultList;
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Intent result = new Intent();
								result.putExtra("answerId", answerId);
								setResult(RESULT_OK, result);
								finish();
							}
						});

						Intent intent = new Intent(HealthyQuestionNew.this,
								HealthyQuestionSuccess.class);
						intent.putExtra("appointmentId", appointmentId);
						intent.putExtra("answerId", answerId);
						intent.putExtra("packageId", mPackageId);
						startActivity(intent);
					}

					@Override
					public void onError(String message) {
						// Shows the button again. isLastQuestion is still true, so the next press
						// submits again.
						mBtnNext.setVisibility(View.VISIBLE);
						closeProcessDialog();
						showShortToast(message);
					}

				});
		// Blocks input until a save callback closes the dialog.
		showUnClickableProcessDialog(this);
	}
}
