/*
 * Packs a directory tree into a zip file, and unpacks a zip file into a directory, using
 * java.util.zip. zipDir walks the tree through addDirEntries and writes one entry per regular file
 * via addFileEntry; unzip2Dir recreates the entries under a target directory.
 */
package com.ixberel.wp.ft;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
	
	/**
	 * ディレクトリ以下を zip ファイルにする.
	 * @param dir
	 * @param dest
	 */
	public static void zipDir(File dir, File dest) throws IOException {
		// This strips the directory path and its separator from each entry name: for dir /data/a,
		// omitlen is 8 and /data/a/sub/x.txt becomes sub/x.txt. Names keep the platform separator,
		// and directories get no entries of their own, so empty ones are not stored.
		int omitlen = dir.getAbsolutePath().length()+1;
		FileOutputStream os = new FileOutputStream(dest);
		ZipOutputStream zos = new ZipOutputStream(os);
		String[] fns = dir.list();
		for(int i=0; i<fns.length; i++) {
			File f = new File(dir, fns[i]);
			if(f.isDirectory()) {
				addDirEntries(omitlen, f, zos);
			}else{
				addFileEntry(omitlen, f, zos);
			}
		}
		zos.finish();
		zos.close();
	}
	
	private static void addDirEntries(int omitlen, File dir, ZipOutputStream zos) throws IOException {
		String[] fns = dir.list();
		for(int i=0; i<fns.length; i++) {
			File f = new File(dir, fns[i]);
			if(f.isDirectory()) {
				addDirEntries(omitlen, f, zos);
			}else{
				addFileEntry(omitlen, f, zos);
			}
		}
	}
	
	private static void addFileEntry(int omitlen, File file, ZipOutputStream zos) throws IOException {
		String fpath = file.getAbsolutePath();
		fpath = fpath.substring(omitlen);
		ZipEntry e = new ZipEntry(fpath);
		zos.putNextEntry(e);
		e.setSize(file.length());
		FileInputStream is = new FileInputStream(file);
		byte[] bs = new byte[8092];
		int len = 0;
		while((len=is.read(bs))>=0){
			if(len>0) zos.write(bs, 0, len);
		}
		is.close();
		zos.closeEntry();
	}
	
	/**
	 * @param src Zip ファイル
	 * @param dir 解凍先のディレクトリ
	 * @throws IOException
	 */
	public static void unzip2Dir(File src, File dir) throws IOException {
		byte[] bs = new byte[8096];
		dir.mkdirs();
		FileInputStream is = new FileInputStream(src);
		ZipInputStream ois = new ZipInputStream(is);
		for(;;) {
			ZipEntry entry = ois.getNextEntry();
			if(entry==null) break;
			String fname = entry.getName();
			File f = new File(dir, fname);
			// reject entries that would be written outside the target directory
			if(!f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
				throw new IOException("Zip entry outside target directory: " + fname);
			}
			if(entry.isDirectory()) {
				f.mkdirs();
				continue;
			}
			// Parent directories are created here because zipDir writes file entries only.
			f.getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(f);
			long sz = entry.getSize();
			int len;
			long cur = 0;
			// ZipInputStream.available returns 0 once the current entry's data is exhausted, which
			// ends the copy; getNextEntry then moves on to the next entry.
			while(ois.available() != 0) {
				len = ois.read(bs, 0, 8092);
				if(len==-1) break;
				if(len!=0) {
					fos.write(bs, 0, len);
					cur+=len;
				}
			}
			fos.close();
		}
		ois.closeEntry();
		ois.close();
		bs = null;
	}
	
}
