/*
 * Integer codes that name each kind of message passed between the support center and a client,
 * grouped by sender. Every code is distinct across both sets and lies between 0 and 127, so each
 * fits in a Java byte. The order of the lines does not follow numeric order, so check every value
 * here before choosing a code for a new message type.
 */
package com.ixberel.wpcommon;

/*****************************************************************
 *
 * Surpport Center Message Types
 *
 ****************************************************************/

public interface SCMsgTypes
{

  /*
   * SC (Support Center) and Client as the receiver
   */

  /**
   * From Support Center
   */

  public  static final int SC_NetworkType = 0;
  public  static final int SC_ClientIP = 1;
  public  static final int SC_ServerConfig = 2;

  /**
   * SC_NewMember is 13 even though it sits in this group; no other code uses 13, so it does not
   * clash.
   */
  public  static final int SC_MemberList = 3;
  public  static final int SC_NewMember = 13;
  public  static final int SC_Messages = 4;

  public  static final int SC_ConferenceState = 7;
  public  static final int SC_Joined = 8;
  public  static final int SC_JoinDenied = 9;
  public  static final int SC_Leaved = 10;

  /**
   * Granted (12) is listed before denied (11); only the names, not the values, show which is
   * which.
   */
  public  static final int SC_PresentReqGranted = 12;
  public  static final int SC_PresentReqDenied = 11;

  /**
   * Values 5 and 6 fill the gap left between 4 and 7 above.
   */
  public  static final int SC_PresentBegin = 5;
  public  static final int SC_PresentEnd = 6;

  public  static final int SC_RemoteControlBegin = 14;
  public  static final int SC_RemoteControlEnd = 15;

  public  static final int SC_UserKicked = 16;
  public  static final int SC_Chairman = 17;
  public  static final int SC_ClearMessages = 18;
  public  static final int SC_PrivateMessages = 19;

  /**
   * These pair by name with CS_Question (43), CS_Answer (44) and CS_ClearQA (47), but share no
   * fixed numeric offset with them; the same holds for CS_ModCap (40) and CS_ModState (41) against
   * SC_ModCap and SC_ModState.
   */
  public static final int SC_Questions = 70;
  public static final int SC_Question = 71;
  public static final int SC_Answer = 72;
  public static final int SC_ClearQA = 73;

  public  static final int SC_CAP = 61;
  public  static final int SC_P2P = 99;

  public static final int SC_Test = 100;
  public static final int SC_SetAudioBuffer = 101;
  public static final int SC_SetAudioSpeed = 102;
  public static final int SC_SetPushSpeed = 103;
  public static final int SC_SetShareSpeed = 104;

  public static final int SC_ModCap = 110;
  public static final int SC_CapList = 111;
  public static final int SC_ModState = 112;
  public static final int SC_StateList = 113;

  public static final int SC_ConfPerf = 114;
  public static final int SC_DLCongestion = 115;
  public static final int SC_DLCongestionSolved = 116;
  public static final int SC_SWConf = 117;

  public static final int SC_FileList = 118;
  public static final int SC_SyncTab = 119;

  public static final int SC_Plugins = 120;
  public static final int SC_TVStation = 121;

  /**
   * From Client
   */
  public  static final int CS_Detect = 20;
  /**
   * Client codes occupy 20 to 34, 40 to 55 and 79, none of which overlaps any SC_ value.
   */
  public  static final int CS_Join = 21;
  public  static final int CS_Leave = 22;
  public  static final int CS_Polling = 23;

  public  static final int CS_Message = 24;
  public  static final int CS_PresentReq = 25;
  public  static final int CS_PresentEnd = 26;
  public  static final int CS_UserInfoUpdate = 27;

  public  static final int CS_RemoteControlBegin = 28;
  public  static final int CS_RemoteControlEnd = 29;

  public  static final int CS_KickUser = 30;
  public  static final int CS_Chairman = 31;
  public  static final int CS_ClearMessages = 32;
  public  static final int CS_PrivateMessage = 33;
  public  static final int CS_RTPQueueLength = 34;

  public  static final int CS_ModCap = 40;
  public  static final int CS_ModState = 41;

  public  static final int CS_ConfPerf = 42;

  public static final int CS_Question = 43;
  public static final int CS_Answer = 44;
  public static final int CS_ResetOp = 45;

  public static final int CS_SWConf = 46;

  public static final int CS_ClearQA = 47;

  public static final int CS_GetFile = 48;
  public static final int CS_DeleteFile = 49;
  public static final int CS_FileList = 50;
  public static final int CS_SyncTab = 51;
  public static final int CS_WBPages = 52;
  public static final int CS_WBIndex = 53;
  public static final int CS_SSIndex = 54;

  public static final int CS_TVStation = 55;

  public  static final int CS_P2P = 79;

  /**
   * 127 is the largest code here and also the largest value a signed Java byte can hold.
   */
  public  static final int B_END = 127;

}
