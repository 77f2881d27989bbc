package com.ixberel.wpapi;

import com.ixberel.wpcommon.Plugin;
import com.ixberel.wpcommon.UserInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 
 * 模块开发接口。所有的模块必须继承自该类！<br>
 * <br>
 * 模块开发的流程为：
 * <ol>
 * <li>编写代码(继承自WPPanel类，输出类型为Panel)
 * <li>将代码变为IMP包(简化为编写XML文件，指明源码位置、关键类名等)
 * <li>将IMP包的所有关联代码打包为JAR包(可选)
 * <li>将IMP包和对应的JAR包的关联性组陈为IDF包(所有模块发布文件均为IDF包)
 * </ol>
 * 
 */
public class WPPanel extends Panel {
	/**
	 * 不可见。
	 */
	public static final int VS_HIDE = 0;
	/**
	 * 新开一窗口可见。
	 */
	public static final int VS_NEWWINDOW = 1;
	/**
	 * 以Card方式切换到最前面。
	 */
	public static final int VS_CARD = 2;
	int vsStatus = VS_CARD;

	private static CommunicationManager cm = null;
	private static PluginManager pm = null;

	Image img = null;
	String style = "default";

	/**
	 * Construction
	 */
	public WPPanel() {
		setLayout(new BorderLayout());
	}

	/**
	 * 设置自身的显示状态
	 * 
	 * @param vsStatus Visibility Status
	 */
	public void setVisibleStatus(int vsStatus) {
		this.vsStatus = vsStatus;
	}

	/**
	 * 获得自身的显示状态
	 * 
	 * @return Visibility Status
	 */
	public int getVisibleStatus() {
		return vsStatus;
	}

	/**
	 * 启用这个模块(通常为装载阶段)
	 */
	public void open() {
		open(null);
	}

	/**
	 * 启用这个模块(通常为装载阶段)
	 * 
	 * @param para 运行时提供的参数
	 */
	public void open(String para) {
	}

	/**
	 * 启动这个模块(通常为用户可正式与此模块交互时，即模块输出面板可见阶段)
	 */
	public void start() {
	}

	/**
	 * 停止这个模块(通常为模块输出面板不可见时),并释放资源(模块已经没用时)
	 */
	public void close() {

	}

	/**
	 * 设置当前采用的风格
	 * 
	 * @param style
	 */
	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * 获得当前采用的风格
	 */
	public String getStyle() {
		return style;
	}

	/**
	 * 由框架决定传入通讯管理器
	 * 
	 * @param communicationManager
	 */
	public static void setCommunicationManager(
			CommunicationManager communicationManager) {
		cm = communicationManager;
	}

	/**
	 * 获得通讯管理器
	 */
	public static CommunicationManager getCommunicationManager() {
		return cm;
	}

	/**
	 * 由框架决定传入外挂模块管理器
	 * 
	 * @param pluginManager
	 */
	public static void setPluginManager(PluginManager pluginManager) {
		pm = pluginManager;
	}

	/**
	 * 获得外挂模块管理器
	 */
	public static PluginManager getPluginManager() {
		return pm;
	}

	/**
	 * 获得程序标识符，如STTD，STVD...此处为编写程序必须重载的部分
	 * 
	 * @return 四个字符的标识符
	 */
	public char[] getProgramID() {
		return new char[] { 'S', 'T', 'W', 'P' };
	}

	/**
	 * 获得程序名称
	 * 
	 * @return 程序名称
	 */
	public String getProgramName() {
		return "STWP";
	}

	/**
	 * 获得程序图标路径
	 * 
	 * @return 程序图标路径
	 */
	public String getProgramIconPath() {
		return "/com/ixberel/wp/wvfo/images/fileflag.gif";
	}

	/**
	 * 处理从服务器发来的消息
	 * 
	 * @param type 消息类型
	 * @param data 消息数据
	 */
	public void serverMessageReceived(byte type, byte[] data) {
	}

	/**
	 * 处理从同伴发来的消息
	 * 
	 * @param senderID 发送者端点ID
	 * @param type 消息类型
	 * @param data 消息数据
	 */
	public void messageReceived(short senderID, byte type, byte[] data) {
	}

	/**
	 * 外部传入的Memberlist，可根据实际需要灵活使用
	 * 
	 * @param hMembers 会议队员列表
	 */
	public void memberListReceived(Hashtable hMembers) {
	}

	/**
	 * 向所有同伴发送消息
	 * 
	 * @param type 消息类型
	 * @param data 消息数据
	 */
	public void sendMessageToAll(byte type, byte[] data) {
		cm.sendCustomMessageToAll(getProgramID(), type, data);
	}

	/**
	 * 向指定同伴发送消息
	 * 
	 * @param receiverUI 接收者信息
	 * @param type 消息类型
	 * @param data 消息数据
	 */
	public void sendMessage(UserInfo receiverUI, byte type, byte[] data) {
		cm.sendCustomMessage(getProgramID(), receiverUI, type, data);
	}

	/**
	 * 要求管理器启用一外挂插件
	 * 
	 * @param plugin
	 * @param params Parameters passed
	 */
	public void launchPlugin(Plugin plugin, String params) {
		pm.launchPlugin(plugin, params);
	}

	/**
	 * 要求获得所有的模块列表
	 */
	public Vector getPlugins() {
		return pm.getPlugins();
	}

	// Utils
	/**
	 * 将byte[]转为Object
	 * 
	 * @param data 数据
	 * @return Object
	 */
	public static Object getObject(byte[] data) {
		try {
			ObjectInputStream ois = new ObjectInputStream(
					new ByteArrayInputStream(data));
			Object obj = ois.readObject();
			ois.close();
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将Object转为byte[]
	 * 
	 * @param obj 要按序列化处理的对象
	 * @return byte[]
	 */
	public static byte[] getBytes(Object obj) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream os = new ObjectOutputStream(baos);
			os.writeObject(obj);
			os.flush();
			os.close();
			byte[] data = baos.toByteArray();
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * get the logo Image loaded
	 * 
	 * @return the logoImage
	 */
	public Image getImage() {
		return img;
	}

	/**
	 * @param img the logoImage to set
	 */
	public void setImage(Image img) {
		this.img = img;
	}

	/**
	 * get the Image directly from a Object
	 * 
	 * @param obj
	 * @param image
	 */
	public static Image getImage(Object obj, String image) {
		if (image.charAt(0) != '/')
			image = '/' + image;
		InputStream is = obj.getClass().getResourceAsStream(image);
		if (is == null) {
			System.out.println("No resource found");
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			int c;
			while ((c = is.read()) >= 0)
				baos.write(c);
			Component comp = null;
			if (obj instanceof Component)
				comp = (Component) obj;
			else
				comp = new Panel();
			MediaTracker mTracker = new MediaTracker(comp);
			Image tmpImg = Toolkit.getDefaultToolkit().createImage(
					baos.toByteArray());
			mTracker.addImage(tmpImg, 0);
			mTracker.waitForID(0);
			return tmpImg;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
