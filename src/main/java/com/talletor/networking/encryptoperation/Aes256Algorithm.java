/*
 * Encrypts and decrypts strings with AES in CBC mode, keyed by bytes parsed from a hex string; the
 * output of encrypt is the input that decrypt expects.
 */
package com.talletor.networking.encryptoperation;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a hex key (64 digits for AES-256). The result is Base64 of a random
 * 16-byte IV followed by the cipher text.
 */
public class Aes256Algorithm {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String plain, String key) throws Exception {
        // A fresh IV on each call makes the same plain text encrypt to different output.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hexToBytes(key), "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // Copies the IV and leaves room after it for the cipher text.
        byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted, String key) throws Exception {
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 16 decoded bytes are the IV and the rest is cipher text, so shorter input
        // throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hexToBytes(key), "AES"), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    private static byte[] hexToBytes(String hex) {
        // Two hex digits make one byte, so "0aff" gives 10 and -1; an odd final digit is dropped,
        // and cipher init fails unless the count is 16, 24 or 32.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
