/*
 * Event that pairs an integer data type with an arbitrary payload from its source;
 * ConnectionManagerImpl fills both from each received server message. The one-argument form leaves
 * them zero and null until the setters are called.
 */
package com.ixberel.uc.api.platform.type;

import com.ixberel.wpcommon.SCMsgTypes;

import java.util.EventObject;

public class SCMsgEvent extends EventObject implements SCMsgTypes
{
  int dataType;
  Object data;
  public SCMsgEvent(Object source)
  {
    super(source);
  }
  public SCMsgEvent(Object source,int dataType,Object data)
  {
    super(source);
    this.dataType=dataType;
    this.data=data;
  }
  public Object getData()
  {
    return data;
  }
  public int getDataType()
  {
    return this.dataType;
  }
  public void setData(Object data)
  {
    this.data=data;
  }
  public void setDataType(int dataType)
  {
    this.dataType=dataType;
  }

}
