package com.sina.licaishi.ui.activity;

import com.sina.licaishi.AppSession;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * A start-up for the start command (-Dstart.setup=this class): starts the app, signs in the phone
 * user of start.phone (default 13900010000) and writes a screenshot of a watchlist, whose text
 * names two stocks, to start.import.picture (default target/watchlist-shot.png), for the
 * import-by-picture result screen to be given.
 */
public class StockImportStart implements Runnable {
    @Override
    public void run() {
        try {
            AppSession.start();
            AppSession.signIn(System.getProperty("start.phone", "13900010000"));
            Path picture = Path.of(System.getProperty("start.import.picture", "target/watchlist-shot.png"));
            Files.write(picture, "自选 贵州茅台 +0.8%\n000001 -0.3%\n".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
