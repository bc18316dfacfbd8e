/*
 * Wraps a platform SSL socket factory built from a default-initialised TLS context and limits the
 * sockets it returns to TLSv1.1 and TLSv1.2. Each createSocket overload delegates to the inner
 * factory and passes the result through enableTLSOnSocket. The cipher suite queries are forwarded
 * unchanged.
 */
package com.valdato.snuppsdroid.data;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSL socket factory that enables TLSv1.1 and TLSv1.2 on every socket it creates.
 */
public class TLSSocketFactory extends SSLSocketFactory
{

  private SSLSocketFactory defaultSSLSocketFactory;

  public TLSSocketFactory() throws NoSuchAlgorithmException, KeyManagementException
  {
    SSLContext sslContext = SSLContext.getInstance("TLS");
    // Null key managers, trust managers and random source make the context use the installed
    // providers' defaults.
    sslContext.init(null, null, null);
    defaultSSLSocketFactory = sslContext.getSocketFactory();
  }

  @Override
    public String[] getDefaultCipherSuites()
    {
        return defaultSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites()
    {
        return defaultSSLSocketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
    {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        return enableTLSOnSocket(defaultSSLSocketFactory.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException
    {
        return enableTLSOnSocket(defaultSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException
    {
        return enableTLSOnSocket(defaultSSLSocketFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException
    {
        return enableTLSOnSocket(defaultSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
    {
        return enableTLSOnSocket(defaultSSLSocketFactory.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableTLSOnSocket(Socket socket)
    {
        // Sockets that are not SSLSocket instances are returned untouched. setEnabledProtocols
        // replaces the whole enabled list, so any protocol not named here, such as TLSv1, is
        // switched off.
        if (socket != null && (socket instanceof SSLSocket))
        {
            ((SSLSocket) socket).setEnabledProtocols(new String[] {"TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }
}
