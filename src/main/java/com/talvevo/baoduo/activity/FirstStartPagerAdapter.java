/*
 * Feeds the first-start ViewPager from FirstStartActivity's static pageViews list, so page count
 * and content follow that list. instantiateItem adds the view at a position and returns the view
 * itself as the key. That is why isViewFromObject is an identity check, and destroyItem removes
 * the same view.
 */
package com.talvevo.baoduo.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class FirstStartPagerAdapter extends PagerAdapter {
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return FirstStartActivity.pageViews.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(FirstStartActivity.pageViews.get(position));
    }

    @Override
    public Object instantiateItem(View viewPager, int position) {
        ((ViewPager) viewPager).addView(
                FirstStartActivity.pageViews.get(position));
        return FirstStartActivity.pageViews.get(position);
    }


}
