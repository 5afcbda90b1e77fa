/*
 * Tests the popup that shows a conversation's incoming messages. open seeds Realm with
 * conversation 1 for Bob (user 2), two unread messages from him and a third in conversation 9. It
 * then builds the popup with one extra that selects either the conversation (groupID) or a single
 * message (messageID). Every controller is kept so tearDown destroys each popup a test opened.
 * Closing is driven by the back-press discard dialog and by deleteConversation events posted on
 * the default EventBus.
 */
package com.cyvara.vim.activities.popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvara.vim.R;
import com.cyvara.vim.activities.messages.MessagesActivity;
import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.models.messages.ConversationsModel;
import com.cyvara.vim.models.messages.MessagesModel;
import com.cyvara.vim.models.users.Pusher;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessagesPopupActivityTest {

    private final Realm realm = WhatsCloneApplication.getRealm();
    /**
     * Filled by open; a test may open more than one popup.
     */
    private final List<ActivityController<MessagesPopupActivity>> popups = new ArrayList<>();

    @After
    public void tearDown() {
        popups.forEach(ActivityController::destroy);
        realm.close();
    }

    /** Conversation 1 with Bob (user 2): messages 1 and 2 from him, unread; message 3 is another conversation's. */
    private MessagesPopupActivity open(String extra, int value) {
        // copyToRealmOrUpdate lets open run twice in one test. The second call overwrites the same
        // rows, which also resets the unread counter to "2".
        realm.executeTransaction(r -> {
            ConversationsModel conversation = new ConversationsModel();
            conversation.setId(1);
            conversation.setRecipientID(2);
            conversation.setRecipientUsername("Bob");
            conversation.setUnreadMessageCounter("2");
            r.copyToRealmOrUpdate(conversation);
            for (int id = 1; id <= 3; id++) {
                MessagesModel message = new MessagesModel();
                message.setId(id);
                message.setSenderID(2);
                message.setConversationID(id == 3 ? 9 : 1);
                message.setMessage("text " + id);
                message.setDate("2026-12-12T10:03:27");
                r.copyToRealmOrUpdate(message);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessagesPopupActivity.class)
                .putExtra("conversationID", 1).putExtra("recipientID", 2).putExtra(extra, value);
        popups.add(Robolectric.buildActivity(MessagesPopupActivity.class, intent).setup());
        return popups.get(popups.size() - 1).get();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /**
     * Reads the stored unread counter of conversation 1.
     */
    private String unread() {
        return realm.where(ConversationsModel.class).equalTo("id", 1).findFirst().getUnreadMessageCounter();
    }

    @Test
    public void showsTheConversationMarksItSeenAndSavesAReplyButNotAnEmptyOne() throws Exception {
        MessagesPopupActivity popup = open("groupID", 0);
        // Only messages 1 and 2 belong to conversation 1, so a count of 2 shows message 3 was
        // filtered out. Showing them resets the counter to "0".
        waitFor(() -> popup.adapter.getItemCount() == 2);
        assertEquals("0", unread());
        assertEquals("Bob", ((TextView) popup.findViewById(R.id.popupTitle)).getText().toString());

        EditText compose = popup.findViewById(R.id.composeMessage);
        // A blank reply sent through the keyboard action must not be stored.
        compose.setText("  ");
        compose.onEditorAction(EditorInfo.IME_ACTION_SEND);
        compose.setText("ok");
        popup.findViewById(R.id.sendButton).performClick();
        waitFor(() -> popup.adapter.getItemCount() == 3);
        MessagesModel reply = realm.where(MessagesModel.class).equalTo("message", "ok").findFirst();
        assertEquals(1, reply.getConversationID());
        assertEquals(2, reply.getRecipientID());
        assertEquals(reply.getId(), realm.where(ConversationsModel.class).equalTo("id", 1).findFirst().getLastMessageId());
        // Three messages in conversation 1 are the two seeded ones plus "ok", which proves the
        // blank reply was skipped.
        assertEquals(3, realm.where(MessagesModel.class).equalTo("conversationID", 1).count());
        assertEquals("", compose.getText().toString());
    }

    @Test
    public void oneMessageIsShownAloneAndTheNameOpensTheChatOfTheSameConversation() throws Exception {
        // With messageID 2 only that message is listed, and it is still marked seen.
        MessagesPopupActivity popup = open("messageID", 2);
        waitFor(() -> popup.adapter.getItemCount() == 1 && "0".equals(unread()));

        popup.findViewById(R.id.popupTitle).performClick();
        Intent chat = shadowOf(popup).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, chat.getIntExtra("conversationID", 0));
        assertEquals(2, chat.getIntExtra("recipientID", 0));
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(chat.getBooleanExtra("isGroup", true));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void closesOnlyWhenATypedReplyIsDiscardedOrItsConversationIsDeleted() {
        MessagesPopupActivity popup = open("groupID", 0);
        ((EditText) popup.findViewById(R.id.composeMessage)).setText("draft");
        // The first pass presses the negative button and then posts a delete for conversation 9,
        // and neither may close the popup. The second pass presses the positive button, which
        // discards the draft and closes it.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            assertFalse(popup.isFinishing());
            // The typed draft makes back show a confirmation dialog instead of closing straight
            // away.
            popup.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            // This event names another conversation, so the popup must ignore it.
            EventBus.getDefault().post(new Pusher("deleteConversation", 9));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(popup.isFinishing());

        // A second popup with no draft closes as soon as its own conversation 1 is deleted.
        MessagesPopupActivity other = open("groupID", 0);
        EventBus.getDefault().post(new Pusher("deleteConversation", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }
}
