/*
 * Saves the fragment's playingClassId under the shared-preference key "lastplay" when run, the
 * same key the catalog child click listener writes.
 */
package sina.com.cn.courseplugin.ui.fragment;

import sina.com.cn.courseplugin.tools.SharedPrefsUtils;

class LastPlaySaveTask implements Runnable {
    final CourseCatalogPlayFragment fragment;

    LastPlaySaveTask(CourseCatalogPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SharedPrefsUtils.saveString(fragment.getContext(), "lastplay", fragment.playingClassId);
    }
}
