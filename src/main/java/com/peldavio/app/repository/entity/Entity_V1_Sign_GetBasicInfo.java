package com.peldavio.app.repository.entity;

/**
 * Answer of /dtrends/v1/sign/get_basic_info: today's tasks of an opened challenge.
 */
public class Entity_V1_Sign_GetBasicInfo {
    /**
     * Days signed in so far.
     */
    public int clock_in_days;
    /**
     * Days missed since the last sign-in.
     */
    public int break_days;
    /**
     * True when every task of today is done.
     */
    public boolean is_done;
    /**
     * Today's tasks: the photo task first, then the countdown task.
     */
    public TaskInfo[] task_info;

    public static class TaskInfo {
        /**
         * One of SignInTaskType's values.
         */
        public int tid;
        public String title;
        /**
         * 0 while the task is open, 1 once done.
         */
        public int status;
        /**
         * What the task asks for; for the countdown task the seconds to wait.
         */
        public int condition;
    }
}
