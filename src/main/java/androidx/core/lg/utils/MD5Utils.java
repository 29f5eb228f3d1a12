/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters.
 */
package androidx.core.lg.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    private static final String HEX = "0123456789abcdef";

    private void appendHex(StringBuffer sb, byte b){
        // Masking after the shift drops the sign extension. Byte 0xA7 (-89) shifts to -6, and &
        // 0x0f gives 10, so 'a'. The low nibble 7 gives '7'.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    /**
     *
     * @param strToMd5  要加密的字符串
     * @return 返回32字符md5加密字符串
     */
    public String getMD5(String strToMd5) {
        String strMD5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The string is encoded with the platform default charset, so non-ASCII input can hash
            // differently under another default.
            md.update(strToMd5.getBytes(),0,strToMd5.getBytes().length);
            strMD5 =toHex( md.digest());
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return strMD5;
    }

    public String toHex(byte[] md){
        if (md == null){
            return "";
        }
        int sz = md.length;
        StringBuffer sb = new StringBuffer(sz * 2);
        for (int i = 0; i < md.length; i++) {
            appendHex(sb, md[i]);
        }

        return sb.toString();
    }
}
