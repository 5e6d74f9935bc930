package com.zalrito.slidingPager;

import android.database.DataSetObserver;

final class SlidingDataObserver extends DataSetObserver {
	final SlidingView view;

	SlidingDataObserver(SlidingView view) {
		super();
		this.view = view;
	}

	/**
	 * Pushes the new adapter count to every held page. It appends a page for currentPosition + 1
	 * when no next view exists and the adapter has that page.
	 */
	@Override
	public final void onChanged() {
		for (int i = 0; i < view.pageHolders.size(); i++) {
			view.pageHolders.get(i).page.setPageCount(view.adapter.getCount());
		}
		if (view.getNextView() == null && view.currentPosition + 1 <= view.adapter.getCount()) {
			view.pageHolders.add(view
					.createPage(view.currentPosition + 1));
		}
	}

	@Override
	public final void onInvalidated() {
	}
}
