/*
 * Runnable that saves the owner fragment's playingClassId to shared preferences under "lastplay".
 * It reads the field when it runs, not when it is created.
 */
package sina.com.cn.courseplugin.ui.fragment;

import sina.com.cn.courseplugin.tools.SharedPrefsUtils;

class SaveLastPlayTask implements Runnable {
    final CourseCatalogPlayFragment owner;

    SaveLastPlayTask(CourseCatalogPlayFragment fragment) {
        this.owner=fragment;
    }

    @Override
    public void run() {
        SharedPrefsUtils.saveString(owner.getContext(), "lastplay", owner.playingClassId);
    }
}
