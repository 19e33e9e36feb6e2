/*
 * Pages the trash list from DiaryListUseTrashCase by a page index that starts at 1, maps each page
 * to DiaryModel, and caches the first page. There is no fixed page size: any non-empty page means
 * more may follow. mPageIndex only moves forward when a page returns data. refresh starts over at
 * page 1, and loadCache returns the cached first page.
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
import com.ixvirio.app.domain.interactor.diary.DiaryListUseTrashCase;
import com.ixvirio.app.domain.model.diary.Diary;
import com.ixvirio.app.utils.cachestore.Cache;
import com.ixvirio.app.utils.cachestore.CacheManager;

import java.lang.reflect.Type;
import java.util.List;

import rx.Subscriber;

public class DiaryTrashListDataSource implements IAsyncDataSource<List<DiaryModel>>,IDataCacheLoader<List<DiaryModel>> {

    private DiaryListUseTrashCase diaryListUseCase;
    /**
     * Last page that returned items; it starts at 1 so the first loadMore asks for page 2.
     */
    private int mPageIndex = 1;
    private boolean hasMore;
    private DiaryDataMapper mapper;

    public DiaryTrashListDataSource(DiaryListUseTrashCase diaryListUseCase) {
        this.diaryListUseCase = diaryListUseCase;
        this.mapper = new DiaryDataMapper();
    }

    @Override
    public RequestHandle refresh(final ResponseSender<List<DiaryModel>> sender) throws Exception {
        // Set before loading so a refresh always starts from page 1.
        mPageIndex = 1;
        return load(sender, mPageIndex);
    }

    @Override
    public RequestHandle loadMore(final ResponseSender<List<DiaryModel>> sender) throws Exception {
        // Example: pages 1 and 2 returned items, so this asks for page 3. If page 3 comes back
        // empty the index stays 2, and the next call asks for page 3 again.
        return load(sender, mPageIndex + 1);
    }

    public RequestHandle load(final ResponseSender<List<DiaryModel>> sender, final int pageIndex) throws Exception {
        UseCaseParams mUseCaseParams = new UseCaseParams();
        mUseCaseParams.setInt("page_index", pageIndex);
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
                // Any non-empty page keeps paging on; only an empty or null page stops it.
                hasMore = (null != list && list.size() > 0);
                if (hasMore) {
                    // remember the last page that returned data
                    mPageIndex = pageIndex;
                }
                List<DiaryModel> diaryModels = mapper.transformList(list);

                // Only page 1 overwrites the trash cache, which uses its own key apart from the
                // main list cache.
                if (pageIndex == 1) {
                    CacheManager.getUserSecurityCacheStore().save(CacheKeys.LIST_DIARYMODEL_TRASH_CACHE, AppTools.getGson().toJson(diaryModels));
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
            Cache cache = CacheManager.getUserSecurityCacheStore().getCache(CacheKeys.LIST_DIARYMODEL_TRASH_CACHE);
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
