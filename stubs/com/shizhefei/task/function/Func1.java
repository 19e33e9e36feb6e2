// Stand-in for shizhefei task (Func1): turns a value into another.
package com.shizhefei.task.function;

public interface Func1<T, R> {

    R call(T t) throws Exception;
}
