/*
 * Keeps DiyArticleView instances for reuse in one lazily created shared pool. Views leave in the
 * order they came in, pop returns null when the pool is empty, and clear also drops the pool
 * itself.
 */
package com.zalrito.ZAKER_HD.article.articlelist.template;

import java.util.LinkedList;

/**
 * @name ViewPool
 */
public final class ViewPool {

	LinkedList<DiyArticleView> pool  = new LinkedList<DiyArticleView>();
	static ViewPool     instance;

	public static synchronized ViewPool getInstance() {
		if (instance == null) {
			instance = new ViewPool();
		}
		return instance;
	}

	public final void push(DiyArticleView view) {
		pool.addLast(view);
	}

	public final DiyArticleView pop() {
		return pool.poll();
	}

	public final void clear() {
		pool.clear();
		instance = null;
	}
}
