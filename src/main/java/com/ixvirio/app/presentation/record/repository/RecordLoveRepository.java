/*
 * Keeps a per-day record of action flags and an emotional state in a local store and reconciles it
 * with a server through RxJava pipelines. A month read uses the local rows when one of them holds
 * a set action and a stored update time. Otherwise it fetches the month from the server and
 * upserts the result. Day reads and edits work only on the local store. Edits are marked not
 * uploaded, and reUploadRecordLoveData sends them in batches of up to five, flags accepted days as
 * uploaded and chains another round, while isCanUpload keeps rounds from overlapping. Server rows
 * map pids onto action fields through ActionState, and convertToCalendarViewModel folds each row
 * into a calendar view model.
 */
package com.ixvirio.app.presentation.record.repository;

import com.dorrotro.common.db.entity.RecordLoveData;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.framwork.BaseRepository;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.TimeUtils;
import com.ixvirio.app.presentation.record.model.ActionState;
import com.ixvirio.app.presentation.record.model.CalendarStateColor;
import com.ixvirio.app.presentation.record.model.CalendarViewModel;
import com.ixvirio.app.presentation.record.repository.dataresource.RecordLoveLocalDataSource;
import com.ixvirio.app.presentation.record.repository.dataresource.RecordLoveRemoteDataSource;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveConditionEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveGetListResultEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveLatelyStateResultEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveOpenResultEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveReportEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveReportResultEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveSyncLatelyResultEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observables.SyncOnSubscribe;
import rx.schedulers.Schedulers;

/**
 * Pipelines that read or write the local store do that work on the app's disk executor, and most
 * deliver results through the main-thread executor. Every chain except the one in
 * queryRecordLoveByDay is registered through addSubscription.
 */
public class RecordLoveRepository extends BaseRepository {

    private final RecordLoveLocalDataSource mLocalDataSource;
    private final RecordLoveRemoteDataSource mRemoteDataSource;
    /**
     * Shared pattern used to parse the first second of a day in the JVM's default time zone. Both
     * the month query and the upload divide the parsed milliseconds by 1000 to get seconds.
     */
    public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public RecordLoveRepository(RecordLoveLocalDataSource mLocalDataSource, RecordLoveRemoteDataSource mRemoteDataSource) {
        // The base class receives the remote source, and addSubscription, used by the methods
        // below, comes from that base.
        super(mRemoteDataSource);
        this.mLocalDataSource = mLocalDataSource;
        this.mRemoteDataSource = mRemoteDataSource;
    }

    /**
     * 开启记录
     */
    public void openRecordLove(RecordLoveConditionEntity entity, Subscriber subscriber) {
        // Passes the entity straight to the remote source with no scheduler change, so the
        // subscriber runs on whatever thread the remote observable emits on.
        addSubscription(mRemoteDataSource.openRecordLove(entity)
                .subscribe(subscriber));

    }

    /**
     * 检查是否开启记录
     */
    public void checkRecordLoveOpen(Subscriber<RecordLoveOpenResultEntity> subscriber) {
        // Same direct remote pass-through as openRecordLove; the result is not stored locally.
        addSubscription(mRemoteDataSource.checkRecordLoveOpen()
                .subscribe(subscriber));
    }

    /**
     * Raw remote call with an untyped subscriber, so it receives whatever item type the remote
     * source emits, with no local caching or thread switch.
     */
    public void getAnalyseData(Subscriber subscriber) {
        addSubscription(mRemoteDataSource.getAnalyseData()
                .subscribe(subscriber));
    }


