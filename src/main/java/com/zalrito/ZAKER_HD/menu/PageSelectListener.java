package com.zalrito.ZAKER_HD.menu;

final class PageSelectListener implements com.zalrito.ZAKER_HD.component.OnIndexChangedListener {
	final PadMenuActivity activity;

	PageSelectListener(PadMenuActivity pad){
		activity=pad;
	}

    @Override
    public final void onIndexSelected(int index) {
        // The indicator counts from 1 and setCurrentPage from 0, so index 1 shows page 0.
        activity.setCurrentPage(index - 1);
    }
}
