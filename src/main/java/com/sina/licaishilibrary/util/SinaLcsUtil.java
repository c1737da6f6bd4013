/*
 * Groups unrelated helpers: count formatting, image loader setup, timestamp display, building a
 * page model from planner info, stock trading-state checks and labels, and plain-text clipboard
 * access. Timestamp helpers turn server date strings into either a fixed month-day form or
 * relative text such as minutes or hours ago. Two pairs of stock helpers read MOptionalModel: one
 * pair keys on state type plus state code, and the quote pair keys on stock type plus state code.
 * Clipboard helpers pick the API by platform level and report failure through false or null rather
 * than exceptions.
 */
package com.sina.licaishilibrary.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sina.licaishilibrary.model.LcsNewPageModel;
import com.sina.licaishilibrary.model.MOptionalModel;
import com.sina.licaishilibrary.model.PlannerInfoModel;
import com.pelrezo.framework.util.DateUtil;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SinaLcsUtil {

    private static final String PREFERENCES_NAME = "com_sina_licaishi_android";

    /**
     * Pattern #.# drops a zero fraction, so 10000 gives 1万 and 12345 gives 1.2万, while smaller
     * numbers print unchanged.
     */
    public static String NumberFormat(int number) {
        DecimalFormat df = new DecimalFormat("#.#");
        String str = "";
        if (number >= 10000) {
            str = df.format(number / 10000.0) + "万";
        } else {
            str = number + "";
        }
        return str;
    }

    /**
     * Initialises the instance returned by ImageLoader.getInstance() with this config and returns it. Thread priority
     * is NORM_PRIORITY - 2 = 3, and queued tasks run newest first.
     */
    public static ImageLoader initImageLoader(Context context) {
        // Each image is cached in memory at one size only, and disk cache file names are MD5
        // hashes of the image URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        return imageLoader;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTime(String time) {
        // Input is parsed with DateUtil.sdf and re-rendered as month 月 day 日 hour:minute; empty
        // input or a parse failure gives an empty string.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = DateUtil.sdf.parse(time);
            String strTime = format.format(date);
            return strTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTimeline(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Empty or unparsable time falls through to an empty string.
        if (!TextUtils.isEmpty(time)) {
            Date curDate;
            SimpleDateFormat format;
            try {
                Calendar cal = Calendar.getInstance();
                Calendar now = Calendar.getInstance();
                Date date = formatter.parse(time);
                cal.setTime(date);
                curDate = new Date();
                now.setTime(curDate);
                // The all-zero timestamp is a sentinel that is shown as --.
                if (time.equals("0000-00-00 00:00:00")) {
                    time = "--";
                    return time;
                }
                // A time later than now shows only its date.
                if (now.before(cal)) {
                    format = new SimpleDateFormat("yyyy-MM-dd");
                    time = format.format(date);
                } else if (cal.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                    if (cal.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
                        if (now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR) == 1) {
                            format = new SimpleDateFormat("HH:mm");
                            time = "昨天 " + format.format(date);
                        } else {
                            format = new SimpleDateFormat("MM-dd HH:mm");
                            time = format.format(date);
                        }
                    } else {//同一天
                        int hour = cal.get(Calendar.HOUR_OF_DAY);
                        int hours = now.get(Calendar.HOUR_OF_DAY) - hour;
                        // Within the same hour the result is minutes elapsed, at least 1, so a
                        // post from this minute shows 1分钟前.
                        if (hours == 0) {
                            int minute = cal.get(Calendar.MINUTE);
                            int minutes = now.get(Calendar.MINUTE) - minute;
                            if (minutes <= 0) {
                                minutes = 1;
                            }
                            time = minutes + "分钟前";

                        } else if (hours == 1) {
                            int minute = cal.get(Calendar.MINUTE);
                            int minutes = now.get(Calendar.MINUTE);
                            if (minutes - minute >= 0) {
                                time = hours + "小时前";
                            } else {
                                minutes = 60 - minute + minutes;
                                time = minutes + "分钟前";
                            }
                        } else {
                            // Two or more boundaries report only the hour difference, so 9:59 seen
                            // at 11:01 gives 2小时前.
                            time = hours + "小时前";
                        }
                    }
                } else {
                    // Times in earlier years show the full date.
                    format = new SimpleDateFormat("yyyy-MM-dd");
                    time = format.format(date);
                }
                return time;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        time = "";
        return time;
    }

    public static LcsNewPageModel getLcsNewPageModel(PlannerInfoModel mPlannerInfo, String plannerId) {
        if (mPlannerInfo == null) {
            return null;
        }
        // The new page model nests the planner's name, uid and image, a free-circle id taken from
        // plannerId, and the planner's tab.
        LcsNewPageModel lcsNewPageModel = new LcsNewPageModel();
        LcsNewPageModel.PlannerBean.PlannerInfoBean.FreeCircleInfoBean freeCircleInfoBean = new LcsNewPageModel.PlannerBean.PlannerInfoBean.FreeCircleInfoBean();
        freeCircleInfoBean.setId(plannerId);
        LcsNewPageModel.PlannerBean.PlannerInfoBean plannerInfoBean = new LcsNewPageModel.PlannerBean.PlannerInfoBean();
        plannerInfoBean.setP_name(mPlannerInfo.getName());
        plannerInfoBean.setP_uid(mPlannerInfo.getP_uid());
        plannerInfoBean.setP_image(mPlannerInfo.getImage());
        plannerInfoBean.setFree_circle_info(freeCircleInfoBean);
        LcsNewPageModel.PlannerBean plannerBean = new LcsNewPageModel.PlannerBean();
        plannerBean.setTab(mPlannerInfo.getTab());
        // Replaces the tab's chat list with an empty list; getTab() must return a non-null tab
        // here, or this throws NullPointerException.
        plannerBean.getTab().setChat(new ArrayList<>());
        plannerBean.setPlanner_info(plannerInfoBean);
        PlannerInfoModel.ServiceBeanX service = mPlannerInfo.getService();
        // Service fields stay unset when the planner info has no service.
        if (service != null) {
            plannerBean.setPlanner_service(service.getPlanner_service());
            plannerBean.setService_id(service.getService_id());
            plannerBean.setVip_url(service.getVip_url());
        }
        lcsNewPageModel.setPlanner(plannerBean);
        return lcsNewPageModel;
    }

    public static boolean isStockNormal(MOptionalModel market) {
        if (market != null) {
            String state_code = market.getState_code();
            int state_type = market.getState_type();
            // Any negative state type counts as normal, whereas getStockInfo labels only -1 as 正常.
            // Type 1 is normal only with code 00, and a null market gives false.
            if (state_type < 0 || (state_type == 1 && "00".equals(state_code))) {
                return true;
            }
        }
        return false;
    }

    public static String getStockInfo(MOptionalModel market) {
        String returnStr = "--";
        String state_code;
        int state_type;
        if (market != null) {
            state_code = market.getState_code();
            state_type = market.getState_type();
            // Labels are -1 正常 (normal), 0 无记录 (no record), 2 未上市 (not listed) and 3 退市
            // (delisted). Other types keep --, and type 1 with a null code also keeps --, while
            // any other non-00 code gives 停牌 (suspended).
            switch (state_type) {
                case -1:
                    returnStr = "正常";
                    break;
                case 0:
                    returnStr = "无记录";
                    break;
                case 1:
                    if ("00".equals(state_code)) {
                        returnStr = "正常";
                    } else if (state_code != null) {
                        returnStr = "停牌";
                    }
                    break;
                case 2:
                    returnStr = "未上市";
                    break;
                case 3:
                    returnStr = "退市";
                    break;
            }
        }
        return returnStr;
    }

    public static boolean copyPlainTextInfoToClipboard(Context context, String info) {
        if (context == null) {
            return false;
        }

        // API levels above 11 use the ClipData-based manager, and older ones use the text-only
        // android.text.ClipboardManager. The method returns false when the service is null and
        // true after writing.
        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager myCM = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (myCM == null) {
                return false;
            }
            // The clip label is fixed; pastePlainTextInfoFromClipboard reads only the text.
            myCM.setPrimaryClip(ClipData.newPlainText("label", info));
        } else {
            android.text.ClipboardManager myCM = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (myCM == null) {
                return false;
            }
            myCM.setText(info);
        }

        return true;
    }


    public static void clearSystemClipboardPlainTextInfo(Context context) {
        // Overwrites the clipboard with null text rather than removing the clip, and the success
        // flag is ignored.
        copyPlainTextInfoToClipboard(context, null);
    }


    public static String pastePlainTextInfoFromClipboard(Context context) {
        if (context == null) {
            return null;
        }

        String pasteString = null;

        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager myCM = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (myCM == null) {
                return null;
            }
            // Only the first item's text is read, so an empty clip, a missing item or an item
            // without text leaves the result null.
            ClipData clipData = myCM.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() >= 1) {
                ClipData.Item firstItem = clipData.getItemAt(0);
                if (firstItem != null) {
                    if (firstItem.getText() != null) {
                        firstItem.getText();
                        pasteString = firstItem.getText().toString();
                    }
                }
            }

        } else {
            android.text.ClipboardManager myCM =
                    (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (myCM == null) {
                return null;
            }
            if (myCM.getText() != null) {
                pasteString = myCM.getText().toString();
            }
        }

        return pasteString;
    }

    /**
     * 获取实时行情专用
     */
    public static boolean isStockNormalByQuote(MOptionalModel market) {
        if (market != null) {
            String state_code = market.getState_code();
            int stockType = market.getStockType();
            // stockType 1 uses two-digit codes, where only 00 counts as normal; other types count
            // codes 2 to 5 and 7 to 15 as normal. An empty code or a null market gives false.
            if (stockType == 1) {
                if (TextUtils.isEmpty(state_code)) {
                    return false;
                }
                if (state_code.equals("00")) {
                    return true;
                }
            } else {
                if (TextUtils.isEmpty(state_code)) {
                    return false;
                }
                if (state_code.equals("2") || state_code.equals("3") || state_code.equals("4") || state_code.equals("5") || state_code.equals("7") || state_code.equals("8") || state_code.equals("9") || state_code.equals("10") || state_code.equals("11") || state_code.equals("12") || state_code.equals("13") || state_code.equals("14") || state_code.equals("15")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getStockInfoByQuote(MOptionalModel market) {
        String returnStr = "--";
        String state_code;
        // A null market or an empty code returns --.
        if (market != null) {
            state_code = market.getState_code();
            if (TextUtils.isEmpty(state_code)) {
                return returnStr;
            }
            // For stockType 1, code 00 gives 正常 and 01 to 05 or 07 give 停牌. Other types never
            // yield 正常, only 停牌 for codes 6 and 16 to 21. Any unlisted code keeps --, for example
            // 06 for type 1.
            if (market.getStockType() == 1) {
                if (state_code.equals("00")) {
                    returnStr = "正常";
                } else if (state_code.equals("01") || state_code.equals("02") || state_code.equals("03") || state_code.equals("04") || state_code.equals("05") || state_code.equals("07")) {
                    returnStr = "停牌";
                }
            } else {
                if (state_code.equals("6") || state_code.equals("16") || state_code.equals("17") || state_code.equals("18") || state_code.equals("19") || state_code.equals("20") || state_code.equals("21")) {
                    returnStr = "停牌";
                }

            }
        }
        return returnStr;
    }

}
