/*
 * Serializable description of a plugin module: its navigation name, its type, its IMP file name,
 * its class name for dynamic loading, and its run parameters. The constructor sets all five
 * fields, and plain getters and setters expose them. WPPanel.launchPlugin passes an instance,
 * along with a parameter string, to the plugin manager.
 */
package com.ixberel.wpcommon;

import java.io.Serializable;

/**
 * 插件模块信息
 */
public class Plugin implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized instances readable as long as the class stays
	 * compatible.
	 */
	static final long serialVersionUID=-7212393540622643226L;
	String name;		// 该模块的导航名
	String type;		// 该模块的类型(模块界面通常分为主面板和辅面板，此处为类型)
	String fileName;	// 模块的存放文件名(IMP)
	String fullClass;	// 模块的类名，方便动态加载
	String parameters;	// 模块运行所需要的参数
	public Plugin(String name,String type,String fileName,String fullClass,String parameters) {
		this.name = name;
		this.type = type;
		this.fileName = fileName;
		this.fullClass = fullClass;
		this.parameters = parameters;
	}
	public String getFileName() {
		return fileName;
	}
	public String getFullClass() {
		return fullClass;
	}
	public String getParameters() {
		return parameters;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFullClass(String fullClass) {
		this.fullClass = fullClass;
	}
	public void setParameters(String parameters) {
		this.parameters = parameters;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return this.name;
	}
	
	public String getType() {
		return this.type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
