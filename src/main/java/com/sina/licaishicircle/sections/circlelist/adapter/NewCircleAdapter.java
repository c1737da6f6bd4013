/*
 * Supplies a RecyclerView with one flat list built from five stacked sections: an optional banner
 * row, a hot-live block and an advance-live block (each a title, items and a gray separator), a
 * my-circles block that appears only while CircleUtils.isLogin is true, and a recommend block that
 * ends in a load-more row. refreshData stores the lists, trims hot to four and advance to two
 * entries, then calls adjust. adjust turns the section sizes into the three gray separator
 * positions and, when logged in, caps the circles at eight. getItemCount, getItemViewType and
 * getPosition derive row counts, row kinds and list indexes from those positions plus the banner,
 * hot and advance sizes, and the create and bind methods act on the resulting view type. A scroll
 * listener set up in the constructor asks the OnLoadMoreListener for more rows when the last row
 * becomes visible, and refreshData clears the in-flight flag so the next request can fire.
 */
package com.sina.licaishicircle.sections.circlelist.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.SinaBanner.SinaBannerView;
import com.sina.licaishi.commonuilib.SinaBanner.SinaHolderCreator;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.AdvanceLiveModel;
import com.sina.licaishicircle.model.CircleListTopModel;
import com.sina.licaishicircle.model.HotLiveModel;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MCircleUnReadModel;
import com.sina.licaishicircle.model.RecommendModel;
import com.sina.licaishicircle.sections.circlelist.activity.MyCircleListActivity;
import com.sina.licaishicircle.sections.circlelist.viewholder.AdvanceTitleHV;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleAdvanceHV;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleHomeBannerViewHolder;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleHotViewHolder;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleMsgViewHolder;
import com.sina.licaishicircle.sections.circlelist.viewholder.HotTitleHV;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * [圈子列表话题Adapter]
 *
 */

