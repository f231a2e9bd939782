/*
 * Shows a consent dialog whose agreement line turns each consent-form name from an ordered
 * name-to-URL map into its own tappable link, and each link opens its URL in a web view screen.
 * onCreate inflates the views, wires the two buttons, puts in three default entries when the map
 * is null or empty, and then builds the link text, so the map must be filled before that last
 * step. Signing now needs the checkbox ticked. Both buttons dismiss the dialog before calling the
 * optional listener.
 */
package com.ixtalix.huaxi.commontools.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 选择知情同意书
 */
public class ConsentDialog extends Dialog {

    private Context mContext;
    private CheckBox mCbAgree;
    private Button mBtnSignNow;
    private Button mBtnSignLater;
    private TextView mTvAgreeText;
    /**
     * Keys are the names shown, in link order, and values are their URLs; a LinkedHashMap keeps
     * insertion order, so links appear in the order they were added.
     */
    private Map<String, String> mFileMap = new LinkedHashMap<>();
    private OnDialogClickListener mListener;


    // 设置文件Map
    public void setFileMap(Map<String, String> map) {
        // Stores the caller's map reference as given; only an ordered map keeps the link order
        // predictable.
        this.mFileMap = map;
    }

    // 设置点击监听
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.mListener = listener;
    }

    public ConsentDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: the views must exist before their events are wired, and initData must
        // fill the map before setAgreeText reads its keys and entries.
        initView();
        initEvent();
        initData();
        setAgreeText();
    }

    private void initData() {
        // 设置文件Map数据(文件名 -> URL)
        Map<String, String> fileMap = new LinkedHashMap<>(); // 使用LinkedHashMap保持顺序
        fileMap.put("《泛知情同意书》", "https://agreement.example/user/agreement");
        fileMap.put("《肺功能检查知情同意书》", "https://agreement.example/user/agreement");
        fileMap.put("《乙肝标志物检测知情同意书》", "https://agreement.example/user/agreement");
        // These defaults are used only when no map was passed to setFileMap before the dialog was shown.
        if (mFileMap == null || mFileMap.isEmpty()) {
            setFileMap(fileMap);
        }
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_consent, null);
        setContentView(view);

        mCbAgree = view.findViewById(R.id.cb_agree);
        mBtnSignNow = view.findViewById(R.id.btn_sign_now);
        mBtnSignLater = view.findViewById(R.id.btn_sign_later);
        mTvAgreeText = view.findViewById(R.id.tv_agree_text);
    }

    private void initEvent() {
        mBtnSignNow.setOnClickListener(v -> {
            // Without the tick, only a toast is shown and the dialog stays open.
            if (mCbAgree.isChecked()) {
                dismiss();
                if (mListener != null) {
                    mListener.onSignNow();
                }
            } else {
                Toast.makeText(mContext, "请先阅读并同意知情同意书", Toast.LENGTH_SHORT).show();
            }
        });

        // Signing later does not check the checkbox.
        mBtnSignLater.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onSignLater();
            }
        });
    }

    /**
     * 点击回调接口
     */
    public interface OnDialogClickListener {
        void onSignNow();

        void onSignLater();
    }

    private void setAgreeText() {
        // 第一部分文字（不可点击）
        String firstPart = "我已阅读并同意";

        // 构建动态文本（用于可点击部分）
        StringBuilder builder = new StringBuilder(firstPart);
        // Joins the names after the fixed lead-in, separated by a one-character 、; with an empty
        // map the text is just the lead-in and no spans are set.
        int index = 0;
        for (String fileName : mFileMap.keySet()) {
            if (index > 0) {
                builder.append("、");
            }
            builder.append(fileName);
            index++;
        }
        String fullText = builder.toString();

        // 创建SpannableString
        SpannableString spannableString = new SpannableString(fullText);

        // Span positions start right after the lead-in, because the first name follows it with no
        // separator.
        int start = firstPart.length();

        // 遍历Map，为每个文件名设置点击事件
        for (Map.Entry<String, String> entry : mFileMap.entrySet()) {
            String fileName = entry.getKey();
            String url = entry.getValue();
            // With the default map the lead-in has 7 characters, so the first name (8 characters)
            // spans 7 to 15; start then skips the separator to 16, and the second name (12
            // characters) spans 16 to 28.
            int end = start + fileName.length();


            // Each span captures its own name and URL, which become the web view's title and
            // address.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 根据文件名打开对应的URL
                    openUrl(fileName, url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // 设置文本颜色和样式
                    ds.setColor(mContext.getResources().getColor(R.color.blue));
                    ds.setUnderlineText(true); // 显示下划线
                    ds.bgColor = Color.TRANSPARENT; // 设置背景透明
                }
            };

            spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // 移动到下一个位置（考虑到顿号的位置）
            start = end + 1;
        }

        mTvAgreeText.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the names would not
        // respond.
        mTvAgreeText.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAgreeText.setHighlightColor(Color.TRANSPARENT); // 禁用点击高亮
    }

    /**
     * 根据文件名和URL打开对应的页面
     */
    private void openUrl(String fileName, String url) {
        // Any exception while building or starting the Intent is caught and reported with a toast,
        // so the dialog stays up.
        try {
            Intent intent = new Intent(getContext(), ActWebview.class);
            intent.putExtra("url", url);
            intent.putExtra("title", fileName);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, "无法打开链接", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


}
