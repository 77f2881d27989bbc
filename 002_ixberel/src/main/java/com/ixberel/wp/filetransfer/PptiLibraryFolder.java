package com.ixberel.wp.filetransfer;

import com.ixberel.jni.ui.WinShell;
import com.ixberel.wp.net.Packet;
import com.ixberel.wpcommon.FileInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.util.Vector;

public class PptiLibraryFolder {
  /**
   * The stream for the file being received, or null between files.
   */
  OutputStream output;

  public void createSharedDir() {
    try {
      sharedDir = new File(WinShell.getAppConfDir(), "shared");
      if (!sharedDir.exists())
        sharedDir.mkdirs();
    } catch (Exception x) {
      x.printStackTrace();
    }
  }

  /**
   * Static, so it is shared by every instance; getSharedDir returns null before createSharedDir
   * has run.
   */
  static File sharedDir;

  public static File getSharedDir() {
    return sharedDir;
  }

  public String translatePath(String filePath) {
    if (filePath.startsWith("shared://")) {
      return sharedDir.getAbsolutePath() + "\\" + FolderNames.toLocalName(filePath.substring(9));
    } else if (filePath.startsWith(sharedDir.getAbsolutePath())) {
      return "shared://" + FolderNames.toSharedName(filePath.substring(sharedDir.getAbsolutePath().length() + 1));

    }
    return filePath;
  }

  void copyFile(File dst, File src) throws IOException {
    // Copying a file onto itself is a no-op.
    if (dst.equals(src)) {
      return;
    }
    byte[] buffer = new byte[8092];
    InputStream input = new FileInputStream(src);
    OutputStream output = new FileOutputStream(dst);
    int start = 0;
    for (int bytesRead; (bytesRead = input.read(buffer)) != -1; start += bytesRead) {
      if (bytesRead > 0) {
        output.write(buffer, 0, bytesRead);
      }
    }
    output.close();
    input.close();
  }

  /**
   * Each filenames element must be a FileInfo. A file in the shared folder is deleted when no
   * entry's name, mapped through toLocalName, equals its name.
   */
  public void removeStaleFiles(Vector filenames) {
    String[] names = sharedDir.list();
    for (int i = 0; i < names.length; i++) {
      File fShared = new File(sharedDir, names[i]);
      if (fShared.isDirectory()) {
        return;
      }
      boolean exists = false;
      for (int j = 0; j < filenames.size(); j++) {
        FileInfo filename = (FileInfo)filenames.elementAt(j);
        if (fShared.getName().equals(FolderNames.toLocalName(filename.name))) {
          exists = true;
          break;
        }
      }
      if (!exists) {
        fShared.delete();
      }
    }
  }

  /**
   * Copies the file into the shared folder under its base name mapped to a local name; any failure
   * is ignored.
   */
  public void importFile(String filePath) {
    try {
      File fIn = new File(filePath);
      File fOut = sharedFileFor(fIn.getName());
      copyFile(fOut, fIn);
    } catch (Exception x) {
    }
  }

  public File sharedFileFor(String filename) {
    return new File(sharedDir, FolderNames.toLocalName(filename));
  }

  /**
   * Empties fDir but keeps fDir itself. Subdirectories are emptied before their own delete, and an
   * error on one entry is printed and the loop goes on.
   */
  static public void deleteRecursively(File fDir) {
    String[] names = fDir.list();
    for (int i = 0; i < names.length; i++) {
      try {
        File f = new File(fDir, names[i]);
        if (f.isDirectory())
          deleteRecursively(f);
        f.delete();
      } catch (Exception x) {
        x.printStackTrace();
      }
    }
  }

  public void close() {
  }

  FileInfo fileInfo;
  File targetFile;
  int bytesReceived = 0;

