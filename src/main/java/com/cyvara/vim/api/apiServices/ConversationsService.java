/*
 * Exposes the conversations stored in the given Realm as an Observable, sorted by LastMessageId
 * from highest to lowest. The query runs when loadConversations is called, not when the Observable
 * is subscribed.
 */
package com.cyvara.vim.api.apiServices;

import com.cyvara.vim.models.messages.ConversationsModel;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class ConversationsService {

    private Realm realm;

    public ConversationsService(Realm realm) {
        this.realm = realm;
    }

    public final Observable<RealmResults<ConversationsModel>> loadConversations() {

        return Observable.just(realm.where(ConversationsModel.class).findAllSorted("LastMessageId", Sort.DESCENDING));
    }

}
