/*
 * Publishes the fetched video resource, or keeps the previous value on a null or failed response.
 */
package com.sina.licaishi.ui.activity.live.vm

import com.sina.licaishi.ui.activity.live.repo.LiveRepo

suspend fun LiveViewModel.loadVideoResource(resourceId:String) {
    val resp = LiveRepo.getVideoResource(resourceId)
    if (resp?.isSuccessful == true) {
        videoResourceLv.value=resp.data
    }
}
