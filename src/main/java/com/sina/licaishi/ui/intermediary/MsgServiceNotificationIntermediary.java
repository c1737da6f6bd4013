/*
 * Turns a list of MsgModel notifications into RecyclerView rows through the
 * IRecyclerViewIntermediary contract, with the owning RecyclerViewHeaderFooterAdapter supplied
 * through setAdapter before any data arrives. getItemViewType derives a view type from the message
 * type and, for group messages, from the type inside the content_client JSON. getViewHolder and
 * onBindViewHolder switch on that same value to pick a layout and a render method. The render
 * methods read fields from content_client, build styled or HTML text, and show a date header when
 * compareMsgTime reports a change from the previous item. Taps become Message objects posted to
 * the Handler given by the caller.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MsgContentModel;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.model.PlannerGradeInfoMOdel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.TimeUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list is owned here and changed only through refreshData and addData, and both of them call
 * notifyDataSetChanged. Because of that, setAdapter has to run before the first call to either of
 * them.
 */
@NBSInstrumented
public class MsgServiceNotificationIntermediary implements IRecyclerViewIntermediary {

    /**
     * Used for string and color resources while binding, and passed along when the avatar click
     * opens the planner detail page.
     */
    private Context context;
    /**
     * Receives one Message for each tap on a row. Its what field carries the type index and its
     * obj field carries the tapped MsgModel.
     */
    private Handler mHandler;
    private LayoutInflater inflater;
    /**
     * The rows shown by the adapter. The list is created in the constructor and only cleared or
     * appended to afterwards, so it is never null.
     */
    private List<MsgModel> msgModelList;
    private ImageLoader imageLoader;
    /**
     * Formats percentages with two decimals. The Locale.US symbols keep '.' as the decimal
     * separator, which parseFloatOrZero needs when it reads the formatted string back.
     */
    private DecimalFormat decimalFormat;
    /**
     * Must be set before refreshData or addData, because both call notifyDataSetChanged on it.
     */
    private RecyclerViewHeaderFooterAdapter mAdapter;

    //交易
    public static final int INDEX_DRAWBACK_SUCCESS = 1;//退款成功
    /**
     * The values 1 through 9 are read from the type key inside content_client of messages whose
     * own type is 3. The values 3, 15, 17, 19 and 20 are matched against MsgModel.getType(), so 3
     * plays both roles.
     */
    public static final int INDEX_DRAWBACK_FAIL = 2;//退款失败
    //特权
    public static final int INDEX_CUSTOMER_PRIVILEGE = 3;//特权
    //观点
    public static final int INDEX_VIEWPOINT_CHARGE = 4;//观点包开始收费提醒
    public static final int INDEX_VIEWPOINT_EXPIRE = 5;//观点包即将到期
    public static final int INDEX_VIEWPOINT_EXPIRED = 6;//观点包到期
    public static final int INDEX_SUBSCRIBE_PKG = 7;//观点包购买成功
    //计划
    public static final int INDEX_PURCHASE_PLAN = 8;//计划购买成功通知
    //优惠
    public static final int INDEX_COUPON_EXPIRE = 9;//优惠券快要过期提醒
    //观点
    public static final int INDEX_VIEW_EVALUATE = 19;//观点评价
    //计划
    public static final int INDEX_PLAN_STATE = 15;//计划状态变化
    public static final int INDEX_PLAN_EVALUATE = 17;//计划评价
    //消息组
    public static final int INDEX_MSG_GROUP = 20;//消息组

    /**
     * Every tap is sent to the handler given here, so it must be ready before the first row is
     * bound.
     */
    public MsgServiceNotificationIntermediary(Context context, Handler handler) {
        this.context = context;
        this.mHandler = handler;

        inflater = LayoutInflater.from(context);
        msgModelList = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        // The pattern always prints two decimals: 0.5 becomes "0.50" and 12.3456 becomes "12.35".
        decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    }

