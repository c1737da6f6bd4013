/*
 * Shows a bottom-anchored order confirmation dialog for a paid circle: a product name, a coin
 * balance, a 3-column grid of price options and a protocol checkbox. showOrder supplies the order
 * data, onViewCreated binds the views, then initData fills them and initListener wires the
 * handlers, which need the adapter that initData creates. The submit button is enabled only when
 * the selected option is affordable and the protocol is checked. Submitting calls
 * CourseRequests.joinFortuneCircle2, and on success it shows a confirmation dialog and posts an
 * ApiEvent when that dialog closes.
 */
package sina.com.cn.courseplugin.channnel.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.commonuilib.dialog.MonicaDialog;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import org.greenrobot.eventbus.EventBus;

import sina.com.cn.courseplugin.LcsCourseHelper;
import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.OrderConfirmAdapter;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.model.FortuneOrderModel;
import sina.com.cn.courseplugin.model.FortunePricesOrderModel;
import sina.com.cn.courseplugin.ui.view.NumberTextView;

/**
 * 知识社订单确认的dialog
 */
public class FortuneOrderConfirmDialog extends DialogFragment {

    /**
     * Closes the dialog, except while a purchase request is in flight.
     */
    private ImageView closeButton;
    //名称
    private TextView fortuneNameText;
    //价格选项
    private RecyclerView pricesRecyclerView;
    //盈元宝
    private TextView coinBalanceText;
    //盈元宝不足
    private TextView insufficientHintText;
    //盈元宝金额
    private NumberTextView priceText;
    //协议文字
    private TextView riskNoticeText;
    //协议文字
    private TextView serviceAgreementText;
    //协议选中checkBox
    private CheckBox protocolCheckBox;
    //协议提示
    private RelativeLayout protocolTipsLayout;
    //充值按钮
    private TextView rechargeButton;
    //加载view
    private RelativeLayout loadingLayout;
    //提交按钮
    private TextView submitButton;

    /**
     * Order data passed to showOrder; onViewCreated dismisses the dialog when this is still null.
     */
    private FortuneOrderModel orderModel;
    /**
     * Created in initData; initListener reads its selected option, so initData must run first.
     */
    private OrderConfirmAdapter orderAdapter;
    /**
     * Sent with the join request and carried in the success ApiEvent.
     */
    private String fortuneId;
    /**
     * Set while joinFortuneCircle2 is pending; it blocks a second submit and blocks the close
     * button.
     */
    private boolean submitting = false;
    /**
     * Mirrors the checkbox through its change listener; submit reads this flag, not the checkbox.
     */
    private boolean protocolAgreed = false;
    /**
     * Passed through unchanged from showOrder to the join request.
     */
    private boolean autoPay = false;

