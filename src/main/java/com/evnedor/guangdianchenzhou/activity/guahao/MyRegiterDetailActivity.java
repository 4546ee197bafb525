/*
 * Lists the orders handed over by MyRegiserActivity and lets the user cancel one. The order list
 * arrives as the "OrderIds" extra and backs the adapter directly. Tapping a row asks for
 * confirmation. Confirming stores the row's position in cancelPosition, shows a spinner overlay
 * and sends the cancel request for that row's order id. mHandler then handles the reply and
 * updates the list.
 */
package com.evnedor.guangdianchenzhou.activity.guahao;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.adapter.guahao.MyRegDitalAdapter;
import com.evnedor.guangdianchenzhou.api.IndexAPI;
import com.evnedor.guangdianchenzhou.model.CancelOrder;
import com.evnedor.guangdianchenzhou.model.OrderIds;
import com.evnedor.guangdianchenzhou.service.IndexHttpService;

import java.util.ArrayList;
import java.util.List;

public class MyRegiterDetailActivity extends BaseActivity {
	private ListView mListView;
	private MyRegDitalAdapter mAdapter;
	/**
	 * Empty when no extra is given. Rows are removed from this list in place, and the adapter
	 * shows the change after notifyDataSetChanged.
	 */
	private List<OrderIds> list;
	private View item;
	private ImageView reload;
	private AnimationDrawable animationDrawable;
	/**
	 * Holds only the latest cancel reply, and only its first entry is read.
	 */
	private List<CancelOrder> listdata;
	private ViewGroup rela_anren;
	/**
	 * The position of the row whose cancel is pending, set just before the request goes out.
	 */
	private int cancelPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("预约挂号");
		initView();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_register_list;
	}

	private void initView() {
		listdata = new ArrayList<CancelOrder>();
		list = new ArrayList<OrderIds>();
		if (getIntent().hasExtra("OrderIds")) {
			list = (List<OrderIds>) getIntent().getSerializableExtra("OrderIds");
		}

		mListView = (ListView) findViewById(R.id.mListView);
		mAdapter = new MyRegDitalAdapter(getLayoutInflater());
		rela_anren = (ViewGroup) findViewById(R.id.rela_anren);
		mAdapter.setData(list);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				
				// Only the positive button sends a request; the negative one only closes the
				// dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MyRegiterDetailActivity.this);
				builder.setTitle("提示");
				builder.setMessage("是否取消预约订单？");

				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// The overlay is made visible before the request is sent, because
								// the handler hides it again on any reply.
								rela_anren.setVisibility(View.VISIBLE);
								startLoading();
								// The row leaves the list only on a "success" reply.
								cancelPosition = position;
								Cancel_Order(list.get(position).getOrderId());
							
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();

			}
		});

	}

	/**
	 * The Handler is bound to the thread that creates the activity. Codes other than 300 and 404
	 * only hide the overlay.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Any reply, a failed or an unreadable one too, ends the wait.
			rela_anren.setVisibility(View.GONE);
			switch (msg.what) {
			case 300:
				try {
					// The result arrives as a one-element parcelable list whose first item is the
					// list of cancel results.
					listdata = (List<CancelOrder>) msg.getData().getParcelableArrayList("list")
							.get(0);
				
					if (listdata.size()>0) {
						// A "success" result code removes the cancelled row. Any other code only
						// shows its description. Both paths hide the overlay.
						if("success".equals(listdata.get(0).getResultCode())){
						rela_anren.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(),
								listdata.get(0).getResultDesc(), Toast.LENGTH_SHORT).show();
						list.remove(cancelPosition);
						mAdapter.notifyDataSetChanged();
						}else {
							rela_anren.setVisibility(View.GONE);
							Toast.makeText(getApplicationContext(),
									listdata.get(0).getResultDesc(), Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					// Any exception raised while reading or applying the reply is shown as a toast
					// with its own text.
					Toast.makeText(getApplicationContext(),
							""+e, Toast.LENGTH_SHORT).show();
				}
						

				break;
			case 404:
				try {
					Toast.makeText(getApplicationContext(), "暂无多数据",
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};

	/**
	 * The order id goes into the query as it is, and the reply comes back to mHandler through the
	 * Messenger.
	 */
	private void Cancel_Order(String orderId) {
		String url = API.COMMON_URL + "YYGHInterface/YYGHCancelOrder.ashx?action=CancelOrder" + "&OrderId="
				+ orderId;
		requestData(getApplicationContext(), url, new Messenger(mHandler),
				IndexAPI.CANCEL_ORDER,
				IndexAPI.CANCEL_ORDER_MESSENGER, IndexHttpService.class);

	}

	/**
	 * Each cancel puts a fresh spinner view into rela_anren in place of the last one; between
	 * cancels it is hidden with the container.
	 */
	private void startLoading() {
		rela_anren.removeAllViews();
		item = getLayoutInflater().inflate(R.layout.onclick_reload, null);
		reload = (ImageView) item.findViewById(R.id.reload_btn);
		RadioGroup.LayoutParams rp_userlogo = new RadioGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		item.setLayoutParams(rp_userlogo);
		reload.setImageResource(R.drawable.progress_round);
		// The drawable from progress_round is cast to AnimationDrawable, so that resource must be
		// a frame animation.
		animationDrawable = (AnimationDrawable) reload.getDrawable();
		animationDrawable.start();
		rela_anren.addView(item);

	}
}