    /**
     * 查询某月的记录
     * 1.根据年份和月份，去本地查询，如果当前月本地没有有效数据，就去服务器请求，再将请求结果的数据保存本地
     * 2.把查询的结果返回给客户端，客户端根据数据进行显示和绘制
     */
    public void queryRecordLoveByMonth(final int year, final int month, final Subscriber<List<CalendarViewModel>> subscriber) {
        LogUtil.d("queryRecordLoveByMonth()");
        // A single null item only starts the chain; the first flatMap ignores it and runs the
        // local month query.
        addSubscription(Observable.just(null)
                .flatMap(new Func1<Object, Observable<List<RecordLoveData>>>() {
                    @Override
                    public Observable<List<RecordLoveData>> call(Object o) {
                        //1.根据年月从本地查询
                        List<RecordLoveData> recordLoveDataList = mLocalDataSource.queryByMonth(year, month);
                        return Observable.just(recordLoveDataList);
                    }
                })
                .flatMap(new Func1<List<RecordLoveData>, Observable<?>>() {//本地没有有效数据时请求服务器
                    @Override
                    public Observable<?> call(List<RecordLoveData> list) {
                        // isEmpty stays true unless a row with a non-null updateTime is reached
                        // after some action bit has been seen. flag is ORed across rows, so a bit
                        // set on an earlier row also counts. Example: row A has action2=1 and no
                        // updateTime, and row B has every action at 0 and an updateTime; after A,
                        // flag is 1, so at B the check passes and the local list is used.
                        boolean isEmpty = true;
                        if (list != null && list.size() != 0) {
                            int flag = 0;
                            for (RecordLoveData d : list) {
                                flag |= d.action0 | d.action1 | d.action2 | d.action3 | d.action4 | d.action5 | d.action6 | d.action7 | d.action8 | d.action9 | d.action10 | d.action11 | d.action12;
                                if (d.updateTime != null && flag > 0) {//本地存在有效数据，直接返回本地数据
                                    isEmpty = false;
                                    break;
                                }
                            }
                        }
                        // On the remote path the argument is the month's first second in seconds.
                        // Example: month=3 formats as "03" with day "01" and time "00:00:00"; that
                        // string is parsed with format and the milliseconds are divided by 1000.
                        if (isEmpty) {
                            try {
                                String strDate = String.format("%04d-%02d-%02d %02d:%02d:%02d",
                                        year, month, 1, 0, 0, 0);//取当月1号零点
                                Date date = format.parse(strDate);
                                return mRemoteDataSource.getRecordLoveList(date.getTime() / 1000);
                            } catch (ParseException e) {
                                // A parse failure falls through to the return below, so the local
                                // list goes on as is, even when it is null or empty.
                                LogUtil.e(e, "queryByMonth", new Object[0]);
                            }
                        }
                        // Local data, or the fallback after a parse failure, continues as a List.
                        // The next step tells the two sources apart by type.
                        return Observable.just(list);
                    }
                })
                .observeOn(Schedulers.from(AppTools.getAppExecutors().diskIO()))
                .flatMap(new Func1<Object, Observable<List<RecordLoveData>>>() {
                    @Override
                    public Observable<List<RecordLoveData>> call(Object o) {
                        // A null item, such as a null local list after a parse failure, ends the
                        // chain with no list, so the subscriber gets only onCompleted.
                        if (o == null) {
                            return Observable.empty();
                        }
                        if (o instanceof List) {//说明是本地数据
                            return Observable.just((List<RecordLoveData>) o);
                        } else if (o instanceof RecordLoveGetListResultEntity) {//说明请求服务器成功
                            LogUtil.d("\n\n\n[" + year + "-" + month + "] ================================================================================");
                            List<RecordLoveData> recordLoveDataList = new ArrayList<>();
                            RecordLoveGetListResultEntity resultEntity = (RecordLoveGetListResultEntity) o;
                            List<RecordLoveGetListResultEntity.RecordLove> list = resultEntity.list;
                            if (list != null) {
                                for (RecordLoveGetListResultEntity.RecordLove recordLove : list) {
                                    // The first null entry ends the loop, so the days after it in
                                    // the response are neither stored nor shown.
                                    if (recordLove == null) {
                                        break;
                                    }
                                    RecordLoveData recordLoveData = new RecordLoveData();
                                    // A non-null updateTime is what lets a later month query
                                    // accept these rows as valid local data without going to the
                                    // server.
                                    recordLoveData.updateTime = TimeUtils.date2String(new Date());
                                    // The server's ts becomes the same yyyy-MM-dd key that the
                                    // local store is queried by.
                                    recordLoveData.date = com.ixvirio.app.utils.extras.TimeUtils.getFormatTime(recordLove.ts, "yyyy-MM-dd");
                                    // Rows taken from the server count as uploaded, so the
                                    // not-uploaded query behind reUploadRecordLoveData does not
                                    // send them back.
                                    recordLoveData.isUpload = true;
                                    recordLoveData.emotionalState = recordLove.love_status;
                                    LogUtil.d("record_list_action: date={} emotionalState={}", recordLoveData.date, recordLove.love_status);
                                    if (recordLove.records != null) {
                                        for (RecordLoveGetListResultEntity.RecordLoveAction loveAction : recordLove.records) {
                                            if (loveAction == null) {
                                                break;
                                            }
                                            LogUtil.d("record_list_action: date={} pid={} status={}", recordLoveData.date, loveAction.pid, loveAction.status);
                                            // Each pid maps to one action field. action9 and
                                            // action10 are never written here, and any constant
                                            // without a case leaves the row unchanged.
                                            ActionState action = ActionState.findByPid(loveAction.pid);
                                            switch (action) {
                                                case ZAN_1:
                                                    recordLoveData.action0 = loveAction.status;
                                                    break;
                                                case ZAN_2:
                                                    recordLoveData.action1 = loveAction.status;
                                                    break;
                                                case ZAN_3:
                                                    recordLoveData.action2 = loveAction.status;
                                                    break;
                                                case ZAN_4:
                                                    recordLoveData.action3 = loveAction.status;
                                                    break;
                                                case ZAN_5:
                                                    recordLoveData.action4 = loveAction.status;
                                                    break;
                                                case ZAN_6:
                                                    recordLoveData.action5 = loveAction.status;
                                                    break;
                                                case AIAI:
                                                    recordLoveData.action6 = loveAction.status;
                                                    break;
                                                case ANGRY:
                                                    recordLoveData.action7 = loveAction.status;
                                                    break;
                                                case CHAO:
                                                    recordLoveData.action8 = loveAction.status;
                                                    break;
                                                case ZAN_7:
                                                    recordLoveData.action11 = loveAction.status;
                                                    break;
                                                case ZAN_8:
                                                    recordLoveData.action12 = loveAction.status;
                                                    break;
                                            }
                                        }
                                    }
                                    // The server row is added before the local lookup so that the
                                    // set call below can replace it as the last element.
                                    recordLoveDataList.add(recordLoveData);

                                    // Upsert keyed by the yyyy-MM-dd date string. The server row
                                    // replaces a stored row for that day unless it holds a local
                                    // edit not yet uploaded.
                                    RecordLoveData data = mLocalDataSource.queryByDay(recordLoveData.date);
                                    // Replacing the last element keeps the response order while
                                    // showing the unsent local edit instead of the server copy,
                                    // and the stored row is left untouched.
                                    if (data != null && !data.isUpload) {//本地有未上传的修改，保留本地数据
                                        recordLoveDataList.set(recordLoveDataList.size() - 1, data);
                                    } else if (data != null) {//更新
                                        LogUtil.d("record_list_action: data={}", recordLoveData);
                                        // update receives the freshly built object rather than the
                                        // stored row, so the stored day takes the values parsed
                                        // from the response.
                                        mLocalDataSource.update(recordLoveData);
                                    } else {//插入
                                        mLocalDataSource.insert(recordLoveData);
                                    }

                                }
                            }
                            return Observable.just(recordLoveDataList);
                        }
                        // Any item that is neither a List nor a list result ends the chain with no
                        // list.
                        return Observable.empty();
                    }
                })
                //3.将本地或者服务器获取到的数据转化为可显示、绘制的日历数据VO
                .flatMap(new Func1<List<RecordLoveData>, Observable<List<CalendarViewModel>>>() {
                    @Override
                    public Observable<List<CalendarViewModel>> call(List<RecordLoveData> list) {
                        // Each row becomes one view model, in the same order.
                        // convertToCalendarViewModel parses the date string, so every row reaching
                        // here needs a yyyy-MM-dd date.
                        List<CalendarViewModel> calendarViewModelList = new ArrayList<>();
                        for (RecordLoveData recordLoveData : list) {
                            CalendarViewModel calendarViewModel = convertToCalendarViewModel(recordLoveData);
                            calendarViewModelList.add(calendarViewModel);
                        }
                        return Observable.just(calendarViewModelList);
                    }
                })
                .subscribeOn(Schedulers.from(AppTools.getAppExecutors().diskIO()))
                .observeOn(Schedulers.from(AppTools.getAppExecutors().mainThread()))
                .subscribe(subscriber));
    }


