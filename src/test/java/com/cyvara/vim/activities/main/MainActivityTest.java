/*
 * Robolectric test of the home screen against an AppServer: it seeds the server with two users and
 * a group message, signs in as one of them through PreferenceManager, and stores two conversations
 * and a contact in Realm before the activity starts. It then checks the three tabs, waits for the
 * conversation list to add the server's group, opens that row, checks that the contacts tab
 * reloads on a bus event, and checks contacts sync for the app's account. The @After method uses
 * both fields, so a test has to set them before anything can fail.
 */
package com.cyvara.vim.activities.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyvara.vim.R;
import com.cyvara.vim.activities.messages.MessagesActivity;
import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.fragments.home.ContactsFragment;
import com.cyvara.vim.fragments.home.ConversationsFragment;
import com.cyvara.vim.helpers.PreferenceManager;
import com.cyvara.vim.models.messages.ConversationsModel;
import com.cyvara.vim.models.messages.MessagesModel;
import com.cyvara.vim.models.users.contacts.ContactsModel;
import com.cyvara.vim.models.users.contacts.PusherContacts;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import server.AppServer;
import server.GroupsEndpoints;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AppServer server;
    private ActivityController<MainActivity> controller;

    @After
    public void stop() throws Exception {
        // The activity is destroyed first, so its work ends before the server it loads groups from
        // is stopped.
        controller.destroy();
        server.stop();
    }

    @Test
    public void homeTabsListConversationsAndContacts() throws Exception {
        server = AppServer.start();
        AppServer.User me = server.addUser("+15550001", "me");
        AppServer.User dan = server.addUser("+15550002", "Dan");
        // Dan creates the group Friends with me as a member and posts hi in it, giving the server
        // one group conversation for me to load.
        GroupsEndpoints.of(server).addMessage(GroupsEndpoints.of(server).createGroup(dan, "Friends", me), dan, "hi");
        Context context = RuntimeEnvironment.getApplication();
        // Token and id are stored before the activity is built, so it starts signed in as me.
        PreferenceManager.setToken(context, me.token);
        PreferenceManager.setID(context, me.id);
        MessagesModel message = new MessagesModel();
        message.setId(5);
        // Bob's LastMessageId 5 matches the stored message, while Alice's 3 has no stored message;
        // Dan is the only contact at the start.
        store(message, conversation(1, 3, "Alice"), conversation(2, 5, "Bob"), contact(2, "Dan"));

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Calls Chat Contacts", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        ((ViewPager) home.findViewById(R.id.homeViewPager)).setCurrentItem(2);
        // Runs the work the page change queued on the main looper before the fragments are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        ListFragment chat = fragment(home, ConversationsFragment.class);
        // The two local rows alone render as [Bob, Alice], 12 characters, so reaching 16 means the
        // server's group row has arrived; after 200 rounds of 50 ms, about 10 seconds, the
        // assertion reports whatever is shown.
        for (int i = 0; i < 200 && rows(chat).length() < 16; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The group comes first, then Bob with LastMessageId 5 above Alice with 3.
        assertEquals("[Friends, Bob, Alice]", rows(chat));

        ListView list = chat.getListView();
        // Tapping row 0, the group, has to start MessagesActivity with conversation id 3, group id
        // 1 and the group flag set.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("conversationID", 0));
        assertEquals(1, open.getIntExtra("groupID", 0));
        assertEquals(true, open.getBooleanExtra("isGroup", false));

        ListFragment contacts = fragment(home, ContactsFragment.class);
        assertEquals("[Dan]", rows(contacts));
        // Carol is only written to Realm, and the event carries an empty list, so the tab shows
        // Carol only if it reloads from Realm when the updatedContactsList event arrives.
        store(contact(1, "Carol"));
        EventBus.getDefault().post(new PusherContacts("updatedContactsList", new ArrayList<>()));
        assertEquals("[Carol, Dan]", rows(contacts));

        // Reads the sync state of the first account of type com.cyvara.vim for the contacts
        // authority; the home screen has to have turned on automatic sync and requested exactly
        // one sync.
        ShadowContentResolver.Status sync = ShadowContentResolver.getStatus(AccountManager.get(context).getAccountsByType("com.cyvara.vim")[0], "com.android.contacts");
        assertEquals(true, sync.syncAutomatically);
        assertEquals(1, sync.syncRequests);
    }

    /**
     * Returns the first attached fragment of the given type, or null when none is attached, which
     * the caller then hits as a NullPointerException.
     */
    private static ListFragment fragment(MainActivity home, Class<?> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (ListFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Renders the adapter items through their toString in list form, such as [Bob, Alice], so what
     * the assertions compare is each item's toString.
     */
    private static String rows(ListFragment fragment) {
        ListAdapter adapter = fragment.getListAdapter();
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i));
        }
        return rows.toString();
    }

    /**
     * Writes all objects in one transaction with copyToRealmOrUpdate, so one already stored under
     * the same key is replaced, and closes the Realm instance afterwards.
     */
    private static void store(RealmObject... objects) {
        Realm realm = WhatsCloneApplication.getRealm();
        realm.executeTransaction(r -> {
            for (RealmObject object : objects) {
                r.copyToRealmOrUpdate(object);
            }
        });
        realm.close();
    }

    /**
     * Builds an unmanaged one-to-one row with only id, newest message id and name set, so isGroup
     * stays false.
     */
    private static ConversationsModel conversation(int id, int lastMessageId, String name) {
        ConversationsModel conversation = new ConversationsModel();
        conversation.setId(id);
        conversation.setLastMessageId(lastMessageId);
        conversation.setRecipientUsername(name);
        return conversation;
    }

    private static ContactsModel contact(int id, String name) {
        ContactsModel contact = new ContactsModel();
        contact.setId(id);
        contact.setUsername(name);
        return contact;
    }
}
