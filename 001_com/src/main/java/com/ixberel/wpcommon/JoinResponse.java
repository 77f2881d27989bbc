/*
 * Serializable reply to a conference join: the joining user's UserInfo plus conference settings,
 * each preset to a default.
 */
package com.ixberel.wpcommon;

import java.io.Serializable;

public class JoinResponse implements Serializable{
  static final long serialVersionUID=-3633737654372294522L;
  public int version=500;
  public UserInfo userInfo;
  public long sharedFolderSize=0;
  public String homePage="";
  public String confType="CONFERENCING";
  public int confCap=4095;
  public String mod="";
  public String chairman=null;
  public String chairmanPassword="";
}
