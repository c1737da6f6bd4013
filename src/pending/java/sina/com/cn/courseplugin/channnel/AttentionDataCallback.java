/*
 * Applies one attention-tab response to HomeLiveSubAttentionFragment, which holds two areas: a
 * video list and a list of recommended teachers. The lastRecommendationId given at construction
 * marks the kind of request. A null id rebuilds the video list and the recommendations and ends
 * the pull-to-refresh. A non-null id only replaces the recommendations. The response's
 * recommend_last_id is stored as the tag of changeLayout, so it can be sent back later as the next
 * id.
 */
package sina.com.cn.courseplugin.channnel;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.MRecommendationPlanner;
import sina.com.cn.courseplugin.model.MVideoLive;
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel;

class AttentionDataCallback implements ResultCallback<MVideoLive> {

    private HomeLiveSubAttentionFragment fragment;
    private String lastRecommendationId;

    AttentionDataCallback(HomeLiveSubAttentionFragment fragment, String lastRecommendationId) {
        this.fragment = fragment;
        this.lastRecommendationId = lastRecommendationId;
    }

    @Override
    public void onSuccess(MVideoLive mVideoLive) {
        if (null != fragment.loadFinishListener) {
            fragment.loadFinishListener.onLoadFinish(fragment,true);
        }

        //只有lastRecommendationId == null ,才去刷新直播回看数据
        if (lastRecommendationId == null) {
            fragment.refreshLayout.finishRefresh();
            fragment.progressLayout.showContent();

            // The top video, when present, is flagged and placed first, followed by the live
            // items; a null response or null video gives an empty list.
            ArrayList<RespCourseLiveItemModel> dataList = new ArrayList<>();
            if (null != mVideoLive && null != mVideoLive.getVideo()) {
                if (null != mVideoLive.getVideo().getTop_video()) {
                    mVideoLive.getVideo().getTop_video().set_top_video(true);
                    dataList.add(mVideoLive.getVideo().getTop_video());
                }
                if (mVideoLive.getVideo().getLive_data() != null) {
                    dataList.addAll(mVideoLive.getVideo().getLive_data());
                }
            }

            // The adapter is refreshed even with an empty list, so it holds only this response's
            // items.
            fragment.videoAdapter.refresh(dataList);

            if (dataList.isEmpty()){
                fragment.videoList.setVisibility(View.GONE);
                fragment.emptyImage.setVisibility(View.VISIBLE);
                // An empty list picks one of two images: is_atten equal to 1 gets the
                // no-live-or-replay image, and anything else, including a null response, gets the
                // not-following-any-teacher image.
                if (mVideoLive != null && mVideoLive.getIs_atten() == 1) {
                    //您关注的老师没有直播或回看信息
                    fragment.emptyImage.setImageResource(R.drawable.bg_there_are_no_live_and_back);
                }else{
                    fragment.emptyImage.setImageResource(R.drawable.bg_you_do_not_pay_attention_for_any_teacher);
                }
            }else{
                fragment.videoList.setVisibility(View.VISIBLE);
                fragment.emptyImage.setVisibility(View.GONE);
            }

        }

        //推荐老师
        if (mVideoLive != null && mVideoLive.getVideo() != null) {
            // This block runs on every successful response, whatever the id, so a
            // recommendation-only load still updates the teacher list.
            List<MRecommendationPlanner> list = mVideoLive.getVideo().getPlanner_recommend();
            if (list != null && !list.isEmpty()){
                fragment.recommendationTitle.setVisibility(View.VISIBLE);
                fragment.lcsList.setVisibility(View.VISIBLE);
                // The change control shows only when exactly two teachers come back. Any other
                // count makes it INVISIBLE, which keeps its space in the layout.
                if (list.size() == 2) {
                    fragment.changeLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.changeLayout.setVisibility(View.INVISIBLE);
                }
                fragment.lcsAdapter.refreshData(list);
                fragment.changeLayout.setTag(mVideoLive.getVideo().getRecommend_last_id());

            }else{
                fragment.recommendationTitle.setVisibility(View.GONE);
                fragment.lcsList.setVisibility(View.GONE);
                fragment.changeLayout.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void onFailure(int i, String s) {
        if (null != fragment.loadFinishListener) {
            fragment.loadFinishListener.onLoadFinish(fragment,false);
        }
        fragment.refreshLayout.finishRefresh();
        // Failure ignores the id. The error view appears only when both adapters are empty;
        // otherwise whatever is already shown stays.
        if (fragment.videoAdapter.getItemCount() == 0 && fragment.lcsAdapter.getItemCount() == 0) {
            fragment.progressLayout.showError();
        } else {
            fragment.progressLayout.showContent();
        }
    }
}
