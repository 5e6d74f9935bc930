/*
 * Adds a search keyword to the front of the popup's shared records list and writes the list back
 * through SearchAction. It runs on its own thread, started by the popup's search button, and
 * changes owner.records in place or replaces it. A keyword whose trimmed text matches an existing
 * record's is dropped without reordering or saving.
 */
package com.zalrito.ZAKER_HD.article.social;

import com.zalrito.pad.action.SearchAction;
import com.zalrito.pad.model.SearchModel;
import com.zalrito.pad.model.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

final class SaveRecordTask implements Runnable {
	final WeiboSearchPopup owner;
	private final String keyword;

	SaveRecordTask(WeiboSearchPopup weibosearchpopup, String s) {
		owner = weibosearchpopup;
		keyword = s;
	}

	@Override
	public final void run() {
		if (owner.records != null) {
			Iterator iterator = owner.records.iterator();
			do {
				if (!iterator.hasNext()) {
					break;
				}
				// keyword already in the history: nothing to save
				if ((((SearchModel) iterator.next()).getMsg()).trim().equals(keyword.trim())) {
					return;
				}
			} while (true);
			SearchModel searchmodel = new SearchModel();
			searchmodel.setMsg(keyword);
			searchmodel.setTime(System.currentTimeMillis());
			// More than 15 records are cut to the first 15 before adding, so a saved list holds at
			// most 16; e.g. 20 records become 15 plus the new one.
			if (owner.records.size() > 15) {
				List list = new ArrayList();
				for (int i = 0; i < 15; i++) {
					list.add((SearchModel) owner.records.get(i));
				}

				owner.records.clear();
				owner.records = list;
			}
			owner.records.add(searchmodel);
		} else {
			SearchModel searchmodel1 = new SearchModel();
			searchmodel1.setMsg(keyword);
			searchmodel1.setTime(System.currentTimeMillis());
			// With no list yet, a new one holding only the keyword is made; the rotation below
			// leaves a single entry unchanged.
			owner.records = new ArrayList();
			owner.records.add(searchmodel1);
		}
		// Rotates the list by one, so the new keyword comes first and the older records keep
		// their order.
		Collections.rotate(owner.records, 1);
		SearchResult searchresult = new SearchResult();
		searchresult.setRecords(owner.records);
		SearchAction searchaction = new SearchAction();
		try {
			searchaction.saveRecord(searchresult);
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}
}
