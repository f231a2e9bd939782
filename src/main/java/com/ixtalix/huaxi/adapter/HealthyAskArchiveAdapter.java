/*
 * Lists health archive records (MArchive), each with a checkbox, and keeps the check state of
 * every position in the public mChecked list. The constructor and getCount grow mChecked as the
 * data grows and mark index 0 as checked. getView binds the id and the exam date and restores the
 * stored check state. It also wires both the checkbox click and the ListView item click to write
 * the new state back into mChecked at that position.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MArchive;

import java.util.ArrayList;
import java.util.List;

public class HealthyAskArchiveAdapter extends ArrayAdapter<MArchive> {
    /**
     * 自定义ArrayAdapter中包含了一个使用列表存放ListView中每个项checkbox的选中情况。
     */


    ArchiveViewHolder holder;
    // 复选框选中状态与数据间的映射关系
    public List<Boolean> mChecked;
    //上下文对象
    Context context;
    //列表控件，用于设置条目点击监听
    ListView listView;

    /**
     * 重写构造函数
     *
     * @param context  上下文对象
     * @param newsList ListVIew的数据
     * @param listView 列表控件
     */
    public HealthyAskArchiveAdapter(Context context, List<MArchive> newsList,
                                    ListView listView) {
        super(context, 0, newsList);
        this.context = context;
        this.listView = listView;

        // mChecked is sized from the list at construction; entries for items added later are
        // appended by getCount.
        mChecked = new ArrayList<Boolean>();
        for (int i = 0; i < newsList.size(); i++) {
            // 设置第一项为选中
            if (i == 0) {
                mChecked.add(true);
            }
            // 追加未选中状态
            mChecked.add(false);
        }
    }

    /**
     * 重写getCount()，判断mChecked的长度与数据实际数量有无变化，
     * 若不足，则为新增加的项设置状态（第一项选中，其余未选中）。
     *
     * @return 数组的长度
     */
    @Override
    public int getCount() {
        // This runs on every getCount call and only appends from the current size upward, so
        // existing check states are never reset.
        for (int i = mChecked.size(); i < super.getCount(); i++) {
            // 设置第一项为选中
            if (i == 0) {
                mChecked.add(true);
            }
            // 追加未选中状态
            mChecked.add(false);
        }
        return super.getCount();
    }

    /**
     * 绘制视图
     *
     * @param position    记录位置
     * @param convertView 行对象
     * @param parent      父视图
     * @return 行视图
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ArchiveViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_healthy_archive, null);
            holder.mIdRow = (TextView) convertView.findViewById(R.id.archive_item_id);
            holder.mDateFinalExamed = (TextView) convertView.
                    findViewById(R.id.archive_item_time);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ArchiveViewHolder) convertView.getTag();
        }
        MArchive item = getItem(position);
        holder.mIdRow.setText(String.valueOf(item.idRow));
        holder.mDateFinalExamed.setText(item.dateFinalExamed);
        holder.mCheckBox.setVisibility(View.VISIBLE);
        // A new listener is attached on each bind so that it captures this row's position. The
        // checkbox has already toggled itself when onClick runs, so its new state is copied as is.
        holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                mChecked.set(position, cb.isChecked());
            }
        });
        // This replaces the list's item click listener on every bind, and the one set last handles
        // all rows. A row click inverts the stored state for the clicked position, applies it to
        // the checkbox in that row and saves it back.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CheckBox cb = (CheckBox) view.findViewById(R.id.checkbox);
                if (mChecked.get(position)) {
                    cb.setChecked(false);
                } else {
                    cb.setChecked(true);
                }
                mChecked.set(position, cb.isChecked());
            }
        });
        // The stored state is applied after the listeners are set, so a recycled checkbox shows
        // this position's state rather than the previous row's.
        if (!mChecked.isEmpty()) {
            holder.mCheckBox.setChecked(mChecked.get(position));
        }
        return convertView;
    }

    static class ArchiveViewHolder {
        TextView mIdRow;
        TextView mDateFinalExamed;
        CheckBox mCheckBox;
    }
}
