/*
 * Shares an image to Instagram through an explicit ACTION_SEND Intent. Before it sends the image,
 * it copies the bitmap, draws a banner with "@" plus the title across the bottom, saves the result
 * as a JPEG in the app's external files directory, and attaches that file's Uri as the stream. If
 * there is no bitmap or title, or if writing the file fails, the Intent is still sent but carries
 * no image.
 */
package com.valdato.snuppsdroid.share.impls;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.share.ShareType;
import com.valdato.snuppsdroid.util.FileUtil;
import com.valdato.snuppsdroid.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class InstagramIntentShare extends AbstractIntentShare {
    public InstagramIntentShare() {
        // Matches on the package only, because the activity name is null.
        super(ShareType.INSTAGRAM, "com.instagram.android", null);
    }

    @Override
    public final Intent shareIntent(IntentShareParam intentShareParam) {
        // Both the context and a chosen ResolveInfo are needed; a null result makes share stop.
        if (getContext() == null || getResolveInfo() == null) {
            return null;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Targets the exact activity found by isAvailable, so no chooser is shown.
        shareIntent.setComponent(new ComponentName(getResolveInfo().activityInfo.packageName, getResolveInfo().activityInfo.name));
        shareIntent.setType("image/*");
        if (intentShareParam.getMessage() != null) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, intentShareParam.getMessage());
        }
        // Uri를 넣어주기...
        Uri instaUri = generateInstaUri(getContext(), intentShareParam.getTitle(), intentShareParam.getBitmap());
        // Without a Uri, only the optional text goes out.
        if (instaUri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, instaUri);
        }
        return shareIntent;
    }

    @Nullable
    private static Uri generateInstaUri(Context context, String title, Bitmap bitmap) {
        // Without a bitmap there is nothing to compose or save.
        if (bitmap == null) {
            return null;
        }

        FileOutputStream fos = null;

        try {
            // The file name is fixed, so each share overwrites the image written by the previous
            // one.
            File imageFile = new File(context.getExternalFilesDir(null), "generatedInstaImage.jpg");
            fos = new FileOutputStream(imageFile);
            // A mutable copy is drawn on, so the caller's bitmap stays unchanged; the title is
            // passed as the banner's userName.
            Bitmap shareMergeBitmap = composeBitmap(context, bitmap.copy(bitmap.getConfig(), true), title);

            // A null result (null title) falls through to return null, and the empty file is left
            // in place.
            if (shareMergeBitmap != null) {
                // Quality 85 of 0 to 100.
                shareMergeBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);

                return FileUtil.getFileUri(context, imageFile);
            }
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        } finally {
            // The stream is flushed and closed on every path once it has been opened.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static Bitmap composeBitmap(Context context, Bitmap imageBitmap, String userName) {
        // A null title means no banner and no image at all.
        if (imageBitmap == null || userName == null) {
            return null;
        }

        final int imageBitmapWidth = imageBitmap.getWidth();
        final int bannerHeight = context.getResources().getDimensionPixelSize(R.dimen.instagram_banner_48);

        View view = LayoutInflater.from(context).inflate(R.layout.instagram_banner, null);

        TextView valdatoIdText = (TextView) view.findViewById(R.id.username_text);
        // The banner text is "@" followed by the given name.
        valdatoIdText.setText("@" + userName);

        view.setDrawingCacheEnabled(true);
        // The banner is measured to exactly the image width and the banner dimension, then laid
        // out at that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(imageBitmapWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bannerHeight, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache(true);
        // Copies the drawing cache so that the bitmap survives when the cache is disabled on the
        // next line.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false); // clear drawing cache

        // Draws the banner onto the copied image so that it sits flush with the bottom edge; for
        // example, a 1080-pixel-tall image with a 144-pixel banner gets it drawn at y = 936.
        Canvas canvas = new Canvas(imageBitmap);

        // 아래 Bitmap 리턴
        canvas.drawBitmap(bitmap, 0, imageBitmap.getHeight() - view.getHeight(), null);
        return imageBitmap;
    }
}
