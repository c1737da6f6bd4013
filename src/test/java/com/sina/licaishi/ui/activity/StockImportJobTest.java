/*
 * Robolectric tests for importing stocks from pictures. pick walks from SearchStockActivity's
 * picture icon through StockImportByImageActivity's photo pick to StockResultActivity, handing
 * over temp files written by picture. kept reads the signed-in user's watchlist symbols straight
 * from the back end through WatchlistStart.call. The first test checks the list before and after
 * the add button; the second checks that a picture naming no stock leaves the button disabled.
 * signOut runs after every test, so no signed-in user carries over to the next one.
 */
package com.sina.licaishi.ui.activity;

import static com.sina.licaishi.ui.activity.kotlin.SearchJobTest.settle;
import static com.sina.licaishi.ui.activity.kotlin.SearchJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.sina.lcs.aquote.home.SearchStockActivity;
import com.sina.lcs.quotation.optional.WatchlistStart;
import com.sina.licaishi.AppSession;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * From the quotes part's stock search page, the import by pictures: the picked screenshots go to
 * the recognition call, the stocks found are listed and added to the watchlist that the back end
 * keeps; a picture without stocks finds none.
 */
@RunWith(RobolectricTestRunner.class)
public class StockImportJobTest {

    @After
    public void signOut() {
        AppSession.signOut();
    }

    /** Opens the import screen from the stock search page's picture icon, picks the files, gives the result screen. */
    private static StockResultActivity pick(LCSApp app, File... pictures) throws Exception {
        SearchStockActivity stockSearch = Robolectric.buildActivity(SearchStockActivity.class).setup().get();
        stockSearch.findViewById(R.id.iv_image_search).performClick();
        Intent started = shadowOf(stockSearch).getNextStartedActivity();
        assertEquals(StockImportByImageActivity.class.getName(), started.getComponent().getClassName());
        StockImportByImageActivity importing = Robolectric.buildActivity(StockImportByImageActivity.class, started).setup().get();
        // Storage and camera permissions are granted before the photo button is clicked, so its
        // path runs with them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        importing.findViewById(R.id.choise_photo_btn).performClick();
        Intent picker = shadowOf(importing).getNextStartedActivity();
        Intent picked = new Intent();
        // The first file creates the ClipData and the rest are added as items, so one result
        // carries every picture, as a multi-select pick does. At least one file is needed, or
        // pictures[0] throws ArrayIndexOutOfBoundsException.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(pictures[0]));
        for (int i = 1; i < pictures.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(pictures[i])));
        }
        picked.setClipData(clip);
        shadowOf(importing).receiveResult(picker, Activity.RESULT_OK, picked);
        Intent result = shadowOf(importing).getNextStartedActivity();
        assertEquals(StockResultActivity.class.getName(), result.getComponent().getClassName());
        StockResultActivity found = Robolectric.buildActivity(StockResultActivity.class, result).setup().get();
        // Lets the result screen finish loading before it is returned to the test.
        settle();
        return found;
    }

    private static File picture(String name, byte[] content) throws Exception {
        // A new temp directory per call keeps equal file names from overwriting each other.
        File file = new File(Files.createTempDirectory("shots").toFile(), name);
        Files.write(file.toPath(), content);
        return file;
    }

    private static List<String> kept(String token) throws Exception {
        List<String> symbols = new ArrayList<>();
        // Collects each "symbol" from the answer's "list" array. An answer without "list" fails
        // here with an exception.
        for (JsonElement e : WatchlistStart.call(token, "getStockList?group_id=-1").getAsJsonObject().getAsJsonArray("list")) {
            symbols.add(e.getAsJsonObject().get("symbol").getAsString());
        }
        return symbols;
    }

    @Test
    public void theStocksFoundInTheScreenshotsAreAddedToTheWatchlist() throws Exception {
        LCSApp app = AppSession.start();
        String token = AppSession.signIn("13900010000");
        assertFalse(kept(token).contains("sh600519"));
        // The files hold plain UTF-8 text. 贵州茅台 appears in both shots and 000001 in one, yet the
        // screen reports two stocks, so a stock found twice is counted once.
        File first = picture("shot1.png", "自选 贵州茅台 1712.00 +0.8%\n".getBytes(StandardCharsets.UTF_8));
        File second = picture("shot2.png", "000001 11.02 -0.3%\n贵州茅台\n".getBytes(StandardCharsets.UTF_8));
        StockResultActivity found = pick(app, first, second);
        List<String> shown = texts(found);
        assertTrue(shown.contains("识别到2只股票"));
        assertTrue(shown.contains("贵州茅台  600519"));
        assertTrue(shown.contains("平安银行  000001"));

        found.findViewById(R.id.btn_stock_result_add).performClick();
        settle();
        // Stored symbols carry the market prefix, sh or sz, which the result rows do not show.
        assertTrue(kept(token).containsAll(List.of("sh600519", "sz000001")));
        assertTrue(found.isFinishing());
    }

    @Test
    public void aPictureWithoutStocksFindsNone() throws Exception {
        LCSApp app = AppSession.start();
        AppSession.signIn("13900010000");
        // A short byte array that names no stock. The file is called 600519.png, so the test also
        // shows that a file's name alone finds nothing.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 1, 0};
        StockResultActivity found = pick(app, picture("600519.png", png));
        assertTrue(texts(found).contains("未识别到股票"));
        assertFalse(found.findViewById(R.id.btn_stock_result_add).isEnabled());
    }
}
