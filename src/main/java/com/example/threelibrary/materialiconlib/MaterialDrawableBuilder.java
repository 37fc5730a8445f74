/*
 * build wraps an icon value and a colour in an IconDrawable. That drawable recomputes every shape
 * from its current bounds on each draw, so the icon scales to any size. A single Paint carries the
 * colour and is switched between stroke and fill while drawing. setAlpha and setColorFilter change
 * that paint and request a redraw, so they affect all the shapes together.
 */
package com.example.threelibrary.materialiconlib;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Builds the drawables of MaterialIconView. The icons are drawn with Canvas shapes in the
 * drawable's bounds (the material icon font is not part of the app).
 */
public class MaterialDrawableBuilder {

    public enum IconValue {
        /** A card with a person on the left and two text lines on the right. */
        ACCOUNT_CARD_DETAILS
    }

    static Drawable build(IconValue icon, int color) {
        return new IconDrawable(icon, color);
    }

    static class IconDrawable extends Drawable {
        private final IconValue icon;
        /**
         * A single paint is reused for every shape, and draw changes its style between STROKE and
         * FILL, so the steps must keep their order.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IconDrawable(IconValue icon, int color) {
            this.icon = icon;
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            // Empty bounds, such as before layout, draw nothing instead of shapes with zero or
            // negative size.
            if (w <= 0 || h <= 0) {
                return;
            }
            // For 48×48 bounds, the stroke is 48 / 12 = 4 px; for 6×6 bounds, 0.5 is raised to the
            // 1 px floor.
            float stroke = Math.max(1f, Math.min(w, h) / 12f);
            if (icon == IconValue.ACCOUNT_CARD_DETAILS) {
                // the card
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(stroke);
                // The card is inset by 8% of the width and 20% of the height. For 48×48 bounds at
                // the origin, that gives (3.84, 9.6) to (44.16, 38.4), a card 40.32 wide and 28.8
                // tall.
                RectF card = new RectF(b.left + w * 0.08f, b.top + h * 0.2f, b.right - w * 0.08f, b.bottom - h * 0.2f);
                // The corner radius is twice the stroke, so 8 px in the 48×48 case.
                canvas.drawRoundRect(card, stroke * 2, stroke * 2, paint);
                // the person: head and shoulders
                paint.setStyle(Paint.Style.FILL);
                // The head is centred at 28% of the card width and 38% of its height, with a
                // radius of 16% of the card height; in the 48×48 case the radius is 4.608.
                float cx = card.left + card.width() * 0.28f;
                canvas.drawCircle(cx, card.top + card.height() * 0.38f, card.height() * 0.16f, paint);
                // The shoulders span 0.22 of the card height on each side of the head centre, from
                // 60% of the card height down to 18% above its bottom.
                canvas.drawRect(cx - card.height() * 0.22f, card.top + card.height() * 0.6f, cx + card.height() * 0.22f, card.bottom - card.height() * 0.18f, paint);
                // the text lines
                float left = card.left + card.width() * 0.55f;
                float right = card.right - card.width() * 0.1f;
                // Both text bars run from 55% to 90% of the card width, sit at 30% and 60% of its
                // height, and are one stroke tall.
                canvas.drawRect(left, card.top + card.height() * 0.3f, right, card.top + card.height() * 0.3f + stroke, paint);
                canvas.drawRect(left, card.top + card.height() * 0.6f, right, card.top + card.height() * 0.6f + stroke, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Only the shapes are painted and the rest of the bounds stay transparent, so the
            // drawable reports TRANSLUCENT.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
