/*
 * Two reversible byte transforms. doEn shifts each character by evenShift at even positions and
 * oddShift at odd ones, adding for type 0 and subtracting otherwise; getEnString and getDeString
 * run it in opposite directions. encrypt and decrypt chain an XOR through the array in place. The
 * shifts are static and changed by setKey, so both sides must use the same pair.
 */
package com.brirarex.utils;

import java.io.UnsupportedEncodingException;

/**
 * 简单加密类
 */
public class ByteCrypt {

    private static int evenShift = 87;
    private static int oddShift = -10;

    /**
     * 该方法将数据通过字母表转换
     */
    public static byte[] doEn(byte data[], int type) {
        // Stays null when data is null or the encoding is unsupported.
        byte transformedData[] = null;
        if (data != null) {
            try {
                // ISO-8859-1 maps each byte to one char of the same value, so string positions
                // match array positions.
                String str = new String(data, "ISO-8859-1");
                StringBuffer sb = new StringBuffer();
                for (int n = 0; n < str.length(); n++) {
                    int ch = str.charAt(n);
                    // Example with the default shifts and type 0: index 0 gets +87 and index 1
                    // gets -10. Type 1 subtracts 87 and adds 10, which undoes it.
                    if (n % 2 == 0) {
                        if (type == 0) {
                            ch = ch + evenShift;
                        } else {
                            ch = ch - evenShift;
                        }
                    } else {
                        if (type == 0) {
                            ch = ch + oddShift;
                        } else {
                            ch = ch - oddShift;
                        }
                    }

                    sb.append((char)ch);
                }
                transformedData = sb.toString().getBytes("ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return transformedData;
    }


    /**
     * @param str 原文
     * @return 加密数据.
     */
    public static byte[] getEnString(String str) {
        byte[] data = null;
        try {
            data = str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 将数据通过字母表转换
        return doEn(data, 1);
    }


    /**
     * @param data 加密数据.
     * @return 原文.
     */
    public static String getDeString(byte[] data) {

        // 字母表解码数据
        data = doEn(data, 0);

        return new String(data);
    }


    // 用来设置字母表映射位数
    static void setKey(int key1, int key2) {
        // Changes the shifts for every later doEn call in the process.
        evenShift = key1;
        oddShift = key2;
    }

    /**
     * 加密工具函数
     *
     * @param data 要加密的数据
     */
    public static byte[] encrypt(byte[] data) {
        if(data == null){
            return null;
        }
        int l = data.length;
        int k = 0x12;
        for (int i = 0; i < l; ++i) {
            // Each output byte is the input XOR the previous output byte, starting from 0x12; the
            // array is changed in place and returned.
            data[i] ^= k;
            k = data[i];
        }

        return data;
    }

    public static byte[] decrypt(byte[] data) {
        if(data == null){
            return null;
        }
        int l = data.length;
        int k = 0x12;
        // Walks backwards so data[i - 1] is still the encrypted byte when data[i] is restored;
        // index 0 is then XORed with the starting value.
        for (int i = l - 1; i > 0; --i) {
            data[i] ^= data[i - 1];
        }
        data[0] ^= k;

        return data;
    }
}