  public void handlePacket(Packet packet) {
    if (packet.opcode == 'X') {
      // start of a new file: the payload is the serialized FileInfo
      try {
        // A new header arrives while a file is still open: that file is closed and reported as
        // aborted if it is short.
        if (output != null) {
          output.close();
          // For example, a header len of 20000 with 16184 bytes received fires an abort.
          if (bytesReceived != fileInfo.len) {
            fireAbort(new FileReceiverEvent(this, fileInfo, targetFile.getAbsolutePath()));
          }
        }
        fileInfo = readFileInfo(packet.data);

        // The target name comes from the header through toLocalName, and FileOutputStream replaces
        // any existing file of that name.
        targetFile = new File(sharedDir, FolderNames.toLocalName(fileInfo.name));
        output = new FileOutputStream(targetFile);
        bytesReceived = 0;
        fireStart(new FileReceiverEvent(this, fileInfo, targetFile.getAbsolutePath()));
      } catch (Exception x) {
        x.printStackTrace();
      }
    } else if (packet.opcode == 'Z') {
      // end of the current file
      try {
        if (output != null) {
          output.close();
          // Nulling the stream makes later 'Y' packets ignored until the next 'X' packet.
          output = null;
          if (bytesReceived != fileInfo.len) {
            fireAbort(new FileReceiverEvent(this, fileInfo, targetFile.getAbsolutePath()));
          } else {
            fireComplete(new FileReceiverEvent(this, fileInfo, targetFile.getAbsolutePath()));
          }
        }
      } catch (Exception x) {
        x.printStackTrace();
      }
    } else if (packet.opcode == 'Y') {
      // file data
      try {
        if (output != null) {
          output.write(packet.data);
          output.flush();
          // The count adds packet.length per packet, for example 8092 + 8092 + 3816 = 20000, which
          // the 'Z' branch checks against fileInfo.len.
          bytesReceived += packet.length;
          fireProgress(new FileReceiverEvent(this, fileInfo, bytesReceived));
        }
      } catch (Exception x) {
        x.printStackTrace();
      }
    }
  }

  private static FileInfo readFileInfo(byte[] data) throws IOException, ClassNotFoundException {
    // Each class in the stream is resolved as usual, then rejected with InvalidClassException
    // unless FileInfo is assignable to it.
    ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data)) {
      protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        Class c = super.resolveClass(desc);
        if (!c.isAssignableFrom(FileInfo.class)) {
          throw new InvalidClassException(desc.getName(), "unexpected class in file header");
        }
        return c;
      }
    };
    try {
      return (FileInfo)ois.readObject();
    } finally {
      // The stream is closed whether readObject succeeds or throws.
      ois.close();
    }
  }

  private transient Vector listeners;

  public synchronized void addListener(FileReceiverListener l) {
    // Copy-on-write, as in FileSender2: fire loops work on a snapshot, and a duplicate listener is
    // ignored.
    Vector v = listeners == null ? new Vector(2) : (Vector)listeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      listeners = v;
    }
  }

  /**
   * The fire methods run on the thread that calls handlePacket. A listener exception is caught and
   * printed there.
   */
  protected void fireComplete(FileReceiverEvent ev) {
    if (listeners != null) {
      Vector listeners = this.listeners;
      int cnt = listeners.size();
      for (int i = 0; i < cnt; i++) {
        FileReceiverListener target = (FileReceiverListener)listeners.elementAt(i);
        target.onComplete(ev);
      }
    }
  }

  protected void fireAbort(FileReceiverEvent ev) {
    if (listeners != null) {
      Vector listeners = this.listeners;
      int cnt = listeners.size();
      for (int i = 0; i < cnt; i++) {
        FileReceiverListener target = (FileReceiverListener)listeners.elementAt(i);
        target.onAbort(ev);
      }
    }
  }

  protected void fireStart(FileReceiverEvent ev) {
    if (listeners != null) {
      Vector listeners = this.listeners;
      int cnt = listeners.size();
      for (int i = 0; i < cnt; i++) {
        FileReceiverListener target = (FileReceiverListener)listeners.elementAt(i);
        target.onStart(ev);
      }
    }
  }

  protected void fireProgress(FileReceiverEvent ev) {
    if (listeners != null) {
      Vector listeners = this.listeners;
      int cnt = listeners.size();
      for (int i = 0; i < cnt; i++) {
        FileReceiverListener target = (FileReceiverListener)listeners.elementAt(i);
        target.onProgress(ev);
      }
    }
  }

}
