/*
 * Binds each message to a row that shows either its text or the one file layout its type selects,
 * and drives that file's upload or download from the row. Transfer state lives in the adapter, not
 * the holder: uploads maps running calls and failed records broken ones, so a recycled or rebound
 * row picks up where its message stands. The upload and download tasks report through the holder's
 * callbacks. notifyUploadFinished and notifyUploadFailed update that state and then replace the
 * message in the list with the stored copy, so the row is rebound from it. One MediaPlayer and one
 * main-thread Handler are shared by all rows, so only one audio row plays at a time.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.cyvara.vim.R;
import com.cyvara.vim.api.APIFiles;
import com.cyvara.vim.api.APIService;
import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.helpers.Files.FilesManager;
import com.cyvara.vim.helpers.Files.cache.ImageLoader;
import com.cyvara.vim.helpers.PreferenceManager;
import com.cyvara.vim.helpers.UtilsTime;
import com.cyvara.vim.interfaces.AudioCallbacks;
import com.cyvara.vim.interfaces.DownloadCallbacks;
import com.cyvara.vim.interfaces.UploadCallbacks;
import com.cyvara.vim.models.messages.MessagesModel;
import com.cyvara.vim.models.users.contacts.ContactsModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.realm.Realm;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import retrofit2.Call;

/**
 * The rows of a conversation's messages. A screen uses it so:
 * <pre>
 * adapter = new MessagesAdapter(this, messages, listener); // listener: the screen's UploadListener
 * recyclerView.setAdapter(adapter);
 * adapter.setMessages(messages);   // the whole list again
 * </pre>
 * The messages are the stored ones (as Realm's queries give them). A message's file is in the field
 * of its type (imageFile, videoFile, audioFile, documentFile): for an own message not yet uploaded
 * the local file's absolute path (a video may carry a local thumbnail image in videoThumbnailFile),
 * else the name the server gave it. An own one not yet uploaded starts its upload when its row is
 * shown (a failed one waits for Retry); the listener then hears onUploadSuccess or onUploadFailed.
 * A received one is downloaded when its download button is tapped. The screen keeps a Realm open on
 * the main thread while rows upload or download: their callbacks use that thread's Realm.
 */
