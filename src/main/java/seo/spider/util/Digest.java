package seo.spider.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.logging.Logger;

/**
 * This class provides a nice interface for sending digest functions
 *
 */
public class Digest {

/*
 * A logger
 */
    private static final Logger logger = Logger.getLogger(Digest.class.getName());
    
    /*
     * Perform a md5 digest
     * @param lToDigest the input value to digest (hash)
     * @return the new string 
     */
     public final String md5(String lToDigest) {
         return digest(lToDigest, "MD5");
     }

     /*
     * Perform a SHA-1 digest
     * @param lToDigest the input value to digest (hash)
     * @return the new string 
     */
     public final String sha1(String lToDigest) {
         return digest(lToDigest, "SHA-1");
     }

    /*
     * Perform a digest
     * @param lToDigest the input value to digest (hash)
     * @parm algorithm the algorithm of the hash you wish to generate
     * @return the new string 
     */
    private static String digest(String lToDigest, String algorithm) {

        String digestedString = "";
        MessageDigest mdEnc;
        try {
            mdEnc = MessageDigest.getInstance(algorithm);
            mdEnc.update(lToDigest.getBytes(), 0, lToDigest.getBytes().length);
            // Signum 1 keeps the number positive. toString(16) drops leading zeros, so the hex can
            // be shorter than 32 characters for MD5 or 40 for SHA-1.
            digestedString = new BigInteger(1, mdEnc.digest()).toString(16);
        } catch (java.security.NoSuchAlgorithmException ne) {
            // An unsupported algorithm is only logged, and the empty string is returned.
            logger.warning(ne.toString());
        }
        return digestedString;
    }
 
}
