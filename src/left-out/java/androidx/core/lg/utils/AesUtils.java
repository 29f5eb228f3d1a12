/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, passing the ciphertext
 * around as Base64 text. encryptData and decryptData derive the key and IV from the app's own
 * signing certificate. getSigner reads and caches that certificate, MD5Utils hashes it to 32 hex
 * characters, and the first half becomes the key and the second half the IV. Any failure is logged
 * to the crash reporter and the method returns an empty string.
 */
package androidx.core.lg.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import crash.CrashReporter;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {


    /**
     * AES加密
     */
    public static String encrypt(Context context,String strToEn, String key, String iv){

        String encryptStr = "";

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Key and IV are taken as raw UTF-8 bytes, so a 16-character ASCII key gives AES-128,
            // and the IV has to come to 16 bytes, the AES block size.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec,
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            // 2: no line wrapping
            encryptStr = Base64.encodeToString(cipher.doFinal(strToEn.getBytes(StandardCharsets.UTF_8)), 2);
        }catch (Exception e){
            CrashReporter.getInstance().logException(e);
        }
        return encryptStr;

    }

    /**
     * AES解密
     */
    public static String decrypt(Context context,String strToDe, String key, String iv){

        String deStr = "";

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec,
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            byte[] decode = Base64.decode(strToDe, 0);
            // The plain bytes are turned back into text with the platform default charset.
            deStr = new String( cipher.doFinal(decode));
        }catch (Exception e){
            CrashReporter.getInstance().logException(e);
        }
        return deStr;

    }

    /**
     * 通过AES加密数据
     */
    public static String encryptData(Context context,String strToEn){
        MD5Utils mD5Utils = new MD5Utils();
        String key = mD5Utils.getMD5(getSigner(context));

        // The MD5 hex is 32 ASCII characters, so each half is 16 bytes. For a hex string beginning
        // 0123456789abcdef, the key is exactly those 16 characters and the IV is the remaining 16.
        String encryptStr = encrypt(context,strToEn, key.substring(0, 16), key.substring(16));

        return encryptStr;
    }

    /**
     * 解密通过AES加密的数据
     */
    public static String decryptData(Context context,String strToDe){
        MD5Utils mD5Utils = new MD5Utils();
        String key = mD5Utils.getMD5(getSigner(context));

        String encryptStr = decrypt(context,strToDe, key.substring(0, 16), key.substring(16));

        return encryptStr;
    }


    //用来存储签名的字符串
    private static String signStr;

    /**
     * 获取app的签名字符串
     */
    public static String getSigner(Context context){

        if (signStr == null){
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                Signature[] signatures = packageInfo.signatures;
                // When several signatures are present, each one overwrites the one before, so the
                // last entry in the array is the one kept.
                for (Signature signature :signatures){
                    signStr = signature.toCharsString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                CrashReporter.getInstance().logException(e);
            }
        }

        return signStr;

    }

}
