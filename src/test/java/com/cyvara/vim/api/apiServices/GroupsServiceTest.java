/*
 * Runs GroupsService against a local AppServer, with GroupsEndpoints setting up groups, members
 * and messages, and one Realm opened in setUp that the service and the checks share. service saves
 * a user's token and ID in preferences and builds a service acting as that user. await subscribes
 * to a returned Observable and drives the main looper until it emits once. The tests cover how
 * loading groups stores groups, conversations and messages, how groups the user left or was never
 * in are removed with their conversations, and the single-group, member, exit and delete calls.
 * Pusher events from the EventBus are collected so their order can be checked.
 */
package com.cyvara.vim.api.apiServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyvara.vim.api.APIService;
import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.helpers.PreferenceManager;
import com.cyvara.vim.models.groups.GroupsModel;
import com.cyvara.vim.models.messages.ConversationsModel;
import com.cyvara.vim.models.messages.MessagesModel;
import com.cyvara.vim.models.users.Pusher;

import de.greenrobot.event.EventBus;
import io.reactivex.Observable;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;
import server.GroupsEndpoints;

@RunWith(RobolectricTestRunner.class)
public class GroupsServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Pusher> events = new ArrayList<>();
    private AppServer server;
    private GroupsEndpoints endpoints;
    private AppServer.User me;
    private AppServer.User friend;
    private Realm realm;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        endpoints = GroupsEndpoints.of(server);
        me = server.addUser("+15550001", "me");
        friend = server.addUser("+15550002", "friend");
        realm = WhatsCloneApplication.getRealm();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        realm.close();
        server.stop();
    }

    public void onEvent(Pusher pusher) {
        events.add(pusher);
    }

    private GroupsService service(AppServer.User user) {
        // Preferences are shared, so calling this for another user replaces the saved token and
        // ID.
        PreferenceManager.setToken(context, user.token);
        PreferenceManager.setID(context, user.id);
        return new GroupsService(realm, context, APIService.create(context));
    }

    static <T> T await(Observable<T> observable) throws InterruptedException {
        List<Object> results = new ArrayList<>();
        // Items and errors both go to the same list, so a second emission would fail the size
        // check below.
        observable.subscribe(results::add, results::add);
        // Up to 250 rounds of 20 ms, about 5 s in all. Each round idles the main looper so results
        // delivered on it arrive.
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        if (results.get(0) instanceof Throwable) {
            // An error is rethrown wrapped, so the test fails with its cause.
            throw new AssertionError((Throwable) results.get(0));
        }
        return (T) results.get(0);
    }

    private void storeHelloAlice(int id) {
        // Stores a local message with the given id and known text, to check whether a later load
        // overwrites a message already stored under that id.
        MessagesModel hello = new MessagesModel();
        hello.setId(id);
        hello.setMessage("hello Alice");
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(hello));
    }

    private ConversationsModel conversation(int groupID) {
        return realm.where(ConversationsModel.class).equalTo("groupID", groupID).findFirst();
    }

    @Test
    public void loadGroupsStoresGroupsTheirMessagesAndANewConversation() throws Exception {
        GroupsEndpoints.Group group = endpoints.createGroup(friend, "Hiking", me);
        endpoints.addMessage(group, friend, "0x0i3del0x0");
        endpoints.addMessage(group, me, "0x0i3del0x0");
        endpoints.addMessage(group, friend, "Saturday?");

        // "me" is in exactly one group, the one the friend created with "me" as a member.
        assertEquals(1, await(service(me).loadGroups()).size());

        assertEquals("Hiking", realm.where(GroupsModel.class).equalTo("id", group.id).findFirst().getGroupName());
        ConversationsModel conversation = conversation(group.id);
        assertTrue(conversation.isGroup());
        assertEquals("Hiking", conversation.getRecipientUsername());
        List<MessagesModel> messages = realm.where(MessagesModel.class).equalTo("conversationID", conversation.getId()).findAll();
        // The three server messages end up as two stored messages in this conversation.
        assertEquals(2, messages.size());
        assertEquals("0x0i3del0x0", messages.get(0).getMessage());
        assertEquals("Saturday?", messages.get(1).getMessage());
        assertEquals(messages.get(1).getId(), conversation.getLastMessageId());
        // The first event announces the new conversation row by its id.
        assertEquals("new_message_conversation_new_row", events.get(0).getAction());
        assertEquals(conversation.getId(), events.get(0).getId());

        storeHelloAlice(3);
        // A second load with message 3 stored locally keeps the local text and leaves the
        // conversation's count at two.
        await(service(me).loadGroups());
        assertEquals("hello Alice", realm.where(MessagesModel.class).equalTo("id", 3).findFirst().getMessage());
        assertEquals(2, realm.where(MessagesModel.class).equalTo("conversationID", conversation.getId()).count());
    }

    @Test
    public void aGroupTheUserDeletedIsRemovedWithItsConversationAndMessages() throws Exception {
        GroupsEndpoints.Group group = endpoints.createGroup(friend, "Hiking", me);
        endpoints.addMessage(group, friend, "Saturday?");
        GroupsService service = service(me);
        await(service.loadGroups());
        int conversationId = conversation(group.id).getId();
        GroupsEndpoints.Group noConversation = endpoints.createGroup(friend, "Book club", me);
        // Loaded on its own this group has no messages and so no conversation, and removing it
        // must still work.
        await(service.loadGroup(noConversation.id));

        endpoints.markMemberDeleted(group, me);
        endpoints.markMemberDeleted(noConversation, me);
        // Both memberships are marked deleted on the server before this load.
        await(service.loadGroups());

        assertEquals(0, realm.where(GroupsModel.class).count());
        assertNull(conversation(group.id));
        assertEquals(0, realm.where(MessagesModel.class).equalTo("conversationID", conversationId).count());
        // Index 1 is checked because index 0 holds an event from the first load.
        assertEquals("deleteConversation", events.get(1).getAction());
        assertEquals(conversationId, events.get(1).getId());
    }

    @Test
    public void anEmptyListRemovesLocalGroupsAndOnlyGroupConversations() throws Exception {
        GroupsEndpoints.Group group = endpoints.createGroup(friend, "Hiking", me);
        await(service(me).loadGroups());
        // A conversation with only an id set, which is not a group conversation.
        ConversationsModel chat = new ConversationsModel();
        chat.setId(50);
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(chat));

        AppServer.User stranger = server.addUser("+15550003", "stranger");
        // The stranger is in no group, so the server's list is empty, while the same Realm still
        // holds the group stored for "me".
        assertEquals(0, await(service(stranger).loadGroups()).size());

        assertEquals(0, realm.where(GroupsModel.class).count());
        assertNull(conversation(group.id));
        // The only conversation left is the non-group one with id 50.
        assertEquals(50, realm.where(ConversationsModel.class).findFirst().getId());
        assertEquals("deleteConversation", events.get(1).getAction());
    }

    @Test
    public void theOtherGroupCallsGiveTheirResults() throws Exception {
        GroupsEndpoints.Group group = endpoints.createGroup(friend, "Hiking", me);
        GroupsService service = service(me);
        // The message's server id is also stored locally with other text before any load.
        storeHelloAlice(endpoints.addMessage(group, friend, "Saturday?").id);

        assertEquals("Hiking", await(service.loadGroup(group.id)).getGroupName());
        // The id is checked as 1, the id the server gave. Loading the group keeps the local text.
        assertEquals("hello Alice", realm.where(MessagesModel.class).equalTo("id", 1).findFirst().getMessage());
        assertEquals(group.id, await(service.findLocalGroup(group.id)).getId());
        assertEquals(2, await(service.fetchGroupMembers(group.id)).size());
        // Fetching another group's members must not replace the ones stored for the first group,
        // which still number two below.
        await(service.fetchGroupMembers(endpoints.createGroup(friend, "Book club", me).id));
        assertEquals(2, await(service.loadLocalMembers(group.id)).size());
        // With only groups stored there are no pending messages; a bare new message then counts as
        // pending.
        assertFalse(service.hasPendingMessages());
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(new MessagesModel()));
        assertTrue(service.hasPendingMessages());

        // After exiting, a refetch leaves only the friend as a member.
        assertTrue(await(service.exitGroup2(group.id)).isSuccess());
        await(service.fetchGroupMembers(group.id));
        assertEquals(friend.id, await(service.loadLocalMembers(group.id)).get(0).getUserId());
        assertEquals(1, await(service.loadLocalMembers(group.id)).size());
        assertTrue(await(service.deleteGroup2(group.id)).isSuccess());
        // Once the group is deleted, exiting it again reports no success.
        assertFalse(await(service.exitGroup2(group.id)).isSuccess());
    }
}