public class NewCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * circleList and recommendList start as null and are assigned only in refreshData, while
     * getItemCount dereferences both, so refreshData has to run before the RecyclerView first asks
     * for the count.
     */
    private List<MBaseCircleListModel> circleList;
    private List<RecommendModel> recommendList;
    private CircleListTopModel circleListTopModel;
    /**
     * A single instance handed to the banner for every page through the SinaHolderCreator in
     * onBindViewHolder, so all banner pages share this one holder object.
     */
    private CircleHomeBannerViewHolder circleHomeBannerViewHolder;
    /**
     * Taken from the RecyclerView in the constructor and read by the scroll listener to find the
     * last visible row.
     */
    private LinearLayoutManager layoutManager;


    /**
     * Gates both the scroll-triggered load request and the text of the load-more row; it starts as
     * true and is changed only through setLoadMoreEnable.
     */
    private boolean loadMoreEnable = true;
    /**
     * Set when a load request is sent from the scroll listener and cleared in refreshData, so that
     * scrolling near the bottom sends at most one request until new data arrives.
     */
    private boolean loadMoreRefreshing;
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Becomes true on the first refreshData call and never goes back to false.
     */
    private boolean firstLoaded = false;

    /**
     * These start as empty lists but are replaced from the top model in refreshData, where they
     * may become null; that is why every reader checks for null before using the size.
     */
    private List<TalkTopModel> banner = new ArrayList<>();
    private List<HotLiveModel> hot = new ArrayList<>();
    private List<AdvanceLiveModel> advance = new ArrayList<>();
    /**
     * Set by adjust only when logged in and the circle list had nine or more entries; it adds the
     * show-all row to the count and shifts the recommend indexes in getPosition.
     */
    private boolean showAllCircle = false;//是否显示全部小圈子

    /**
     * The RecyclerView must already have a LinearLayoutManager when this runs, because the value
     * is cast here and later dereferenced on every scroll.
     */
    public NewCircleAdapter(Context context, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        circleHomeBannerViewHolder = new CircleHomeBannerViewHolder();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Fires on each scroll event while the last visible row is the final row of the
                // list, so this can be reached many times for a single gesture.
                if (loadMoreEnable && layoutManager.findLastVisibleItemPosition() + 1 == getItemCount()) {
                    // While a pull-to-refresh is in progress no load is started; the adapter
                    // instead sends a removal notice at the index equal to getItemCount().
                    if (swipeRefreshLayout.isRefreshing()) {
                        notifyItemRemoved(getItemCount());
                    } else {
                        // The flag is set before the listener is called, so any further scroll
                        // events are ignored until refreshData clears it.
                        if (!loadMoreRefreshing) {
                            loadMoreRefreshing = true;
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                        }

                    }
                }
            }
        });
    }


    /**
     * getItemViewType returns 0 when no branch matches, a value that none of these constants use,
     * and onCreateViewHolder returns null for an unknown type.
     */
    private static final int VIEW_TYPE_TOP_BANNER = 11;//顶部banner
    private static final int VIEW_TYPE_HOTLIVE_TITLE = 12;//最热直播间  title
    private static final int VIEW_TYPE_HOTLIVE_ITEM = 13;//最热直播间
    private static final int VIEW_TYPE_ADVANCELIVE_TITLE = 14;//预约直播间  title
    private static final int VIEW_TYPE_ADVANCELIVE_ITEM = 15;//预约直播间
    private static final int VIEW_TYPE_CIRCLE_TITLE = 1;//我的圈子  title
    private static final int VIEW_TYPE_CIRCLE_ITEM = 2;//我的圈子  item
    private static final int VIEW_TYPE_SHOW_ALL = 5;//显示全部
    private static final int VIEW_TYPE_RECOMMEND_TITLE = 6;//圈子推荐  title
    private static final int VIEW_TYPE_RECOMMEND_ITEM = 7;//圈子推荐
    private static final int VIEW_TYPE_GRAY_HOLDER = 8;//灰色占位
    private static final int VIEW_TYPE_LOAD_MORE = 9;

    /**
     * 顶部灰色位置，最热直播和预约直播区域的灰色区域
     * 根据position的 变化，下标随着变化，如果有banner，则往后涨一位数
     */
    private int hot_grayPartPosition = -1;
    /**
     * 中部灰色位置，预约直播和我的圈子区域的灰色区域
     * 根据position的 变化，下标随着变化，如果有banner，则往后涨一位数
     */
    private int advance_grayPartPosition = -1;
    /**
     * 中部灰色位置，我的圈子和热门推荐区域的灰色区域
     * 根据position的 变化，下标随着变化，如果有banner，则往后涨一位数
     */
    private int mycircle_grayPartPosition = -1;

    public boolean getFirstLoaded() {
        return firstLoaded;
    }
    /**
     * Passing false stops scroll-triggered loading and switches the load-more row to its "no more
     * data" text the next time it is bound.
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Works out a row's kind by comparing the position with the gray separator positions from
     * adjust, checking sections from top to bottom. A value of -1 means the section is absent, and
     * the banner shifts each title by one. With a banner, four hot rooms and two advance rooms
     * (hot gray 6, advance gray 10): 0 is the banner, 1 is the hot title, 2 to 5 are hot items, 6
     * is gray, 7 is the advance title, 8 and 9 are advance items, and 10 is gray.
     */
    @Override
    public int getItemViewType(int position) {
        // Only the logged-in branch has a my-circles section; the other branch goes straight from
        // the advance block to the recommend block.
        if (CircleUtils.isLogin(context)) {
            // Position 0 with no banner is not handled here and falls through to the section
            // checks, so the first section's title takes index 0.
            if (position == 0) {
                if ((banner!=null && banner.size()>0)) {
                    return VIEW_TYPE_TOP_BANNER;
                }
            }
            if (hot_grayPartPosition!=-1 && position < hot_grayPartPosition) {//最热直播
                if (banner!=null && banner.size()>0) {
                    if (position == 1) {
                        //Title
                        return VIEW_TYPE_HOTLIVE_TITLE;
                    } else {
                        //Item
                        return VIEW_TYPE_HOTLIVE_ITEM;
                    }
                } else {
                    if (position == 0) {
                        //Title
                        return VIEW_TYPE_HOTLIVE_TITLE;
                    } else {
                        //Item
                        return VIEW_TYPE_HOTLIVE_ITEM;
                    }
                }
            } else if (hot_grayPartPosition!=-1 && position == hot_grayPartPosition) {//最热灰色占位
                return VIEW_TYPE_GRAY_HOLDER;
            } else if (advance_grayPartPosition!=-1 && position > hot_grayPartPosition && position < advance_grayPartPosition) {//预约直播
                // When hot_grayPartPosition is -1, the test position > hot_grayPartPosition holds
                // for every row, so the advance block starts right after the banner, or at 0
                // without one.
                if (banner!=null && banner.size()>0) {
                    if (hot_grayPartPosition!=-1) {
                        if (position == hot_grayPartPosition + 1) {
                            //Title
                            return VIEW_TYPE_ADVANCELIVE_TITLE;
                        } else {
                            //Item
                            return VIEW_TYPE_ADVANCELIVE_ITEM;
                        }
                    } else {
                        if (position == 1) {
                            //Title
                            return VIEW_TYPE_ADVANCELIVE_TITLE;
                        } else {
                            //Item
                            return VIEW_TYPE_ADVANCELIVE_ITEM;
                        }
                    }

                } else {

                    if (hot_grayPartPosition!=-1) {
                        if (position == hot_grayPartPosition + 1) {
                            //Title
                            return VIEW_TYPE_ADVANCELIVE_TITLE;
                        } else {
                            //Item
                            return VIEW_TYPE_ADVANCELIVE_ITEM;
                        }
                    } else {
                        if (position == 0) {
                            //Title
                            return VIEW_TYPE_ADVANCELIVE_TITLE;
                        } else {
                            //Item
                            return VIEW_TYPE_ADVANCELIVE_ITEM;
                        }
                    }

                }
            } else if (advance_grayPartPosition!=-1 && position == advance_grayPartPosition) {//预约灰色占位
                return VIEW_TYPE_GRAY_HOLDER;
            } else if (mycircle_grayPartPosition!=-1  && position > advance_grayPartPosition && position < mycircle_grayPartPosition) {//我的圈子
                // The six checks below cover combinations of banner, hot and advance presence.
                // Each places the circle title right after the last gray row before it, or at 1
                // after a lone banner. Rows from there up to mycircle_grayPartPosition - 2 are
                // circle items, and the row at mycircle_grayPartPosition - 1 is reported as the
                // show-all row.
                if ((banner!=null && banner.size()>0) && hot_grayPartPosition==-1  && advance_grayPartPosition==-1) {
                    if (position == 1) {
                        //Title
                        return VIEW_TYPE_CIRCLE_TITLE;
                    } else {
                        if (position > 1 && position < mycircle_grayPartPosition -1) {
                            //Item
                            return VIEW_TYPE_CIRCLE_ITEM;
                        } else {
                            //全部
                            return VIEW_TYPE_SHOW_ALL;
                        }
                    }
                }

                if ((banner==null || banner.size()==0) &&(hot_grayPartPosition!=-1) && advance_grayPartPosition==-1) {
                    if (position == hot_grayPartPosition + 1) {
                        //Title
                        return VIEW_TYPE_CIRCLE_TITLE;
                    } else {
                        if (position > hot_grayPartPosition + 1 && position < mycircle_grayPartPosition -1) {
                            //Item
                            return VIEW_TYPE_CIRCLE_ITEM;
                        } else {
                            //全部
                            return VIEW_TYPE_SHOW_ALL;
                        }
                    }
                }

                if ((banner==null || banner.size()==0) &&hot_grayPartPosition==-1 && advance_grayPartPosition!=-1) {
                    if (position == advance_grayPartPosition + 1) {
                        //Title
                        return VIEW_TYPE_CIRCLE_TITLE;
                    } else {
                        if (position > advance_grayPartPosition + 1 && position < mycircle_grayPartPosition -1) {
                            //Item
                            return VIEW_TYPE_CIRCLE_ITEM;
                        } else {
                            //全部
                            return VIEW_TYPE_SHOW_ALL;
                        }
                    }
                }

                if ((banner!=null && banner.size()>0) && hot_grayPartPosition!=-1 && advance_grayPartPosition!=-1) {
                    if (position == advance_grayPartPosition + 1) {
                        //Title
                        return VIEW_TYPE_CIRCLE_TITLE;
                    } else {
                        if (position > advance_grayPartPosition + 1 && position < mycircle_grayPartPosition -1) {
                            //Item
                            return VIEW_TYPE_CIRCLE_ITEM;
                        } else {
                            //全部
                            return VIEW_TYPE_SHOW_ALL;
                        }
                    }
                }

                if ((banner!=null && banner.size()>0) && hot_grayPartPosition!=-1 && advance_grayPartPosition==-1) {
                    if (position == hot_grayPartPosition + 1) {
                        //Title
                        return VIEW_TYPE_CIRCLE_TITLE;
                    } else {
                        if (position > hot_grayPartPosition + 1 && position < mycircle_grayPartPosition -1) {
                            //Item
                            return VIEW_TYPE_CIRCLE_ITEM;
                        } else {
                            //全部
                            return VIEW_TYPE_SHOW_ALL;
                        }
                    }
                }

                if ((banner==null || banner.size()==0) && hot_grayPartPosition!=-1 && advance_grayPartPosition!=-1) {
                    if (position == advance_grayPartPosition + 1) {
                        //Title
                        return VIEW_TYPE_CIRCLE_TITLE;
                    } else {
                        if (position > advance_grayPartPosition + 1 && position < mycircle_grayPartPosition -1) {
                            //Item
                            return VIEW_TYPE_CIRCLE_ITEM;
                        } else {
                            //全部
                            return VIEW_TYPE_SHOW_ALL;
                        }
                    }
                }

                    // Reached when no check above matched, for example with no banner, hot or
                    // advance: advance_grayPartPosition is then -1, so the title lands at -1 + 1 =
                    // 0.
                    if (position == advance_grayPartPosition + 1) {
                        //Title
                        return VIEW_TYPE_CIRCLE_TITLE;
                    } else {
                        if (position > advance_grayPartPosition + 1 && position < mycircle_grayPartPosition -1) {
                            //Item
                            return VIEW_TYPE_CIRCLE_ITEM;
                        } else {
                            //全部
                            return VIEW_TYPE_SHOW_ALL;
                        }
                    }


            } else if (position==mycircle_grayPartPosition) {//我的圈子灰色占位
                return VIEW_TYPE_GRAY_HOLDER;
            } else {
                //热门推荐
                if (recommendList != null && recommendList.size() > 0) {
                    // The recommend title sits right after the lowest gray row that exists, or at
                    // 0 when none exists. The final row of the whole list is the load-more row.
                    // With circles ending at gray 15, the title is 16.
                    int gray_position = 0;
                    if (mycircle_grayPartPosition != -1) {
                        gray_position = mycircle_grayPartPosition + 1;
                    } else if (advance_grayPartPosition != -1) {
                        gray_position = advance_grayPartPosition + 1;
                    } else if (hot_grayPartPosition != -1) {
                        gray_position = hot_grayPartPosition + 1;
                    }

                    if (position == gray_position) {
                        return VIEW_TYPE_RECOMMEND_TITLE;
                    } else if (position == getItemCount() - 1) {
                        return VIEW_TYPE_LOAD_MORE;
                    } else {
                        return VIEW_TYPE_RECOMMEND_ITEM;
                    }
                }
            }
        } else {
            // The logged-out branch repeats the banner, hot and advance rules from above without
            // any circle section.
            if (position == 0) {
                if ((banner!=null && banner.size()>0)) {
                    return VIEW_TYPE_TOP_BANNER;
                }
            }
            if (hot_grayPartPosition!=-1 && position < hot_grayPartPosition) {//最热直播
                if (banner!=null && banner.size()>0) {
                    if (position == 1) {
                        //Title
                        return VIEW_TYPE_HOTLIVE_TITLE;
                    } else {
                        //Item
                        return VIEW_TYPE_HOTLIVE_ITEM;
                    }
                } else {
                    if (position == 0) {
                        //Title
                        return VIEW_TYPE_HOTLIVE_TITLE;
                    } else {
                        //Item
                        return VIEW_TYPE_HOTLIVE_ITEM;
                    }
                }
            } else if (hot_grayPartPosition!=-1 && position == hot_grayPartPosition) {//最热灰色占位
                return VIEW_TYPE_GRAY_HOLDER;
            } else if (advance_grayPartPosition!=-1 && position > hot_grayPartPosition && position < advance_grayPartPosition) {//预约直播
                if (banner!=null && banner.size()>0) {
                    if (hot_grayPartPosition!=-1) {
                        if (position == hot_grayPartPosition + 1) {
                            //Title
                            return VIEW_TYPE_ADVANCELIVE_TITLE;
                        } else {
                            //Item
                            return VIEW_TYPE_ADVANCELIVE_ITEM;
                        }
                    } else {
                        if (position == 1) {
                            //Title
                            return VIEW_TYPE_ADVANCELIVE_TITLE;
                        } else {
                            //Item
                            return VIEW_TYPE_ADVANCELIVE_ITEM;
                        }
                    }

                } else {

                    if (hot_grayPartPosition!=-1) {
                        if (position == hot_grayPartPosition + 1) {
                            //Title
                            return VIEW_TYPE_ADVANCELIVE_TITLE;
                        } else {
                            //Item
                            return VIEW_TYPE_ADVANCELIVE_ITEM;
                        }
                    } else {
                        if (position == 0) {
                            //Title
                            return VIEW_TYPE_ADVANCELIVE_TITLE;
                        } else {
                            //Item
                            return VIEW_TYPE_ADVANCELIVE_ITEM;
                        }
                    }

                }
            } else if (advance_grayPartPosition!=-1 && position == advance_grayPartPosition) {//预约灰色占位
                return VIEW_TYPE_GRAY_HOLDER;
            }  else {//热门推荐
                // With an empty recommend list, every remaining position falls through to the
                // return of 0 below.
                if (recommendList != null && recommendList.size() > 0) {
                    // The recommend title follows the advance gray if it exists, otherwise the hot
                    // gray, otherwise index 0.
                    int gray_position = 0;
                    if (advance_grayPartPosition != -1) {
                        gray_position = advance_grayPartPosition + 1;
                    } else if (hot_grayPartPosition != -1) {
                        gray_position = hot_grayPartPosition + 1;
                    }

                    if (position == gray_position) {
                        return VIEW_TYPE_RECOMMEND_TITLE;
                    } else if (position == getItemCount() - 1) {
                        return VIEW_TYPE_LOAD_MORE;
                    } else {
                        return VIEW_TYPE_RECOMMEND_ITEM;
                    }
                }
            }
        }

        return 0;
    }


    /**
     * Adds up the rows of each section: banner 1, hot and advance size + 2 each (title and gray),
     * recommend size + 2 (title and load-more). Circles add size + 2 normally, or size + 3 with
     * the show-all row. Logged in with a banner, four hot rooms, two advance rooms, three circles
     * and five recommends: 1 + 6 + 4 + 5 + 7 = 23.
     */
    @Override
    public int getItemCount() {
        int length = 0;
        if (CircleUtils.isLogin(context)) {
            // With no circles and showAllCircle false, this part still adds 1, because the
            // trailing + 1 sits outside the size check.
            length = length + (showAllCircle
                    ?
                    (circleList.size() > 0 ? circleList.size() + 1 + 1 + 1 : 0)
                    :
                    ((circleList.size() > 0 ? circleList.size() + 1 : 0) + 1)
            ) + (recommendList.size() > 0
                    ? recommendList.size() + 1 + 1
                    : 0
            ) + (banner!=null?1:0) + (hot!=null && hot.size()>0? hot.size() + 1+1 : 0) + (advance!=null && advance.size()>0? advance.size() + 1 + 1 : 0);
        } else {
            // The banner counts as one row whenever the list is non-null, even if it is empty,
            // whereas getItemViewType needs a non-empty banner to return the banner type.
            length = length + (banner!=null?1:0) + (hot!=null && hot.size()>0? hot.size() + 1+1 : 0) + (advance!=null && advance.size()>0? advance.size() + 1 + 1: 0) + (recommendList.size() > 0 ? recommendList.size() + 1 + 1 : 0);
        }

        return length;
    }


    /**
     * Recomputes the view type instead of using holder.getItemViewType, then casts the holder to
     * the class that onCreateViewHolder makes for that type; list rows get their index through
     * getPosition.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // 显示banner
        if (viewType == VIEW_TYPE_TOP_BANNER) {
            TopBannerVH topBannerVH = (TopBannerVH) holder;
            // isInit keeps later binds from setting the pages again and restarting the banner, so
            // pages are loaded only the first time this view is bound.
            if ((banner != null && banner.size() > 0) && !topBannerVH.sinaBannerView.isInit()) {
                topBannerVH.sinaBannerView.setIndicatorVisible(true);
                topBannerVH.sinaBannerView.setPages(banner, new SinaHolderCreator<CircleHomeBannerViewHolder>() {
                    @Override
                    public CircleHomeBannerViewHolder createViewHolder() {
                        return circleHomeBannerViewHolder;
                    }
                });
                topBannerVH.sinaBannerView.start();
            }
        }
        // 预约直播 列表
        else if (viewType == VIEW_TYPE_ADVANCELIVE_ITEM) {
            CircleAdvanceHV advanceHV = (CircleAdvanceHV) holder;
            // getPosition removes the banner and title rows ahead of this item; with a banner,
            // four hot rooms and the advance item at 8, that gives 8 - 1 - 1 - 4 - 1 - 1 = 0.
            int advancePostion = getPosition(position);
            AdvanceLiveModel advanceLiveModel = advance.get(advancePostion);
            advanceHV.renderView(advanceLiveModel, true);
        }
        //预约直播 标题
        else if (viewType == VIEW_TYPE_ADVANCELIVE_TITLE) {
            AdvanceTitleHV advanceTitleHV = (AdvanceTitleHV) holder;
            // Titles are bound from the full lists in the top model, not from the trimmed hot and
            // advance lists, and are left unbound when no top model has been set.
            if (circleListTopModel != null) {
                advanceTitleHV.renderView(circleListTopModel.advance);
            }
        }
        // 最热直播间 列表
        else if (viewType == VIEW_TYPE_HOTLIVE_ITEM) {
            CircleHotViewHolder circleHotViewHolder = (CircleHotViewHolder) holder;
            // With a banner, the hot item at position 2 maps to index 2 - 1 - 1 = 0.
            int advancePostion = getPosition(position);
            HotLiveModel hotLiveModel = hot.get(advancePostion);
            circleHotViewHolder.renderView(hotLiveModel);
        }
        //最热直播间 标题
        else if (viewType == VIEW_TYPE_HOTLIVE_TITLE) {
            HotTitleHV hotTitleHV = (HotTitleHV) holder;

            if (circleListTopModel != null) {
                hotTitleHV.rendView(circleListTopModel.hot);
            }
        }
        //我的圈子
        else if (viewType == VIEW_TYPE_CIRCLE_ITEM) {
            CircleMsgViewHolder circleMsgViewHolder = (CircleMsgViewHolder) holder;
            circleMsgViewHolder.renderData(circleList.get(getPosition(position)));
            // The divider is hidden only for the last entry of circleList, which after adjust may
            // be the eighth of a longer list.
            if (getPosition(position) + 1 == circleList.size()) {
                circleMsgViewHolder.mCircleDividerView.setVisibility(View.INVISIBLE);
            } else {
                circleMsgViewHolder.mCircleDividerView.setVisibility(View.VISIBLE);
            }
        }
        //显示全部
        else if (viewType == VIEW_TYPE_SHOW_ALL) {
            final ShowAllCircleVH showAllCircleVH = (ShowAllCircleVH) holder;
            // The click handler is set again on every bind, replacing the one from the previous
            // bind; the NBS and Sensors calls wrap the navigation to record the click.
            showAllCircleVH.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    final Intent intent = MyCircleListActivity.newIntentInstance(context);
                    context.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (viewType == VIEW_TYPE_RECOMMEND_ITEM) {
            final RecommendVH recommendVH = (RecommendVH) holder;
            // recommend is captured as final so that the click handler below opens the circle that
            // was bound to this row.
            final RecommendModel recommend = recommendList.get(getPosition(position));
            ImageLoader.getInstance().displayImage(recommend.getAvatar(), recommendVH.avatarImage, AppConstants.radiu_90_options);
            // liveType 1 shows the circle layout with heat and member counts. Any other type uses
            // the live layout, and only when a live object exists; without it the visibilities set
            // by an earlier bind of this view stay as they were.
            if (recommend.liveType == 1) {
                recommendVH.lcs_center_layout.setVisibility(View.VISIBLE);
                recommendVH.lcs_center_layout1.setVisibility(View.GONE);
                recommendVH.lcs_circle_advance.setVisibility(View.GONE);
                recommendVH.lcs_circle_hotlive.setVisibility(View.GONE);
                recommendVH.tv_livetime.setVisibility(View.GONE);
                recommendVH.nameText.setText(recommend.getCircleName());
                recommendVH.hotText.setText("热度 · " + recommend.getHot());
                recommendVH.friendText.setText("圈友 · " + recommend.getFriendCount());
            } else {
                if (recommend.live!=null) {
                    recommendVH.nameText.setText(recommend.live.title);
                    recommendVH.lcs_center_layout.setVisibility(View.GONE);
                    recommendVH.lcs_center_layout1.setVisibility(View.VISIBLE);
                    recommendVH.tv_lcsname.setText(recommend.live.real_name);
                    recommendVH.tv_livetime.setVisibility(View.VISIBLE);
                    recommendVH.tv_livetime.setText(TimeUtils.formatTimeRange(recommend.live.begin_time, recommend.live.end_time) + "开播");
                    // Status 1 shows the advance badge with a grey follower count; any other
                    // status shows the hot badge with a red viewer count.
                    if (recommend.live.status == 1) {//预约
                        recommendVH.lcs_circle_hotlive.setVisibility(View.GONE);
                        recommendVH.lcs_circle_advance.setVisibility(View.VISIBLE);
                        recommendVH.tv_follow_number.setTextColor(context.getResources().getColor(R.color.color_lcs_grey));
                        recommendVH.tv_follow_number.setText(recommend.live.user_num+"人关注");
                    } else {
                        recommendVH.lcs_circle_advance.setVisibility(View.GONE);
                        recommendVH.lcs_circle_hotlive.setVisibility(View.VISIBLE);
                        recommendVH.tv_follow_number.setTextColor(context.getResources().getColor(R.color.lcs_red));
                        recommendVH.tv_follow_number.setText(recommend.live.people + "人正在观看");
                    }

                }
            }

            recommendVH.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    HashMap<String, Object> parameters = new HashMap<>();
                    // The protocol call receives the circle id under "data" along with a fixed
                    // index of 1.
                    parameters.put("index", 1);
                    parameters.put("data", recommend.getCircleId());
                    ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsHomePageActivity(context, parameters);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        else if (viewType == VIEW_TYPE_LOAD_MORE) {
            LoadMoreVH loadMoreVH = (LoadMoreVH) holder;
            // The text follows loadMoreEnable at bind time, so after setLoadMoreEnable the row
            // changes only when it is bound again.
            if (loadMoreEnable) {
                loadMoreVH.mProgressBar.setVisibility(View.VISIBLE);
                loadMoreVH.mWarnText.setText("加载更多");
            } else {
                loadMoreVH.mProgressBar.setVisibility(View.GONE);
                loadMoreVH.mWarnText.setText("已无更多数据");
            }
        }
    }


    /**
     * Each view type maps to one holder class and layout; the banner, title, gray and show-all
     * holders get no data from onBindViewHolder beyond the banner pages and the click handler.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_TOP_BANNER) {
            return new TopBannerVH(inflater.inflate(R.layout.lcs_circle_homebanner_layout, parent, false));
        } else if (viewType == VIEW_TYPE_HOTLIVE_TITLE) {
            return new HotTitleHV(inflater.inflate(R.layout.lcs_circle_list_item_hotlive_title, parent, false));
        } else if (viewType == VIEW_TYPE_HOTLIVE_ITEM){
            return new CircleHotViewHolder(inflater.inflate(R.layout.lcs_circle_hot_item, parent, false));
        } else if (viewType == VIEW_TYPE_ADVANCELIVE_TITLE) {
            return new AdvanceTitleHV(inflater.inflate(R.layout.lcs_circle_list_item_advance_title, parent, false));
        } else if (viewType == VIEW_TYPE_ADVANCELIVE_ITEM) {
            return new CircleAdvanceHV(inflater.inflate(R.layout.lcs_circle_advance_layout, parent, false));
        }else if (viewType == VIEW_TYPE_CIRCLE_TITLE) {
            return new CircleTitleVH(inflater.inflate(R.layout.lcs_circle_list_item_circle_title, parent, false));
        } else if (viewType == VIEW_TYPE_CIRCLE_ITEM) {
            return new CircleMsgViewHolder(context, inflater.inflate(R.layout.lcs_circle_item_layout, parent, false));
        } else if (viewType == VIEW_TYPE_SHOW_ALL) {
            return new ShowAllCircleVH(inflater.inflate(R.layout.lcs_circle_list_item_check_all, parent, false));
        } else if (viewType == VIEW_TYPE_GRAY_HOLDER) {
            return new GrayHolderVH(inflater.inflate(R.layout.lcs_circle_list_item_gray_holder, parent, false));
        } else if (viewType == VIEW_TYPE_RECOMMEND_TITLE) {
            return new RecommendTitleVH(inflater.inflate(R.layout.lcs_circle_list_item_recommend_title, parent, false));
        } else if (viewType == VIEW_TYPE_RECOMMEND_ITEM) {
            return new RecommendVH(inflater.inflate(R.layout.lcs_circle_list_item_recommend, parent, false));
        } else if (viewType == VIEW_TYPE_LOAD_MORE) {
            return new LoadMoreVH(inflater.inflate(R.layout.lcs_circle_list_item_load_more, parent, false));
        }
        // Reached for view type 0 or any value not declared above.
        return null;
    }


    /**
     * 把列表的position转换为真实list的下标
     *
     * @param position 列表对应的下标
     * @return 真实的list下标
     */
    private int getPosition(int position) {
        // Subtracts the rows that come before a list item (banner, titles, items of earlier
        // sections and gray rows), choosing the formula from banner presence, hot presence and
        // which separator the position falls between.
        if (CircleUtils.isLogin(context)) {
            // Rows before the hot gray are hot items: with a banner, subtract the banner and the
            // title, so 2 maps to 0; without one, subtract only the title.
            if ((banner!=null && banner.size()>0) && position < hot_grayPartPosition) {//第一个Item是 banner时
                return position - 1 - 1;
            } else if ((banner==null || banner.size()==0) && position < hot_grayPartPosition) {//第一个Item不是 banner时
                return position - 1;
            } else if ((banner!=null && banner.size()>0) && hot_grayPartPosition== -1 ) {//第一个Item是 banner时
                return position - 1 - 1;
            } else if ((banner==null || banner.size()==0) && hot_grayPartPosition == -1) {//第一个Item不是 banner时
                return position - 1;
            } else {
                // From here on the hot section exists and the position is at or after the hot
                // gray.
                if ((banner!=null && banner.size()>0) && hot_grayPartPosition != -1 && position > hot_grayPartPosition && position < advance_grayPartPosition) {//每个里面有2title
                    return position - 1 - 1 - hot.size() - 1 - 1;
                } else if ((banner!=null && banner.size()>0) && hot_grayPartPosition != -1 && advance_grayPartPosition != -1 && position > advance_grayPartPosition && position < mycircle_grayPartPosition) {//每个里面有2title
                    // With a banner, four hot rooms and two advance rooms, the first circle item
                    // at 12 maps to 12 - 1 - 1 - 4 - 1 - 1 - 2 - 1 - 1 = 0.
                    return position - 1 - 1 - hot.size() - 1 - 1 - advance.size() - 1 - 1;
                } else if ((banner!=null && banner.size()>0) && hot_grayPartPosition != -1 &&  advance_grayPartPosition == -1 ) {//每个里面有1title
                    // With a banner and hot but no advance, circle items and recommend items both
                    // use this offset; with four hot rooms, the circle item at 8 maps to 0.
                    return position - 1 - 1 - hot.size() - 1 - 1;
                } else if ((banner!=null && banner.size()>0) && hot_grayPartPosition == -1 &&  advance_grayPartPosition != -1 ) {//每个里面有1title
                    return position - 1 - 1 - advance.size() - 1 - 1;
                } else if ((banner==null || banner.size()==0) && hot_grayPartPosition != -1 &&  advance_grayPartPosition == -1 ) {//每个里面有1title
                    return position - 1 - hot.size();
                } else if ((banner==null || banner.size()==0) && hot_grayPartPosition == -1 &&  advance_grayPartPosition != -1 ) {//每个里面有1title
                    return position - 1 - advance.size();
                } else {
                    if (showAllCircle) {//显示全部
                        // Recommend rows after a full circle block: with a banner, four hot, two
                        // advance and eight circles plus show-all, the first recommend item at 23
                        // maps to 23 - 11 - 10 - 1 - 1 = 0.
                        return position - 1 - 1 - hot.size() - 1 - 1 - advance.size() - 1 - (circleList.size()==0?circleList.size():(circleList.size()+1+1)) - 1 - 1;
                    } else {
                        // Without show-all, three circles put the gray at 15 and the recommend
                        // title at 16, so the item at 17 maps to 17 - 11 - 5 - 1 = 0.
                        return position - 1 - 1 - hot.size() - 1 - 1 - advance.size() - 1 - (circleList.size()==0?circleList.size():(circleList.size()+1+1)) - 1;
                    }
                }
            }
        } else {
            if ((banner!=null && banner.size()>0) && position < hot_grayPartPosition) {//第一个Item是 banner时
                return position - 1 - 1;
            } else if ((banner==null || banner.size()==0) && position < hot_grayPartPosition) {//第一个Item不是 banner时
                return position - 1;
            } else if ((banner!=null && banner.size()>0) && hot_grayPartPosition== -1 ) {//第一个Item是 banner时
                return position - 1 - 1;
            } else if ((banner==null || banner.size()==0) && hot_grayPartPosition == -1) {//第一个Item不是 banner时
                return position - 1;
            } else {
                if ((banner!=null && banner.size()>0) && hot_grayPartPosition != -1 && position > hot_grayPartPosition && position < advance_grayPartPosition) {//每个里面有2title
                    return position - 1 - 1 - hot.size() - 1 - 1;
                } else if (showAllCircle) {//显示全部
                    return position - 1 - 1 - hot.size() - 1 - 1 - advance.size() - 1 - 1 - circleList.size() - 1 - 1 - 1;
                } else {
                    return position - 1 - 1 - hot.size() - 1 - 1 - advance.size() - 1 - 1 - circleList.size() - 1 - 1;
                }
            }
        }
    }

    /**
     * Replaces the circle list and top-level sections, then replaces or extends the recommend
     * list. It recomputes the separator positions, redraws everything, and ends both refresh
     * indicators. The order matters: adjust has to run before notifyDataSetChanged, because the
     * count and type lookups that follow read the positions it sets.
     */
    public void refreshData(CircleListTopModel circleListTopModel, List<MBaseCircleListModel> circleList, List<RecommendModel> recommendList, boolean append) {
        // A null circle list is replaced with an empty one, so later reads of circleList.size() in
        // this adapter do not hit null.
        if (circleList == null) {
            this.circleList = new ArrayList<>();
        } else {
            this.circleList = circleList;
        }
        this.circleListTopModel = circleListTopModel;
        // With a null top model, the previous banner, hot and advance lists are kept.
        if (this.circleListTopModel!=null) {
            banner = circleListTopModel.banner;
            // Hot rooms are limited to the first four entries and advance rooms to the first two;
            // a shorter list is kept as it is.
            hot = getSubList(circleListTopModel.hot, 0 ,4);
            advance = getSubList(circleListTopModel.advance, 0 ,2);
        }

        // Append mode adds to the existing recommend list. That field is assigned only in the
        // non-append branch, so an append call needs an earlier call with append set to false, and
        // a non-null list to add.
        if (append) {
            this.recommendList.addAll(recommendList);
        } else {
            if (recommendList == null) {
                this.recommendList = new ArrayList<>();
            } else {
                this.recommendList = recommendList;
            }
        }

        if (this.circleList != null) {
            int circleCount = this.circleList.size();
        }

        if (!firstLoaded) {
            firstLoaded = true;
        }
        // Clearing the flag lets the next scroll to the bottom send a new load request.
        if (loadMoreRefreshing) {
            loadMoreRefreshing = false;
        }

        adjust();
        notifyDataSetChanged();

        // Stops the pull-to-refresh spinner once the new data is in place.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (loadMoreEnable) {
            notifyItemRemoved(getItemCount());
        }

    }

    /**
     * Returns the list unchanged when it is null or has at most end entries; otherwise it returns
     * a subList view from start up to end, which stays backed by the given list. For example, a
     * list of five hot rooms with end 4 becomes a view of its first four.
     */
    private <T> List<T> getSubList(List<T> targetList, int start, int end) {
        return targetList == null||(targetList.size()<=end)?targetList:targetList.subList(start, end);
    }

    /**
     * Recomputes the gray separator positions from the current lists. getItemViewType,
     * getItemCount and getPosition all read them, so this must run after the lists change and
     * before any notify call. A position is -1 while its section is empty.
     * Example with a banner, four hot rooms and two advance rooms: the hot gray row is 4 + 1 + 1 =
     * 6, and the advance gray row is 1 + (4 + 2) + 2 + 1 = 10.
     */
    private void adjust() {
        if (this.hot != null && this.hot.size() > 0) {
            hot_grayPartPosition = this.hot.size() + 1 + ((banner==null)?0:1);
        } else {
            hot_grayPartPosition = -1;
        }
        if (this.advance != null && this.advance.size() > 0) {
            advance_grayPartPosition = ((banner==null)?0:1) + ((this.hot==null||this.hot.size()==0)?0:(this.hot.size()+1+1)) + this.advance.size()+1;
        } else {
            advance_grayPartPosition = -1;
        }


        // Login is checked here separately from getItemCount, so login state has to stay the same
        // between refreshData and the count and type lookups, or the positions will not match.
        if (CircleUtils.isLogin(context)) {
            // Nine or more circles switch on the show-all row and keep only the first eight; a
            // list of exactly eight is shown in full without it.
            if  (this.circleList.size() >=9 ) {
                showAllCircle = true;
                // circleList becomes a subList view of the list passed to refreshData, so later
                // changes to that list affect the rows shown.
                circleList = this.circleList.subList(0,8);
                // Eight circles plus a title and a show-all row: with a banner, four hot and two
                // advance rooms, the gray is 1 + 6 + 4 + 8 + 1 + 1 = 21.
                mycircle_grayPartPosition = ((banner==null)?0:1) + ((this.hot==null||this.hot.size()==0)?0:(this.hot.size()+1+1)) + ((this.advance==null||this.advance.size()==0)?0:(this.advance.size()+1+1)) + circleList.size() + 1 + 1;
            } else {
                showAllCircle = false;
                if  (this.circleList .size() >0 ) {
                    // Without show-all, only the title is added to the circle count: three circles
                    // after the same sections put the gray at 1 + 6 + 4 + 3 + 1 = 15.
                    mycircle_grayPartPosition = ((banner==null)?0:1) + ((this.hot==null||this.hot.size()==0)?0:(this.hot.size()+1+1)) + ((this.advance==null||this.advance.size()==0)?0:(this.advance.size()+1+1)) + circleList.size() + 1;
                } else {
                    mycircle_grayPartPosition = -1;
                }
            }
        } else {
            // When logged out, mycircle_grayPartPosition keeps whatever value it had before, and
            // the logged-out lookups do not read it.
            showAllCircle = false;
        }


    }

    /**
     * Creates the banner view in code and adds it to the layout's container, so each holder owns
     * one banner that onBindViewHolder fills only once.
     */
    private class TopBannerVH extends RecyclerView.ViewHolder {
        private SinaBannerView sinaBannerView;

        public TopBannerVH(final View itemView) {
            super(itemView);
            sinaBannerView = new SinaBannerView<>(itemView.getContext());
            LinearLayout lcs_banner_container = (LinearLayout)itemView.findViewById(R.id.lcs_banner_container);
            lcs_banner_container.addView(sinaBannerView);
        }
    }

    private class RecommendTitleVH extends RecyclerView.ViewHolder {
        public RecommendTitleVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views for both recommend layouts, the circle one and the live one;
     * onBindViewHolder switches between them with visibility changes.
     */
    private class RecommendVH extends RecyclerView.ViewHolder {
        ImageView avatarImage;
        TextView nameText;
        TextView hotText;
        TextView friendText;
        View rootView;
        TextView tv_lcsname;
        TextView tv_follow_number;
        TextView lcs_circle_hotlive;
        TextView lcs_circle_advance;
        LinearLayout lcs_center_layout;
        LinearLayout lcs_center_layout1;
        TextView tv_livetime;
        public RecommendVH(View itemView) {
            super(itemView);
            this.rootView = itemView;
            avatarImage = (ImageView) itemView.findViewById(R.id.iv_circle_recommend_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tv_circle_name);
            hotText = (TextView) itemView.findViewById(R.id.tv_circle_hot);
            friendText = (TextView) itemView.findViewById(R.id.tv_circle_friend);
            tv_lcsname = (TextView) itemView.findViewById(R.id.tv_lcsname);
            tv_follow_number = (TextView) itemView.findViewById(R.id.tv_follow_number);
            tv_livetime = (TextView) itemView.findViewById(R.id.tv_livetime);

            lcs_circle_hotlive = (TextView) itemView.findViewById(R.id.lcs_circle_hotlive);
            lcs_circle_advance = (TextView) itemView.findViewById(R.id.lcs_circle_advance);
            lcs_center_layout = (LinearLayout) itemView.findViewById(R.id.lcs_center_layout);
            lcs_center_layout1 = (LinearLayout) itemView.findViewById(R.id.lcs_center_layout1);
        }
    }

    /**
     * The progress bar and text are switched by onBindViewHolder according to loadMoreEnable.
     */
    private class LoadMoreVH extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;
        TextView mWarnText;

        public LoadMoreVH(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.pgb_circle_load_more);
            mWarnText = (TextView) itemView.findViewById(R.id.tv_circle_load_more);
        }
    }

    /**
     * Gray separator, circle title and recommend title rows show only their layout;
     * onBindViewHolder binds nothing to them.
     */
    private class GrayHolderVH extends RecyclerView.ViewHolder {
        public GrayHolderVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the root view so that onBindViewHolder can make the whole row clickable.
     */
    private class ShowAllCircleVH extends RecyclerView.ViewHolder {
        View rootView;

        public ShowAllCircleVH(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }
    }

    private class CircleTitleVH extends RecyclerView.ViewHolder {
        public CircleTitleVH(View itemView) {
            super(itemView);
        }
    }

    private static class PlannerTitleVH extends RecyclerView.ViewHolder {
        public PlannerTitleVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Compares every unread entry with every circle and attaches it to each circle whose circle_id
     * equals its non-empty id; after adjust, only the circles kept in circleList can match. Empty
     * ids are skipped, and when the input or circleList is null nothing is redrawn.
     */
    public void updateInfoCount(List<MCircleUnReadModel> list) {
        if (list != null && circleList != null) {
            for (MCircleUnReadModel unReadModel : list) {
                for (int i = 0; i < circleList.size(); i++) {
                    if (!TextUtils.isEmpty(unReadModel.circle_id)
                            && unReadModel.circle_id.equals(circleList.get(i).circle_id)) {
                        circleList.get(i).mCircleUnReadModel = unReadModel;
                    }
                }
            }
            // A full redraw is used, since the changed rows are not tracked during the loops.
            notifyDataSetChanged();
        }
    }

}
