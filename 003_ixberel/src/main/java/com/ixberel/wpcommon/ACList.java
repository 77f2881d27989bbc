/*
 * An ordered list of ACItem rules with a fallback root action, stored as a text file. The file's
 * first line is GRANTALL or DENYALL, and each later line holds an action, an address and a type.
 * getAction returns the first rule result that is not NONE, or the root action if every rule
 * returns NONE. load inserts each line at index 0 and store writes from the last index down, so
 * the file keeps its order across a round trip. In memory, though, the last file line is checked
 * first and therefore wins.
 */
package com.ixberel.wpcommon;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 权限列表，按顺序匹配各项，均不匹配时使用总权限。
 */
public class ACList extends Vector implements ACLConsts {
	int rootAction = GRANT;
	String path;
	
	public void setRootAction(int action) {
		rootAction=action;
	}
	
	public int getRootAction() {
		return rootAction;
	}
	
	public int getAction(String ip,String cname) {
		for(int i=0;i<size();i++) {
			ACItem item=(ACItem)elementAt(i);
			int action=item.getAction(ip,cname);
			if(action!=NONE) return action;
		}
		return rootAction;
	}
	
	public void setPath(String path) {
		this.path=path;
	}
	
	/**
	 * The new item is appended, so it is checked after the existing rules. store writes it as the
	 * first rule line, and after a reload it is again checked last.
	 */
	public void addACItem(int action,String addr,int type) {
		ACItem item=new ACItem();
		item.action=action;
		item.address=addr;
		item.type=type;
		addElement(item);
	}
	
	/**
	 * I/O errors are silently dropped. A root action other than GRANT is written as DENYALL, and a
	 * type other than IPADDR or NETMASK is written as HOSTNAME.
	 */
	public void store() {
		try {
			BufferedWriter w=new BufferedWriter(new FileWriter(path));
			if(rootAction==GRANT) {
				w.write("GRANTALL");
			} else {
				w.write("DENYALL");
			}
			w.newLine();
			for(int i=size()-1;i>=0;i--) {
				ACItem item=(ACItem)elementAt(i);
				w.write(((item.action==GRANT)?"GRANT ":"DENY "));
				w.write(item.address+" ");
				w.write((item.type==IPADDR)?"IPADDR":
					(item.type==NETMASK)?"NETMASK":"HOSTNAME");
				w.newLine();
			}
			w.close();
		} catch(Exception e) {
		}
	}
	
	public void load() {
		this.removeAllElements();
		// The list and root action are reset first, so a failed read leaves an empty list that
		// grants everything.
		rootAction=GRANT;
		try {
			BufferedReader r=new BufferedReader(new FileReader(path));
			String line=r.readLine();
			// An empty file makes readLine return null, and the resulting exception is caught. Any
			// first line other than GRANTALL, compared case-insensitively, gives DENY.
			String root=line.trim().toUpperCase();
			if("GRANTALL".equals(root)) rootAction=GRANT;
			else rootAction=DENY;
			while((line=r.readLine())!=null) {
				StringTokenizer st=new StringTokenizer(line," \t");
				// Blank or short lines are skipped, and tokens beyond the third are ignored. Any
				// action other than GRANT becomes DENY, and any unknown type becomes HOSTNAME.
				if(st.countTokens()<3) continue;
				String act=((String)st.nextElement()).toUpperCase();
				String addr=((String)st.nextElement()).toUpperCase();
				String type=((String)st.nextElement()).toUpperCase();
				ACItem item=new ACItem();
				item.action="GRANT".equals(act)?GRANT:DENY;
				item.address=addr;
				item.type="IPADDR".equals(type)?IPADDR:
					"NETMASK".equals(type)?NETMASK:HOSTNAME;
				this.insertElementAt(item,0);
			}
			r.close();
		} catch(Exception e) {
		}
	}
}
