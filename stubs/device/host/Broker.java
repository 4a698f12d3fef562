// Starts the real MQTT broker (Debian's mosquitto) on a free loopback port, over TLS, for the launcher and the
// tests. Its certificate is made anew (Debian's openssl) and this machine trusts it (the JVM's trust store).
package host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

public final class Broker {
    private final Process process;
    public final String uri;

    public Broker() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = s.getLocalPort();
        }
        // mosquitto started as root reads the key as the mosquitto user: a folder that user reaches
        File dir = Files.createTempDirectory(Path.of("/tmp"), "broker").toFile();
        File cert = new File(dir, "cert.pem");
        File key = new File(dir, "key.pem");
        File store = new File(dir, "trust.p12");
        for (File f : new File[]{dir, cert, key, store}) f.deleteOnExit();
        dir.setReadable(true, false);
        dir.setExecutable(true, false);
        if (new ProcessBuilder("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "2",
                "-subj", "/CN=127.0.0.1", "-addext", "subjectAltName=IP:127.0.0.1", "-keyout", key.getPath(),
                "-out", cert.getPath()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .start().waitFor() != 0) {
            throw new IOException("openssl could not make the broker's certificate");
        }
        key.setReadable(true, false);
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        try (InputStream in = Files.newInputStream(cert.toPath())) {
            trusted.setCertificateEntry("broker", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        try (OutputStream out = Files.newOutputStream(store.toPath())) {
            trusted.store(out, "broker".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "broker");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        Path conf = Files.createTempFile("mosquitto", ".conf");
        Files.write(conf, ("listener " + port + " 127.0.0.1\ncertfile " + cert.getAbsolutePath() + "\nkeyfile "
                + key.getAbsolutePath() + "\nallow_anonymous true\npersistence false\n").getBytes(StandardCharsets.UTF_8));
        conf.toFile().deleteOnExit();
        new File("target").mkdirs();
        process = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.toString())
                .redirectErrorStream(true).redirectOutput(new File("target/mosquitto.log")).start();
        uri = "ssl://127.0.0.1:" + port;
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(50);
            }
        }
    }

    public void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}
