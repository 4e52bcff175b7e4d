package com.cyviren.android.armisifamily.busi.tasklist;

import java.io.Serializable;
import java.util.List;

/**
 * Carries a whole list of tasks as one intent extra ("tasks").
 */
public class TaskListPacketObject implements Serializable {

    private static final long serialVersionUID = 0;

    private List tasks;

    public List getTasks() {
        return tasks;
    }

    public void setTasks(List tasks) {
        this.tasks = tasks;
    }
}
