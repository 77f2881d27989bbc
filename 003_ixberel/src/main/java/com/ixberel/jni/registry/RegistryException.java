/*
 * Unchecked exception type; as a NullPointerException subclass, handlers for that type also catch
 * it.
 */
package com.ixberel.jni.registry;

public class RegistryException extends java.lang.NullPointerException {

    public RegistryException() {
    }
}
