/*
 * Same payment screen as AppointOrder, on its own layout, but without a countdown: the handler
 * reacts only to message 5, so the pay button never times out. initView copies the order from the
 * intent into the views. The pay button either runs the Alipay SDK's payV2 on a worker thread,
 * with the result posted back as message 5, or, for addrId "7", opens the alipayqr scheme with
 * orderInfo. Success from the SDK, onActivityResult or the onResume server query all end in
 * dealPaySucess, which broadcasts appointmentClose and sends the user to ReservationList.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.common.PayResult;
import com.ixtalix.huaxi.activity.personal.ReservationList;
import com.ixtalix.huaxi.common.ImageQRDialog;
import com.ixtalix.huaxi.common.MyDialog;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.Date;
import java.util.Map;

/**
 * 预约订单支付，参考AppointOrder
 */
public class AppointOrderDH extends BaseActivity {

    /**
     * Static handler assigned in initEvents. It only carries the SDK result, as message 5, from
     * the worker thread to the UI thread.
     */
    private static Handler mHandler;
    private Button mBtnSubmit;
    private TextView mTvTotalPrice;
    private TextView mTvOrderNumber;
    private TextView mTvOrderTime;
    private TextView mTvFarmTitle;
    private TextView mTvLeftTime;
    private Date mOrderTime, mCurrentDate;//订单生成时间，现在时间
    private String mOrderInfo;
    private String mOrderNumber,mAddrId;
    /**
     * isOk stops the success dialog's dismiss listener from repeating the navigation its OK button
     * has already done.
     */
    private boolean isOk, isOver, isPaid = false;
    private AppointmentService mService;
    private int appointmentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_healthy_appoint_order_dh);
        // initView runs before initEvents, so mOrderInfo and mAddrId are set before the pay button
        // can be tapped.
        initView();
        onCreateTitleBar();
        initEvents();
    }
    @Override
    protected void initView() {
        mService = new AppointmentService();

        mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        mTvLeftTime = (TextView) findViewById(R.id.tv_left_time);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mTvFarmTitle= (TextView) findViewById(R.id.tv_farm_title);
        Intent intent = getIntent();
        // All shown values come straight from the intent. orderTime is only displayed as text and
        // never parsed, since this screen has no countdown.
        mOrderNumber = intent.getStringExtra("orderNumber");
        mOrderInfo = intent.getStringExtra("orderInfo");
        mAddrId = intent.getStringExtra("addrId");
        mTvFarmTitle.setText(intent.getStringExtra("packageName"));
        mTvOrderNumber.setText(mOrderNumber);
        mTvTotalPrice.setText(intent.getStringExtra("realCost") + "元");
        mTvOrderTime.setText(intent.getStringExtra("orderTime"));
        mCurrentDate = new Date();
        mBtnSubmit.setText("确认支付");
    }

    @Override
    protected void onCreateTitleBar() {
        TopBar mTbTitlebar = (TopBar) findViewById(R.id.titlebar);
        mTbTitlebar.setClickListener(new TopBar.ButtonClickListener() {
            @Override
            public void leftButtonOnClick() {
                confirmBack();
            }

            @Override
            public void rightButtonOnClick() {
            }
        });
    }

    @Override
    protected void initEvents() {
        // Built on the main thread, so dealPayResult runs on the UI thread. Messages other than 5
        // are ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 5) {//支付结果
                    dealPayResult(msg);
                }
            }
        };

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {//支付

            @Override
            public void onClick(View v) {
                //判断 走哪种支付方式
                if(!"7".equals(mAddrId)){ //调用 支付模块
                    Runnable payRunnable = new Runnable() {//多线程发起支付
                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(AppointOrderDH.this);
                            // 调用支付接口，获取支付结果
                            Map<String, String> result = alipay.payV2(mOrderInfo, true);
                            // payV2 blocks until the pay flow ends, hence the worker thread. Its
                            // map is passed to the handler as msg.obj.
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = 5;//支付
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用 启动线程
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }else {//调用 支付宝二维码
                    try {
                        // If no app resolves the alipayqr scheme, startActivity throws and the
                        // catch shows a toast instead of crashing.
                        Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007&" +
                                "clientVersion=3.7.0.0718&qrcode=" + mOrderInfo);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.putExtra("url", mOrderInfo);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(AppointOrderDH.this,"打开失败，请检查是否安装了支付宝",
                                Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 with data counts. The state extra must parse as an integer, and 11
        // means paid.
        if (resultCode == 1 && data != null) {
            int state = Integer.valueOf(data.getStringExtra("state"));
            if (state == 11) {// 支付成功
                dealPaySucess();
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        isOver = true;
    }

    /**
     * 确认返回
     */
    private void confirmBack() {
        // Confirming finishes the screen without paying. Cancelling only closes the dialog.
        final MyDialog dialog = new MyDialog(this, "取消支付后我们将释放已锁定的预约号源，是否取消支付？", "取消支付", "点错了");
        dialog.show();
        dialog.setClickListener(new MyDialog.ClickListener() {
            @Override
            public void onButtonOk() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onButtonCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 点击返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Ignoring repeats keeps a held Back key from stacking dialogs. False is returned for
        // every key, and super is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {// 响应某个按键，这里是回退键
            confirmBack();
        }
        return false;
    }

    /**
     * 支付处理
     */
    private void dealPaySucess() {

        // Marks the order paid before any dialog is shown.
        isPaid = true;
        //弹出二维码
        if("7".equals(mAddrId)){
            final ImageQRDialog dialogQR = new ImageQRDialog(this);
            dialogQR.show();
            dialogQR.setClickListener(new ImageQRDialog.ClickListener() {
                @Override
                public void onButtonOk() {
                    dialogQR.dismiss();
                }

                @Override
                public void onButtonCancel() {
                    dialogQR.dismiss();
                }
            });
        }

        Intent intent = new Intent();
        // A plain broadcast with only the action set.
        intent.setAction("appointmentClose");
        sendBroadcast(intent);
        //本张预约单支付成功，退出，进入预约列表
        final AppointOrderDialog dialog = new AppointOrderDialog(this);
        dialog.show();
        dialog.setClickListener(new AppointOrderDialog.ClickListener() {
            @Override
            public void onButtonOk() {
                // Must come before dismiss: dismiss fires the listener below, and isOk keeps it
                // from starting ReservationList again.
                isOk = true;
                Intent intent = new Intent(AppointOrderDH.this, ReservationList.class);
                startActivity(intent);
                dialog.dismiss();
                finish();

            }

            @Override
            public void onButtonCancel() {

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal by anything other than the OK button still opens ReservationList and
                // finishes, so the user always leaves the paid order.
                if (!isOk) {
                    Intent intent = new Intent(AppointOrderDH.this, ReservationList.class);
                    startActivity(intent);
                    dialog.dismiss();
                    finish();
                }
            }
        });
    }

    private void dealPayResult(Message msg) {
        // Only a resultStatus of 9000 leads to dealPaySucess. Any other value shows a toast and
        // leaves the pay button active for a retry.
        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
        /**
         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
         */
        payResult.getResult();// 同步返回需要验证的信息
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

            Toast.makeText(AppointOrderDH.this, "支付成功", Toast.LENGTH_SHORT).show();
            dealPaySucess();

        } else {
            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
            Toast.makeText(AppointOrderDH.this, "支付失败", Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    protected void onResume() {
        // The scheme route gives this activity no result. So every resume, including the first
        // after onCreate, asks the service by order number. A reply of "1" means paid, and errors
        // are dropped.
        if("7".equals(mAddrId)){
            mService.queryPayResult(mOrderNumber, new OnResultListener() {
                @Override
                public void onSuccess(Object obj) {
                    String r= (String) obj;
                    if("1".equals(r)){
                        Toast.makeText(AppointOrderDH.this, "支付成功", Toast.LENGTH_SHORT).show();
                        dealPaySucess();
                    }
                }
                @Override
                public void onError(String msg) {
                }
            });
        }
        super.onResume();

    }
}
