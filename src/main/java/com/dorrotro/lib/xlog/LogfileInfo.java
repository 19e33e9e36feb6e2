/*
 * Mutable log-file settings with defaults "", "xlog" and false; XLog.enableLogfile reads the
 * output path and the crypto flag from it.
 */
package com.dorrotro.lib.xlog;

/**
 * XLog 日志文件的配置：输出目录、文件名前缀、是否加密每行。
 */
public class LogfileInfo {

    private String outputFilePath = "";
    private String namePrefix = "xlog";
    private boolean crypto = false;

    public String getOutputFilePath() {
        return outputFilePath;
    }

    public void setOutputFilePath(String outputFilePath) {
        // Null is stored as "", so getOutputFilePath never returns null.
        this.outputFilePath = outputFilePath == null ? "" : outputFilePath;
    }

    public String getNamePrefix() {
        return namePrefix;
    }

    public void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    /**
     * 每行用 XCrypto 的本机密钥加密后写入
     */
    public void enableCrypto() {
        crypto = true;
    }

    public boolean isCrypto() {
        return crypto;
    }
}
