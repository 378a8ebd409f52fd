/*
 * Builds styled text for TextViews. Each of the three title methods goes through appendTag, which
 * appends the label's characters and covers them with a TagSpan drawn at three quarters of the
 * view's text size. TagSpan reports the label's width in getSize and paints a rounded box and text
 * of that same width in draw, so both must use the same size and padding or labels will overlap
 * the text after them. The remaining methods are plain string or view tweaks that share no state.
 */
package com.valvitor.dolphins.shared.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.TextView;

import com.valvitor.dolphins.shared.bean.Tag;

import java.util.List;

/**
 * 文本工具: titles with small tag labels, struck-through prices, HTML to plain text, masked
 * names, month numbers and unread counts.
 */
public class TextViewUtil {
    /**
     * Orange used for the label's box and, on outlined labels, for the label text.
     */
    private static final int TAG_COLOR = Color.parseColor("#F08300");

    /**
     * Shows each tag's name as a small filled label, then the title, e.g. [自营] 商品名.
     * Null or empty tags show the title alone.
     */
    public static void setTagTitle(TextView textView, String title, List<Tag> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            for (Tag tag : tags) {
                // Null tags and tags without a name are skipped so that no empty label is drawn.
                if (tag == null || TextUtils.isEmpty(tag.name)) {
                    continue;
                }
                appendTag(builder, tag.name, Paint.Style.FILL, textView.getTextSize());
                // The plain space keeps labels apart, because TagSpan paints right up to the edge
                // of the width it reports.
                builder.append(" ");
            }
        }
        builder.append(title == null ? "" : title);
        textView.setText(builder);
    }

    /**
     * A tag label (outlined for Paint.Style.STROKE, filled otherwise) before the title.
     */
    public static void setSingleTagLeftTitle(TextView textView, String title, String tag, Paint.Style style) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(tag)) {
            appendTag(builder, tag, style, textView.getTextSize());
            builder.append(" ");
        }
        builder.append(title == null ? "" : title);
        textView.setText(builder);
    }

    /**
     * The title, then a tag label (outlined for Paint.Style.STROKE, filled otherwise).
     */
    public static void setSingleTagRightTitle(TextView textView, String title, String tag, Paint.Style style) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(title == null ? "" : title);
        if (!TextUtils.isEmpty(tag)) {
            builder.append(" ");
            appendTag(builder, tag, style, textView.getTextSize());
        }
        textView.setText(builder);
    }

    private static void appendTag(SpannableStringBuilder builder, String tag, Paint.Style style, float textSize) {
        // start is read before appending so the span covers exactly the tag's characters:
        // appending "自营" to a 3-character builder spans 3 to 5. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text appended later, such as the following space, out of the span. At a 16 px view text
        // size the label is drawn at 12 px.
        int start = builder.length();
        builder.append(tag);
        builder.setSpan(new TagSpan(style, textSize * 0.75f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 划线价
     */
    public static void addThroughLine(TextView textView) {
        // OR-ing keeps the view's existing paint flags, and anti-aliasing keeps the struck text
        // smooth.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * The text of an HTML fragment: scripts, styles and tags removed, common entities decoded.
     * Null gives "".
     */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        // Order matters. Scripts and styles are removed first so their contents are not left
        // behind as text once tags are stripped. <br> becomes a line break before the general tag
        // pass would delete it. &amp; is decoded last, so "&amp;lt;" ends as "&lt;" rather than
        // "<".
        String text = html.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&amp;", "&");
        return text.trim();
    }

    /**
     * A member's name shown by its first character only: "张三丰" gives "张**". Null or empty gives "".
     */
    public static String getNickNameStart(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            return "";
        }
        // offsetByCodePoints keeps a first character made of a surrogate pair, such as an emoji,
        // whole instead of cutting it in half.
        int end = nickName.offsetByCodePoints(0, 1);
        return nickName.substring(0, end) + "**";
    }

    /**
     * "03" gives "3"; "10" stays "10".
     */
    public static String monthNoZero(String month) {
        if (month == null) {
            return "";
        }
        String trimmed = month.trim();
        // The length check stops at one character, so "0" and "00" both end as "0" rather than
        // empty. Text without leading zeros is only trimmed.
        while (trimmed.length() > 1 && trimmed.startsWith("0")) {
            trimmed = trimmed.substring(1);
        }
        return trimmed;
    }

    /**
     * An unread badge: hidden at 0, the count up to 99, then "99+".
     */
    public static void setMsgCount(TextView textView, int count) {
        // Negative counts are hidden the same way as zero.
        if (count <= 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * A rounded label drawn around its text, in the tag color.
     */
    private static class TagSpan extends ReplacementSpan {
        private final Paint.Style mStyle;
        private final float mTextSize;

        TagSpan(Paint.Style style, float textSize) {
            // A null style is treated as filled.
            mStyle = style == null ? Paint.Style.FILL : style;
            mTextSize = textSize;
        }

        /**
         * Horizontal padding on each side, a third of the label size: 4 px for a 12 px label.
         */
        private float padding() {
            return mTextSize / 3;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // A copy of the paint, so changing its size leaves the line's own paint alone. The
            // returned width is text plus both paddings. fm is not touched, so the line height
            // comes from the surrounding text.
            Paint tagPaint = new Paint(paint);
            tagPaint.setTextSize(mTextSize);
            return Math.round(tagPaint.measureText(text, start, end) + padding() * 2);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint tagPaint = new Paint(paint);
            tagPaint.setAntiAlias(true);
            tagPaint.setTextSize(mTextSize);
            float width = tagPaint.measureText(text, start, end) + padding() * 2;
            Paint.FontMetrics metrics = tagPaint.getFontMetrics();
            float textHeight = metrics.descent - metrics.ascent;
            // The box is centred vertically in the line and is 2 px taller than the text on both
            // top and bottom.
            float centerY = (top + bottom) / 2f;
            RectF rect = new RectF(x, centerY - textHeight / 2 - 2, x + width, centerY + textHeight / 2 + 2);

            tagPaint.setColor(TAG_COLOR);
            // The 2 px stroke width only shows for STROKE.
            tagPaint.setStyle(mStyle == Paint.Style.STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
            tagPaint.setStrokeWidth(2);
            canvas.drawRoundRect(rect, 6, 6, tagPaint);

            tagPaint.setStyle(Paint.Style.FILL);
            // Filled labels get white text on orange, and outlined labels get orange text.
            tagPaint.setColor(mStyle == Paint.Style.STROKE ? TAG_COLOR : Color.WHITE);
            // The baseline centres the glyphs on centerY. Ascent is negative, so with ascent -11,
            // descent 3 and centerY 20, the baseline is 20 - (-8)/2 = 24.
            float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, start, end, x + padding(), baseline, tagPaint);
        }
    }
}
