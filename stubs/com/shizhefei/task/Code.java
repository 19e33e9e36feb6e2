// Stand-in for shizhefei task (Code): how a task ended.
package com.shizhefei.task;

public enum Code {
    SUCCESS,
    EXCEPTION
}
