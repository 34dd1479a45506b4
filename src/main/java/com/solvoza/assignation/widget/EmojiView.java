/*
 * Emoji picker panel that inserts emoji into an EditText supplied by setEditText. It inflates a
 * grid and fills it through an inner adapter with one cell per emoji resource plus one delete
 * cell. Tapping an emoji cell appends its parsed text, and tapping the delete cell removes one
 * emoji text from the end. EmojiManager supplies the resource ids, the matching text codes and the
 * parsing into displayable text. The resource and the text at the same index are treated as the
 * same emoji.
 */
package com.solvoza.assignation.widget;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.ls.dsyh.R;
import com.solvoza.assignation.cache.EmojiManager;

public class EmojiView extends LinearLayout {

    @BindView(R.id.gridview)
    GridView mGridView;
    private EditText mEditText;

    public EmojiView(Context context) {
        this(context, null);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View v = View.inflate(getContext(), R.layout.layout_emoji, null);

        // Binding to the inflated child fills mGridView before the adapter and the listener are
        // set on it.
        ButterKnife.bind(this, v);

        mGridView.setAdapter(new EmojiViewAdapter());
        registerListener();

        addView(v);
    }

    private void registerListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setEditText must have been called before the first tap; this check only logs
                // when it has not.
                if (mEditText == null) {
                    Logger.e("mEditText must not empty");
                }

                String content = mEditText.getText().toString();

                // position 19 is the delete key
                if (position == 19) {
                    if (content.length() > 0) {
                        int length = 0;
                        // Scans every emoji text and keeps the length of the last one the content
                        // ends with. If the content ends with a 4-character emoji text, the last 4
                        // characters are cut. If no emoji text matches, length stays 0 and the
                        // content is unchanged, so plain characters are never deleted here. The
                        // text array must be at least as long as the resource array.
                        for (int i = 0, len = EmojiManager.emojiResIds.length; i < len; i++) {
                            if (content.endsWith(EmojiManager.getInstance().getEmojiTexts()[i]))
                                length = EmojiManager.getInstance().getEmojiTexts()[i].length();
                        }
                        content = content.substring(0, content.length() - length);
                        // The whole remaining text is parsed again so the emoji stay rendered,
                        // then the cursor moves to the end; the cast holds because an EditText's
                        // text is Spannable.
                        mEditText.setText(EmojiManager.getInstance().parseEmoji(content));
                        CharSequence charSequence = mEditText.getText();
                        Selection.setSelection((Spannable) charSequence, charSequence.length());
                    }
                } else {
                    // Appends the parsed form of the tapped cell's text, so it shows as an emoji
                    // rather than its code.
                    mEditText.append(EmojiManager.getInstance().parseEmoji(EmojiManager.getInstance().getEmojiTexts()[position]));

                    CharSequence charSequence = mEditText.getText();
                    Selection.setSelection((Spannable) charSequence, charSequence.length());
                }
            }
        });
    }

    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    private class EmojiViewAdapter extends BaseAdapter {
        private int[] emojis = EmojiManager.emojiResIds;


        @Override
        public int getCount() {
            // One extra cell for the delete key.
            return emojis.length + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.item_emoji, null);
                viewHolder.imgEmoji = convertView.findViewById(R.id.imgEmoji);
                convertView.setTag(viewHolder);

                if (position == 19) {
                    viewHolder.imgEmoji.setImageResource(R.drawable.icon_message_emoij_del);
                }
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The image is set on every call because a recycled cell may last have shown a
            // different emoji or the delete icon.
            if (position == 19) {
                viewHolder.imgEmoji.setImageResource(R.drawable.icon_message_emoij_del);
            } else {
                viewHolder.imgEmoji.setImageResource(emojis[position]);
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView imgEmoji;
        }
    }
}
