/*
 * Receives the cancel and sure buttons of the center title dialog opened by
 * MarketingItemClickListener. Both handlers are empty, so neither button triggers any action here.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import sina.com.cn.courseplugin.tools.CenterTitleDialog;
import sina.com.cn.courseplugin.tools.DialogUtils;

class CenterDialogListener implements DialogUtils.DialogClickListener {

    final MarketingItemClickListener clickListener;

    CenterDialogListener(MarketingItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void cancel(CenterTitleDialog dialog, View view) {

    }

    @Override
    public void sure(CenterTitleDialog dialog, View view) {

    }
}
