/*
 * Stand-in for the outside form service that the feedback screen posts to, which cannot be reached
 * here: a small HTTPS endpoint that accepts the URL-encoded POST at the form's path, decodes its
 * entry.* fields, prints and keeps them, and answers 200; a form id it does not serve gets the
 * server's 404. Its key is the PKCS12 keystore named by the system property form.keystore (password
 * changeit), which the build makes with keytool.
 */
package forms;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FormEndpoint {
    public static final String PATH = "/forms/d/e/YOUR_FORM_ID/formResponse";

    private final HttpsServer server;
    private volatile Map<String, String> received;

    public FormEndpoint(int port) throws Exception {
        this(port, PATH);
    }

    /** Serves only the form at the given path. */
    public FormEndpoint(int port, String path) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("form.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext(path, exchange -> {
            int status = 405;
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = new LinkedHashMap<>();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    if (name.startsWith("entry.")) {
                        form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
                // Keeps only the last post, each post replacing the one before, where the form
                // service stores every response.
                received = form;
                System.out.println("form received: " + form);
                status = 200;
            }
            // Answers with headers and no body, where the form service returns a page.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    /** The entry.* fields of the last form posted, or null before any. */
    public Map<String, String> received() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the endpoint on the port given (443 by default) until the process is ended. */
    public static void main(String[] args) throws Exception {
        new FormEndpoint(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        System.out.println("form endpoint listening at " + PATH);
    }
}
