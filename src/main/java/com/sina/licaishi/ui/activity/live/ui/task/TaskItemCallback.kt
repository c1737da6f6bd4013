/*
 * Lets a task item hand its Task to the host to run.
 */
package com.sina.licaishi.ui.activity.live.ui.task

import com.sina.licaishi.ui.activity.live.beans.Task

interface TaskItemCallback {

    fun executeTask(task: Task)
}
