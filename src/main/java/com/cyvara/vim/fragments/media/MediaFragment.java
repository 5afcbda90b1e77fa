package com.cyvara.vim.fragments.media;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvara.vim.R;
import com.cyvara.vim.activities.media.ImagePreviewActivity;
import com.cyvara.vim.api.APIService;
import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.models.messages.MessagesModel;

import io.realm.Realm;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The image and video messages of the hosting screen's conversation (extra "conversationID"), by
 * file name; a tap on an image opens its preview: the local file of an own image not yet uploaded,
 * else the server's image of that name.
 */
public class MediaFragment extends ListFragment {

    /**
     * Runs parallel to the rows: entry i is the preview path of row i, or null for a row that has
     * no image.
     */
    private final List<String> images = new ArrayList<>();

    public static MediaFragment newInstance(String title) {
        return withTitle(new MediaFragment(), title);
    }

    static <F extends MediaFragment> F withTitle(F fragment, String title) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The file of the message that this list shows, or null when it shows none.
     */
    String fileOf(MessagesModel message) {
        return message.getImageFile() != null ? message.getImageFile() : message.getVideoFile();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the title argument that newInstance sets through withTitle.
        setEmptyText(getString(R.string.no_files, getArguments().getString("title").toLowerCase()));
        // Defaults to 0 when the hosting screen passes no conversation id.
        int conversationID = getActivity().getIntent().getIntExtra("conversationID", 0);
        List<String> names = new ArrayList<>();
        images.clear();
        Realm realm = WhatsCloneApplication.getRealm();
        for (MessagesModel message : realm.where(MessagesModel.class).equalTo("conversationID", conversationID).findAllSorted("id", Sort.ASCENDING)) {
            String file = fileOf(message);
            if (file != null) {
                names.add(new File(file).getName());
                String image = message.getImageFile();
                // A path starting with "/" is the local file of an own image not yet uploaded. Any
                // other name is fetched from the server, so "a.jpg" becomes SERVER_URL +
                // "image/messageImage/a.jpg". Video and document rows add null, which keeps the
                // rows aligned.
                images.add(image == null || image.startsWith("/") ? image : APIService.SERVER_URL + "image/messageImage/" + image);
            }
        }
        // The Realm can close here because only plain Strings were copied out of the results.
        realm.close();
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        // Rows without an image hold null and open nothing.
        if (images.get(position) != null) {
            startActivity(new Intent(getActivity(), ImagePreviewActivity.class).putExtra("imagePath", images.get(position)));
        }
    }
}
