/*
 * Drives the chat message adapter end to end under Robolectric against a local AppServer. Messages
 * are stored in Realm and shown in a tall RecyclerView, and their uploads, downloads and audio
 * playback are watched through the bound rows. The upload listener records into heard, Pusher
 * events from the EventBus land in events, and find rereads a message from Realm to see flags the
 * adapter writes. Transfers finish on their own time, so await alternates real sleeps with
 * advancing the main looper until a row is finished: its transfer flag is set and every progress,
 * cancel, retry and download view is gone.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvara.vim.R;
import com.cyvara.vim.api.APIFiles;
import com.cyvara.vim.api.APIService;
import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.helpers.Files.FilesManager;
import com.cyvara.vim.helpers.Files.cache.ImageLoader;
import com.cyvara.vim.helpers.PreferenceManager;
import com.cyvara.vim.models.messages.MessagesModel;
import com.cyvara.vim.models.users.Pusher;

import de.greenrobot.event.EventBus;
import io.realm.Realm;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MessagesAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private AppServer server;
    private AppServer.User me;
    private AppServer.User friend;
    private RecyclerView list;
    private MessagesAdapter adapter;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        me = server.addUser("+15550001", "me");
        friend = server.addUser("+15550002", "friend");
        // The token and ID of "me" are saved before any adapter is made, so API calls run as that
        // user and messages sent by "me" count as own.
        PreferenceManager.setToken(context, me.token);
        PreferenceManager.setID(context, me.id);
        // Registering here and unregistering in tearDown keeps one test's Pusher events out of the
        // next.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    public void onEvent(Pusher pusher) {
        events.add(pusher.getAction());
    }

    @Test
    public void rowsSeeEachUploadAndDownloadThroughToTheirFinishedRow() throws Exception {
        byte[] png = png();
        // The friend's image exists only on the server, and the name it returns is what the
        // received message points to.
        String friendsImage = upload("image", png);
        show(message(1, me, "image", local("photo.png", png)), message(2, me, "video", local("clip.mp4", new byte[5000])),
                message(3, me, "audio", local("voice.m4a", new byte[3000])), message(4, me, "document", local("notes.pdf", new byte[2000])),
                message(5, friend, "image", friendsImage));
        // This holder is read again after the uploads, so the final progress is checked on the
        // instance bound at first rather than on whatever row(3) gives later.
        MessagesAdapter.MessagesViewHolder document = row(3);
        // Each of the four own uploads must report once through the listener and leave its row
        // finished. The friend's image at position 4 is not awaited here, since its download waits
        // for a click.
        await(() -> heard.size() == 4 && finished(0) && finished(1) && finished(2) && finished(3));

        // Compared as sets because the uploads may finish in any order; each entry is the type
        // followed by the message id.
        assertEquals(new HashSet<>(Arrays.asList("image 1", "video 2", "audio 3", "document 4")), new HashSet<>(heard));
        assertEquals(Collections.nCopies(4, "uploadMessageFiles"), events);
        // Downloading the name stored on message 1 gives the PNG bytes back, so the upload sent
        // the local file unchanged.
        assertArrayEquals(png, api().downloadMessageFile(find(1).getImageFile()).execute().body().bytes());
        assertNotNull(find(2).getVideoThumbnailFile());
        assertTrue(FilesManager.getVideoDestination(context, find(2).getVideoFile()).exists());
        assertTrue(FilesManager.getAudioDestination(context, find(3).getAudioFile()).exists());
        assertEquals(View.VISIBLE, row(2).playBtnAudio.getVisibility());
        assertEquals(100, document.mProgressUploadDocument.getProgress());

        // Clicking download on the received image starts the one transfer of the second phase.
        row(4).downloadImage.performClick();
        await(() -> find(5).isFileDownLoad() && finished(4));
        assertArrayEquals(png, Files.readAllBytes(FilesManager.getFile(context, "image", friendsImage).toPath()));
        // Still four events, because the download adds no Pusher event.
        assertEquals(4, events.size());
    }

    @Test
    public void aFailedUploadShowsRetryAndReportsTheFailureThenRetryUploads() throws Exception {
        String photo = local("photo.png", png());
        synchronized (server) { // no answer meanwhile
            show(message(1, me, "image", photo));
            // The row is rebuilt by a new holder before the checks, so the in-flight views must
            // come from the adapter's state and not from the first holder.
            refresh();
            assertEquals(View.VISIBLE, row(0).mProgressUploadImageInitial.getVisibility());
            assertEquals(View.VISIBLE, row(0).cancelUploadImage.getVisibility());
            // The cancel lands while the upload is still waiting. The listener hears the failure
            // only after the lock is released.
            row(0).cancelUploadImage.performClick();
        }
        await(() -> heard.size() == 1);

        // The failure text is the local path of the file, as message stored it.
        assertEquals("failed " + photo, heard.get(0));
        assertEquals(View.VISIBLE, row(0).retryUploadImage.getVisibility());
        // A second rebuild must keep the retry state, and the stored upload flag stays false.
        refresh();
        assertEquals(View.VISIBLE, row(0).retryUploadImage.getVisibility());
        assertFalse(find(1).isFileUpload());

        row(0).retryUploadImage.performClick();
        // Retrying reuses the same message. Success sets its upload flag and adds a second
        // listener entry.
        await(() -> find(1).isFileUpload() && heard.size() == 2 && finished(0));
    }

    @Test
    public void aReceivedDocumentDownloadsToDiskWithItsProgressAndItsRowShowsIt() throws Exception {
        // 200000 bytes of 7, so a short or altered file fails the byte comparison below.
        byte[] data = new byte[200000];
        Arrays.fill(data, (byte) 7);
        String name = upload("document", data);
        show(message(1, friend, "document", name));
        MessagesAdapter.MessagesViewHolder row = row(0);
        // For a received document the download is started from the retry button.
        row.retryDownloadDocument.performClick();
        await(() -> find(1).isFileDownLoad() && finished(0));

        assertArrayEquals(data, Files.readAllBytes(FilesManager.getFile(context, "document", name).toPath()));
        assertEquals(100, row.mProgressDownloadDocument.getProgress());
        assertEquals(View.VISIBLE, row(0).documentImage.getVisibility());
        // The download alone posts no Pusher event.
        assertTrue(events.isEmpty());
    }

    @Test
    public void audioShowsItsProgressAndStopsAtTheEnd() throws Exception {
        File file = FilesManager.getAudioDestination(context, "voice.m4a");
        local(file.getPath(), new byte[100]);
        // The audio is written where the adapter looks for it. The shadow player is told the file
        // is 2000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MessagesModel audio = message(1, me, "audio", "voice.m4a");
        // Marked uploaded so the row shows its finished state with the play button, instead of
        // starting an upload.
        audio.setFileUpload(true);
        show(audio);
        MessagesAdapter.MessagesViewHolder row = row(0);
        row.playBtnAudio.performClick();
        // 1050 ms of 2000 is about half way, so the seek bar should read near 50 (within 5) and
        // the elapsed time should show 0:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1050));

        assertEquals(View.VISIBLE, row.pauseBtnAudio.getVisibility());
        assertEquals(50, row.audioSeekBar.getProgress(), 5);
        assertEquals("0:01", row.audioCurrentDurationAudio.getText().toString());

        // At 2550 ms in total, playback has passed its 2000 ms end, so completion resets the seek
        // bar and swaps the buttons back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(adapter.mediaPlayer.isPlaying());
        assertEquals(0, row.audioSeekBar.getProgress());
        assertEquals(View.VISIBLE, row.playBtnAudio.getVisibility());
        assertEquals(View.GONE, row.pauseBtnAudio.getVisibility());
    }

    @Test
    public void anOwnImageMissingHereIsFetchedAndSavedAndAReceivedOneOnlyShown() throws Exception {
        String sent = upload("image", png());
        String received = upload("image", png());
        MessagesModel own = message(1, me, "image", sent);
        own.setFileUpload(true);
        show(own, message(2, friend, "image", received));
        // Waits until both images are decoded into the adapter's memory cache under the keys the
        // adapter uses for message ids 1 and 2.
        await(() -> ImageLoader.getImage(adapter.memoryCache, 1, "ur", "rmeaf") != null
                && ImageLoader.getImage(adapter.memoryCache, 2, "ur", "rmeaf") != null);

        // Only the own message's image is written to the sent images folder. The received one is
        // just shown, and its download button stays visible.
        assertTrue(FilesManager.getFile(context, "SENT_IMAGE", sent).exists());
        assertFalse(FilesManager.getFile(context, "SENT_IMAGE", received).exists());
        assertNotNull(row(1).imageFile.getDrawable());
        assertEquals(View.VISIBLE, row(1).downloadImage.getVisibility());
    }

    /**
     * Builds an unsaved message whose file field for the given type holds the file name, with the
     * other file fields null; a video also gets a local PNG thumbnail.
     */
    private MessagesModel message(int id, AppServer.User sender, String type, String file) throws IOException {
        MessagesModel message = new MessagesModel();
        message.setId(id);
        message.setSenderID(sender.id);
        message.setImageFile("image".equals(type) ? file : null);
        message.setVideoFile("video".equals(type) ? file : null);
        message.setAudioFile("audio".equals(type) ? file : null);
        message.setDocumentFile("document".equals(type) ? file : null);
        if ("video".equals(type)) {
            message.setVideoThumbnailFile(local("clip.png", png()));
        }
        return message;
    }

    // Stores the messages and shows them in rows, as the chat screen does; no Realm stays open here,
    // as when the chat screen is closed during a transfer.
    private void show(MessagesModel... messages) {
        List<MessagesModel> stored = new ArrayList<>();
        Realm realm = WhatsCloneApplication.getRealm();
        realm.executeTransaction(transaction -> {
            for (MessagesModel message : messages) {
                stored.add(transaction.copyToRealmOrUpdate(message));
            }
        });
        realm.close();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The listener records successes as type and id, and failures as the reported text, which
        // are the two forms the tests compare against.
        adapter = new MessagesAdapter(activity, stored, new MessagesAdapter.UploadListener() {
            public void onUploadSuccess(String type, MessagesModel messagesModel) {
                heard.add(type + " " + messagesModel.getId());
            }

            public void onUploadFailed(String text) {
                heard.add("failed " + text);
            }
        });
        list.setAdapter(adapter);
        // The list is 20000 px tall so every row is laid out and has a holder; row returns null
        // for any position that is not laid out.
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20000));
        // Runs the posted layout and binding before the test reads any row.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Rows drawn again by new holders.
    private void refresh() {
        // With no recycled views kept for view type 0, the rebind after setMessages cannot take a
        // holder from the pool.
        list.getRecycledViewPool().setMaxRecycledViews(0, 0);
        // Passing the adapter's own list back triggers a full rebind without changing its content.
        adapter.setMessages(adapter.messages);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MessagesAdapter.MessagesViewHolder row(int position) {
        return (MessagesAdapter.MessagesViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private MessagesModel find(int id) {
        Realm realm = WhatsCloneApplication.getRealm();
        // Reread on every call, so await conditions see flags written since the last check.
        MessagesModel found = realm.where(MessagesModel.class).equalTo("id", id).findFirst();
        realm.close();
        return found;
    }

    private boolean finished(int position) {
        MessagesAdapter.MessagesViewHolder row = row(position);
        // Takes the layout for the message's file type; a missing row or a missing layout counts
        // as not finished.
        View layout = row == null ? null : row.layout(row.fileType(row.message));
        // Own messages are done once uploaded, and received ones once downloaded.
        if (layout == null || (row.isOwn(row.message) ? !row.message.isFileUpload() : !row.message.isFileDownLoad())) {
            return false;
        }
        // Each of these view ids inside the layout must be GONE; a visible or invisible one means
        // the transfer views are still up.
        for (int id : new int[]{R.id.progressInitial, R.id.progress, R.id.cancel, R.id.retry, R.id.download}) {
            if (layout.findViewById(id).getVisibility() != View.GONE) {
                return false;
            }
        }
        return true;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, about 5 s of real sleep. Each round advances the main looper by 50
        // ms so posted progress and completion callbacks run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked again after the loop, so a timeout fails the test as an assertion.
        assertTrue(done.getAsBoolean());
    }

    private String local(String name, byte[] data) throws IOException {
        // Absolute paths such as the audio destination are used as given, while plain names go
        // under the cache folder.
        File file = new File(name).isAbsolute() ? new File(name) : new File(context.getCacheDir(), name);
        Files.write(file.toPath(), data);
        return file.getPath();
    }

    private APIFiles api() {
        return APIService.create(context).service(APIFiles.class);
    }

    private String upload(String type, byte[] data) throws IOException {
        // Sends the bytes as a multipart part named "file" with no media type. Returns the name
        // the server gives back, which a message then uses as its file field.
        return api().uploadMessageFile(type, MultipartBody.Part.createFormData("file", "file.bin", RequestBody.create(null, data)), null)
                .execute().body().getUrl();
    }

    private static byte[] png() throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // An 8x8 RGB image encoded as real PNG, so the bytes decode as an image and can be
        // compared after a round trip.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", output);
        return output.toByteArray();
    }
}
