/*
 * Installs the socket factory of a newly initialised SSL context as the process-wide default for
 * HttpsURLConnection, and logs either success or the exception.
 */
package unnamed;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.logging.log4j.Logger;

public class SslTrustSetup {

    public static void trustAllCertificates(Logger logger) {
        try {
            SSLContext sslContext = SSLContext.getInstance(ShaderStrings.strings[564]);
            // Null key and trust managers make the context use the platform defaults; any failure
            // leaves the previous default factory in place.
            sslContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            logger.info(ShaderStrings.strings[565]);
        } catch (Exception e) {
            logger.warn(ShaderStrings.strings[566], e);
        }
    }
}
