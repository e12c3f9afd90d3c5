/*
 * Runs the first-launch guide, a three-page ViewPager with a row of page dots. onCreate inflates
 * the pages by layout name into the shared pageViews list, wires the start button on the last page
 * to open LoginActivity and finish, and sets up the dots. PageChangeListener calls showPage on
 * each page change, which marks the current dot and hides the row on the last page.
 */
package com.talvevo.baoduo.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.util.AppUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class FirstStartActivity extends BaseActivity{
	// 引导页
	private ViewPager viewPager;
	private LinearLayout dotsLayout; 
	// 页面指示点
	private ImageView[] pageDots;
	/**
	 * Both are static, so they outlive a single activity instance; onCreate replaces pageViews
	 * with freshly inflated pages each time.
	 */
	static PagerAdapter pagerAdapter=new FirstStartPagerAdapter();
	static ArrayList<View> pageViews;//页面集合
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_start);
		//加载所有背景图 
		LayoutInflater inflater = LayoutInflater.from(this); 
		pageViews = new ArrayList<View>();
		int count =3;
		for(int i=1;i<=count;i++){
			String resName = "start_bg" + i;
			// Layouts are looked up by name as start_bg1 up to start_bg<count>, so raising count
			// needs a matching layout for every added page.
			View page = inflater.inflate(getResources().getIdentifier(resName, "layout", getPackageName()), null);
			pageViews.add(page);
		}
		dotsLayout = (LinearLayout) this.findViewById(R.id.line_yuan);
		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(new PageChangeListener()); 
		// Only the third page, at index 2, has the start button leading to LoginActivity.
		pageViews.get(2).findViewById(R.id.line_start_login).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FirstStartActivity.this.openActivity(LoginActivity.class);
				AppUtil.finishActivity(FirstStartActivity.this);
			}
		});
		// The three dots match the pages by index. They are filled in before showPage(0), which
		// indexes into this array.
		pageDots = new ImageView[3];
		pageDots[0] = (ImageView) this.findViewById(R.id.page0);
		pageDots[1] = (ImageView) this.findViewById(R.id.page1);
		pageDots[2] = (ImageView) this.findViewById(R.id.page2);
		
		showPage(0);
        viewPager.setAdapter(pagerAdapter);
	}
	/** 
     * 当前页改变的监听器 
     */  
    class PageChangeListener implements ViewPager.OnPageChangeListener{  
        /** 
         * 新页面被选中时调用，position：新页面的索引。 
         */  
        @Override  
        public void onPageSelected(int position) { 
        	showPage(position);
        }  
        /** 
         * arg0:当前页面；arg1:当前页面偏移的百分比；arg2:当前页面偏移的像素位置 
         */  
        @Override  
        public void onPageScrolled(int arg0, float arg1, int arg2) {  
                 
        }  
        @Override  
        public void onPageScrollStateChanged(int state) {  
            
        }  
         
                 
    }
	/**
	 * 
	 * 描述：指示器，小圆点，当前页变化之后的操作
	 */
	void showPage(int position){
		dotsLayout.setVisibility(View.VISIBLE);
		// Visibility is reset to VISIBLE first, so swiping to index 2 hides the dots and swiping
		// back to 1 shows them again.
		if(position==2){
			dotsLayout.setVisibility(View.GONE);
		}
		// Every dot is cleared and then only the current position is selected, leaving exactly one
		// selected dot.
		if(pageDots!=null)for(int i=0;i<pageDots.length;i++){
			pageDots[i].setSelected(false);
		}
		pageDots[position].setSelected(true);
	}
	@Override
	public void onSuccess(JSONObject result, int busId) {
		
	}
	@Override
	public void onFailure(String msg) {
	}
}