    /**
     * 查询某一天的记录
     */
    public void queryRecordLoveByDay(final int year, final int month, final int day, final Subscriber<RecordLoveData> subscriber) {
        LogUtil.d("queryRecordLoveByDay()");
        // next runs one time per subscription here: it emits one row and completes. The Integer
        // state is not used, so generateState and next both return null.
        Observable.create(new SyncOnSubscribe<Integer, RecordLoveData>() {
            @Override
            protected Integer next(Integer state, Observer<? super RecordLoveData> observer) {
                RecordLoveData recordLoveData = mLocalDataSource.queryByDay(year, month, day);
                // A missing day is stored as an empty row marked uploaded. The re-upload query
                // does not pick it up, and its action fields keep the defaults of a new
                // RecordLoveData.
                if (recordLoveData == null) {//如果查询数据为null，则创建默认的数据
                    recordLoveData = new RecordLoveData();
                    recordLoveData.date = String.format("%04d-%02d-%02d", year, month, day);
                    recordLoveData.isUpload = true;
                    mLocalDataSource.insert(recordLoveData);//插入默认数据
                }
                observer.onNext(recordLoveData);
                observer.onCompleted();
                return null;
            }

            @Override
            protected Integer generateState() {
                return null;
            }
        })
                .subscribeOn(Schedulers.from(AppTools.getAppExecutors().diskIO()))
                .observeOn(Schedulers.from(AppTools.getAppExecutors().mainThread()))
                .subscribe(subscriber);
    }

