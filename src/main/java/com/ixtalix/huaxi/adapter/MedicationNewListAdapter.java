/*
 * Binds the day's medication schedule to an ExpandableListView. Each MMedicationNewToday is a
 * group header showing its timetitle. Each entry in its detail list is a child row with a timing
 * label, the medicine and dose, and a button. Tapping the button of an untaken entry asks
 * SetupService to record it. On success the callback sets the entry's eat flag to "true" and greys
 * out that button, so later redraws of the row show it as taken. Outcomes are reported through a
 * custom toast placed under the title bar.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.model.MMedicationNewToday;
import com.ixtalix.huaxi.model.MMedicationNewTodaySub;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.SetupService;

import java.util.List;

/**
 * 人工服药ListView的Adapter
 */
public class MedicationNewListAdapter extends BaseExpandableListAdapter {

    /**
     * getChildView reuses this field and reassigns it on every call before reading it;
     * getGroupView uses its own local holder instead.
     */
    ViewHolder holder;
    private List<MMedicationNewToday> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * One service instance serves every row, and each tap registers its callback on it just before
     * sending the request.
     */
    private SetupService mService;

    public MedicationNewListAdapter(Context context, List<MMedicationNewToday> list) {
        mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(App.getContext());
        mService = new SetupService();
    }

    @Override
    public int getGroupCount() {
        // A null list counts as empty so the view can be built before data arrives; the other
        // methods still index mList directly.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's detail list must be non-null, because its size is read without a check.
        return mList.get(groupPosition).detail.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).detail.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // These ids carry no meaning, and since hasStableIds returns false the list does not rely
        // on them.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated against the parent without being attached, so its layout params
            // come from the list.
            convertView = mInflater.inflate(R.layout.listview_item_medication_list_title, parent, false);
            holder.tvTitleText = (TextView) convertView.findViewById(R.id.tv_title_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MMedicationNewToday group = (MMedicationNewToday) getGroup(groupPosition);
        holder.tvTitleText.setText(group.timetitle);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as a whole; taps are handled by the button inside each
        // row.
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listview_item_medication_list_child, parent, false);
            holder.tvMorningBefore = (TextView) convertView.findViewById(R.id.tv_morning_before);
            holder.tvMorningBeforeContent = (TextView) convertView.findViewById(R.id.tv_morning_before_content);
            holder.btnMorningEat = (Button) convertView.findViewById(R.id.btn_morning_before_eat);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MMedicationNewTodaySub sub = (MMedicationNewTodaySub) getChild(groupPosition, childPosition);
        MMedicationNewToday group = (MMedicationNewToday) getGroup(groupPosition);
        // Types 0, 2 and 4 get the before-meal label and 1, 3 and 5 the after-meal label. sub.time
        // must have at least five characters; for example "08:30:00" is cut to "08:30".
        if ("0".equals(sub.type) || "2".equals(sub.type) || "4".equals(sub.type)) {
            holder.tvMorningBefore.setText("饭前" + "(" + sub.time.substring(0, 5) + ")");
        }
        if ("1".equals(sub.type) || "3".equals(sub.type) || "5".equals(sub.type)) {
            holder.tvMorningBefore.setText("饭后" + "(" + sub.time.substring(0, 5) + ")");
        }
        // This check comes last so that every child of a sleep group gets the before-sleep label,
        // replacing any meal label set above.
        if ("sleep".equals(group.type)) {
            holder.tvMorningBefore.setText("睡前(" + sub.time.substring(0, 5) + ")");
        }
        // The dose is added in brackets only when it is present, giving "medicine(dose)";
        // otherwise only the medicine name is shown.
        if (sub.dose != null) {
            holder.tvMorningBeforeContent.setText(sub.medicine + "(" + sub.dose + ")");
        } else {
            holder.tvMorningBeforeContent.setText(sub.medicine);
        }
        // Only the exact string "true" counts as taken. A taken entry gets the off-style button
        // labelled 已吃 (taken), which no longer reacts to clicks.
        if ("true".equals(sub.eat)) {
            holder.btnMorningEat.setBackgroundResource(R.drawable.btn_shape1_off);
            holder.btnMorningEat.setText("已吃");
            holder.btnMorningEat.setClickable(false);
        } else {
            // Any other value shows the active 吃药 (take medicine) button, whose listener captures
            // this row's sub.
            holder.btnMorningEat.setBackgroundResource(R.drawable.btn_shape1);
            holder.btnMorningEat.setText("吃药");
            holder.btnMorningEat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The listener is set before the request so that the service's answer reaches
                    // this row's entry and the clicked button v.
                    mService.setResultListener(new OnResultListener() {
                        @Override
                        public void onSuccess(Object resultList) {
                            // The clicked button is updated and the sub item is marked as eaten.
                            sub.eat = "true";
                            v.setBackgroundResource(R.drawable.btn_shape1_off);
                            v.setClickable(false);
                            showShortToast("操作成功");
                            ((Button) v).setText("已吃");
                        }

                        @Override
                        public void onError(String error) {
                            // On failure nothing is changed, so the entry stays untaken and can be
                            // tapped again.
                            showShortToast(error);
                        }
                    });
                    // Sends the entry's id, medicine and type; the result arrives later through
                    // onSuccess or onError.
                    mService.haseatMedication(sub.id, sub.medicine, sub.type);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvTitleText;
        TextView tvMorningBefore;
        TextView tvMorningBeforeContent;
        Button btnMorningEat;
    }

    protected void showShortToast(String text) {
        // Builds the toast from toast_layout rather than the standard toast view, using the
        // application context so it does not depend on an activity.
        View layout = LayoutInflater.from(App.getContext()).inflate(R.layout.toast_layout, null);
        TextView ret_tv = (TextView) layout.findViewById(R.id.pop_view);
        ret_tv.setText(text);
        Toast toast = new Toast(App.getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        toast.setView(layout);
        // The toast is placed at the top and pushed down by the titlebarHeight dimension, so it
        // appears just below the title bar.
        toast.setGravity(Gravity.TOP, 0, (int) App.getContext()
                .getResources().getDimension(R.dimen.titlebarHeight));
        toast.show();
    }
}
