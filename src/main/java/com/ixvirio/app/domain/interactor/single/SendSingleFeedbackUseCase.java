/*
 * Use case that posts one feedback message through the shared HttpExecutor and emits Boolean.TRUE
 * for the reply. The two Params fields become the request body, and the reply is asked for as a
 * String and then dropped, so its contents never change the result.
 */
package com.ixvirio.app.domain.interactor.single;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.http.HttpExecutor;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.net.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * Sends one message of the user to support, as the feedback page does ("content", "type" text or
 * image); emits true once the server has it.
 */
public class SendSingleFeedbackUseCase extends UseCase<Boolean, SendSingleFeedbackUseCase.Params> {

    @Inject
    public SendSingleFeedbackUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable(Params params) {
        // A fresh map is made on each call; a null content or type goes in as a null value, which
        // HashMap allows.
        Map<String, Object> body = new HashMap<>();
        body.put("content", params.content);
        body.put("type", params.type);
        HttpExecutor httpExecutor = AppTools.getNetExecutors().getHttpExecutor();
        // The address is read from the executor on each call and joined with
        // HttpHelper.API_FEEDBACK_ADD.
        return httpExecutor.postWithObservable(httpExecutor.getServerAddress() + HttpHelper.API_FEEDBACK_ADD, body, String.class, false, false)
                .map(data -> Boolean.TRUE);
    }

    public static final class Params {
        private final String content;
        private final String type;

        public Params(String content, String type) {
            this.content = content;
            this.type = type;
        }
    }
}
