// Stand-in for the ad servers the app calls (ZhongMeng, the ad SDK's update server, image and
// tracking hosts): ad services are not rebuilt. It answers every request, GET or POST, for any
// host, with the file at its folder plus the URL's path, or 404 where there is none, and prints
// each request line. The app reaches it through -Dhttp.proxyHost / -Dhttp.proxyPort.
//
// Run: java -cp target/classes adserver.StandInServer FOLDER PORT
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer implements HttpHandler {
    /** Each request as "METHOD URI", followed by " " and its body where it has one. */
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    private final File folder;
    private final HttpServer server;

    public StandInServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        System.out.println(line);
        String body = read(exchange.getRequestBody());
        requests.add(body.length() > 0 ? line + " " + body : line);
        File file = new File(folder, exchange.getRequestURI().getPath());
        byte[] answer = file.isFile() ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        new StandInServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("serving " + args[0] + " on 127.0.0.1:" + args[1]);
    }
}
