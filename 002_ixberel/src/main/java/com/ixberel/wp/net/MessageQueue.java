package com.ixberel.wp.net;

import java.util.Vector;

public class MessageQueue {

  int urgentLimit = 100;

  int queueLimit = 200;

  int bulkLimit = 40;

  Vector urgentQueue = new Vector();

  Vector normalQueue = new Vector();

  Vector bulkQueue = new Vector();

  boolean prioritized = false;

  public void setPrioritized(boolean p) {
    prioritized = p;
  }

  public MessageQueue() {
  }

  public int size() {
    return normalQueue.size();
  }

  public MessageQueue(int urgent, int queue, int bulk) {
    urgentLimit = urgent;
    queueLimit = queue;
    bulkLimit = bulk;
  }

  public synchronized Object takeUrgent() {
    Object obj;
    if (prioritized && urgentQueue.size() > 0) {
      obj = urgentQueue.elementAt(0);
      urgentQueue.removeElementAt(0);
      return obj;
    }
    return null;
  }

  public synchronized Object take() {
    Object obj;
    if (!prioritized && urgentQueue.size() > 0) {
      obj = urgentQueue.elementAt(0);
      urgentQueue.removeElementAt(0);
      return obj;
    }

    if (normalQueue.size() > 0) {
      obj = normalQueue.elementAt(0);
      normalQueue.removeElementAt(0);
      return obj;
    }

    if (bulkQueue.size() > 0) {
      obj = bulkQueue.elementAt(0);
      bulkQueue.removeElementAt(0);
      return obj;
    }
    return null;
  }

  public synchronized void enqueue(Object msg) {
    if (normalQueue.size() > queueLimit) {
      normalQueue.removeElementAt(0);
      System.out.println("long queue exceed");
    }
    normalQueue.addElement(msg);
    notifyAll();
  }

  public synchronized void enqueueBulk(Object msg) {
    if (bulkQueue.size() > bulkLimit) {
      // drop the oldest packets up to the next one starting with a non-zero byte
      boolean flag = false;
      boolean gotReplace = false;
      for (int i = 0; i < bulkQueue.size(); i++) {
        Packet pk_i = (Packet) bulkQueue.elementAt(i);
        if (pk_i.data[0] != 0) {
          if (flag) {
            gotReplace = true;
            for (int j = 0; j < i; j++) {
              bulkQueue.removeElementAt(0);
            }
            bulkQueue.addElement(msg);
            notifyAll();
            break;
          }
        } else {
          flag = true;
        }
      }
      if (!gotReplace) {
        bulkQueue.removeAllElements();
        bulkQueue.addElement(msg);
        notifyAll();
      }
      return;
    }

    bulkQueue.addElement(msg);
    notifyAll();
  }

  public synchronized void enqueueUrgent(Object msg) {
    if (urgentQueue.size() > urgentLimit) {
      urgentQueue.removeElementAt(0);
    }
    urgentQueue.addElement(msg);
    notifyAll();
  }

}
