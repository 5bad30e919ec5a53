package app.server;

import javax.net.ssl.SSLServerSocketFactory;

/**
 * The HTTPS settings of a server: its socket factory and the protocols it allows (null for the
 * factory's defaults).
 */
public class ServerConfig {

    final SSLServerSocketFactory socketFactory;
    final String[] protocols;

    public ServerConfig(SSLServerSocketFactory socketFactory, String[] protocols) {
        this.socketFactory = socketFactory;
        this.protocols = protocols;
    }
}
