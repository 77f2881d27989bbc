/*
 * Event that carries an integer data type and a data object from a source; the single-argument
 * constructor leaves the type at 0 and the data null until the setters fill them.
 */
package com.ixberel.wp.net;

import com.ixberel.wpcommon.SCMsgTypes;

import java.util.EventObject;

public class GroupServerEvent
      extends EventObject
      implements SCMsgTypes {
   int dataType;
   Object data;

   public GroupServerEvent(Object obj) {
      super(obj);

   }

   public GroupServerEvent(Object obj, int type, Object data) {
      super(obj);
      this.dataType = type;
      this.data = data;
   }

   public Object getData() {
      return data;
   }

   public int getDataType() {
      return dataType;
   }

   public void setData(Object data) {
      this.data = data;
   }

   public void setDataType(int dataType) {
      this.dataType = dataType;
   }
}
