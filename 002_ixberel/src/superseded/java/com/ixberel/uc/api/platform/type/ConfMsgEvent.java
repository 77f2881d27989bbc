/*
 * Event that holds an integer data type and an arbitrary payload with its source. With the
 * one-argument constructor they stay zero and null until the setters replace them; the class also
 * takes on the SCMsgTypes declarations.
 */
package com.ixberel.uc.api.platform.type;

import com.ixberel.wpcommon.SCMsgTypes;

import java.util.EventObject;

public class ConfMsgEvent extends EventObject implements SCMsgTypes
{
  int dataType;
  Object data;
  public ConfMsgEvent(Object source)
  {
    super(source);
  }
  public ConfMsgEvent(Object source,int dataType,Object data)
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
