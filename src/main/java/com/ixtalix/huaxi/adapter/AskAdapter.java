/*
 * Binds consultation records to list rows, recycling each inflated item view and its AskViewHolder
 * through the view tag. getView writes the record's id, raw status and read flag into views
 * alongside the times, content and title, then picks one status line by testing the record's
 * fields in a fixed order. The holder field is shared between getView and setBadge, so getView
 * must assign it for the current row before calling setBadge. The constants give the codes that
 * the status and read flag are compared against.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.ui.BadgeView;
import com.ixtalix.huaxi.model.MAsk;

import java.util.List;

public class AskAdapter extends ArrayAdapter<MAsk> {
	/**
	 * 进行中
	 */
	public static final int STATUS_GOING_ON = 1;
	/**
	 * 已结束
	 */
	public static final int STATUS_OVER = 2;
	/**
	 * 等待接入
	 */
	public static final int STATUS_WAITING = 3;
	/**
	 * 无评价
	 */
	public static final int STATUS_NO_SCORE = 4;
	/**
	 * 有评价
	 */
	public static final int STATUS_SCORE = 5;
	/**
	 * 未读
	 */
	public static final int STATUS_UNREAD = 0;

	/**
	 * 已读
	 */
	public static final int STATUS_READ = 1;

	/**
	 * 已退款
	 */
	public static final int STATUS_IS_REFUND = 6;
	/**
	 * 医生拒接
	 */
	public static final int STATUS_NOPAY_CHANGE = 12;
	/**
	 * 未支付
	 */
	public static final int UN_PAY = 20;

	/**
	 * 更换医生的订单
	 */
	public static final int STATUS_CHANGE_DOCTOR = 10;

	/**
	 * 退款中
	 */
	public static final int STATUS_MONEY_BACKING=-2;
	
	/**
	 * 退款成功
	 */
	public static final int STATUS_MONEY_BACK_SUCCESS=-3;
	/**
	 * Holds the holder of the row most recently bound; each getView call overwrites it, and
	 * setBadge reads it, so it only refers to the right row during that call.
	 */
	private AskViewHolder holder;

	static class AskViewHolder {
		TextView mId;
		TextView mTitle;
		TextView mCreateTime; // 创建时间
		TextView mLatestTime;
		ImageView mThumbnail;
		TextView mStatusStr;
		TextView mStatus;
		TextView mContent;
		/** 未读 */
		TextView mIsRead;
		/**
		 * Declared as TextView, so the BadgeView cast at lookup compiles only because BadgeView is
		 * a TextView subclass.
		 */
		TextView mBadgeView;
	}

	private Context context;
	private ListView listView;

	public AskAdapter(Context context, List<MAsk> newsList,
			ListView listView) {
		super(context, 0, newsList);
		this.context = context;
		this.listView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new AskViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.list_item_ask, null);
			holder.mId = (TextView) convertView.findViewById(R.id.ask_item_id);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.ask_item_title);
			holder.mCreateTime = (TextView) convertView
					.findViewById(R.id.tv_create_time);
			holder.mLatestTime = (TextView) convertView
					.findViewById(R.id.tv_latest_time);
			holder.mThumbnail = (ImageView) convertView
					.findViewById(R.id.ask_item_thumbnail);
			holder.mStatusStr = (TextView) convertView
					.findViewById(R.id.ask_item_status);
			holder.mStatus = (TextView) convertView.findViewById(R.id.status);
			holder.mContent = (TextView) convertView
					.findViewById(R.id.ask_item_content);
			holder.mIsRead = (TextView) convertView.findViewById(R.id.is_read);
			holder.mBadgeView = (BadgeView) convertView
					.findViewById(R.id.badge_view);

			convertView.setTag(holder);
		} else {
			holder = (AskViewHolder) convertView.getTag();
		}
		MAsk ask = getItem(position);
		holder.mId.setText(String.valueOf(ask.id));
		// mStatus and mIsRead carry the raw codes as text, e.g. status 3 becomes "3"; the unpaid
		// branch below overwrites mStatus with "20".
		holder.mStatus.setText(String.valueOf(ask.status));
		holder.mIsRead.setText(String.valueOf(ask.isRead));
		holder.mCreateTime.setText(ask.createTime);
		holder.mLatestTime.setText("最后更新：" + ask.latestTime);
		holder.mContent.setText(ask.content);
		// Must come after holder is assigned above, because setBadge reads the holder field rather
		// than taking it as an argument.
		setBadge(ask.isRead);// 设置badge
		// 设置显示的状态
		if (ask.status == STATUS_NOPAY_CHANGE) {
			holder.mStatusStr.setVisibility(View.VISIBLE);
			holder.mStatusStr.setText("医生拒接");
			holder.mStatusStr.setTextColor(context.getResources().getColor(
					R.color.priceYellow));
		} else if (ask.status == STATUS_WAITING) {
			holder.mStatusStr.setVisibility(View.VISIBLE);
			holder.mStatusStr.setText("排队中，您前面还有" + ask.waitNum + "人");
			holder.mStatusStr.setTextColor(context.getResources().getColor(
					R.color.priceYellow));
		} else if (ask.ispaid != null && ask.ispaid == false) {

			// Reached only when ispaid is exactly false; a null ispaid fails the null check, so
			// the record goes on to the status tests.
			holder.mStatusStr.setTextColor(context.getResources().getColor(
					R.color.priceYellow));
			holder.mStatusStr.setVisibility(View.VISIBLE);
			holder.mStatusStr.setText("待支付，请您在五分钟内完成支付");
			holder.mStatus.setText(String.valueOf(UN_PAY));

		} else if (ask.status == STATUS_GOING_ON) {
			holder.mStatusStr.setVisibility(View.VISIBLE);
			holder.mStatusStr.setText("正在咨询");
			holder.mStatusStr.setTextColor(context.getResources().getColor(
					R.color.priceYellow));
		} else if (ask.status == STATUS_SCORE) {
			holder.mStatusStr.setVisibility(View.VISIBLE);
			// The score gets the points suffix, e.g. score 4 shows "4分".
			holder.mStatusStr.setText(ask.score + "分");
			holder.mStatusStr.setTextColor(context.getResources().getColor(
					R.color.grey));
		} else if (ask.status == STATUS_NO_SCORE) {

			holder.mStatusStr.setText("");
			holder.mStatusStr.setTextColor(context.getResources().getColor(
					R.color.grey));
		}else if(ask.status==STATUS_MONEY_BACKING){
			holder.mStatusStr.setTextColor(context.getResources().getColor(
					R.color.btn_blue));
			holder.mStatusStr.setVisibility(View.VISIBLE);
			holder.mStatusStr.setText("退款中");
		}else if(ask.status==STATUS_MONEY_BACK_SUCCESS){
			holder.mStatusStr.setTextColor(context.getResources().getColor(
					R.color.btn_blue));
			holder.mStatusStr.setVisibility(View.VISIBLE);
			holder.mStatusStr.setText("退款成功");
		} else {
			// Any other status, such as 2 (over) or 6 (refunded), shows a visible but empty status
			// line.
			holder.mStatusStr.setVisibility(View.VISIBLE);
			holder.mStatusStr.setText("");
			
		}

		if (ask.title != null && !ask.title.equals("")) {
			holder.mTitle.setText(ask.title);
		} else {
			holder.mTitle.setText("无标题");
		}
		return convertView;
	}

	/**
	 * @Title: setBadge
	 * @Description: 设置Badge是否显示
	 * @param status 已读状态
	 */
	private void setBadge(int status) {
		// Only STATUS_READ (1) hides the badge; 0 or any other value shows it.
		if (status == STATUS_READ) {// 已读
			holder.mBadgeView.setVisibility(View.GONE);
		} else {// 未读
			holder.mBadgeView.setVisibility(View.VISIBLE);
		}
	}

}
