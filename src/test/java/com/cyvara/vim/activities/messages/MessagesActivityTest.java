/*
 * Exercises the chat screen against real Realm storage and, for blocking, against a local
 * AppServer. Each test opens the screen through open, which first stores conversation 1 with an
 * unread counter of "2" for the given recipient. tearDown destroys that activity, closes the
 * shared Realm and stops the server when one was started. The tests cover sending by button and by
 * keyboard action, the timing of the attachment reveal frame, and toggling a block before sending
 * a picked video.
 */
package com.cyvara.vim.activities.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyvara.vim.R;
import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.helpers.PreferenceManager;
import com.cyvara.vim.models.messages.ConversationsModel;
import com.cyvara.vim.models.messages.MessagesModel;
import com.cyvara.vim.models.users.contacts.BlockResponse;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One Realm instance per test instance, used both to seed and to read data, and closed in
     * tearDown.
     */
    private final Realm realm = WhatsCloneApplication.getRealm();
    private AppServer server;
    private ActivityController<MessagesActivity> controller;

    @After
    public void tearDown() throws Exception {
        // Every test calls open, which sets controller before this runs.
        controller.destroy();
        realm.close();
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The conversation is stored before the activity is built so it exists when the screen is
     * created. Its counter of "2" lets tests see that it is reset to "0".
     */
    private MessagesActivity open(int recipientID) {
        ConversationsModel conversation = new ConversationsModel();
        conversation.setId(1);
        conversation.setRecipientID(recipientID);
        conversation.setUnreadMessageCounter("2");
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(conversation));
        Intent intent = new Intent(context, MessagesActivity.class).putExtra("conversationID", 1).putExtra("recipientID", recipientID);
        controller = Robolectric.buildActivity(MessagesActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, idling the main looper each time, then asserts the
     * condition so a timeout fails the test.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void sendingSavesAndShowsTheMessageAndUpdatesTheConversationButNotAnEmptyOne() throws Exception {
        MessagesActivity chat = open(2);
        EditText compose = chat.findViewById(R.id.composeMessage);
        RecyclerView list = chat.findViewById(R.id.messagesList);
        // Two spaces sent through the keyboard action must be dropped, so only two messages are
        // expected later.
        compose.setText("  ");
        compose.onEditorAction(EditorInfo.IME_ACTION_SEND);
        compose.setText("hello");
        chat.findViewById(R.id.sendButton).performClick();
        compose.setText("again");
        compose.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Messages are stored and shown asynchronously, so the test waits until the list holds
        // exactly 2 items.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        List<String> texts = new ArrayList<>();
        for (MessagesModel message : realm.where(MessagesModel.class).equalTo("conversationID", 1).findAll()) {
            texts.add(message.getMessage() + " to " + message.getRecipientID());
        }
        // Both stored messages, in query order, are addressed to recipient 2, the conversation's
        // recipient.
        assertEquals("[hello to 2, again to 2]", texts.toString());
        ConversationsModel conversation = realm.where(ConversationsModel.class).equalTo("id", 1).findFirst();
        // The conversation's last message must be the later "again", and its unread counter must
        // drop from "2" to "0".
        assertEquals(realm.where(MessagesModel.class).equalTo("message", "again").findFirst().getId(), conversation.getLastMessageId());
        assertEquals("0", conversation.getUnreadMessageCounter());
        assertEquals("", compose.getText().toString());
    }

    @Test
    public void revealFrameIsShownAfterTheShowAnimationAndGoneAfterTheHideOne() {
        MessagesActivity chat = open(2);
        View attach = chat.findViewById(R.id.attachButton);
        attach.performClick();
        // Right after the click the frame is still hidden. It becomes visible only after the show
        // animation has run, which idleFor(1 s) advances past. On the second click it stays
        // visible until the hide animation ends.
        assertEquals(View.GONE, chat.mFrameLayoutReveal.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, chat.mFrameLayoutReveal.getVisibility());
        attach.performClick();
        assertEquals(View.VISIBLE, chat.mFrameLayoutReveal.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, chat.mFrameLayoutReveal.getVisibility());
    }

    @Test
    public void blockThenUnblockStoresEachResultAndAPickedVideoIsSent() throws Exception {
        server = AppServer.start();
        // The signed-in user's token is stored before opening so block requests carry it, and
        // Bob's server id becomes the chat's recipient.
        PreferenceManager.setToken(context, server.addUser("+15550001", "me").token);
        int bob = server.addUser("+15550002", "Bob").id;
        MessagesActivity chat = open(bob);

        // The first pass expects the option "block" and a stored blocked value of true. The second
        // pass can only see "unblock" if that first result was saved, and it then expects false.
        for (boolean blocked : new boolean[]{true, false}) {
            chat.findViewById(R.id.optionsButton).performClick();
            AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(chat.getString(blocked ? R.string.block : R.string.unblock), options.getListView().getAdapter().getItem(1));
            // Position 1 of the options list is the block toggle, and its label is asserted just
            // above.
            options.getListView().performItemClick(null, 1, 1);
            waitFor(() -> {
                BlockResponse stored = realm.where(BlockResponse.class).equalTo("id", bob).findFirst();
                return stored != null && stored.isBlocked() == blocked;
            });
        }

        // A video picked from storage, its id holding a '/'.
        Uri video = Uri.parse("content://storage/document/primary%3AMovies%2Fclip.mp4");
        // Ten zero bytes are enough content, because the metadata and the frame come from the
        // shadow retriever, keyed by the path of the copied file.
        shadowOf(chat.getContentResolver()).registerInputStream(video, new ByteArrayInputStream(new byte[10]));
        // The decoded document id is "primary:Movies/clip.mp4". The copy is expected under
        // files/video with the name after its last '/', so the metadata is registered for that
        // path.
        String clip = context.getFilesDir() + "/video/clip.mp4";
        for (int key : new int[]{18, 19, 9}) { // width, height, duration
            ShadowMediaMetadataRetriever.addMetadata(clip, key, "8");
        }
        ShadowMediaMetadataRetriever.addFrame(clip, 4000, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The result is delivered by calling onActivityResult directly, with no picker ever
        // started.
        chat.onActivityResult(1, MessagesActivity.RESULT_OK, new Intent().setData(video));
        // Exactly one stored message must reference both the generated video name and its
        // thumbnail name, which shows the copy and the thumbnail step both completed.
        waitFor(() -> realm.where(MessagesModel.class).equalTo("videoFile", "video-1.mp4").equalTo("videoThumbnailFile", "thumbnail-2.jpg").count() == 1);
    }
}
