/*
 * Shows and sends the messages of one conversation stored in Realm, through a Realm instance taken
 * in onCreate and closed in onDestroy. Writes run in asynchronous Realm transactions, and the
 * helpers that follow writes query the list again from the activity's instance. Bus events for new
 * rows, deleted conversations and finished uploads are compared with conversationID before they
 * touch the screen. Attachments are copied into app storage on an io thread and then saved like
 * text messages. Block and unblock go to the server first, and only a successful reply is stored;
 * that reply waits in a field for the transaction that writes it.
 */
package com.cyvara.vim.activities.messages;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cyvara.vim.R;
import com.cyvara.vim.activities.media.MediaActivity;
import com.cyvara.vim.adapters.recyclerView.messages.MessagesAdapter;
import com.cyvara.vim.api.APIService;
import com.cyvara.vim.api.APIUsers;
import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.helpers.Files.FilesManager;
import com.cyvara.vim.helpers.Files.backup.RealmBackupRestore;
import com.cyvara.vim.helpers.PreferenceManager;
import com.cyvara.vim.models.messages.ConversationsModel;
import com.cyvara.vim.models.messages.MessagesModel;
import com.cyvara.vim.models.users.Pusher;
import com.cyvara.vim.models.users.contacts.BlockResponse;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.Sort;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Chat screen for one conversation (extras conversationID, recipientID, groupID, isGroup): its
 * messages, the compose field, the attach panel and the options (media, block or unblock, clear).
 */
public class MessagesActivity extends AppCompatActivity implements MessagesAdapter.UploadListener {

    /** The attach panel's choices; a choice's index is its picker request code and picks its TYPES and KINDS. */
    private static final int[] CHOICES = {R.id.attachImage, R.id.attachVideo, R.id.attachAudio, R.id.attachDocument};
    private static final String[] TYPES = {"image/*", "video/*", "audio/*", "*/*"};
    /**
     * Storage kinds by choice index, passed to FilesManager for the target file; the same index
     * decides which file field of the message is set.
     */
    private static final String[] KINDS = {"SENT_IMAGE", "video", "audio", "document"};

    /**
     * Read from the intent in onCreate; extras that are absent give 0 or false. A recipientID of 0
     * drops block and unblock from the options.
     */
    int conversationID;
    int recipientID;
    int groupID;
    boolean isGroup;

    /**
     * Package-visible because MessagesActivity$3 and the static helpers below reach these fields
     * directly.
     */
    FrameLayout mFrameLayoutReveal;
    EditText composeMessage;
    View sendButton;
    private View attachButton;
    private RecyclerView messagesList;
    private MessagesAdapter adapter;
    /**
     * Used for the screen's queries and transactions and closed in onDestroy, so no query may run
     * on it afterwards.
     */
    private Realm realm;
    /**
     * The last successful block or unblock reply, kept between the server call and the async
     * transaction that copies it into Realm.
     */
    private BlockResponse blockResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        conversationID = getIntent().getIntExtra("conversationID", 0);
        recipientID = getIntent().getIntExtra("recipientID", 0);
        groupID = getIntent().getIntExtra("groupID", 0);
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        realm = WhatsCloneApplication.getRealm();

        mFrameLayoutReveal = findViewById(R.id.revealFrame);
        composeMessage = findViewById(R.id.composeMessage);
        sendButton = findViewById(R.id.sendButton);
        attachButton = findViewById(R.id.attachButton);
        messagesList = findViewById(R.id.messagesList);
        messagesList.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; showMessages fills it with a query.
        adapter = new MessagesAdapter(this, new ArrayList<>(), this);
        messagesList.setAdapter(adapter);

