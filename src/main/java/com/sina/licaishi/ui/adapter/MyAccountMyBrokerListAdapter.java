/*
 * Shows the user's broker accounts in a swipe-menu list, one row per BrokerModel, with an icon, a
 * name, a status line and one action button. refreshData or addData replaces the backing list and
 * redraws it, and deleteData removes a single row. On each bind, onBindWrapViewHolder maps the
 * broker code and user_status to a status label and button text. It also builds the description
 * line and attaches a click handler. Depending on the same status, that handler opens either the
 * broker login page or the account-opening detail page.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerView;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.ui.activity.MyAccountBrokerLoginActivity;
import com.sina.licaishi.ui.activity.MyAccountMyBrokerDetailActivity;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyAccountMyBrokerListAdapter extends SwipeMenuRecyclerViewAdapter {

    /**
     * Used to start activities from row clicks and to read the user's phone for the masked
     * description.
     */
    private Context context;
    private LayoutInflater mInflater;
    private List<BrokerModel> list;
    private ViewGroup viewGroup;
    /**
     * Output pattern for the update time shown in bound rows, month-day hour:minute.
     */
    private SimpleDateFormat sdFormat;
    private int viewType;
    public MyAccountMyBrokerListAdapter(Context context, SwipeMenuRecyclerView mMenuRecyclerView) {
        super(context, mMenuRecyclerView);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        sdFormat = new SimpleDateFormat("MM-dd HH:mm");
        // The list is created empty here so getItemCount returns 0 before the first refresh and
        // the add and clear calls below work on an existing list.
        list = new ArrayList<>();
    }

    @Override
    public void onBindWrapViewHolder(RecyclerView.ViewHolder holder, int position) {
        //        列表数据绑定
        final BrokerModel model = list.get(position);
        // The cast is valid because onCreateWrapViewHolder is the only place holders are created,
        // and it always builds this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder)holder;
        if (model != null) {
            String tempStr = "";
            imageLoader.displayImage(model.getIos_icon(), viewHolder.trader_img);
            viewHolder.trader_name.setText(model.getName());
//            判断是开户中、已受理或已绑定
            String user_status = model.getUser_status();
            // The code "lhzq" is checked before user_status, so such brokers always show "开始交易"
            // and "已添加" whatever their status. Other brokers map status 1, 2, 3 and 0 to a label,
            // and anything else, including null or empty, falls through to "未知状态".
            if ("lhzq".equals(model.getCode())) {
                viewHolder.tv_operation.setText("开始交易");
                tempStr = "已添加";
            } else if (!TextUtils.isEmpty(user_status) && user_status.equals("1")) {
                viewHolder.tv_operation.setText("继续开户");
                tempStr = "开户中";
            } else if (!TextUtils.isEmpty(user_status) && user_status.equals("2")) {
                viewHolder.tv_operation.setText("查看进度");
                tempStr = "已受理";
            } else if (!TextUtils.isEmpty(user_status) && user_status.equals("3")) {
                viewHolder.tv_operation.setText("开始交易");
                tempStr = "已绑定";
            } else if (!TextUtils.isEmpty(user_status) && user_status.equals("0")) {
                viewHolder.tv_operation.setText("查看进度");
                tempStr = "转户中";
            } else {
                viewHolder.tv_operation.setText("查看进度");
                tempStr = "未知状态";
            }
//            拼接展示时间
            String user_u_time = model.getUser_u_time();
            String u_time = "";
            // Server times in "yyyy-MM-dd HH:mm:ss" form are reparsed and reduced to "MM-dd
            // HH:mm". If parsing fails, the raw string is shown unchanged, and an empty value is
            // replaced by the current time. The result is only displayed in the status-3 branch
            // below.
            if (!TextUtils.isEmpty(user_u_time)) {
                try {
                    SimpleDateFormat Sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = Sdf.parse(user_u_time);
                    user_u_time = sdFormat.format(date);
                    u_time = user_u_time;
                } catch (Exception e) {
                    u_time = model.getUser_u_time();
                }
            } else {
                u_time = sdFormat.format(new Date());
            }
//            "已绑定"状态显示券商编号
            if ("3".equals(model.getUser_status()) && !"lhzq".equals(model.getCode())) {
                viewHolder.trader_desc.setText(tempStr + " | "+model.getBroker_uid_fmt() + " | " + u_time);
            } else { //"未绑定"或"开户中"状态
                if(!"lhzq".equals(model.getCode())){
                    String phone = UserUtil.getUserPhone(context);
                    // Only the last four digits of the logged-in user's phone are shown. For an
                    // 11-character phone, substring(7, 11) gives them, and a phone of four
                    // characters or fewer shows only the label and separator.
                    if(!TextUtils.isEmpty(phone)&&phone.length()>4){
                        String last = phone.substring(phone.length()-4,phone.length());
                        viewHolder.trader_desc.setText(tempStr + " | *** **** "+last);
                    }else{
                        viewHolder.trader_desc.setText(tempStr + " |  ");
                    }
                }else{
                    viewHolder.trader_desc.setText(tempStr);
                }
            }
            // A new listener is set on every bind, so a recycled holder replaces the old listener
            // and clicks act on the model of the current position.
            viewHolder.tv_operation.setOnClickListener(new View.OnClickListener(){
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
//                    根据开户状态跳转至相应页面
                    if ("3".equals(model.getUser_status())) {
//                        状态为"已绑定", 跳转至券商登录h5
                        try {
                            String url = "";
                            // The login URL is taken from interface_info.h5_login.url when that
                            // object exists, otherwise from interfaces.h5_login, and stays empty
                            // if neither is present.
                            if(model.getInterface_info() != null && model.getInterface_info().getH5_login() != null){
                                url = model.getInterface_info().getH5_login().getUrl();
                            }else if(model.getInterfaces()!=null){
                                url = model.getInterfaces().getH5_login();
                            }
                            // The login page opens only with a non-empty URL; otherwise, or if
                            // reading the model throws, a toast reports the URL as empty.
                            if(!TextUtils.isEmpty(url)){
                                Intent intent = new Intent(context, MyAccountBrokerLoginActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("broker_uid", model.getBroker_uid());
                                bundle.putString("broker_login_url", url);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }else{
                                LogUtils.showToast(LCSApp.getInstance(),"登录URL为空！");
                            }
                        } catch (Exception e) {
                            LogUtils.showToast(context,"登录URL为空！");
                        }

                    } else if ("0".equals(model.getUser_status()) ||
                            "1".equals(model.getUser_status()) ||
                            "2".equals(model.getUser_status())) {
//                        状态为"转户中、开户中、已受理", 跳转至开户进度详情页
                        if("lhzq".equals(model.getCode())){
//                            联华证券改为h5登录
                            Intent intent = new Intent(context, MyAccountBrokerLoginActivity.class);
                            intent.putExtra("broker_uid", model.getBroker_uid());
                            intent.putExtra("code", model.getCode());
                            String url = "";
                            if(model.getInterface_info() != null && model.getInterface_info().getH5_login() != null){
                                url = model.getInterface_info().getH5_login().getUrl();
                            }else if(model.getInterfaces()!=null){
                                url = model.getInterfaces().getH5_login();
                            }
                            intent.putExtra("broker_login_url", url);
                            context.startActivity(intent);
                        }else
                        toMyBrokerDetail(model);
                    } else {
                        // The toast reports getStatus, not the user_status value that was tested
                        // above.
                        LogUtils.showToast(LCSApp.getInstance(), "未知的状态User_status: " + model.getStatus());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateWrapViewHolder(View contentView, int viewType) {
        ViewHolder viewHolder = new ViewHolder(contentView);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType = 0;
        if ("lhzq".equals(list.get(position).getCode())) {
            itemType = 1;
        }
        return itemType;
    }

    @Override
    public View onCreateItemView(ViewGroup parent, int viewType) {
        View rootView = null;
        rootView = mInflater.inflate(R.layout.item_for_mybroker_list, parent, false);
        return rootView;
    }

    @Override
    public long getItemId(int position) {
        // The row's position is used as its id, so ids move when rows are removed or reordered.
        return position;
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView trader_img;
        private TextView trader_name;
        private TextView trader_desc;
        private TextView tv_operation;
        public ViewHolder(View convertView) {
            super(convertView);
            trader_img = (ImageView) convertView.findViewById(R.id.iv_trader_img);
            trader_name = (TextView) convertView.findViewById(R.id.tv_trader_name);
            trader_desc = (TextView) convertView.findViewById(R.id.tv_trader_desc);
            tv_operation = (TextView) convertView.findViewById(R.id.tv_operation);
        }
    }

    /**
     * Replaces the whole content with the given list and redraws every row.
     */
    public void refreshData(List<BrokerModel> list) {
        if(this.list!=null){
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }
    private ImageLoader imageLoader;

    /*
     * 从券商列表进入券商详情，传入券商对象
     * */
    private void toMyBrokerDetail(BrokerModel brokerList) {
        // The whole broker model is passed to the detail page as a Serializable extra under
        // "myBroker".
        Intent intent = new Intent(context, MyAccountMyBrokerDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("myBroker", brokerList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //添加数据
    public void addData(List<BrokerModel> data) {
        if (data != null) {
            list.clear();
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除item
     *
     * @param position
     */
    public void deleteData(int position) {
        // Position must be a valid index, or remove throws. Only the removed row is announced, so
        // the rows after it are rebound at their new positions.
        list.remove(position);
        notifyItemRemoved(position);
    }

}
