/*
 * Counts down on a TextView, disabling clicks on each tick and re-enabling them with retry text
 * once the timer finishes.
 */
package com.talvevo.baoduo.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {

	public TextView vcode_tv;

	/**
	 * @param millisInFuture
	 *            //总计时时长
	 * @param countDownInterval
	 *            //间隔时间
	 * @param vCode_Tv
	 *            //控制的组件
	 */
	public TimeCount(long millisInFuture, long countDownInterval,
			TextView vCode_Tv) {
		super(millisInFuture, countDownInterval);
		vcode_tv = vCode_Tv;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		vcode_tv.setText("重新获取");
		vcode_tv.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		vcode_tv.setClickable(false);
		// Integer division, so 59,500 ms left shows as 59秒.
		vcode_tv.setText(millisUntilFinished / 1000 + "秒");
	}
}
