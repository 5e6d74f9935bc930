/*
 * Turns message 1 from BoxPicUpdater into a call to its listener's onSyncFinished; other message
 * codes are ignored.
 */
package com.zalrito.ZAKER_HD.menu;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler
{
	final BoxPicUpdater owner;

	UpdateHandler(BoxPicUpdater owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void dispatchMessage(Message msg)
	{
		switch(msg.what)
		{
			case 1:
			{
				if(owner.listener != null)
				{
					owner.listener.onSyncFinished();
				}
			}
		}
	}
}
