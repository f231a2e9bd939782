/*
 * Builds bottom-sheet and drop-down pickers over an Activity: cascading disease, department and
 * sub-department choices; city, county and hospital choices; a year-month-day date; and
 * single-value lists. Each init or pop method inflates a layout and wraps it in a BasePopupWindow.
 * It fills WheelView or ListView adapters starting from the first item of each level, then wires
 * scroll or click handlers that refill the lower levels when an upper one changes. Results reach
 * the caller through OnResultBackListener, either the instance set by setListener or one passed to
 * the method. The wheel fields, departList, mDepart and current are shared between methods, so
 * handlers from one picker read whatever the most recently opened picker stored there.
 */
package com.ixtalix.huaxi.activity.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.CityAdapter;
import com.ixtalix.huaxi.adapter.HospitalAdapter;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.ui.BasePopupWindow;
import com.ixtalix.huaxi.commontools.ui.wheelview.OnWheelScrollListener;
import com.ixtalix.huaxi.commontools.ui.wheelview.WheelView;
import com.ixtalix.huaxi.commontools.ui.wheelview.adapter.ArrayWheelAdapter;
import com.ixtalix.huaxi.commontools.utils.DateUtil;
import com.ixtalix.huaxi.model.Country;
import com.ixtalix.huaxi.model.Hospital;
import com.ixtalix.huaxi.model.MCity;
import com.ixtalix.huaxi.model.MDepartment;
import com.ixtalix.huaxi.model.MDepartmentSub;
import com.ixtalix.huaxi.model.MDisease;
import com.ixtalix.huaxi.model.MSimpleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call creates a new BasePopupWindow; the instance itself keeps only the context, the default
 * listener and the selection state that handlers share.
 */
public class Filter {

    /**
     * Used to inflate layouts and to build adapters and popups; the bottom-sheet pickers that
     * check isFinishing return before showing when the Activity is going away.
     */
    private Activity mContext;
    /**
     * Default listener, called without a null check by initDisease, initPicType and
     * initDatePicker, so setListener must run before those pickers are scrolled or confirmed;
     * initComboPicker checks it for null, and the other methods use a listener argument instead.
     */
    private OnResultBackListener listener;
    /**
     * Wheels of the latest multi-wheel picker; initDisease and initConsultDepart both assign
     * department and subDepart, and their handlers read these fields rather than local copies, so
     * the most recently opened picker owns them; getHospitalFinishData reads the last three.
     */
    private WheelView disease, department, subDepart, cityView, countryView, hospitalView;
    /**
     * Middle-level list of the current cascade: a disease's departments in initDisease, a city's
     * Country list in popHospital and initHospital, and the first department's sub-departments in
     * popConsultDepart; scroll and click handlers index into it.
     */
    private List<Object> departList;
    /**
     * Department entry last visited by the deptId search in the disease picker's scroll handlers;
     * the sub-department wheel's listener indexes its subList, so it has to be the entry whose
     * sub-departments that wheel shows.
     */
    private MDepartment mDepart;

    /**
     * Index into deptList of the department last clicked in popConsultDepart's left column; the
     * right column's click handler reads it to know which department the clicked sub-department
     * belongs to.
     */
    private int current; //选中的位置

    public void setListener(OnResultBackListener listener) {
        this.listener = listener;
    }

    public Filter(Activity context) {
        this.mContext = context;
    }

    /**
     * 初始化科室
     *
     * @param anchor   popupWindow 显示基于Activity中的组件
     * @param diseases 疾病列表
     */
    public void initDisease(View anchor, final List<Object> diseases, final List<Object> departments) {
        // Three wheels show diseases, the departments listed on the chosen disease, and the
        // sub-departments of the entry in departments with the same deptId; sub-departments always
        // come from the departments argument, not from the disease's own department objects.
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.wheel_layout, null);
        disease = (WheelView) view.findViewById(R.id.disease);
        department = (WheelView) view.findViewById(R.id.department);
        subDepart = (WheelView) view.findViewById(R.id.sub_department);

