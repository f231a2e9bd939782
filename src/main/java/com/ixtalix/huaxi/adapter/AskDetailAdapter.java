/*
 * Binds a consultation conversation to list rows, each showing a question bubble or an answer
 * bubble depending on the item's type. getView inflates or reuses a row, hides the score and
 * choice strips, then passes the row to dealQuestion or dealAnswer. Those methods decode the
 * URL-encoded text and show either a voice bubble or a picture grid built from the attachment
 * list. Picture, voice, score and choice taps go to listeners set by the host. The first tap on an
 * unread voice clip marks it read in the model and reports it to the server through
 * setVoiceReaded.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.ui.BadgeView;
import com.ixtalix.huaxi.commontools.ui.NoScrollGridView;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;
import com.ixtalix.huaxi.model.MConsult;
import com.ixtalix.huaxi.model.MPicture;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class AskDetailAdapter extends BaseAdapter {

    private List<MConsult> mList;
    private LayoutInflater mInflater;
    /**
     * Widest a voice bubble may grow, 70% of the screen width in pixels, set once in the
     * constructor.
     */
    private int mMaxItemWith;
    /**
     * Starting width of a voice bubble, 15% of the screen width; the clip length adds to it.
     */
    private int mMinItemWith;
    public static int TYPE_PICTURE = 1;
    public static int TYPE_VOICE = 2;
    /**
     * The three listeners may stay null; every callback checks for null before forwarding.
     */
    private GrideViewOnItemClick clickListener;
    private VoiceClick voiceClickListener;
    /**
     * Created on first use by setVoiceReaded and reused after that.
     */
    private HealthyService mService;
    private ScoreListener scoreListener;

    public void setScoreListener(ScoreListener scoreListener) {
        this.scoreListener = scoreListener;
    }

    public void setClickListener(GrideViewOnItemClick clickListener) {
        this.clickListener = clickListener;
    }

    public void setVoiceClickListener(VoiceClick VoiceClickLisenter) {
        this.voiceClickListener = VoiceClickLisenter;
    }

    public AskDetailAdapter(List<MConsult> list) {
        mList = list;
        this.mInflater = LayoutInflater.from(App.getContext());
        // Screen width is read once here, so the bubble widths do not follow later rotation. On a
        // 1080 px wide screen, max is 756 and min is 162.
        WindowManager windowManager = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        mMaxItemWith = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views cached in a ViewHolder kept as the tag. A recycled
        // row reuses the cached views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_ask_detail, null);
            holder.llQuestion = (RelativeLayout) convertView.findViewById(R.id.ll_question);
            holder.llAnswer = (RelativeLayout) convertView.findViewById(R.id.ll_answer);
            holder.tvQuestion = (TextView) convertView.findViewById(R.id.tv_question);
            holder.tvAnswer = (TextView) convertView.findViewById(R.id.tv_answer);
            holder.questionGrideView = (NoScrollGridView) convertView.findViewById(R.id.question_gride_view);
            holder.answerGrideView = (NoScrollGridView) convertView.findViewById(R.id.answer_gride_view);
            holder.llScore = (LinearLayout) convertView.findViewById(R.id.ll_score);
            holder.llChoice = (LinearLayout) convertView.findViewById(R.id.ll_choice);
            holder.tvQuestionDate = (TextView) convertView.findViewById(R.id.question_date);
            holder.tvAnswerDate = (TextView) convertView.findViewById(R.id.answer_date);
            holder.tvSeconds = (TextView) convertView.findViewById(R.id.tv_second);
            holder.tvAnswerSeconds = (TextView) convertView.findViewById(R.id.tv_second_right);
            holder.mBadeViewRight = (BadgeView) convertView.findViewById(R.id.badge_view_right);
            holder.mBadeViewLeft = (BadgeView) convertView.findViewById(R.id.badge_view_left);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both strips are hidden first because a recycled row may still show them from a type 4 or
        // 5 item.
        holder.llScore.setVisibility(View.GONE);
        holder.llChoice.setVisibility(View.GONE);

        final MConsult m = (MConsult) getItem(position);
        // Type 1 is a question. Types 2, 4 and 5 are answers, with 4 adding the score strip and 5
        // adding the choice strip. Any other type leaves the row's views as they were last bound.
        if (m.type == 1) {
            // 左侧的
            dealQuestion(holder, m);
        } else if (m.type == 2) {
            dealAnswer(holder, m);
        } else if (m.type == 5) {
            dealAnswer(holder, m);
            holder.llChoice.setVisibility(View.VISIBLE);
            // Each child of the choice strip reports its own index, in child order.
            for (int i = 0; i < holder.llChoice.getChildCount(); i++) {
                final int index = i;
                holder.llChoice.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (scoreListener != null) {
                            scoreListener.onChoice(index);
                        }
                    }
                });
            }
        } else if (m.type == 4) {
            dealAnswer(holder, m);
            holder.llScore.setVisibility(View.VISIBLE);
            for (int i = 0; i < holder.llScore.getChildCount(); i++) {
                final int index = i;
                holder.llScore.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (scoreListener != null) {
                            // Scores count down from the first child: index 0 sends "3", 1 sends
                            // "2", 2 sends "1".
                            scoreListener.onScore(String.valueOf(3 - index));
                        }
                    }
                });
            }
        }

        return convertView;
    }

    private void dealAnswer(final ViewHolder holder, final MConsult m) {
        // Only the answer half of the shared layout is visible for these types.
        holder.llAnswer.setVisibility(View.VISIBLE);
        holder.llQuestion.setVisibility(View.GONE);
        try {
            String str = null;
            // Null or empty content shows an empty string. Anything else is URL-decoded, so
            // "%E4%BD%A0+a" becomes the decoded text with the plus turned into a space.
            if (m.content != null && !"".equals(m.content)) {
                str = URLDecoder.decode(m.content, "UTF-8");
                holder.tvAnswer.setText(str);
            } else {
                holder.tvAnswer.setText("");
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        holder.tvAnswer.setVisibility(View.VISIBLE);
        holder.tvAnswerDate.setText(m.createTime);
        holder.tvAnswerSeconds.setVisibility(View.GONE);
        // Width is reset to WRAP_CONTENT so a voice width set on a recycled row does not carry
        // over to a text answer.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvAnswer.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        holder.tvAnswer.setLayoutParams(layoutParams);
        // Clickable is reset here; the voice branch below sets a click listener, which makes the
        // view clickable again.
        holder.tvAnswer.setClickable(false);
        holder.tvAnswer.setVisibility(View.VISIBLE);
        holder.mBadeViewRight.setVisibility(View.GONE);
        if (null != m.attsList && !m.attsList.isEmpty()) {
            // Only the first attachment's type decides. If it is voice, the bubble plays that
            // clip; otherwise every attachment is shown in the picture grid.
            if (!m.attsList.isEmpty() && ((MPicture) m.attsList.get(0)).type == TYPE_VOICE) {
                holder.tvAnswer.setBackgroundResource(R.drawable.adj_left);
                final MPicture m1 = (MPicture) m.attsList.get(0);
                holder.tvAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (voiceClickListener != null) {
                            // The clip is marked read only when a voice listener is set. Changing
                            // the model keeps the badge hidden when the row is bound again.
                            if (!m1.isRead) {
                                m1.isRead = true;
                                holder.mBadeViewRight.setVisibility(View.GONE);
                                // 更改服务端未读为已读
                                setVoiceReaded(String.valueOf(m1.id));
                            }
                            // The listener gets the full address, formed by prefixing the server
                            // base to the attachment's relative path.
                            voiceClickListener.onRightVoiceClick("https://api.clinic.example" + m1.path, holder.tvAnswer);
                        }
                    }
                });
                // The right badge shows only while the clip is unread.
                setRightBadeView(m1.isRead, holder);
                // 语音
                holder.answerGrideView.setVisibility(View.GONE);
                holder.tvAnswerSeconds.setVisibility(View.VISIBLE);
                // Length is shown in seconds with a quote mark, for example 12".
                holder.tvAnswerSeconds.setText(m1.length + "\"");

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.tvAnswer.getLayoutParams();
                // Width grows linearly up to one full max width at 60 seconds. With min 162 and
                // max 756, a 10 s clip gives 162 + 12.6 × 10 = 288 px.
                params.width = (int) (mMinItemWith + (mMaxItemWith / 60f) * m1.length);
                // Widths over the max less 30 dp are capped at that value. A 60 s clip gives 918
                // px, which is over the cap, so it is capped.
                params.width = params.width > (mMaxItemWith - DensityUtil.dip2px(30)) ? (mMaxItemWith - DensityUtil.dip2px(30)) : layoutParams.width;
                holder.tvAnswer.setLayoutParams(params);
            } else {
                // For pictures the text bubble is hidden and the grid takes its place.
                holder.tvAnswer.setVisibility(View.GONE);
                holder.tvAnswer.setBackgroundDrawable(null);
                // 图片
                holder.answerGrideView.setVisibility(View.VISIBLE);
                // A fresh grid adapter is built on each bind. Item taps pass the whole attachment
                // list plus the tapped index.
                AskDetailPicGrideViewAdapter adapter
                        = new AskDetailPicGrideViewAdapter(m.attsList);
                holder.answerGrideView.setAdapter(adapter);
                holder.answerGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (clickListener != null) {
                            clickListener.onItemClick(m.attsList, position);
                        }
                    }
                });
            }
        } else {
            // With no attachments, only text is shown and the bubble background is cleared.
            holder.answerGrideView.setVisibility(View.GONE);
            holder.tvAnswer.setBackgroundDrawable(null);
        }
    }

    /**
     * Mirrors dealAnswer for the question side. It differs in four ways: it clears the background
     * first, it blanks the text of a voice item, it caps width 42 dp below max, and it uses the
     * left badge and onLeftVoiceClick.
     */
    private void dealQuestion(final ViewHolder holder, final MConsult m) {
        holder.llAnswer.setVisibility(View.GONE);
        holder.llQuestion.setVisibility(View.VISIBLE);
        // Resource 0 removes any voice background a recycled row carried.
        holder.tvQuestion.setBackgroundResource(0);
        try {
            String str = null;
            if (m.content != null && !"".equals(m.content)) {
                str = URLDecoder.decode(m.content, "UTF-8");
                holder.tvQuestion.setText(str);
            } else {
                holder.tvQuestion.setText("");
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        holder.tvQuestionDate.setText(m.createTime);
        holder.tvSeconds.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvQuestion.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        holder.tvQuestion.setLayoutParams(layoutParams);
        holder.tvQuestion.setClickable(false);
        holder.tvQuestion.setVisibility(View.VISIBLE);
        holder.mBadeViewLeft.setVisibility(View.GONE);
        // 画面提问区域
        if (null != m.attsList && !m.attsList.isEmpty()) {
            if (!m.attsList.isEmpty() && ((MPicture) m.attsList.get(0)).type == TYPE_VOICE) {
                holder.tvQuestion.setBackgroundResource(R.drawable.adj_right);
                // A voice question shows only the bubble and its length, not its text.
                holder.tvQuestion.setText("");
                // 语音
                final MPicture m1 = (MPicture) m.attsList.get(0);
                holder.tvQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (voiceClickListener != null) {
                            if (!m1.isRead) {
                                m1.isRead = true;
                                holder.mBadeViewLeft.setVisibility(View.GONE);
                                // 更改服务端未读为已读
                                setVoiceReaded(String.valueOf(m1.id));
                            }
                            voiceClickListener.onLeftVoiceClick("https://api.clinic.example" + m1.path, holder.tvQuestion);
                        }
                    }
                });
                setLeftBadeView(m1.isRead, holder);

                holder.questionGrideView.setVisibility(View.GONE);
                holder.tvSeconds.setVisibility(View.VISIBLE);
                holder.tvSeconds.setText(m1.length + "\"");
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.tvQuestion.getLayoutParams();

                params.width = (int) (mMinItemWith + (mMaxItemWith / 60f) * m1.length);
                // Same cap as the answer side, but 42 dp below the max width.
                params.width = params.width > (mMaxItemWith - DensityUtil.dip2px(42)) ? (mMaxItemWith - DensityUtil.dip2px(42)) : layoutParams.width;
                holder.tvQuestion.setLayoutParams(params);
            } else {
                holder.tvQuestion.setBackgroundDrawable(null);
                holder.tvQuestion.setVisibility(View.GONE);
                // 图片
                holder.questionGrideView.setVisibility(View.VISIBLE);
                AskDetailPicGrideViewAdapter adapter
                        = new AskDetailPicGrideViewAdapter(m.attsList);
                holder.questionGrideView.setAdapter(adapter);
                holder.questionGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (clickListener != null) {
                            clickListener.onItemClick(m.attsList, position);
                        }
                    }
                });
            }
        } else {
            holder.questionGrideView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置未读标记,右侧
     */
    private void setRightBadeView(boolean isRead, ViewHolder holder) {
        if (!isRead) {
            holder.mBadeViewRight.setVisibility(View.VISIBLE);
        } else {
            holder.mBadeViewRight.setVisibility(View.GONE);
        }
    }

    /**
     * 设置未读标记,左侧
     */
    private void setLeftBadeView(boolean isRead, ViewHolder holder) {
        if (!isRead) {
            holder.mBadeViewLeft.setVisibility(View.VISIBLE);
        } else {
            holder.mBadeViewLeft.setVisibility(View.GONE);
        }
    }

    /**
     * 向服务端设置已读
     */
    private void setVoiceReaded(String idRow) {
        // The service is created on the first read report only.
        if (mService == null) {
            mService = new HealthyService();
        }
        // Both callbacks are empty, so a failed update is ignored and the local read flag stays
        // true.
        mService.updateConsultRecordAttr(idRow, new OnResultListener() {
            @Override
            public void onSuccess(Object obj) {

            }

            @Override
            public void onError(String info) {

            }
        });
    }

    /**
     * Receives the full attachment list and the tapped grid position.
     */
    public interface GrideViewOnItemClick {
        void onItemClick(List<Object> attsList, int position);
    }

    /**
     * Receives the full clip address and the bubble view that was tapped.
     */
    public interface VoiceClick {
        // 点击左侧区域
        void onLeftVoiceClick(String url, TextView tvQuestion);

        // 点击右侧区域
        void onRightVoiceClick(String url, TextView tvAnswer);
    }

    /**
     * onScore gets "3", "2" or "1"; onChoice gets the child index in the choice strip.
     */
    public interface ScoreListener {
        // 满意度评分
        void onScore(String score);

        // 选择
        void onChoice(int index);
    }

    /**
     * Caches one row's views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        public RelativeLayout llQuestion;
        public RelativeLayout llAnswer;
        public TextView tvQuestion;
        public TextView tvQuestionDate;
        public TextView tvAnswerDate;
        public TextView tvAnswer;
        public NoScrollGridView questionGrideView;
        public NoScrollGridView answerGrideView;
        public LinearLayout llScore;
        public LinearLayout llChoice;
        public TextView tvSeconds;
        // 语音(条)
        public TextView tvAnswerSeconds;
        public BadgeView mBadeViewRight;
        public BadgeView mBadeViewLeft;
    }
}
