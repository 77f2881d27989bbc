/*
 * Picks the IPPT implementation at run time. setImplementation records a class name.
 * createInstance returns a DummyPPTPanel when no name is set; otherwise it loads that class by
 * name through reflection and calls its no-argument constructor.
 */
package com.ixberel.emapi.modules;

import com.ixberel.emapi.modules.dummy.DummyPPTPanel;

public class PPTFactory {
   /**
    * Shared static state. It stays null until setImplementation is called, so that call must come
    * before createInstance to get anything other than the dummy.
    */
   private static String  _pptClass = null;

   public static void setImplementation(String pptImpClass) {
      _pptClass = pptImpClass;
   }

   public static IPPT createInstance() {
      if(_pptClass == null) {
         return new DummyPPTPanel();
      } else {
         try {
            // A loaded class that does not implement IPPT throws ClassCastException, which none of
            // the catches below handle.
            return (IPPT)Class.forName(_pptClass).newInstance();
         } catch(java.lang.InstantiationException ex) {
         	// Every load failure ends the whole process with status -1 instead of returning to the
         	// caller.
         	System.out.println("failed to load PPT implementation(InstantiationException).");
            System.exit(-1);
         } catch(IllegalAccessException ex) {
            System.out.println("failed to load PPT implementation(IllegalAccessException).");
            System.exit(-1);
         } catch(ClassNotFoundException ex) {
            System.out.println("failed to load PPT implementation(ClassNotFoundException).");
            System.exit(-1);
         }
      }

      // Needed because Java cannot tell that System.exit never returns.
      return null;
   }
}
