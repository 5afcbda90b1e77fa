/*
 * Part of the server stand-in (see AppServer): block and unblock of a user, and the push token, by the signed-in user.
 * Each user's blocked users are kept in memory; the answer is the BlockResponse the app reads.
 */
package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

public class UsersEndpoints {

    private final Map<Integer, Set<Integer>> blocked = new HashMap<>();

    public UsersEndpoints(AppServer server) {
        server.route("POST", "users/block/", true, (request, user) -> answer(server, request.getPath(), user, true));
        server.route("POST", "users/unblock/", true, (request, user) -> answer(server, request.getPath(), user, false));
        server.route("POST", "users/updateFcmToken", true, (request, user) -> {
            user.fcmToken = request.getRequestUrl().queryParameter("fcmToken");
            return AppServer.status(200);
        });
    }

    private MockResponse answer(AppServer server, String path, AppServer.User user, boolean block) {
        int id = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        Set<Integer> users = blocked.computeIfAbsent(user.id, key -> new HashSet<>());
        boolean success = server.findUser(id) != null && (block ? users.add(id) : users.remove(id));
        JsonObject response = new JsonObject();
        response.addProperty("id", id);
        response.addProperty("success", success);
        response.addProperty("blocked", users.contains(id));
        return server.json(response);
    }
}
