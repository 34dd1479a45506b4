/*
 * Turns emoji tags in chat text into inline images. The two arrays are parallel: EMOJI_TEXTS[i] is
 * drawn with emojiResIds[i], and both have 19 entries, so a new emoji must be added at the same
 * index in both. One shared instance serves all callers through getInstance.
 */
package com.solvoza.assignation.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.ls.dsyh.R;
import com.solvoza.assignation.common.SingleAssignationApplication;

/**
 * The chat emojis: each is written in text as its tag (getEmojiTexts) and shown as the image of
 * the same index (emojiResIds).
 */
public class EmojiManager {

    public static final int[] emojiResIds = {
            R.drawable.emoji_01, R.drawable.emoji_02, R.drawable.emoji_03, R.drawable.emoji_04,
            R.drawable.emoji_05, R.drawable.emoji_06, R.drawable.emoji_07, R.drawable.emoji_08,
            R.drawable.emoji_09, R.drawable.emoji_10, R.drawable.emoji_11, R.drawable.emoji_12,
            R.drawable.emoji_13, R.drawable.emoji_14, R.drawable.emoji_15, R.drawable.emoji_16,
            R.drawable.emoji_17, R.drawable.emoji_18, R.drawable.emoji_19
    };

    private static final String[] EMOJI_TEXTS = {
            "[微笑]", "[大笑]", "[害羞]", "[调皮]", "[偷笑]", "[爱心]", "[亲亲]", "[得意]", "[流泪]",
            "[大哭]", "[发怒]", "[惊讶]", "[疑问]", "[睡觉]", "[再见]", "[鼓掌]", "[握手]", "[胜利]",
            "[玫瑰]"
    };

    private static final EmojiManager INSTANCE = new EmojiManager();

    public static EmojiManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the array itself, so a caller that writes into it changes the tags parseEmoji looks
     * for.
     */
    public String[] getEmojiTexts() {
        return EMOJI_TEXTS;
    }

    /**
     * text with every emoji tag in it shown as its image, at the height of the text line.
     */
    public CharSequence parseEmoji(String text) {
        SpannableString spannable = new SpannableString(text);
        Context context = SingleAssignationApplication.getInstance();
        // The size is 20dp converted to pixels; at density 2.0 each emoji is drawn 40×40.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < EMOJI_TEXTS.length; i++) {
            // Each tag is scanned on its own, and each search resumes after the previous match, so
            // every occurrence gets a span; "[微笑][微笑]" gets spans over 0–4 and 4–8.
            int start = text.indexOf(EMOJI_TEXTS[i]);
            while (start >= 0) {
                // Each occurrence gets its own Drawable with its own bounds.
                Drawable drawable = context.getResources().getDrawable(emojiResIds[i]);
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start,
                        start + EMOJI_TEXTS[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(EMOJI_TEXTS[i], start + EMOJI_TEXTS[i].length());
            }
        }
        return spannable;
    }
}
