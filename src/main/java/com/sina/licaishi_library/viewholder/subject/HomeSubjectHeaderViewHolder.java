/*
 * Binds a header of three subject cards on the home list. Each card shows a title, a rounded image
 * and stock labels, and a tap on a card opens that subject's detail page. setViewData stores the
 * list and hides all stock labels, then fills the cards only when there are exactly three subjects
 * and each has a symbol list; otherwise it hides all three groups. It gathers every symbol into
 * one quote query, and when the reply has one entry per symbol it writes up to two stocks for the
 * first card and one each for the other two. Click listeners set in the constructor forward to
 * onClick, which maps a view id to a card index for go2Detail; go2Detail reads the list saved by
 * setViewData, so it does nothing before a bind.
 */
package com.sina.licaishi_library.viewholder.subject;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.bean.MAccountData;
import com.sina.lcs.aquote.utils.QueryApi;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.ReCommendModel;
import com.sina.licaishi_library.model.SubjectModel.NewThemeBean;
import com.sina.licaishi_library.model.SubjectModel.NewThemeBean.SymbolsBean;
import com.sina.licaishi_library.utils.StockUtils;
import com.sina.licaishi_library.view.GlideRoundTransform;
import com.sina.licaishi_library.viewholder.LcsHomeBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HomeSubjectHeaderViewHolder extends LcsHomeBaseViewHolder<ArrayList<NewThemeBean>>
    implements View.OnClickListener {

  /**
   * There are four stock labels: tvShares1 and tvShares2 belong to the first card, tvShares3 to
   * the second and tvShares4 to the third, and both onClick and the quote callback map them this
   * way.
   */
  private final TextView tvShares1;
  private final TextView tvShares2;
  private final TextView tvShares3;
  private final TextView tvShares4;

  private final ImageView ivSubject1;
  private final ImageView ivSubject2;
  private final ImageView ivSubject3;
  private final TextView tvName1;
  private final TextView tvName2;
  private final TextView tvName3;
  /**
   * These groups show or hide the three cards, and setViewData always gives all three the same
   * visibility.
   */
  private Group group1;
  private Group group2;
  private Group group3;
  /**
   * Holds the last list passed to setViewData; go2Detail reads it to pick the subject for a tapped
   * card.
   */
  private ArrayList<NewThemeBean> datas;

  /**
   * Inflates with attachToRoot false so that the parent adds the view itself; the private
   * constructor makes this the only way to build the holder.
   */
  public static HomeSubjectHeaderViewHolder getViewHolder(ViewGroup parent) {
    return new HomeSubjectHeaderViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.lcs_library_lcs_home_subject_header, parent, false));
  }

  private HomeSubjectHeaderViewHolder(View itemView) {
    super(itemView);
    group1 = itemView.findViewById(R.id.group_1);
    group2 = itemView.findViewById(R.id.group_2);
    group3 = itemView.findViewById(R.id.group_3);
    tvName1 = itemView.findViewById(R.id.tv_name1);
    tvName2 = itemView.findViewById(R.id.tv_name2);
    tvName3 = itemView.findViewById(R.id.tv_name3);
    tvShares1 = itemView.findViewById(R.id.tv_shares_1);
    tvShares2 = itemView.findViewById(R.id.tv_shares_2);
    tvShares3 = itemView.findViewById(R.id.tv_shares_3);
    tvShares4 = itemView.findViewById(R.id.tv_shares_4);
    ivSubject1 = itemView.findViewById(R.id.iv_subject1);
    ivSubject2 = itemView.findViewById(R.id.iv_subject2);
    ivSubject3 = itemView.findViewById(R.id.iv_subject3);
    // The see-all link uses a plain listener, unlike the card views below, which go through
    // OnSingleClickListener; it reports its own event and then opens the full subject list route.
    itemView.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // The enter and exit calls bracket the handler body, so any added handling belongs between
        // them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ReportEvent reportEvent = new ReportEvent();
        reportEvent.setName("主题_进入全部列表");
        reportEvent.setType("5");
        EventReporter.report(reportEvent);
        ARouter.getInstance().build("/news/subject/main")
            .navigation(v.getContext());
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    // Each card view forwards to the shared onClick, which finds the card from the view id, so a
    // view added here also needs its id listed in onClick.
    tvName1.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        HomeSubjectHeaderViewHolder.this.onClick(view);
      }
    });
    ivSubject1.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        HomeSubjectHeaderViewHolder.this.onClick(view);
      }
    });
    tvShares1.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        HomeSubjectHeaderViewHolder.this.onClick(view);
      }
    });
    tvShares2.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        HomeSubjectHeaderViewHolder.this.onClick(view);
      }
    });
    tvName2.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        HomeSubjectHeaderViewHolder.this.onClick(view);
      }
    });
    ivSubject2.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        HomeSubjectHeaderViewHolder.this.onClick(view);
      }
    });
    tvShares3.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        HomeSubjectHeaderViewHolder.this.onClick(view);
      }
    });
    tvName3.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        HomeSubjectHeaderViewHolder.this.onClick(view);
      }
    });
    ivSubject3.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        HomeSubjectHeaderViewHolder.this.onClick(view);
      }
    });
    tvShares4.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        HomeSubjectHeaderViewHolder.this.onClick(view);
      }
    });
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // Maps the first card's name, image and shares 1 and 2 to index 0, the second card's views to
    // 1 and the third card's to 2; for example, tapping tv_shares_3 opens subject 1. An unlisted
    // id navigates nowhere but still reaches the exit hooks.
    int id = v.getId();
    if (id == R.id.tv_name1 || id == R.id.tv_shares_2 || id == R.id.tv_shares_1 || id == R.id
        .iv_subject1) {
      go2Detail(0);
    } else if (id == R.id.tv_name2 || id == R.id.tv_shares_3 || id == R.id
        .iv_subject2) {
      go2Detail(1);
    } else if (id == R.id.tv_name3 || id == R.id.tv_shares_4 || id == R.id
        .iv_subject3) {
      go2Detail(2);
    }
    NBSActionInstrumentation.onClickEventExit();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * Does nothing when no list is bound or the list holds fewer than three items, so the get calls
   * at positions 0 to 2 stay within range whenever it proceeds.
   */
  private void go2Detail(int position) {
    if (datas != null) {
      if (datas.size() < 3) {
        return;
      }
      reportSubjectDetail(datas.get(position).getId(), datas.get(position).getTitle(), position);
      toSubjectDetail(datas.get(position).getId());
    }
  }

  /**
   * Loads path into iv through Glide, applying a GlideRoundTransform built with the value 4 as the
   * bitmap transform.
   */
  private void loadROundedImg(ImageView iv, String path) {
    RequestOptions transformations = RequestOptions
        .bitmapTransform(new GlideRoundTransform(iv.getContext(), 4));
    Glide.with(iv).load(path).apply(transformations).into(iv);
  }

  @Override
  public void setViewData(ArrayList<NewThemeBean> data) {
    // The list is saved before any check, so go2Detail also sees a null or short list and then
    // declines to navigate.
    datas = data;
    // Every stock label is hidden at the start of each bind, so labels from an earlier bind are
    // not left showing; onFailure does not change them.
    tvShares1.setVisibility(View.GONE);
    tvShares2.setVisibility(View.GONE);
    tvShares3.setVisibility(View.GONE);
    tvShares4.setVisibility(View.GONE);
    if (data != null) {
      // Cards are filled only for exactly three subjects; a list of 2 or 4 takes the else branch
      // and hides all groups.
      if (data.size() == 3) {
        // If any subject lacks a symbol list, the whole header is hidden and the method returns
        // before any titles, quotes or images are set.
        if (data.get(0).getSymbols() != null &&
            data.get(1).getSymbols() != null &&
            data.get(2).getSymbols() != null) {
          group1.setVisibility(View.VISIBLE);
          group2.setVisibility(View.VISIBLE);
          group3.setVisibility(View.VISIBLE);
        } else {
          group1.setVisibility(View.GONE);
          group2.setVisibility(View.GONE);
          group3.setVisibility(View.GONE);
          return;
        }
        tvName1.setText(data.get(0).getTitle());
        tvName2.setText(data.get(1).getTitle());
        tvName3.setText(data.get(2).getTitle());
        // Symbols are appended in subject order; for example, two symbols for the first subject
        // and one each for the others give a query of four, and the reply size is later checked
        // against this list.
        final List<String> querylist = new ArrayList<String>();
        for (SymbolsBean symbolsBean : data.get(0).getSymbols()) {
          querylist.add(symbolsBean.getSymbol());
        }
        for (SymbolsBean symbolsBean : data.get(1).getSymbols()) {
          querylist.add(symbolsBean.getSymbol());
        }
        for (SymbolsBean symbolsBean : data.get(2).getSymbols()) {
          querylist.add(symbolsBean.getSymbol());
        }

        // The callback writes into this holder's views using the data captured in this call, not
        // the datas field.
        QueryApi.queryQuotes(this.itemView.getContext(), querylist,
            new QueryApi.DataListener<List<MAccountData.HoldInfoBean>>() {

              @Override
              public void onSuccess(List<MAccountData.HoldInfoBean> holdInfoBeans) {
                // The reply is used only when it has one entry per queried symbol, and its entries
                // are never read: names, rates and tags all come from the SymbolsBean objects.
                if (holdInfoBeans != null
                    && holdInfoBeans.size() == querylist.size()) {
                  // The first subject shows up to two stocks, the other two show one each
                  for (int i = 0; i < data.size(); i++) {
                    try {
                      // j counts the symbols within subject i. For the first subject, j 0 and 1
                      // fill tvShares1 and tvShares2; for the others only j 0 is used. For
                      // example, a third subject with three symbols fills tvShares4 with its first
                      // symbol and skips the other two.
                      int j = 0;
                      List<SymbolsBean> symbolsBeans = data.get(i).getSymbols();
                      for (SymbolsBean symbolsBean : symbolsBeans) {

                        if (i == 0) {
                          if (j == 0) {
                            StockUtils.setStockTextView(tvShares1,
                                symbolsBean.getName(),
                                data.get(i).getSymbols().get(j)
                                    .getRate(),
                                symbolsBean.getTag());
                            tvShares1.setTag(symbolsBean);
                            tvShares1.setBackgroundResource(
                                R.drawable.shape_home_stock_bg);
                          } else if (j == 1) {
                            StockUtils.setStockTextView(tvShares2,
                                symbolsBean.getName(),
                                data.get(i).getSymbols().get(j)
                                    .getRate(),
                                symbolsBean.getTag());
                            tvShares2.setTag(symbolsBean);
                            tvShares2.setBackgroundResource(
                                R.drawable.shape_home_stock_bg);
                          }
                        } else if (i == 1 && j == 0) {
                          StockUtils.setStockTextView(tvShares3,
                              symbolsBean.getName(),
                              data.get(i).getSymbols().get(0).getRate(),
                              symbolsBean.getTag());
                          tvShares3.setTag(symbolsBean);
                          tvShares3.setBackgroundResource(
                              R.drawable.shape_home_stock_bg);
                        } else if (i == 2 && j == 0) {
                          StockUtils.setStockTextView(tvShares4,
                              symbolsBean.getName(),
                              data.get(i).getSymbols().get(0).getRate(),
                              symbolsBean.getTag());
                          tvShares4.setTag(symbolsBean);
                          tvShares4.setBackgroundResource(
                              R.drawable.shape_home_stock_bg);
                        }
                        j += 1;
                      }

                    } catch (Exception e) {
                      // An exception while filling subject i ends the outer loop, so the labels of
                      // the subjects after it are not filled.
                      break;
                    }
                  }
                }
              }

              @Override
              public void onFailure(int code, String msg) {

              }
            }
        );

        // Images are requested right after the quote query is sent, without waiting for its reply.
        loadROundedImg(ivSubject1, data.get(0).getImage());
        loadROundedImg(ivSubject2, data.get(1).getImage());
        loadROundedImg(ivSubject3, data.get(2).getImage());
      } else {
        // Any size other than three hides all three cards; the titles, labels and images from an
        // earlier bind are not cleared.
        group1.setVisibility(View.GONE);
        group2.setVisibility(View.GONE);
        group3.setVisibility(View.GONE);
      }
    } else {
      group1.setVisibility(View.GONE);
      group2.setVisibility(View.GONE);
      group3.setVisibility(View.GONE);
    }
  }
  /**
   * Logs a detail-entry event with the subject id, its title and the card index as a string; for
   * example, position 2 is sent as "2".
   */
  private void reportSubjectDetail(String id, String title, int position) {
    ReportEvent reportEvent = new ReportEvent();
    reportEvent.setName("首页_主题_进入主题详情页");
    reportEvent.setId(id);
    reportEvent.setTitle(title);
    reportEvent.setPosition(Integer.toString(position));
    reportEvent.setCategory("最新主题");
    EventReporter.report(reportEvent);
  }
  /**
   * Builds a SpecialListBean that carries only the id and passes it to the detail route as the
   * serializable extra "subject"; its other fields keep their defaults.
   */
  private void toSubjectDetail(String id) {
    ReCommendModel.SpecialListBean subject = new ReCommendModel.SpecialListBean();
    subject.id = id;
    ARouter.getInstance().build("/news/subject/detail")
        .withSerializable("subject", subject)
        .navigation(itemView.getContext());
  }
}
