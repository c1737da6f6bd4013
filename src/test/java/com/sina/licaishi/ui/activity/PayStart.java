package com.sina.licaishi.ui.activity;

/**
 * A start-up for the start command (-Dstart.setup=this class): starts the app as a first run whose
 * user agrees to the privacy policy, signs in the phone user 13900040000 and gives that user's
 * wallet start.pay.coins 盈元宝 (default 120) as a platform grant of the back end.
 */
public class PayStart implements Runnable {
    @Override
    public void run() {
        try {
            PayScreens.start(Integer.parseInt(System.getProperty("start.pay.coins", "120")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
