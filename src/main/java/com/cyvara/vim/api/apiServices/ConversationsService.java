package com.cyvara.vim.api.apiServices;

import com.cyvara.vim.models.messages.ConversationsModel;

import io.reactivex.l;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class ConversationsService {

    private Realm realm;

    public ConversationsService(Realm realm) {
        this.realm = realm;
    }

    public final l<RealmResults<ConversationsModel>> loadConversations() {

        return l.just(realm.a(ConversationsModel.class).a("LastMessageId", Sort.DESCENDING));
    }

}
