/*
 * Rebuilds a file sent as a sequence of packets into a local cache directory and reports each
 * stage to registered listeners. Call initCacheDirs first, because handlePacket and clearCaches
 * use the directories it sets. An 'X' packet carries a serialized FileInfo and opens a new target
 * file. 'Y' packets append data, and a 'Z' packet closes the file. The fields os, fileInfo,
 * targetFile and bytesReceived hold one transfer at a time between calls. Completion is reported
 * only when the received byte count equals fileInfo.len.
 */
package com.ixberel.wp.filetransfer;

import com.ixberel.jni.ui.WinShell;
import com.ixberel.wp.net.Packet;
import com.ixberel.wpcommon.FileInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.util.Vector;

public class FileReceiver
{
  OutputStream os;
  File cacheDir;
  File pptCacheDir;

  public void initCacheDirs()
  {
    try
    {
      // Both directories sit under the application config directory and are created on demand.
      cacheDir = new File(WinShell.getAppConfDir(), "cache");

      if (!cacheDir.exists()) cacheDir.mkdirs();

      pptCacheDir = new File(WinShell.getAppConfDir(), "pptcache");
      if (!pptCacheDir.exists()) pptCacheDir.mkdirs();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Recurses into subdirectories first so they are empty when deleted. The directory passed in is
   * emptied but kept. A failure on one entry is printed and the loop moves on to the next.
   */
  void clearDirectory(File dir)
  {
    String s[] = dir.list();
    for (int i = 0; i < s.length; i++)
    {
      try
      {
        File f = new File(dir, s[i]);
        if (f.isDirectory()) clearDirectory(f);
        f.delete();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  public void clearCaches()
  {
    clearDirectory(cacheDir);
    clearDirectory(pptCacheDir);
  }

  FileInfo fileInfo;
  File targetFile;
  /**
   * Stores files under numbered names and keeps only the original extension. Example: "report.pdf"
   * becomes "1.pdf", or "2.pdf" if "1.pdf" exists. A dot at index 0 (".profile") or followed by a
   * path separator yields no extension, giving plain "1".
   */
  String uniqueFileName(File dir, String filename)
  {
    int i, ext;
    String s = "1";
    String e = "";

    ext = filename.lastIndexOf('.');
    if (ext > 0 && filename.indexOf('/', ext) < 0 && filename.indexOf('\\', ext) < 0) e = filename.substring(ext);

    for (i = 1; i < 10000; i++)
    {
      s = "" + i + e;
      File f = new File(dir, s);
      if (!f.exists()) return s;
    }

    return s;
  }

  /**
   * Sum of the lengths of the 'Y' packets since the last 'X'. It is compared with fileInfo.len to
   * tell complete from aborted.
   */
  int bytesReceived = 0;

  /**
   * Accepts only top-level java.lang classes, com.ixberel.wpcommon classes, and arrays of these
   * or of primitives. Anything else throws before the class is loaded.
   */
  private static ObjectInputStream openInfoStream(byte[] data) throws IOException
  {
    return new ObjectInputStream(new ByteArrayInputStream(data))
    {
      protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
      {
        // Leading '[' characters count array dimensions. A single letter left after them is a
        // primitive array such as "[I". An object array such as "[Ljava.lang.String;" is reduced
        // to its element class before the checks below.
        String name = desc.getName();
        int dim = 0;
        while (dim < name.length() && name.charAt(dim) == '[') dim++;
        String base = name.substring(dim);
        if (dim > 0)
        {
          if (base.length() == 1) return super.resolveClass(desc);
          if (base.startsWith("L") && base.endsWith(";")) base = base.substring(1, base.length() - 1);
        }
        // Index 10 is just past "java.lang.", so the class must have no further dot. For example,
        // java.lang.String passes and java.lang.reflect.Proxy is rejected.
        if ((base.startsWith("java.lang.") && base.indexOf('.', 10) < 0)
            || base.startsWith("com.ixberel.wpcommon."))
          return super.resolveClass(desc);
        throw new InvalidClassException(name, "Unexpected class in file info");
      }
    };
  }

  public void handlePacket(Packet p)
  {
	if (p.type == 'X')
	{
      try
      {
		// A new 'X' while a file is still open closes that file and reports it aborted if it is
		// short. The check uses the old fileInfo, so it must run before the new one is read.
		if (os != null)
		{
		  os.close();
          if (bytesReceived != fileInfo.len)
          {
    	    fireAborted(new FileReceiverEvent(this, fileInfo, targetFile.getAbsolutePath()));	  
          }
		}
        ObjectInputStream ois = openInfoStream(p.data);
        fileInfo = (FileInfo)(ois.readObject());

        // Command 3 goes to the presentation cache under a name from FolderNames.toFolderName; any
        // other command gets a fresh numbered name in the general cache.
        if (fileInfo.command == 3)
          targetFile = new File(pptCacheDir, FolderNames.toFolderName(fileInfo.name));
        else targetFile = new File(cacheDir, uniqueFileName(cacheDir, fileInfo.name));
        os = new FileOutputStream(targetFile);
        bytesReceived = 0;

        fireStarted(new FileReceiverEvent(this, fileInfo, targetFile.getAbsolutePath()));

      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return;
	}
	
    if (p.type == 'Z')
    {
      try
      {
        if (os != null)
        {
          os.close();
          // Nulled before the length check so that a repeated 'Z' does nothing. A short file is
          // reported aborted and never reported complete.
          os = null;
          if (bytesReceived != fileInfo.len)
          {
        	fireAborted(new FileReceiverEvent(this, fileInfo, targetFile.getAbsolutePath()));  
        	return;
          }
          fireReceived(new FileReceiverEvent(this, fileInfo, targetFile.getAbsolutePath()));          
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return;
    }

    if (p.type == 'Y')
    {
      try
      {
        // Data arriving with no file open, before any 'X' or after a 'Z', is dropped. Each chunk
        // is flushed before the progress event carrying the running total is sent.
        if (os != null)
        {
          os.write(p.data);
          os.flush();
          bytesReceived += p.length;
          fireProgress(new FileReceiverEvent(this, fileInfo, bytesReceived));
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return;
    }
  }

  // Add a listener
  private transient Vector listeners;
  public synchronized void addListener(FileReceiverListener l)
  {
    // Copy-on-write: listeners is replaced, never changed in place, so a fire method iterating its
    // own reference sees a fixed list. A listener already present is not added twice.
    Vector v = listeners == null ? new Vector(2) : (Vector)listeners.clone();

    if (!v.contains(l))
    {
      v.addElement(l);
      listeners = v;
    }
  }

  /**
   * Send a transfer complete notice.
   * The file has been completely received.
   */
  protected void fireReceived(FileReceiverEvent fce)
  {
    if (listeners != null)
    {
      Vector l = listeners;
      int cnt = l.size();
      for (int i = 0; i < cnt; i++)
      {
        ((FileReceiverListener)l.elementAt(i)).onComplete(fce);
      }
    }
  }

   /**
    * Send a transfer aborted notice.
    * The file was not completely received.
    */
   protected void fireAborted(FileReceiverEvent fce)
   {
     if (listeners != null)
     {
       Vector l = listeners;
       int cnt = l.size();
       for (int i = 0; i < cnt; i++)
       {
         ((FileReceiverListener)l.elementAt(i)).onAbort(fce);
       }
     }
   }

  /**
   * Send a transfer started notice.
   * A new file is being transferred.
   */
  protected void fireStarted(FileReceiverEvent fce)
  {
    if (listeners != null)
    {
      Vector l = listeners;
      int cnt = l.size();
      for (int i = 0; i < cnt; i++)
      {
        ((FileReceiverListener)l.elementAt(i)).onStart(fce);
      }
    }
  }

  /**
   * Report the file transfer progress.
   */
  protected void fireProgress(FileReceiverEvent fce)
  {
    if (listeners != null)
    {
      Vector l = listeners;
      int cnt = l.size();
      for (int i = 0; i < cnt; i++)
      {
        ((FileReceiverListener)l.elementAt(i)).onProgress(fce);
      }
    }
  }
}
