/*
 * Stand-in for the app's own server, which can't be had here. It serves the endpoints the app
 * calls, on loopback, from its own state in memory; each area of endpoints registers its routes
 * in the constructor. start() points the app's server setting at it.
 */
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class AppServer extends Dispatcher {

    /** The part of the app's server address that comes before each endpoint's path. */
    public static final String ROOT = "/vim/";

    /** A registered user of the app. */
    public static class User {
        public int id;
        public String phone;
        public String username;
        public String image;
        public String token;
        public String fcmToken;
    }

    /** One endpoint: answers a request, with the user its token names (null without one). */
    public interface Route {
        MockResponse handle(RecordedRequest request, User user) throws Exception;
    }

    private static class Entry {
        final String method;
        final String path;
        final boolean signedIn;
        final Route route;

        Entry(String method, String path, boolean signedIn, Route route) {
            this.method = method;
            this.path = path;
            this.signedIn = signedIn;
            this.route = route;
        }
    }

    public final Gson gson = new Gson();
    public final List<User> users = new ArrayList<>();
    private final List<Entry> routes = new ArrayList<>();
    private final MockWebServer webServer = new MockWebServer();

    public AppServer() {
        webServer.setDispatcher(this);
        // Each area of endpoints registers its routes here, one line each.
        new RegistrationEndpoints(this);
        new GroupsEndpoints(this);
        new ContactsEndpoints(this);
        new UsersEndpoints(this);
        new FilesEndpoints(this);
    }

    /**
     * Starts a server on loopback and points the app's server setting at it.
     */
    public static AppServer start() throws IOException {
        AppServer server = new AppServer();
        server.webServer.start(java.net.InetAddress.getLoopbackAddress(), 0);
        System.setProperty("vim.server", server.webServer.url(ROOT).toString());
        return server;
    }

    public void stop() throws IOException {
        webServer.shutdown();
        System.clearProperty("vim.server");
    }

    /**
     * Adds an endpoint: the method and the path after ROOT (a path ending in '/' takes any rest).
     * A signed-in endpoint refuses a request without a known token with 401.
     */
    public void route(String method, String path, boolean signedIn, Route route) {
        routes.add(new Entry(method, ROOT + path, signedIn, route));
    }

    /**
     * Registers a user with a fresh id and token.
     */
    public synchronized User addUser(String phone, String username) {
        User user = new User();
        user.id = users.size() + 1;
        user.phone = phone;
        user.username = username;
        user.token = java.util.UUID.randomUUID().toString();
        users.add(user);
        return user;
    }

    public synchronized User findUser(int id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    public synchronized User findUserByPhone(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** One part of a multipart body: the sent file's name (null for a plain field) and its bytes. */
    public static class Part {
        public final String fileName;
        public final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /**
     * The parts of a multipart request body by name.
     */
    public static Map<String, Part> parts(RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        Map<String, Part> parts = new HashMap<>();
        for (String part : request.getBody().clone().readString(StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int content = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (content >= 0 && name >= 0 && name < content) {
                int file = part.indexOf("filename=\"");
                String fileName = file >= 0 && file < content ? part.substring(file + 10, part.indexOf('"', file + 10)) : null;
                String key = part.substring(name + "name=\"".length(), part.indexOf('"', name + "name=\"".length()));
                parts.put(key, new Part(fileName, part.substring(content + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
        return parts;
    }

    public MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body));
    }

    public static MockResponse status(int code) {
        return new MockResponse().setResponseCode(code);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String token = request.getHeader("token");
        User user = null;
        synchronized (this) {
            for (User candidate : users) {
                if (candidate.token.equals(token)) {
                    user = candidate;
                }
            }
        }
        for (Entry entry : routes) {
            boolean matches = entry.path.endsWith("/") ? path.startsWith(entry.path) : path.equals(entry.path);
            if (entry.method.equals(request.getMethod()) && matches) {
                if (entry.signedIn && user == null) {
                    return status(401);
                }
                try {
                    synchronized (this) {
                        return entry.route.handle(request, user);
                    }
                } catch (Exception e) {
                    return status(500).setBody(String.valueOf(e));
                }
            }
        }
        return status(404);
    }
}
