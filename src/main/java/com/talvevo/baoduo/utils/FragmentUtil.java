/*
 * Shows one fragment in a container in a single transaction: added fragments in froms are hidden,
 * and to is added into view ResId on first use, then shown.
 */
package com.talvevo.baoduo.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 
 * @Description 切换fragment
 */
public class FragmentUtil {
	/**
	 * 切换fragment
	 * 
	 * @param to
	 * @param manager
	 * @param ResId
	 * @param froms
	 */
	public static void switchContents(Fragment to,
			FragmentManager manager, int ResId, Fragment... froms) {
		FragmentTransaction mFragmentTransaction = manager.beginTransaction();
		if (froms != null) {
			for (int i = 0; i < froms.length; i++) {
				if ((froms[i]) != null && froms[i].isAdded()) {
					mFragmentTransaction.hide(froms[i]);
				}
			}
		}
		if (to != null) {
			if (!to.isAdded()) { // 先判断是否被add过
				mFragmentTransaction.add(ResId, to);
				mFragmentTransaction.show(to);
			} else {
				mFragmentTransaction.show(to);
			}

		}
		// Commits even after state is saved, where a plain commit would throw; the change may then
		// be lost on restore.
		mFragmentTransaction.commitAllowingStateLoss();
	}

}
