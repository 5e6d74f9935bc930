/*
 * Manages the channel menu: each added ChannelBox is stored as its own file under
 * StoragePaths.getBackupChannelDir(), named by its pk and holding the box's toString() text.
 * Loading all menus or all pks reads that directory, while single loads and removals address one
 * file by pk. The required menus come from a caller-supplied stream, such as the backup
 * AllAddedBlock.dat in the debug main. loadNetBoxPics sends a comma-separated id list to a fixed
 * endpoint. MenuDao does the file and network work; this class only builds paths and parameters.
 */
package com.zalrito.pad.action;

import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.pad.dao.MenuDao;
import com.zalrito.pad.model.BoxPicResult;
import com.zalrito.pad.model.ChannelBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MenuAction {

	MenuDao dao = new MenuDao();
	

	public MenuAction(){
	}
	
	/**
	 * Debug-only walk through the menu store; it reads list1 up to index 5, so the backup file
	 * must hold at least six boxes, and only the box-pic step catches its own exceptions.
	 */
	public static void main(String[] arg) throws IOException, JSONException{
		if(AppParams.isDebugEnabled()){
			MenuAction menuAction = new MenuAction();
			
			System.out.println("---------加载本地menu数据----------");
			List list0= menuAction.loadPreLocalMenu(new FileInputStream( new File(StoragePaths.getBackupDir()+ "AllAddedBlock.dat")));
			System.out.println(list0.size());
			
			System.out.println("---------加载本地必须的menu数据----------");
			List list1 = menuAction.loadLocalMustMenu(new FileInputStream( new File(StoragePaths.getBackupDir()+ "AllAddedBlock.dat")));
			System.out.println(list1.size());
			
			String str = ((ChannelBox)list1.get(0)).toString();
			System.out.println(str);
			
			System.out.println("---------向本地添加一个menu数据----------");
			menuAction.addLocalMenu((ChannelBox)list1.get(0));
			
			menuAction.addLocalMenu((ChannelBox)list1.get(1));
			
			System.out.println("---------加载本地所有的menu----------");
			menuAction.loadLocalMenu();
			
			System.out.println("---------移除一个menu----------");
			menuAction.removeLocalMenu(((ChannelBox)list1.get(0)).getPk());
			
			
			System.out.println("---------向本地添加一个menu数据----------");
			menuAction.addLocalMenu((ChannelBox)list1.get(2));
			
			System.out.println("---------移除一个menu----------");
			menuAction.removeLocalMenu(((ChannelBox)list1.get(1)).getPk());
			
			System.out.println("---------向本地添加一个menu数据----------");
			menuAction.addLocalMenu((ChannelBox)list1.get(3));
			
			System.out.println("---------向本地添加一个menu数据----------");
			menuAction.addLocalMenu((ChannelBox)list1.get(4));
			
			System.out.println("---------向本地添加一个menu数据----------");
			menuAction.addLocalMenu((ChannelBox)list1.get(5));
			
			System.out.println(((ChannelBox)list1.get(5)).getPk());
			
			System.out.println("---------加载本地所有的menu----------");
			List list2= menuAction.loadLocalMenu();
			
			System.out.println("总页数  "+list2.size());
			
			menuAction.removeLocalMenu("8");
			
			System.out.println("---------加载本地所有的menu的pk----------");
			List list3 = menuAction.loadLocalMenuPk();
			System.out.println(list3.toString());
			
			System.out.println("----------加载BoxPic-----------  ");
			try{
				menuAction.loadNetBoxPics("1067,7,1064,548,1147,8,708,864,634,720,785,718,100003,660,5,4,9,13,300001,300000,100000");
			}catch(Exception e){
				e.printStackTrace();
			}
			System.out.println("---------加载BoxPic完成----------");
		}
	}
	
	/**
	 * 向本地添加一个新的menu,并保存
	 * @param menu
	 * @throws IOException 
	 */
	public boolean addLocalMenu(ChannelBox menu) throws IOException{
		// The file name is the pk itself, so adding a box whose pk is already stored targets the
		// same file as the earlier one.
		String path = StoragePaths.getBackupChannelDir()+menu.getPk();
		dao.addLocalMenu(path, menu.getPk(), menu.toString());
		// Returns true whenever the DAO call does not throw; failures reach the caller only as
		// IOException.
		return true;
	}
	
	/**
	 * 加载本地所有的menu
	 * @throws IOException
	 * @throws JSONException 
	 */
	public List loadLocalMenu() throws IOException, JSONException{
		String path = StoragePaths.getBackupChannelDir();
		return dao.loadLocalMenu(path);
	}
	
	/**
	 * 加载所有本地缓存的menu的pk
	 */
	public List loadLocalMenuPk(){
		String path = StoragePaths.getBackupChannelDir();
		List list = dao.loadLocalMenuPk(path);
		return list;
	}
	
	/**
	 * 加载本地必须的menu
	 * @throws IOException
	 * @throws JSONException 
	 */
	public List loadLocalMustMenu(InputStream in) throws IOException, JSONException{
		// Same as loadPreLocalMenu: both delegate to dao.loadPreLocalMenu with the given stream.
		return dao.loadPreLocalMenu(in);
	}
	
	/**
	 * 加载一个本地的菜单
	 * @param id
	 * @throws IOException
	 * @throws JSONException 
	 */
	public ChannelBox loadLocalSingleMenu(String id) throws IOException, JSONException{
		// id is joined to the directory as the pk is in addLocalMenu, so this reads the file that
		// addLocalMenu wrote for that pk.
		String path = StoragePaths.getBackupChannelDir()+id;
		return dao.loadLocalSingleMenu(path);
	}
	
	/**
	 * 加载网络的多个boxpic信息
	 * @param ids 以 ',' 分割的主键列表
	 * @throws IOException
	 * @throws JSONException 
	 */
	public BoxPicResult loadNetBoxPics(String ids) throws IOException, JSONException{
		// appendParams adds the common URL parameters, while the ids go in a separate map under
		// the key app_ids.
		String path = AppParams.appendParams("http://api.reader.example/reader/desk_data.php");
		Map map = new HashMap();
		map.put("app_ids", ids);
		return dao.loadNetBoxPicData(path ,map);
	}
	
	/**
	 * 加载依赖本地的必须数据
	 */
	public List loadPreLocalMenu(InputStream in) throws IOException, JSONException{
		return dao.loadPreLocalMenu(in);
	}
	
	/**
	 * 加载依赖网络的必须数据
	 */
	public List loadPreNetMenu(){
		return null;
	}
	
	/**
	 * 移除一个menu
	 * @param menuPk
	 */
	public boolean removeLocalMenu(String menuPk){
		// Same pk-to-file mapping as addLocalMenu and loadLocalSingleMenu.
		String path = StoragePaths.getBackupChannelDir()+menuPk;
		dao.removeLocalMenu(path);
		// Returns true whenever the DAO call does not throw.
		return true;
	}
	
}
