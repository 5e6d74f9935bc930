/*
 * Logs to standard output and hands error reports to a single background thread that emails them.
 * If context is still null when a report runs, the network details in the mail come out as null.
 */
package com.log.sdk.statitistics;

import android.content.Context;

import mail.smtp.sender.SimpleMailSender;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ErrorReporter {

	/**
	 * One worker thread, so queued mail tasks run strictly in submission order.
	 */
	private static ExecutorService executor = Executors.newSingleThreadExecutor();

	static SimpleMailSender mailer = new SimpleMailSender();
	public static Context context = null;
	public final static void logInfo(String id, String info) {
		System.out.println("info id:" + id + " message:" + info);
	}

	public final static void logError(String id, Throwable throwable, String info) {
		System.out.println("error id:" + id + " info:" + throwable);
		try {
			ErrorMailTask task = new ErrorMailTask(id, throwable, info);
			executor.execute(task);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
