/*
 * Binds a NewDetailModel into a news card showing title, optional image, time, source label, a
 * dismissible recommend badge and one quoted stock. Badge visibility depends on three things: the
 * first symbol having a code, the stored "lcs_recpmmend_news" preference, and model.is_show.
 * Tapping the badge hides it and writes the preference, so it stays hidden on later binds. The
 * stock line starts hidden and appears only after an asynchronous QueryApi reply, which is
 * discarded when boundModel no longer matches.
 */
package com.sina.licaishi_library.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.lcs.aquote.bean.MAccountData;
import com.sina.lcs.aquote.utils.QueryApi;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.NewDetailModel;
import com.sina.licaishi_library.model.SymbolsModel;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.sina.licaishilibrary.util.NumberUtil;
import com.pelrezo.framework.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailViewHolder extends LcsHomeBaseViewHolder<NewDetailModel> {
    public TextView view_link_txt;
    private TextView view_title;
    private TextView view_time;
    private ImageView image;
    private TextView tv_stock;
    private TextView img_news_recommend;
    private TextView tv_label;
    private TextView tv_stock_name;
    private boolean is_show=false;
    /**
     * Model of the latest bind. The quote callback compares its captured model to this by
     * reference before touching any view.
     */
    private NewDetailModel boundModel;
    public NewsDetailViewHolder(View itemView) {
        super(itemView);
        view_title = (TextView) findViewById(R.id.view_title);
        view_time = (TextView) findViewById(R.id.view_time);
        image = (ImageView) findViewById(R.id.image);
        tv_stock = (TextView) findViewById(R.id.tv_stock);
        img_news_recommend =(TextView) findViewById(R.id.img_news_recommend);
        tv_label =(TextView) findViewById(R.id.tv_label);
        tv_stock_name =(TextView) findViewById(R.id.tv_stock_name);
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_news_recommend_view_item,parent,false);
        return new NewsDetailViewHolder(rootView);
    }

    @Override
    public void setViewData(final NewDetailModel model) {

        boundModel = model;
        if (model != null) {
            final List<String> symbolStr = new ArrayList<>();
            view_title.setText(model.title);
           // An empty or null image hides the ImageView, so a recycled holder never shows the
           // previous item's picture.
           if(!TextUtils.isEmpty(model.image)){
                image.setVisibility(View.VISIBLE);
                String url = ImageUrlUtil.getImageUrl("720/",model.image);
                setImage(image,url);
            }else{
                image.setVisibility(View.GONE);
            }
            setDateText(view_time, model.showTime);

           //推荐标签只有有个股的时候才显示
            List<SymbolsModel>  symbolsModels = model.symbols;
           // The badge shows only when all of these hold: the first symbol exists, its code is
           // non-empty, the preference is false, and model.is_show is true. Every other
           // combination hides it.
           if(symbolsModels==null||symbolsModels.isEmpty()||symbolsModels.get(0)==null){
               img_news_recommend.setVisibility(View.GONE);
           }else{
               if (TextUtils.isEmpty(model.symbols.get(0).code)) {
                   img_news_recommend.setVisibility(View.GONE);
               }else{
                   // A missing key reads as the default false, meaning the badge has not been
                   // dismissed.
                   boolean is_dismiss = (boolean) PrefUtil.get(getContext(),"lcs_recpmmend_news",false);
                   if (!is_dismiss) {
                       if (model.is_show) {
                           img_news_recommend.setVisibility(View.VISIBLE);

                       } else {
                           img_news_recommend.setVisibility(View.GONE);
                       }
                   }else{
                       img_news_recommend.setVisibility(View.GONE);
                   }

               }
           }
            tv_label.setText(TextUtils.isEmpty(model.source)?"":model.source);
            tv_label.setVisibility(TextUtils.isEmpty(model.source)?View.GONE: View.VISIBLE);
            // Quotes are requested only when the first symbol has both a code and a name. Both
            // stock views are hidden in either branch, so a recycled holder shows nothing until
            // the new reply arrives.
            if (symbolsModels==null||symbolsModels.isEmpty()||symbolsModels.get(0)==null||TextUtils.isEmpty(model.symbols.get(0).code)||TextUtils.isEmpty(model.symbols.get(0).name)) {
                tv_stock.setVisibility(View.GONE);
                tv_stock_name.setVisibility(View.GONE);
            } else {
                tv_stock.setVisibility(View.GONE);
                tv_stock_name.setVisibility(View.GONE);
                symbolStr.clear();
                symbolStr.add(model.symbols.get(0).code);
                QueryApi.queryQuotes(itemView.getContext(), symbolStr, new QueryApi.DataListener<List<MAccountData.HoldInfoBean>>() {
                    @Override
                    public void onSuccess(List<MAccountData.HoldInfoBean> datas) {
                        // Ignores a reply that belongs to a model this holder no longer shows.
                        if (boundModel != model) {
                            return;
                        }
                        // Only the first quote is used: num1 is the rise rate and num2 the price,
                        // both formatted through NumberUtil before display.
                        double num1 = datas.get(0).getRiseRate();
                        double num2 = datas.get(0).getPrice();
                        tv_stock.setVisibility(View.VISIBLE);
                        tv_stock_name.setVisibility(View.VISIBLE);
                        String num1Str = NumberUtil.formatWithTwoDecimal(num1+"");
                        String num2Str = NumberUtil.formatWithTwoDecimal(num2+"");
                        // The sign of the rate picks the text color. The text is the price, three
                        // spaces, then the rate and "%". A "+" is added only for positive rates;
                        // negative and zero rates are shown as formatted.
                        if (num1 > 0) {
                            tv_stock.setTextColor(Color.parseColor("#F22121"));
                            tv_stock_name.setText(model.symbols.get(0).name);
                            tv_stock.setText(num2Str+"   +"+num1Str+"%");

                        } else if (num1 < 0) {
                            tv_stock_name.setText(model.symbols.get(0).name);
                            tv_stock.setTextColor(Color.parseColor("#19BD7A"));
                            tv_stock.setText(num2Str+"   "+num1Str+"%");
                        } else {
                            tv_stock_name.setText(model.symbols.get(0).name);
                            tv_stock.setTextColor(Color.parseColor("#666666"));
                            tv_stock.setText(num2Str+"   "+num1Str+"%");
                        }
                        // Click handlers are attached only after a successful reply. Both the
                        // value and the name open the detail page for the first symbol's code.
                        tv_stock.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                StockDetailNavHelper.startStockDetailActivity(v.getContext(), model.symbols.get(0).code);
                            }
                        });
                        tv_stock_name.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                StockDetailNavHelper.startStockDetailActivity(v.getContext(), model.symbols.get(0).code);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int i, String s) {
                    }
                });
            }
            // A tap hides the badge at once and writes two preference flags as true. The first
            // flag is the one setViewData reads to keep the badge hidden on every later bind.
            img_news_recommend.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    img_news_recommend.setVisibility(View.GONE);
                    PrefUtil.put(getContext(),"lcs_recpmmend_news",true);
                    PrefUtil.put(getContext(),"lcs_recpmmend_news_status",true);
                }
            });
        }
    }

}
