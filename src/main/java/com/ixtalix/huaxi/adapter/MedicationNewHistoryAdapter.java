/*
 * Renders one row per day of a medication history: the weekday and month-day of the day's date,
 * then up to four time slots (morning, noon, night, before sleep) listing the medicines taken.
 * getView sorts the day's record entries by type code into seven text buckets. A slot is shown
 * only when at least one of its buckets is filled, and a before-meal line and an after-meal line
 * are joined with a newline. getWeek turns the yyyy-MM-dd date into a Chinese weekday label.
 * Because rows are recycled, every branch sets the visibility of each slot view explicitly.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MMedicationNewHistory;
import com.ixtalix.huaxi.model.MMedicationNewHistorySub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MedicationNewHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the row currently being bound; it is reassigned on every getView call.
     */
    ViewHolder holder;
    private LayoutInflater mInflater;
    private List<Object> list;

    /**
     * Every list element must be an MMedicationNewHistory, or the cast in getView throws
     * ClassCastException; the list is kept, not copied.
     */
    public MedicationNewHistoryAdapter(Context context, List<Object> list) {
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // Child views are looked up only when a row is first inflated; a recycled row gets them
        // back from its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.listview_item_medication_history, null);
            holder.tvWeekday = (TextView) view.findViewById(R.id.tv_weekday);
            holder.tvDate = (TextView) view.findViewById(R.id.tv_date);
            holder.tvMorning = (TextView) view.findViewById(R.id.tv_morning);
            holder.tvMorningContent = (TextView) view.findViewById(R.id.tv_morning_content);
            holder.tvNoon = (TextView) view.findViewById(R.id.tv_noon);
            holder.tvNoonContent = (TextView) view.findViewById(R.id.tv_noon_content);
            holder.tvNight = (TextView) view.findViewById(R.id.tv_night);
            holder.tvNightContent = (TextView) view.findViewById(R.id.tv_night_content);
            holder.tvSleep = (TextView) view.findViewById(R.id.tv_sleep);
            holder.tvSleepContent = (TextView) view.findViewById(R.id.tv_sleep_content);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MMedicationNewHistory history = (MMedicationNewHistory) getItem(i);
        holder.tvWeekday.setText(getWeek(history.date));
        // substring(5) drops the yyyy- prefix, so a date in yyyy-MM-dd form shows as MM-dd. A date
        // shorter than five characters throws StringIndexOutOfBoundsException, and a null date
        // already throws NullPointerException inside getWeek.
        holder.tvDate.setText(history.date.substring(5));

        // A null record list skips the bucket logic, and the else branch hides all eight slot
        // views.
        if (history.record != null) {
            // Each bucket stays the empty string until its first medicine arrives, and the checks
            // below use that empty string to decide whether a bucket has content.
            String morningBefore = ""; //早上前
            String morningAfter = ""; //早上后
            String noonBefore = "";//中午前
            String noonAfter = "";//中午后
            String nightBefore = "";//晚上前
            String nightAfter = "";//晚上后
            String sleep = "";//睡觉前


            // Type codes 0 and 1 are morning before and after meals, 2 and 3 are noon, 4 and 5 are
            // night and 6 is before sleep; any other code is ignored. The first medicine in a
            // bucket gets two tab characters and, for codes 0 to 5, the 饭前： or 饭后： label, and
            // later ones are appended after 、. For example, type 0 entries with medicines A then B
            // give two tabs followed by 饭前：A、B.
            for (int j = 0; j < history.record.size(); j++) {
                // Each record element is cast, so it must be an MMedicationNewHistorySub.
                MMedicationNewHistorySub his = (MMedicationNewHistorySub) history.record.get(j);
                if ("0".equals(his.type)) {//早上前
                    if ("".equals(morningBefore)) {
                        morningBefore = "\t\t" + "饭前：" + his.medicine;
                    } else {
                        morningBefore += "、" + his.medicine;
                    }
                }
                if ("1".equals(his.type)) {//早餐后
                    if ("".equals(morningAfter)) {
                        morningAfter = "\t\t" + "饭后：" + his.medicine;
                    } else {
                        morningAfter += "、" + his.medicine;
                    }
                }
                if ("2".equals(his.type)) {
                    if ("".equals(noonBefore)) {
                        noonBefore = "\t\t" + "饭前：" + his.medicine;
                    } else {
                        noonBefore += "、" + his.medicine;
                    }
                }
                if ("3".equals(his.type)) {
                    if ("".equals(noonAfter)) {
                        noonAfter = "\t\t" + "饭后：" + his.medicine;
                    } else {
                        noonAfter += "、" + his.medicine;
                    }
                }
                if ("4".equals(his.type)) {
                    if ("".equals(nightBefore)) {
                        nightBefore = "\t\t" + "饭前：" + his.medicine;
                    } else {
                        nightBefore += "、" + his.medicine;
                    }
                }

                if ("5".equals(his.type)) {
                    if ("".equals(nightAfter)) {
                        nightAfter = "\t\t" + "饭后：" + his.medicine;
                    } else {
                        nightAfter += "、" + his.medicine;
                    }
                }
                if ("6".equals(his.type)) {
                    if ("".equals(sleep)) {
                        sleep = "\t\t" + his.medicine;
                    } else {
                        sleep += "、" + his.medicine;
                    }
                }
            }
            //早上前和早餐后都没有药的情况
            if ("".equals(morningAfter) && "".equals(morningBefore)) {
                // The label and content are hidden together only when both morning buckets are
                // empty.
                holder.tvMorning.setVisibility(View.GONE);
                holder.tvMorningContent.setVisibility(View.GONE);
            } else {
                // With at least one morning bucket filled, the content is that bucket alone, or
                // the before-meal line then the after-meal line when both are filled.
                holder.tvMorning.setVisibility(View.VISIBLE);
                holder.tvMorningContent.setVisibility(View.VISIBLE);
                holder.tvMorning.setText("早上");
                //如果早餐前没药，只显示早餐后的药
                if ("".equals(morningBefore)) {
                    holder.tvMorningContent.setText(morningAfter);
                } else if ("".equals(morningAfter)) {//只有早餐前的药
                    holder.tvMorningContent.setText(morningBefore);
                } else {
                    holder.tvMorningContent.setText(morningBefore + "\n" + morningAfter);
                }
            }
            //中午前和中午后都没有药的情况
            if ("".equals(noonAfter) && "".equals(noonBefore)) {
                holder.tvNoon.setVisibility(View.GONE);
                holder.tvNoonContent.setVisibility(View.GONE);
            } else {
                // Noon follows the same rule as morning, using its own two buckets.
                holder.tvNoon.setVisibility(View.VISIBLE);
                holder.tvNoonContent.setVisibility(View.VISIBLE);
                holder.tvNoon.setText("中午");

                //如果中午饭前没药，只显示饭后的药
                if ("".equals(noonBefore)) {
                    holder.tvNoonContent.setText(noonAfter);
                } else if ("".equals(noonAfter)) {//只有中午饭前的药
                    holder.tvNoonContent.setText(noonBefore);
                } else {
                    holder.tvNoonContent.setText(noonBefore + "\n" + noonAfter);
                }
            }
            //晚上前和晚上后都没有药的情况
            if ("".equals(nightAfter) && "".equals(nightBefore)) {
                holder.tvNight.setVisibility(View.GONE);
                holder.tvNightContent.setVisibility(View.GONE);
            } else {
                // Night follows the same rule as morning, using its own two buckets.
                holder.tvNight.setVisibility(View.VISIBLE);
                holder.tvNightContent.setVisibility(View.VISIBLE);
                holder.tvNight.setText("晚上");

                //如果晚饭前没药，只显示饭后的药
                if ("".equals(nightBefore)) {
                    holder.tvNightContent.setText(nightAfter);
                } else if ("".equals(nightAfter)) {//只有晚饭前的药
                    holder.tvNightContent.setText(nightBefore);
                } else {
                    holder.tvNightContent.setText(nightBefore + "\n" + nightAfter);
                }
            }
            //睡前有药的情况
            if (!"".equals(sleep)) {
                // The sleep slot has one bucket, so it is shown exactly when that bucket is
                // filled.
                holder.tvSleep.setVisibility(View.VISIBLE);
                holder.tvSleepContent.setVisibility(View.VISIBLE);
                holder.tvSleep.setText("睡前");
                holder.tvSleepContent.setText(sleep);
            } else {
                holder.tvSleep.setVisibility(View.GONE);
                holder.tvSleepContent.setVisibility(View.GONE);
            }
        } else {
            holder.tvMorning.setVisibility(View.GONE);
            holder.tvMorningContent.setVisibility(View.GONE);
            holder.tvNoon.setVisibility(View.GONE);
            holder.tvNoonContent.setVisibility(View.GONE);
            holder.tvNight.setVisibility(View.GONE);
            holder.tvNightContent.setVisibility(View.GONE);
            holder.tvSleep.setVisibility(View.GONE);
            holder.tvSleepContent.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * @param pTime 日期，格式为yyyy-MM-dd
     * @return 该日期是星期几
     */
    private String getWeek(String pTime) {
        // The result is the label for the date's day of week under Calendar's numbering, where 1
        // is Sunday (周日) and 7 is Saturday (周六). The day of week matches exactly one of the seven
        // checks, so exactly one label is appended.
        String currentWeekDay = "";
        // Both the format and the calendar use the default time zone, so the parsed midnight falls
        // on the intended calendar day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        // If the text does not parse, the stack trace is printed and the calendar keeps the
        // current time, so today's weekday is returned instead of an error.
        try {
            c.setTime(sdf.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            currentWeekDay += "周日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            currentWeekDay += "周一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            currentWeekDay += "周二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            currentWeekDay += "周三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            currentWeekDay += "周四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            currentWeekDay += "周五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            currentWeekDay += "周六";
        }
        return currentWeekDay;
    }

    /**
     * Each time slot has a label view and a content view, and getView always shows or hides the
     * two together.
     */
    static class ViewHolder {
        TextView tvWeekday;
        TextView tvDate;
        TextView tvMorning;
        TextView tvMorningContent;
        TextView tvNoon;
        TextView tvNoonContent;
        TextView tvNight;
        TextView tvNightContent;
        TextView tvSleep;
        TextView tvSleepContent;
    }
}
