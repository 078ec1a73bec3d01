/*
 * Offers MD5 and SHA hex digests, GZIP compression of UTF-8 text, and DES encryption of bytes or
 * Base64 text, all through one lazily created shared instance. Both digests go through digest, and
 * both DES directions go through des, differing only in the cipher mode. The Base64 text methods
 * wrap desEncode and desDecode. Every failure is printed and returned as null, so callers must
 * check for null rather than catch exceptions.
 */
package com.lorsavia.java.tool.file;

import com.lorsavia.java.tool.JavaTol;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 加解密
 */
public class PassUtils {
    private static PassUtils instance;

    public static PassUtils init() {
        if (instance == null) {
            synchronized (PassUtils.class) {
                instance = new PassUtils();
            }
        }
        return instance;
    }

    /**
     * md5加密，LONG：32位，SHORT：中间16位
     */
    public String md5Encode(String passWord, JavaTol.MD5 passType) {
        String hex = digest("MD5", passWord);
        // SHORT keeps hex characters 8 to 23: for abc, 900150983cd24fb0d6963f7d28e17f72 becomes
        // 3cd24fb0d6963f7d. The null check lets a failed digest through unchanged.
        if (hex != null && passType == JavaTol.MD5.SHORT) {
            return hex.substring(8, 24);
        }
        return hex;
    }

    /**
     * sha加密，40位
     */
    public String shaEncode(String password) {
        return digest("SHA", password);
    }

    private String digest(String algorithm, String str) {
        try {
            // Text is hashed as UTF-8, so a string gives the same digest on any platform. "SHA" in
            // the JDK names SHA-1, whose 20 bytes give 40 hex characters.
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking turns the signed byte into an int from 0 to 255, and %02x pads it to two
                // digits: -1 becomes ff and 5 becomes 05.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * gzip压缩
     */
    public byte[] gZipEncode(String str) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(str.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Read only after the try block has closed the GZIP stream, because closing writes the
        // trailer; bytes taken earlier would be incomplete.
        return out.toByteArray();
    }

    /**
     * gzip解压
     */
    public String gZipDecode(byte[] compressed) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(compressed))) {
            byte[] bys = new byte[1024];
            for (int len = gzip.read(bys); len > 0; len = gzip.read(bys)) {
                out.write(bys, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * des加密，密码至少8字节
     */
    public byte[] desEncode(byte[] datasource, String password) {
        return des(Cipher.ENCRYPT_MODE, datasource, password);
    }

    /**
     * des解密
     */
    public byte[] desDecode(byte[] src, String password) {
        return des(Cipher.DECRYPT_MODE, src, password);
    }

    private byte[] des(int mode, byte[] data, String password) {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            // DESKeySpec takes the first 8 bytes of the password in the platform default charset
            // and throws if there are fewer; that lands in the catch and returns null.
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(password.getBytes())));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 文本des加密，返回Base64
     */
    public String gdbEncrypt(String str, String password) {
        byte[] bytes = desEncode(str.getBytes(StandardCharsets.UTF_8), password);
        // Base64 lets the binary ciphertext travel as text; gdbDecrypt reverses both steps in the
        // opposite order.
        return bytes == null ? null : Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * Base64文本des解密
     */
    public String gdbDecrypt(String str, String password) {
        byte[] bytes = desDecode(Base64.getDecoder().decode(str), password);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
