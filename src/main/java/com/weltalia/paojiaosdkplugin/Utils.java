/*
 * Builds request signatures. Parameters are sorted by key, joined as key=value pairs without
 * separators, URL-encoded as UTF-8, suffixed with a secret key and MD5-hashed into lowercase hex.
 * For {b=2, a=1, sign=x} the joined text is "a=1b=2", encoded as "a%3D1b%3D2", and the result is
 * md5 of that plus the key.
 */
package com.weltalia.paojiaosdkplugin;

import com.solnevio.rhsdk.utils.RHLogger;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Utils {
	 /**
   * 根据参数和秘钥生成sign
   * @param paramsMap
   * @param secretKey
   * @return
   */
	public static String generateSign(Map<String,String> paramsMap,String secretKey) {
	     // 1 对参数进行字典序排序
	     String beforeEncode = sortParam(paramsMap);

        String  md5before = null;
        try {
            // An encoding failure returns null instead of a sign.
            md5before = URLEncoder.encode(beforeEncode,"UTF-8");
        } catch (Exception e) {
            return null;
        }

	     RHLogger.getInstance().d("md5before: "+md5before);
	     return md5(md5before +secretKey);
	 }
	 public  static String md5(String md5before) {
	        MessageDigest md = null;
	        StringBuffer sb = null;
	        try {
	            md = MessageDigest.getInstance("MD5");
	            md.update(md5before.getBytes());
	            byte[] digest = md.digest();
	            sb = new StringBuffer("");
	            for (int i = 0; i < digest.length; i++) {
	                // Java bytes are signed, so adding 256 maps e.g. -1 to 255 ("ff"); values
	                // below 16 get a leading zero, so 10 becomes "0a" and the result is 32
	                // characters.
	                int v = digest[i];
	                if (v < 0) {
	                    v += 256;
	                }
	                if (v < 16) {
	                    sb.append("0");
	                }
	                sb.append(Integer.toHexString(v));
	            }
	        } catch (NoSuchAlgorithmException e) {
	            e.printStackTrace();
	        }
	        return sb.toString();
	    }

    private static String sortParam(Map<String,String> paramsMap){
	     StringBuffer sb = new StringBuffer();
	     List<String> keys = new ArrayList<>(paramsMap.keySet());
	     Collections.sort(keys);
	     for (int i = 0; i < keys.size(); i++) {
	         String key = keys.get(i);
	         // "sign" is left out, so a map that already carries its signature hashes the same as
	         // before signing.
	         if("sign".equals(key)){
	             continue;
	         }
	         String value = paramsMap.get(key);
	         sb.append(key).append("=").append(value);
	     }
	     return sb.toString();
    }
}
