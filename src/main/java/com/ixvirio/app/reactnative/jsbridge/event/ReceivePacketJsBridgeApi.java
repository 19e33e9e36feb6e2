/*
 * Shows an openable red-packet dialog described by the call's params and, when the user taps to
 * open it, asks the packet repository to open the packet with the given id. On success the dialog
 * switches to its opened state with the result title and amount, and the promise resolves success.
 * On error the dialog closes and the promise resolves an error carrying the exception message. The
 * promise is answered only after the open request replies, and not at all when the id is missing
 * or not positive.
 */
package com.ixvirio.app.reactnative.jsbridge.event;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.feature.packet.PacketDialog;
import com.dorrotro.feature.packet.repository.PacketRepository;
import com.dorrotro.feature.packet.repository.api.PacketApi;
import com.dorrotro.feature.packet.repository.datasource.RemoteDatasource;
import com.dorrotro.feature.packet.repository.entity.PacketEntity;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.reactnative.jsbridge.BridgeUtils;
import com.ixvirio.app.reactnative.jsbridge.JsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.JsData;

import org.json.JSONObject;

/**
 * 领取红包
 */
public class ReceivePacketJsBridgeApi extends JsBridgeApi {
    /**
     * Built once in the constructor and used for every open request made through this instance.
     */
    private PacketRepository packetRepository;

    public ReceivePacketJsBridgeApi() {
        super();
        // The repository reads from a remote data source backed by PacketApi.
        packetRepository = new PacketRepository(new RemoteDatasource(new PacketApi()));
    }

    @Override
    protected void actionReact(Activity activity, JsData jsData, Promise promise) throws Exception {
        if (!BridgeUtils.checkActivityIsRunning(activity, jsData, promise)) {
            return;
        }
        String params = jsData.getParams();
        LogUtil.d("params:{}", params);
        // Malformed params throw JSONException out of actionReact. optLong gives 0 when
        // "packet_id" is absent or not numeric.
        JSONObject object = new JSONObject(params);
        long packetId = object.optLong("packet_id");
        String title = object.optString("title");
        String type = object.optString("type");
        String amount = object.optString("amount");
        String explain = object.optString("explain");
        String supplement = object.optString("supplement");
        String note = object.optString("note");

        PacketDialog.CanOpenPacketBuilder builder = (PacketDialog.CanOpenPacketBuilder) new PacketDialog.CanOpenPacketBuilder(activity)
                .title(title)
                .supplement(supplement)
                .explain(explain)
                .amount(amount)
                .setType(type)
                .note(note);
        // The listener runs on each open tap and receives the dialog, so the result can be shown
        // in the same window.
        builder.setActionListener(dialog -> {
            // Only a positive id is sent. For example, a missing "packet_id" gives 0, which stops
            // the opening and leaves the promise unresolved.
            if (packetId > 0) {
                packetRepository.openPacket(packetId, new DefaultSubscriber<PacketEntity>() {
                    @Override
                    public void onNext(PacketEntity entity) {
                        // The base subscriber's handling runs before the dialog and promise are
                        // updated.
                        super.onNext(entity);
                        dialog.openPacket(entity.getResultTitle(), entity.getAmount());
                        // Success carries no packet data to JS; the amount is shown only in the
                        // dialog.
                        promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getSuccessJson()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dialog.dismiss();
                        // The message may be null if the exception carries none.
                        promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getErrorJson(e.getMessage())));
                    }
                });
            } else {
                // Halts the dialog's opening state without any network request.
                dialog.stopOpen();
            }
        }).create().show();
    }
}
