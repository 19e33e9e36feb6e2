/*
 * Builds its own repository from a local and a remote data source, then offers two calls: one
 * sends the answers that open the feature, the other asks whether it is open. Both write the
 * answer to the user prefs under KEY_OPEN_DATA before telling the view, so a screen that reads the
 * prefs from its callback sees the new value. The view is optional: every view call is skipped
 * while none is set, but the bus events of a successful open are posted regardless.
 */
package com.ixvirio.app.presentation.record.presenter;

import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.common.presenter.HasView;
import com.ixvirio.app.presentation.record.repository.RecordLoveRepository;
import com.ixvirio.app.presentation.record.repository.api.RecordLoveApi;
import com.ixvirio.app.presentation.record.repository.dataresource.RecordLoveLocalDataSource;
import com.ixvirio.app.presentation.record.repository.dataresource.RecordLoveRemoteDataSource;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveConditionEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveOpenResultEntity;
import com.ixvirio.app.presentation.record.view.RecordLoveOpenView;
import com.ixvirio.app.presentation.record.view.event.RecordLoveOpenEvent;

/**
 * Opens the record-love feature and checks whether it is open. The last answer is cached in the
 * user prefs under KEY_OPEN_DATA, which HomeRecordLoveFragment reads when it shows.
 */
public class RecordLoveOpenPresenter implements HasView<RecordLoveOpenView> {
    /**
     * Shared with readers of the cached answer, so renaming it loses what is already stored.
     */
    public static final String KEY_OPEN_DATA = "key_record_love_open_data";

    /**
     * Null until setView and whenever a null view is set; each use goes through isAvailableView.
     */
    private RecordLoveOpenView mView;
    private final RecordLoveRepository repository;

    public RecordLoveOpenPresenter() {
        this.repository = new RecordLoveRepository(
                new RecordLoveLocalDataSource(),
                new RecordLoveRemoteDataSource(new RecordLoveApi())
        );
    }

    @Override
    public void setView(RecordLoveOpenView view) {
        this.mView = view;
    }

    private boolean isAvailableView() {
        return mView != null;
    }

    /**
     * Sends the seven answers. On success the feature is open: the view is told and the calendar
     * screens get RecordLoveOpenEvent.
     */
    public void openRecordLove(RecordLoveConditionEntity entity) {
        LogUtil.d("openRecordLove()");
        repository.openRecordLove(entity, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String data) {
                super.onNext(data);
                // Stores the string the open call returned as it is, while checkRecordLoveOpen
                // stores the result object converted to JSON; readers of this key get whichever
                // call finished last.
                SPTools.getUserSP().put(KEY_OPEN_DATA, data);
                if (isAvailableView()) {
                    mView.successOpen();
                }
                // Posted on the main thread even when no view is attached, successOpen first and
                // then showOpenDialog.
                EventBus.postMain(RecordLoveOpenEvent.class).successOpen();
                EventBus.postMain(RecordLoveOpenEvent.class).showOpenDialog();
            }

            @Override
            public void onException(Throwable e) {
                // The user tapped start: the error is shown.
                EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
                // The error event is posted before the view is told, and even when there is no
                // view.
                if (isAvailableView()) {
                    mView.failOpen();
                }
            }
        });
    }

    public void checkRecordLoveOpen() {
        LogUtil.d("checkRecordLoveOpen()");
        repository.checkRecordLoveOpen(new DefaultSubscriber<RecordLoveOpenResultEntity>() {
            @Override
            public void onNext(RecordLoveOpenResultEntity result) {
                super.onNext(result);
                // A null result leaves both the cached value and the view unchanged.
                if (result == null) {
                    return;
                }
                // Cached before the view check, so the prefs are kept up to date even with no
                // screen attached.
                SPTools.getUserSP().put(KEY_OPEN_DATA, AppTools.getGson().toJson(result));
                if (!isAvailableView()) {
                    return;
                }
                // is_open must equal 1 to count as open; any other value, including 0, calls
                // failOpen.
                if (result.isOpen()) {
                    mView.successOpen();
                } else {
                    mView.failOpen();
                }
            }
        });
    }
}
