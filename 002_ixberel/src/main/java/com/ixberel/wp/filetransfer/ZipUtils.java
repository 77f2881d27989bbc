package com.ixberel.wp.filetransfer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils
{
  public static void zipDirectory(File dir, File zipfile) throws IOException
  {
    // Entry names are paths relative to dir. For dir "C:\d", the file "C:\d\a\b.txt" becomes
    // "a\b.txt", using the platform separator.
    int len = dir.getAbsolutePath().length() + 1;
    FileOutputStream fos = new FileOutputStream(zipfile);
    ZipOutputStream zos = new ZipOutputStream(fos);

    String filelist[] = dir.list();
    for (int j = 0; j < filelist.length; j++)
    {
      File f = new File(dir, filelist[j]);
      if (f.isDirectory())
        zipEntries(len, f, zos);
      else addFileToZip(len, f, zos);

    }
    zos.finish();
    zos.close();
  }

  /**
   Utility routine to write the files in the directory
   and any subdirectories to the zip output stream.
   */
  private static void zipEntries(int len, File dir, ZipOutputStream zos) throws IOException
  {
    String filelist[] = dir.list();
    for (int j = 0; j < filelist.length; j++)
    {
      File f = new File(dir, filelist[j]);
      if (f.isDirectory())
        zipEntries(len, f, zos);
      else addFileToZip(len, f, zos);
    }
  }

  /**
   Additional utility to add one file to the zip file.
   */
  private static void addFileToZip(int len, File f, ZipOutputStream zos) throws IOException
  {
    String fname = f.getAbsolutePath().substring(len);
    ZipEntry entry = new ZipEntry(fname);
    zos.putNextEntry(entry);
    entry.setSize(f.length());
    FileInputStream fis = new FileInputStream(f);

    // Transfer from the file to the ZIP file
    int count;
    byte buf[] = new byte[8092];
    int total = 0;
    while ( (count = fis.read(buf)) >= 0)
    {
      if (count > 0)
      {
        zos.write(buf, 0, count);
      }
    }
    fis.close();
    zos.closeEntry();
  }

  /**
   * Copies each entry into outdir, creating parent folders as needed.
   */
  public static void unzip(File zipfile, File outdir) throws IOException
  {
    int count;
    byte buf[] = new byte[8096];
    outdir.mkdirs();
    // Open the file and the ZIP file
    FileInputStream fis = new FileInputStream(zipfile);
    ZipInputStream zis = new ZipInputStream(fis);
    ZipEntry entry;

    // Process each entry
    while ( (entry = zis.getNextEntry()) != null)
    {
      String name = entry.getName();

      // Open the output file
      File of = new File(outdir, name);
      // Skip entries that would be written outside the output directory
      if (!of.getCanonicalPath().startsWith(outdir.getCanonicalPath() + File.separator)) continue;
      // of is built from outdir, so it always has a parent.
      of.getParentFile().mkdirs();
      if (entry.isDirectory())
      {
        of.mkdirs();
        continue;
      }
      FileOutputStream fos = new FileOutputStream(of);

      // Transfer from the zip file to the output file
      long total = 0;
      long size = entry.getSize();
      // ZipInputStream.available returns 0 only once the current entry is exhausted, so this ends
      // at the entry boundary.
      while ( (zis.available() != 0) && ( (count = zis.read(buf, 0, 8092)) != -1))
      {
        if (count != 0) {
          fos.write(buf, 0, count);
          total += count;
        }
      }
      // Close the files
      fos.close();
    }
    zis.closeEntry();
    zis.close();
    zis = null;
  }
}
