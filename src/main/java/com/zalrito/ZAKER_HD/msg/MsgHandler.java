/*
 * Turns message codes from MsgDataManager into listener callbacks: code 1 calls onStart, 2 calls
 * onComplete and 3 calls onError. Any other code is ignored.
 */
package com.zalrito.ZAKER_HD.msg;

import android.os.Handler;
import android.os.Message;

/**
 * MsgDataManager的Handler实例
 * 用于MsgDataManager发送数据载入时间通知
 */
final class MsgHandler extends Handler{
	//消息控制器
	final MsgDataManager controller;
	MsgHandler (MsgDataManager controller){
		this.controller=controller;
	}
    
	/**
	 * 处理消息事件的回调函数
	 * @param msg 消息
	 */
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				// The listener is checked on each message because it may not be set when a message
				// arrives.
				if(this.controller.listener!=null){
					this.controller.listener.onStart();
				}
				break;
			case 2:
				if(this.controller.listener!=null){
					this.controller.listener.onComplete();
				}
				break;
			case 3:
				if(this.controller.listener!=null){
					this.controller.listener.onError();
				}
				break;
		}
	}

}
