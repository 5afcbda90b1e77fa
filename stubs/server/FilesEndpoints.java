/*
 * Part of the server stand-in (see AppServer): message files. An upload stores the file (and a
 * video's thumbnail) under a new name and answers that name; downloads and the image paths the app
 * names serve what was stored; a user's row image is the avatar of RegistrationEndpoints.
 */
package server;

import java.util.HashMap;
import java.util.Map;

import okio.Buffer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class FilesEndpoints {

    /** The stored files by name. */
    private final Map<String, byte[]> files = new HashMap<>();

    public FilesEndpoints(AppServer server) {
        server.route("POST", "uploads/", true, (request, user) -> upload(server, request));
        for (String path : new String[]{"files/", "image/messageImage/", "video/messageVideoThumbnail/"}) {
            server.route("GET", path, false, (request, user) -> serve(files.get(name(request))));
        }
        server.route("GET", "image/rowImage/", false, (request, user) -> {
            RegistrationEndpoints registration = RegistrationEndpoints.of(server);
            for (AppServer.User owner : server.users) {
                if (name(request).equals(owner.image)) {
                    return serve(registration.avatars.get(owner.id));
                }
            }
            return AppServer.status(404);
        });
    }

    private static String name(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static MockResponse serve(byte[] file) {
        return file == null ? AppServer.status(404)
                : new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(file));
    }

    private MockResponse upload(AppServer server, RecordedRequest request) {
        String type = name(request);
        Map<String, Object> answer = new HashMap<>();
        Map<String, AppServer.Part> parts = AppServer.parts(request);
        String name = store(parts.get("file"), type);
        answer.put("success", name != null);
        answer.put("url", name);
        answer.put("videoThumbnail", store(parts.get("thumbnail"), "thumbnail"));
        return server.json(answer);
    }

    /**
     * Stores a sent file under a new name (the kind, a number and the sent file's extension) and
     * returns that name, or null when no file was sent.
     */
    private String store(AppServer.Part part, String kind) {
        if (part == null || part.fileName == null) {
            return null;
        }
        String name = kind + "-" + (files.size() + 1) + (part.fileName.contains(".") ? part.fileName.substring(part.fileName.lastIndexOf('.')) : "");
        files.put(name, part.bytes);
        return name;
    }
}