    public void setAdapter(RecyclerViewHeaderFooterAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Replaces every row with the given models and redraws. A null argument leaves the current
     * rows as they are, while an empty list clears them.
     */
    public void refreshData(List<MsgModel> msgModels){
        if(null == msgModels) return;

        msgModelList.clear();
        msgModelList.addAll(msgModels);
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Appends rows after the existing ones, for example for the next page. Null is ignored, and
     * duplicates are not filtered, so a model passed twice shows twice.
     */
    public void addData(List<MsgModel> msgModels){
        if(null == msgModels) return;

        msgModelList.addAll(msgModels);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int index) {
        // Returns null only when the list is empty. An index outside a non-empty list throws from
        // List.get.
        if (msgModelList == null || msgModelList.isEmpty()) return null;
        return msgModelList.get(index);
    }

    @Override
    public int getItemCount() {
        // msgModelList is never null after construction, so this is simply its size, and 0 when it
        // is empty.
        int msgSize = 0;
        if (msgModelList == null || msgModelList.isEmpty()) {
            msgSize = 0;
        } else {
            msgSize = msgModelList.size();
        }

        return msgSize;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = msgModelList.get(position).getType();
        // Group messages (type 20) get 100 times their inner type added to the view type. Any
        // other message type is returned unchanged.
        if (20 == viewType) {
            try {
                JSONObject object = new JSONObject(msgModelList.get(position).getContent_client());
                // Example: inner type 4 gives 20 + 400 = 420, the coupon layout. A missing inner
                // type adds 0 because optInt defaults to 0. A content_client that fails to parse
                // also leaves the value at 20.
                viewType += 100 * object.optInt("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // The four general types share one layout. The group cases 120, 220, 320 and 420 equal 20
        // + 100 × inner type 1, 2, 3 and 4, matching getItemViewType. The coupon, plan and package
        // holders extend BaseGroupViewHolder, so the shared group render step works on them too.
        switch (viewType) {
            case INDEX_CUSTOMER_PRIVILEGE:
            case INDEX_PLAN_STATE:
            case INDEX_PLAN_EVALUATE:
            case INDEX_VIEW_EVALUATE:
                holder = new GeneralNotificationViewHolder(inflater.inflate(R.layout.item_msg_service_notification, parent, false));
                break;
            case 420:
                holder = new GroupCouponViewHolder(inflater.inflate(R.layout.item_msg_group_coupon_layout, parent, false));
                break;
            case 320:
                holder = new GroupPlanViewHolder(inflater.inflate(R.layout.item_msg_group_plan_layout, parent, false));
                break;
            case 220:
                holder = new GroupPkgViewHolder(inflater.inflate(R.layout.item_msg_group_viewpkg_layout, parent, false));
                break;
            case 120:
                holder = new BaseGroupViewHolder(inflater.inflate(R.layout.item_msg_group_text_layout, parent, false));
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The view type is recomputed here, which parses content_client again. It must equal the
        // value used in getViewHolder so that each cast fits the holder created there. Every type
        // other than the four group ones goes to renderGeneralTextData, with the view type as its
        // index.
        switch (getItemViewType(position)) {
            case 420://优惠券
                renderCouponTextData(msgModelList.get(position), (GroupCouponViewHolder) holder, position);
                break;
            case 320://计划
                renderPlanTextData(msgModelList.get(position), (GroupPlanViewHolder) holder, position);
                break;
            case 220://观点包
                renderPkgViewTextData(msgModelList.get(position), (GroupPkgViewHolder) holder, position);
                break;
            case 120://普通文字消息
                renderBaseGroupTextData(msgModelList.get(position), (BaseGroupViewHolder) holder, position);
                break;
            default:
                renderGeneralTextData(getItemViewType(position), msgModelList.get(position), (GeneralNotificationViewHolder) holder, position);
                break;
        }
    }

    /**
     * Builds an HTML string in sb and hands it to setNotifationState, which renders it with
     * Html.fromHtml. index is the view type (3, 15, 17 or 19), and type 3 branches again on the
     * type key in content_client. If content_client fails to parse, the method stops before any
     * view is set, so a recycled holder keeps its earlier text.
     */
    private void renderGeneralTextData(int index, MsgModel model, GeneralNotificationViewHolder holder, int position) {
        if (model == null) return;

        String time = model.getP_time();
        String content_client = model.getContent_client();
        List<MsgContentModel> content = model.getContent();
        StringBuilder sb = null;

        try {
            JSONObject jsonObject = new JSONObject(content_client);
            sb = new StringBuilder();

            switch (index) {
                case 3:
                    //服务通知，具体类型见 content_client 中的 type
                    int serviceType = jsonObject.optInt("type", -1);
                    // For these rows the click listener receives this inner type, not the message
                    // type 3. A missing key gives -1, which falls to the default branch.
                    switch (serviceType) {
                        case INDEX_DRAWBACK_SUCCESS:
                            //退款成功
                            sb.append("编号");
                            // The colored order number comes from StringUtils.colorText. An absent
                            // order_no is passed on as an empty string.
                            sb.append(StringUtils.colorText(jsonObject.optString("order_no", ""), "#ea5a3d"));
                            sb.append("的订单已退款成功，请查看您的账户。");
                            setNotifationState(position, holder, model, time, "交易通知", serviceType, sb);
                            break;
                        case INDEX_DRAWBACK_FAIL:
                            //退款失败
                            sb.append("编号");
                            sb.append(StringUtils.colorText(jsonObject.optString("order_no", ""), "#ea5a3d"));
                            sb.append("的订单已退款失败，请联系客服处理失败订单。");
                            setNotifationState(position, holder, model, time, "交易通知", serviceType, sb);
                            break;
                        case INDEX_CUSTOMER_PRIVILEGE:
                            //特权
                            String pName = jsonObject.optString("planner_name", "");
                            String pTitle = jsonObject.optString("plan_name", "");
                            // Planner and plan names are colored with the link blue, and an absent
                            // key gives an empty colored part.
                            sb.append(StringUtils.colorText(pName, "#586c95"));
                            sb.append(" 发布了新一期计划");
                            sb.append(StringUtils.colorText("《" + pTitle + "》", "#586c95"));
                            sb.append("您拥有老用户特权可优先购买，");
                            sb.append(StringUtils.colorText("查看详情", "#586c95"));
                            setNotifationState(position, holder, model, time, "计划通知", serviceType, sb);
                            break;
                        case INDEX_VIEWPOINT_CHARGE:
                            //观点包开始收费提醒
                            String vChargeTitle = jsonObject.optString("package_title", "");
                            String chargeTime = jsonObject.optString("charge_time", "");
                            sb.append("您关注的");
                            sb.append(StringUtils.colorText("《" + vChargeTitle + "》", "#586c95"));
                            sb.append("观点包，将于");
                            // charge_time is appended exactly as received, with no date
                            // formatting.
                            sb.append(chargeTime);
                            sb.append("开始收费，可以选择包年/月获取更多服务，");
                            sb.append(StringUtils.colorText("查看详情", "#586c95"));
                            setNotifationState(position, holder, model, time, "观点通知", serviceType, sb);
                            break;
                        case INDEX_VIEWPOINT_EXPIRE:
                            //观点包即将到期
                            String viewpointEPT = jsonObject.optString("package_title", "");
                            String viewpointDay = jsonObject.optString("day", "");
                            sb.append("您购买的");
                            sb.append(StringUtils.colorText("《" + viewpointEPT + "》", "#586c95"));
                            sb.append("观点包");
                            // day is read as a string and inserted between two fixed phrases, so
                            // "3" reads as 3 days before expiry.
                            sb.append(viewpointDay);
                            sb.append("天后到期，为保证服务，请尽快续费，");
                            sb.append(StringUtils.colorText("查看详情", "#586c95"));
                            setNotifationState(position, holder, model, time, "观点通知", serviceType, sb);
                            break;
                        case INDEX_VIEWPOINT_EXPIRED:
                            //观点包到期
                            String viewpointExpired = jsonObject.optString("package_title", "");
                            sb.append("您购买的");
                            sb.append(StringUtils.colorText("《" + viewpointExpired + "》", "#586c95"));
                            sb.append("观点包已经到期，为保证服务，请尽快续费，");
                            sb.append(StringUtils.colorText("查看详情", "#586c95"));
                            setNotifationState(position, holder, model, time, "观点通知", serviceType, sb);
                            break;
                        case INDEX_SUBSCRIBE_PKG:
                            String pkgNameSubscribe = jsonObject.optString("pkg_name", "");
                            sb.append("您已成功购买观点包");
                            sb.append(StringUtils.colorText("《" + pkgNameSubscribe + "》", "#586c95"));
                            sb.append("，我们将实时提醒您观点包更新动态，请及时到");
                            sb.append(StringUtils.colorText("消息-已购观点", "#ea5a3d"));
                            sb.append("查看！");
                            setNotifationState(position, holder, model, time, "观点通知", serviceType, sb);
                            break;
                        case INDEX_PURCHASE_PLAN:
                            // The plan name comes from pln_name here, while the privilege branch
                            // reads plan_name.
                            String planNameSubscribe = jsonObject.optString("pln_name", "");
                            sb.append("您已成功购买计划");
                            sb.append(StringUtils.colorText("《" + planNameSubscribe + "》", "#586c95"));
                            sb.append("，我们将实时提醒您理财师的操作动态，" +
                                    "请及时到");
                            sb.append(StringUtils.colorText("消息-已购计划", "#ea5a3d"));
                            sb.append("查看新消息！");
                            setNotifationState(position, holder, model, time, "计划通知", serviceType, sb);
                            break;
                        case INDEX_COUPON_EXPIRE:
                            String coupon_title_expire = "优惠券";
                            // optString without a default returns an empty string when e_time is
                            // absent, so the sentence then contains no date.
                            String e_time_expire = jsonObject.optString("e_time");
                            // type2 defaults to "1", which matches no case below, so the title
                            // stays "优惠券". Unknown codes behave the same way.
                            String coupon_type2_expire = jsonObject.optString("type2", "1");
                            switch (coupon_type2_expire) {
                                case "0":
                                    //通用
                                    coupon_title_expire = "通用券";
                                    break;
                                case "10":
                                    //问答
                                    coupon_title_expire = "问答券";
                                    break;
                                case "21":
                                    //观点包
                                    coupon_title_expire = "观点券";
                                    break;
                                case "30":
                                    //计划
                                    coupon_title_expire = "计划券";
                                    break;
                            }
                            sb.append("您有一张");
                            sb.append(jsonObject.optString("planner_name", ""));
                            sb.append("的");
                            // A missing coupon_price shows as "--元". A present price is shown
                            // exactly as sent, with no rounding.
                            String coupon_price_expire = jsonObject.optString("coupon_price", "--") + "元";

                            sb.append(StringUtils.colorText(coupon_price_expire, "#ea5a3d"));
                            sb.append(coupon_title_expire);
                            sb.append(e_time_expire);
                            sb.append("将到期，请及时到");
                            sb.append(StringUtils.colorText("我的-优惠券", "#ea5a3d"));
                            sb.append("查看！");
                            setNotifationState(position, holder, model, time, "优惠券通知", serviceType, sb);
                            break;
                        default:
                            // Fallback for unknown or missing inner types: joins every content
                            // value in order and colors only the third. For values A, B, C and D
                            // the text is A, B, a colored C, then D. With two or fewer values
                            // nothing is colored, and an empty list leaves the body blank.
                            int i = 0;
                            for (i = 0; i < content.size(); i++) {
                                if (i == 2) {
                                    String value = content.get(i).getValue();
                                    sb.append(StringUtils.colorText(value, "#ea5a3d"));
                                } else {
                                    sb.append(content.get(i).getValue());
                                }
                            }
                            setNotifationState(position, holder, model, time, "通知", serviceType, sb);

                            break;
                    }
                    break;
                case INDEX_VIEW_EVALUATE:
                    // Inner type 1 asks the user for a review and type 2 shows the planner's
                    // reply. Any other value leaves sb empty, but the row is still bound with its
                    // header, an empty body and a click listener.
                    int index_view = jsonObject.optInt("type", -1);
                    String planner_view, viewTitle;
                    planner_view = jsonObject.has("p_name") ? jsonObject.optString("p_name") : "";
                    viewTitle = jsonObject.has("pkg_name") ? jsonObject.optString("pkg_name") : "";
                    switch (index_view) {
                        case 1:
                            sb.append("您对理财师").append(StringUtils.colorText(planner_view, "#586c95")).append("上半个月的观点包");
                            sb.append(StringUtils.colorText("《" + viewTitle + "》", "#586c95"));
                            sb.append("感觉如何，快来评价一下吧~");
                            break;
                        case 2:
                            sb.append("理财师").append(StringUtils.colorText(planner_view, "#586c95"))
                                    .append("回复了您的评价：谢谢您的支持！这些建议我都会好好考虑的~");
                            break;
                        default:
                            break;
                    }
                    // Review rows pass the message type (19) to the click listener, not the inner
                    // type.
                    setNotifationState(position, holder, model, time, "观点通知", model.getType(), sb);

                    break;
                case INDEX_PLAN_EVALUATE:
                    // Same scheme as the viewpoint review branch, using plan_name as the title and
                    // sending 17 to the click listener.
                    int index_plan = jsonObject.optInt("type", -1);
                    String pln_planner, pln_title;
                    pln_planner = jsonObject.has("p_name") ? jsonObject.optString("p_name") : "";
                    pln_title = jsonObject.has("plan_name") ? jsonObject.optString("plan_name") : "";
                    switch (index_plan) {
                        case 1:
                            sb.append("您觉得理财师").append(StringUtils.colorText(pln_planner, "#586c95")).append("的计划");
                            sb.append(StringUtils.colorText("《" + pln_title + "》", "#586c95"));
                            sb.append("如何，快来评价一下吧~");
                            break;
                        case 2:
                            sb.append("理财师").append(StringUtils.colorText(pln_planner, "#586c95"))
                                    .append("回复了您的评价：谢谢您的支持！这些建议我都会好好考虑的~");
                            break;
                        default:
                            break;
                    }
                    setNotifationState(position, holder, model, time, "计划通知", model.getType(), sb);
                    break;
                case INDEX_PLAN_STATE:
                    String plan_title = "";
                    String plan_start_time = "";
                    // The title and date are read only to find them inside the server text. The
                    // sentence itself comes from the first content entry.
                    plan_title = jsonObject.has("pln_name") ? jsonObject.optString("pln_name") : "";
                    plan_start_time = jsonObject.has("start_date") ? jsonObject.optString("start_date") : "";
                    // When content is empty or its first value is blank, sb stays the empty
                    // builder created above, so the row shows no body. Otherwise, for a title
                    // Alpha, each 《Alpha》 in the text is wrapped in a font tag colored #586c95
                    // before Html.fromHtml renders it.
                    if (content != null && !content.isEmpty()) {
                        String planString = content.get(0).getValue();
                        if (!TextUtils.isEmpty(planString)) {
                            // The replacements are plain substring matches. An empty start date
                            // is not replaced.
                            planString = planString.replace("《" + plan_title + "》", "<font color=\"#586c95\">" + "《" + plan_title + "》" + "</font>");
                            if (!TextUtils.isEmpty(plan_start_time)) {
                                planString = planString.replace(plan_start_time, "<font color=\"#586c95\">" + plan_start_time + "</font>");
                            }
                            sb = new StringBuilder(planString);
                        }
                    }
                    setNotifationState(position, holder, model, time, "计划通知", model.getType(), sb);
                    break;
                default:
                    break;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the shared group header first, then the coupon card. The price shows only its whole
     * part because the float is cast to int: "9.90" shows 9 and "-1.5" shows -1. An empty price
     * leaves the previous text in the view.
     */
    private void renderCouponTextData(MsgModel model, GroupCouponViewHolder holder, int position) {
        renderBaseGroupTextData(model, holder, position);
        if (model == null) return;
        JSONObject json = getJsonByModel(model);
        String cpn_price = getValueByJsonKey(json, "cpn_price", String.class);
        if (!StringUtils.isEmpty(cpn_price)) {
            float price = Float.valueOf(cpn_price);
            holder.coupon_money.setText((int) price + "");
        }
        holder.coupon_title.setText(getValueByJsonKey(json, "cpn_name", String.class));
        String coupon_type = "";
        // A missing cpn_type comes back as an empty string from getValueByJsonKey, so the switch
        // never gets null and the type label is cleared. In this card "21" reads 观点包券.
        String coupon_type2 = getValueByJsonKey(json, "cpn_type", String.class);
        switch (coupon_type2) {
            case "0":
                //通用
                coupon_type = "通用券";
                break;
            case "10":
                //问答
                coupon_type = "问答券";
                break;
            case "21":
                //观点包
                coupon_type = "观点包券";
                break;
            case "30":
                //计划
                coupon_type = "计划券";
                break;
        }
        holder.coupon_type.setText(coupon_type);
        // Both ends of the validity range go through DateUtils.formatDate, and absent fields are
        // passed as empty strings.
        holder.coupon_time.setText("有效期：" + DateUtils.formatDate(getValueByJsonKey(json, "cpn_start_time", String.class)) + " - " + DateUtils.formatDate(getValueByJsonKey(json, "cpn_validity_date", String.class)));
    }

    /**
     * The image falls back in order: v_image with the 140/ size prefix, then v_pkg_image with
     * 200/, then the bundled group icon. Every path sets an image, so a recycled holder never
     * keeps an older picture. The reading count uses optInt, so a missing v_view_num shows 阅读 0.
     */
    private void renderPkgViewTextData(MsgModel model, GroupPkgViewHolder holder, int position) {
        renderBaseGroupTextData(model, holder, position);
        if (model == null) return;
        JSONObject json = getJsonByModel(model);
        holder.pkg_name.setText(getValueByJsonKey(json, "v_title", String.class));
        holder.pkg_time.setText(TimeUtils.formatTime(getValueByJsonKey(json, "v_p_time", String.class)));
        holder.reading_number.setText("阅读 " + json.optInt("v_view_num"));

        String URL = getValueByJsonKey(json, "v_image", String.class);
        if (!TextUtils.isEmpty(URL)) {
            imageLoader.displayImage(ImageUrlUtil.getImageUrl("140/", URL), holder.v_photo, AppConstants.radiu_360_options);
        } else {
            if (!TextUtils.isEmpty(getValueByJsonKey(json, "v_pkg_image", String.class))) {
                imageLoader.displayImage(ImageUrlUtil.getImageUrl("200/", getValueByJsonKey(json, "v_pkg_image", String.class)), holder.v_photo, AppConstants.radiu_360_options);
            } else {
                holder.v_photo.setImageResource(R.drawable.icon_msg_group_view);
            }
        }
    }

    /**
     * pln_status arrives as a string and is parsed with Integer.valueOf. An empty status skips
     * setPlanState, so the tag and both figures keep what the holder showed before.
     */
    private void renderPlanTextData(MsgModel model, GroupPlanViewHolder holder, int position) {
        renderBaseGroupTextData(model, holder, position);
        if (model == null) return;
        JSONObject json = getJsonByModel(model);
        holder.plan_title.setText(getValueByJsonKey(json, "pln_name", String.class));
        String planState = getValueByJsonKey(json, "pln_status", String.class);
        if (!TextUtils.isEmpty(planState)) {
            setPlanState(Integer.valueOf(planState), json, holder);
        }
    }

    /**
     * Each handled state sets the tag background, the tag text from an HTML string resource, and
     * the two figure lines. State 4 and states 5 to 7 show the same pair, actual return and run
     * days, and differ only in tag style. A state outside 2 to 7 changes nothing.
     */
    private void setPlanState(int state, JSONObject json, GroupPlanViewHolder holder) {
        String hmore = "";
        String tmore = "";
        String sless = "";
        switch (state) {
            case 2://即将运行
                holder.plan_states.setBackgroundResource(R.drawable.tag_yellow_ff9b2f_bg);
                holder.plan_states.setText(Html.fromHtml(context.getString(R.string.tv_plan_going_to_run_yellow)));
                hmore = getValueByJsonKey(json, "pln_history_year_ror", String.class);
                if (!StringUtils.isEmpty(hmore)) {
                    // The rate fields are fractions turned into percentages with two decimals:
                    // "0.1234" becomes "12.34". An empty value skips the format step and counts
                    // as zero for the sign.
                    hmore = decimalFormat.format(Float.valueOf(hmore) * 100);
                }
                // getPlanNumberStyle reads only the sign of the number argument, so multiplying
                // the already-scaled text by 100 again does not change the color. For example,
                // "12.34" gives 1234, which is drawn in red.
                holder.history_profit.setText(getPlanNumberStyle("历史年化", hmore, parseFloatOrZero(hmore) * 100));

                tmore = getValueByJsonKey(json, "pln_target_ror", String.class);
                if (!StringUtils.isEmpty(tmore)) {
                    tmore = decimalFormat.format(Float.valueOf(tmore) * 100);
                }
                holder.target_profit.setText(getPlanNumberStyle("目标收益", tmore, parseFloatOrZero(tmore) * 100));
                break;
            case 5:
            case 6:
            case 7://已停止
                holder.plan_states.setBackgroundResource(R.drawable.tag_grey_bg);
                holder.plan_states.setText(Html.fromHtml(context.getString(R.string.tv_plan_stop_gray)));
                tmore = getValueByJsonKey(json, "pln_curr_ror", String.class);
                if (!StringUtils.isEmpty(tmore)) {
                    tmore = decimalFormat.format(Float.valueOf(tmore) * 100);
                }
                holder.target_profit.setText(getPlanNumberStyle("实际收益", tmore, parseFloatOrZero(tmore) * 100));

                sless = getValueByJsonKey(json, "pln_run_days", String.class);
                // Run days are passed unscaled with isMinu set to true, so "30" prints as 30天
                // rather than as a percentage.
                holder.history_profit.setText(getPlanNumberStyle("运行天数", sless, parseFloatOrZero(sless), true));
                break;
            case 3://运行中
                holder.plan_states.setBackgroundResource(R.drawable.tag_red_light_bg);
                holder.plan_states.setText(Html.fromHtml(context.getString(R.string.msg_plan_running_red)));
                tmore = getValueByJsonKey(json, "pln_curr_ror", String.class);
                if (!StringUtils.isEmpty(tmore)) {
                    tmore = decimalFormat.format(Float.valueOf(tmore) * 100);
                }
                holder.target_profit.setText(getPlanNumberStyle("当前收益", tmore, parseFloatOrZero(tmore) * 100));

                // pln_hs300 is a fraction scaled like the returns: "-0.05" becomes "-5.00" and is
                // drawn in green.
                sless = getValueByJsonKey(json, "pln_hs300", String.class);
                if (!StringUtils.isEmpty(sless)) {
                    sless = decimalFormat.format(Float.valueOf(sless) * 100);
                }
                holder.history_profit.setText(getPlanNumberStyle("同期股指", sless, parseFloatOrZero(sless) * 100));
                break;
            case 4://已结束
                holder.plan_states.setBackgroundResource(R.drawable.tag_purple_bg);
                holder.plan_states.setText(Html.fromHtml(context.getString(R.string.tv_plan_finished_purple)));
                tmore = getValueByJsonKey(json, "pln_curr_ror", String.class);
                if (!StringUtils.isEmpty(tmore)) {
                    tmore = decimalFormat.format(Float.valueOf(tmore) * 100);
                }
                holder.target_profit.setText(getPlanNumberStyle("实际收益", tmore, parseFloatOrZero(tmore) * 100));

                sless = getValueByJsonKey(json, "pln_run_days", String.class);
                holder.history_profit.setText(getPlanNumberStyle("运行天数", sless, parseFloatOrZero(sless), true));
                break;
        }

    }

    /**
     * Fills the header shared by every group layout: push text, planner name, company and avatar
     * from content_client. It then sets the grade stars, the avatar click, and finally the date
     * header and row click through setGroupNotifationState. The coupon, plan and package render
     * methods call this first and then set their own fields.
     */
    private void renderBaseGroupTextData(MsgModel model, BaseGroupViewHolder holder, int position) {
        if (model == null) return;
        JSONObject json = getJsonByModel(model);

        holder.push_txt.setText(getValueByJsonKey(json, "content", String.class));
        holder.planner_name.setText(getValueByJsonKey(json, "p_name", String.class));
        holder.planner_company.setText(getValueByJsonKey(json, "p_company", String.class));
        // The avatar URL is passed as sent, and a missing p_image becomes an empty string.
        imageLoader.displayImage(getValueByJsonKey(json, "p_image", String.class), holder.planner_photo, AppConstants.radiu_360_options);
        // When p_grade_info is absent, neither grade view is changed, so both keep the visibility
        // and image they already had.
        if (json.has("p_grade_info")) {
            JSONObject p_grade_info = getValueByJsonKey(json, "p_grade_info", JSONObject.class);
            // p_grade_info is declared as a JSONObject, so when it is present the instanceof test
            // is true and its text comes from the instrumentation helper's toString. Gson then
            // maps that text onto PlannerGradeInfoMOdel.
            PlannerGradeInfoMOdel planGradeInfo = new Gson().fromJson(!(p_grade_info instanceof JSONObject) ? p_grade_info.toString() : NBSJSONObjectInstrumentation.toString(p_grade_info), PlannerGradeInfoMOdel.class);
            // A grade status of "0" selects the red star images for the plan grade, and any other
            // status selects the grey-and-red set. In both sets, grade "0" hides the view and "1"
            // to "5" pick a star count. Any other grade value keeps the view visible with its
            // previous image.
            if ("0".equals(planGradeInfo.getGrade_plan_status())) {
                if (!"0".equals(planGradeInfo.getGrade_plan())) {
                    holder.planner_grade.setVisibility(View.VISIBLE);
                    switch (String.valueOf(planGradeInfo.getGrade_plan())) {
                        case "1":
                            holder.planner_grade.setImageResource(R.drawable.grade_redstar_small_one);
                            break;
                        case "2":
                            holder.planner_grade.setImageResource(R.drawable.grade_redstar_small_two);
                            break;
                        case "3":
                            holder.planner_grade.setImageResource(R.drawable.grade_redstar_small_three);
                            break;
                        case "4":
                            holder.planner_grade.setImageResource(R.drawable.grade_redstar_small_four);
                            break;
                        case "5":
                            holder.planner_grade.setImageResource(R.drawable.grade_redstar_small_five);
                            break;
                    }

                } else {
                    holder.planner_grade.setVisibility(View.GONE);
                }

            } else {
                if (!"0".equals(planGradeInfo.getGrade_plan())) {
                    holder.planner_grade.setVisibility(View.VISIBLE);

                    switch (String.valueOf(planGradeInfo.getGrade_plan())) {
                        case "1":
                            holder.planner_grade.setImageResource(R.drawable.grade_greystar_red_small_one);
                            break;
                        case "2":
                            holder.planner_grade.setImageResource(R.drawable.grade_greystar_red_small_two);
                            break;
                        case "3":
                            holder.planner_grade.setImageResource(R.drawable.grade_greystar_red_small_three);
                            break;
                        case "4":
                            holder.planner_grade.setImageResource(R.drawable.grade_greystar_red_small_four);
                            break;
                        case "5":
                            holder.planner_grade.setImageResource(R.drawable.grade_greystar_red_small_five);
                            break;
                    }
                } else {
                    holder.planner_grade.setVisibility(View.GONE);
                }

            }

            // The viewpoint package grade follows the same rules, using yellow stars for status
            // "0" and grey stars otherwise.
            if ("0".equals(planGradeInfo.getGrade_pkg_status())) {
                if (!"0".equals(planGradeInfo.getGrade_pkg())) {
                    holder.viewpkg_grade.setVisibility(View.VISIBLE);

                    switch (String.valueOf(planGradeInfo.getGrade_pkg())) {
                        case "1":
                            holder.viewpkg_grade.setImageResource(R.drawable.grade_yellowstar_small_one);
                            break;
                        case "2":
                            holder.viewpkg_grade.setImageResource(R.drawable.grade_yellowstar_small_two);
                            break;
                        case "3":
                            holder.viewpkg_grade.setImageResource(R.drawable.grade_yellowstar_small_three);
                            break;
                        case "4":
                            holder.viewpkg_grade.setImageResource(R.drawable.grade_yellowstar_small_four);
                            break;
                        case "5":
                            holder.viewpkg_grade.setImageResource(R.drawable.grade_yellowstar_small_five);
                            break;
                    }
                } else {
                    holder.viewpkg_grade.setVisibility(View.GONE);
                }

            } else {
                if (!"0".equals(planGradeInfo.getGrade_pkg())) {
                    holder.viewpkg_grade.setVisibility(View.VISIBLE);

                    switch (String.valueOf(planGradeInfo.getGrade_pkg())) {
                        case "1":
                            holder.viewpkg_grade.setImageResource(R.drawable.grade_greystar_small_one);
                            break;
                        case "2":
                            holder.viewpkg_grade.setImageResource(R.drawable.grade_greystar_small_two);
                            break;
                        case "3":
                            holder.viewpkg_grade.setImageResource(R.drawable.grade_greystar_small_three);
                            break;
                        case "4":
                            holder.viewpkg_grade.setImageResource(R.drawable.grade_greystar_small_four);
                            break;
                        case "5":
                            holder.viewpkg_grade.setImageResource(R.drawable.grade_greystar_small_five);
                            break;
                    }
                } else {
                    holder.viewpkg_grade.setVisibility(View.GONE);
                }

            }
        }
        // The avatar area opens the planner detail page for p_uid. Each bind installs a new
        // listener that captures this bind's json, so a recycled holder always opens the planner
        // it currently shows.
        holder.topimageclicklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls bracket the navigation for the action instrumentation,
                // and trackViewOnClick then records the click for analytics.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ActivityTurn2Control.turn2PlannerDetialActivity(getValueByJsonKey(json, "p_uid", String.class), context);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // type is model.getType(), which is 20 for every group row, so the handler sees 20 rather
        // than a composed view type such as 420.
        setGroupNotifationState(position, holder, model, model.getP_time(), model.getType());
    }

    /**
     * Null or empty text counts as 0, which getPlanNumberStyle treats as non-negative and colors
     * red. Any other text must parse as a float.
     */
    private float parseFloatOrZero(String value) {
        return TextUtils.isEmpty(value) ? 0f : Float.valueOf(value);
    }

    /**
     * Percentage form: identical to the four-argument version with isMinu set to false.
     */
    private SpannableString getPlanNumberStyle(String title, String content, float number) {
        return getPlanNumberStyle(title, content, number, false);
    }

    /**
     * Builds "title：content" plus a unit, with the label in grey and the value in red when number
     * is at least 0, green otherwise. With isMinu true the content is printed as an integer
     * followed by 天; otherwise % is appended. For example, title 当前收益, content "12.34" and number
     * 1234 give 当前收益：12.34%, grey over characters 0 to 5 and red over 5 to 11.
     */
    private SpannableString getPlanNumberStyle(String title, String content, float number, boolean isMinu) {
        SpannableString string = null;
        float moreF = 0f;
        String tmore = "0";

        moreF = number;
        tmore = content;

        if (isMinu) {
            // An empty day count prints just 天. A non-empty one goes through Integer.valueOf, so
            // "030" prints as 30天.
            tmore =  (TextUtils.isEmpty(tmore) ? "" : Integer.valueOf(tmore)) + "天";

            string= new SpannableString(title + "：" + tmore);
            // The split point is the length of the title plus the full-width colon, which counts
            // as one character.
            string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_grey_light)), 0, (title + "：").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (moreF >= 0) {
                string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_red)), (title + "：").length(), (title + "：" + tmore).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_sell)), (title + "：").length(), (title + "：" + tmore).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            // Both branches append the same % sign, and the sign of number only decides the color
            // below.
            if (moreF >= 0) {
                tmore += "%";
            } else {
                tmore += "%";
            }

            string= new SpannableString(title + "：" + tmore);
            string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_grey_light)), 0, (title + "：").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (moreF >= 0) {
                string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_red)), (title + "：").length(), (title + "：" + tmore).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_sell)), (title + "：").length(), (title + "：" + tmore).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return string;
    }


