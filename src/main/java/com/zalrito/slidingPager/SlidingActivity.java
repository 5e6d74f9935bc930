/*
 * A base activity that builds a full-screen SlidingView from the subclass's adapter and screen
 * size, with a ScaledPageSurface as its transition container. Subclasses may override onClose,
 * which the view calls on a downward close swipe.
 */
package com.zalrito.slidingPager;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Adapter;

public abstract class SlidingActivity extends Activity {

	public SlidingView slidingView = null;

	public abstract Adapter createAdapter();
	public abstract int getScreenWidth();
	public abstract int getScreenHeight();

	private SlidingContainer createCallback() 
	{
		return new ScaledPageSurface(this);
	}

	protected void onClose() {}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// destroy recycles every page, releases the old container and removes all children, so a
		// fresh container is made and attached; the adapter is kept, but no pages are created
		// here.
		slidingView.destroy();
		slidingView.setWidth(getScreenWidth());
		slidingView.setHeight(getScreenHeight());

		SlidingContainer callback = createCallback();
		slidingView.setContainer(callback);
		callback.attachSlidingView(slidingView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		SlidingContainer callback = createCallback();

		slidingView = new SlidingView(this, getScreenWidth(), getScreenHeight());

		// The wiring goes both ways: setContainer adds the surface as the bottom child, and
		// attachSlidingView hands it the view as its PagerControl.
		slidingView.setContainer(callback);
		callback.attachSlidingView(slidingView);

		Adapter adapter = createAdapter();
		slidingView.setAdapter(adapter);
		setContentView(slidingView);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		slidingView.destroy();
	}
}
