/*
 * Abstract base for support-library fragments that also act as request callbacks, leaving the
 * RequestCallback methods for subclasses to implement. Every lifecycle override only passes its
 * arguments on to the superclass, so behaviour matches the parent Fragment, except that onDetach runs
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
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
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		// Any exception thrown by super.onDetach() is caught and discarded, so it never reaches the
		// caller.
		try {
			super.onDetach();
		} catch (Exception ex) {
			
		}
	}

}
