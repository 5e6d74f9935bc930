/*
 * Holds an skey and a list of SnsInfoModel entries, and finds an entry's login URL by its pk.
 */
package com.zalrito.pad.model;

import java.util.Iterator;
import java.util.List;

public class SnsInfoResult extends BaseResult {

	private static final long serialVersionUID = 1921361459039990826L;

	private String skey = null;
	private List snsInfoModels = null;

	/**
	 * @return the skey
	 */
	public String getSkey() {
		return skey;
	}

	/**
	 * @return the snsInfoModels
	 */
	public List getSnsInfoModels() {
		return snsInfoModels;
	}

	/**
	 * @param skey
	 *            the skey to set
	 */
	public void setSkey(String skey) {
		this.skey = skey;
	}

	/**
	 * @param snsInfoModels
	 *            the snsInfoModels to set
	 */
	public void setSnsInfoModels(List snsInfoModels) {
		this.snsInfoModels = snsInfoModels;
	}

	/**
	 * 按pk值查找对应的登录url，找不到时返回null
	 */
	public String getUrlByPk(String pk) {
		String loginUrl = null;
		SnsInfoModel model = null;
		// A null or empty pk, a null or empty list, or no match gives null. Every list element
		// must be an SnsInfoModel, because each one is cast. The first model whose pk is equal
		// wins, so later duplicates are never reached, and a match with a null loginUrl also
		// yields null.
		if (!"".equals(pk) && pk != null) {

			if (snsInfoModels != null && snsInfoModels.size() > 0) {
				for (Iterator iterator2 = snsInfoModels.iterator(); iterator2
						.hasNext();) {
					model = (SnsInfoModel) iterator2.next();
					if (pk.equals(model.getPk())) {
						loginUrl = model.getLoginUrl();
							return loginUrl;
					}

				}
			}

		}
		return null;
	}

}
