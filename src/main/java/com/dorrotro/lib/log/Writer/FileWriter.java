/*
 * Appends each log line, encrypted first if an encryptor is set, to a UTF-8 file named after the
 * current day. The file is opened lazily and replaced when the date changes. write, flush and
 * getLogFile are synchronized on the instance, which guards the open stream, its day and the
 * shared date formatter.
 */
package com.dorrotro.lib.log.Writer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把日志按天写入目录下的文件（log-yyyyMMdd.txt），每行可先经 {@link Encryptor} 加密。
 */
public class FileWriter extends TextWriter {

    /**
     * 每行写入前的加密，例如 CryptoUtils::encryptToLocal
     */
    public interface Encryptor {
        String encrypt(String text);
    }

    private final String dirPath;
    private final Encryptor encryptor;
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private String currentDay;
    private BufferedWriter writer;

    public FileWriter(String dirPath) {
        this(dirPath, null);
    }

    public FileWriter(String dirPath, Encryptor encryptor) {
        // Null gives the base class no stream, so only this class's overrides produce output.
        super(null);
        this.dirPath = dirPath;
        this.encryptor = encryptor;
    }

    @Override
    public synchronized void write(int level, String message) {
        try {
            String line = encryptor == null ? message : encryptor.encrypt(message);
            // An encryptor that returns null drops the line.
            if (line == null) return;
            BufferedWriter out = open();
            out.write(line);
            out.newLine();
            // Flushing after every line keeps the file complete even if flush is never called.
            out.flush();
        } catch (IOException e) {
            // An I/O failure is printed to standard error and the line is dropped, so no exception
            // reaches the logger.
            System.err.println("FileWriter: " + e.getMessage());
        }
    }

    @Override
    public synchronized void flush() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException ignored) {
                // 下一次写入会重新打开文件
            }
        }
    }

    /**
     * 当前日志文件，换日时换新文件
     */
    public synchronized File getLogFile() {
        return new File(dirPath, "log-" + dayFormat.format(new Date()) + ".txt");
    }

    private BufferedWriter open() throws IOException {
        String day = dayFormat.format(new Date());
        // The file is opened on the first write and again whenever the formatted day differs from
        // the day of the open stream. Appending keeps lines from earlier runs on the same day.
        if (writer == null || !day.equals(currentDay)) {
            if (writer != null) writer.close();
            File file = getLogFile();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8));
            currentDay = day;
        }
        return writer;
    }
}
