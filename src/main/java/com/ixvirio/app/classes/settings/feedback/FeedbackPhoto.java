/*
 * Photo feedback message that uploads its image when needed and then posts a JSON payload,
 * reporting progress through its status and an optional HttpResponse listener. send stores the
 * listener and the use case and sets status -1. It posts at once when the url, width and height
 * are known, and otherwise uploads first and posts from the upload callback. A non-null
 * SendSingleFeedbackUseCase routes the post through that use case; otherwise
 * HttpHelper.postFeedback is used. Status becomes 1 on success and -2 on any failure.
 */
package com.ixvirio.app.classes.settings.feedback;

import com.dorrotro.common.glide.GlideAppTools;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.classes.chat.messagelist.message.model.PhotoMessage;
import com.ixvirio.app.domain.interactor.single.SendSingleFeedbackUseCase;
import com.ixvirio.app.net.HttpHelper;
import com.ixvirio.app.net.HttpResponse;
import com.ixvirio.app.net.ImageUploader;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class FeedbackPhoto extends PhotoMessage {
    /**
     * Optional caller listener; every callback checks it for null before use.
     */
    private HttpResponse httpListener;

    private SendSingleFeedbackUseCase sendSingleFeedbackUseCase;

    private long orderId;

    private void uploadImageAndSend() {
        // The upload result supplies the key, url and size, which make getSendContent non-null
        // before the post. The uploaded image is also cached to disk under the local image path.
        ImageUploader imageUploader = new ImageUploader(new HttpResponse(Ixvirio.getInstance()) {

            @Override
            public void onStart() {
                super.onStart();
                // Status -1 marks the item as sending.
                setStatus(-1);
                if (null != httpListener) {
                    httpListener.onStart();
                }
            }

            @Override
            public void onSuccess(JSONObject obj) throws JSONException {
                super.onSuccess(obj);

                setImageKey(obj.getString("key"));
                setUrl(obj.getString("url"));
                setSize(obj.getInt("width"), obj.getInt("height"));

                String url = Ixvirio.getImgFullUrl(FeedbackPhoto.this.getUrl());
                GlideAppTools.cacheToDisc(url, getImagePath());
                // Same routing as in send: the use case is used whenever it is present.
                if (null != sendSingleFeedbackUseCase) {
                    sendToSingleServer();
                } else {
                    // Send to server
                    sendToServer();
                }

            }

            @Override
            public void onError(int errorCode) {
                setStatus(-2);
                if (null != httpListener) {
                    httpListener.onError(errorCode);
                }
            }
        });

        imageUploader.uploadFeedbackPhoto(getImagePath());
    }

    private void sendToSingleServer() {
        // The use case gives no error code, so a failure passes -1 to the listener and a success
        // passes an empty JSONObject.
        sendSingleFeedbackUseCase.execute(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                setStatus(-2);
                if (null != httpListener) {
                    httpListener.onError(-1);
                }
            }

            @Override
            public void onNext(Boolean success) {
                // Status becomes 1 for any Boolean that arrives.
                setStatus(1);
                if (null != httpListener) {
                    try {
                        httpListener.onSuccess(new JSONObject());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new SendSingleFeedbackUseCase.Params(getSendContent(), "image"));
    }

    private void sendToServer() {
        // Posts the payload with the type "image"; on success the listener receives the server's
        // JSON object as it arrived.
        HttpHelper httpHelper = new HttpHelper(new HttpResponse(Ixvirio.getInstance()) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(JSONObject obj) throws JSONException {
                super.onSuccess(obj);
                setStatus(1);
                if (null != httpListener) {
                    httpListener.onSuccess(obj);
                }
            }

            @Override
            public void onError(int errorCode) {
                setStatus(-2);
                if (null != httpListener) {
                    httpListener.onError(errorCode);
                }
            }
        });
        httpHelper.postFeedback(getSendContent(), "image");
    }

    /**
     * Send this photo
     *
     * @param httpListener Http listener
     */
    public void send(HttpResponse httpListener) {
        send(httpListener, null);
    }

    /**
     * Send this photo
     *
     * @param httpListener Http listener
     */
    public void send(HttpResponse httpListener, SendSingleFeedbackUseCase sendSingleFeedbackUseCase) {
        // Both fields are replaced on every call, so a later send drops the earlier listener and
        // use case.
        this.httpListener = httpListener;
        this.sendSingleFeedbackUseCase = sendSingleFeedbackUseCase;
        setStatus(-1);
        // A photo that already has its url and a nonzero size skips the upload; for example, a url
        // with a 300x200 size is posted directly.
        if (getSendContent() != null) {
            // Send to server
            if (null != sendSingleFeedbackUseCase) {
                sendToSingleServer();
            } else {
                sendToServer();
            }
        } else {
            // Upload image
            uploadImageAndSend();
        }
    }

    /**
     * Builds a JSON object with url, height and width from the inherited fields. It returns null
     * when the url is missing or either dimension is 0, which send treats as not yet uploaded; a
     * JSON error also returns null.
     */
    private String getSendContent() {
        if (_url == null || _height == 0 || _width == 0) {
            return null;
        } else {
            try {
                JSONObject obj = new JSONObject();
                obj.put("url", _url);
                obj.put("height", _height);
                obj.put("width", _width);
                return obj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public void setOrderId(long orderId){
        this.orderId=orderId;
    }
}
