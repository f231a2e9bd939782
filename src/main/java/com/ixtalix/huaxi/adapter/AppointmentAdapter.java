/*
 * Renders each appointment record as one list row, inflating the item layout once per recycled
 * view and caching its text views in a ViewHolder kept as the view's tag. getView then fills the
 * cached views from the record at the given position. The exam type and package type labels appear
 * only for address id "3", and each price line appears only when its price is non-empty. Every
 * optional label is made visible in one branch and hidden in the other, so a recycled row never
 * keeps the state of the record it showed before.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MAppointment;

import java.util.List;

/**
 * 
 * @ClassName: AppointmentAdapter
 * @Description: 预约医院列表适配器
 * 
 */
public class AppointmentAdapter extends ArrayAdapter<MAppointment> {
	private List<MAppointment> mList;
	/**
	 * Used both to get the inflater and to resolve the red and grey colour resources.
	 */
	private Context mContext;
	private int current;

	public void setCurrent(int current) {
		this.current = current;
	}

	public AppointmentAdapter(Context context, List<MAppointment> list) {
		super(context, 0, list);
		this.mList = list;
		this.mContext = context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		ViewHolder holder;
		// With no view to recycle, the layout is inflated against parent without attaching it and
		// all lookups are done once; later calls get them back through the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.list_item_appointment, parent, false);
			holder.tvId = (TextView) convertView.findViewById(R.id.item_id);
			holder.tvName = (TextView) convertView.findViewById(R.id.item_name);
			holder.tvWhType = (TextView) convertView
					.findViewById(R.id.tv_wh_type);
			holder.tvTempType = (TextView) convertView
					.findViewById(R.id.tv_temp_type);
			holder.tvTitleMale = (TextView) convertView
					.findViewById(R.id.tv_title_mail);
			holder.tvTitleFemale = (TextView) convertView
					.findViewById(R.id.tv_title_femail);
			holder.tvPriceMale = (TextView) convertView
					.findViewById(R.id.tv_price_mail);
			holder.tvPriceFemale = (TextView) convertView
					.findViewById(R.id.tv_price_femail);
			holder.tvType = (TextView) convertView.findViewById(R.id.item_type);
			holder.tvAddr = (TextView) convertView
					.findViewById(R.id.item_addrId);
			holder.tvHospitalName = (TextView) convertView
					.findViewById(R.id.tv_hospitalName);
			holder.tvHospitalAddr = (TextView) convertView
					.findViewById(R.id.tv_hospital_addr);
			holder.tvPackageNum = (TextView) convertView
					.findViewById(R.id.tv_package_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MAppointment m = getItem(position);
		holder.tvId.setText(String.valueOf(m.addrId));
		holder.tvName.setText(m.name);
		// 编号为3的地址才显示体检类型和套餐类型
		if (m.addrId.equals("3")) {
			holder.tvWhType.setVisibility(View.VISIBLE);
			holder.tvTempType.setVisibility(View.VISIBLE);
			// Only wh_type "1" gives the red VIP label; null or any other value, such as "0",
			// falls to the grey health-exam label.
			if (m.wh_type != null && m.wh_type.equals("1")) {
				holder.tvWhType.setText("贵宾体检");
				holder.tvWhType.setTextColor(mContext.getResources().getColor(
						R.color.red));
			} else {
				holder.tvWhType.setTextColor(mContext.getResources().getColor(
						R.color.grey));
				holder.tvWhType.setText("健康体检");
			}
			// Only is_temp "0" marks a formal package; null or any other value shows the temporary
			// label.
			if (m.is_temp != null
					&& m.is_temp.equals("0")) {
				holder.tvTempType.setText("正式套餐");
			} else {
				holder.tvTempType.setText("临时套餐");
			}
		} else {
			holder.tvWhType.setVisibility(View.GONE);
			holder.tvTempType.setVisibility(View.GONE);
		}
		// A null or empty price hides both the title and value views for that sex; for example,
		// priceForMale "" hides the male pair while a female price of "200" still shows.
		if (m.priceForMale != null && !m.priceForMale.equals("")) {
			holder.tvTitleMale.setVisibility(View.VISIBLE);
			holder.tvPriceMale.setVisibility(View.VISIBLE);
			holder.tvPriceMale.setText(m.priceForMale);
		} else {
			holder.tvTitleMale.setVisibility(View.GONE);
			holder.tvPriceMale.setVisibility(View.GONE);
		}
		if (m.priceForFemale != null && !m.priceForFemale.equals("")) {
			holder.tvTitleFemale.setVisibility(View.VISIBLE);
			holder.tvPriceFemale.setVisibility(View.VISIBLE);
			holder.tvPriceFemale.setText(m.priceForFemale);
		} else {
			holder.tvTitleFemale.setVisibility(View.GONE);
			holder.tvPriceFemale.setVisibility(View.GONE);
		}

		// tvType gets sex through String.valueOf, tvAddr repeats the addrId already shown in tvId,
		// and tvPackageNum shows the record's id.
		holder.tvType.setText(String.valueOf(m.sex));
		holder.tvAddr.setText(m.addrId);
		holder.tvHospitalName.setText(m.addr);
		holder.tvHospitalAddr.setText(m.hospitalAddr);
		holder.tvPackageNum.setText(m.id);
		return convertView;
	}

	/**
	 * 
	 * @ClassName: ViewHolder
	 * @Description:内部类,暂存视图
	 */
	class ViewHolder {
		TextView tvId;
		TextView tvName;
		TextView tvWhType;
		TextView tvTempType;
		TextView tvTitleMale;
		TextView tvTitleFemale;
		TextView tvPriceMale;
		TextView tvPriceFemale;
		TextView tvType;
		TextView tvAddr;
		TextView tvHospitalName;
		TextView tvHospitalAddr;
		TextView tvPackageNum;

	}
}
