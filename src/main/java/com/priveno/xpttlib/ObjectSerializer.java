/*
 * Converts Serializable objects to text and back. Standard Java serialization produces the bytes,
 * and each byte is then written as two letters from 'a' to 'p', high four bits first. deserialize
 * reverses both steps. A null object serializes to "", and null or "" deserializes to null, so
 * null survives a round trip.
 */
package com.priveno.xpttlib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {
    public static String serialize( Serializable input ) throws IOException {
        if( input==null ) return "";
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ObjectOutputStream o = new ObjectOutputStream(buf);
            o.writeObject(input);
            o.close();
            return encodeBytes(buf.toByteArray());
        }
        catch(Exception e) {
            // Any failure is rethrown as an IOException that keeps only the message text and drops
            // the original cause.
            throw new IOException(e.getMessage());
        }
    }

    public static Object deserialize( String encodedObject ) throws IOException {
        if(encodedObject==null || encodedObject.length()==0) return null;
        try {
            ByteArrayInputStream buf =
                    new ByteArrayInputStream(decodeBytes(encodedObject));

            // readObject returns whatever class the stream names, so callers must cast the result
            // to the type they expect.
            ObjectInputStream o = new ObjectInputStream(buf);
            return o.readObject();
        }
        catch(Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    public static String encodeBytes( byte[] bytes ) {
        StringBuffer strBuf = new StringBuffer();
        for( int i=0; i<bytes.length; i++ ) {
            // Each half-byte is added to 'a'. For example, byte 0x3C gives 3 → 'd' and 12 → 'm',
            // so "dm". Byte -1 gives "pp" because & 0xF drops the sign-extended bits.
            strBuf.append((char)(((bytes[i]>>4)&0xF)+ ((int)'a')));
            strBuf.append((char)(((bytes[i])&0xF)+ ((int)'a')));
        }
        return strBuf.toString();
    }

    public static byte[] decodeBytes(String str) {
        // Two characters make one byte. An odd-length string makes the second charAt read past the
        // end and throw.
        byte[] bytes = new byte[str.length()/2];
        for( int i=0; i<str.length(); i+=2 ) {
            char c = str.charAt(i);
            // Decoding "dm" first stores 3 << 4 = 0x30 and then adds 12, giving 0x3C. Decoding
            // "pp" gives (byte)240 = -16, plus 15 = -1.
            bytes[i/2] = (byte)((c - 'a')<<4);
            c = str.charAt(i+1);
            bytes[i/2] += (c - 'a');
        }
        return bytes;
    }

}
