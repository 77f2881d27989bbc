package com.ixberel.wp.util;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

public class ObjectUtil {
    /**
     * Serializes obj; null when it cannot be serialized.
     */
    public static byte[] object2byteArray(Object obj) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.flush();
            oos.close();
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
