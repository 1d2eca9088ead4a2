/*
 * Feeds a list of ready-made page views to a ViewPager for ActivityGuide. instantiateItem adds the
 * view at the given position to the pager and returns that same view as the page key, so
 * isViewFromObject can compare by identity and destroyItem can remove by position. No page state
 * is saved or restored.
 */
package com.welsazo.simulator;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class GuidePagerAdapter extends PagerAdapter {

	public GuidePagerAdapter(final ActivityGuide owner,
			final List pages) {
		this.owner = owner;
		this.pages = pages;
	}

	@Override
	public final void destroyItem(final View view, final int position,
			final Object obj) {
		((ViewPager) view).removeView((View) this.pages.get(position));
	}

	@Override
	public final void finishUpdate(final View view) {
	}

	@Override
	public final int getCount() {
		// A null list yields zero pages rather than an exception.
		if (this.pages != null) {
			return this.pages.size();
		}

		return 0;
	}

	@Override
	public final Object instantiateItem(final View view, final int position) {
		((ViewPager) view).addView((View) this.pages.get(position), 0);

		return this.pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(final View view, final Object obj) {
		return view == obj;
	}

	@Override
	public final void restoreState(final Parcelable state, final ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(final View view) {

	}

	private List pages;
	final ActivityGuide owner;
}
