package com.mivaro.suite.mainfunction.actions.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.mivaro.suite.mainfunction.session.BytesPacket;
import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.IntPacket;
import com.mivaro.suite.mainfunction.session.SessionService;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.StringPacket;

import java.io.ByteArrayOutputStream;

public class AppIconFetchAction implements SessionService {
    private Context context = null;

    public AppIconFetchAction() {
    }

    /**
     * Renders the drawable at its intrinsic size. A translucent drawable gets ARGB_8888 so its
     * alpha survives. An opaque one uses the smaller RGB_565.
     */
    private Bitmap drawableToBitamp(Drawable drawable) {
        Log.e("AppIconFetchAction", "drawableToBitamp======");
        Bitmap bitmap;
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        System.out.println("Drawable转Bitmap");
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into whatever bounds it had
        // before.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;

    }

    /**
     * An unknown package gets an IntPacket with code 100. Otherwise the icon is sent as PNG bytes.
     * An exception while encoding gets the same IntPacket with code 100.
     */
    @Override
    public void doService(Envelope envelope, SessionSender sender) {
        StringPacket packet = (StringPacket) envelope.getPacket();

        Drawable drawable = null;

        PackageManager pm = context.getPackageManager();
        try {
            drawable = pm.getApplicationIcon(packet.getValue());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (drawable == null) {
            sender.send(new IntPacket(envelope.getName(), 100));
        } else {
            try {
                Bitmap bitmap = drawableToBitamp(drawable);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 100 has no effect on the output.
                bitmap.compress(CompressFormat.PNG, 100, baos);
                byte[] bytes = baos.toByteArray();
                baos.close();
                sender.send(new BytesPacket(envelope.getName(), bytes));
                Log.e("AppIconFetchAction", "===========success");
            } catch (Exception e) {
                Log.e("AppIconFetchAction", "false");
                sender.send(new IntPacket(envelope.getName(), 100));
            }
        }

    }

    @Override
    public void onCreate(Context context) {
        this.context = context;

    }
}
