package app.server;

import java.io.IOException;

import javax.net.ssl.SSLServerSocketFactory;

import app.request.HttpRequest;
import fi.iki.elonen.NanoHTTPD;

/**
 * The HTTP(S) server base: a NanoHTTPD server on the given port that hands each request to
 * serve(HttpRequest).
 */
public abstract class KeyStoreUtil {

    private final NanoHTTPD server;

    public KeyStoreUtil(int port) {
        server = new NanoHTTPD(port) {
            @Override
            public Response serve(IHTTPSession session) {
                app.server.Response response = KeyStoreUtil.this.serve(new HttpRequest(session));
                return response == null ? null : response.response;
            }
        };
    }

    public abstract Response serve(HttpRequest request);

    public void start() throws IOException {
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
    }

    public void stop() {
        server.stop();
    }

    /**
     * Serves HTTPS with the config's socket factory; called before start().
     */
    public void setConfig(ServerConfig config) {
        server.makeSecure(config.socketFactory, config.protocols);
    }

    /**
     * An SSL socket factory from a keystore on the class path, such as "/https.jks".
     */
    public static SSLServerSocketFactory loadKeyStore(String classPathName, char[] password) throws IOException {
        return NanoHTTPD.makeSSLSocketFactory(classPathName, password);
    }
}
