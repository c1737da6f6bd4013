/*
 * Stores small values in app-private files in the app's files directory: ints are written as one
 * line of text and read back as strings with newlines removed. The plain methods use key as the
 * file name, and the keyed methods use key + "_" + uid, so key "guide" with uid "7" names the file
 * guide_7. Exceptions are printed and swallowed, so a failed write is silent and a failed read
 * returns whatever was read before the failure, or "".
 */
package sina.com.cn.courseplugin.tools;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class FileStorageUtils {
    public static void writeIntFile(Context context,String key,int content){
        try {
            // MODE_PRIVATE replaces any earlier content, so each write leaves only the latest
            // value.
            FileOutputStream fos = context.openFileOutput(key, Context.MODE_PRIVATE);

            PrintStream ps = new PrintStream(fos);
            // println writes the number followed by a newline, so 3 becomes "3\n", and the read
            // methods strip that newline.
            ps.println(content);
            ps.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void writeKeyedIntFile(Context context,String key,String uid, int content) {
        try {
            FileOutputStream fos = context.openFileOutput(key + "_" + uid, Context.MODE_PRIVATE);

            PrintStream ps = new PrintStream(fos);
            ps.println(content);
            ps.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file in 1024-byte chunks and decodes each chunk with the platform charset. A
     * missing file leaves the buffer empty, so the method returns "".
     */
    public static String readFile(Context context,String fileName) {
        byte[] buffer = new byte[1024];
        int length = -1;
        StringBuffer returnData = new StringBuffer();

        FileInputStream fis;
        try {
            fis = context.openFileInput(fileName);
            // 循环读取数据，存放到缓冲区中，每次读取的长度，存放到length中
            while ((length = fis.read(buffer)) != -1) {

                returnData.append(new String(buffer, 0, length));
            }
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //异常处理。。
        catch (IOException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(returnData)) {
            return "";
        }

        System.out.println(returnData.toString());
        // Removes every newline, so a file holding "3\n" returns "3" for the caller to parse.
        String result = returnData.toString().replace("\n", "");
        return result;
    }

    /**
     * Works like readFile, on the file named key + "_" + uid.
     */
    public static String readKeyedFile(Context context,String key, String uid) {
        byte[] buffer = new byte[1024];
        int length = -1;
        StringBuffer returnData = new StringBuffer();

        FileInputStream fis;
        try {
            fis = context.openFileInput(key + "_" + uid);
            // 循环读取数据，存放到缓冲区中，每次读取的长度，存放到length中
            while ((length = fis.read(buffer)) != -1) {

                returnData.append(new String(buffer, 0, length));
            }
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //异常处理。。
        catch (IOException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(returnData)) {
            return "";
        }

        System.out.println(returnData.toString());
        String result = returnData.toString().replace("\n", "");
        return result;
    }

    /**
     * Deletes the file of that name in the files directory; the boolean result is ignored, so a
     * missing file goes unreported.
     */
    public static void deleteFile(Context context,String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        file.delete();
    }

    /**
     * Deletes the keyed file key + "_" + uid, also ignoring the result.
     */
    public static void deleteKeyedFile(Context context,String key, String uid) {
        File uidFile = new File(context.getFilesDir(), key + "_" + uid);
        uidFile.delete();
    }
}
