/*
 * Merges freshly fetched box pictures and settings into the locally saved channel boxes, then
 * reports that it is done. For each BoxPicModel in the result, onBoxPicsLoaded loads the saved
 * ChannelBox with the same pk. It builds a replacement that takes each field from the model when
 * that field is non-null and from the saved box otherwise. The replacement is stored through
 * MenuAction, and the matching menu cell is refreshed through MenuStore.updateItem. It then posts
 * message 1 to an UpdateHandler, which calls the SyncCallback's onSyncFinished.
 */
package com.zalrito.ZAKER_HD.menu;

import android.content.Context;
import android.os.Handler;

import com.zalrito.pad.action.MenuAction;
import com.zalrito.pad.model.BoxPicModel;
import com.zalrito.pad.model.BoxPicResult;
import com.zalrito.pad.model.ChannelBox;

import java.util.List;

/**
 * 菜单模块同步图标
 * 
 */
public final class BoxPicUpdater extends BoxRefresher
{

	private Context context3 = null;
	/**
	 * Read by UpdateHandler when message 1 arrives; when it is null, completion is simply not
	 * reported.
	 */
	SyncCallback listener = null;
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds this
	 * updater, so that thread needs a Looper, and onSyncFinished runs on it.
	 */
	Handler handler = new UpdateHandler(this);

	public BoxPicUpdater(Context context, SyncCallback listener)
	{
		super(context);
		this.context3 = context;
		this.listener = listener;
	}

	/**
	 * result.getData() must be non-null; an empty list skips the loop and only sends the
	 * completion message.
	 */
	@Override
	public final void onBoxPicsLoaded(BoxPicResult result)
	{
		List datas = result.getData();
		
		String data = "data "+datas.size();
		
		for(int i = 0; i < datas.size(); i++)
		{
			BoxPicModel boxPicmodel = (BoxPicModel) datas.get(i);
			String data1 = "boxPicmodel:"+boxPicmodel.getBlock_bg_color()+" "+boxPicmodel.getPk();
			
			String pk = ((BoxPicModel) datas.get(i)).getPk();
			MenuAction action = new MenuAction();
			
			try {
				// The saved box is the fallback for every field the model leaves null; if reading
				// it throws, the catch below skips this pk and the loop goes on.
				ChannelBox channelBox = action.loadLocalSingleMenu(pk);
				ChannelBox curBox = new ChannelBox();
				curBox.setPk(pk);
				// Every field follows the same rule, e.g. a model with apiUrl null and title
				// "News" keeps the saved apiUrl but takes "News" as its title.
				if (boxPicmodel.getApiUrl() != null) {
					curBox.setApiUrl(boxPicmodel.getApiUrl());
				}else {
					curBox.setApiUrl(channelBox.getApiUrl());
				}
				if (boxPicmodel.getArticleListType() != null) {
					curBox.setArticleListType(boxPicmodel.getArticleListType());
				}else {
					curBox.setArticleListType(channelBox.getArticleListType());
				}
				if (boxPicmodel.getBlockBgkey() != null) {
					curBox.setBlockBgkey(boxPicmodel.getBlockBgkey());
				}else {
					curBox.setBlockBgkey(channelBox.getBlockBgkey());
				}
				if (boxPicmodel.getBlockTitle() != null) {
					curBox.setBlockTitle(boxPicmodel.getBlockTitle());
				}else {
					curBox.setBlockTitle(channelBox.getBlockTitle());
				}
				if (boxPicmodel.getDataType() != null) {
					curBox.setDataType(boxPicmodel.getDataType());
				}else {
					curBox.setDataType(channelBox.getDataType());
				}
				if (boxPicmodel.getIsEnd() != null) {
					curBox.setIsEnd(boxPicmodel.getIsEnd());
				}else {
					curBox.setIsEnd(channelBox.getIsEnd());
				}
				if (boxPicmodel.getListIcon() != null) {
					curBox.setListIcon(boxPicmodel.getListIcon());
				}else {
					curBox.setListIcon(channelBox.getListIcon());
				}
				if (boxPicmodel.getListStitlt() != null) {
					curBox.setListStitlt(boxPicmodel.getListStitlt());
				}else {
					curBox.setListStitlt(channelBox.getListStitlt());
				}
				if (boxPicmodel.getPic() != null) {
					curBox.setPic(boxPicmodel.getPic());
				}else {
					curBox.setPic(channelBox.getPic());
				}
				if (boxPicmodel.getPics() != null) {
					curBox.setPics(boxPicmodel.getPics());
				}else {
					curBox.setPics(channelBox.getPics());
				}
				if (boxPicmodel.getRequestLogin() != null) {
					curBox.setRequestLogin(boxPicmodel.getRequestLogin());
				}else {
					curBox.setRequestLogin(channelBox.getRequestLogin());
				}
				if (boxPicmodel.getRequireWeb() != null) {
					curBox.setRequireWeb(boxPicmodel.getRequireWeb());
				}else {
					curBox.setRequireWeb(channelBox.getRequireWeb());
				}
				if (boxPicmodel.getSkey() != null) {
					curBox.setSkey(boxPicmodel.getSkey());
				}else {
					curBox.setSkey(channelBox.getSkey());
				}
				if (boxPicmodel.getStitle() != null) {
					curBox.setStitle(boxPicmodel.getStitle());
				}else {
					curBox.setStitle(channelBox.getStitle());
				}
				if (boxPicmodel.getTabinfoUrl() != null) {
					curBox.setTabinfoUrl(boxPicmodel.getTabinfoUrl());
				}else {
					curBox.setTabinfoUrl(channelBox.getTabinfoUrl());
				}
				if (boxPicmodel.getTitle() != null) {
					curBox.setTitle(boxPicmodel.getTitle());
				}else {
					curBox.setTitle(channelBox.getTitle());
				}
				if (boxPicmodel.getToken() != null) {
					curBox.setToken(boxPicmodel.getToken());
				}else {
					curBox.setToken(channelBox.getToken());
				}
				if (boxPicmodel.gettType() != null) {
					curBox.settType(boxPicmodel.gettType());
				}else {
					curBox.settType(channelBox.gettType());
				}
				if (boxPicmodel.getType() != null) {
					curBox.setType(boxPicmodel.getType());
				}else {
					curBox.setType(channelBox.getType());
				}
				if (boxPicmodel.getWebUrl() != null) {
					curBox.setWebUrl(boxPicmodel.getWebUrl());
				}else {
					curBox.setWebUrl(channelBox.getWebUrl());
				}
				// Unlike the fields around it, isSNS is copied from the model with no null check,
				// so the saved value is never used as a fallback.
				curBox.setIsSNS(boxPicmodel.getIsSNS());
				if (null != boxPicmodel.getBlock_bg_color()) {
					curBox.setBlockBgColor(boxPicmodel.getBlock_bg_color());
				}else {
					curBox.setBlockBgColor(channelBox.getBlockBgColor());
				}
		
				// The merged box is written first; MenuStore.updateItem then applies the model to
				// the stored layout entry and the in-memory page, and it changes nothing when no
				// layout is loaded or no entry has this pk.
				action.addLocalMenu(curBox);
				MenuStore store = new MenuStore(this.context3);
				store.updateItem(pk, boxPicmodel);
			} catch (Exception e) {
				// 单个格子同步失败时忽略，继续下一个
			}
		}
		// Sent once per call after the loop, whether or not any item succeeded.
		handler.sendEmptyMessage(1);
	}

}
