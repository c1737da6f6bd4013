/*
 * Binds one circle-list row: icon, title and a right-hand tag whose text and behaviour depend on
 * the row's type and circle_type. Tapping the row opens a home page through the module protocol
 * with index 1 and the circle id. For live-room types with circle_type 1, the tag asks for
 * confirmation and then runs quitCircleById. That method shows the holder's LoadingDialog, calls
 * CircleApis.quitCircle, and on success passes the model to viewHolderCallback. For type 2001 with
 * circle_type 1, the tag instead shows how many days remain until end_time.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.uilib.adapter.BaseViewHolder;
import com.android.uilib.loadingdialog.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.TimeUtils;

import java.text.ParseException;
import java.util.HashMap;

public class CircleManagerItemViewHolder extends BaseViewHolder<MBaseCircleListModel> {

    private Context mContext;
    private View base_view;

    LoadingDialog.Speed speed = LoadingDialog.Speed.SPEED_TWO;
    private long delayedTime = 1000;
    private int repeatTime = 0;
    /**
     * Built once in the constructor and reused for every quit request made from this row.
     */
    private LoadingDialog ld;
    /**
     * Alpha 100 out of 255 gives white at about 39% opacity.
     */
    private int color = Color.argb(100, 255, 255, 255);
    private ImageLoader imageDownloader = ImageLoader.getInstance();

    public CircleManagerItemViewHolder(Context context, int layoutId, ViewGroup parent) {
        super(context, layoutId, parent);
        mContext = context;
        base_view = itemView;

        ld = new LoadingDialog(mContext);
        ld.setLoadingText("退出中...")
                .setSuccessText("退出成功")
                .setFailedText("退出失败")
                .setInterceptBack(false)
                .setLoadSpeed(speed)
                .setRepeatCount(repeatTime)
                .setDrawColor(color);
    }

    /**
     * Bounds are set to the minimum size because setCompoundDrawables, unlike its
     * WithIntrinsicBounds variant, draws nothing for a drawable without bounds.
     */
    private Drawable getDrawableByResourcesId(int res) {
        Drawable drawable = mContext.getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    private void quitCircleById(MBaseCircleListModel mCircleManagerListModel) {
        try {
            ld.show();
            // Both casts require the holder's context to be an AppCompatActivity. Any exception
            // thrown while starting the request goes to the catch below and is only printed.
            CircleApis.quitCircle(CircleManagerItemViewHolder.class.getSimpleName(), ((Activity) mContext), (AppCompatActivity) mContext,
                    mCircleManagerListModel.circle_id,
                    new ResponseCallback<Boolean>() {
                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            ld.loadFailed();
                        }

                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            ld.loadSuccess();
                            // Runs only after a successful quit, so the list owner is told about
                            // this model only once the server has accepted it.
                            if (viewHolderCallback != null) {
                                viewHolderCallback.callback(mCircleManagerListModel);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void renderData(MBaseCircleListModel mCircleManagerListModel) {
        ImageView circle_manager_icon = getView(R.id.circle_manager_icon);
        TextView circle_manager_righttag = getView(R.id.circle_manager_righttag);
        TextView circle_manager_title = getView(R.id.circle_manager_title);

        // The listener is replaced on every bind, so a recycled view opens the circle it currently
        // shows rather than an earlier one.
        base_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCircleManagerListModel != null) {
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("index", 1);
                    param.put("data", mCircleManagerListModel.circle_id);
                    ModuleProtocolUtils.getCommonModuleProtocol(mContext).turnToLcsHomePageActivity(mContext, param);
                }
            }
        });

        //加载图片
        imageDownloader.displayImage(mCircleManagerListModel.image, circle_manager_icon, AppConstants.radiu_90_options);
        //显示标题
        circle_manager_title.setText(mCircleManagerListModel.title);
        // The drawable is cleared and the tag hidden because holders are recycled, and a previous
        // bind may have set either one. Branches below turn them back on only when they apply.
        circle_manager_title.setCompoundDrawables(null, null, null, null);
        circle_manager_righttag.setVisibility(View.GONE);

        // The numeric type is turned into a string and mapped to a bucket. For example, 3001
        // becomes "3001" and then 1, which takes the live-room path. Any unlisted type stays -1,
        // matches no case below, and shows only the icon and title.
        int type_sort = -1;
        switch (mCircleManagerListModel.type + "") {
            case "0":
                type_sort = 0;
                break;
            case "3001":
                type_sort = 1;
                break;
            case "4001":
                type_sort = 2;
                break;
            case "5001":
                type_sort = 3;
                break;
            case "6001":
                type_sort = 4;
                break;
            case "1001":
                type_sort = 5;
                break;
            case "2001":
                type_sort = 6;
                break;
        }
        //直播间和其他圈子区分开
        switch (type_sort) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                //直播标志
                if (mCircleManagerListModel.is_live == 1) {
                    circle_manager_title.setCompoundDrawables(null, null, getDrawableByResourcesId(R.drawable.lcs_circle_live_icon), null);
                }
                // only circle_type 1 can be quit from here
                switch (mCircleManagerListModel.circle_type) {
                    case 2:
                        break;
                    case 1:
                        circle_manager_righttag.setText("退出");
                        circle_manager_righttag.setVisibility(View.VISIBLE);
                        circle_manager_righttag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel does nothing, so the quit request starts only from
                                // onConfirm.
                                DialogUtil.showAlertDailog(mContext, "提示", "确认退出该直播间？", "确认", "取消", new DialogUtil.DialogCallBack() {
                                    @Override
                                    public void onConfirm(View view) {
                                        quitCircleById(mCircleManagerListModel);
                                    }

                                    @Override
                                    public void onCancel(View view) {

                                    }
                                });
                            }
                        });
                        break;
                }
                break;
            case 5:
                break;
            case 6:
                // Only circle_type 1 gets the expiry tag. Other values return and leave the tag
                // hidden.
                if (mCircleManagerListModel.circle_type != 1) {
                    return;
                }
                try {
                    // The text is whatever TimeUtils.daysBetween returns, from today's formatted
                    // date to end_time, followed by the suffix: a result of 5 reads "5天后过期". If
                    // parsing throws, setVisibility is skipped and the tag stays hidden.
                    circle_manager_righttag.setText(TimeUtils.daysBetween(TimeUtils.formatDate(System.currentTimeMillis()), mCircleManagerListModel.end_time) + "天后过期");
                    circle_manager_righttag.setVisibility(View.VISIBLE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The empty listener keeps the tag clickable, so a tap on it is taken by the tag
                // instead of the row. It also replaces any quit listener left on this view by an
                // earlier bind.
                circle_manager_righttag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
        }
    }
}
