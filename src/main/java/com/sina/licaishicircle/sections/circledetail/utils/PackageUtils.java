package com.sina.licaishicircle.sections.circledetail.utils;

import android.content.Context;

import com.android.uilib.recyclerviewPopupWindow.Item;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MPackageBaseModel;
import com.sina.licaishicircle.model.VMPkgModel;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the push list's packages and of row sizes. */
public class PackageUtils {

    public interface PkgFilterListener {
        void showEmpty(int resId);

        void showPackage(List<Item> pkg_items);
    }

    /**
     * Keeps the packages on sale (status 0) as menu items, the first one active, and hands them to
     * the listener; with none it asks for the empty hint.
     */
    public static void setPkgList(VMPkgModel pkgList, PkgFilterListener listener) {
        List<Item> items = new ArrayList<>();
        if (pkgList != null && pkgList.data != null) {
            for (MPackageBaseModel pkg : pkgList.data) {
                if (pkg != null && pkg.status == 0) {
                    items.add(new Item(pkg.id, pkg.title, items.isEmpty()));
                }
            }
        }
        if (items.isEmpty()) {
            listener.showEmpty(R.string.tv_empty_package_hint);
        } else {
            listener.showPackage(items);
        }
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
