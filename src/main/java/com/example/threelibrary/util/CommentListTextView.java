/*
 * render() rebuilds the whole text from infos whenever setData or a colour setter runs, so what is
 * shown follows the last of those calls. Each part of a line gets its own ClickableSpan that
 * paints it and runs a Runnable calling the listener with the line's index and CommentInfo. Span
 * taps and the view's click handler share the spanClicked flag: the span sets it, and the click
 * handler clears it and stops there. With no listener set, every tap does nothing.
 */
package com.example.threelibrary.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The text view that lists the replies under a comment, one a line: "name: text", or
 * "name 回复 toName: text" for a reply to another reply. The names are drawn in the name colour and
 * tell the listener when tapped (onNickNameClick / onToNickNameClick), the rest of a line tells
 * onCommentItemClick, and a tap beside the lines tells onOtherClick.
 */
public class CommentListTextView extends TextView {

    /** One reply: its id, author (uuid, nickname), text and, for a reply to a reply, the target. */
    public static class CommentInfo {
        private int id;
        private String uuid;
        private String nickname;
        private String comment;
        /**
         * A non-empty tonickname alone selects the reply-to-reply form; the uuids are not drawn
         * and only reach the listener inside the CommentInfo.
         */
        private String tonickname;
        private String toUuid;

        public int getID() {
            return id;
        }

        public CommentInfo setID(int id) {
            this.id = id;
            return this;
        }

        public String getUuid() {
            return uuid;
        }

        public CommentInfo setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public String getNickname() {
            return nickname;
        }

        public CommentInfo setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public String getComment() {
            return comment;
        }

        public CommentInfo setComment(String comment) {
            this.comment = comment;
            return this;
        }

        public String getTonickname() {
            return tonickname;
        }

        public CommentInfo setTonickname(String tonickname) {
            this.tonickname = tonickname;
            return this;
        }

        public String getToUuid() {
            return toUuid;
        }

        public CommentInfo setToUuid(String toUuid) {
            this.toUuid = toUuid;
            return this;
        }

        @Override
        public String toString() {
            // uuid and toUuid are left out of this text.
            return "CommentInfo{id=" + id + ", nickname=" + nickname + ", tonickname=" + tonickname + ", comment=" + comment + "}";
        }
    }

    public interface onCommentListener {
        void onNickNameClick(int position, CommentInfo mInfo);

        void onToNickNameClick(int position, CommentInfo mInfo);

        void onCommentItemClick(int position, CommentInfo mInfo);

        void onOtherClick(View replyView);
    }

    /**
     * Defaults until setNameColor or setCommentColor, each of which re-renders at once.
     */
    private int nameColor = Color.parseColor("#285c9d");
    private int commentColor = Color.parseColor("#333333");
    /**
     * setData copies the entries into this list, so later edits of the caller's list are not
     * shown; getData hands out this list itself, and changes made through it appear only at the
     * next render.
     */
    private final List<CommentInfo> infos = new ArrayList<>();
    private onCommentListener listener;
    /** Set by a span's click, so the view's own click that follows the same tap is not passed on. */
    private boolean spanClicked;

    public CommentListTextView(Context context) {
        super(context);
        init();
    }

    public CommentListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Without a link movement method the spans receive no taps and the text is only coloured.
        setMovementMethod(LinkMovementMethod.getInstance());
        // No highlight is drawn over a span while it is pressed.
        setHighlightColor(Color.TRANSPARENT);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared here so the next tap outside the spans reaches onOtherClick.
                if (spanClicked) {
                    spanClicked = false;
                    return;
                }
                if (listener != null) {
                    listener.onOtherClick(v);
                }
            }
        });
    }

    public void setNameColor(int color) {
        this.nameColor = color;
        render();
    }

    public void setCommentColor(int color) {
        this.commentColor = color;
        render();
    }

    public void setData(List<CommentInfo> data) {
        infos.clear();
        // A null list clears the entries and renders empty text.
        if (data != null) {
            infos.addAll(data);
        }
        render();
    }

    public List<CommentInfo> getData() {
        return infos;
    }

    public void setonCommentListener(onCommentListener listener) {
        this.listener = listener;
    }

    private void render() {
        // E.g. [Li says hi; Wang says ok to Li] becomes "Li: hi" and "Wang 回复 Li: ok" on two
        // lines.
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < infos.size(); i++) {
            final int position = i;
            final CommentInfo info = infos.get(i);
            if (i > 0) {
                text.append("\n");
            }
            // A null nickname becomes "", giving a zero-length span that cannot be tapped.
            append(text, nullToEmpty(info.getNickname()), nameColor, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNickNameClick(position, info);
                    }
                }
            });
            if (!TextUtils.isEmpty(info.getTonickname())) {
                // Tapping the 回复 word counts as a tap on the reply itself, not on a name.
                append(text, " 回复 ", commentColor, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCommentItemClick(position, info);
                        }
                    }
                });
                append(text, info.getTonickname(), nameColor, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onToNickNameClick(position, info);
                        }
                    }
                });
            }
            // The ": " belongs to the comment span, so tapping the colon also reaches
            // onCommentItemClick.
            append(text, ": " + nullToEmpty(info.getComment()), commentColor, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCommentItemClick(position, info);
                    }
                }
            });
        }
        setText(text);
    }

    private void append(SpannableStringBuilder text, String part, final int color, final Runnable onClick) {
        int start = text.length();
        text.append(part);
        // The span covers only this part; exclusive ends keep later appended parts out of it.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The flag goes up before the listener runs, ready for the view's click that
                // follows the same tap.
                spanClicked = true;
                onClick.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The span colour overrides the view's text colour, and links lose their default
                // underline.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