    private void initData() {
        // A null or empty name is shown as an empty string.
        fortuneNameText.setText(TextUtils.isEmpty(orderModel.getFortune_name()) ? "" : orderModel.getFortune_name());
        // The balance sentence ends with the full-width closing bracket, which stays outside the
        // red span below.
        String ying = "盈元宝（当前可用" + orderModel.getUser_coin() + "盈元宝）";
        SpannableStringBuilder builder = new SpannableStringBuilder(ying);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF2319"));
        // The span starts at 8, the length of the fixed prefix before the coin value, and ends
        // just before the closing bracket. With user_coin 50 the text is "盈元宝（当前可用50盈元宝）", so the
        // red span covers indexes 8 to 13, which is "50盈元宝".
        builder.setSpan(foregroundColorSpan, 8, ("盈元宝（当前可用" + orderModel.getUser_coin() + "盈元宝").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        coinBalanceText.setText(builder);
        // The first price option sets the initial total and the balance hint. A discount_price
        // above zero takes precedence over price.
        if (orderModel.getPrices() != null && orderModel.getPrices().size() > 0) {
            if (orderModel.getPrices().get(0).getDiscount_price() > 0) {
                // Example: discount_price 30 with user_coin 20 shows the insufficient hint and
                // labels the button 余额不足.
                if (orderModel.getPrices().get(0).getDiscount_price() > orderModel.getUser_coin()) {
                    insufficientHintText.setVisibility(View.VISIBLE);
                    submitButton.setText("余额不足");
                } else {
                    insufficientHintText.setVisibility(View.GONE);
                    submitButton.setText("立即支付");
                }
                priceText.setText(orderModel.getPrices().get(0).getDiscount_price() + "");
            } else {
                if (orderModel.getPrices().get(0).getPrice() > orderModel.getUser_coin()) {
                    insufficientHintText.setVisibility(View.VISIBLE);
                    submitButton.setText("余额不足");
                } else {
                    insufficientHintText.setVisibility(View.GONE);
                    submitButton.setText("立即支付");
                }
                priceText.setText(orderModel.getPrices().get(0).getPrice() + "");
            }
        } else {
            dismiss();
        }
        // This runs before initListener attaches the change listener, so no callback fires here
        // and protocolAgreed keeps its false value.
        protocolCheckBox.setChecked(false);
        // The price options are laid out three per row.
        pricesRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        orderAdapter = new OrderConfirmAdapter(orderModel.getPrices(), getContext());
        pricesRecyclerView.setAdapter(orderAdapter);
    }

    /** Enables or disables submit; the red background marks the enabled state. */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            submitButton.setBackgroundResource(R.drawable.lcs_course_ff2319_24);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setBackgroundResource(R.drawable.lcs_course_f6f6f7_24);
            submitButton.setTextColor(Color.parseColor("#A5A5A5"));
        }
        submitButton.setEnabled(enabled);
    }

    private void initListener() {
        // Because setCancelable(false) blocks back and outside taps, this button is the normal way
        // to close without paying.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitting) return;
                FortuneOrderConfirmDialog.this.dismiss();
            }
        });
        orderAdapter.setListener(new OrderConfirmAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, int price) {
                // The adapter passes the price of the chosen option, and it is compared directly
                // with the balance. When affordable, the button still depends on the checkbox.
                if (price > orderModel.getUser_coin()) {
                    insufficientHintText.setVisibility(View.VISIBLE);
                    submitButton.setText("余额不足");
                    setSubmitEnabled(false);
                } else {
                    insufficientHintText.setVisibility(View.GONE);
                    submitButton.setText("立即支付");
                    setSubmitEnabled(protocolCheckBox.isChecked());
                }
                priceText.setText(price + "");
            }
        });
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The selected option is read on every toggle so that the enabled state matches
                // the current choice.
                FortunePricesOrderModel pricesOrderModel = orderAdapter.getSelectedModel();
                protocolAgreed = checked;
                if (checked) {
                    // Submit is enabled only when the box is checked and the selected price is
                    // affordable.
                    boolean buttonEnable = pricesOrderModel.getDiscount_price() > 0 ? pricesOrderModel.getDiscount_price() <= orderModel.getUser_coin() : pricesOrderModel.getPrice() <= orderModel.getUser_coin();
                    // INVISIBLE hides the tips but keeps their space, so the layout does not
                    // shift.
                    protocolTipsLayout.setVisibility(View.INVISIBLE);
                    setSubmitEnabled(buttonEnable);
                } else {
                    protocolTipsLayout.setVisibility(View.VISIBLE);
                    setSubmitEnabled(false);
                }

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks are repeated here because the button state alone does not stop a
                // click during a pending request.
                if (submitting) return;
                FortunePricesOrderModel pricesOrderModel = orderAdapter.getSelectedModel();
                // Same affordability rule as the checkbox listener: discount_price when above
                // zero, otherwise price.
                boolean coinCanBuy = pricesOrderModel.getDiscount_price() > 0 ? pricesOrderModel.getDiscount_price() <= orderModel.getUser_coin() : pricesOrderModel.getPrice() <= orderModel.getUser_coin();
                if (!coinCanBuy) {
                    return;
                }
                if (!protocolAgreed) {
                    ToastUtil2.showToast("请先阅读并同意协议");
                    return;
                }
                // The flag and loading overlay are set before the request, and both callbacks
                // clear them.
                submitting = true;
                loadingLayout.setVisibility(View.VISIBLE);
                // buy_type is sent as a string built by concatenation.
                CourseRequests.joinFortuneCircle2(FortuneOrderConfirmDialog.this,fortuneId ,orderAdapter.getSelectedModel().getBuy_type()+"",autoPay,new ResponseCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        submitting = false;
                        loadingLayout.setVisibility(View.GONE);
                        // Only the right button, labelled 确定, has text. The left-button listener
                        // closes the dialog.
                        final MonicaDialog monicaDialog = new MonicaDialog(getContext(), "知识社开通成功", "", "", "确定");
                        monicaDialog.setOnClickLeftBtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                monicaDialog.dismiss();
                            }
                        });
                        // The event is posted on dismiss, so it fires however the success dialog
                        // is closed.
                        monicaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // 通知开通结果
                                EventBus.getDefault().post(new ApiEvent(9015,fortuneId));
                            }
                        });
                        monicaDialog.show();
                        // The confirmation dialog is shown first, and then this order dialog is
                        // closed.
                        FortuneOrderConfirmDialog.this.dismiss();
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        submitting = false;
                        loadingLayout.setVisibility(View.GONE);
                        // The server message is preferred, with a generic network error as the
                        // fallback.
                        ToastUtil2.showToast(TextUtils.isEmpty(errMsg) ? "网络错误,请稍后再试" : errMsg);
                    }
                });
            }
        });
        // This empty listener makes the loading overlay consume taps, so the views beneath cannot
        // be clicked while a request runs.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands off to the course service to open the recharge flow with this fragment's
                // manager, then closes the order dialog.
                LcsCourseHelper.getInstance().getCourseService().turnToFortuneCircleRechargeDialog(getContext(),getFragmentManager());
                FortuneOrderConfirmDialog.this.dismiss();
            }
        });
        serviceAgreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the service agreement document in the link detail screen through the
                // course service.
                LcsCourseHelper.getInstance().getCourseService().turnToLinkDetailActivity(getContext(), "http://static.example//lcs-static/pdf-website/index.html?file=https://files.example/upload/20200831/202008310319479958c3d3cb8e0e1b74f6295824f300ce49.pdf&title=%E3%80%8A%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE%E3%80%8B", true, true);
            }
        });
        riskNoticeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the risk notice document the same way as the service agreement.
                LcsCourseHelper.getInstance().getCourseService().turnToLinkDetailActivity(getContext(), "http://static.example/lcs-static/pdf-website/index.html?file=https://files.example/upload/20200831/2020083102552587e2672064f54f25eb0472bf54bf05aa5687.pdf&title=%E9%A3%8E%E9%99%A9%E6%8F%AD%E7%A4%BA%E4%B9%A6", true, true);
            }
        });
        protocolTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the visible tips counts as agreement: it hides the tips, enables submit
                // if the selected option is affordable, and checks the box. setChecked(true) then
                // fires the change listener, which sets protocolAgreed and repeats the same enable
                // check.
                if (protocolTipsLayout.getVisibility() == View.VISIBLE) {
                    if (!protocolCheckBox.isChecked()) {
                        protocolTipsLayout.setVisibility(View.INVISIBLE);
                        FortunePricesOrderModel pricesOrderModel = orderAdapter.getSelectedModel();
                        boolean buttonEnable = pricesOrderModel.getDiscount_price() > 0 ? pricesOrderModel.getDiscount_price() <= orderModel.getUser_coin() : pricesOrderModel.getPrice() <= orderModel.getUser_coin();
                        setSubmitEnabled(buttonEnable);
                        protocolCheckBox.setChecked(true);
                    }
                }
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is set up before inflation: no title, a transparent background, full width
        // with wrapped height, docked to the bottom with a slide animation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0));
        win.getDecorView().setClipToOutline(false);
        WindowManager.LayoutParams wlp = win.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        wlp.windowAnimations = R.style.lcs_course_bottom_dialog_animation;
        win.setAttributes(wlp);
        // Back presses and outside taps do not dismiss the dialog. Dismissal goes through close,
        // recharge, success or the missing-data paths.
        this.setCancelable(false);
        return inflater.inflate(R.layout.lcs_course_fortune_order_confirm_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeButton = view.findViewById(R.id.lcs_course_fortune_order_close);
        fortuneNameText = view.findViewById(R.id.lcs_course_fortune_order_name);
        pricesRecyclerView = view.findViewById(R.id.lcs_course_fortune_order_rv);
        coinBalanceText = view.findViewById(R.id.lcs_course_fortune_order_channel_ying);
        rechargeButton = view.findViewById(R.id.lcs_course_fortune_order_charge_btn);
        insufficientHintText = view.findViewById(R.id.lcs_course_fortune_order_ying_not_enough);
        priceText = view.findViewById(R.id.lcs_course_fortune_order_money);
        submitButton = view.findViewById(R.id.lcs_course_fortune_order_submit);
        protocolCheckBox = view.findViewById(R.id.lcs_course_fortune_order_check_iv);
        serviceAgreementText = view.findViewById(R.id.lcs_course_fortune_jump_tv);
        riskNoticeText = view.findViewById(R.id.lcs_course_fortune_fengxian_tv);
        loadingLayout = view.findViewById(R.id.loading_rl);
        protocolTipsLayout=view.findViewById(R.id.lcs_course_fortune_protocol_tips);
        // Without order data, the dialog dismisses itself before initData and initListener, which
        // would otherwise read a null model.
        if (orderModel == null) {
            dismiss();
            return;
        }
        initData();
        initListener();
    }

    /**
     * 显示dialog并设置订单数据
     */
    public void showOrder(@NonNull FragmentManager manager, @Nullable String tag, FortuneOrderModel orderModel,String fortuneId,boolean autoPay) {
        // super.show commits a fragment transaction that the FragmentManager runs later, so the
        // fields assigned next are in place before onViewCreated reads them.
        super.show(manager, tag);
        this.orderModel = orderModel;
        this.fortuneId=fortuneId;
        this.autoPay=autoPay;
    }


}
