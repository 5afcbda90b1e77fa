/*
 * Tests the media screen of one conversation and the image preview it opens. The first test writes
 * messages straight into Realm, opens MediaActivity for conversation 7 and reads each tab's list
 * adapter. The second test writes a real 8 by 8 PNG into the app's files directory, waits for the
 * preview to show it, then checks the share and back buttons.
 */
package com.cyvara.vim.activities.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;

import com.cyvara.vim.R;
import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.fragments.media.DocumentsFragment;
import com.cyvara.vim.models.messages.MessagesModel;

import io.realm.Realm;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an unmanaged message whose text is "text " followed by its id. Callers set a single
     * file path on it to turn it into image, video or document media.
     */
    private static MessagesModel message(int id, int conversationID) {
        MessagesModel message = new MessagesModel();
        message.setId(id);
        message.setConversationID(conversationID);
        message.setMessage("text " + id);
        return message;
    }

    /**
     * Collects the adapter's items in order and renders them with List.toString, for example
     * "[photo.jpg, clip.mp4]". This lets a single assertion check both the content and the order,
     * with each item's own toString giving its entry.
     */
    private static String rows(ListFragment fragment) {
        ListAdapter adapter = fragment.getListAdapter();
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i));
        }
        return rows.toString();
    }

    @Test
    public void mediaTabListsOnlyTheConversationsMediaAndAnImageOpensItsPreview() {
        MessagesModel image = message(2, 7);
        image.setImageFile("/sent/photo.jpg");
        MessagesModel video = message(3, 7);
        video.setVideoFile("/sent/clip.mp4");
        MessagesModel document = message(4, 7);
        document.setDocumentFile("/sent/notes.pdf");
        MessagesModel elsewhere = message(5, 8);
        elsewhere.setImageFile("/sent/other.jpg");
        Realm realm = WhatsCloneApplication.getRealm();
        // Message 1 has only text and message 5 belongs to conversation 8, so neither of them may
        // appear in any tab.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(java.util.Arrays.asList(message(1, 7), image, video, document, elsewhere)));
        realm.close();

        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, new Intent(context, MediaActivity.class).putExtra("conversationID", 7)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> tabs = media.getSupportFragmentManager().getFragments();
        ListFragment mediaTab = (ListFragment) tabs.get(0);
        // Images and videos share the first tab, listed by file name in message order, while the
        // document appears only in the second tab.
        assertEquals("[photo.jpg, clip.mp4]", rows(mediaTab));
        assertEquals("[notes.pdf]", rows((DocumentsFragment) tabs.get(1)));

        // Clicking row 0, the photo, must open the preview with the full stored path rather than
        // the file name shown in the list.
        mediaTab.getListView().performItemClick(null, 0, 0);
        Intent preview = shadowOf(media).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("/sent/photo.jpg", preview.getStringExtra("imagePath"));
    }

    @Test
    public void previewShowsTheImageAndShareStartsASendIntent() throws Exception {
        File file = new File(context.getFilesDir(), "photo.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                new Intent(context, ImagePreviewActivity.class).putExtra("imagePath", file.getPath())).setup().get();
        // Loading finishes asynchronously, so this waits up to 250 times 20 ms, about five
        // seconds, idling the looper until the progress bar is GONE.
        for (int i = 0; i < 250 && preview.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, preview.progressBar.getVisibility());
        assertNotNull(preview.imageView.getDrawable());

        preview.findViewById(R.id.share_button).performClick();
        // The started activity wraps the real send intent in its EXTRA_INTENT, and that inner
        // intent is the one checked.
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared as a content URI under the app's own authority, not as a file path,
        // and the file name stays at the end of the URI.
        assertEquals("content://com.cyvara.vim.files/media/photo.png", stream.toString());

        shadowOf(Looper.getMainLooper()).idle();
        preview.findViewById(R.id.back_button).performClick();
        assertTrue(preview.isFinishing());
    }
}
