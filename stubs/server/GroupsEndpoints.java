/*
 * Server stand-in (see AppServer): the group endpoints the app calls (APIGroups). Groups, their
 * members and messages are made through its own setup methods (createGroup, addMessage,
 * markMemberDeleted) and kept in memory; exit and delete change a member's entry.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class GroupsEndpoints {

    public static class Member {
        public int id;
        public int userId;
        public int groupID;
        public boolean Deleted;
        public boolean isLeft;
    }

    public static class Message {
        public int id;
        public int groupID;
        public int senderID;
        public String phone;
        public String username;
        public String message;
        public String date;
    }

    public static class Group {
        public int id;
        public String groupName;
        public String groupImage;
        public int creatorID;
        public String createdDate;
        public List<Member> members = new ArrayList<>();
        public List<Message> messages = new ArrayList<>();
    }

    static class Result {
        boolean success;
        String message;

        Result(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    private static final Map<AppServer, GroupsEndpoints> endpoints = Collections.synchronizedMap(new WeakHashMap<>());

    private final AppServer server;
    private final List<Group> groups = new ArrayList<>();
    private int lastMemberId;
    private int lastMessageId;

    public GroupsEndpoints(AppServer server) {
        this.server = server;
        endpoints.put(server, this);
        server.route("GET", "groups/all", true, (request, user) -> {
            List<Group> mine = new ArrayList<>();
            for (Group group : groups) {
                if (member(group, user) != null) {
                    mine.add(group);
                }
            }
            return server.json(mine);
        });
        server.route("GET", "groups/get/", true, (request, user) -> {
            Group group = group(request, user);
            return group == null ? AppServer.status(404) : server.json(group);
        });
        server.route("GET", "groups/members/", true, (request, user) -> {
            Group group = group(request, user);
            return group == null ? AppServer.status(404) : server.json(group.members);
        });
        server.route("POST", "groups/exit/", true, (request, user) -> {
            Group group = group(request, user);
            Member member = group == null ? null : member(group, user);
            if (member == null || member.isLeft) {
                return server.json(new Result(false, "You are not a member of this group"));
            }
            member.isLeft = true;
            return server.json(new Result(true, "You left the group"));
        });
        server.route("POST", "groups/delete/", true, (request, user) -> {
            Group group = group(request, user);
            Member member = group == null ? null : member(group, user);
            if (member == null || member.Deleted) {
                return server.json(new Result(false, "You are not a member of this group"));
            }
            member.isLeft = true;
            member.Deleted = true;
            return server.json(new Result(true, "The group is deleted"));
        });
    }

    /**
     * The group endpoints of that server.
     */
    public static GroupsEndpoints of(AppServer server) {
        return endpoints.get(server);
    }

    public Group createGroup(AppServer.User creator, String name, AppServer.User... others) {
        synchronized (server) {
            Group group = new Group();
            group.id = groups.size() + 1;
            group.groupName = name;
            group.creatorID = creator.id;
            group.createdDate = now();
            addMember(group, creator);
            for (AppServer.User user : others) {
                addMember(group, user);
            }
            groups.add(group);
            return group;
        }
    }

    private void addMember(Group group, AppServer.User user) {
        Member member = new Member();
        member.id = ++lastMemberId;
        member.userId = user.id;
        member.groupID = group.id;
        group.members.add(member);
    }

    public Message addMessage(Group group, AppServer.User sender, String text) {
        synchronized (server) {
            Message message = new Message();
            message.id = ++lastMessageId;
            message.groupID = group.id;
            message.senderID = sender.id;
            message.phone = sender.phone;
            message.username = sender.username;
            message.message = text;
            message.date = now();
            group.messages.add(message);
            return message;
        }
    }

    /**
     * Marks the user's entry in the group deleted, as when the user deleted the group elsewhere.
     */
    public void markMemberDeleted(Group group, AppServer.User user) {
        synchronized (server) {
            member(group, user).Deleted = true;
        }
    }

    private static Member member(Group group, AppServer.User user) {
        for (Member member : group.members) {
            if (member.userId == user.id) {
                return member;
            }
        }
        return null;
    }

    /**
     * The group the request's last path segment names, when the user is in it.
     */
    private Group group(RecordedRequest request, AppServer.User user) {
        List<String> segments = request.getRequestUrl().pathSegments();
        int id = Integer.parseInt(segments.get(segments.size() - 1));
        for (Group group : groups) {
            if (group.id == id && member(group, user) != null) {
                return group;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }
}
