/*
 * Ordered list of AccessEntry rules with a default action that decides grant (2) or deny (1) for
 * an address, saved to and loaded from the text file at path. getAction walks from index 0, and
 * the first match wins. store writes entries last to first and load inserts each at the front, so
 * a store followed by a load keeps the order.
 */
package com.ixberel.wpcommon;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;
import java.util.Vector;

public class ACList extends Vector {
  // 2 = grant, 1 = deny
  int rootAction=2;
  String path;

  public ACList(){
  }

  public void setRootAction(int rootAction){
    this.rootAction=rootAction;
  }

  public int getRootAction(){
    return rootAction;
  }

  // entry kinds: 0 = IP address, 1 = netmask, 2 = host name
  public int getAction(String ip,String hostName){
    for(int i=0;i<size();i++){
      AccessEntry en=(AccessEntry)elementAt(i);
      int action=0;
      if(en.kind==2)action=(en.address.equals(hostName))?en.action:0;
      else if(en.kind==0)action=(en.address.equals(ip))?en.action:0;
      else if(en.kind==1){
        int n=AccessBits.ipToInt(en.address);
        int i2=AccessBits.ipToInt(ip);
        action=(((n&i2)==n))?en.action:0;
      }
      if(action!=0)return action;
    }
    return rootAction;
  }

  public void setPath(String path){
    this.path=path;
  }

  public void addACItem(int action,String address,int kind){
    AccessEntry en=new AccessEntry();
    en.action=action;
    en.address=address;
    en.kind=kind;
    addElement(en);
  }

  public void store(){
    try{
      BufferedWriter bw=new BufferedWriter(new FileWriter(path));
      if(rootAction==2)bw.write("GRANTALL");
      else bw.write("DENYALL");
      bw.newLine();
      for(int i=size()-1;i>=0;i--){
        AccessEntry en=(AccessEntry)elementAt(i);
        bw.write((en.action==2)?"GRANT ":"DENY ");
        bw.write(en.address+" ");
        bw.write((en.kind==0)?"IPADDR":(en.kind==1)?"NETMASK":"HOSTNAME");
        bw.newLine();
      }
      bw.close();
    }
    catch(Exception e){
    }
  }

  public void load(){
    // Starts empty with grant as the default, so a missing or empty file leaves an empty list that
    // grants all; a read error stops loading and keeps the entries read so far.
    removeAllElements();
    rootAction=2;
    try{
      BufferedReader rr=new BufferedReader(new FileReader(path));
      String str;
      str=rr.readLine();
      str=str.trim().toUpperCase();
      if("GRANTALL".equals(str))rootAction=2;
      else rootAction=1;
      while((str=rr.readLine())!=null){
        StringTokenizer token=new StringTokenizer(str," \t");
        // Lines with fewer than three tokens are skipped; an unknown action reads as deny and an
        // unknown kind as host name.
        if(token.countTokens()<3)continue;
        String str2=((String)token.nextElement()).toUpperCase();
        String str3=(String)token.nextElement();
        String str4=((String)token.nextElement()).toUpperCase();
        AccessEntry en=new AccessEntry();
        en.action=("GRANT".equals(str2))?2:1;
        en.address=str3;
        en.kind=("IPADDR".equals(str4))?0:("NETMASK".equals(str4))?1:2;
        insertElementAt(en,0);
      }
      rr.close();
    }
    catch(Exception e){
    }
  }
}
