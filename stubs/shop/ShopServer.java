/*
 * Stand-in for the shop server behind https://shop.example (not available): a small working
 * replacement that runs on this machine, written from what RESTPayToken and RESTPayNow send and
 * read. The app reaches it through the JVM settings that map shop.example here and trust its
 * certificate (see the README); tests and the start command start it with start().
 */
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * POST /clienttoken answers a new client token, or refuses with HTTP 400 and a "response" header
 * (and body) naming the reason: Outdated, Mismatch, Closing, Over or Unable. POST /checkout keeps a customer
 * and a star count per uuid and answers {customerId, stars, fortune}, or refuses with "Missing"
 * when the nonce or the amount is absent. The defaults take orders at any hour.
 */
public class ShopServer {
    /** The oldest app version served, dotted numbers. */
    public String wantedVersion = "0";
    /** Orders are taken from opensAt until closesAt, whole hours of this machine's clock. */
    public int opensAt = 0, closesAt = 24;
    /** Lunch specials are taken from lunchFrom until lunchUntil. */
    public int lunchFrom = 0, lunchUntil = 24;
    /** Stars that each dollar of a checkout earns. */
    public double starsPerDollar = 10;

    private static final String[] FORTUNES = {
            "A pleasant surprise is waiting for you.",
            "Your hard work will soon pay off.",
            "Good company brings a good meal.",
            "Today is a lucky day to try something new.",
            "A small kindness returns to you twofold."
    };

    private final Map<String, String> customers = new ConcurrentHashMap<>();
    private final Map<String, Double> stars = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private HttpsServer server;

    /**
     * Serves https on 127.0.0.1 at port, with the key in the PKCS12 file that the system property
     * shop.keystore names (password: shop.keystorePassword, default changeit).
     */
    public void start(int port) throws Exception {
        char[] password = System.getProperty("shop.keystorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("shop.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/clienttoken", exchange -> answer(exchange, clientToken(form(exchange))));
        server.createContext("/checkout", exchange -> answer(exchange, checkout(form(exchange))));
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** An answer: a body for 200, or the reason for a refusal. */
    private static final class Answer {
        final String body, refusal;

        Answer(String body, String refusal) {
            this.body = body;
            this.refusal = refusal;
        }
    }

    private Answer clientToken(Map<String, String> form) {
        String uuid = form.getOrDefault("uuid", "");
        int hour = LocalTime.now().getHour();
        if (compareVersions(form.getOrDefault("version", "0"), wantedVersion) < 0)
            return new Answer(null, "Outdated");
        if (form.containsKey("customerId") && !form.get("customerId").equals(customers.get(uuid)))
            return new Answer(null, "Mismatch");
        if (hour < opensAt || hour >= closesAt)
            return new Answer(null, "Closing");
        if ("y".equals(form.get("haslunch")) && (hour < lunchFrom || hour >= lunchUntil))
            return new Answer(null, "Over");
        if (parseInt(form.get("freeItemCount")) * 100.0 > stars.getOrDefault(uuid, 0.0))
            return new Answer(null, "Unable");
        return new Answer("token_" + UUID.randomUUID(), null);
    }

    private Answer checkout(Map<String, String> form) {
        String nonce = form.get("nonceFromTheClient"), amount = form.get("amount");
        if (nonce == null || nonce.isEmpty() || amount == null || amount.isEmpty())
            return new Answer(null, "Missing");
        String uuid = form.getOrDefault("uuid", "");
        String customerId = customers.computeIfAbsent(uuid, u -> "cus_" + UUID.randomUUID().toString().substring(0, 8));
        double held = stars.getOrDefault(uuid, 0.0) - 100.0 * parseInt(form.get("freeItemCount"))
                + Double.parseDouble(amount) * starsPerDollar;
        stars.put(uuid, held);
        String fortune = FORTUNES[random.nextInt(FORTUNES.length)];
        return new Answer(String.format(Locale.US, "{\"customerId\":\"%s\",\"stars\":%.2f,\"fortune\":\"%s\"}",
                customerId, held, fortune), null);
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Compares dotted version numbers part by part: 1.10 is newer than 1.9. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i]) : 0, q = i < y.length ? parseInt(y[i]) : 0;
            if (p != q)
                return Integer.compare(p, q);
        }
        return 0;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static void answer(HttpExchange exchange, Answer answer) throws IOException {
        if (answer.refusal != null)
            exchange.getResponseHeaders().add("response", answer.refusal);
        byte[] body = (answer.refusal != null ? answer.refusal : answer.body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer.refusal != null ? 400 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