public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessagesViewHolder> {

    /**
     * Hears a row's upload: the message of that type, stored as uploaded, or the text of the failed
     * one (its file's path).
     */
    public interface UploadListener {
        void onUploadSuccess(String type, MessagesModel messagesModel);

        void onUploadFailed(String text);
    }

    final Context context;
    final UploadListener listener;
    /**
     * LruCache's default size counts each entry as 1, so this holds at most 50 bitmaps.
     */
    final LruCache<String, Bitmap> memoryCache = new LruCache<>(50);
    /**
     * Shared by every row: starting playback in one row resets whatever another row was playing.
     */
    final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Runs the time updates; playAudio clears all of its queued callbacks before posting its own.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /** The calls of the running uploads and the ids of the failed ones, by message id. */
    final Map<Integer, Call<?>> uploads = new HashMap<>();
    /**
     * bind checks uploads before failed, so a message being retried shows as running rather than
     * failed.
     */
    final Set<Integer> failed = new HashSet<>();
    List<MessagesModel> messages;

    public MessagesAdapter(Context context, List<MessagesModel> messages, UploadListener listener) {
        this.context = context;
        // A copy of the given list, so notifyFileDownloaded can set entries in it and the caller's
        // list is left untouched.
        this.messages = new ArrayList<>(messages);
        this.listener = listener;
    }

    public void setMessages(List<MessagesModel> messages) {
        this.messages = new ArrayList<>(messages);
        notifyDataSetChanged();
    }

    /**
     * Once the running call is removed, bind no longer treats the message as uploading and rebinds
     * it from the stored copy.
     */
    void notifyUploadFinished(int id) {
        uploads.remove(id);
        notifyFileDownloaded(id);
    }

    /**
     * Moving the id from uploads to failed makes the rebind show the error state with Retry
     * instead of starting a new upload.
     */
    void notifyUploadFailed(int id) {
        uploads.remove(id);
        failed.add(id);
        notifyFileDownloaded(id);
    }

    /**
     * The row of that message shows it as stored now.
     */
    void notifyFileDownloaded(int id) {
        Realm realm = WhatsCloneApplication.getRealm();
        MessagesModel stored = realm.where(MessagesModel.class).equalTo("id", id).findFirst();
        realm.close();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getId() == id && stored != null) {
                messages.set(i, stored);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public MessagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessagesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessagesViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * A file sent in an upload; the progress reaches the row's upload callbacks on the main thread.
     */
    static class ProgressRequestBody extends RequestBody {
        private final File file;
        private final String type;
        private final UploadCallbacks callbacks;
        private final Handler handler = new Handler(Looper.getMainLooper());

        ProgressRequestBody(File file, String type, UploadCallbacks callbacks) {
            this.file = file;
            this.type = type;
            this.callbacks = callbacks;
        }

        @Override
        public MediaType contentType() {
            // The server is told only that it receives raw bytes, whatever the file's type.
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // An empty file still divides by 1, not 0.
            long total = Math.max(1, file.length());
            long sent = 0;
            try (Source source = Okio.source(file)) {
                // Reads up to 8192 bytes per step into the sink's buffer and flushes it, so
                // progress follows the bytes actually written. A 20000-byte file reports 40, then
                // 81, then 100.
                for (long read; (read = source.read(sink.buffer(), 8192)) != -1; ) {
                    sink.flush();
                    sent += read;
                    // A new local on each pass, so every posted lambda carries its own value.
                    int progress = (int) (sent * 100 / total);
                    handler.post(() -> callbacks.onUpdate(progress, type));
                }
            }
        }
    }

    /**
     * Implements UploadListener so a row's upload tasks report to the holder, which updates the
     * row and then the screen.
     */
    public class MessagesViewHolder extends RecyclerView.ViewHolder implements UploadListener {
        final MessagesAdapter adapter = MessagesAdapter.this;
        /** The holder hears its uploads' results: it finishes the row, then tells the screen. */
        final UploadListener listener = this;
        final UploadCallbacks uploadCallbacks = new MessagesAdapter$MessagesViewHolder$1(this, adapter);
        final DownloadCallbacks downloadCallbacks = new MessagesAdapter$MessagesViewHolder$2(this, adapter);
        final AudioCallbacks audioCallbacks = new MessagesAdapter$MessagesViewHolder$3(this, adapter);
        final Runnable updateTimeTask = new MessagesAdapter$MessagesViewHolder$17(this);

        final View bubble, textLayout, imageLayout, videoLayout, audioLayout, documentLayout;
        final TextView messageText, dateMessage, videoDetails, audioCurrentDurationAudio;
        final ImageView imageFile, videoThumbnailFile, userAudioImage, documentImage;
        final View playBtnAudio, pauseBtnAudio;
        final SeekBar audioSeekBar;
        // An own message's file is uploaded and a received one's downloaded: both use the same views.
        final ProgressBar mProgressUploadImage, mProgressUploadImageInitial, mProgressDownloadImage, mProgressDownloadImageInitial;
        final ProgressBar mProgressUploadVideo, mProgressUploadVideoInitial, mProgressDownloadVideo, mProgressDownloadVideoInitial;
        final ProgressBar mProgressUploadAudio, mProgressUploadAudioInitial, mProgressDownloadAudio, mProgressDownloadAudioInitial;
        final ProgressBar mProgressUploadDocument, mProgressUploadDocumentInitial, mProgressDownloadDocument, mProgressDownloadDocumentInitial;
        final View cancelUploadImage, cancelDownloadImage, retryUploadImage, downloadImage;
        final View cancelUploadVideo, cancelDownloadVideo, retryUploadVideo, downloadVideo;
        final View cancelUploadAudio, cancelDownloadAudio, retryUploadAudio, retryDownloadAudio;
        final View cancelUploadDocument, cancelDownloadDocument, retryUploadDocument, retryDownloadDocument;

        MessagesModel message;
        /** The ids of the messages whose uploads this row started, by their file's path. */
        final Map<String, Integer> uploading = new HashMap<>();
        Call<?> call;

        MessagesViewHolder(View itemView) {
            super(itemView);
            bubble = itemView.findViewById(R.id.bubble);
            textLayout = itemView.findViewById(R.id.textLayout);
            messageText = itemView.findViewById(R.id.messageText);
            dateMessage = itemView.findViewById(R.id.dateMessage);
            imageLayout = itemView.findViewById(R.id.imageLayout);
            imageFile = itemView.findViewById(R.id.imageFile);
            videoLayout = itemView.findViewById(R.id.videoLayout);
            videoThumbnailFile = itemView.findViewById(R.id.videoThumbnailFile);
            videoDetails = itemView.findViewById(R.id.videoDetails);
            audioLayout = itemView.findViewById(R.id.audioLayout);
            userAudioImage = itemView.findViewById(R.id.userAudioImage);
            playBtnAudio = itemView.findViewById(R.id.playBtnAudio);
            pauseBtnAudio = itemView.findViewById(R.id.pauseBtnAudio);
            audioSeekBar = itemView.findViewById(R.id.audioSeekBar);
            audioCurrentDurationAudio = itemView.findViewById(R.id.audioCurrentDurationAudio);
            documentLayout = itemView.findViewById(R.id.documentLayout);
            documentImage = itemView.findViewById(R.id.documentImage);

            // The upload and download names point at the same view in each layout, so showing or
            // hiding one does the same to the other.
            mProgressUploadImage = mProgressDownloadImage = imageLayout.findViewById(R.id.progress);
            mProgressUploadImageInitial = mProgressDownloadImageInitial = imageLayout.findViewById(R.id.progressInitial);
            cancelUploadImage = cancelDownloadImage = imageLayout.findViewById(R.id.cancel);
            retryUploadImage = imageLayout.findViewById(R.id.retry);
            downloadImage = imageLayout.findViewById(R.id.download);
            mProgressUploadVideo = mProgressDownloadVideo = videoLayout.findViewById(R.id.progress);
            mProgressUploadVideoInitial = mProgressDownloadVideoInitial = videoLayout.findViewById(R.id.progressInitial);
            cancelUploadVideo = cancelDownloadVideo = videoLayout.findViewById(R.id.cancel);
            retryUploadVideo = videoLayout.findViewById(R.id.retry);
            downloadVideo = videoLayout.findViewById(R.id.download);
            mProgressUploadAudio = mProgressDownloadAudio = audioLayout.findViewById(R.id.progress);
            mProgressUploadAudioInitial = mProgressDownloadAudioInitial = audioLayout.findViewById(R.id.progressInitial);
            cancelUploadAudio = cancelDownloadAudio = audioLayout.findViewById(R.id.cancel);
            retryUploadAudio = audioLayout.findViewById(R.id.retry);
            // The audio and document rows' "retry download" views are their layout's download
            // button.
            retryDownloadAudio = audioLayout.findViewById(R.id.download);
            mProgressUploadDocument = mProgressDownloadDocument = documentLayout.findViewById(R.id.progress);
            mProgressUploadDocumentInitial = mProgressDownloadDocumentInitial = documentLayout.findViewById(R.id.progressInitial);
            cancelUploadDocument = cancelDownloadDocument = documentLayout.findViewById(R.id.cancel);
            retryUploadDocument = documentLayout.findViewById(R.id.retry);
            retryDownloadDocument = documentLayout.findViewById(R.id.download);

            // The click handlers read message and call when tapped, not when wired, so they follow
            // whatever the holder is bound to at that moment.
            for (View layout : new View[]{imageLayout, videoLayout, audioLayout, documentLayout}) {
                layout.findViewById(R.id.cancel).setOnClickListener(view -> call.cancel());
                layout.findViewById(R.id.retry).setOnClickListener(view -> upload(fileType(message)));
                layout.findViewById(R.id.download).setOnClickListener(view -> download(fileType(message)));
            }
            playBtnAudio.setOnClickListener(view -> playAudio());
            // Pauses the shared player at its current position and swaps the buttons back.
            pauseBtnAudio.setOnClickListener(view -> {
                adapter.mediaPlayer.pause();
                pauseBtnAudio.setVisibility(View.GONE);
                playBtnAudio.setVisibility(View.VISIBLE);
            });
        }

        void bind(MessagesModel messagesModel) {
            message = messagesModel;
            // Ownership is decided by comparing the sender with the stored user id.
            boolean own = isOwn(messagesModel);
            String type = fileType(messagesModel);
            ((LinearLayout) itemView).setGravity(own ? Gravity.END : Gravity.START);
            bubble.setBackgroundColor(AppHelper.getColor(adapter.context, own ? R.color.ownMessageBackground : R.color.receivedMessageBackground));
            textLayout.setVisibility(type == null ? View.VISIBLE : View.GONE);
            // Holders are recycled, so every file layout is hidden first; only the one for this
            // message's type is shown again.
            for (View layout : new View[]{imageLayout, videoLayout, audioLayout, documentLayout}) {
                layout.setVisibility(View.GONE);
            }
            if (type == null) {
                messageText.setText(messagesModel.getMessage());
                // Shows characters 11 to 15 of the stored date string, so that string must be at
                // least 16 characters long.
                dateMessage.setText(messagesModel.getDate().substring(11, 16));
                return;
            }
            View layout = layout(type);
            layout.setVisibility(View.VISIBLE);
            // Clears progress, cancel, retry and download left over from the message this holder
            // showed before.
            for (int id : new int[]{R.id.progressInitial, R.id.progress, R.id.cancel, R.id.retry, R.id.download}) {
                layout.findViewById(id).setVisibility(View.GONE);
            }
            // An own message is transferring until it is uploaded, a received one until it is
            // downloaded; for example, a received video with fileDownLoad false counts as
            // transferring.
            boolean transferring = own ? !messagesModel.isFileUpload() : !messagesModel.isFileDownLoad();
            switch (type) {
                case "image":
                    loadImageFile(messagesModel);
                    break;
                case "video":
                    // Clears the previous message's thumbnail before a new one loads.
                    videoThumbnailFile.setImageDrawable(null);
                    if (!own) {
                        loadVideoThumbnail(messagesModel);
                    } else if (!transferring) {
                        showVideoThumbnail(messagesModel);
                    }
                    updateVideoDetails(messagesModel);
                    break;
                case "audio":
                    setupAudio(messagesModel);
                    // Audio can be played and sought only once its transfer is done.
                    playBtnAudio.setVisibility(transferring ? View.GONE : View.VISIBLE);
                    audioSeekBar.setEnabled(!transferring);
                    break;
                default:
                    documentImage.setVisibility(View.VISIBLE);
            }
            if (own && transferring) {
                // A running upload, for example on a row scrolled away and back, gets its call
                // back with progress and cancel; a failed one shows its error; only a message with
                // neither starts an upload, so a rebind never starts a second one.
                if (adapter.uploads.containsKey(messagesModel.getId())) {
                    call = adapter.uploads.get(messagesModel.getId());
                    layout.findViewById(R.id.progressInitial).setVisibility(View.VISIBLE);
                    layout.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
                } else if (adapter.failed.contains(messagesModel.getId())) {
                    uploadCallbacks.onError(type);
                } else {
                    upload(type);
                }
            } else if (transferring) {
                // A received file that isn't downloaded waits for a tap on its download button.
                layout.findViewById(R.id.download).setVisibility(View.VISIBLE);
            }
        }

        boolean isOwn(MessagesModel messagesModel) {
            return messagesModel.getSenderID() == PreferenceManager.getID(adapter.context);
        }

        String fileType(MessagesModel messagesModel) {
            // The first non-null field in the order image, video, audio, document decides the
            // type; null means a text message.
            return messagesModel.getImageFile() != null ? "image" : messagesModel.getVideoFile() != null ? "video"
                    : messagesModel.getAudioFile() != null ? "audio" : messagesModel.getDocumentFile() != null ? "document" : null;
        }

        String fileName(MessagesModel messagesModel, String type) {
            switch (type) {
                case "image":
                    return messagesModel.getImageFile();
                case "video":
                    return messagesModel.getVideoFile();
                case "audio":
                    return messagesModel.getAudioFile();
                // Any type other than the three above reads the document field.
                default:
                    return messagesModel.getDocumentFile();
            }
        }

        View layout(String type) {
            switch (type) {
                case "image":
                    return imageLayout;
                case "video":
                    return videoLayout;
                case "audio":
                    return audioLayout;
                default:
                    return documentLayout;
            }
        }

        /**
         * The file on this device: the path itself, or the name in the app's folder of that kind.
         */
        File file(String kind, String name) {
            // A name starting with "/" is used as it is, while "a.jpg" is looked up in the app's
            // folder of that kind.
            return name.startsWith("/") ? new File(name) : FilesManager.getFile(adapter.context, kind, name);
        }

        APIFiles api() {
            return APIService.create(adapter.context).service(APIFiles.class);
        }

        BitmapTypeRequest<String> glide(String folder, String name) {
            // The URL is the API base URL followed by the folder and the name, so the folder must
            // end with "/".
            return Glide.with(adapter.context).load(APIService.baseUrl() + folder + name).asBitmap();
        }

        void upload(String type) {
            // The message is read once at the start, so this upload keeps its own message even if
            // the holder is rebound later.
            MessagesModel messagesModel = message;
            String path = fileName(messagesModel, type);
            File file = new File(path);
            String thumbnailPath = messagesModel.getVideoThumbnailFile();
            // A thumbnail part is sent only for a video whose local thumbnail file exists;
            // otherwise null is passed.
            File thumbnail = "video".equals(type) && thumbnailPath != null ? new File(thumbnailPath) : null;
            Call<?> upload = api().uploadMessageFile(type,
                    MultipartBody.Part.createFormData("file", file.getName(), new ProgressRequestBody(file, type, uploadCallbacks)),
                    thumbnail != null && thumbnail.exists() ? MultipartBody.Part.createFormData("thumbnail", thumbnail.getName(), RequestBody.create(null, thumbnail)) : null);
            // The call is recorded three times: in the holder for Cancel, by path so
            // onUploadFailed (which gets only the path) can find the id, and in the adapter so a
            // rebind can reattach it.
            call = upload;
            uploading.put(path, messagesModel.getId());
            adapter.uploads.put(messagesModel.getId(), upload);
            View layout = layout(type);
            layout.findViewById(R.id.retry).setVisibility(View.GONE);
            layout.findViewById(R.id.progressInitial).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
            // The task keeps the local file in a model of its own: the stored one gets the server's name.
            MessagesModel local = new MessagesModel();
            local.setVideoFile(path);
            local.setAudioFile(path);
            // Each type has its own task, which is given the call, the message id and the local
            // path.
            switch (type) {
                case "image":
                    new ImageUploadTask(this, upload, messagesModel.getId(), path).execute();
                    break;
                case "video":
                    new VideoUploadTask(this, upload, messagesModel.getId(), local, path).execute();
                    break;
                case "audio":
                    new AudioUploadTask(this, upload, messagesModel.getId(), local, path).execute();
                    break;
                default:
                    new MessagesAdapter$MessagesViewHolder$16(this, upload, messagesModel.getId(), path).execute();
            }
        }

        void download(String type) {
            String name = fileName(message, type);
            // The request uses the server's name from the file field of that type.
            call = api().downloadMessageFile(name);
            View layout = layout(type);
            layout.findViewById(R.id.download).setVisibility(View.GONE);
            layout.findViewById(R.id.progressInitial).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
            new MessagesAdapter$MessagesViewHolder$12(this, call, name, type, message.getId()).execute();
        }

        @Override
        public void onUploadSuccess(String type, MessagesModel messagesModel) {
            // The row is finished first, then the screen is told.
            uploadCallbacks.onFinish(type, messagesModel);
            adapter.listener.onUploadSuccess(type, messagesModel);
        }

        @Override
        public void onUploadFailed(String text) {
            // The path must be one this holder started uploading, since the id is found only
            // through uploading.
            adapter.notifyUploadFailed(uploading.get(text));
            adapter.listener.onUploadFailed(text);
        }

        void showImageFileLayout() {
            imageLayout.setVisibility(View.VISIBLE);
        }

        /**
         * The image from this device when it is there, else from the memory cache or the server.
         */
        void loadImageFile(MessagesModel messagesModel) {
            String name = messagesModel.getImageFile();
            boolean own = isOwn(messagesModel);
            // An own image is looked up under "SENT_IMAGE", a received one under "image".
            File file = file(own ? "SENT_IMAGE" : "image", name);
            Bitmap cached = ImageLoader.getImage(adapter.memoryCache, messagesModel.getId(), "ur", "rmeaf");
            // The file on the device is used first, then the memory cache, then the server.
            if (file.exists()) {
                Glide.with(adapter.context).load(file).asBitmap().into(new MessagesAdapter$MessagesViewHolder$7(this, imageFile));
            } else if (cached != null) {
                imageFile.setImageBitmap(cached);
            } else {
                glide("image/messageImage/", name).into(own ? new MessagesAdapter$MessagesViewHolder$5(this, imageFile, name, messagesModel)
                        : new MessagesAdapter$MessagesViewHolder$6(this, imageFile, name, messagesModel));
            }
        }

        void showVideoFileLayout() {
            videoLayout.setVisibility(View.VISIBLE);
        }

        /**
         * An own video's thumbnail, from the server.
         */
        void showVideoThumbnail(MessagesModel messagesModel) {
            String name = messagesModel.getVideoThumbnailFile();
            if (name != null) {
                // Whether the video file is already on the device chooses which of two targets
                // receives the thumbnail.
                glide("video/messageVideoThumbnail/", name).into(file("video", messagesModel.getVideoFile()).exists()
                        ? new MessagesAdapter$MessagesViewHolder$8(this, videoThumbnailFile, name, messagesModel)
                        : new MessagesAdapter$MessagesViewHolder$9(this, videoThumbnailFile, name, messagesModel));
            }
        }

        /**
         * A received video's thumbnail, from the server.
         */
        void loadVideoThumbnail(MessagesModel messagesModel) {
            String name = messagesModel.getVideoThumbnailFile();
            if (name != null) {
                // As for own videos, the target depends on whether the video file is on the
                // device.
                glide("video/messageVideoThumbnail/", name).into(file("video", messagesModel.getVideoFile()).exists()
                        ? new MessagesAdapter$MessagesViewHolder$10(this, videoThumbnailFile, name)
                        : new MessagesAdapter$MessagesViewHolder$11(this, videoThumbnailFile, name, messagesModel));
            }
        }

        /**
         * The size of the video when it is on this device.
         */
        void updateVideoDetails(MessagesModel messagesModel) {
            File file = file("video", messagesModel.getVideoFile());
            // null clears the size a recycled row may still show.
            videoDetails.setText(file.exists() ? Formatter.formatShortFileSize(adapter.context, file.length()) : null);
        }

        /**
         * The audio row at its start, with the sender's picture for a received one.
         */
        void setupAudio(MessagesModel messagesModel) {
            // Resets the seek bar, the time and the pause button, which a recycled row may have
            // left mid-play.
            audioSeekBar.setProgress(0);
            pauseBtnAudio.setVisibility(View.GONE);
            audioCurrentDurationAudio.setText(UtilsTime.formatTime(0));
            boolean own = isOwn(messagesModel);
            userAudioImage.setVisibility(own ? View.GONE : View.VISIBLE);
            userAudioImage.setImageDrawable(null);
            if (!own) {
                // A short-lived Realm is opened for the lookup; the image name is copied out
                // before closing, since a managed object cannot be read after its Realm is closed.
                Realm realm = WhatsCloneApplication.getRealm();
                ContactsModel contact = realm.where(ContactsModel.class).equalTo("id", messagesModel.getSenderID()).findFirst();
                String image = contact == null ? null : contact.getImage();
                realm.close();
                if (image != null) {
                    glide("image/rowImage/", image).into(new MessagesAdapter$MessagesViewHolder$4(this, userAudioImage, image, messagesModel.getSenderID()));
                }
            }
        }

        void playAudio() {
            MediaPlayer player = adapter.mediaPlayer;
            try {
                // Reset drops any other row's source from the shared player before this file is
                // set.
                player.reset();
                // Goes through file(), so both an own local path and a received file's name
                // resolve.
                player.setDataSource(file("audio", message.getAudioFile()).getPath());
                player.prepare();
            } catch (IOException e) {
                AppHelper.logError();
                return;
            }
            // Set on every start, so only the row that started last hears the completion.
            player.setOnCompletionListener(mediaPlayer -> audioCallbacks.onAudioCompleted());
            player.start();
            playBtnAudio.setVisibility(View.GONE);
            pauseBtnAudio.setVisibility(View.VISIBLE);
            audioCallbacks.onAudioStarted();
            // Only one row plays: another row's time updates end here.
            adapter.handler.removeCallbacksAndMessages(null);
            // Starts this row's time updates on the shared main-thread handler.
            adapter.handler.post(updateTimeTask);
        }

        void stopAudio() {
            // Removes only this row's updates, so another row's updates keep running.
            adapter.handler.removeCallbacks(updateTimeTask);
            // stop is called only while playing; a paused or idle player is left as it is.
            if (adapter.mediaPlayer.isPlaying()) {
                adapter.mediaPlayer.stop();
            }
            audioSeekBar.setProgress(0);
            audioCurrentDurationAudio.setText(UtilsTime.formatTime(0));
            pauseBtnAudio.setVisibility(View.GONE);
            playBtnAudio.setVisibility(View.VISIBLE);
        }
    }
}
