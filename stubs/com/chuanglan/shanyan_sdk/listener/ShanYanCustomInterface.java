// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: click on a view the
// app adds to the page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