    /**
     * 获取Json串中对应于key的数据
     */

    private <T> T getValueByJsonKey(JSONObject json, String key, Class<T> cls) {
        // A key that is absent or JSON null yields a fresh instance from the no-argument
        // constructor of cls. So String.class gives an empty string and JSONObject.class an empty
        // object, and callers of these two types never receive null. A present value is returned
        // as opt stored it, through an unchecked cast.
        Object value = null;
        if (json.has(key) && !json.isNull(key)) {
            try {
                value = json.opt(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (value == null) {
            try {
                value = cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return (T) value;
    }

    /**
     * Parses content_client again on every call. Blank or unparseable text gives null.
     */
    private JSONObject getJsonByModel(MsgModel model) {
        String content_client = model.getContent_client();
        if (!TextUtils.isEmpty(content_client)) {
            try {
                JSONObject jsonObject = new JSONObject(content_client);
                return jsonObject;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * The date header always shows on the first row. Later rows hide it when
     * LcsUtil.compareMsgTime returns true for this row's time and the previous row's p_time, and
     * otherwise show the formatted time. Both branches set visibility explicitly, which recycled
     * holders depend on.
     */
    private void setGroupNotifationState(int positon, BaseGroupViewHolder holder, MsgModel msgModel, String time, int type) {
        if (positon == 0) {
            holder.mNotificationTimeLineTextView.setVisibility(View.VISIBLE);
            holder.mNotificationTimeLineTextView.setText(DateUtils.formatTimeLine(time));
        } else {
            if (LcsUtil.compareMsgTime(time, ((MsgModel) getItem(positon - 1)).getP_time())) {
                holder.mNotificationTimeLineTextView.setVisibility(View.GONE);
            } else {
                holder.mNotificationTimeLineTextView.setVisibility(View.VISIBLE);
                holder.mNotificationTimeLineTextView.setText(DateUtils.formatTimeLine(time));
            }
        }
        // One listener serves both the row and the bottom area. The bottom area exists only in the
        // plan, package and coupon layouts; the plain text layout leaves childItemClickLayout
        // null, hence the check.
        MsgServiceNotificationIntermediary.UserClickListener clickListener = new MsgServiceNotificationIntermediary.UserClickListener(msgModel, type);
        holder.itemClickLayout.setOnClickListener(clickListener);
        if (holder.childItemClickLayout != null) {
            holder.childItemClickLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * Applies the same date-header rule as the group version. It then renders content with
     * Html.fromHtml so that the plan-state font tags and the output of colorText take effect, sets
     * the category label, and attaches a listener that carries type.
     */
    private void setNotifationState(int positon, GeneralNotificationViewHolder holder, MsgModel msgModel, String time, String noticeInfo, int type, StringBuilder content) {
        if (positon == 0) {
            holder.mNotificationTimeLineTextView.setVisibility(View.VISIBLE);
            holder.mNotificationTimeLineTextView.setText(DateUtils.formatTimeLine(time));
        } else {
            if (LcsUtil.compareMsgTime(time, ((MsgModel) getItem(positon - 1)).getP_time())) {
                holder.mNotificationTimeLineTextView.setVisibility(View.GONE);
            } else {
                holder.mNotificationTimeLineTextView.setVisibility(View.VISIBLE);
                holder.mNotificationTimeLineTextView.setText(DateUtils.formatTimeLine(time));
            }
        }
        holder.mNotificationContentTextView.setText(Html.fromHtml(content.toString()));
        holder.mNotificationTypeTextView.setText(noticeInfo);
        holder.mNotificationLinearLayout.setOnClickListener(new MsgServiceNotificationIntermediary.UserClickListener(msgModel, type));
    }

    /**
     * Posts a tap to mHandler as a Message whose what is the type index given at bind time and
     * whose obj is the bound MsgModel. What opens next is decided by whoever owns the handler.
     */
    @NBSInstrumented
    private class UserClickListener implements View.OnClickListener {
        private MsgModel msgModel;
        private int index;


        public UserClickListener(MsgModel msgModel, int index) {
            this.msgModel = msgModel;
            this.index = index;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Message message = new Message();
            message.what = index;
            message.obj = msgModel;
            // sendMessage queues the message on the handler's looper, so the handling code runs
            // after onClick returns.
            mHandler.sendMessage(message);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Looks up the views shared by every group layout. childItemClickLayout stays null here and is
     * filled only by the subclasses, which read it from bottom_layout.
     */
    class BaseGroupViewHolder extends RecyclerView.ViewHolder {
        ImageView planner_photo;
        TextView planner_name;
        TextView planner_company;
        ImageView planner_grade;
        ImageView viewpkg_grade;
        TextView push_txt;
        TextView mNotificationTimeLineTextView;
        LinearLayout itemClickLayout;
        LinearLayout childItemClickLayout;
        LinearLayout topimageclicklayout;

        public BaseGroupViewHolder(final View view) {
            super(view);
            planner_company = view.findViewById(R.id.msg_group_from_company);
            planner_grade = view.findViewById(R.id.msg_group_planner_gradestar);
            viewpkg_grade = view.findViewById(R.id.msg_group_pkg_gradestar);
            planner_photo = view.findViewById(R.id.msg_group_planner_photo);
            planner_name = view.findViewById(R.id.msg_group_planner_name);
            push_txt = view.findViewById(R.id.msg_group_pushcontent);
            itemClickLayout = view.findViewById(R.id.msg_group_item);
            mNotificationTimeLineTextView = view.findViewById(R.id.tv_service_notification_time_line);
            topimageclicklayout = view.findViewById(R.id.msg_group_topimage_layout);
        }
    }

    /**
     * Adds the plan card's title, status tag and two figure lines, and makes bottom_layout a
     * second click area.
     */
    class GroupPlanViewHolder extends BaseGroupViewHolder {
        TextView plan_states, plan_title;
        TextView target_profit, history_profit;

        public GroupPlanViewHolder(View view) {
            super(view);
            plan_title = view.findViewById(R.id.msg_group_plan_title);
            plan_states = view.findViewById(R.id.msg_group_plan_status);
            target_profit = view.findViewById(R.id.msg_group_plan_target_profit);
            history_profit = view.findViewById(R.id.msg_group_plan_history_profit);
            childItemClickLayout = view.findViewById(R.id.bottom_layout);
        }

    }

    /**
     * Adds the package card's title, time, reading count and picture, plus the bottom click area.
     */
    class GroupPkgViewHolder extends BaseGroupViewHolder {
        TextView pkg_name, pkg_time, reading_number;
        ImageView v_photo;

        public GroupPkgViewHolder(View view) {
            super(view);
            pkg_name = view.findViewById(R.id.msg_group_view_title);
            pkg_time = view.findViewById(R.id.msg_group_view_time);
            reading_number = view.findViewById(R.id.msg_group_view_reading);
            v_photo = view.findViewById(R.id.msg_group_view_photo);
            childItemClickLayout = view.findViewById(R.id.bottom_layout);
        }
    }

    /**
     * Adds the coupon card's amount, validity, title and type label, plus the bottom click area.
     */
    class GroupCouponViewHolder extends BaseGroupViewHolder {
        TextView coupon_money, coupon_time, coupon_title, coupon_type;

        public GroupCouponViewHolder(View view) {
            super(view);
            coupon_money = view.findViewById(R.id.msg_group_coupon_price);
            coupon_time = view.findViewById(R.id.msg_group_coupon_time);
            coupon_title = view.findViewById(R.id.msg_group_coupon_title);
            coupon_type = view.findViewById(R.id.msg_group_coupon_type);
            childItemClickLayout = view.findViewById(R.id.bottom_layout);
        }
    }

    /**
     * Holder for the single general notification layout used by types 3, 15, 17 and 19.
     */
    class GeneralNotificationViewHolder extends RecyclerView.ViewHolder {
        TextView mNotificationTimeLineTextView;
        TextView mNotificationTypeTextView;
        TextView mNotificationContentTextView;
        LinearLayout mNotificationLinearLayout;

        public GeneralNotificationViewHolder(View view) {
            super(view);
            mNotificationTimeLineTextView = (TextView) view.findViewById(R.id.tv_service_notification_time_line);
            mNotificationContentTextView = (TextView) view.findViewById(R.id.tv_service_notification_content);
            mNotificationTypeTextView = (TextView) view.findViewById(R.id.tv_service_notification_type);
            mNotificationLinearLayout = (LinearLayout) view.findViewById(R.id.ll_service_notification_item);
        }
    }
}
