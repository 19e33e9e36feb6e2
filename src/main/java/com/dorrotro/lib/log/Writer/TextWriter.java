package com.dorrotro.lib.log.Writer;

import java.io.PrintStream;

/**
 * 文本日志写入器：每条日志写成一行文本。基类写到标准输出，子类（如 {@link FileWriter}）改写 write 换目标。
 */
public class TextWriter {

    private final PrintStream out;

    public TextWriter() {
        this(System.out);
    }

    protected TextWriter(PrintStream out) {
        this.out = out;
    }

    /**
     * @param level   android.util.Log 的级别
     * @param message 已带时间、级别与 TAG 的一行日志
     */
    public void write(int level, String message) {
        if (out != null) {
            out.println(message);
        }
    }

    /**
     * 把缓冲的内容写出
     */
    public void flush() {
        if (out != null) {
            out.flush();
        }
    }
}
