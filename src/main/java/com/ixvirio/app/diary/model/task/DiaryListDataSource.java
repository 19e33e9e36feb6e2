/*
 * Pages the user's diary list from DiaryListUseCase in blocks of 20 by item offset, maps each page
 * to DiaryModel, and reports whether more may follow. refresh resets the offset to zero, and
 * loadMore continues from the offset that earlier pages advanced. The first page is also saved as
 * JSON in the user security cache, and loadCache reads that copy back.
 */
package com.ixvirio.app.diary.model.task;

import com.google.gson.reflect.TypeToken;
import com.dorrotro.common.tools.AppTools;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.IDataCacheLoader;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.ixvirio.app.diary.constant.CacheKeys;
import com.ixvirio.app.diary.model.entry.DiaryModel;
import com.ixvirio.app.diary.model.mapper.DiaryDataMapper;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.interactor.diary.DiaryListUseCase;
import com.ixvirio.app.domain.model.diary.Diary;
import com.ixvirio.app.utils.cachestore.Cache;
import com.ixvirio.app.utils.cachestore.CacheManager;

import java.lang.reflect.Type;
import java.util.List;

import rx.Subscriber;

public class DiaryListDataSource implements IAsyncDataSource<List<DiaryModel>>,IDataCacheLoader<List<DiaryModel>> {
    private DiaryListUseCase diaryListUseCase;
    /**
     * Count of items received since the last refresh; the next loadMore starts here.
     */
    private int mOffset;
    /**
     * Set from the size of the latest page only.
     */
    private boolean hasMore;
    private DiaryDataMapper mapper;

    public DiaryListDataSource(DiaryListUseCase diaryListUseCase) {
        this.diaryListUseCase = diaryListUseCase;
        this.mapper = new DiaryDataMapper();
    }

    @Override
    public RequestHandle refresh(final ResponseSender<List<DiaryModel>> sender) throws Exception {
        // Reset before loading so the first page's size counts from zero.
        mOffset = 0;
        return load(sender, 0);
    }

    @Override
    public RequestHandle loadMore(final ResponseSender<List<DiaryModel>> sender) throws Exception {
        // Example: after a full first page of 20 items, this requests offset 20.
        return load(sender, mOffset);
    }

    public RequestHandle load(final ResponseSender<List<DiaryModel>> sender, final int offset) throws Exception {
        UseCaseParams mUseCaseParams = new UseCaseParams();
        mUseCaseParams.setInt("offset", offset);
        // Page size; it must match the 20 checked in onNext for hasMore.
        mUseCaseParams.setInt("limit", 20);
        diaryListUseCase.execute(new Subscriber<List<Diary>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sender.sendError(new Exception(e));
            }

            @Override
            public void onNext(List<Diary> list) {
                // Advances by what arrived: a page of 20 then a page of 7 gives offset 27.
                mOffset = mOffset + list.size();
                // A short page such as 7 items ends paging; exactly 20 allows one more request,
                // which may come back empty.
                hasMore = list.size() >= 20;
                List<DiaryModel> diaryModels = mapper.transformList(list);

                // Only the first page is cached, replacing the previous copy, so the cache holds
                // the newest head of the list.
                if (offset == 0) {
                    CacheManager.getUserSecurityCacheStore().save(CacheKeys.LIST_DIARYMODEL_CACHE, AppTools.getGson().toJson(diaryModels));
                }
                sender.sendData(diaryModels);
            }
        }, mUseCaseParams);
        return new UseCaseHandle(diaryListUseCase);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public List<DiaryModel> loadCache(boolean isFirstRun) {
        try {
            Cache cache = CacheManager.getUserSecurityCacheStore().getCache(CacheKeys.LIST_DIARYMODEL_CACHE);
            if (cache != null) {
                // 注：这里要把嵌套类泛型的全名写出来，否则会出现类型擦除的问题
                Type type = new TypeToken<List<DiaryModel>>() {
                }.getType();
                String s = cache.getContent();
                return AppTools.getGson().fromJson(s, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when no cache entry exists or it fails to parse.
        return null;
    }
}
