/*
 * Full-screen popup that shows a hotel name above a list of route instruction strings, one list
 * row per string. The constructor inflates the layout and fills the list. It makes the popup
 * focusable, with a bottom animation and a translucent black background. A touch released above
 * the dialog view closes it.
 */
package com.ixtalix.huaxi.activity.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtalix.huaxi.R;

import java.util.List;

public class ActNavigationRouteDialog extends PopupWindow {
	
	private View mMenuView;
	private ListView route_list;
	private TextView hotel_name;

	public ActNavigationRouteDialog(Activity context, List<String> lineInstructions, String hotelName) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.act_navigation_result_dialog, null);
		route_list = (ListView) mMenuView.findViewById(R.id.route_list);
		hotel_name = (TextView) mMenuView.findViewById(R.id.hotelName);
		hotel_name.setText(hotelName);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,  
				R.layout.act_navigation_result_dialog_item, lineInstructions);
		route_list.setAdapter(arrayAdapter);
		//设置弹窗的View
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// Alpha 0xb0 is 176 of 255, so the black backdrop is about 69 percent opaque.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		
		// 点击弹窗内容区域以上时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The touch y is compared with the top of the dialog view: with a top of 600, a
				// release at y 300 dismisses, one at y 700 does not.
				int height = mMenuView.findViewById(R.id.dialog).getTop();
				int y=(int) event.getY();
				
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					if(y<height)
					{
						dismiss();
					}
				}
				// Every touch is consumed, including those inside the dialog area.
				return true;
			}
		});
	}
}
