/*
 * Supplies translated UI strings and the branding names shown by the application. Translations
 * load lazily, on the first getString call, from a classpath file for the current language that
 * holds alternating lines of English key and translated text; unknown keys come back unchanged.
 * Company and product names are each decoded once from a pair of lines in prop.ini in the
 * application config directory. When the pair disagrees or reading fails, a fixed default name is
 * used instead.
 */
package com.ixberel.wp.awt;

import com.ixberel.jni.ui.WinShell;
import com.ixberel.wp.util.LoadUtil;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class Resource{
	static Hashtable hStrings=null;
	
	static String language="en";
	
	public static String getString(String enStr){
		// Loads only once: changing the language after the first lookup does not reload the table,
		// and a missing resource leaves it empty for good.
		if( hStrings==null ){
			hStrings = new Hashtable ();
			loadStrings();
		}
		String trStr = (String)hStrings.get(enStr);
		if(trStr==null)
			trStr=enStr;
		return trStr;
	}
	
	public static void setLanguage(String lan){
		language=lan;
	}
	
	public static String getLanguage(){
		return language;
	}
	
	/**
	 * Permutation of the 40 hex byte slots that decodeBrand reads; each entry picks which
	 * two-character pair of the input is consumed at that step.
	 */
	static int[] pos = { 35, 24, 16, 23, 15, 38, 2, 14, 37, 26,
			28, 39, 1, 30, 17, 33, 29, 32, 18, 12,
			5, 13, 27, 10, 3, 20, 25, 34, 8, 31,
			22, 36, 7, 0, 19, 4, 21, 6, 9, 11 };
	
	// Decodes a hex string whose byte positions are permuted by pos and shifted by the key characters.
	static String decodeBrand(String psc, String p){
		// Repeats the key characters cyclically to fill 40 values, so a 12-character key covers
		// positions 0 to 11, then 0 to 11 again.
		int sclen = psc.length();
		int sccnt = 0;
		int[] code=new int[40];
		for (int i=0;i<40;i++){
			if (sccnt>=sclen) sccnt=0;
			code[i]=psc.charAt(sccnt);
			sccnt++;
		}
		byte[] ns = new byte[]{97,98};
		char[] tmp=new char[256];
		int tmplen=0;
		for (int i=0;i<40;i++){
			// Reads hex pair number pos[i], so the input needs at least 80 characters; shorter or
			// non-hex input throws, and the callers catch it.
			ns[0]=(byte)(p.charAt(pos[i]*2));
			ns[1]=(byte)p.charAt(pos[i]*2+1);
			String num = new String(ns);
			int v = Integer.parseInt(num,16);
			// Subtracts the key character modulo 256 by first adding 256 when the byte is smaller.
			if (v<code[i]) v+=256;
			tmp[i]=(char)(v-code[i]);
			// A zero result ends the string; if none appears within 40 steps, tmplen stays 0 and
			// the result is empty.
			if (tmp[i]==0){
				tmplen = i;
				break;
			}
		}
		return new String(tmp, 0, tmplen);
	}
	
	static String companyName ="";
	static String productName ="";
	
	public static String getCompanyName() {
		if( companyName.length()!=0 ){
			return companyName;
		}
		try {
		    	BufferedReader r = new BufferedReader( new FileReader(new File(WinShell.getAppConfDir(),"prop.ini") ) );
		    	String scode = "Wi6mk80nmd56";
		    	String vcode = "d8foe0c9sad3";
		    	String line1 = r.readLine();
		    	String line2 = r.readLine();
		    	String name = decodeBrand(scode, line1);
		    	String verify = decodeBrand(vcode, line2);
		    	// The second line is decoded with a different key and must yield the same text,
		    	// otherwise the default name is used.
		    	if ( name.equals(verify) ){
		    		companyName = name;
		    	} else {
		    		companyName = "ExampleSoft";
		    	}
		    	r.close();
		} catch (Exception e) {
			companyName = "ExampleSoft";
		}
	
		return companyName;
	}
	
	public static String getProductName() {
		if( productName.length()!=0 ){
			return productName;
		}
		try {
		    	BufferedReader r = new BufferedReader( new FileReader(new File(WinShell.getAppConfDir(),"prop.ini") ) );
		    	String scode = "Wi6mk80nmd56";
		    	String vcode = "d8foe0c9sad3";
		    	
		    	// Skips the two company lines, so the product pair is lines three and four.
		    	r.readLine();
		    	r.readLine();
		    	String line1 = r.readLine();
		    	String line2 = r.readLine();
		    	String name = decodeBrand(scode, line1);
		    	String verify = decodeBrand(vcode, line2);
		    	if ( name.equals(verify) ){
		    		productName = name;
		    	}else{
		    		productName = "ExampleSoft Conference Suite";
		    	}
		    	r.close();
		} catch (Exception e) {
			productName = "ExampleSoft Conference Suite";
		}
	
		return productName;
	}
	
	static void loadStrings() {
		InputStream is = null;
		if( is == null ){
			String path = "/com/ixberel/wp/wvfo/language/"+language+".resources";
			is = Resource.class.getResourceAsStream(path);
		}
		if (is == null) {
			System.out.println("No resource found");
			return;
		}
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(is,"UTF8") );
			while(true){
				String en = r.readLine();
				if( en==null )
					break;
				String tr = r.readLine();
				// A trailing key without a translation line is dropped.
				if( tr==null )
					break;
				hStrings.put(en,tr);
			}
			r.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static Image getFrameImage(Object obj){
		// Picks the alternative frame image when the product name matches the fixed name in this
		// check, ignoring case.
		if (getProductName().equalsIgnoreCase("meetingpoint")) 
			return LoadUtil.getImage(obj,"/com/ixberel/wp/wvfo/images/frame_mp.gif");
		else // default
			return LoadUtil.getImage(obj,"/com/ixberel/wp/wvfo/images/frame.gif");
	}
	
}
