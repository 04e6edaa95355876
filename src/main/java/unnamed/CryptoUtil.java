/*
 * Static helpers that generate a 128-bit secret key and a 1024-bit key pair, and parse an
 * X.509-encoded public key. They also encrypt or decrypt byte arrays with a key's own algorithm,
 * build a cipher from a key, and hash a string together with two key encodings. Most failures are
 * printed or logged and become a null return, so callers must check for null. generateAesKey and
 * createCipher rethrow instead, as Error and RuntimeException.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CryptoUtil {
    private static final Logger logger = LogManager.getLogger();

    public static SecretKey generateAesKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(StringTable3.strings[~0x7844 & 0x23fe]);
            // Key size is 128 bits; a missing algorithm is treated as fatal.
            keyGenerator.init(128);
            return keyGenerator.generateKey();
        }
        catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            throw new Error(noSuchAlgorithmException);
        }
    }

    /**
     * Returns a digest, not ciphertext: it hashes the string's bytes in a named charset, then the
     * secret key's encoding, then the public key's, and the order changes the result.
     */
    public static byte[] encryptString(String string, PublicKey publicKey, SecretKey secretKey) {
        try {
            return CryptoUtil.digest(MessageKeys.strings[~0x3144 & 0x8e], string.getBytes(MessageKeys.strings[0xeb & ~0x7f60]), secretKey.getEncoded(), publicKey.getEncoded());
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
            return null;
        }
    }

    public static Cipher createCipher(int n, Key key) {
        try {
            Cipher cipher = Cipher.getInstance(MessageKeys.strings[~0x6e30 & 0x2caf]);
            // The key's encoded bytes double as the IV, so the key length must match the cipher's
            // IV size, or init fails as a RuntimeException.
            cipher.init(n, key, new IvParameterSpec(key.getEncoded()));
            return cipher;
        }
        catch (GeneralSecurityException generalSecurityException) {
            throw new RuntimeException(generalSecurityException);
        }
    }

    private static byte[] crypt(int mode, Key key, byte[] byArray) {
        try {
            // The cipher is looked up by the key's own algorithm name; mode 1 encrypts and 2
            // decrypts, matching Cipher.ENCRYPT_MODE and Cipher.DECRYPT_MODE.
            return CryptoUtil.createCipherFor(mode, key.getAlgorithm(), key).doFinal(byArray);
        }
        catch (IllegalBlockSizeException illegalBlockSizeException) {
            illegalBlockSizeException.printStackTrace();
        }
        catch (BadPaddingException badPaddingException) {
            badPaddingException.printStackTrace();
        }
        // Reached only after a block-size or padding failure; the error is logged and null
        // returned.
        logger.error(MessageKeys.strings[0x98d & 0x14dd]);
        return null;
    }

    public static byte[] decrypt(Key key, byte[] byArray) {
        return CryptoUtil.crypt(2, key, byArray);
    }

    /**
     * Feeds every array to one digest in argument order; an unknown algorithm is printed and
     * yields null.
     */
    private static byte[] digest(String string, byte[] ... byArray) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(string);
            for (byte[] byArray2 : byArray) {
                messageDigest.update(byArray2);
            }
            return messageDigest.digest();
        }
        catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
            return null;
        }
    }

    /**
     * Decrypts the wrapped key bytes with the private key and wraps the plain bytes as a secret
     * key for the table-named algorithm.
     */
    public static SecretKey deriveSecretKey(PrivateKey privateKey, byte[] byArray) {
        return new SecretKeySpec(CryptoUtil.decrypt(privateKey, byArray), StringTable3.strings[0xbba & 0x3bb]);
    }

    public static KeyPair generateRsaKeyPair() {
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(MessageKeys.strings[~0x6e77 & 0x629d]);
            // 1024-bit key size; failure is logged and returns null rather than throwing.
            keyPairGenerator.initialize(1024);
            return keyPairGenerator.generateKeyPair();
        }
        catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
            logger.error(MessageKeys.strings[0x40d9 & 0x1089]);
            return null;
        }
    }

    public static byte[] encrypt(Key key, byte[] byArray) {
        return CryptoUtil.crypt(1, key, byArray);
    }

    public static PublicKey parsePublicKey(byte[] byArray) {
        try {
            // Expects X.509 SubjectPublicKeyInfo encoding; malformed bytes or an unknown algorithm
            // log an error and return null.
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(byArray);
            KeyFactory keyFactory = KeyFactory.getInstance(MessageKeys.strings[~0x7617 & 0x409f]);
            return keyFactory.generatePublic(x509EncodedKeySpec);
        }
        catch (NoSuchAlgorithmException | InvalidKeySpecException throwable) {
            logger.error(MessageKeys.strings[0x488c & 0x268f]);
            return null;
        }
    }

    private static Cipher createCipherFor(int n, String string, Key key) {
        try {
            Cipher cipher = Cipher.getInstance(string);
            cipher.init(n, key);
            return cipher;
        }
        catch (InvalidKeyException invalidKeyException) {
            invalidKeyException.printStackTrace();
        }
        catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
        }
        catch (NoSuchPaddingException noSuchPaddingException) {
            noSuchPaddingException.printStackTrace();
        }
        // Any of the three init failures falls through to this log line and a null cipher.
        logger.error(MessageKeys.strings[0x168f & ~0x7661]);
        return null;
    }
}
