/*
 * Adapter for the left channel list over a non-empty list of MsgModel items. getView gives each
 * row a type (sub-list, special, about, add or added) from the channel pk, its sons and whether
 * the pk is in the controller's subscribed key list. It sets the end icon to match and attaches a
 * MsgItemClickListener that carries the position and type. The static click handlers use that type
 * to choose which MsgItemListener callback to fire, and they toggle a subscription by adding or
 * removing the pk in the controller's list. Both handlers call actionListener without a null
 * check.
 */
package com.zalrito.ZAKER_HD.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.ChannelAuthChecker;
import com.zalrito.ZAKER_HD.msg.listener.MsgItemListener;
import com.zalrito.ZAKER_HD.msg.subView.MsgHeadIcon;
import com.zalrito.ZAKER_HD.msg.subView.ViewHolder;
import com.zalrito.pad.model.MsgModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表Adapter
 * 用于设置 资讯左侧 的列表加载项
 */
public final class MsgListAdapter extends BaseAdapter {

	/**
	 * 资讯列表数据
	 */
	private List items=null;
	/**
	 * 布局加载器
	 */
	private LayoutInflater inflater=null;

	/**
	 * Item事件响应接口
	 */
	MsgItemListener actionListener=null;

	/**
	 * 资讯列表数据处理类
	 */
	MsgDataManager controller=null;
	
	private Context context=null;

	/**********************
	 * 常量，Item类型
	 **********************/
	/**
	 * 添加操作
	 */
	private final int TYPE_ADD=2;
	
	/**
	 * 已添加操作
	 */
	private final int TYPE_ADDED=3;
	
	/**
	 * 关于zaker
	 */
	private final int TYPE_ABOUT=5;
	
	/**
	 * 特殊项
	 */
	private final int TYPE_SPECIAL=4;
	
	/**
	 * 存在子频道
	 */
	private final int TYPE_SUBLIST=1;

	/**
	 * @param items 资讯列表数据
	 * @param controller 资讯列表数据处理类
	 * @throws NullPointerException 列表数据异常
	 */
	public MsgListAdapter(List items,MsgDataManager controller,Context context)throws NullPointerException{
		// Rejecting a null or empty list keeps items non-null for getCount, getItem and getView.
		if (items==null || items.size()<=0){
			throw new NullPointerException("资讯列表数据为null");
		}
		this.controller=controller;
		this.items=items;
		this.context=context;
		this.inflater=LayoutInflater.from(context);
	}

	/**
	 * 处理Item末尾图标的点击
	 * @param adapter 资讯列表Adapter
	 * @param view 被点击的图标
	 * @param position Item在列表中的位置
	 * @param viewType Item的视图种类
	 */
	static void handleEndIconClick(MsgListAdapter adapter,View view,int position,int viewType){
		// Type 1 is TYPE_SUBLIST, a channel with sons, which reports through onItemDelete.
		if(viewType==1){
			//存在子列表
			adapter.actionListener.onItemDelete((MsgModel)adapter.getItem(position));
		}else{
			List list=adapter.controller.getItems();
			// 3 and 2 mirror TYPE_ADDED and TYPE_ADD.
			int type=3;
			if(!adapter.isAdded((MsgModel)adapter.getItem(position))){
				type=2;
			}
			if(type==3){
				// isAdded being true means the key list is non-null and holds this pk. The pk is
				// removed and the list stored back, the icon switches to "add" and onItemLongPress
				// is fired.
				list.remove(((MsgModel)adapter.getItem(position)).getChannelBox().getPk());
				adapter.controller.setItems(list);
				((ImageView)view).setImageResource(R.drawable.msg_list_add_normal);
				adapter.actionListener.onItemLongPress((MsgModel)adapter.getItem(position));
			}else if(adapter.canOpenChannel((MsgModel)adapter.getItem(position))){
				// An unsubscribed channel for which canOpenChannel is true opens a view instead of
				// being subscribed; the row view is the icon's parent.
				adapter.actionListener.onItemViewClick((MsgModel)adapter.getItem(position),(View)view.getParent());
			}else if(adapter.controller!=null){
				// Reached when nothing is subscribed yet, so the first pk starts a new list.
				if(list==null){
					list=new ArrayList();
				}
				// Subscribes by appending the pk, storing the list, showing the "added" icon and
				// firing onItemClick.
				list.add(((MsgModel)adapter.getItem(position)).getChannelBox().getPk());
				adapter.controller.setItems(list);
				((ImageView)view).setImageResource(R.drawable.msg_list_hasadd);
				adapter.actionListener.onItemClick((MsgModel)adapter.getItem(position));
			}
		}
	}
	
