// Stand-in for the outside servers, one small JDK HTTP server on this machine: the app's backend
// (policy texts, picture recognition and text reading, both through Debian's tesseract) on plain
// HTTP, and the web sites that the web screens read on HTTPS, served from its own small data.
// Settings of the run point the app's names at it: the JVM's http proxy for ApiConfig.baseUrl,
// its hosts file and trust store for the sites.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandIn {
    /** The site's articles: title, description. */
    static final String[][] ARTICLES = {
            {"月季的修剪", "花后剪去残花，冬季重剪。"}, {"月季的浇水", "见干见湿，夏季早晚浇。"},
            {"月季的病虫害", "黑斑病要及早摘叶喷药。"}, {"兰花的养护", "散射光，盆土微润。"},
            {"多肉植物过冬", "保持五度以上，少浇水。"}, {"绣球花调色", "酸性土开蓝花，碱性土开粉花。"}};
    static final String SITE = "https://www.zw3e.com";
    static final int PAGE = 2;
    /** While set, every request is answered 503, as by a server that is down. */
    public static volatile boolean down;

    /** Serves plain HTTP on 127.0.0.1:httpPort and HTTPS on port 443 with the key in keystore. */
    public static void start(int httpPort, String keystore, String password) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", StandIn::handle);
        http.start();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream(keystore), password.toCharArray());
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", StandIn::handle);
        https.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = form(exchange);
        String type = "text/html; charset=utf-8";
        byte[] body;
        try {
            if (down) {
                exchange.sendResponseHeaders(503, -1);
                return;
            } else if (path.endsWith("/api/getPolicyInfo")) {
                String text = "1".equals(form.get("type")) ? "用户协议" : "隐私政策";
                type = "application/json; charset=utf-8";
                body = json("{\"code\":200,\"msg\":\"ok\",\"obj\":{\"channelId\":\"%s\",\"privContent\":\"<h3>%s</h3><p>渠道 %s 的%s。</p>\"}}",
                        form.get("channelId"), text, form.get("channelId"), text);
            } else if (path.endsWith("/api/recognize")) {
                StringBuilder items = new StringBuilder();
                for (String word : tesseract(form.get("image")).split("\\s+")) {
                    if (word.isEmpty()) continue;
                    items.append(items.length() == 0 ? "" : ",").append(String.format(
                            "{\"keyword\":\"%s\",\"root\":\"%s\",\"baike_info\":{\"description\":\"图中读到的文字\"}}",
                            quote(word), quote(form.get("type"))));
                }
                type = "application/json; charset=utf-8";
                body = json("{\"result\":[%s]}", items);
            } else if (path.endsWith("/api/ocr")) {
                type = "application/json; charset=utf-8";
                body = json("{\"text\":\"%s\"}", quote(tesseract(form.get("image")).trim()));
            } else if (path.startsWith("/shouji/tag-")) {
                String page = path.endsWith(".html") ? path.replaceAll(".*/(\\d+)\\.html", "$1") : "1";
                String tag = path.split("/")[2].substring(4);
                StringBuilder items = new StringBuilder();
                for (int i = 1; i <= 4; i++) {
                    items.append(String.format("<li><a href=\"#\"><img src=\"https://www.bizhizu.cn/pic/%s-%s-%d.%s\"></a></li>", tag, page, i, i == 4 ? "png" : "jpg_300"));
                }
                body = html("<div class=\"module-section\"><ul>%s</ul></div>", items);
            } else if (path.startsWith("/pic/")) {
                type = "image/png";
                body = Files.readAllBytes(Paths.get("src/main/assets/article.png"));
            } else if (path.equals("/search/")) {
                int page = Integer.parseInt(form.getOrDefault("page", "1"));
                StringBuilder items = new StringBuilder();
                int hit = 0;
                for (int i = 0; i < ARTICLES.length; i++) {
                    if (!ARTICLES[i][0].contains(form.getOrDefault("keyword", "")) || hit++ / PAGE != page - 1) continue;
                    items.append(String.format("<div class=\"n_list\"><div class=\"list_map\"><a href=\"/article/%d.html\" title=\"%s\">"
                            + "<img src=\"%s/pic/a%d.jpg\"></a></div><div class=\"list_msg_top\"><span>%d</span></div>"
                            + "<div class=\"list_msg\">%s</div></div>", i, ARTICLES[i][0], SITE, i, 100 + i, ARTICLES[i][1]));
                }
                body = html("<div class=\"content\">%s</div>", items);
            } else if (path.equals("/jingdian/")) {
                StringBuilder items = new StringBuilder();
                for (int i = 0; i < ARTICLES.length; i++) {
                    items.append(String.format("<li><a class=\"pic\" href=\"/spot/%d\"><img alt=\"%s\" data-original=\"//www.zw3e.com/pic/s%d.jpg\"></a>"
                            + "<div class=\"title\"><span>%s</span></div></li>", i, ARTICLES[i][0], i, ARTICLES[i][1]));
                }
                body = html("<div class=\"city_spots\"><ul>%s</ul></div>", items);
            } else if (path.matches("/article/\\d+\\.html|/spot/\\d+/profile")) {
                String[] article = ARTICLES[Integer.parseInt(path.replaceAll("\\D", ""))];
                body = html("<div class=\"con_body\"><h1>%s</h1><p>%s</p><p><a href=\"/more\">点击查看</a><u>要点</u></p>"
                        + "<img src=\"%s/pic/a.jpg\"><p>推荐阅读</p><p><a href=\"/article/0.html\">%s</a></p></div>",
                        article[0], article[1], SITE, ARTICLES[0][0]);
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
        } catch (RuntimeException | InterruptedException e) {
            exchange.sendResponseHeaders(500, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The request's parameters, from its query and its url-encoded body. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return form;
    }

    /** The text that tesseract reads in the base64 picture. */
    static String tesseract(String image) throws IOException, InterruptedException {
        Path file = Files.createTempFile("standin", ".img");
        try {
            Files.write(file, Base64.getDecoder().decode(image));
            Process process = new ProcessBuilder("tesseract", file.toString(), "stdout").start();
            String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            process.waitFor();
            return text;
        } finally {
            Files.delete(file);
        }
    }

    static String quote(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }

    static byte[] json(String format, Object... args) {
        return String.format(format, args).getBytes(StandardCharsets.UTF_8);
    }

    static byte[] html(String format, Object... args) {
        return json("<html><body>" + format + "</body></html>", args);
    }
}
