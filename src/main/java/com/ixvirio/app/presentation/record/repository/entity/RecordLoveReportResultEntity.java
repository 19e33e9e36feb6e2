package com.ixvirio.app.presentation.record.repository.entity;

import java.util.List;

/**
 * The answer to a report: the reports the server refused (empty when all were kept).
 */
public class RecordLoveReportResultEntity {
    public List<RecordLoveReportEntity.RecordLoveReport> failed_datas;
}
