/*
 * Shows one conversation's rows in a small window and lets the user reply without opening the chat
 * screen. onCreate reads the extras, builds an empty list, wires the compose listeners, registers
 * on the EventBus, then loads either a single message (messageID not 0) or the whole conversation
 * through an asynchronous Realm transaction with success and error callbacks. Every list shown
 * passes through show, which also sends each received file that has gone from the device to
 * markNotDownloaded. The static helpers that take bus arguments act only when the event's id
 * equals conversationID. onDestroy unregisters from the bus and closes the Realm that onCreate
 * opened.
 */
package com.cyvara.vim.activities.popups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvara.vim.R;
import com.cyvara.vim.activities.messages.MessagesActivity;
import com.cyvara.vim.adapters.recyclerView.messages.MessagesAdapter;
import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.helpers.Files.FilesManager;
import com.cyvara.vim.helpers.PreferenceManager;
import com.cyvara.vim.models.messages.ConversationsModel;
import com.cyvara.vim.models.messages.MessagesModel;
import com.cyvara.vim.models.users.Pusher;
import com.cyvara.vim.models.users.contacts.PusherContacts;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Message popup: a small window for one conversation (extras conversationID, recipientID, groupID,
 * isGroup, as the chat screen takes them) showing its messages, or only the message that the extra
 * messageID names, with a reply field; its name at the top opens the full chat.
 */
public class MessagesPopupActivity extends AppCompatActivity implements MessagesAdapter.UploadListener {

    /**
     * Folder kinds in the same order as the file fields read in isFileMissing, so KINDS[i] pairs
     * with names[i].
     */
    private static final String[] KINDS = {"image", "video", "audio", "document"};

    /**
     * Read from the extras, 0 or false when absent, and passed unchanged to the chat screen by
     * handleClick.
     */
    int conversationID;
    int recipientID;
    int groupID;
    boolean isGroup;

