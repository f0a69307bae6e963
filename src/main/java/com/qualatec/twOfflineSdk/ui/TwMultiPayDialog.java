/*
 * Shows the goods' pay ways in a grid dialog and starts payment with the chosen one through the
 * channel SDK created by reflection. The dialog ends in one of three ways. Choosing a way
 * dismisses it and calls pay. A pay exception reports 1000. The close image or the back key
 * cancels it and reports 2000. The price shown and reported is always the first pay way's real
 * price.
 */
package com.qualatec.twOfflineSdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.paycfg.PayConfigUtil;
import com.qualatec.twOfflineSdk.tools.DeviceUtil;
import com.qualatec.twOfflineSdk.tools.SDKConfig;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Resource;

import java.util.List;

/**
 * 多种支付方式的选择框：选中一种即用它支付；关闭或返回按支付取消(2000)回调
 */
public class TwMultiPayDialog {
	/**
	 * One shared instance, replaced whenever a different Activity asks for it.
	 */
	private static TwMultiPayDialog multiPayDialog;

	private Activity activity;
	private Dialog dialog;

	private TwMultiPayDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 每个Activity一个
	 */
	public static TwMultiPayDialog getMultiPayDialog(Activity activity) {
		if (multiPayDialog == null || multiPayDialog.activity != activity) {
			multiPayDialog = new TwMultiPayDialog(activity);
		}
		return multiPayDialog;
	}

	public void doPayDialog(final String orderNumber, final Goods goods) {
		// Closing any earlier dialog first keeps at most one pay dialog on screen.
		dismissDialog();
		final List<PayWay> payWayList = goods.getPayWayList();
		// The list must hold at least one pay way, since get(0) supplies the price.
		final String price = payWayList.get(0).getRealPrice();
		dialog = new Dialog(activity, Resource.getStyle(activity, "MyDialog"));
		View payView = LayoutInflater.from(activity).inflate(Resource.getLayout(activity,
				DeviceUtil.isLandScape(activity) ? "tw_offline_pay_view_land" : "tw_offline_pay_view_port"), null);
		((TextView) payView.findViewById(Resource.getId(activity, "orderAmount")))
				.setText(goods.getGoodsName() + "  " + price + "元");
		GridView payGridView = (GridView) payView.findViewById(Resource.getId(activity, "payGridView"));
		payGridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return payWayList.size();
			}

			@Override
			public Object getItem(int position) {
				return payWayList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows are reused, so the icon and text are set on every call, not only
				// when a row is inflated.
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(
							Resource.getLayout(activity, "tw_offline_paytype_item"), parent, false);
				}
				// Ways whose operator equals OPERATOR_THIRD get the online-pay icon and label; all
				// others get the phone-bill ones, each followed by the way's id.
				boolean isThird = PayConfigUtil.OPERATOR_THIRD.equals(payWayList.get(position).getOperators());
				((ImageView) convertView.findViewById(Resource.getId(activity, "off_icon")))
						.setImageResource(Resource.getDrawable(activity, isThird ? "tw_zxzf" : "tw_hfzf"));
				((TextView) convertView.findViewById(Resource.getId(activity, "off_text")))
						.setText((isThird ? "在线支付 " : "话费支付 ") + payWayList.get(position).getId());
				return convertView;
			}
		});
		payGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// dismiss, unlike cancel, does not fire the cancel listener, so choosing a way
				// never reports 2000.
				dialog.dismiss();
				try {
					SDKConfig.getTwOfflineSDKInstance(activity).pay(payWayList.get(position), goods, orderNumber,
							activity);
				} catch (Exception e) {
					LogUtils.w("支付异常:" + e.getMessage());
					// The order number fills both order arguments of the callback.
					CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber, price);
				}
			}
		});
		payView.findViewById(Resource.getId(activity, "closeImg")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel goes through the cancel listener below, which reports 2000.
				dialog.cancel();
			}
		});
		// The dialog stays cancelable, so the back key also reaches this listener.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				CallbackManager.onPayCallBack(2000, "支付取消", orderNumber, orderNumber, price);
			}
		});
		dialog.setContentView(payView);
		dialog.show();
	}

	/**
	 * 未显示时不做任何事
	 */
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