    /**
     * 添加记录的数据
     */
    public void addRecordLoveData(final int year, final int month, final int day, final int index, final int action, final Subscriber<RecordLoveData> subscriber) {
        // index chooses the action field through ActionState.findByIndex, and action is the value
        // written to it. The day's other fields are kept when a row already exists.
        addSubscription(Observable.just(null)
                .flatMap(new Func1<Object, Observable<RecordLoveData>>() {
                    @Override
                    public Observable<RecordLoveData> call(Object o) {
                        RecordLoveData recordLoveData = mLocalDataSource.queryByDay(year, month, day);
                        return Observable.just(recordLoveData);
                    }
                })
                .flatMap(new Func1<RecordLoveData, Observable<RecordLoveData>>() {
                    @Override
                    public Observable<RecordLoveData> call(RecordLoveData recordLoveData) {
                        if (recordLoveData == null) {//如果查询数据为null，则创建默认的数据
                            // A new row gets only its date; the insert-or-update step below stores
                            // it.
                            recordLoveData = new RecordLoveData();
                            recordLoveData.date = String.format("%04d-%02d-%02d", year, month, day);
                        }
                        // Example: if findByIndex(index) returns AIAI, only action6 changes. The
                        // ZAN_7 and ZAN_8 cases write action11 and action12, and action9 and
                        // action10 are skipped.
                        switch (ActionState.findByIndex(index)) {
                            case ZAN_1:
                                recordLoveData.action0 = action;
                                break;
                            case ZAN_2:
                                recordLoveData.action1 = action;
                                break;
                            case ZAN_3:
                                recordLoveData.action2 = action;
                                break;
                            case ZAN_4:
                                recordLoveData.action3 = action;
                                break;
                            case ZAN_5:
                                recordLoveData.action4 = action;
                                break;
                            case ZAN_6:
                                recordLoveData.action5 = action;
                                break;
                            case AIAI:
                                recordLoveData.action6 = action;
                                break;
                            case ANGRY:
                                recordLoveData.action7 = action;
                                break;
                            case CHAO:
                                recordLoveData.action8 = action;
                                break;
                            case ZAN_7:
                                recordLoveData.action11 = action;
                                break;
                            case ZAN_8:
                                recordLoveData.action12 = action;
                                break;
                        }
                        // Marking the row not uploaded is what queues it for
                        // reUploadRecordLoveData. This method does not start an upload itself.
                        recordLoveData.isUpload = false;
                        // This second lookup, by date string, decides between update and insert. A
                        // row created above is inserted, and an existing one is updated.
                        RecordLoveData data = mLocalDataSource.queryByDay(recordLoveData.date);
                        if (data != null) {//更新
                            mLocalDataSource.update(recordLoveData);
                        } else {//插入
                            mLocalDataSource.insert(recordLoveData);
                        }
                        // The saved row is emitted once and reaches the subscriber on the main
                        // thread.
                        return Observable.just(recordLoveData);
                    }
                })
                .subscribeOn(Schedulers.from(AppTools.getAppExecutors().diskIO()))
                .observeOn(Schedulers.from(AppTools.getAppExecutors().mainThread()))
                .subscribe(subscriber));
    }