    TextView popupTitle;
    RecyclerView messagesList;
    EditText composeMessage;
    View sendButton;
    MessagesAdapter adapter;
    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages_popup);
        conversationID = getIntent().getIntExtra("conversationID", 0);
        recipientID = getIntent().getIntExtra("recipientID", 0);
        groupID = getIntent().getIntExtra("groupID", 0);
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        // 0, or an absent extra, selects the whole conversation instead of a single message.
        int messageID = getIntent().getIntExtra("messageID", 0);
        // The main-thread Realm that queries and success callbacks use; it stays open until
        // onDestroy.
        realm = WhatsCloneApplication.getRealm();

        popupTitle = findViewById(R.id.popupTitle);
        messagesList = findViewById(R.id.messagesList);
        composeMessage = findViewById(R.id.composeMessage);
        sendButton = findViewById(R.id.sendButton);
        messagesList.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows arrive once a transaction's success callback shows them. The activity
        // is passed as the listener that hears each row's upload result.
        adapter = new MessagesAdapter(this, new ArrayList<>(), this);
        messagesList.setAdapter(adapter);
        popupTitle.setOnClickListener(MessagesPopupActivity$$Lambda$7.create(this));
        // Must run after the findViewById calls above, since it attaches listeners to those views.
        setMessageComposeParamaters();
        setupActivityListener();
        if (messageID != 0) {
            getMessagesModelDetails(messageID);
        } else {
            getMessagesDetails();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the Realm is closed, so no later bus event reaches handlers that
        // query it.
        EventBus.getDefault().unregister(this);
        realm.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called: the popup closes only through the draft check, which may ask first.
        checkConfirmationDialogVisibility();
    }

    /**
     * Opens the full chat of this conversation in place of the popup.
     */
    void handleClick() {
        startActivity(new Intent(this, MessagesActivity.class).putExtra("conversationID", conversationID)
                .putExtra("recipientID", recipientID).putExtra("groupID", groupID).putExtra("isGroup", isGroup));
        // The popup is finished, so leaving the chat screen does not lead back to it.
        finish();
    }

    /**
     * Closes the popup; a typed reply is only dropped once the user confirms it.
     */
    void checkConfirmationDialogVisibility() {
        // A draft of only spaces counts as empty and is dropped without asking.
        if (composeMessage.getText().toString().trim().isEmpty()) {
            finish();
        } else {
            composeMessage.post(MessagesPopupActivity$$Lambda$4.create(this));
        }
    }

    void waitAndScroll() {
        // Each call queues its own runnable 300 ms later, so quick repeated calls scroll once for
        // each call.
        messagesList.postDelayed(MessagesPopupActivity$$Lambda$5.create(this), 300);
    }

    private void scrollToNewest() {
        // An empty list is skipped, since its last position would be -1.
        if (adapter.getItemCount() != 0) {
            messagesList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    void setMessageComposeParamaters() {
        sendButton.setOnClickListener(MessagesPopupActivity$$Lambda$6.create(this));
        composeMessage.setOnTouchListener(MessagesPopupActivity$$Lambda$8.create(this));
        composeMessage.setOnFocusChangeListener(MessagesPopupActivity$$Lambda$9.create(this, this));
        // Besides watching the text, the watcher's constructor installs the keyboard's send action
        // on the same field.
        composeMessage.addTextChangedListener(new MessagesPopupActivity$1(this));
    }

    /**
     * Marks the conversation seen, then shows its messages.
     */
    void getMessagesDetails() {
        // Called from onCreate on the UI thread, runOnUiThread runs this at once, before the
        // transaction is queued.
        runOnUiThread(MessagesPopupActivity$$Lambda$36.create(this));
        // Realm runs the first callback on a background thread with that thread's Realm, then the
        // second on this thread after a commit, or the third on failure.
        realm.executeTransactionAsync(MessagesPopupActivity$$Lambda$40.create(this), MessagesPopupActivity$$Lambda$41.create(this), MessagesPopupActivity$$Lambda$42.getInstance());
    }

    /**
     * Marks the conversation of that message seen, then shows that message alone.
     */
    void getMessagesModelDetails(int messageID) {
        runOnUiThread(MessagesPopupActivity$$Lambda$35.create(this));
        // The transaction gets a background Realm of its own; the success callback captures the
        // activity's main-thread Realm to query.
        realm.executeTransactionAsync(MessagesPopupActivity$$Lambda$37.create(this, messageID), MessagesPopupActivity$$Lambda$38.create(this, messageID, realm), MessagesPopupActivity$$Lambda$39.getInstance());
    }

    /**
     * A received file recorded as downloaded that isn't on this device (a restored backup brings the
     * messages back, not their files) is stored as not downloaded: its row offers the download again.
     */
    void downloadMessagesContent(MessagesModel message) {
        // One asynchronous transaction is started for each message passed in, each with its own
        // success and error callback.
        realm.executeTransactionAsync(MessagesPopupActivity$$Lambda$43.create(this, message), MessagesPopupActivity$$Lambda$44.create(this), MessagesPopupActivity$$Lambda$45.getInstance());
    }

    /**
     * Only the first non-null file field, in KINDS order, decides the result. An own message is
     * never missing. For example, a received message with audioFile "v.m4a" and fileDownLoad true
     * is missing when FilesManager has no "audio" file of that name.
     */
    private boolean isFileMissing(MessagesModel message) {
        String[] names = {message.getImageFile(), message.getVideoFile(), message.getAudioFile(), message.getDocumentFile()};
        for (int i = 0; i < KINDS.length; i++) {
            if (names[i] != null) {
                return message.getSenderID() != PreferenceManager.getID(this) && message.isFileDownLoad() && !FilesManager.getFile(this, KINDS[i], names[i]).exists();
            }
        }
        return false;
    }

    void show(List<MessagesModel> messages) {
        // The adapter takes its own copy of the list before the files are checked, so rows appear
        // even while the checks run.
        adapter.setMessages(messages);
        for (MessagesModel message : messages) {
            if (isFileMissing(message)) {
                downloadMessagesContent(message);
            }
        }
    }

    void showMessages(Realm realm) {
        // Ascending id order puts the highest id in the last position, the one scrollToNewest
        // targets.
        show(realm.where(MessagesModel.class).equalTo("conversationID", conversationID).findAllSorted("id", Sort.ASCENDING));
    }

    void showTitle() {
        // A deleted or unnamed conversation leaves the title as it was.
        ConversationsModel conversation = realm.where(ConversationsModel.class).equalTo("id", conversationID).findFirst();
        if (conversation != null && conversation.getRecipientUsername() != null) {
            popupTitle.setText(conversation.getRecipientUsername());
        }
    }

    /**
     * Changes a managed object, so it must be called inside a write transaction. An unknown id
     * changes nothing. The counter is stored as a string, and "0" means none unread.
     */
    static void setUnreadMessageCounter(Realm realm, int conversationID, String counter) {
        ConversationsModel conversation = realm.where(ConversationsModel.class).equalTo("id", conversationID).findFirst();
        if (conversation != null) {
            conversation.setUnreadMessageCounter(counter);
        }
    }

    /**
     * Sends the compose field's text as a reply, saved like the chat screen saves a sent message;
     * an empty one is not sent.
     */
    void sendMessage() {
        // The trimmed text is what is sent, so surrounding spaces are dropped.
        String text = composeMessage.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        MessagesModel message = MessagesActivity.newMessage(this, conversationID, recipientID, groupID, isGroup);
        message.setMessage(text);
        // Clearing the field before the store disables the send button through the watcher, and a
        // later back press finishes without asking.
        composeMessage.setText(null);
        // The lambda's parameter is the background thread's Realm and shadows the field; the
        // success callback runs back on this thread and refreshes from the field's Realm.
        realm.executeTransactionAsync(realm -> MessagesActivity.storeSentMessage(realm, message), () -> {
            showMessages(realm);
            waitAndScroll();
        }, error -> AppHelper.logError());
    }

    /**
     * Hears the bus events about conversations and uploads, and keeps the newest message in view
     * when the keyboard opens.
     */
    void setupActivityListener() {
        EventBus.getDefault().register(this);
        // A list whose bottom moves up has shrunk, for example from 1800 px to 1000 px when the
        // keyboard opens; the scroll is posted so it happens after this layout pass.
        messagesList.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom < oldBottom) {
                messagesList.post(MessagesPopupActivity$$Lambda$50.create(this));
            }
        });
    }

    public void onEvent(Pusher pusher) {
        // The id is boxed into an array for the handlers, which unbox it and compare it with
        // conversationID.
        Object[] args = {pusher.getId()};
        // Any action not listed here is ignored.
        switch (pusher.getAction()) {
            case "new_message_conversation_new_row":
                runOnUiThread(MessagesPopupActivity$$Lambda$46.create(this, args, realm));
                runOnUiThread(MessagesPopupActivity$$Lambda$51.create(this, args, realm));
                runOnUiThread(MessagesPopupActivity$$Lambda$56.create(this));
                break;
            case "deleteConversation":
                runOnUiThread(MessagesPopupActivity$$Lambda$48.create(this, args));
                runOnUiThread(MessagesPopupActivity$$Lambda$52.create(this, args));
                break;
            case "uploadMessageFiles":
                // Both handlers get the same message from the event.
                runOnUiThread(MessagesPopupActivity$$Lambda$54.create(this, pusher.getMessagesModel()));
                runOnUiThread(MessagesPopupActivity$$Lambda$55.create(this, pusher.getMessagesModel()));
                break;
        }
    }

    /**
     * Audio rows show their sender's picture from the stored contacts.
     */
    public void onEvent(PusherContacts pusher) {
        if ("updatedContactsList".equals(pusher.getAction())) {
            runOnUiThread(MessagesPopupActivity$$Lambda$57.create(this));
        }
    }

    @Override
    public void onUploadSuccess(String type, MessagesModel messagesModel) {
        // Called by a row once its upload has finished; this hands the result to the UI thread.
        runOnUiThread(MessagesPopupActivity$$Lambda$53.create(this, messagesModel));
    }

    @Override
    public void onUploadFailed(String text) {
        // The failed upload's text, a file path, is wrapped as the single argument.
        runOnUiThread(MessagesPopupActivity$$Lambda$49.create(this, new Object[]{text}));
    }

    /**
     * The positive button finishes the popup and the draft is lost with it.
     */
    static void confirmDiscard(MessagesPopupActivity activity) {
        new AlertDialog.Builder(activity).setMessage(R.string.popup_discard_reply)
                .setPositiveButton(R.string.popup_discard, (dialog, which) -> activity.finish())
                .setNegativeButton(android.R.string.cancel, MessagesPopupActivity$$Lambda$34.getInstance()).show();
    }

    static void scrollToNewestRow(MessagesPopupActivity activity) {
        activity.scrollToNewest();
    }

    static void sendReply(MessagesPopupActivity activity) {
        activity.sendMessage();
    }

    /**
     * Returns false so the field still handles the touch itself, taking focus and placing the
     * cursor; only a finger lift schedules the scroll.
     */
    static boolean scrollOnComposeTouch(MessagesPopupActivity activity, View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.waitAndScroll();
        }
        return false;
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it; hiding needs the field's window
     * token.
     */
    static void toggleKeyboard(MessagesPopupActivity activity, Context context, View view, boolean hasFocus) {
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            keyboard.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    static void showTitleForMessage(MessagesPopupActivity activity) {
        activity.showTitle();
    }

    static void showTitleForConversation(MessagesPopupActivity activity) {
        activity.showTitle();
    }

    /**
     * Must run inside a write transaction. A message that is not stored leaves every counter as it
     * is.
     */
    static void markMessageSeen(MessagesPopupActivity activity, int messageID, Realm realm) {
        MessagesModel message = realm.where(MessagesModel.class).equalTo("id", messageID).findFirst();
        if (message != null) {
            setUnreadMessageCounter(realm, message.getConversationID(), "0");
        }
    }

    /**
     * Shows the rows whose id equals messageID, through show like a whole conversation.
     */
    static void showMessage(MessagesPopupActivity activity, int messageID, Realm realm) {
        activity.show(realm.where(MessagesModel.class).equalTo("id", messageID).findAll());
    }

    static void markMessageSeenFailed(Throwable error) {
        AppHelper.logError();
    }

    /**
     * Must run inside a write transaction.
     */
    static void markConversationSeen(MessagesPopupActivity activity, Realm realm) {
        setUnreadMessageCounter(realm, activity.conversationID, "0");
    }

    static void showMessagesAndScroll(MessagesPopupActivity activity) {
        activity.showMessages(activity.realm);
        activity.waitAndScroll();
    }

    static void markConversationSeenFailed(Throwable error) {
        AppHelper.logError();
    }

    /**
     * The message is looked up again in this transaction's Realm, because an object from the
     * main-thread Realm cannot be changed in another thread's Realm.
     */
    static void markNotDownloaded(MessagesPopupActivity activity, MessagesModel message, Realm realm) {
        MessagesModel stored = realm.where(MessagesModel.class).equalTo("id", message.getId()).findFirst();
        if (stored != null) {
            stored.setFileDownLoad(false);
        }
    }

    static void refreshFileRows(MessagesPopupActivity activity) {
        // The rows hold the query's managed objects, so rebinding them reads the cleared flag and
        // shows the download button.
        activity.adapter.notifyDataSetChanged();
    }

    static void markNotDownloadedFailed(Throwable error) {
        AppHelper.logError();
    }

    /** A new message row of this conversation: the popup shows it, so it is seen. */
    static void markNewRowSeen(MessagesPopupActivity activity, Object[] args, Realm realm) {
        // The cast unboxes the Integer id stored by onEvent.
        if ((int) args[0] == activity.conversationID) {
            // This write transaction is synchronous and runs on the main-thread Realm.
            realm.executeTransaction(MessagesPopupActivity$$Lambda$47.create(activity, "0"));
        }
    }

    /**
     * Changes a managed object, so it must run inside a write transaction.
     */
    static void storeUnreadCounter(MessagesPopupActivity activity, String counter, Realm realm) {
        setUnreadMessageCounter(realm, activity.conversationID, counter);
    }

    static void showConversationDeleted(MessagesPopupActivity activity, Object[] args) {
        if ((int) args[0] == activity.conversationID) {
            // The toast is shown only when the deleted conversation is the one in this popup.
            AppHelper.showToast(activity, activity.getString(R.string.popup_conversation_deleted));
        }
    }

    static void showUploadFailed(MessagesPopupActivity activity, Object[] args) {
        // Only the file's name is shown: a path such as "/files/clip.mp4" gives "clip.mp4".
        AppHelper.showToast(activity, activity.getString(R.string.upload_failed, new File(String.valueOf(args[0])).getName()));
    }

    static void keepNewestInView(MessagesPopupActivity activity) {
        activity.scrollToNewest();
    }

    /**
     * Other conversations' rows are ignored; this one is requeried and then scrolled to its newest
     * row.
     */
    static void showNewRow(MessagesPopupActivity activity, Object[] args, Realm realm) {
        if ((int) args[0] == activity.conversationID) {
            activity.showMessages(realm);
            activity.waitAndScroll();
        }
    }

    /**
     * Closes the popup only when the conversation shown here was deleted.
     */
    static void finishIfConversationDeleted(MessagesPopupActivity activity, Object[] args) {
        if ((int) args[0] == activity.conversationID) {
            activity.finish();
        }
    }

    /**
     * An upload from another conversation leaves this list as it is.
     */
    static void showUploaded(MessagesPopupActivity activity, MessagesModel message) {
        if (message.getConversationID() == activity.conversationID) {
            activity.showMessages(activity.realm);
        }
    }

    /** Another screen's row finished an upload: the stored message now names the server's file. */
    static void showUploadedElsewhere(MessagesPopupActivity activity, MessagesModel message) {
        if (message.getConversationID() == activity.conversationID) {
            activity.showMessages(activity.realm);
        }
    }

    /**
     * Scrolls only when the upload belongs to the conversation shown here.
     */
    static void scrollToUploaded(MessagesPopupActivity activity, MessagesModel message) {
        if (message.getConversationID() == activity.conversationID) {
            activity.waitAndScroll();
        }
    }

    /** The conversation's name may have changed with its new row. */
    static void refreshTitleOnNewRow(MessagesPopupActivity activity) {
        activity.showTitle();
    }

    /**
     * Rebinding every row lets setupAudio reload each sender's picture from the updated contacts.
     */
    static void refreshSenderPictures(MessagesPopupActivity activity) {
        activity.adapter.notifyDataSetChanged();
    }
}
