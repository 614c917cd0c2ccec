/*
 * Encrypts and decrypts data in 1024-byte blocks with a repeating XOR key and a one-byte rotation.
 * encrypt rotates each block left by one, then XORs it with the key, restarting the key at each
 * block. The decrypt methods XOR first and rotate right, undoing those steps in reverse order.
 * Data must be decrypted on the same block boundaries it was encrypted with, which is why the
 * stream version reads full blocks. The methods without a key argument use the built-in key.
 */
package com.brirarex.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 加解密工具类
 */
public class XEncryptUtil {

    private static String key = "AaLiBHHA";

    /**
     * 解密文件
     * @param inputStream InputStream
     * @return 解密后的文件IS
     */
    public static InputStream decrypt(InputStream inputStream){
        InputStream decryptFileInputStream = null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] data = key.getBytes();
        int lng = data.length;
        int count;
        try {
            byte[] buffer = new byte[1024];
            while ((count = readBlock(inputStream, buffer)) != -1) {

                for (int i = 0; i < count; i++) {
                    // i % lng restarts the key at every block, as encrypt does.
                    buffer[i] = (byte) (data[i % lng] ^ buffer[i]);
                }

                // Rotates right by one, undoing encrypt's left rotation. Example: encrypt turns
                // block [a,b,c] into [b,c,a] and XORs it; after the XOR here it is [b,c,a] again,
                // and this step restores [a,b,c].
                byte temp = buffer[count - 1];
                for (int i = count - 1; i > 0; i--) {
                    buffer[i] = buffer[i - 1];
                }
                buffer[0] = temp;

                out.write(buffer, 0, count);
            }

            // The whole decrypted stream is held in memory. Null is returned if reading fails.
            decryptFileInputStream = new ByteArrayInputStream(out.toByteArray());

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return decryptFileInputStream;
    }

    /**
     * 读满一块(加密时按1024字节的块旋转), 只有流结束时才少于一块
     * @return 读到的字节数, 流已结束时为-1
     */
    private static int readBlock(InputStream inputStream, byte[] buffer) throws IOException {
        int count = 0;
        int n;
        // One read may return fewer bytes than asked even in mid-stream, so this loops until the
        // buffer is full or the stream ends. Only the last block can be short.
        while (count < buffer.length && (n = inputStream.read(buffer, count, buffer.length - count)) != -1) {
            count += n;
        }
        // Returns -1 at end of stream so the caller's loop stops instead of processing an empty
        // block.
        return count == 0 ? -1 : count;
    }

    /**
     * 解密文件，使用默认的key
     * @param inFile 输入文件
     * @param outFile 输出文件
     */
    public static void decrypt (String inFile, String outFile) {
        decrypt(inFile, outFile, key);
    }

    /**
     * 解密文件
     * @param inFile 输入文件
     * @param outFile 输出文件
     * @param key 密钥
     */
    public static void decrypt (String inFile, String outFile, String key) {
        int lng;
        int count;
        byte[] buffer;
        byte[] lockStr;

        lockStr = key.getBytes();
        lng = lockStr.length;
        try (FileInputStream fileInputStream = new FileInputStream(inFile);
             FileOutputStream fileOutputStream = new FileOutputStream(outFile)) {

            buffer = new byte[1024];
            // Applies the same XOR-then-rotate-right steps as the stream version to each chunk
            // that read returns.
            while ((count = fileInputStream.read(buffer)) != -1) {

                for (int i = 0; i < count; i++) {
                    buffer[i] = (byte) (lockStr[i % lng] ^ buffer[i]);
                }

                byte temp = buffer[count - 1];
                for (int i = count - 1; i > 0; i--) {
                    buffer[i] = buffer[i - 1];
                }
                buffer[0] = temp;

                fileOutputStream.write(buffer, 0, count);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 加密文件，使用默认的key
     * @param inFile 输入文件
     * @param outFile 输出文件
     */
    public static void encrypt (String inFile, String outFile) {
       encrypt(inFile, outFile, key);
    }

    /**
     * 加密文件
     * @param inFile 输入文件
     * @param outFile 输出文件
     * @param key 密钥
     */
    public static void encrypt (String inFile, String outFile, String key) {
        int lng;
        int count;
        byte[] buffer;
        byte[] lockStr;
        lockStr = key.getBytes();
        lng = lockStr.length;

        try (FileInputStream fileInputStream = new FileInputStream(inFile);
             FileOutputStream fileOutputStream = new FileOutputStream(outFile)) {
            buffer = new byte[1024];

            while ((count = fileInputStream.read(buffer)) != -1) {
                // Rotates left by one before the XOR. Only the first count bytes take part, so a
                // short last block rotates within its own length.
                byte temp = buffer[0];
                for (int i = 0; i < count - 1; i++) {
                    buffer[i] = buffer[i + 1];
                }
                buffer[count - 1] = temp;

                for (int i = 0; i < count; i++) {
                    buffer[i] = (byte) (lockStr[i % lng] ^ buffer[i]);
                }

                // Output length equals input length; nothing is added.
                fileOutputStream.write(buffer, 0, count);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