	/**
	 * 判断频道是否存在于用户订阅频道列表中
	 * @param msg  资讯模型实体
	 * @return 是否存在于用户订阅频道列表中
	 */
	private boolean isAdded(MsgModel msg){
		// Returns false when there is no model, no controller or no subscribed keys.
		if(msg==null || this.controller==null){
			return false;
		}
		List keys=this.controller.getItems();
		//用户Items项为空
		if(keys==null || keys.size()==0){
			return false;
		}

		// Membership is decided by equals on the channel pk.
		if(keys.contains(msg.getChannelBox().getPk())){
			return true;
		}

		return false;
	}

	/**
	 * 处理Item视图的点击
	 * @param adapter 资讯列表Adapter
	 * @param view 被点击的视图
	 * @param position Item在列表中的位置
	 * @param viewType Item的视图种类
	 */
	static void handleItemClick(MsgListAdapter adapter,View view,int position,int viewType){
		// Special (4) and about (5) rows always open their view.
		if(viewType==5 || viewType==4){
			View childView=(View) view;
			adapter.actionListener.onItemViewClick((MsgModel)adapter.getItem(position),childView);
		}else if(viewType==1){
			//存在子列表
			adapter.actionListener.onItemDelete((MsgModel)adapter.getItem(position));
		}else{
			int type=3;
			if(!adapter.isAdded((MsgModel)adapter.getItem(position))){
				type=2;
			}
			//类型为添加且为SNS渠道，显示微博登录界面
			if(type==2 && ((MsgModel)adapter.getItem(position)).getChannelBox().getIsSNS()){
				// An unsubscribed SNS channel opens its view, for the login screen according to
				// the comment above.
				View childView=(View) view;
				adapter.actionListener.onItemViewClick((MsgModel)adapter.getItem(position),childView);
			}else if(adapter.canOpenChannel((MsgModel)adapter.getItem(position))){
				View childView=(View) view;
				adapter.actionListener.onItemViewClick((MsgModel)adapter.getItem(position),childView);
			}else if(type==3){
				//否则如果已订阅，选中列表Item
				View childView=(View) view;
				// A subscribed channel selects the row; the last branch reports the same call with
				// false.
				adapter.actionListener.onItemChecked((MsgModel)adapter.getItem(position),true,childView);
			}else{
				//否则不选中左侧列表Item
				View childView=(View) view;
				adapter.actionListener.onItemChecked((MsgModel)adapter.getItem(position),false,childView);
			}
		}
	}

	/**
	 * 判断频道是否需要登录授权
	 * @param msg 资讯模型实体
	 * @return 检查结果
	 */
	final boolean canOpenChannel(MsgModel msg){
		// Returns the result of ChannelAuthChecker.isSnsUnauthorized, using a new checker on each
		// call, and false for a null model.
		if(msg==null){
			return false;
		}

		ChannelAuthChecker checker=new ChannelAuthChecker();
		if(checker.isSnsUnauthorized(msg.getChannelBox(), this.context)){
			return true;
		}

		return false;
	}
	
	/**
	 * 设置操作按钮监听器
	 * @param listener 动作按钮触发监听事件
	 */
	public final void setActionListener(MsgItemListener listener){
		this.actionListener=listener;
	}


	@Override
	public final int getCount() {
		return this.items.size();
	}


