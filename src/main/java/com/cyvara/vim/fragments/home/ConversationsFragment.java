/*
 * Fills a list of recipient usernames from ConversationsService.loadConversations and keeps the
 * matching ConversationsModel objects in a parallel list, so a tap on row N opens MessagesActivity
 * for the Nth conversation. The list loads when the view is created, again once
 * GroupsService.loadGroups emits, and again on Pusher events for a new conversation row or a
 * deleted conversation. One Realm instance from onCreate to onDestroy serves both services, and
 * the EventBus registration covers the same span.
 */
package com.cyvara.vim.fragments.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvara.vim.R;
import com.cyvara.vim.activities.messages.MessagesActivity;
import com.cyvara.vim.api.APIService;
import com.cyvara.vim.api.apiServices.ConversationsService;
import com.cyvara.vim.api.apiServices.GroupsService;
import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.models.messages.ConversationsModel;
import com.cyvara.vim.models.users.Pusher;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat tab: the conversations, newest first, by the recipient's name; a tap opens the chat.
 */
public class ConversationsFragment extends ListFragment {

    private Realm realm;
    private ArrayAdapter<String> adapter;
    /**
     * Must stay in step with the adapter's rows: onListItemClick reads it by the clicked position,
     * and loadConversations replaces both together.
     */
    private List<ConversationsModel> conversations = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = WhatsCloneApplication.getRealm();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyText(getString(R.string.no_conversations));
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        setListAdapter(adapter);
        loadConversations();
        // Reloads once groups are fetched; a failure is only logged, and the list already shown
        // stays.
        new GroupsService(realm, getActivity(), APIService.create(getActivity())).loadGroups()
                .subscribe(groups -> loadConversations(), throwable -> AppHelper.logError());
    }

    private void loadConversations() {
        // Copying the emitted list fixes this fragment's own order for position lookups, even if
        // the emitted collection changes later.
        new ConversationsService(realm).loadConversations().subscribe(list -> {
            conversations = new ArrayList<>(list);
            adapter.clear();
            for (ConversationsModel conversation : conversations) {
                adapter.add(conversation.getRecipientUsername());
            }
        });
    }

    public void onEventMainThread(Pusher pusher) {
        if (adapter != null && ("new_message_conversation_new_row".equals(pusher.getAction())
                || "deleteConversation".equals(pusher.getAction()))) {
            loadConversations();
        }
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        ConversationsModel conversation = conversations.get(position);
        Intent intent = new Intent(getActivity(), MessagesActivity.class);
        intent.putExtra("conversationID", conversation.getId());
        intent.putExtra("recipientID", conversation.getRecipientID());
        intent.putExtra("groupID", conversation.getGroupID());
        intent.putExtra("isGroup", conversation.isGroup());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closed after unregistering, so no later event can run loadConversations on a closed
        // Realm.
        realm.close();
    }
}
