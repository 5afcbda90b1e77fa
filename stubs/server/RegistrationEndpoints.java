/*
 * Stand-in for the app's server (see AppServer): registration. It sends no SMS: the code it issues
 * for a phone number is kept, and a run reads it with codeFor. The right code creates or finds the
 * user and answers the user's token and id; the profile call stores the username and avatar.
 */
package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import okhttp3.mockwebserver.RecordedRequest;

public class RegistrationEndpoints {

    private static final Map<AppServer, RegistrationEndpoints> ENDPOINTS = new WeakHashMap<>();

    private final AppServer server;
    private final Random random = new SecureRandom();
    /** The code issued for each phone number and not used yet. */
    private final Map<String, String> codes = new HashMap<>();
    /** Each user's avatar, as uploaded, by user id. */
    public final Map<Integer, byte[]> avatars = new HashMap<>();

    public RegistrationEndpoints(AppServer server) {
        this.server = server;
        synchronized (ENDPOINTS) {
            ENDPOINTS.put(server, this);
        }
        server.route("POST", "auth/join", false, (request, user) -> {
            String phone = form(request).get("phone");
            if (phone == null || phone.isEmpty()) {
                return server.json(answer(false, "The phone number is missing"));
            }
            codes.put(phone, String.format("%06d", random.nextInt(1000000)));
            return server.json(answer(true, "The code is sent"));
        });
        server.route("POST", "auth/verifyUser", false, (request, user) -> {
            Map<String, String> form = form(request);
            String phone = form.get("phone");
            String code = codes.get(phone);
            if (code == null || !code.equals(form.get("code"))) {
                return server.json(answer(false, "The code is wrong"));
            }
            codes.remove(phone);
            AppServer.User verified = server.findUserByPhone(phone);
            if (verified == null) {
                verified = server.addUser(phone, null);
            }
            Map<String, Object> answer = answer(true, "Your number is verified");
            answer.put("token", verified.token);
            answer.put("userID", verified.id);
            return server.json(answer);
        });
        server.route("POST", "users/editProfile", true, (request, user) -> {
            Map<String, AppServer.Part> parts = AppServer.parts(request);
            String username = parts.containsKey("username") ? new String(parts.get("username").bytes, StandardCharsets.UTF_8).trim() : "";
            if (username.isEmpty()) {
                return server.json(answer(false, "The username is missing"));
            }
            user.username = username;
            if (parts.containsKey("image")) {
                avatars.put(user.id, parts.get("image").bytes);
                user.image = "avatar_" + user.id + ".jpg";
            }
            return server.json(answer(true, "Your profile is saved"));
        });
    }

    /**
     * The registration endpoints of that server.
     */
    public static RegistrationEndpoints of(AppServer server) {
        synchronized (ENDPOINTS) {
            return ENDPOINTS.get(server);
        }
    }

    /**
     * The code issued for the phone number and not used yet (the text of the SMS a user would get),
     * or null.
     */
    public String codeFor(String phone) {
        synchronized (server) {
            return codes.get(phone);
        }
    }

    private static Map<String, Object> answer(boolean success, String message) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("success", success);
        answer.put("message", message);
        return answer;
    }

    private static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String field : request.getBody().readUtf8().split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2) {
                fields.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
            }
        }
        return fields;
    }
}
