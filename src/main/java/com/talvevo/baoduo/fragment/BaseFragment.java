/*
 * Abstract base for support-library fragments that also act as request callbacks, leaving the
 * RequestCallback methods for subclasses to implement. Every lifecycle override only passes its
 * arguments on to the superclass, so behaviour matches the parent Fragment, except that n() runs
 * inside a catch. loadCount is a counter open to subclasses, and loadFlag is held privately.
 */
package com.talvevo.baoduo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvevo.baoduo.request.RequestCallback;

public abstract class BaseFragment extends Fragment implements RequestCallback {

	private int loadFlag = 0;	//load加载标志
	protected int loadCount = 0;

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
	}

	@Override
	public void l() {
		super.l();
	}

	@Override
	public void c() {
		super.c();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
					   Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void e() {
		super.e();
	}
	
	@Override
	public void b() {
		super.b();
	}
	
	@Override
	public void m() {
		super.m();
	}
	
	@Override
	public void d() {
		super.d();
	}
	
	@Override
	public void n() {
		// Any exception thrown by super.n() is caught and discarded, so it never reaches the
		// caller.
		try {
			super.n();
		} catch (Exception ex) {
			
		}
	}

}
