/*
 * Forwards each request straight to the API object it was built with and returns that call's
 * Observable untouched, adding no caching, mapping or threading. The constructor hands the same
 * API object to the base class and also keeps it in a field, so this class and its parent work
 * against one instance. Arguments such as the pass code, user level, activity id, sequence and
 * flag pass through unchanged.
 */
package com.ixvirio.app.presentation.million.repository.datasource;

import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.ixvirio.app.presentation.million.repository.api.MillionCoupleApi;

import rx.Observable;

public class MillionCoupleRemoteDataSource extends BaseRemoteDatasource {

    /**
     * The same instance given to the base constructor; every method below calls through it.
     */
    private MillionCoupleApi api;
    public MillionCoupleRemoteDataSource(MillionCoupleApi millionCoupleApi) {
        super(millionCoupleApi);
        this.api = millionCoupleApi;
    }


    public Observable getMillcpV2HomeBanners() {
        return api.getMillcpV2HomeBanners();
    }

    public Observable getMillcpV1HomeIndex(){
        return api.getMillcpV1HomeIndex();
    }

    public Observable getMillcpV1CheckLoverVer(){
       return api.getMillcpV1CheckLoverVer();
    }

    public Observable activateMillcpV1PassCode(){
        return api.activateMillcpV1PassCode();
    }

    public Observable submitMillcpV1PassCode(String passCode){
        return api.submitMillcpV1PassCode(passCode);
    }

    public Observable queryMillcpV1RestartCardCheck() {
        return api.queryMillcpV1RestartCardCheck();
    }

    public Observable drawMillcpV1RestartCardDraw(int user_level) {
        return api.drawMillcpV1RestartCardDraw(user_level);
    }

    public Observable getMillcpV1Activity(){
        return api.getMillcpV1Activity();
    }

    public Observable checkMillcpV1Activity(int activity_id){
        return api.checkMillcpV1Activity(activity_id);
    }

    public Observable getMillcpV1ActivityOnlineUser(){
        return api.getMillcpV1ActivityOnlineUser();
    }

    public Observable enterMillcpV1Activity(){
        return api.enterMillcpV1Activity();
    }

    public Observable planDoMillcpV1Activity() {

        return api.planDoMillcpV1Activity();
    }

    public Observable leaveMillcpV1Activity(){
        return api.leaveMillcpV1Activity();
    }
    public Observable startMillcpV1Activity(){
        return api.startMillcpV1Activity();
    }
    /**
     * The answer call takes long sequence and option values, while the sync call below takes an
     * int sequence; each is passed on in the type it arrives in.
     */
    public Observable answerMillcpV1Activity(long _seq, long _selected){
        return api.answerMillcpV1Activity(_seq,_selected);
    }
    public Observable syncMillcpV1Activity(int _seq){
        return api.syncMillcpV1Activity(_seq);
    }
    public Observable windMillcpV1Activity(int _flag){
        return api.windMillcpV1Activity(_flag);
    }

}
