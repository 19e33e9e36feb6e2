/*
 * Log writer whose write hands level and message unchanged to TextWriter's write.
 */
package com.dorrotro.common.debug;

import com.dorrotro.lib.log.Writer.TextWriter;

public final class StethoLogWriter extends TextWriter {

    @Override
    public void write(int level, String message) {
        super.write(level, message);
    }
}