    /**
     * 将记录数据转为可显示、可绘制的日历数据VO
     *
     * @param recordLoveData 数据
     * @return 日历数据VO
     */
    public CalendarViewModel convertToCalendarViewModel(RecordLoveData recordLoveData) {
        // The date must be yyyy-MM-dd. A null date, fewer than three parts or a part that is not a
        // number throws here.
        String[] date = recordLoveData.date.split("-");
        CalendarViewModel calendarViewModel = new CalendarViewModel();
        calendarViewModel.year = Integer.parseInt(date[0]);
        calendarViewModel.month = Integer.parseInt(date[1]);
        calendarViewModel.day = Integer.parseInt(date[2]);
        // Slot 0 ORs the eight ZAN fields, action0 to action5 plus action11 and action12, so any
        // nonzero one sets it. Example: action1=1 and action4=2 give 1|2=3. Slots 1 to 3 copy
        // action6, action7 and action8 unchanged.
        calendarViewModel.action[0] = recordLoveData.action0 | recordLoveData.action1 | recordLoveData.action2 |
                recordLoveData.action3 | recordLoveData.action4 | recordLoveData.action5 |
                recordLoveData.action11 | recordLoveData.action12;
        calendarViewModel.action[1] = recordLoveData.action6;
        calendarViewModel.action[2] = recordLoveData.action7;
        calendarViewModel.action[3] = recordLoveData.action8;
        calendarViewModel.isPrediction = recordLoveData.isPrediction;
        // The cell color comes from the row's emotional state through
        // CalendarStateColor.findByState.
        calendarViewModel.color = CalendarStateColor.findByState(recordLoveData.emotionalState).color;
        return calendarViewModel;
    }


    /**
     * 上传数据
     */
    private void uploadRecordLoveData(Subscriber subscriber, RecordLoveData... recordLoveDatas) {
        LogUtil.d("uploadRecordLoveData()");
        // For a null or empty batch, this returns without calling the subscriber, so its
        // onCompleted and onError do not run and isUploading stays as isCanUpload left it.
        if (recordLoveDatas == null || recordLoveDatas.length == 0) {
            LogUtil.d("upload没有数据不做处理");
            return;
        }

        // Each row produces eleven reports, one per mapped action field, all with that day's
        // timestamp. Five rows give 55 reports in one request.
        RecordLoveReportEntity reportEntity = new RecordLoveReportEntity();
        List<RecordLoveReportEntity.RecordLoveReport> reports = new ArrayList<>();
        for (int i = 0; i < recordLoveDatas.length; i++) {
            RecordLoveData recordLoveData = recordLoveDatas[i];
            // ts is in seconds, matching the server timestamps that reUploadRecordLoveData turns
            // back into yyyy-MM-dd keys when it maps failures to days.
            long time = System.currentTimeMillis() / 1000;
            try {//如果转换异常，则取当前时间
                time = format.parse(recordLoveData.date + " 00:00:00").getTime() / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }

            RecordLoveReportEntity.RecordLoveReport report_zan_1 = new RecordLoveReportEntity.RecordLoveReport();
            report_zan_1.pid = ActionState.ZAN_1.pid;
            report_zan_1.status = recordLoveData.action0;
            report_zan_1.ts = time;
            reports.add(report_zan_1);

            RecordLoveReportEntity.RecordLoveReport report_zan_2 = new RecordLoveReportEntity.RecordLoveReport();
            report_zan_2.pid = ActionState.ZAN_2.pid;
            report_zan_2.status = recordLoveData.action1;
            report_zan_2.ts = time;
            reports.add(report_zan_2);

            RecordLoveReportEntity.RecordLoveReport report_zan_3 = new RecordLoveReportEntity.RecordLoveReport();
            report_zan_3.pid = ActionState.ZAN_3.pid;
            report_zan_3.status = recordLoveData.action2;
            report_zan_3.ts = time;
            reports.add(report_zan_3);

            RecordLoveReportEntity.RecordLoveReport report_zan_4 = new RecordLoveReportEntity.RecordLoveReport();
            report_zan_4.pid = ActionState.ZAN_4.pid;
            report_zan_4.status = recordLoveData.action3;
            report_zan_4.ts = time;
            reports.add(report_zan_4);

            RecordLoveReportEntity.RecordLoveReport report_zan_5 = new RecordLoveReportEntity.RecordLoveReport();
            report_zan_5.pid = ActionState.ZAN_5.pid;
            report_zan_5.status = recordLoveData.action4;
            report_zan_5.ts = time;
            reports.add(report_zan_5);

            RecordLoveReportEntity.RecordLoveReport report_zan_6 = new RecordLoveReportEntity.RecordLoveReport();
            report_zan_6.pid = ActionState.ZAN_6.pid;
            report_zan_6.status = recordLoveData.action5;
            report_zan_6.ts = time;
            reports.add(report_zan_6);


            RecordLoveReportEntity.RecordLoveReport report_zan_7 = new RecordLoveReportEntity.RecordLoveReport();
            report_zan_7.pid = ActionState.AIAI.pid;
            report_zan_7.status = recordLoveData.action6;
            report_zan_7.ts = time;
            reports.add(report_zan_7);

            RecordLoveReportEntity.RecordLoveReport report_zan_8 = new RecordLoveReportEntity.RecordLoveReport();
            report_zan_8.pid = ActionState.ANGRY.pid;
            report_zan_8.status = recordLoveData.action7;
            report_zan_8.ts = time;
            reports.add(report_zan_8);

            RecordLoveReportEntity.RecordLoveReport report_zan_9 = new RecordLoveReportEntity.RecordLoveReport();
            report_zan_9.pid = ActionState.CHAO.pid;
            report_zan_9.status = recordLoveData.action8;
            report_zan_9.ts = time;
            reports.add(report_zan_9);

            // action9 and action10 are not reported; action11 and action12 go out under the ZAN_7
            // and ZAN_8 pids.
            RecordLoveReportEntity.RecordLoveReport report_zan_12 = new RecordLoveReportEntity.RecordLoveReport();
            report_zan_12.pid = ActionState.ZAN_7.pid;
            report_zan_12.status = recordLoveData.action11;
            report_zan_12.ts = time;
            reports.add(report_zan_12);

            RecordLoveReportEntity.RecordLoveReport report_zan_13 = new RecordLoveReportEntity.RecordLoveReport();
            report_zan_13.pid = ActionState.ZAN_8.pid;
            report_zan_13.status = recordLoveData.action12;
            report_zan_13.ts = time;
            reports.add(report_zan_13);
        }
        reportEntity.datas = reports;
        // The response is observed on the disk executor, so the subscriber's local writes, such as
        // updateUploadedFlag, run off the main thread.
        addSubscription(mRemoteDataSource.reportRecordLoveOpen(reportEntity)
                .observeOn(Schedulers.from(AppTools.getAppExecutors().diskIO()))
                .subscribe(subscriber));
    }

