/*
 * Contract for working with an SSLSocket: checking availability and support, setting protocols,
 * and reading back the selected one.
 */
package app.net;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SocketAdapter {
    void configureProtocols(SSLSocket socket, String path, List hint);

    boolean isAvailable();

    String getSelectedProtocol(SSLSocket socket);

    boolean isSupported(SSLSocket socket);
}