        sendButton.setOnClickListener(MessagesActivity$$Lambda$7.create(this));
        attachButton.setOnClickListener(MessagesActivity$$Lambda$8.create(this));
        findViewById(R.id.optionsButton).setOnClickListener(MessagesActivity$$Lambda$9.create(this));
        composeMessage.addTextChangedListener(new MessagesActivity$3(this));
        composeMessage.setOnClickListener(view -> messagesList.postDelayed(MessagesActivity$$Lambda$87.create(this), 300));
        for (int choice = 0; choice < CHOICES.length; choice++) {
            // A fresh copy of the loop index, so each lambda keeps its own choice: the video
            // button starts the picker with request code 1.
            int requestCode = choice;
            findViewById(CHOICES[choice]).setOnClickListener(view -> pick(requestCode));
        }

        // Read synchronously to title the screen; a missing conversation leaves the default title.
        ConversationsModel conversation = realm.where(ConversationsModel.class).equalTo("id", conversationID).findFirst();
        if (conversation != null) {
            setTitle(conversation.getRecipientUsername());
        }
        // executeTransactionAsync writes on a background thread and posts its success or error
        // callback back to this thread's looper.
        realm.executeTransactionAsync(MessagesActivity$$Lambda$74.create(this), MessagesActivity$$Lambda$75.create(this, realm), MessagesActivity$$Lambda$76.create());
        // Registered last, once realm and the views exist, since events may arrive at once and use
        // both.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the Realm closes, so that a later event cannot query a closed
        // instance.
        EventBus.getDefault().unregister(this);
        realm.close();
        super.onDestroy();
    }

    /**
     * The bus events about conversations and uploads, carried onto the UI thread.
     */
    public void onEvent(Pusher pusher) {
        // Delivered on the posting thread, so each case moves its work to the UI thread; any other
        // action is ignored.
        switch (pusher.getAction()) {
            case "new_message_conversation_new_row":
                runOnUiThread(MessagesActivity$$Lambda$70.create(this, new Object[]{pusher.getId()}, realm));
                break;
            case "deleteConversation":
                runOnUiThread(MessagesActivity$$Lambda$71.create(this, new Object[]{pusher.getId()}));
                break;
            case "uploadMessageFiles":
                runOnUiThread(MessagesActivity$$Lambda$85.create(this, pusher.getMessagesModel()));
                break;
        }
    }

    @Override
    public void onUploadSuccess(String type, MessagesModel messagesModel) {
        // Handed to the UI thread, so this callback may be made from any thread.
        runOnUiThread(MessagesActivity$$Lambda$84.create(this, messagesModel));
    }

    @Override
    public void onUploadFailed(String text) {
        runOnUiThread(MessagesActivity$$Lambda$68.create(this, new Object[]{text}));
    }

    void showMessages(Realm realm) {
        // Sorted by ascending id, so the newest message, the one with the highest id, comes last,
        // which scrollToNewest relies on.
        adapter.setMessages(realm.where(MessagesModel.class).equalTo("conversationID", conversationID).findAllSorted("id", Sort.ASCENDING));
    }

    private void scrollToNewest() {
        // On an empty list, getItemCount() - 1 would be -1, hence the check.
        if (adapter.getItemCount() != 0) {
            messagesList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private MessagesModel newMessage() {
        return newMessage(this, conversationID, recipientID, groupID, isGroup);
    }

    /**
     * A new own message of the conversation, with its date and the ids it belongs to.
     */
    public static MessagesModel newMessage(Context context, int conversationID, int recipientID, int groupID, boolean isGroup) {
        MessagesModel message = new MessagesModel();
        // Local time written with Locale.US so that the digits stay ASCII whatever the device
        // language; no time zone is stored.
        message.setDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
        // The sender id and phone come from the preferences that the welcome screen saves on
        // verification.
        message.setSenderID(PreferenceManager.getID(context));
        message.setPhone(PreferenceManager.getPhone(context));
        message.setRecipientID(recipientID);
        message.setGroup(isGroup);
        message.setGroupID(groupID);
        message.setConversationID(conversationID);
        return message;
    }

    /**
     * Saves a sent message under the next free id, as its conversation's newest.
     */
    public static void storeSentMessage(Realm realm, MessagesModel message) {
        // The id is set before the copy so that the stored row and the conversation's last-message
        // link agree. Both writes need the caller's write transaction.
        message.setId(RealmBackupRestore.getNextMessageId());
        realm.copyToRealmOrUpdate(message);
        ConversationsModel conversation = realm.where(ConversationsModel.class).equalTo("id", message.getConversationID()).findFirst();
        // When no conversation has the message's id, only the message is stored.
        if (conversation != null) {
            conversation.setLastMessageId(message.getId());
            conversation.setMessageDate(message.getDate());
        }
    }

    /**
     * Sends the compose field's text; an empty one is not sent.
     */
    void sendMessage() {
        String text = composeMessage.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        MessagesModel message = newMessage();
        message.setMessage(text);
        // Clearing the field also disables the send button through the compose watcher.
        composeMessage.setText(null);
        saveMessage(message);
    }

    private void saveMessage(MessagesModel message) {
        // The write runs off the UI thread and its callbacks come back to this thread.
        realm.executeTransactionAsync(MessagesActivity$$Lambda$80.create(this, message), MessagesActivity$$Lambda$81.create(this), MessagesActivity$$Lambda$82.create());
    }

    /**
     * Shows the attach panel, or hides it when it is shown, at the end of the attach button's turn.
     */
    public void onActionClicked() {
        // Decided by the panel's current visibility: it opens when hidden and closes when shown.
        boolean show = mFrameLayoutReveal.getVisibility() != View.VISIBLE;
        // The button turns to 45 degrees while the panel opens and back to 0 while it closes.
        ObjectAnimator animator = ObjectAnimator.ofFloat(attachButton, "rotation", show ? 45 : 0);
        animator.addListener(show ? new MessagesActivity$1(this) : new MessagesActivity$2(this));
        animator.start();
    }

    private void pick(int choice) {
        mFrameLayoutReveal.post(MessagesActivity$$Lambda$86.create(this));
        // The choice index becomes the request code, which onActivityResult uses to index KINDS;
        // CATEGORY_OPENABLE keeps the picker to files that can be opened as streams.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(TYPES[choice]).addCategory(Intent.CATEGORY_OPENABLE), choice);
    }

    /**
     * Copies the picked file into the app's folder of its kind, off the UI thread, then saves it as
     * a media message, whose row uploads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here without touching anything.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getData();
        // The fallback name is the last component of the Uri's last segment, so
        // "primary:Download/a.pdf" gives "a.pdf"; the provider's display name replaces it when
        // there is one.
        String name = new File(uri.getLastPathSegment()).getName();
        // The cursor may be null; try-with-resources closes it only when it isn't.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        File file = FilesManager.getFile(this, KINDS[requestCode], name);
        MessagesModel message = newMessage();
        // The copy runs on an io thread so that a large file doesn't block the screen; results go
        // back through runOnUiThread.
        Schedulers.io().scheduleDirect(() -> {
            try (Source source = Okio.source(getContentResolver().openInputStream(uri)); BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(source);
            } catch (IOException | IllegalArgumentException e) {
                AppHelper.logError();
                runOnUiThread(MessagesActivity$$Lambda$72.create(this));
                return;
            }
            // Only the slot of the chosen kind is filled, so the other file fields are set to
            // null: an audio pick, request code 2, sets only the audio file.
            String[] files = new String[KINDS.length];
            files[requestCode] = file.getPath();
            message.setImageFile(files[0]);
            message.setVideoFile(files[1]);
            message.setAudioFile(files[2]);
            message.setDocumentFile(files[3]);
            // Only videos, request code 1, get a thumbnail. createVideoThumbnail returns null when
            // it cannot decode a frame, and then no thumbnail is recorded.
            Bitmap thumbnail = requestCode == 1 ? ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MINI_KIND) : null;
            if (thumbnail != null) {
                // The thumbnail is named after the video plus ".jpg", the same suffix as the path
                // recorded below.
                FilesManager.saveBitmapImage(this, thumbnail, file.getName() + ".jpg", KINDS[1]);
                message.setVideoThumbnailFile(file.getPath() + ".jpg");
            }
            // Size in bytes, as text: a 20480-byte file gives "20480".
            message.setFileSize(String.valueOf(file.length()));
            runOnUiThread(MessagesActivity$$Lambda$83.create(this, message));
        });
    }

    public void onOptionClicked() {
        BlockResponse block = realm.where(BlockResponse.class).equalTo("id", recipientID).findFirst();
        boolean blocked = block != null && block.isBlocked();
        // The middle label follows the stored block state, reading "unblock" when this recipient
        // is marked blocked.
        String[] options = {getString(R.string.media_title), getString(blocked ? R.string.unblock : R.string.block), getString(R.string.clear_chat)};
        // With recipientID 0, the block entry is left out, so the dialog offers only media and
        // clear.
        String[] shown = recipientID == 0 ? new String[]{options[0], options[2]} : options;
        new AlertDialog.Builder(this).setItems(shown, (dialog, which) -> {
            // Media is index 0 and clear is the last index, so with two entries index 1 clears;
            // only the middle entry of three reaches the block branches.
            if (which == 0) {
                startActivity(new Intent(this, MediaActivity.class).putExtra("conversationID", conversationID));
            } else if (which == shown.length - 1) {
                realm.executeTransactionAsync(MessagesActivity$$Lambda$77.create(this), MessagesActivity$$Lambda$78.create(this), MessagesActivity$$Lambda$79.create());
            } else if (blocked) {
                APIService.create(this).service(APIUsers.class).unblock(recipientID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MessagesActivity$$Lambda$93.create(this, realm), MessagesActivity$$Lambda$94.create(this));
            } else {
                APIService.create(this).service(APIUsers.class).block(recipientID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MessagesActivity$$Lambda$88.create(this, realm), MessagesActivity$$Lambda$89.create(this));
            }
        }).show();
    }

    /**
     * Stores a successful block or unblock result through the given transaction; tells the user
     * when the server refused it.
     */
    private void storeBlockResponse(Realm realm, BlockResponse response, Realm.Transaction transaction, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        // A refused reply is not stored, so the local block state stays as it was.
        if (response.isSuccess()) {
            // Kept in the field because the transaction copies it from there.
            blockResponse = response;
            realm.executeTransactionAsync(transaction, onSuccess, onError);
        } else {
            AppHelper.showToast(this, getString(R.string.block_failed));
        }
    }

    private void blockFailed() {
        AppHelper.logError();
        AppHelper.showToast(this, getString(R.string.block_failed));
    }

    static void onSendClicked(MessagesActivity activity) {
        activity.sendMessage();
    }

    static void showUploadFailed(MessagesActivity activity, Object[] args) {
        // args[0] is taken as a path and only its last component is shown: "/x/y/clip.mp4" shows
        // "clip.mp4".
        AppHelper.showToast(activity, activity.getString(R.string.upload_failed, new File(String.valueOf(args[0])).getName()));
    }

    static void scrollToNewestOnOpen(MessagesActivity activity) {
        activity.scrollToNewest();
    }

    static void showNewMessageRow(MessagesActivity activity, Object[] args, Realm realm) {
        // args[0] is the conversation id from the event; events for other conversations are
        // ignored.
        if ((int) args[0] == activity.conversationID) {
            activity.showMessages(realm);
        }
    }

    static void finishIfConversationDeleted(MessagesActivity activity, Object[] args) {
        if ((int) args[0] == activity.conversationID) {
            activity.finish();
        }
    }

    static void showFileNotAttached(MessagesActivity activity) {
        AppHelper.showToast(activity, activity.getString(R.string.file_not_attached));
    }

    static void scrollToNewestOnSend(MessagesActivity activity) {
        activity.scrollToNewest();
    }

    /** Marks the conversation seen. */
    static void markConversationSeen(MessagesActivity activity, Realm realm) {
        // Modifies a managed object, so it must run inside a write transaction.
        ConversationsModel conversation = realm.where(ConversationsModel.class).equalTo("id", activity.conversationID).findFirst();
        if (conversation != null) {
            // The unread counter is stored as text, and "0" means none unread.
            conversation.setUnreadMessageCounter("0");
        }
    }

    static void showMessagesOnOpen(MessagesActivity activity, Realm realm) {
        activity.showMessages(realm);
        activity.messagesList.post(MessagesActivity$$Lambda$69.create(activity));
    }

    static void markSeenFailed(Throwable error) {
        AppHelper.logError();
    }

    /** Clears the conversation's messages. */
    static void clearMessages(MessagesActivity activity, Realm realm) {
        // Deletes only the messages and keeps the conversation row; it must run inside a write
        // transaction.
        realm.where(MessagesModel.class).equalTo("conversationID", activity.conversationID).findAll().deleteAllFromRealm();
    }

    static void showClearedMessages(MessagesActivity activity) {
        // Queries through the activity's own Realm, since a transaction's instance belongs to
        // another thread.
        activity.showMessages(activity.realm);
    }

    static void clearFailed(Throwable error) {
        AppHelper.logError();
    }

    static void storeMessage(MessagesActivity activity, MessagesModel message, Realm realm) {
        // Called inside the save transaction, which storeSentMessage's writes need.
        storeSentMessage(realm, message);
    }

    static void showSentMessage(MessagesActivity activity) {
        activity.showMessages(activity.realm);
        activity.messagesList.post(MessagesActivity$$Lambda$73.create(activity));
    }

    static void saveFailed(Throwable error) {
        AppHelper.logError();
    }

    static void saveAttachedMessage(MessagesActivity activity, MessagesModel message) {
        activity.saveMessage(message);
    }

    static void showUploadedMessage(MessagesActivity activity, MessagesModel message) {
        // An upload of another conversation leaves this screen as it is.
        if (message.getConversationID() == activity.conversationID) {
            activity.showMessages(activity.realm);
        }
    }

    static void scrollToUploadedMessage(MessagesActivity activity, MessagesModel message) {
        if (message.getConversationID() == activity.conversationID) {
            activity.scrollToNewest();
        }
    }

    static void hideAttachPanel(MessagesActivity activity) {
        // Acts only on an open panel, since onActionClicked would otherwise open it.
        if (activity.mFrameLayoutReveal.getVisibility() == View.VISIBLE) {
            activity.onActionClicked();
        }
    }

    static void scrollToNewestOnCompose(MessagesActivity activity) {
        activity.scrollToNewest();
    }

    static void storeBlock(MessagesActivity activity, Realm realm, BlockResponse response) {
        // Hands storeBlockResponse the write, success and error steps for a block; unblock passes
        // its own set below.
        activity.storeBlockResponse(realm, response, MessagesActivity$$Lambda$90.create(activity), MessagesActivity$$Lambda$91.create(activity), MessagesActivity$$Lambda$92.create());
    }

    static void onBlockFailed(MessagesActivity activity) {
        activity.blockFailed();
    }

    static void saveBlockResponse(MessagesActivity activity, Realm realm) {
        // Copies the reply that storeBlockResponse stored, so it must run after that field is set.
        realm.copyToRealmOrUpdate(activity.blockResponse);
    }

    static void showUserBlocked(MessagesActivity activity) {
        AppHelper.showToast(activity, activity.getString(R.string.user_blocked));
    }

    static void storeBlockFailed(Throwable error) {
        AppHelper.logError();
    }

    static void storeUnblock(MessagesActivity activity, Realm realm, BlockResponse response) {
        activity.storeBlockResponse(realm, response, MessagesActivity$$Lambda$95.create(activity), MessagesActivity$$Lambda$96.create(activity), MessagesActivity$$Lambda$97.create());
    }

    static void onUnblockFailed(MessagesActivity activity) {
        activity.blockFailed();
    }

    static void saveUnblockResponse(MessagesActivity activity, Realm realm) {
        realm.copyToRealmOrUpdate(activity.blockResponse);
    }

    static void showUserUnblocked(MessagesActivity activity) {
        AppHelper.showToast(activity, activity.getString(R.string.user_unblocked));
    }

    static void storeUnblockFailed(Throwable error) {
        AppHelper.logError();
    }
}
