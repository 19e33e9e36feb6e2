package com.ixvirio.app.data.entity.mapper;

import com.ixvirio.app.data.entity.DownloadEntity;
import com.ixvirio.app.domain.model.DownloadResult;

import javax.inject.Inject;

/**
 * Download progress of the data layer to the domain's DownloadResult.
 */
public class DownloadResultDataMapper {

    @Inject
    public DownloadResultDataMapper() {
    }

    public DownloadResult transform(DownloadEntity entity) {
        if (entity == null) {
            return null;
        }
        DownloadResult result = new DownloadResult();
        // 100 only with the file: callers take 100 as "the file is there"
        result.setPercent(entity.getFile() != null ? 100 : Math.min(99, (int) entity.getProgress()));
        result.setDownloadSize(entity.getBytesWritten());
        result.setTotalSize(entity.getTotal());
        result.setResultFile(entity.getFile());
        return result;
    }
}
