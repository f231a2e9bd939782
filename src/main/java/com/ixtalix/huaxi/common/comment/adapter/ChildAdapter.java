/*
 * Backs a grid of local image paths where each cell shows a thumbnail and a checkbox, and lets the
 * user select pictures up to a limit. Per-position flags in thumbnailsselection drive the checkbox
 * state, and each chosen path is also added to NativeImageLoader's static mSelectList, which is
 * shared across adapters. Tapping either the thumbnail or the checkbox ends in onChoose. onChoose
 * enforces the cap NativeImageLoader.allPicNum, refreshes totalSelected from the shared list and
 * rewrites the "complete" label. When the cap blocks a new pick, it sends message -1 to the
 * supplied handler.
 */
package com.ixtalix.huaxi.common.comment.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.comment.other.NativeImageLoader;
import com.ixtalix.huaxi.commontools.ImageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹扫描出来的内图片的适配器
 */
public class ChildAdapter extends BaseAdapter {

    /**
     * Seeded from the shared selection list, so pictures already chosen elsewhere count toward the
     * cap as soon as this adapter is built.
     */
    private int totalSelected = NativeImageLoader.getSelectSize();
    private volatile String path;
    private GridView mGridView;
    private Handler handler;// 一个handler，和选择下面那个按钮那里的handler交互，回馈信息提示选择的图片到最大数
    private TextView complete;// 显示完成 个数
    protected static LayoutInflater mInflater;
    private List<String> list;// 图片位置集合
    /**
     * One flag per entry of the list given to the constructor, indexed by adapter position;
     * getView reads it and onChoose writes it.
     */
    private boolean[] thumbnailsselection;// 选中 记录性集合

    /**
     * @param context
     * @param list     图片集合
     * @param mGridView
     * @param handler
     * @param complete View
     */
    public ChildAdapter(Context context, List<String> list, GridView mGridView,
                        Handler handler, TextView complete) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        this.mGridView = mGridView;
        this.handler = handler;
        this.complete = complete;
        mInflater = LayoutInflater.from(context);
        thumbnailsselection = new boolean[this.list.size()];
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        path = list.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.common_grid_child_item,null);
            viewHolder = new ViewHolder();
            /** 这个是 显示图片的 */
            viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.child_image);
            viewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.child_checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled cell still shows its previous picture, so the placeholder is set before
            // the new file is loaded into it.
            viewHolder.mImageView.setImageResource(R.drawable.friends_sends_pictures_no);
        }
        viewHolder.mImageView.setTag(path);
        viewHolder.mCheckBox
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onChoose(v, position, viewHolder);
                    }
                });
        // A tap on the picture is treated as a tap on the checkbox: the child at index 1 of the
        // picture's FrameLayout parent is passed to onChoose as the CheckBox.
        viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FrameLayout mFrameLayout = (FrameLayout) v
                        .getParent();
                if (mFrameLayout != null) {
                    if (mFrameLayout.getChildCount() > 0) {
                        View v1 = mFrameLayout.getChildAt(1);
                        if (v1 != null) {
                            onChoose(v1, position,viewHolder);
                        }
                    }
                }
            }
        });

        ImageManager.load("file://"+path,viewHolder.mImageView);
        // Restored on every bind, because a recycled CheckBox otherwise keeps the state of
        // whatever position it showed last.
        viewHolder.mCheckBox.setChecked(thumbnailsselection[position]);
        return convertView;
    }

    private void onChoose(View v, int position,ViewHolder viewHolder) {
        CheckBox mCheckBox = (CheckBox) v;
        addAnimation(v);
        // Both checks compare against totalSelected before it is refreshed, so the flag toggle
        // here and the list update below always take the same branch.
        if ((totalSelected < NativeImageLoader.allPicNum)) {
            if (thumbnailsselection[position]) {
                mCheckBox.setChecked(false);
                thumbnailsselection[position] = false;
            } else {
                mCheckBox.setChecked(true);
                thumbnailsselection[position] = true;
            }
        }
        String selectPath = list.get(position);
        if ((totalSelected < NativeImageLoader.allPicNum)) {
            if (thumbnailsselection[position]) {
                NativeImageLoader.mSelectList.add(selectPath);
                totalSelected = NativeImageLoader.getSelectSize();
            } else {
                NativeImageLoader.mSelectList.remove(selectPath);
                totalSelected = NativeImageLoader.getSelectSize();
            }
        } else {
            // At the cap, only deselection is allowed. For example, with allPicNum 9 and 9 chosen,
            // tapping a chosen picture drops the count to 8.
            if (thumbnailsselection[position]) {
                viewHolder.mCheckBox.setChecked(false);
                thumbnailsselection[position] = false;
                NativeImageLoader.mSelectList.remove(selectPath);
                totalSelected = NativeImageLoader.getSelectSize();
            } else {
                // The CheckBox has already toggled itself on click, so forcing it unchecked undoes
                // the tap; message -1 lets the handler's owner report that the maximum is reached.
                viewHolder.mCheckBox.setChecked(false);
                handler.sendEmptyMessage(-1);
            }
        }
        changeCompleteText();
    }

    private void changeCompleteText() {
        // With no selection the label is plain "完成"; otherwise it shows progress, e.g. 3 of 9
        // gives "完成(3/9)".
        if (totalSelected == 0) {
            complete.setText("完成");
        } else {
            complete.setText("完成(" + totalSelected + "/"
                    + NativeImageLoader.allPicNum + ")");
        }
    }

    /**
     * 添加点缀动画
     *
     * @param view
     */
    private void addAnimation(View view) {
        // Scales from half size up to 1.3x and settles back at 1x on both axes together within 150
        // ms, giving a short pop on each tap.
        float[] vaules = new float[]{0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f, 1.1f,
                1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1f};
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", vaules),
                ObjectAnimator.ofFloat(view, "scaleY", vaules));
        set.setDuration(150);
        set.start();
    }

    public class ViewHolder {
        public ImageView mImageView;
        public CheckBox mCheckBox;
    }

    public void setmGridView(GridView mGridView) {
        this.mGridView = mGridView;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

}
