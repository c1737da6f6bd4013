/*
 * Turns hashtag, stock-code and web-address text in a TextView into clickable spans whose targets
 * are built from a fixed custom-scheme prefix, then routes taps on that text by hand.
 * setURLClickEvent picks the regexes and transform filters. Every addLinks overload funnels into
 * the Spannable version, which runs the pattern, asks the MatchFilter, builds the target with
 * makeUrl and attaches a NoLineClickableSpan. The touch listeners map an ACTION_UP to a character
 * offset and then either click the span there or click the enclosing item view. The four-argument
 * setURLClickEvent also uses the static tap fields to tell double taps and long presses apart from
 * plain taps.
 */
package com.sina.licaishi.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify.MatchFilter;
import android.text.util.Linkify.TransformFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishilibrary.protocol.OnLinkUrlCallback;
import com.pelrezo.framework.FrameworkApp;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CircleUtils {
    public CircleUtils() {
    }

    /**
     * Installs the shared LinkMovementMethod only when the view does not already use one and has
     * clickable links, so an existing LinkMovementMethod is kept and a view with clickable links
     * turned off is left alone.
     */
    private static final void addLinkMovementMethod(@NonNull TextView t) {
        MovementMethod m = t.getMovementMethod();
        if ((m == null || !(m instanceof LinkMovementMethod)) && t.getLinksClickable()) {
            t.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }


    /**
     * Shortest overload: it passes no extra schemes, enable false and no callback, so each span is
     * built with the two-argument NoLineClickableSpan constructor.
     */
    public static final void addLinks(@NonNull TextView text, @NonNull Pattern pattern, @Nullable String scheme, @Nullable MatchFilter matchFilter, @Nullable TransformFilter transformFilter) {
        addLinks(text, pattern, scheme, null, matchFilter, transformFilter,false,null);
    }

    /**
     * Returns the tag's toString(), or an empty string when no tag is set or toString throws.
     * setURLClickEvent uses the result as the id behind hashtag links, and an empty or "0" result
     * turns those links off.
     */
    private static String getTagData(TextView v){
        String targetid = "";
        try{
            if(v.getTag() != null){
                targetid = v.getTag().toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return targetid;
    }

    /**
     * The transform filter runs first, and its result then gets the first prefix unless it already
     * starts with one, compared case-insensitively. A case-different match is rewritten to the
     * prefix's own case: with prefixes {"abc:"}, "ABC:x" becomes "abc:x" and "x" becomes "abc:x".
     * An empty first prefix matches every string, so a null scheme leaves the filter's result
     * unchanged.
     */
    private static final String makeUrl(@NonNull String url, @NonNull String[] prefixes, Matcher matcher, @Nullable TransformFilter filter) {
        if (filter != null) {
            url = filter.transformUrl(matcher, url);
        }

        boolean hasPrefix = false;

        // Stops at the first matching prefix in array order, so the scheme argument at index 0
        // wins over the extra schemes.
        for(int i = 0; i < prefixes.length; ++i) {
            if (url.regionMatches(true, 0, prefixes[i], 0, prefixes[i].length())) {
                hasPrefix = true;
                if (!url.regionMatches(false, 0, prefixes[i], 0, prefixes[i].length())) {
                    url = prefixes[i] + url.substring(prefixes[i].length());
                }
                break;
            }
        }

        if (!hasPrefix && prefixes.length > 0) {
            url = prefixes[0] + url;
        }


        return url;
    }

    /**
     * Two-argument variant with no double-tap or long-press handling. When the text holds an
     * address marker, '$' or '#', it adds all three kinds of links and a tap listener. Otherwise
     * it only clears the movement method.
     */
    public static void setURLClickEvent(TextView textView, View itemView) {

        String url = textView.getText().toString();

        // A plain substring test chooses the path: a single '$' or '#' is enough, even if no
        // pattern below then matches.
        boolean isContains = url.contains("http://")
                || (url).contains("https://")
                || url.contains("ftp://")
                || url.contains("$")
                || url.contains("#");

        if(isContains){
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // Auto-linking is switched off, so only the spans added below act as links.
            textView.setAutoLinkMask(0);
            textView.setLinksClickable(true);
            final String targetid = getTagData(textView);
            // The lazy pattern takes the shortest #...# run, and the filters accept it only when
            // it starts at offset 0 and the tag id is usable, linking it to that id. For "#tip#
            // more" with tag 42, the span covers "#tip#" and its target is the prefix, whose last
            // part is the key targetid and '=', followed by "42". For "hi #tip#" no span is added.
            addLinks(textView, Pattern.compile("\\#.*?\\#"), String.format("%s/?%s=", "lcsdevdiv://sina_lcs_profile_", "targetid"), new MatchFilter() {
                @Override
                public boolean acceptMatch(CharSequence s, int start, int end) {
                    return !TextUtils.isEmpty(targetid) && !TextUtils.equals(targetid,"0") && (start == 0) ;
                }
            }, new TransformFilter() {
                @Override
                public String transformUrl(Matcher match, String url) {
                    return targetid;
                }
            });
            // Matches a '$'-delimited run whose code is one of sh, sz, gn, hy or dy, then up to
            // two capital letters and six digits, with an optional ')' before the closing '$'. The
            // extracted code becomes the value of the keyword key.
            addLinks(textView, Pattern.compile("\\$[^$]+?(sh|sz|gn|hy|dy)[A-Z]?[A-Z]?[0-9]{6}\\)?\\$"), String.format("%s/?%s=", "lcsdevdiv://sina_lcs_profile_", "keyword"), null, new TransformFilter() {
                public String transformUrl(Matcher match, String url) {
                    // Drops the leading and the trailing '$'. Example: "$abc(sh600000)$" gives
                    // "abc(sh600000)", and the bracket step below leaves "sh600000".
                    url = url.substring(1, match.group(0).length() - 1);
                    // The bracket step is greedy, from the first '(' to the last ')', and then
                    // strips every bracket. With no brackets, as in "$xsz000001$", the whole inner
                    // text "xsz000001" is kept.
                    Matcher m = Pattern.compile("\\(.*\\)").matcher(url);
                    if (m.find()) {
                        url = m.group(0).replaceAll("\\(", "").replaceAll("\\)", "");
                    }
                    return url;
                }
            });
            // The link color is set once for the whole view, not per span.
            textView.setLinkTextColor(FrameworkApp.getInstance().getResources().getColor(R.color.color_lcs_blue_pressed));
            addLinks(textView, Pattern.compile("((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)"), String.format("%s/?%s=", "lcsdevdiv://sina_lcs_profile_", "uid"), null, new TransformFilter() {
                public String transformUrl(Matcher match, String url) {
                    return URLEncoder.encode(url);
                }
            });

            // Only SpannableString or SpannedString text is handled. For that text every action is
            // consumed, so the following ACTION_UP reaches this listener. Any other text type
            // returns false and gets default handling.
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    TextView widget = (TextView) v;
                    CharSequence text = widget.getText();
                    if ((text instanceof SpannableString) || (text instanceof SpannedString)) {
                        if (action == MotionEvent.ACTION_UP) {
                            int x = (int) event.getX();
                            int y = (int) event.getY();

                            // Converts the touch point into layout coordinates by removing padding
                            // and adding scroll. For example, x=120 with 20 px left padding and no
                            // scroll gives 100. Together with the line found from y, that value
                            // gives the character offset.
                            x -= widget.getTotalPaddingLeft();
                            y -= widget.getTotalPaddingTop();

                            x += widget.getScrollX();
                            y += widget.getScrollY();

                            Layout layout = widget.getLayout();
                            int line = layout.getLineForVertical(y);
                            int off = layout.getOffsetForHorizontal(line, x);

                            if(text instanceof SpannableString){
                                // getSpans(off, off) returns the spans that cover the offset. Only
                                // the first one is clicked, and a tap outside every span becomes a
                                // click on itemView.
                                Object[] links = ((SpannableString)text).getSpans(off, off, ClickableSpan.class);
                                if(links.length != 0) {
                                    ((ClickableSpan) links[0]).onClick(widget);
                                }else{
                                    if (action == MotionEvent.ACTION_UP) {
                                        itemView.performClick();
                                    }
                                }
                            }else{
                                if(text instanceof SpannedString){
                                    Object[] links = ((SpannedString)text).getSpans(off, off, ClickableSpan.class);
                                    if(links.length != 0) {
                                        ((ClickableSpan) links[0]).onClick(widget);
                                    }else{
                                        if (action == MotionEvent.ACTION_UP) {
                                            itemView.performClick();
                                        }
                                    }
                                }
                            }
                        }
                        return true;
                    }

                    return false;
                }
            });

            // Link taps are dispatched by the touch listener above rather than by a movement
            // method.
            textView.setMovementMethod(null);
        } else {
            textView.setMovementMethod(null);
        }
    }

    /* is Double Click*/
    private static int count = 0;
    /**
     * These static fields are shared by every listener that the four-argument setURLClickEvent
     * installs, so ACTION_DOWN events on different views count toward the same pair.
     */
    private static long firstClick = 0;
    private static long secondClick = 0;
    /**
     * Maximum gap between the two ACTION_DOWN events of a double tap. The comparison is strict, so
     * a gap of exactly 500 ms starts a new first tap.
     */
    private static final int totalTime = 500;  //ms

    /**
     * Set by the delayed long-press runnable and cleared on the next ACTION_UP or ACTION_CANCEL,
     * so the ACTION_UP that ends a long press clicks neither a link nor the item.
     */
    private static boolean isLongClick = false;
    /**
     * Records whether the last handled ACTION_UP landed on a span. While it is true, a double tap
     * does not call the callback.
     */
    private static boolean isClickLink = false;
    /** Set when a double tap fired the callback, so the following ACTION_UP is swallowed. */
    private static boolean isDoubleClick = false;

    /**
     * Same as the shortest overload but forwards enable and callback. A null callback still
     * selects the two-argument span constructor.
     */
    public static final void addLinks(@NonNull TextView text, @NonNull Pattern pattern,
                                      @Nullable String scheme, @Nullable MatchFilter matchFilter, @Nullable TransformFilter transformFilter, boolean enable, OnLinkUrlCallback callback) {

        addLinks(text, pattern, scheme, (String[])null, matchFilter, transformFilter,enable,callback);
    }

     /**
      * SpannableString.valueOf reuses the text if it already is one and otherwise copies it along
      * with its spans, so links from earlier calls stay in place. The view gets the result only
      * when at least one match was accepted.
      */
     public static void addLinks(@NonNull TextView text, @NonNull Pattern pattern,
                                 @Nullable String scheme, @Nullable String[] schemes,
                                 @Nullable MatchFilter matchFilter, @Nullable TransformFilter transformFilter,boolean enable,OnLinkUrlCallback callback) {
        SpannableString spannable = SpannableString.valueOf(text.getText());
        if (addLinks(spannable, pattern, scheme, schemes, matchFilter, transformFilter,enable,callback)) {
            text.setText(spannable);
        }

    }

    /**
     * Returns whether any span was added. schemesCopy holds the lowercased scheme at index 0,
     * followed by the lowercased extra schemes, with null entries turned into empty strings.
     */
    public static final boolean addLinks(@NonNull Spannable text, @NonNull Pattern pattern, @Nullable String scheme,
                                         @Nullable String[] schemes, @Nullable MatchFilter matchFilter, @Nullable TransformFilter transformFilter,boolean enable,OnLinkUrlCallback callback) {
        if (scheme == null) {
            scheme = "";
        }

        if (schemes == null || schemes.length < 1) {
            schemes = new String[0];
        }

        String[] schemesCopy = new String[schemes.length + 1];
        schemesCopy[0] = scheme.toLowerCase(Locale.ROOT);

        for(int index = 0; index < schemes.length; ++index) {
            String scheme1 = schemes[index];
            schemesCopy[index + 1] = scheme1 == null ? "" : scheme1.toLowerCase(Locale.ROOT);
        }

        boolean hasMatches = false;
        Matcher matcher = pattern.matcher(text);

        while(matcher.find()) {

            int start = matcher.start();
            int end = matcher.end();

            boolean allowed = true;
            // A null MatchFilter accepts every match. The filter sees the whole text and the
            // bounds of the match.
            if (matchFilter != null) {
                allowed = matchFilter.acceptMatch(text, start, end);
            }

            if (allowed) {
                // group(0) is the raw matched text, and the transform filter receives the live
                // matcher.
                String url = makeUrl(matcher.group(0), schemesCopy, matcher, transformFilter);
                NoLineClickableSpan span = callback == null ? new NoLineClickableSpan(url,enable) : new NoLineClickableSpan(url,enable,callback);
                // Text typed at either edge does not extend the span.
                text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasMatches = true;
            }
        }

        return hasMatches;
    }

    /**
     * Single-method listener that receives the tapped View.
     */
    public static interface DoubleClickCallback{
        public void onDoubleClick(View v);
    }

    /**
     * Four-argument variant: besides adding the links, it uses the shared static fields to tell
     * double taps, which call callback.onLinkUrl, and long presses, which call
     * itemView.performLongClick, apart from plain taps. With enable true the stock and address
     * spans get enable and callback. Otherwise they come from the shortest addLinks overload.
     */
    public static void setURLClickEvent(TextView textView, View v,final OnLinkUrlCallback callback,boolean enable) {
        String url = textView.getText().toString();
        final View itemView = v;
        boolean isContains = url.contains("http://")
                || (url).contains("https://")
                || url.contains("ftp://")
                || url.contains("$")
                || url.contains("#");
        if(isContains){
            textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView.setAutoLinkMask(0);
        textView.setLinksClickable(true);
        final String targetid = getTagData(textView);
        // Same hashtag rule as the two-argument variant: only a #...# run at offset 0 with a
        // usable tag id gets a span, linked to the id itself.
        addLinks(textView, Pattern.compile("\\#.*?\\#"), String.format("%s/?%s=", "lcsdevdiv://sina_lcs_profile_", "targetid"), new MatchFilter() {
            @Override
            public boolean acceptMatch(CharSequence s, int start, int end) {

                return !TextUtils.isEmpty(targetid) && !TextUtils.equals(targetid,"0") && (start == 0);
            }
        }, new TransformFilter() {
            @Override
            public String transformUrl(Matcher match, String url) {
                return targetid;
            }
        });

            // Same stock pattern and code extraction as the two-argument variant.
            Pattern compile = Pattern.compile("\\$[^$]+?(sh|sz|gn|hy|dy)[A-Z]?[A-Z]?[0-9]{6}\\)?\\$");
            TransformFilter transformFilter = new TransformFilter() {
                public String transformUrl(Matcher match, String url) {
                    url = url.substring(1, match.group(0).length() - 1);
                    Matcher m = Pattern.compile("\\(.*\\)").matcher(url);
                    if (m.find()) {
                        url = m.group(0).replaceAll("\\(", "").replaceAll("\\)", "");
                    }
                    return url;
                }
            };
            if (enable) {
                addLinks(textView, compile, String.format("%s/?%s=", "lcsdevdiv://sina_lcs_profile_", "keyword"), null, transformFilter,enable,callback);
            }else{
                addLinks(textView, compile, String.format("%s/?%s=", "lcsdevdiv://sina_lcs_profile_", "keyword"), null, transformFilter);
            }

            textView.setLinkTextColor(FrameworkApp.getInstance().getResources().getColor(R.color.color_lcs_blue_pressed));
            // Same address pattern and URL encoding as the two-argument variant.
            Pattern pattern = Pattern.compile("((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)");
            TransformFilter transformFilter1 = new TransformFilter() {
                public String transformUrl(Matcher match, String url) {
                    return URLEncoder.encode(url);
                }
            };

            if (enable) {
                addLinks(textView, pattern, String.format("%s/?%s=", "lcsdevdiv://sina_lcs_profile_", "uid"), null, transformFilter1,enable,callback);
            }else{
                addLinks(textView, pattern, String.format("%s/?%s=", "lcsdevdiv://sina_lcs_profile_", "uid"), null, transformFilter1);
            }

            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, MotionEvent event) {
                    // Counts ACTION_DOWN events. A DOWN at 1000 ms sets firstClick, and a DOWN at
                    // 1300 ms is 300 ms later, under 500, so it counts as a double tap: it is
                    // consumed before any long-press work is posted. If that second DOWN came at
                    // 1800 ms instead, it would become the new first tap.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        count++;
                        if (1 == count) {
                            firstClick = System.currentTimeMillis();
                        } else if (2 == count) {
                            secondClick = System.currentTimeMillis();
                            if (secondClick - firstClick < totalTime) {
                                //双击事件
                                if (callback != null && !isClickLink) {
                                    callback.onLinkUrl(v);
                                    isDoubleClick = true;
                                }
                                // The counters reset whether or not the callback ran, so a third
                                // quick tap starts a new pair.
                                count = 0;
                                firstClick = 0;
                                return true;
                            }
                            // The gap was too long, so this DOWN becomes the first tap of a new
                            // pair.
                            firstClick = secondClick;
                            count = 1;
                            secondClick = 0;
                        }
                    }

                    int action = event.getAction();
                    TextView widget = (TextView) v;
                    CharSequence text = widget.getText();
                    if ((text instanceof SpannableString) || (text instanceof SpannedString)) {
                        if (action == MotionEvent.ACTION_DOWN){
                            // Each ACTION_DOWN on spanned text passes a Runnable and 500 to
                            // postDelay. When the Runnable runs and itemView still has a parent,
                            // it long-clicks itemView and sets isLongClick. Exceptions inside it
                            // are ignored.
                            LCSApp.getInstance().postDelay(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (itemView == null || itemView.getParent() == null) {
                                            return;
                                        }
                                        itemView.performLongClick();
                                        isLongClick = true;
                                    } catch (Exception e) {

                                    }
                                }
                            }, 500);
                        } else if (action == MotionEvent.ACTION_CANCEL) {
                            // Cancel clears both flags so the next gesture starts clean.
                            LCSApp.getInstance().removeCallback();
                            isLongClick = false;
                            isDoubleClick = false;
                        } else if (action == MotionEvent.ACTION_UP) {
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            // Pending delayed work is removed before the long-press check; if the
                            // long press already fired or this UP ends a double tap, this UP is
                            // consumed without a click.
                            LCSApp.getInstance().removeCallback();
                            if (isLongClick || isDoubleClick) {
                                isLongClick = false;
                                isDoubleClick = false;
                                return true;
                            }

                            x -= widget.getTotalPaddingLeft();
                            y -= widget.getTotalPaddingTop();

                            x += widget.getScrollX();
                            y += widget.getScrollY();

                            Layout layout = widget.getLayout();
                            int line = layout.getLineForVertical(y);
                            int off = layout.getOffsetForHorizontal(line, x);

                            if(text instanceof SpannableString){
                                Object[] links = ((SpannableString)text).getSpans(off, off, ClickableSpan.class);
                                if(links.length != 0) {
                                    ((ClickableSpan) links[0]).onClick(widget);
                                    // Kept for the next ACTION_DOWN, so a double tap right after a
                                    // link tap does not call the callback.
                                    isClickLink = true;
                                }else{
                                    isClickLink = false;
                                    if (action == MotionEvent.ACTION_UP) {
                                        itemView.performClick();
                                    }
                                }
                            }else{
                                if(text instanceof SpannedString){
                                    Object[] links = ((SpannedString)text).getSpans(off, off, ClickableSpan.class);
                                    if(links.length != 0) {
                                        ((ClickableSpan) links[0]).onClick(widget);
                                        isClickLink = true;
                                    }else{
                                        isClickLink = false;
                                        if (action == MotionEvent.ACTION_UP) {
                                            itemView.performClick();
                                        }
                                    }
                                }
                            }
                        }
                        return true;
                    }

                    return false;
                }
            });

            // Taps are routed by the listener above rather than by a movement method.
            textView.setMovementMethod(null);
        } else {
            // For text with no marker, the listener only counts ACTION_DOWN events for a double
            // tap. Here the callback runs even after a link tap, and isDoubleClick is never set.
            // Every other event returns false, so the view's normal click handling runs.
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    TextView widget = (TextView) v;
                    CharSequence text = widget.getText();

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        count++;

                        if (1 == count) {

                            firstClick = System.currentTimeMillis();
                        } else if (2 == count) {

                            secondClick = System.currentTimeMillis();

                            if (secondClick - firstClick < totalTime) {
                                //双击事件
                                if (callback != null) {
                                    callback.onLinkUrl(v);
                                }
                                count = 0;
                                firstClick = 0;
                                return true;
                            }

                            firstClick = secondClick;

                            count = 1;
                            secondClick = 0;
                        }
                    }
                    return false;
                }
            });

            textView.setMovementMethod(null);
        }
    }

}