    /**
     * Set by isCanUpload and cleared in the upload subscriber's onCompleted or onError. It is
     * volatile so that the disk-executor write is seen by the thread that calls
     * reUploadRecordLoveData.
     */
    private volatile boolean isUploading = false;
    /**
     * Time in milliseconds when the current round was allowed. isCanUpload uses it to let a new
     * round start after 30 seconds even if the flag was never cleared.
     */
    private long upload_start_time = 0;

    /**
     * 重新上传记录数据
     */
    public void reUploadRecordLoveData() {
        LogUtil.d("reUploadRecordLoveData()");
        // Returns at once if a round is in progress and started less than 30 seconds ago.
        if (!isCanUpload()) {
            return;
        }
        // On the disk executor, reads at most five pending rows and hands them to
        // uploadRecordLoveData as one batch.
        addSubscription(Observable.create(new SyncOnSubscribe<Integer, List<RecordLoveData>>() {
            @Override
            protected Integer next(Integer state, Observer<? super List<RecordLoveData>> observer) {
                //查询尚未提交的数据
                List<RecordLoveData> list = mLocalDataSource.queryNotUploaded(5);
                observer.onNext(list);
                observer.onCompleted();
                return null;
            }

            @Override
            protected Integer generateState() {
                return null;
            }
        })
                .subscribeOn(Schedulers.from(AppTools.getAppExecutors().diskIO()))
                .subscribe(new Action1<List<RecordLoveData>>() {
                    @Override
                    public void call(List<RecordLoveData> dataList) {
                        // The anonymous subscriber closes over dataList so it can tell which of
                        // the rows it sent succeeded.
                        uploadRecordLoveData(new DefaultSubscriber<RecordLoveReportResultEntity>() {
                            private boolean hasMore;

                            @Override
                            public void onNext(RecordLoveReportResultEntity resultEntity) {
                                super.onNext(resultEntity);
                                // A day counts as failed if any of its eleven reports appears in
                                // failed_datas, because each report's ts is formatted back into a
                                // yyyy-MM-dd key and matched against the row date.
                                HashSet<String> errorDates = new HashSet<>();//错误的日期
                                if (resultEntity != null && resultEntity.failed_datas != null && resultEntity.failed_datas.size() > 0) {
                                    List<RecordLoveReportEntity.RecordLoveReport> reports = resultEntity.failed_datas;
                                    for (RecordLoveReportEntity.RecordLoveReport report : reports) {
                                        errorDates.add(com.ixvirio.app.utils.extras.TimeUtils.getFormatTime(report.ts, "yyyy-MM-dd"));
                                    }
                                }
                                //将上传成功的数据设置上传标记为true
                                List<String> successDates = new ArrayList<>();//正确的日期
                                // Example: rows for days A, B and C are sent, and failed_datas
                                // holds one report dated B. A and C are flagged uploaded, and B
                                // stays pending for a later round.
                                for (RecordLoveData recordLoveData : dataList) {
                                    if (!errorDates.contains(recordLoveData.date)) {//不在错误列表，说明上传成功
                                        successDates.add(recordLoveData.date);
                                    }
                                }
                                mLocalDataSource.updateUploadedFlag(successDates.toArray(new String[0]));
                                // The next round starts from onCompleted, after the flag is
                                // cleared, and only when this round marked some row uploaded.
                                // Each round uploads up to 5 pending rows.
                                hasMore = !successDates.isEmpty();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // The flag is cleared before the recursive call so that
                                // isCanUpload accepts the next round at once.
                                isUploading = false;
                                if (hasMore) {
                                    reUploadRecordLoveData();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // An error clears the flag but starts no further round; pending
                                // rows wait for the next external call.
                                isUploading = false;
                            }
                        }, dataList.toArray(new RecordLoveData[0]));
                    }
                }));
    }


    /**
     * 获取最近的情感状态，保存到本地并转为日历数据VO
     */
    public void getLatelyState(Subscriber<List<CalendarViewModel>> subscriber) {
        // The remote response is handled on the disk executor, because each returned state is
        // written to the local store.
        addSubscription(mRemoteDataSource.getRecordLoveLatelyState()
                .observeOn(Schedulers.from(AppTools.getAppExecutors().diskIO()))
                .flatMap(new Func1<RecordLoveLatelyStateResultEntity, Observable<List<CalendarViewModel>>>() {
                    @Override
                    public Observable<List<CalendarViewModel>> call(RecordLoveLatelyStateResultEntity resultEntity) {
                        if (resultEntity == null) {
                            return Observable.empty();
                        }
                        // The count-down and expression go into the user preferences before the
                        // states check, so they are saved even when no states come back. A null
                        // expression is stored as an empty string.
                        SPTools.getUserSP().put("key_record_love_count_down", resultEntity.count_down);
                        SPTools.getUserSP().put("key_record_love_lately_state", resultEntity.expression == null ? "" : resultEntity.expression);
                        // With no states, the chain ends with no list, and the subscriber gets
                        // only onCompleted.
                        if (resultEntity.states == null || resultEntity.states.size() == 0) {
                            return Observable.empty();
                        }
                        List<CalendarViewModel> list = new ArrayList<>();
                        for (RecordLoveLatelyStateResultEntity.State state : resultEntity.states) {
                            RecordLoveData recordLoveData = new RecordLoveData();
                            recordLoveData.date = com.ixvirio.app.utils.extras.TimeUtils.getFormatTime(state.ts, "yyyy-MM-dd");
                            LogUtil.d("getLatelyState date={},status={}", recordLoveData.date, state.status);
                            RecordLoveData repositoryData = mLocalDataSource.queryByDay(recordLoveData.date);
                            // An existing day keeps its actions and upload flag, and only
                            // emotionalState changes. A new day is stored with just its date and
                            // state and is marked uploaded.
                            if (repositoryData != null) {
                                repositoryData.emotionalState = state.status;
                                mLocalDataSource.update(repositoryData);
                                recordLoveData = repositoryData;
                            } else {
                                recordLoveData.isUpload = true;
                                recordLoveData.emotionalState = state.status;
                                mLocalDataSource.insert(recordLoveData);
                            }
                            // The view model is built from the stored row, so existing action bits
                            // appear along with the color of the new state.
                            CalendarViewModel calendarViewModel = convertToCalendarViewModel(recordLoveData);
                            list.add(calendarViewModel);
                        }
                        return Observable.just(list);
                    }
                })
                .observeOn(Schedulers.from(AppTools.getAppExecutors().mainThread()))
                .subscribe(subscriber));
    }


    /**
     * 同步最近的记录数据，需要同步时保存到本地并转为日历数据VO
     */
    public void syncLatelyState(long time, Subscriber<List<CalendarViewModel>> subscriber) {
        // time is passed to the remote source as is; the response says whether a sync is needed.
        addSubscription(mRemoteDataSource.syncRecordLoveLatelyState(time)
                .observeOn(Schedulers.from(AppTools.getAppExecutors().diskIO()))
                .flatMap(new Func1<RecordLoveSyncLatelyResultEntity, Observable<List<CalendarViewModel>>>() {
                    @Override
                    public Observable<List<CalendarViewModel>> call(RecordLoveSyncLatelyResultEntity entity) {
                        // Both a missing response and need_sync false emit a single null list, so
                        // the subscriber's onNext receives null in those cases.
                        if (entity == null) {
                            return Observable.just(null);
                        }
                        if (!entity.need_sync) {
                            return Observable.just(null);
                        }
                        List<CalendarViewModel> calendarViewModelList = new ArrayList<>();
                        List<RecordLoveGetListResultEntity.RecordLove> list = entity.list;
                        if (list != null) {
                            for (RecordLoveGetListResultEntity.RecordLove recordLove : list) {
                                // As in the month query, the first null entry stops the loop and
                                // the later days are dropped.
                                if (recordLove == null) {
                                    break;
                                }
                                // Uses the same pid mapping as the month query. Each day is
                                // written over its stored row whatever that row's upload flag, and
                                // this path sets no updateTime.
                                RecordLoveData recordLoveData = new RecordLoveData();
                                recordLoveData.date = com.ixvirio.app.utils.extras.TimeUtils.getFormatTime(recordLove.ts, "yyyy-MM-dd");
                                recordLoveData.isUpload = true;
                                recordLoveData.emotionalState = recordLove.love_status;
                                LogUtil.d("record_list_action: date={} emotionalState={}", recordLoveData.date, recordLove.love_status);
                                if (recordLove.records != null) {
                                    for (RecordLoveGetListResultEntity.RecordLoveAction loveAction : recordLove.records) {
                                        if (loveAction == null) {
                                            break;
                                        }
                                        ActionState action = ActionState.findByPid(loveAction.pid);
                                        switch (action) {
                                            case ZAN_1:
                                                recordLoveData.action0 = loveAction.status;
                                                break;
                                            case ZAN_2:
                                                recordLoveData.action1 = loveAction.status;
                                                break;
                                            case ZAN_3:
                                                recordLoveData.action2 = loveAction.status;
                                                break;
                                            case ZAN_4:
                                                recordLoveData.action3 = loveAction.status;
                                                break;
                                            case ZAN_5:
                                                recordLoveData.action4 = loveAction.status;
                                                break;
                                            case ZAN_6:
                                                recordLoveData.action5 = loveAction.status;
                                                break;
                                            case AIAI:
                                                recordLoveData.action6 = loveAction.status;
                                                break;
                                            case ANGRY:
                                                recordLoveData.action7 = loveAction.status;
                                                break;
                                            case CHAO:
                                                recordLoveData.action8 = loveAction.status;
                                                break;
                                            case ZAN_7:
                                                recordLoveData.action11 = loveAction.status;
                                                break;
                                            case ZAN_8:
                                                recordLoveData.action12 = loveAction.status;
                                                break;
                                        }
                                    }
                                }
                                // The view model is built from the server row before it is stored,
                                // so the result mirrors the response rather than the local data.
                                CalendarViewModel calendarViewModel = convertToCalendarViewModel(recordLoveData);
                                calendarViewModelList.add(calendarViewModel);

                                RecordLoveData rData = mLocalDataSource.queryByDay(recordLoveData.date);
                                if (rData != null) {//更新
                                    mLocalDataSource.update(recordLoveData);
                                } else {//插入
                                    mLocalDataSource.insert(recordLoveData);
                                }

                            }
                        }
                        return Observable.just(calendarViewModelList);
                    }
                })
                .observeOn(Schedulers.from(AppTools.getAppExecutors().mainThread()))
                .subscribe(subscriber));
    }


    /**
     * Test-and-set on isUploading with a 30-second timeout. A true result also records the start
     * time that the timeout is measured from.
     */
    private boolean isCanUpload() {
        if (!isUploading) {
            LogUtil.d("可以上传");
            upload_start_time = System.currentTimeMillis();
            isUploading = true;
            return true;
        }
        long end_t = System.currentTimeMillis();
        // Example: a round allowed at time t blocks later calls until t+30000 ms. A call at
        // t+29999 returns false, and one at t+30000 returns true and restarts the timer even if
        // the first round never finished.
        if (end_t - upload_start_time >= 30 * 1000) {
            LogUtil.d("超过30秒，可以上传");
            upload_start_time = end_t;
            isUploading = true;
            return true;
        }
        LogUtil.d("不能上传");
        return false;
    }


}
