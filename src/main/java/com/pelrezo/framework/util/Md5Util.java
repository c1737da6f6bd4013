/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or null if anything inside
 * the try throws, including a null input.
 */
package com.pelrezo.framework.util;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5(String str){

        char hexDigits[] = {
                '0','1','2','3','4','5','6','7','8','9',
                'a','b','c','d','e','f'
        };

        String result = null;
        try{

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on it.
            messageDigest.update(str.getBytes());

            byte tmp[] = messageDigest.digest();

            char strs[] = new char[32];

            int k = 0;

            for(int i = 0;i< 16;i++){
                byte byte0 = tmp[i];
                // The high nibble comes first: a byte 0x3F becomes '3' then 'f'. The mask after
                // >>> drops the sign-extended bits of negative bytes.
                strs[k++] = hexDigits[byte0>>>4 & 0xf];
                strs[k++] = hexDigits[byte0 & 0xf];
            }

            result = new String(strs);

        }catch(Exception e){
        }

        return result;

    }


}
