package com.cyvara.vim.api.apiServices;

import android.content.Context;

import com.cyvara.vim.api.APIGroups;
import com.cyvara.vim.api.APIService;
import com.cyvara.vim.helpers.Files.backup.RealmBackupRestore;
import com.cyvara.vim.helpers.PreferenceManager;
import com.cyvara.vim.models.groups.GroupResponse;
import com.cyvara.vim.models.groups.GroupsModel;
import com.cyvara.vim.models.groups.MembersGroupModel;
import com.cyvara.vim.models.messages.ConversationsModel;
import com.cyvara.vim.models.messages.MessagesModel;
import com.cyvara.vim.models.users.Pusher;

import de.greenrobot.event.EventBus;

import io.reactivex.a.b.a_2;
import io.reactivex.l;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

public class GroupsService {

    /*
    This class is a mixture of API & DB calls.
     */

    Realm realm;
    Context context;
    private APIService apiService;

    private APIGroups apiGroups;

    public GroupsService(Realm realm, Context context, APIService apiService) {
        this.context = context;
        this.realm = realm;
        this.apiService = apiService;
    }

    private APIGroups getGroupsApi() {
        if (apiGroups == null) {
            apiGroups = APIService.a(APIGroups.class, PreferenceManager.e(context), "http://203.0.113.10/vim/");
        }
        return apiGroups;
    }

    public final l<List<GroupsModel>> loadGroups() {

        return getGroupsApi().groups()
                .subscribeOn(io.reactivex.h.a_2.b())
                .observeOn(a_2.a())
                .map(groups -> {

                    if (groups.size() != 0) {
                        for (GroupsModel group : groups) {
                            for (MembersGroupModel groupsModel : group.getMembers()) {
                                if (groupsModel.getUserId() == PreferenceManager.f(context)) {
                                    if (groupsModel.isDeleted()) {

                                        realm.b(realm -> {

                                            GroupsModel groupsModel1 = realm.a(GroupsModel.class).a("id", group.getId()).f();
                                            ConversationsModel conversationsModel = realm.a(ConversationsModel.class).a("groupID", group.getId()).f();

                                            if (conversationsModel != null && conversationsModel.getId() != 0) {

                                                EventBus.a().d(new Pusher("deleteConversation", conversationsModel.getId()));

                                                //Delete  Messages for current group
                                                realm.a(MessagesModel.class).a("conversationID", conversationsModel.getId()).e().c();
                                                //deleting relevant Conversation
                                                conversationsModel.deleteFromRealm();

                                                groupsModel1.deleteFromRealm();

                                            }

                                        });
                                    } else {

                                        if (realm.a(ConversationsModel.class).a("groupID", group.getId()).d() == 0) {

                                            final RealmList<MessagesModel> messages = new RealmList<>();

                                            realm.a((realm) -> {
                                                int lastMessageId = 1;

                                                int conversationId = RealmBackupRestore.b();

                                                for (MessagesModel messagesModel : group.getMessages()) {

                                                    if (messagesModel.getMessage().equals("0x0i3del0x0")) {
                                                        if (realm.a(MessagesModel.class).a("groupID", group.getId()).a("isGroup", true).a("message", messagesModel.getMessage()).d() == 0) {
                                                            lastMessageId = RealmBackupRestore.a();
                                                            MessagesModel messagesModel1 = new MessagesModel();
                                                            messagesModel1.setId(lastMessageId);
                                                            messagesModel1.setDate(messagesModel.getDate());
                                                            messagesModel1.setSenderID(messagesModel.getSenderID());
                                                            messagesModel1.setRecipientID(0);
                                                            messagesModel1.setPhone(messagesModel.getPhone());
                                                            messagesModel1.setStatus(3);
                                                            messagesModel1.setUsername(messagesModel.getUsername());
                                                            messagesModel1.setGroup(true);
                                                            messagesModel1.setMessage(messagesModel.getMessage());
                                                            messagesModel1.setGroupID(group.getId());
                                                            messagesModel1.setConversationID(conversationId);
                                                            messagesModel1.setImageFile(messagesModel.getImageFile());
                                                            messagesModel1.setVideoFile(messagesModel.getVideoFile());
                                                            messagesModel1.setAudioFile(messagesModel.getAudioFile());
                                                            messagesModel1.setDocumentFile(messagesModel.getDocumentFile());
                                                            messagesModel1.setVideoThumbnailFile(messagesModel.getVideoThumbnailFile());
                                                            messagesModel1.setFileUpload(messagesModel.isFileUpload());
                                                            messagesModel1.setFileDownLoad(messagesModel.isFileDownLoad());
                                                            messagesModel1.setFileSize(messagesModel.getFileSize());
                                                            messagesModel1.setDuration(messagesModel.getDuration());

                                                            realm.b(messagesModel1);

                                                            messages.a(messagesModel1);
                                                            continue;
                                                        }
                                                    }

                                                    if (!messagesModel.getMessage().equals("0x0i3del0x0")) {
                                                        lastMessageId = RealmBackupRestore.a();
                                                        MessagesModel messagesModel1 = new MessagesModel();
                                                        messagesModel1.setId(lastMessageId);
                                                        messagesModel1.setDate(messagesModel.getDate());
                                                        messagesModel1.setSenderID(messagesModel.getSenderID());
                                                        messagesModel1.setRecipientID(0);
                                                        messagesModel1.setPhone(messagesModel.getPhone());
                                                        messagesModel1.setStatus(3);
                                                        messagesModel1.setUsername(messagesModel.getUsername());
                                                        messagesModel1.setGroup(true);
                                                        messagesModel1.setMessage(messagesModel.getMessage());
                                                        messagesModel1.setGroupID(group.getId());
                                                        messagesModel1.setConversationID(conversationId);
                                                        messagesModel1.setImageFile(messagesModel.getImageFile());
                                                        messagesModel1.setVideoFile(messagesModel.getVideoFile());
                                                        messagesModel1.setAudioFile(messagesModel.getAudioFile());
                                                        messagesModel1.setDocumentFile(messagesModel.getDocumentFile());
                                                        messagesModel1.setVideoThumbnailFile(messagesModel.getVideoThumbnailFile());
                                                        messagesModel1.setFileUpload(messagesModel.isFileUpload());
                                                        messagesModel1.setFileDownLoad(messagesModel.isFileDownLoad());
                                                        messagesModel1.setFileSize(messagesModel.getFileSize());
                                                        messagesModel1.setDuration(messagesModel.getDuration());

                                                        realm.b(messagesModel1);

                                                        messages.a(messagesModel1);
                                                    }


                                                }
                                                group.setMessages(messages);

                                                realm.b(group);

                                                ConversationsModel conversationsModel = new ConversationsModel();
                                                conversationsModel.setId(conversationId);
                                                conversationsModel.setLastMessageId(lastMessageId);
                                                conversationsModel.setRecipientID(0);
                                                conversationsModel.setCreatorID(group.getCreatorID());
                                                conversationsModel.setRecipientUsername(group.getGroupName());
                                                conversationsModel.setRecipientImage(group.getGroupImage());
                                                conversationsModel.setGroupID(group.getId());
                                                conversationsModel.setMessageDate(group.getCreatedDate());
                                                conversationsModel.setGroup(true);
                                                conversationsModel.setMessages(messages);
                                                conversationsModel.setStatus(3);
                                                conversationsModel.setUnreadMessageCounter("0");
                                                conversationsModel.setCreatedOnline(true);
                                                realm.b(conversationsModel);
                                                lastConversationId = conversationId;
                                            });
                                            EventBus.a().d(new Pusher("new_message_conversation_new_row", lastConversationId));
                                        }
                                    }
                                    break;
                                }
                            }
                        }

                    } else {
                        realm.b((realm) -> {

                            realm.a(GroupsModel.class).e().c();

                            for (ConversationsModel conversation : realm.a(ConversationsModel.class).a("isGroup", true).e()) {

                                EventBus.a().d(new Pusher("deleteConversation", conversation.getId()));

                                //Delete  Messages for current group
                                realm.a(MessagesModel.class).a("conversationID", conversation.getId()).e().c();
                                //deleting relevant Conversation
                                conversation.deleteFromRealm();
                            }


                        });
                    }

                    realm.b();
                    groups = realm.a(groups);
                    realm.c();

                    return groups;
                });
    }

