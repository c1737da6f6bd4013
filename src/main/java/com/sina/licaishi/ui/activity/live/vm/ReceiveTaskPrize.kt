/*
 * Claims a task's prize by type and id. On success it refreshes tasks and the coin balance;
 * otherwise, including on a null response, it shows a failure toast.
 */
package com.sina.licaishi.ui.activity.live.vm

import com.sina.licaishi.ui.activity.live.beans.Task
import com.sina.licaishi.ui.activity.live.repo.LiveRepo
import com.pelrezo.framework.util.ToastUtil2

internal suspend fun receiveTaskPrize(task: Task, viewModel: LiveViewModel) {
    val receivePrize = LiveRepo.receivePrize(task.task_type, task.id)
    if (receivePrize?.isSuccessful() == true) {
        viewModel.getTasks()
        viewModel.fetchYingCoins()
        ToastUtil2.showToast("领取成功")
    } else {
        ToastUtil2.showToast("领取失败")
    }
}
