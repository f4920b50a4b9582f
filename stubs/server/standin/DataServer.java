// Stand-in for the app's data servers and its map, icon and graph image hosts, which can't be
// reached from here. It listens on 127.0.0.1 (HTTPS :443, HTTP :80); the hosts file beside it points
// every host name the app uses at this machine. Each answer is built from the request for the place
// in data.json nearest the asked coordinates. See README.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class DataServer {

    private static DataServer running;

    private final JsonObject data;

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void startOnce() throws Exception {
        if (running == null) {
            running = new DataServer(new File(System.getProperty("standin.data", "stubs/server")),
                    System.getProperty("standin.keystore", "target/standin/server.p12"));
        }
    }

    private DataServer(File dataDir, String keystore) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(new File(dataDir, "data.json")), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        initWithoutConscrypt(tls);

        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "stand-in server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
    }

    /**
     * Robolectric puts Conscrypt first among the security providers. If the JDK's TLS classes are
     * first initialised while it is first, server-side TLS breaks for the whole JVM, so they are
     * initialised once here with Conscrypt taken out, and Conscrypt goes back where it was.
     */
    private static synchronized void initWithoutConscrypt(SSLContext tls) {
        Provider conscrypt = Security.getProvider("Conscrypt");
        Provider[] providers = Security.getProviders();
        int position = 0;
        for (int i = 0; i < providers.length; i++) {
            if (providers[i] == conscrypt) {
                position = i + 1;
            }
        }
        if (conscrypt != null) {
            Security.removeProvider("Conscrypt");
        }
        try {
            tls.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, position);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = null;
        String type = "application/json";
        try {
            if (path.startsWith("/v2/data/yesterday/")) {
                JsonObject place = nearest(pathPoint(path));
                JsonObject summary = yesterday(place);
                JsonObject water = new JsonObject();
                addWaterUse(water, place, data.getAsJsonObject("cropStages"));
                summary.add("ET_Water", water);
                body = wrap(summary);
            } else if (path.startsWith("/v2/data/forecast/")) {
                body = wrap(forecast(nearest(pathPoint(path))));
            } else if (path.equals("/v2/data/app_resources.json") || path.equals("/Data/App_Resources.json")) {
                JsonObject resources = new JsonObject();
                resources.add("groups", data.get("resourceGroups"));
                body = bytes(resources);
            } else if (path.equals("/Data/Location_Data.php")) {
                JsonObject place = nearest(queryPoint(query));
                JsonObject summary = yesterday(place);
                addWaterUse(summary, place, data.getAsJsonObject("sortedStages"));
                body = bytes(summary);
            } else if (path.equals("/Data/Forecast_Data.php")) {
                body = bytes(forecast(nearest(queryPoint(query))));
            } else if (path.endsWith(".png") || path.endsWith(".gif") || path.contains("/Image_")) {
                body = image(exchange.getRequestURI().toString());
                type = "image/png";
            }
        } catch (RuntimeException e) {
            // a request without usable coordinates finds no place
        }
        if (body == null) {
            body = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(type.equals("text/plain") ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** "{lat},{lon}&app_version=3.1" at the end of the path. */
    private static double[] pathPoint(String path) {
        String[] point = path.substring(path.lastIndexOf('/') + 1).split("&")[0].split(",");
        return new double[]{Double.parseDouble(point[0]), Double.parseDouble(point[1])};
    }

    private static double[] queryPoint(Map<String, String> query) {
        return new double[]{Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lng"))};
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private JsonObject nearest(double[] point) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement element : data.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            double dLat = place.get("lat").getAsDouble() - point[0];
            double dLon = (place.get("lon").getAsDouble() - point[1]) * Math.cos(Math.toRadians(point[0]));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = place;
            }
        }
        return best;
    }

    /** Yesterday's summary for the place. */
    private static JsonObject yesterday(JsonObject place) {
        int tn = place.get("tn").getAsInt();
        int tx = place.get("tx").getAsInt();
        JsonObject summary = new JsonObject();
        summary.addProperty("Date", LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US)));
        summary.addProperty("UpdateText", "Updated " + LocalDateTime.now().format(DateTimeFormatter.ofPattern("h:mm a", Locale.US))
                + " for " + place.get("name").getAsString());
        summary.add("Tn", val(tn));
        summary.add("Tx", val(tx));
        summary.add("Wind", val(place.get("wind").getAsString()));
        summary.add("RH", val(place.get("rh").getAsString()));
        summary.add("SoilT7", val(place.get("soilT7").getAsInt()));
        summary.add("ET", val(place.get("et").getAsString()));
        // growing degree days, base 50 F with the 86 F cap
        double gdd = Math.max(0, (Math.min(Math.max(tx, 50), 86) + Math.min(Math.max(tn, 50), 86)) / 2.0 - 50);
        summary.add("GDD", val(String.format(Locale.US, "%.1f", gdd)));
        summary.add("GDD_season", val(String.format(Locale.US, "%.0f", place.get("gddSeason").getAsDouble() + gdd)));
        summary.add("Solar", val(place.get("solar").getAsString()));
        return summary;
    }

    /** Adds to target, under each table's name, the water use of that table's stages. */
    private static void addWaterUse(JsonObject target, JsonObject place, JsonObject stageTables) {
        for (Entry<String, JsonElement> table : stageTables.entrySet()) {
            target.add(table.getKey(), waterUse(place, table.getValue().getAsJsonArray()));
        }
    }

    /** Stage keys "01".. with the stage text and its water use: yesterday's ET times the crop coefficient. */
    private static JsonObject waterUse(JsonObject place, JsonArray stages) {
        JsonObject byStage = new JsonObject();
        for (int i = 0; i < stages.size(); i++) {
            JsonArray stage = stages.get(i).getAsJsonArray();
            JsonObject entry = new JsonObject();
            entry.addProperty("text", stage.get(0).getAsString());
            entry.addProperty("val", String.format(Locale.US, "%.2f in/day", place.get("et").getAsDouble() * stage.get(1).getAsDouble()));
            byStage.add(String.format(Locale.US, "%02d", i + 1), entry);
        }
        return byStage;
    }

    private static JsonObject forecast(JsonObject place) {
        JsonObject location = new JsonObject();
        location.addProperty("areaDescription", place.get("name").getAsString());
        JsonArray periods = new JsonArray();
        JsonArray icons = new JsonArray();
        JsonArray temperatures = new JsonArray();
        JsonArray forecast = place.getAsJsonArray("forecast");
        LocalDateTime now = LocalDateTime.now();
        boolean night = now.getHour() >= 18;
        DayOfWeek day = now.getDayOfWeek();
        for (int i = 0; i < 9; i++) {
            // twelve-hour periods from now: Today / Tonight, then each day and its night
            boolean periodNight = (i % 2 == 0) == night;
            int dayOffset = (i + (night ? 1 : 0)) / 2;
            String dayName = day.plus(dayOffset).getDisplayName(TextStyle.FULL, Locale.US);
            periods.add(dayOffset == 0 ? (periodNight ? "Tonight" : "Today") : periodNight ? dayName + " Night" : dayName);
            JsonArray period = forecast.get(i).getAsJsonArray();
            temperatures.add(period.get(0).getAsString());
            icons.add("https://forecast.weather.gov/newimages/medium/" + period.get(1).getAsString() + ".png");
        }
        JsonObject time = new JsonObject();
        time.add("startPeriodName", periods);
        JsonObject series = new JsonObject();
        series.add("iconLink", icons);
        series.add("temperature", temperatures);
        JsonObject answer = new JsonObject();
        answer.add("currentobservation", place.get("current"));
        answer.add("location", location);
        answer.add("time", time);
        answer.add("data", series);
        return answer;
    }

    private static JsonObject val(Number value) {
        JsonObject object = new JsonObject();
        object.addProperty("val", value);
        return object;
    }

    private static JsonObject val(String value) {
        JsonObject object = new JsonObject();
        object.addProperty("val", value);
        return object;
    }

    private static byte[] wrap(JsonObject inner) {
        JsonObject outer = new JsonObject();
        outer.add("data", inner);
        return bytes(outer);
    }

    private static byte[] bytes(JsonObject object) {
        return object.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A small PNG whose colour follows the requested address, so different images differ. */
    private static byte[] image(String address) throws IOException {
        BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D canvas = image.createGraphics();
        canvas.setColor(Color.getHSBColor((address.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f));
        canvas.fillRect(0, 0, image.getWidth(), image.getHeight());
        canvas.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