    int lastConversationId;


    public final l<GroupsModel> loadGroup(int groupID) {

        return getGroupsApi().getGroup(groupID)
                .subscribeOn(io.reactivex.h.a_2.b())
                .observeOn(a_2.a())
                .map(groupsModel -> {

                    realm.b();
                    groupsModel = realm.b(groupsModel);
                    realm.c();

                    return groupsModel;
                });
    }

    public final l<GroupsModel> findLocalGroup(int groupID) {
        // Reads the group from the local DB only

        return l.just(
                realm.a(GroupsModel.class).a("id", groupID).f()
        );
    }

    public final boolean hasPendingMessages() {
        return realm.a(MessagesModel.class)
                .a("id", 0)
                .d() != 0;
    }

    public final l<List<MembersGroupModel>> loadLocalMembers(int groupID) {
        return l.just(
                realm.a(MembersGroupModel.class)
                        .a("groupID", groupID)
                        .a("Deleted", false)
                        .a("isLeft", false)
                        .e()
        );
    }

    public final l<List<MembersGroupModel>> fetchGroupMembers(int groupID) {

        return getGroupsApi().groupMembers(groupID)
                .subscribeOn(io.reactivex.h.a_2.b())
                .observeOn(a_2.a())
                .map(this::saveMembers);
    }

    private List<MembersGroupModel> saveMembers(List<MembersGroupModel> members) {

        if (members.size() != 0) {

            realm.b((realm) -> {
                realm.a(MembersGroupModel.class).e().c();
            });
        }

        // Brief pause before storing the fetched members
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }

        realm.b();
        members = realm.a(members);
        realm.c();

        return members;
    }


    public final l<GroupResponse> exitGroup2(int groupId) {

        return getGroupsApi().exitGroup(groupId)
                .subscribeOn(io.reactivex.h.a_2.b())
                .observeOn(a_2.a());
    }

    public final l<GroupResponse> deleteGroup2(int groupId) {

        return getGroupsApi().deleteGroup(groupId)
                .subscribeOn(io.reactivex.h.a_2.b())
                .observeOn(a_2.a());
    }


}
