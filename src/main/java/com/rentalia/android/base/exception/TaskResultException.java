/*
 * Checked exception that holds only a detail message, with no cause or other state.
 */
package com.rentalia.android.base.exception;

/**
 * 任务结果异常
 */
public class TaskResultException extends Exception {

    private static final long serialVersionUID = 3482139964044616351L;

    public TaskResultException(String detailMessage) {
        super(detailMessage);
    }
}
