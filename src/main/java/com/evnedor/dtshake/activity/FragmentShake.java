/*
 * Watches the accelerometer between start() and stop() and treats any axis reading above 17 as a
 * shake. When a logged-in user shakes, the phone vibrates, the frame animation starts and the
 * Shake request goes through ShakeService. The shaking flag blocks further shakes until mHandler
 * receives a reply of any kind. A SHAKE_GOLD reply shows the prize or a miss and then calls
 * ShakeFinish.onSuccess; other replies show their message text. The host must call start(), while
 * onPause calls stop().
 */
package com.evnedor.dtshake.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.dtshake.R;
import com.evnedor.dtshake.service.ShakeService;

import org.json.JSONObject;

/**
 * 摇一摇：加速度超过阈值时震动、播放动画，向服务器摇奖并显示摇中的结果，然后通知ShakeFinish。
 */
public class FragmentShake extends BaseFragment implements SensorEventListener {
	/**
	 * Measured in m/s² per axis. Gravity alone is about 9.8, so a phone at rest stays below it,
	 * while a reading of 18 on any axis counts as a shake.
	 */
	private static final float SHAKE_THRESHOLD = 17;
	public AnimationDrawable animationDrawable;
	private ShakeFinish listener;
	private TextView tv_result;
	/**
	 * Set when a request is sent and cleared by any reply, so one shake sends only one request.
	 */
	private boolean shaking;

	public interface ShakeFinish {
		void onSuccess();
	}

	public void setListener(ShakeFinish listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shake, container, false);
		// The image's drawable must be an AnimationDrawable in the layout, or this cast throws.
		animationDrawable = (AnimationDrawable) ((ImageView) view.findViewById(R.id.iv_shake)).getDrawable();
		tv_result = (TextView) view.findViewById(R.id.tv_result);
		return view;
	}

	private SensorManager sensorManager() {
		return (SensorManager) MyApplication.context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void start() {
		SensorManager manager = sensorManager();
		manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void stop() {
		sensorManager().unregisterListener(this);
		// animationDrawable is null until onCreateView, and stop() can run before that.
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		stop();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] values = event.values;
		// The tv_result check skips sensor events that arrive before the view exists.
		if (!shaking && tv_result != null && (Math.abs(values[0]) > SHAKE_THRESHOLD
				|| Math.abs(values[1]) > SHAKE_THRESHOLD || Math.abs(values[2]) > SHAKE_THRESHOLD)) {
			shake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private void shake() {
		UserInfoModel user = Assistant.getUserInfoByOrm(getActivity());
		// shaking stays false on this path, so each further shake while logged out shows the toast
		// again.
		if (user == null) {
			Toast.makeText(getActivity(), "请先登录!", Toast.LENGTH_SHORT).show();
			return;
		}
		shaking = true;
		((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
		animationDrawable.start();
		tv_result.setText("正在摇奖...");
		requestData(getActivity(), API.COMMON_URL + "interface/ShakeAPI.ashx?action=Shake&UserGUID="
				+ user.getUserGUID() + "&StID=0", new Messenger(mHandler), API.SHAKE_GOLD,
				API.SHAKE_GOLD_MESSAGE, ShakeService.class);
	}

	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Cleared before the code is checked, so a failure reply also allows another shake.
			shaking = false;
			animationDrawable.stop();
			if (msg.what == API.SHAKE_GOLD) {
				JSONObject result = (JSONObject) msg.obj;
				if ("Success".equals(result.optString("Result"))) {
					tv_result.setText("恭喜您摇中了" + result.optString("PrizeName") + "！");
				} else {
					tv_result.setText("很遗憾，什么也没摇到，再试一次吧！");
				}
				if (listener != null) {
					// Called after both wins and misses, so it does not mean a prize was won.
					listener.onSuccess();
				}
			} else {
				tv_result.setText((String) msg.obj);
			}
		}
	};
}
