/*
 * Loads the planner's live node map and publishes its title and nodes with a visible flag. A null
 * or failed response, or an empty map, only sets liveNodeStatu to false and keeps the earlier
 * title and nodes.
 */
package com.sina.licaishi.ui.activity.live.vm

import com.sina.licaishi.ui.activity.live.repo.LiveRepo
import com.sina.licaishi_discover.model.NodeModel

suspend fun LiveViewModel.fetchLiveNode() {
    val nodeResp = LiveRepo.getLiveNode(plannerId)
    if (nodeResp?.isSuccessful == true) {
        val node = nodeResp.data as NodeModel
        if ((node!!.node_map.size)>0){
            nodeTitle.value = node.live_title
            nodeLv.value = node.node_map
            liveNodeStatu.value = true
            // Hide the node list again after ten seconds.
            hideLiveNodeLater()

        }else{
            liveNodeStatu.value = false
        }
    }else{
        liveNodeStatu.value = false
    }
}