        // The popup is built before the finishing check; if the Activity is finishing the method
        // returns here without showing it, so none of the adapters or handlers below are set.
        final BasePopupWindow popupWindow = new BasePopupWindow(mContext, view, R.style.AnimBottom, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        ImageView btnOver = (ImageView) view.findViewById(R.id.btn_over);
        btnOver.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm reads all three wheel positions at click time and maps them back through
                // the same lists that fed the adapters.
                int disease_index = disease.getCurrentItem();
                int department_index = department.getCurrentItem();
                int sub_department_index = subDepart.getCurrentItem();

                MDisease mdisease = (MDisease) diseases.get(disease_index);
                List<Object> departmentList = mdisease.departmentList;
                // When the wheel position is past the chosen disease's department list, for
                // example index 0 on an empty list, only the disease is reported and the picker
                // closes.
                if (department_index >= departmentList.size()) {
                    listener.onBack(mdisease, null, null);
                    popupWindow.dismiss();
                    return;
                }
                MDepartment mdepartment = (MDepartment) departmentList.get(department_index);
                MDepartmentSub msubDepartment = null;
                // Searches departments by deptId to reach the entry that owns the sub-departments;
                // the loop doesn't break, so with repeated deptIds the last match decides, and the
                // sub-department stays null when no entry matches or the index is past its
                // subList.
                for (int i = 0; i < departments.size(); i++) {
                    MDepartment mdepart = (MDepartment) departments.get(i);
                    if (mdepartment.deptId == mdepart.deptId) {
                        if (sub_department_index < mdepart.subList.size()) {
                            msubDepartment = (MDepartmentSub) mdepart.subList.get(sub_department_index);
                        }
                    }
                }
                // The department is non-null here; the sub-department may be null, and the popup
                // closes after the callback.
                listener.onBack(mdisease, mdepartment, msubDepartment);
                popupWindow.dismiss();
            }
        });

        // Initial fill: the disease wheel gets every disease, the department wheel the first
        // disease's departments, and the sub wheel the sub-departments of the entry matching that
        // first department; empty lists leave the lower wheels without a new adapter.
        disease.setViewAdapter(new ArrayWheelAdapter<Object>(mContext, diseases.toArray()));
        if (diseases == null || diseases.isEmpty()) {
            //do nothing
        } else {
            MDisease mdisease0 = (MDisease) diseases.get(0);
            // departList starts as the first disease's departments so the department scroll
            // handler can index it before any disease scroll.
            departList = mdisease0.departmentList;
            department.setViewAdapter(new ArrayWheelAdapter<Object>(mContext, departList.toArray()));

            if (mdisease0.departmentList == null || mdisease0.departmentList.isEmpty()) {
                //do nothing
            } else {
                MDepartment mdepartment0 = (MDepartment) mdisease0.departmentList.get(0);
                for (int i = 0; i < departments.size(); i++) {
                    MDepartment mdepartment = (MDepartment) departments.get(i);
                    if (mdepartment0.deptId == mdepartment.deptId) {
                        subDepart.setViewAdapter(new ArrayWheelAdapter<Object>(mContext, mdepartment.subList.toArray()));
                        break;
                    }
                }
            }
        }

        disease.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            // When the disease wheel settles, the disease alone is reported at once, then the
            // department wheel is refilled with its departments and the sub wheel with the first
            // department's sub-departments, or emptied when the disease has none.
            public void onScrollingFinished(WheelView wheel) {
                int disease_index = wheel.getCurrentItem();
                MDisease mdisease = (MDisease) diseases.get(disease_index);
                listener.onBack(mdisease, null, null);
                departList = mdisease.departmentList;
                department.setViewAdapter(new ArrayWheelAdapter<Object>(mContext, departList.toArray()));
                department.invalidate();

                if (mdisease.departmentList == null || mdisease.departmentList.isEmpty()) {
                    subDepart.setViewAdapter(new ArrayWheelAdapter<Object>(mContext, new Object[]{}));
                } else {
                    MDepartment mdepartment = (MDepartment) departList.get(0);
                    for (int j = 0; j < departments.size(); j++) {
                        // Stores each visited entry in mDepart, so after a match it holds the
                        // department whose sub-departments the wheel now shows, which the sub
                        // wheel's listener relies on.
                        mDepart = (MDepartment) departments.get(j);
                        if (mdepartment.deptId == mDepart.deptId) {
                            subDepart.setViewAdapter(new ArrayWheelAdapter<Object>(mContext, mDepart.subList.toArray()));
                            subDepart.invalidate();
                            break;
                        }
                    }
                }
            }
        });

        department.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            // Reports the settled department alone, then refills the sub wheel from the
            // departments entry with the same deptId.
            public void onScrollingFinished(WheelView wheel) {
                int department_index = wheel.getCurrentItem();
                // The position is checked against departList because the disease handler may have
                // refilled it with a shorter list; out-of-range positions are ignored.
                if (departList == null || department_index < 0 || department_index >= departList.size()) {
                    return;
                }
                MDepartment mdepartment = (MDepartment) departList.get(department_index);
                listener.onBack(null, mdepartment, null);
                int deptId = mdepartment.deptId;
                for (int j = 0; j < departments.size(); j++) {
                    mDepart = (MDepartment) departments.get(j);
                    if (deptId == mDepart.deptId) {
                        subDepart.setViewAdapter(new ArrayWheelAdapter<Object>(mContext, mDepart.subList.toArray()));
                        subDepart.invalidate();
                        break;
                    }
                }
                // The sub-department listener is only attached after a department scroll settles,
                // so scrolling the sub wheel before any department scroll reports nothing live;
                // each later department scroll attaches one more listener.
                subDepart.addScrollingListener(new OnWheelScrollListener() {

                    @Override
                    public void onScrollingStarted(WheelView wheel) {
                    }

                    @Override
                    public void onScrollingFinished(WheelView wheel) {
                        // Uses mDepart, the entry last set by a deptId search in either scroll
                        // handler, and ignores positions past its subList.
                        int sub_depart_index = wheel.getCurrentItem();
                        if (sub_depart_index >= mDepart.subList.size()) {
                            return;
                        }
                        MDepartmentSub mSubDepart = (MDepartmentSub) mDepart.subList.get(sub_depart_index);
                        listener.onBack(null, null, mSubDepart);
                    }
                });

            }
        });
    }

    /**
     * 初始化图片类型
     *
     * @param anchor
     */
    public void initPicType(View anchor, final List<Object> picTypeList) {
        // A null list returns before anything is inflated or shown.
        if (picTypeList == null) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.wheel_single, null);
        final WheelView picType = (WheelView) view.findViewById(R.id.value);

        final BasePopupWindow popupWindow = new BasePopupWindow(mContext, view, R.style.AnimBottom, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        picType.setViewAdapter(new ArrayWheelAdapter<Object>(mContext, picTypeList.toArray()));

        ImageView btnOver = (ImageView) view.findViewById(R.id.btn_over);
        btnOver.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses first, then reports the item at the wheel position cast to
                // MSimpleModel, so every element of picTypeList must be an MSimpleModel.
                popupWindow.dismiss();
                int itemIndex = picType.getCurrentItem();
                Object item = picTypeList.get(itemIndex);
                listener.onPictypeBack((MSimpleModel) item);
            }
        });

        picType.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Each settled position is also reported, so the listener sees intermediate
                // choices before confirm and the final one again on confirm.
                int itemIndex = wheel.getCurrentItem();
                Object item = picTypeList.get(itemIndex);
                listener.onPictypeBack((MSimpleModel) item);
            }
        });
    }

    /**
     * 通用popoupWindow中带有拾取器的样式，结果通过listener中的onPictypeBack(MSimpleModel)返回
     *
     * @param anchor 基于Activity中的组件
     * @param list   MSimpleModel对象列表
     */
    public void initComboPicker(View anchor, final List<MSimpleModel> list) {
        // Same flow as initPicType, but the list is typed, the listener field is checked for null
        // before each callback, and the Activity's finishing state isn't checked before showing.
        if (list == null) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.wheel_single, null);
        final WheelView wlvValue = (WheelView) view.findViewById(R.id.value);
        final BasePopupWindow popupWindow = new BasePopupWindow(mContext, view, R.style.AnimBottom, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        wlvValue.setViewAdapter(new ArrayWheelAdapter<Object>(mContext, list.toArray()));

        ImageView btnOver = (ImageView) view.findViewById(R.id.btn_over);
        //确定
        btnOver.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                int itemIndex = wlvValue.getCurrentItem();
                Object item = list.get(itemIndex);
                if (listener != null) {
                    listener.onPictypeBack((MSimpleModel) item);
                }
            }
        });
        //借助change事件的触发
        wlvValue.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Each settled position is reported through onPictypeBack, so the caller sees the
                // choice change before confirm.
                int itemIndex = wheel.getCurrentItem();
                MSimpleModel item = list.get(itemIndex);
                if (listener != null) {
                    listener.onPictypeBack(item);
                }
            }
        });
    }

    /**
     * Single wheel over arbitrary objects; the listener argument shadows the field, and only the
     * confirm button reports, through onBack(Object), since the scroll listener does nothing.
     */
    public void initComboPickerObject(View anchor, final List<Object> list, final OnResultBackListener listener) {
        if (list == null) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.wheel_single, null);
        final WheelView wlvValue = (WheelView) view.findViewById(R.id.value);
        final BasePopupWindow popupWindow = new BasePopupWindow(mContext, view, R.style.AnimBottom, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        wlvValue.setViewAdapter(new ArrayWheelAdapter<Object>(mContext, list.toArray()));

        ImageView btnOver = (ImageView) view.findViewById(R.id.btn_over);
        //确定
        btnOver.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                int itemIndex = wlvValue.getCurrentItem();
                Object item = list.get(itemIndex);
                if (listener != null) {
                    listener.onBack(item);
                }
            }
        });
        wlvValue.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
            }
        });
    }

    /**
     * 初始化日期拾取器
     *
     * @param anchor
     */
    public void initDatePicker(View anchor) {
        // Year, month and day wheels whose selection is returned as one string through the
        // listener field's onBack(Object).
        View view = LayoutInflater.from(mContext).inflate(R.layout.wheel_date_picker, null);
        final WheelView yearPicker = (WheelView) view.findViewById(R.id.wlv_year);
        final WheelView monthPicker = (WheelView) view.findViewById(R.id.wlv_month);
        final WheelView dayPicker = (WheelView) view.findViewById(R.id.wlv_day);
        final BasePopupWindow popupWindow = new BasePopupWindow(mContext, view, R.style.AnimBottom, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // The current date as strings from DateUtil; year, month and day are parsed to int below,
        // so each must be numeric.
        String _year = DateUtil.getCurrentDate("yyyy");
        String _month = DateUtil.getCurrentDate("MM");
        String _day = DateUtil.getCurrentDate("dd");

        final List<Object> yearlst = new ArrayList<Object>();
        final List<Object> monthlst = new ArrayList<Object>();
        final List<Object> daylst = new ArrayList<Object>();

        int thisYear = Integer.parseInt(_year);
        // Years run downward from this year plus 50 to 1950, so for current year Y index 0 is
        // Y+50, index 50 is Y, and the list holds Y-1899 entries.
        for (int l = thisYear + 50; l >= 1950; l--) {
            yearlst.add(l + "");
        }

        for (int i = 1; i <= 12; i++) {
            monthlst.add(i + "");
        }

        // The day list starts with 31 entries whatever the current month, and is only trimmed
        // after a year or month scroll settles.
        for (int k = 1; k <= 31; k++) {
            daylst.add(k + "");
        }
        yearPicker.setViewAdapter(new ArrayWheelAdapter<Object>(mContext, yearlst.toArray()));
        monthPicker.setViewAdapter(new ArrayWheelAdapter<Object>(mContext, monthlst.toArray()));
        dayPicker.setViewAdapter(new ArrayWheelAdapter<Object>(mContext, daylst.toArray()));

        // Index 50 is the current year given the descending list above; month and day positions
        // are the parsed values minus one, for example month "03" parses to 3 and selects index 2.
        yearPicker.setCurrentItem(50);
        monthPicker.setCurrentItem(Integer.parseInt(_month) - 1);
        dayPicker.setCurrentItem(Integer.parseInt(_day) - 1);

        /**
         * 选择完成点击事件
         */
        ImageView btnOver = (ImageView) view.findViewById(R.id.btn_over);
        OnClickListener obtn;
        btnOver.setOnClickListener(obtn = new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                int year_index = yearPicker.getCurrentItem();
                int monthIndex = monthPicker.getCurrentItem();
                int dayIndex = dayPicker.getCurrentItem();
                // The day wheel may sit past the end of a list rebuilt for a shorter month; for
                // example position 30 ("31") after switching to a 30-day month leaves daylst with
                // 30 entries, so the index is clamped to 29 and "30" is returned.
                if (dayIndex >= daylst.size()) {
                    dayIndex = daylst.size() - 1;
                }

                String year = (String) yearlst.get(year_index);
                String month = (String) monthlst.get(monthIndex);
                String day = (String) daylst.get(dayIndex);

                // Values are joined unpadded with hyphens, so year Y, month 3 and day 7 give
                // "Y-3-7".
                String desc = year + "-" + month + "-" + day;
                listener.onBack(desc);
            }

        });

        /**
         * 选中项发生改变时，刷新天数
         */
        yearPicker.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Recomputes the day count for the chosen year and month with
                // DateUtil.getNumberOfDay and rebuilds daylst in place; clearing the same list
                // object keeps the confirm handler reading the current days.
                String year = (String) yearlst.get(yearPicker.getCurrentItem());
                String month = (String) monthlst.get(monthPicker.getCurrentItem());
                int maxDay = DateUtil.getNumberOfDay(Integer.parseInt(year), Integer.parseInt(month));
                daylst.clear();
                for (int k = 1; k <= maxDay; k++) {
                    daylst.add(k + "");
                }
                dayPicker.setViewAdapter(new ArrayWheelAdapter<Object>(mContext, daylst.toArray()));
            }
        });

        monthPicker.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Same rebuild as the year handler, so a change on either wheel refreshes the day
                // count.
                String year = (String) yearlst.get(yearPicker.getCurrentItem());
                String month = (String) monthlst.get(monthPicker.getCurrentItem());
                int maxDay = DateUtil.getNumberOfDay(Integer.parseInt(year), Integer.parseInt(month));
                daylst.clear();
                for (int k = 1; k <= maxDay; k++) {
                    daylst.add(k + "");
                }
                dayPicker.setViewAdapter(new ArrayWheelAdapter<Object>(mContext, daylst.toArray()));
            }
        });

        dayPicker.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {

            }
        });

    }

    /**
     * 医院拾取
     *
     * @param anchor
     */
    public void popHospital(View anchor, final List<MCity> cityList, final OnResultBackListener listener) {
        // Three side-by-side lists of cities, counties and hospitals shown as a drop-down under
        // anchor; the layout is inflated with the application context while the popup uses the
        // Activity.
        View view = LayoutInflater.from(App.getContext()).inflate(R.layout.list_view_hospital, null);
        final BasePopupWindow popwindow = new BasePopupWindow(mContext, view);

        ListView listViewCity = (ListView) view.findViewById(R.id.list_view_city);
        final ListView listViewCounty = (ListView) view.findViewById(R.id.list_view_country);
        final ListView listViewHospital = (ListView) view.findViewById(R.id.list_view_hospital);

        final CityAdapter cityAdapter = new CityAdapter(mContext, cityList);
        listViewCity.setAdapter(cityAdapter);
        popwindow.showAsDropDown(anchor);

        //默认选中第一项
        if (cityList == null || cityList.isEmpty()) {
        } else {
            // The first city's counties fill the middle list and the first county's hospitals the
            // right list; departList keeps the county list for the county click handler.
            MCity city = cityList.get(0);
            departList = city.list;
            listViewCounty.setAdapter(new CityAdapter(mContext, departList));
            if (departList == null || departList.isEmpty()) {
            } else {
                Country country = (Country) departList.get(0);
                if (country.list.isEmpty()) {
                } else {
                    listViewHospital.setAdapter(new CityAdapter(mContext, country.list));
                }
            }
        }

        listViewCity.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter's item id, cast to int, is used as the index into cityList, so this
                // picks the clicked city only when CityAdapter's ids equal row positions.
                MCity city = cityList.get((int) id);
                departList = city.list;
                // Marks the clicked city in its adapter and redraws; the county list gets a fresh
                // adapter, and the hospital list is refilled from the first county but keeps its
                // previous rows when that county's list is null.
                cityAdapter.setCurrent((int) id);
                cityAdapter.notifyDataSetChanged();
                CityAdapter countryAdapter = new CityAdapter(mContext, departList);
                listViewCounty.setAdapter(countryAdapter);
                if (departList.isEmpty()) {
                } else {
                    Country country = (Country) departList.get(0);
                    if (country.list == null) {
                    } else {
                        listViewHospital.setAdapter(new CityAdapter(mContext, country.list));
                    }
                }
            }
        });

        listViewCounty.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Guards against ids outside the current city's county list before reading it.
                if (departList == null || id < 0 || id >= departList.size()) {
                    return;
                }
                ((CityAdapter) listViewCounty.getAdapter()).setCurrent((int) id);
                ((CityAdapter) listViewCounty.getAdapter()).notifyDataSetChanged();
                Country country = (Country) departList.get((int) id);
                if (country.list == null) {
                } else {
                    listViewHospital.setAdapter(new CityAdapter(mContext, country.list));
                }
            }
        });

        listViewHospital.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // getData takes the id and name from the clicked row view itself, not from the
                // model lists; the popup closes after the callback.
                getData(view, listener);
                popwindow.dismiss();
            }
        });
    }

    /**
     * listview的单击事件的回调
     *
     * @param view
     */
    private void getData(View view, OnResultBackListener listener) {
        //返回对应的model
        TextView item_id = (TextView) view.findViewById(R.id.item_id);
        // Rows without an item_id view are ignored and nothing is reported.
        if (item_id == null) {
            return;
        }
        TextView item_name = (TextView) view.findViewById(R.id.item_name);
        String id = item_id.getText().toString();
        String name = item_name.getText().toString();
        Hospital hospital = new Hospital();
        // Integer.valueOf throws NumberFormatException if the row's id text isn't a decimal
        // integer, so the row layout must hold one there.
        hospital.id = Integer.valueOf(id);
        hospital.name = name;
        listener.onBack(hospital);
    }

    /**
     * 医院拾取器
     *
     * @param anchor
     */
    public void initHospital(View anchor, final List<MCity> cityList, final OnResultBackListener listener) {
        // Reuses the three-wheel disease layout, storing the city, county and hospital wheels in
        // cityView, countryView and hospitalView, which getHospitalFinishData reads on confirm.
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.wheel_layout, null);
        cityView = (WheelView) view.findViewById(R.id.disease);
        countryView = (WheelView) view.findViewById(R.id.department);
        hospitalView = (WheelView) view.findViewById(R.id.sub_department);

        final BasePopupWindow popupWindow = new BasePopupWindow(mContext, view, R.style.AnimBottom, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        ImageView btnOver = (ImageView) view.findViewById(R.id.btn_over);
        btnOver.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Computes the result before dismissing; nothing is reported if any level is empty
                // or out of range.
                getHospitalFinishData(cityList, listener);
                popupWindow.dismiss();
            }
        });

        // Initial fill mirrors the disease picker; when the first county has no hospitals the
        // wheel gets a one-slot array holding null, whereas the scroll handlers below use an empty
        // array.
        cityView.setViewAdapter(new HospitalAdapter<>(mContext, cityList.toArray()));
        if (cityList == null || cityList.isEmpty()) {
            //do nothing
        } else {
            MCity mCity = cityList.get(0);
            departList = mCity.list;
            countryView.setViewAdapter(new HospitalAdapter<>(mContext, departList.toArray()));

            if (departList == null || departList.isEmpty()) {
                //do nothing
            } else {
                Country country = (Country) departList.get(0);
                if (country.list.isEmpty()) {
                    hospitalView.setViewAdapter(new HospitalAdapter<>(mContext, new Object[1]));
                } else {
                    hospitalView.setViewAdapter(new HospitalAdapter<>(mContext, country.list.toArray()));
                }
            }
        }

        cityView.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            // A settled city refills the county wheel and sets the hospital wheel to the first
            // county's hospitals, or empties it; departList is updated for the county handler.
            public void onScrollingFinished(WheelView wheel) {
                int currentItem = wheel.getCurrentItem();
                MCity mCity = cityList.get(currentItem);
                departList = mCity.list;
                countryView.setViewAdapter(new HospitalAdapter<>(mContext, departList.toArray()));
                countryView.invalidate();

                if (departList.isEmpty()) {
                    hospitalView.setViewAdapter(new HospitalAdapter<>(mContext, new Object[]{}));
                } else {
                    Country country = (Country) departList.get(0);
                    if (country.list.isEmpty()) {
                        hospitalView.setViewAdapter(new HospitalAdapter<>(mContext, new Object[]{}));
                    } else {
                        hospitalView.setViewAdapter(new HospitalAdapter<>(mContext, country.list.toArray()));
                    }
                }
                hospitalView.invalidate();
            }
        });

        countryView.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                int countryIndex = wheel.getCurrentItem();
                // The position is checked against the current city's county list before reading
                // it.
                if (departList == null || countryIndex < 0 || countryIndex >= departList.size()) {
                    return;
                }
                Country country = (Country) departList.get(countryIndex);
                if (country.list.isEmpty()) {
                    hospitalView.setViewAdapter(new HospitalAdapter<>(mContext, new Object[]{}));
                } else {
                    hospitalView.setViewAdapter(new HospitalAdapter<>(mContext, country.list.toArray()));
                }
                hospitalView.invalidate();
                hospitalView.addScrollingListener(new OnWheelScrollListener() {

                    @Override
                    public void onScrollingStarted(WheelView wheel) {
                    }

                    @Override
                    public void onScrollingFinished(WheelView wheel) {
                    }
                });
            }
        });
    }

    /**
     * Walks city, county and hospital by the three wheel positions and returns silently at the
     * first empty list or position past a list's end, so the listener only hears a complete
     * choice.
     */
    private void getHospitalFinishData(List<MCity> cityList, OnResultBackListener listener) {
        int cityIndex = cityView.getCurrentItem();
        int countryIndex = countryView.getCurrentItem();
        int hospitalIndex = hospitalView.getCurrentItem();
        MCity city = cityList.get(cityIndex);
        if (city.list.isEmpty()) {
            return;
        }
        if (countryIndex >= city.list.size()) {
            return;
        }
        Country country = (Country) city.list.get(countryIndex);
        if (country.list.isEmpty()) {
            return;
        }
        if (hospitalIndex >= country.list.size()) {
            return;
        }
        Hospital hospital = (Hospital) country.list.get(hospitalIndex);
        if (listener != null) {
            listener.onBack(hospital);
        }
    }

    /**
     * 咨询科室回调
     *
     * @param anchor
     * @param deptList
     * @param listener
     */
    public void initConsultDepart(View anchor, final List<MDepartment> deptList, final OnResultBackListener listener) {
        // Two-wheel picker over departments and their own subList; unlike initDisease no deptId
        // lookup is needed, because sub-departments come straight from each deptList entry.
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.wheel_two, null);

        department = (WheelView) view.findViewById(R.id.department);
        subDepart = (WheelView) view.findViewById(R.id.sub_department);

        final BasePopupWindow popupWindow = new BasePopupWindow(mContext, view, R.style.AnimBottom, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        ImageView btnOver = (ImageView) view.findViewById(R.id.btn_over);
        btnOver.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses before validating, so an out-of-range department closes the picker
                // with no callback, while an out-of-range sub-department is reported as null
                // alongside the department.
                popupWindow.dismiss();
                int department_index = department.getCurrentItem();
                int sub_department_index = subDepart.getCurrentItem();
                if (department_index < 0 || department_index >= deptList.size()) {
                    return;
                }
                MDepartment mdepartment = deptList.get(department_index);
                MDepartmentSub msubDepartment = null;
                if (sub_department_index < 0 || sub_department_index >= mdepartment.subList.size()) {
                } else {
                    msubDepartment = (MDepartmentSub) mdepartment.subList.get(sub_department_index);
                }
                listener.onBack(null, mdepartment, msubDepartment);
            }
        });

        // The first department's sub-departments seed the sub wheel; later department scrolls swap
        // in that department's subList without reporting anything until confirm.
        department.setViewAdapter(new ArrayWheelAdapter<Object>(mContext, deptList.toArray()));
        if (deptList.isEmpty()) {
            //do nothing
        } else {
            MDepartment mdepartment = deptList.get(0);
            subDepart.setViewAdapter(new ArrayWheelAdapter<Object>(mContext, mdepartment.subList.toArray()));
        }

        department.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                int department_index = wheel.getCurrentItem();
                if (deptList == null || department_index < 0 || department_index >= deptList.size()) {
                    return;
                }
                subDepart.setViewAdapter(new ArrayWheelAdapter<Object>(mContext, deptList.get(department_index).subList.toArray()));
            }
        });
    }

    public void popConsultDepart(View anchor, final List<MDepartment> deptList, final OnResultBackListener listener) {
        // Drop-down with departments on the left and the selected department's sub-departments on
        // the right; a sub-department click reports both and closes it.
        View view = LayoutInflater.from(App.getContext()).inflate(R.layout.list_view_left_right, null);
        final BasePopupWindow popwindow = new BasePopupWindow(mContext, view);

        final ListView listViewLeft = (ListView) view.findViewById(R.id.list_view_left);
        final ListView listViewRight = (ListView) view.findViewById(R.id.list_view_right);

        final CityAdapter leftAdapter = new CityAdapter(mContext, deptList);
        listViewLeft.setAdapter(leftAdapter);
        popwindow.showAsDropDown(anchor);

        //默认选中第一项
        if (deptList == null || deptList.isEmpty()) {
        } else {
            departList = deptList.get(0).subList;
            // current and the right adapter start on the first department; setCurrent(-1) passes a
            // value that no row position can equal.
            current = 0;
            if (departList == null) {
            } else {
                CityAdapter rightAdapter = new CityAdapter(mContext, departList);
                rightAdapter.setCurrent(-1);
                listViewRight.setAdapter(rightAdapter);
            }
        }

        listViewLeft.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Ids at or past deptList's size are ignored; when the clicked department has no
                // subList the right list keeps its old rows while current still moves to the
                // clicked department.
                if (id < deptList.size()) {
                    leftAdapter.setCurrent((int) id);
                    leftAdapter.notifyDataSetChanged();
                    MDepartment mdepartment = deptList.get((int) id);
                    if (mdepartment.subList == null) {
                    } else {
                        CityAdapter rightAdapter = new CityAdapter(mContext, mdepartment.subList);
                        rightAdapter.setCurrent(-1);
                        listViewRight.setAdapter(rightAdapter);
                    }
                    current = (int) id;
                }
            }
        });

        listViewRight.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Looks up the department by current rather than through the right list's adapter,
                // and ignores clicks when there is no subList or the id is past its end; the popup
                // stays open in those cases.
                MDepartment mdepartment = deptList.get(current);
                if (mdepartment.subList == null || id >= mdepartment.subList.size()) {
                    return;
                }
                MDepartmentSub msubDepartment = (MDepartmentSub) mdepartment.subList.get((int) id);
                listener.onBack(null, mdepartment, msubDepartment);
                popwindow.dismiss();
            }
        });
    }

    /**
     * Single wheel over a string array; only confirm reports, passing the chosen string to
     * onBack(Object), and the popup is built with the two-argument BasePopupWindow constructor,
     * with no animation style.
     */
    public void initSimpleString(View anchor, final String[] strs, final OnResultBackListener listener) {
        if (strs == null) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.wheel_single, null);
        final WheelView wlvValue = (WheelView) view.findViewById(R.id.value);
        final BasePopupWindow popupWindow = new BasePopupWindow(mContext, view);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        wlvValue.setViewAdapter(new ArrayWheelAdapter<>(mContext, strs));
        ImageView btnOver = (ImageView) view.findViewById(R.id.btn_over);
        //确定
        btnOver.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                int itemIndex = wlvValue.getCurrentItem();
                String item = strs[itemIndex];
                if (listener != null) {
                    listener.onBack(item);
                }
            }
        });
    }

    /**
     * Callbacks used across the pickers: onPictypeBack carries MSimpleModel choices, the
     * three-argument onBack carries disease-cascade levels with null for levels not chosen, and
     * onBack(Object) carries dates, hospitals, strings and generic items.
     */
    public interface OnResultBackListener {
        public void onPictypeBack(MSimpleModel picType);

        public void onBack(MDisease disease, MDepartment department, MDepartmentSub subDepartment);

        public void onBack(Object object);
    }
}