	@Override
	public final Object getItem(int position) {
		// No bounds check beyond the one List.get does.
		return this.items.get(position);
	}


	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	/**
	 * 获取列表Item对应的视图
	 * @param position 列表中Item的位置
	 * @param convertView Item的视图
	 * @param parent Item所在的父视图
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A new row is inflated only when there is no recycled view; a recycled view reuses its
		// tagged holder.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=this.inflater.inflate(R.layout.msg_list,null);
			holder.headIcon=(MsgHeadIcon)convertView.findViewById(R.id.msg_list_headicon);
			holder.titleView=(TextView)convertView.findViewById(R.id.msg_list_large_title);
			holder.subtitleView=(TextView)convertView.findViewById(R.id.msg_list_stitle);
			// Field names and ids cross here: endIconView holds msg_list_line and spaceView holds
			// msg_list_endicon, the id MsgItemClickListener looks for.
			holder.endIconView=(ImageView)convertView.findViewById(R.id.msg_list_line);
			holder.spaceView=(ImageView)convertView.findViewById(R.id.msg_list_endicon);
			convertView.setTag(holder);
			convertView.setFocusable(false);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		MsgModel msg=(MsgModel) this.getItem(position);
		if(msg!=null){
			// Only top-level channels, with no parent pk, show the downloaded icon. Visibility is
			// set in both branches because recycled rows keep the state of their last bind.
			if(msg.getP_pk()==null){
				String iconURL=msg.getChannelBox().getListIcon();
				holder.headIcon.setVisibility(View.VISIBLE);
				holder.headIcon.downloadImage(iconURL);
			}else{
				holder.headIcon.setVisibility(View.GONE);
			}
			// The subtitle is hidden when it is null or empty.
			if(msg.getChannelBox().getListStitlt()!=null && !("".equals(msg.getChannelBox().getListStitlt()))){
				holder.subtitleView.setVisibility(View.VISIBLE);
				holder.subtitleView.setText(msg.getChannelBox().getListStitlt());
			}else{
				holder.subtitleView.setVisibility(View.GONE);
			}
			holder.titleView.setText(msg.getChannelBox().getTitle());
			List subChannel=msg.getSons();
			// The checks run in order, so a matching special or about pk outranks sons, and sons
			// outrank subscription; each branch also resets both icons for recycled rows.
			int type;

			//对头部特殊频道做特殊处理
			if("100006".equals(msg.getChannelBox().getPk())){
				type=this.TYPE_SPECIAL;
				holder.endIconView.setVisibility(View.GONE);
				holder.spaceView.setVisibility(View.GONE);
			}else if("aboutus".equals(msg.getChannelBox().getPk())){
				type=this.TYPE_ABOUT;
				holder.endIconView.setVisibility(View.GONE);
				holder.spaceView.setVisibility(View.GONE);
			}else if(subChannel!=null && subChannel.size()>0){
				type=this.TYPE_SUBLIST;
				holder.endIconView.setVisibility(View.GONE);
				holder.spaceView.setVisibility(View.VISIBLE);
				holder.spaceView.setImageResource(R.drawable.msg_list_next);
			}else if(!this.isAdded(msg)){
				//用户未订阅的频道显示为添加项
				type=this.TYPE_ADD;
				holder.endIconView.setVisibility(View.VISIBLE);
				holder.spaceView.setVisibility(View.VISIBLE);
				holder.spaceView.setImageResource(R.drawable.msg_list_add);
			}else{
				//否则为已经添加项
				type=this.TYPE_ADDED;
				holder.endIconView.setVisibility(View.VISIBLE);
				holder.spaceView.setVisibility(View.VISIBLE);
				holder.spaceView.setImageResource(R.drawable.msg_list_hasadd);
			}
			// Stored for MsgItemClickHandler, which reads the type back from the tag.
			holder.index=type;
			// A new listener is made on each bind because recycled rows change position. The same
			// object serves the row and its end icon, and the item-click handler of parent, which
			// must be a ListView, is also replaced on each bind.
			MsgItemClickListener itemClick=new MsgItemClickListener(this,position,type);
			holder.spaceView.setOnClickListener(itemClick);
			convertView.setOnClickListener(itemClick);
			((ListView)parent).setOnItemClickListener(new MsgItemClickHandler(this));
		}
		return convertView;
	}

}
