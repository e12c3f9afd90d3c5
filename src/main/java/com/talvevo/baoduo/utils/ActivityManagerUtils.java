/*
 * Tracks one shared list of activities that screens register, and finishes or drops them one at a
 * time, by exact class, all at once, or all except one class name.
 */
package com.talvevo.baoduo.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityManagerUtils {
	/**
	 * Kept in the order added; add does no duplicate check, so one activity can appear more than
	 * once.
	 */
	private List<Activity> activities = new ArrayList<Activity>();
	// 单例模式;
	private static ActivityManagerUtils mActivityManagerUtils;

	private ActivityManagerUtils() {
	}    
	         
	public static ActivityManagerUtils getInstance() {
		if (mActivityManagerUtils == null) {
			mActivityManagerUtils = new ActivityManagerUtils();
		}
		return mActivityManagerUtils;
	}
            
	// 添加activity;          
	public void addActivity(Activity activity) {   
		activities.add(activity);  
	}
                 
	// 结束单个activity;
	public void finishActivity(Activity activity) {
		if (activity != null) {  
			iteratorDelete(activities.iterator(),activity);   
			activity.finish();
		}
	}           
	
	// 从list中移除activity；
	public void removeActivityByList(Activity activity) {
		if (activity != null) {  
			iteratorDelete(activities.iterator(),activity); 
		}  
	}

	// 结束所有activity;
	public void finishAllActivity() {
		try {
			for (Activity activity : activities) {
				if (activity != null) {
					activity.finish(); 
				}
			}
			// Skipped if a finish call throws, which leaves every entry in the list.
			activities.clear();
		} catch (Exception ex) {
		}
	}
	
	// 结束其他所有Activity
	public void finishAllActivityNoByActivity(String keptClassName) {
		try {
			// Each finished activity leaves the list; the one kept open stays tracked.
			for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
				Activity activity = it.next();
				if (activity != null) {
					String className=activity.getClass().getName();
					// Compares full class names, package included, in the form
					// getClass().getName() returns.
					if(!className.equals(keptClassName)){
					activity.finish();
					it.remove();
					}
				}
			}
		} catch (Exception ex) {
		}
	}
	
	//返回所有activity方法
	public List<Activity> getActivityList(){
		// This is the tracker's own list, not a copy, so a caller's changes alter what is tracked.
		return activities;
	}

	// 关闭第一个属于指定类的activity
	public void finishActivityclass(Class<?> cls) {
        Iterator<Activity> iterator = null;
        if(activities!=null){
			iterator = activities.iterator();
			while (iterator.hasNext()) {
				Activity ac = iterator.next();
				// Exact class equality: a subclass of cls does not match, and only the first match
				// is finished.
				if (ac.getClass().equals(cls)) {
					iteratorDelete(activities.iterator(),ac);
					finishActivity(ac);
					break;
				}
			}
		}
    }

	/**
	 * 迭代删除Activity中指定的实例(移除activties中的对象)
	 */
	private void iteratorDelete(Iterator<Activity> it,Activity delDctivity)
	{
		while(it.hasNext()){
		   Activity activity = it.next();
		   // Matches by reference and keeps looping after a hit, so every duplicate of this
		   // instance is removed.
		   if(activity == delDctivity){
			   it.remove();
		   }
		}
	}

}
