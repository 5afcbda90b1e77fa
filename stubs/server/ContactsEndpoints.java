/*
 * Part of the server stand-in (see AppServer): the contact calls. The phone's contacts that are
 * registered users, matched by phone number, come back as the users' records.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ContactsEndpoints {

    public ContactsEndpoints(AppServer server) {
        server.route("POST", "contacts/sync", true, (request, user) -> {
            JsonObject body = server.gson.fromJson(request.getBody().readUtf8(), JsonObject.class);
            List<AppServer.User> found = new ArrayList<>();
            if (body.has("contactsModelList")) {
                for (JsonElement contact : body.getAsJsonArray("contactsModelList")) {
                    JsonElement phone = contact.getAsJsonObject().get("phone");
                    AppServer.User known = phone == null ? null : findByNumber(server, phone.getAsString());
                    if (known != null && !found.contains(known)) {
                        found.add(known);
                    }
                }
            }
            List<JsonObject> contacts = new ArrayList<>();
            for (AppServer.User known : found) {
                JsonObject contact = new JsonObject();
                contact.addProperty("id", known.id);
                contact.addProperty("username", known.username);
                contact.addProperty("phone", known.phone);
                contact.addProperty("image", known.image);
                contacts.add(contact);
            }
            return server.json(contacts);
        });
    }

    /** The user whose phone number has the same digits, whatever the spacing and signs. */
    private static AppServer.User findByNumber(AppServer server, String number) {
        String digits = number.replaceAll("[^0-9]", "");
        for (AppServer.User user : server.users) {
            if (!digits.isEmpty() && user.phone.replaceAll("[^0-9]", "").equals(digits)) {
                return user;
            }
        }
        return null;
    }
}
