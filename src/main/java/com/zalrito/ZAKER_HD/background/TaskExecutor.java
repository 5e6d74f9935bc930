/*
 * Wraps one static thread pool that every caller shares. getInstance only creates a holder object,
 * while execute and cancel act on the pool directly through static calls.
 */
package com.zalrito.ZAKER_HD.background;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
	private static TaskExecutor instance = null;
	
	private static ThreadPoolExecutor executor = null;
	
	static {
		// Five core threads; extra threads up to nine start only once the 100-slot queue is full,
		// and stop after 30 idle seconds. Beyond that, the oldest queued task is silently dropped
		// to make room.
		executor = new ThreadPoolExecutor(
				5, 9, 
				30L, TimeUnit.SECONDS,
				new ArrayBlockingQueue(100), 
				new ThreadPoolExecutor.DiscardOldestPolicy()); 
	}
	
	public TaskExecutor(){
		
	}
	
	public synchronized static TaskExecutor getInstance(){
		TaskExecutor taskExecutor;
		if (instance != null){
			taskExecutor = instance;
		}else{
			taskExecutor = new TaskExecutor();
			instance = taskExecutor;
		}
		return taskExecutor;
	}
	
	public static void execute(Runnable runable){
		executor.execute(runable);
	}
	
	/**
	 * remove takes only tasks still waiting in the queue; a running task is not interrupted.
	 */
	public static void cancel(Runnable runnable){
		executor.remove(runnable);
	}
	
	
}
