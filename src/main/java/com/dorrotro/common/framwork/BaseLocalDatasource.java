package com.dorrotro.common.framwork;

/**
 * Data kept on the device (preferences, database, files).
 */
public class BaseLocalDatasource {
}
